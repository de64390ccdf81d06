package com.realsil.sdk.audioconnect.tts;

import android.content.Context;

import audio.aac.AacEncoder;

import client.TtsError;

/**
 * A speech engine: synthesize makes mdestDir/mFileName.aac from the text and reports the result
 * (code 0 with the file name, or a failure) to its callback.
 */
public abstract class BaseTtsEngine {
    public String mFileName;
    public String mdestDir;
    public Callback callback;

    public void init(Context context) {
        mdestDir = context.getExternalFilesDir(null) + "/tts/";
    }

    public abstract void synthesize(String text);

    public void notifyResult(TtsError result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public abstract static class Callback {
        public abstract void onResult(TtsError result);
    }

    /**
     * AacEncoder's callback for an engine: onConverted() when the .aac is made; failures go to
     * engine.notifyResult.
     */
    public static final class ConvertCallback implements AacEncoder.Callback {
        public final BaseTtsEngine engine;

        public ConvertCallback(BaseTtsEngine engine) {
            this.engine = engine;
        }

        public void onConverted() {
            TtsError result = new TtsError(0, "convert pcm to aac success");
            result.fileName = engine.mFileName;
            engine.notifyResult(result);
        }
    }
}
