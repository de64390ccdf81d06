package com.realsil.sdk.audioconnect.tts;

import client.TtsError;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * Engine callback bound to one TtsModelClient.
 */
public final class TtsEngineListener extends BaseTtsEngine.Callback {
    private final TtsModelClient modelClient;

    public TtsEngineListener(final TtsModelClient modelClient) {
        this.modelClient = modelClient;
    }

    /**
     * A file is sent to the earbuds while SoC play is on, else played over SCO; a failure frees
     * the client for the next caller.
     */
    @Override
    public void onResult(TtsError result) {
        ZLogger.v("engine result: " + result);
        if (result.code != 0) {
            modelClient.abortTts();
            return;
        }
        if (modelClient.socPlayEnable) {
            modelClient.executor.execute(modelClient.new AacSendTask(result.fileName));
        } else {
            modelClient.executor.execute(modelClient.new PcmPlayTask(result.fileName));
        }
    }
}
