package common;

import android.app.Application;

import app.debugger.DebuggerPreferences;
import app.debugger.WriteLog;
import device.DeviceSelectManager;

/**
 * What the app's screens need before any of them runs, set up once at the app's start: the device
 * select manager, and the debugger's preferences and log settings that the debugger screens read.
 */
public final class AppSetup {
    private AppSetup() {
    }

    public static void setup(Application application) {
        DeviceSelectManager.initialize(application);
        if (DebuggerPreferences.instance == null) {
            synchronized (DebuggerPreferences.class) {
                if (DebuggerPreferences.instance == null) {
                    DebuggerPreferences.instance = new DebuggerPreferences(application);
                }
            }
        }
        if (WriteLog.instance == null) {
            WriteLog.init(application, "Tts");
        }
    }
}
