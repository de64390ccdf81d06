package com.realsil.sdk.audioconnect.tts;

import com.realsil.sdk.bbpro.internal.ModelClient;

/**
 * Listener of TtsModelClient: the prompt-language report reaches onTtsInfoChanged, operation
 * results onOperationComplete.
 */
public class TtsCallback extends ModelClient.Callback {
    public void onTtsInfoReported(TtsInfo ttsInfo) {
        onTtsInfoChanged(ttsInfo);
    }

    public void onTtsInfoChanged(TtsInfo ttsInfo) {
    }
}
