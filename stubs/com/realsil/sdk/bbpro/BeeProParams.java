/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.bbpro;

/**
 * Options given to BeeProManager.initialize.
 */
public final class BeeProParams {
    public final boolean autoConnectOnStart;
    public final boolean connectA2dp;
    public final boolean listenHfp;

    private BeeProParams(Builder builder) {
        this.autoConnectOnStart = builder.autoConnectOnStart;
        this.connectA2dp = builder.connectA2dp;
        this.listenHfp = builder.listenHfp;
    }

    public static final class Builder {
        private boolean autoConnectOnStart;
        private boolean connectA2dp;
        private boolean listenHfp;

        public Builder autoConnectOnStart(boolean autoConnectOnStart) {
            this.autoConnectOnStart = autoConnectOnStart;
            return this;
        }

        public Builder connectA2dp(boolean connectA2dp) {
            this.connectA2dp = connectA2dp;
            return this;
        }

        public Builder listenHfp(boolean listenHfp) {
            this.listenHfp = listenHfp;
            return this;
        }

        public BeeProParams build() {
            return new BeeProParams(this);
        }
    }
}
