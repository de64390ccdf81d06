package com.realsil.sdk.audioconnect.tts;

import client.TtsClientCore;

/**
 * Engine callback bound to one TtsModelClient; the constructor cast requires that instance.
 */
public final class TtsEngineListener extends BaseTtsEngine.Callback {
    private final TtsModelClient modelClient;

    public TtsEngineListener(final TtsClientCore modelClient) {
        this.modelClient = (TtsModelClient) modelClient;
    }
}
