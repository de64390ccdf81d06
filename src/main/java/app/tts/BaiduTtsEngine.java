/*
 * Turns text into an audio file in two stages: online synthesis yields PCM bytes that are stored
 * as a .pcm file under mdestDir, then AacEncoder converts that file to AAC and reports success
 * through ConvertCallback to the engine's callback. mdestDir and mFileName must hold values before
 * synthesize is called.
 */
package app.tts;

import audio.aac.AacEncoder;

import client.TtsError;

import com.realsil.sdk.audioconnect.tts.BaseTtsEngine;
import com.realsil.sdk.core.logger.ZLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tts.cloud.OnlineSpeechSynthesizer;

/**
 * The app's engine: Baidu's online synthesis gives 16 kHz mono 16-bit PCM, written to
 * mdestDir/mFileName.pcm, which AacEncoder turns into mFileName.aac.
 */
public class BaiduTtsEngine extends BaseTtsEngine {
    @Override
    public void synthesize(String text) {
        try {
            byte[] pcm = OnlineSpeechSynthesizer.synthesize(text);
            try (FileOutputStream output = new FileOutputStream(new File(mdestDir, mFileName + ".pcm"))) {
                output.write(pcm);
            }
        } catch (IOException e) {
            ZLogger.w(e.toString());
            // A failed synthesis or file write reports code 4 and returns before any conversion;
            // the try-with-resources has already closed the file.
            notifyResult(new TtsError(4, "synthesize error"));
            return;
        }
        // The encoder reads from the same mdestDir the .pcm was written to, and the callback ties
        // its success report to this engine's mFileName.
        AacEncoder encoder = new AacEncoder(mdestDir);
        encoder.callback = new ConvertCallback(this);
        encoder.new ConvertTask(mFileName).run();
    }
}
