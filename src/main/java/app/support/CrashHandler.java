/*
 * Hands each uncaught throwable from threads this handler is installed on to
 * RealtekApplication.handleUncaughtException, together with the application supplied at
 * construction.
 */
package app.support;

import com.realsil.sdk.support.RealtekApplication;

/**
 * Forwards uncaught exceptions to the application.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final RealtekApplication application;

    public CrashHandler(RealtekApplication application) {
        this.application = application;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        RealtekApplication.handleUncaughtException(application, e);
    }
}
