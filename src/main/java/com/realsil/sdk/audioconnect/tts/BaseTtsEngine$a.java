package com.realsil.sdk.audioconnect.tts;

import audio.aac.AacEncoder;

import client.TtsError;

/**
 * AacEncoder's callback for an engine: a() when the .aac is made; failures go to
 * this$0.notifyResult.
 */
public final class BaseTtsEngine$a implements AacEncoder.Callback {
    public final BaseTtsEngine this$0;

    public BaseTtsEngine$a(BaseTtsEngine engine) {
        this.this$0 = engine;
    }

    public void a() {
        TtsError result = new TtsError(0, "convert pcm to aac success");
        result.fileName = this$0.mFileName;
        this$0.notifyResult(result);
    }
}
