package task;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.base.BaseActivity;

/**
 * Timeouts posted on a screen's handler; kind 10 is BaseActivity's progress timeout, which takes the
 * progress dialog down.
 */
public final class TimeoutTask implements Runnable {
    public final int kind;
    public final BaseActivity activity;

    public TimeoutTask(int kind, BaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        ZLogger.v("wait progress timeout");
        activity.cleanupDialog();
    }
}
