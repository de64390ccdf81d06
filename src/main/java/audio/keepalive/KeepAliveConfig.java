/*
 * Carries the keep-alive settings: two flags that default to false and a PendingIntent that
 * defaults to null.
 */
package audio.keepalive;

import android.app.PendingIntent;

public final class KeepAliveConfig {
    public boolean keepAlive = false;
    public boolean listenHfp = false;
    public PendingIntent pendingIntent = null;

    /**
     * Builds by changing a single config object; getConfig returns that same object, so builder
     * calls made after getConfig still change it.
     */
    public static final class ConfigBuilder {
        public final KeepAliveConfig config = new KeepAliveConfig();

        public final KeepAliveConfig getConfig() {
            return this.config;
        }

        public final void enableKeepAlive() {
            this.config.keepAlive = true;
        }

        public final void enableListenHfp() {
            this.config.listenHfp = true;
        }

        public final void setPendingIntent(PendingIntent pendingIntent) {
            this.config.pendingIntent = pendingIntent;
        }
    }

    public final PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public final boolean isKeepAlive() {
        return this.keepAlive;
    }

    /**
     * Prints foreground, mNotification and listenA2dp as a constant false. For example, keepAlive
     * true with a PendingIntent gives
     * "keepAlive=true,foreground=false,mNotification=false,mPendingIntent=true, listenA2dp=false,
     * listenHfp=false" followed by a newline.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("keepAlive=%b,foreground=%b,mNotification=%b,mPendingIntent=%b", new Object[]{Boolean.valueOf(this.keepAlive), Boolean.FALSE, Boolean.FALSE, Boolean.valueOf(this.pendingIntent != null)}));
        sb.append(String.format(", listenA2dp=%b, listenHfp=%b\n", new Object[]{Boolean.FALSE, Boolean.valueOf(this.listenHfp)}));
        return sb.toString();
    }
}
