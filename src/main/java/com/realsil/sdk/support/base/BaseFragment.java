/*
 * Base fragment that tracks whether its view exists and owns a handler for a progress-timeout
 * task. isViewCreated is true only between onViewCreated and onDestroyView or onDestroy.
 * onDestroyView cancels any pending timeout post, so the task cannot run after the view is gone.
 */
package com.realsil.sdk.support.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.realsil.sdk.core.logger.ZLogger;

public class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public final Handler handler = new Handler();
    @Keep
    protected View rootView;
    @Keep
    protected boolean isViewCreated = false;

    public final ProgressTimeoutTask progressTimeoutTask = new ProgressTimeoutTask();

    private class ProgressTimeoutTask implements Runnable {
        @Override
        public final void run() {
            ZLogger.v(false, "wait Progress Timeout");
            handler.removeCallbacks(progressTimeoutTask);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZLogger.v(false, "onDestroyView");
        isViewCreated = false;
        handler.removeCallbacks(progressTimeoutTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ZLogger.v(false, "onDestroy");
        isViewCreated = false;
    }
}
