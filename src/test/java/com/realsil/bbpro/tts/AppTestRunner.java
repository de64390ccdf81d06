package com.realsil.bbpro.tts;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

import java.lang.reflect.Method;

import app.debugger.DebuggerPreferences;
import app.debugger.WriteLog;
import app.preferences.SdkSingleton;
import app.settings.AppSettings;
import app.startup.AppInitializer;
import audio.keepalive.BumblebeeConnectionManager;
import com.realsil.sdk.audioconnect.keepalive.BumblebeeService;
import common.ScannerSettings;
import device.DeviceSelectManager;

/**
 * Robolectric's runner, with each test's app in a new process as on a device: Robolectric creates a new
 * TtsApplication for every test but keeps the classes loaded, so after each test the app's singletons,
 * which hold the ended test's application, are let go.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ProcessLifecycle.class;
    }

    public static class ProcessLifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            SdkSingleton.instance = null;
            ScannerSettings.instance = null;
            DeviceSelectManager.instance = null;
            DeviceSelectDbHelper.instance = null;
            DebuggerPreferences.instance = null;
            WriteLog.instance = null;
            AppSettings.instance = null;
            AppInitializer.sInstance = null;
            BumblebeeConnectionManager.instance = null;
            BumblebeeConnectionManager.bumblebeeService = null;
            BumblebeeService.sParams = null;
        }
    }
}
