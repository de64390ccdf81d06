/*
 * Builder-made holder for a single TTS engine. build copies whatever engine the builder holds at
 * that moment, which is null if setEngine was never called.
 */
package engine;

import com.realsil.sdk.audioconnect.tts.BaseTtsEngine;

/**
 * The engine that TtsModelClient.setEngine installs.
 */
public final class EngineHolder {
    public final BaseTtsEngine engine;

    private EngineHolder(Builder builder) {
        this.engine = builder.engine;
    }

    public static final class Builder {
        private BaseTtsEngine engine;

        /**
         * Returns the builder so calls can be chained; a later call replaces the engine set
         * earlier.
         */
        public Builder setEngine(BaseTtsEngine engine) {
            this.engine = engine;
            return this;
        }

        public EngineHolder build() {
            return new EngineHolder(this);
        }
    }
}
