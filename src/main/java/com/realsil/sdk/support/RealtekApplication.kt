/*
 * Application base class that logs a device report at startup, installs a process-wide
 * uncaught-exception handler and logs when the app enters the foreground or the background.
 * Activity start and stop callbacks keep a count of started activities and update a foreground
 * flag shared by the whole process, logging only when that flag changes. The deviceInfo report is
 * logged in onCreate and again by handleUncaughtException. ProcessNameResolver looks up a process
 * name by pid through ActivityManager.
 */
package com.realsil.sdk.support

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.realsil.sdk.core.logger.ZLogger
import app.support.CrashHandler
import java.io.File
import java.util.Arrays
import java.util.Locale

open class RealtekApplication : Application() {
    /**
     * Counts activities that have passed onActivityStarted but not yet onActivityStopped; it is
     * the only input to the foreground decision.
     */
    private var startedActivityCount = 0

    override fun onCreate() {
        super.onCreate()

        applicationContext

        // log device info
        ZLogger.d(true, deviceInfo)

        // handle uncaught exceptions
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))

        // listen to activity lifecycle callbacks
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    final override fun onLowMemory() {
        ZLogger.v("onLowMemory")
        super.onLowMemory()
    }

    final override fun onTerminate() {
        super.onTerminate()
        ZLogger.d("onTerminate")

        // unregister activity lifecycle callbacks
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun onTrimMemory(level: Int) {
        ZLogger.d("onTrimMemory, level=$level")
        super.onTrimMemory(level)
    }

    private val lifecycleCallbacks: ActivityLifecycleCallbacks =
        object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // do nothing
            }

            override fun onActivityStarted(activity: Activity) {
                // Example: when the first activity starts, the count goes from 0 to 1, and because
                // inForeground is still false the foreground transition is logged once. A second
                // activity starting (count 2) logs nothing, because the flag is already set.
                startedActivityCount++

                if (startedActivityCount > 0) {
                    if (!inForeground) {
                        logEnterForeground()
                    }
                    inForeground = true
                } else {
                    if (inForeground) {
                        logEnterBackground()
                    }
                    inForeground = false
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // do nothing
            }

            override fun onActivityPaused(activity: Activity) {
                // do nothing
            }

            override fun onActivityStopped(activity: Activity) {
                // When the last activity stops, the count drops to 0, so the background transition
                // is logged and the flag is cleared. When switching activities, the new one starts
                // before the old one stops, so the count goes 1, 2, 1 and nothing is logged.
                startedActivityCount--

                if (startedActivityCount > 0) {
                    if (!inForeground) {
                        logEnterForeground()
                    }
                    inForeground = true
                } else {
                    if (inForeground) {
                        logEnterBackground()
                    }
                    inForeground = false
                }
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
                // do nothing
            }

            override fun onActivityDestroyed(activity: Activity) {
                // do nothing
            }
        }

    @Suppress("DEPRECATION")
    object ProcessNameResolver {
        @JvmStatic
        fun getProcessName(context: Context, pid: Int): String {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningApps = activityManager.runningAppProcesses ?: return ""
            for (procInfo in runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName
                }
            }

            return ""
        }
    }

    /**
     * Builds a brace-wrapped, tab-indented report of the SDK level, device, release, manufacturer,
     * model, ABIs, native library files and the application permission. On API 33 and above it
     * also includes the pid and process name. Locale.US keeps the %d output independent of the
     * user's locale.
     */
    protected val deviceInfo: String
        get() {
            val intro = StringBuilder("{")
            intro.append(
                String.format(
                    Locale.US,
                    "\n\tSDK_INT: %d" +
                            "\n\tDevice name: %s" +
                            "\n\tAndroid Version:%s" +
                            "\n\tManufacture: %s" +
                            "\n\tModel: %s ",
                    Build.VERSION.SDK_INT, Build.DEVICE,
                    Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL
                )
            )
            // SUPPORTED_ABIS exists from API 21; older releases fall back to the single CPU_ABI
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intro.append("\n\tsupportedABIS: " + Arrays.toString(Build.SUPPORTED_ABIS))
            } else {
                @Suppress("DEPRECATION")
                intro.append("\n\tcpuABI: " + Build.CPU_ABI)
            }
            intro.append("\n\tnativeLibraryDir=" + applicationInfo.nativeLibraryDir)
            // listFiles returns null when the directory is missing or unreadable, and then only
            // the directory path appears in the report.
            val nativeLibs = File(applicationInfo.nativeLibraryDir).listFiles()
            if (nativeLibs != null) {
                for (lib in nativeLibs) {
                    intro.append("\n\t\t" + lib.name)
                }
            }
            intro.append("\n\tpermission=" + applicationInfo.permission)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intro.append("\n\tprocess=(" + android.os.Process.myPid() + ")/" + android.os.Process.myProcessName())
            }
            intro.append("\n}")

            return intro.toString()
        }

    companion object {
        /**
         * Held in the companion, so one flag serves every instance in the process; only the
         * lifecycle callbacks write it.
         */
        private var inForeground = false

        protected fun logEnterForeground() {
            ZLogger.v("onEnterForeground")
        }

        protected fun logEnterBackground() {
            ZLogger.v("onEnterBackground")
        }

        @JvmStatic
        fun handleUncaughtException(realtekApplication: RealtekApplication, e: Throwable) {
            e.printStackTrace()
            ZLogger.w("UncaughtException: $e")
            ZLogger.d(true, realtekApplication.deviceInfo)
        }
    }
}
