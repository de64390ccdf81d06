package callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * The activity-result callbacks that only log the result; kind names the launcher (2: BaseActivity's
 * start-for-result launcher).
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        ZLogger.v("result=" + result);
    }
}
