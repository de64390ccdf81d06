/*
 * Hosts the main screen of a text-to-speech companion app for a Bluetooth audio device. When the
 * screen is created it wires up a device manager and a TTS client, starts a keep-alive service and
 * shows a privacy dialog. Once the base activity reports that permissions are granted, it sets up
 * debug preferences, crash reporting, Bluetooth profiles and a logcat capture with age-based
 * cleanup. On each resume it redraws the connection status and, if the device-selection manager
 * reports a connected device, connects this screen's manager to it behind a progress dialog with a
 * timeout. Callbacks from the manager and the TTS client post a status refresh to the UI thread,
 * and onDestroy unregisters them.
 */
package com.realsil.bbpro.tts

import android.Manifest
import android.app.ProgressDialog
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import app.debugger.DebuggerPreferences
import app.debugger.WriteLog
import app.hci.HciSnoopUtils
import app.permission.PermissionIntents
import app.preferences.SdkSingleton
import app.settings.AppSettings
import audio.keepalive.BumblebeeConnectionManager
import com.realsil.bbpro.tts.databinding.ActivityMainBinding
import com.realsil.sdk.audioconnect.tts.TtsInfo
import com.realsil.sdk.audioconnect.tts.TtsModelClient
import com.realsil.sdk.bbpro.BeeProManager
import com.realsil.sdk.bbpro.BumblebeeCallback
import com.realsil.sdk.bbpro.ConnectionParameters
import com.realsil.sdk.core.bluetooth.BluetoothProfileManager
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice
import com.realsil.sdk.core.logger.ZLogger
import com.realsil.sdk.core.utility.FileUtils
import com.realsil.sdk.support.base.BaseViewBindingActivity
import com.realsil.sdk.support.ui.LocalAssetHtmlActivity
import com.tordalia.sdk.support.debugger.LocalActivity
import com.tencent.bugly.crashreport.CrashReport
import device.DeviceSelectManager
import privacy.PrivacyDialogFragment
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Keeps a single manager reference and a single TTS client reference for the activity's lifetime.
 * Both are created lazily and receive the callback objects declared below.
 */
class MainActivity : BaseViewBindingActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {
    /**
     * Null until getBeeProManager() first runs. Always read it through that method, which attaches
     * the callback on creation.
     */
    private var beeProManager: BeeProManager? = null
    /**
     * Set once in onCreate, where ttsCallback is registered with it.
     */
    private var ttsModelClient: TtsModelClient? = null

    /**
     * Held as fields so onDestroy can remove the same callback instances that were added.
     */
    private val bumblebeeCallback = BeeProCallback()
    private val ttsCallback = TtsCallback()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Runs after the base activity confirms the permissions it requested. The steps run in a fixed
     * order: logging and preference singletons first, then crash reporting, battery and Bluetooth
     * setup, then a fresh logcat capture, then deletion of expired log files.
     */
    override fun onPermissionsGranted() {
        super.onPermissionsGranted()
        ZLogger.v(true, String.format("%s:%s:%s", "com.realsil.sdk", "rtk-support-debugger", "1.2.8"))
        val builder = StringBuilder("DebuggerConfigure{")
        builder.append(
            String.format(
                "\n\tdebugEnabled=%b, printLog=%b, logTag=%s, globalLogLevel=0x%02X",
                true, true, "Tts", 1
            )
        )
        if (!TextUtils.isEmpty("YOUR_BUGLY_APP_ID")) {
            builder.append(String.format("\n\tbuglyAppId=%s", "YOUR_BUGLY_APP_ID"))
        }
        ZLogger.v(true, builder.append("\n}").toString())
        // Double-checked creation, so at most one preferences instance exists even if another
        // thread races here. AppSettings below uses the same pattern.
        if (DebuggerPreferences.instance == null) {
            synchronized(DebuggerPreferences::class.java) {
                if (DebuggerPreferences.instance == null) {
                    DebuggerPreferences.instance = DebuggerPreferences(applicationContext)
                }
            }
        }
        if (AppSettings.instance == null) {
            synchronized(AppSettings::class.java) {
                if (AppSettings.instance == null) {
                    AppSettings.instance = AppSettings(applicationContext)
                }
            }
        }
        // This only switches logging on. A disabled debug setting leaves LOG_ENABLED at whatever
        // value it already had.
        if (DebuggerPreferences.instance.isDebugEnabled()) {
            ZLogger.LOG_ENABLED = true
        }
        if (WriteLog.instance == null) {
            ZLogger.v("create WriteLog")
            WriteLog.init(this, "Tts")
        } else {
            ZLogger.v("WriteLog has already been initialized")
        }
        // A value of -1 turns off the expired-file cleanup at the end of this method. With the
        // auto-clear switch on, files dated more than 7 days back are removed.
        if (DebuggerPreferences.instance.getBoolean("rtk_switch_log_auto_clear", false)) {
            WriteLog.instance.retentionDays = 7
        } else {
            WriteLog.instance.retentionDays = -1
        }
        // Copies the system's HCI snoop setting into the debugger preferences, so the stored
        // switch follows the device each time permissions are granted.
        val dumpHci = HciSnoopUtils.isHciDumpEnabled(this)
        DebuggerPreferences.instance.putBoolean("rtk_switch_dump_hci", dumpHci)
        if (!TextUtils.isEmpty("YOUR_BUGLY_APP_ID")) {
            // Crash reports are only uploaded from the main process
            val packageName = packageName
            val myPid = android.os.Process.myPid()
            var processName: String? = null
            var reader: BufferedReader? = null
            try {
                // /proc/<pid>/cmdline starts with the process name and is padded with NUL bytes.
                // trim { it <= ' ' } strips NULs, spaces and other control characters from both
                // ends.
                reader = BufferedReader(FileReader("/proc/$myPid/cmdline"))
                val line = reader.readLine()
                processName = if (!TextUtils.isEmpty(line)) line.trim { it <= ' ' } else line
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            val strategy = CrashReport.UserStrategy(this)
            // Crash upload is enabled when the process name could not be read (null) or equals the
            // package name. A secondary process whose name has a suffix after the package name
            // gets uploads turned off.
            strategy.setUploadProcess(processName == null || processName == packageName)
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy)
        }
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.M) {
            // Asks the user to exempt the app from battery optimization, which helps the
            // keep-alive connection service stay running. The -1 request code means no result is
            // handled here.
            if (PermissionIntents.isIgnoringBatteryOptimizations(this)) {
                ZLogger.v("isIgnoringBatteryOptimizations")
            } else {
                PermissionIntents.requestIgnoreBatteryOptimizations(this, -1)
            }
        }
        if (sdkInt >= Build.VERSION_CODES.M) {
            // Profiles are registered unless the app targets R or lower and the legacy BLUETOOTH
            // permission is missing. Apps targeting above R skip this legacy check entirely.
            if (applicationInfo.targetSdkVersion <= Build.VERSION_CODES.R && checkSelfPermission("android.permission.BLUETOOTH") != PackageManager.PERMISSION_GRANTED) {
                ZLogger.w("lack android.permission.BLUETOOTH")
            } else {
                ZLogger.d("android.permission.BLUETOOTH granted")
                BluetoothProfileManager.getInstance().registerProfiles()
            }
        } else {
            BluetoothProfileManager.getInstance().registerProfiles()
        }

        // Restart logcat capture into a new file in the log directory
        val writeLog = WriteLog.instance
        // Stops any logcat process from an earlier call, so two captures never write at the same
        // time.
        val oldProcess = writeLog.process
        if (oldProcess != null) {
            oldProcess.destroy()
        }
        try {
            // Deletes the file the previous capture wrote before a new path is chosen.
            File(writeLog.logFilePath).delete()
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
        val logDir = File(writeLog.logDir)
        if (!logDir.isDirectory) {
            logDir.mkdirs()
        }
        // The pattern is locale-fixed, so the first 10 characters of the new file name are always
        // the yyyy-MM-dd date. The retention pass below reads exactly those 10 characters.
        val timestamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
        // The directory and name are joined by plain concatenation. The file lands inside logDir
        // only if logDir ends with a separator.
        writeLog.logFilePath = writeLog.logDir + timestamp + ".logcat"
        try {
            Runtime.getRuntime().exec(WriteLog.CLEAR_COMMAND).destroy()
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
        // Builds "logcat -f <path> -v time", which streams the device log into the file with a
        // timestamp on each line. The resulting process is kept on writeLog so later calls and
        // onDestroy can stop it.
        val command = ArrayList<String>()
        command.add("logcat")
        command.add("-f")
        command.add(writeLog.logFilePath)
        command.add("-v")
        command.add("time")
        try {
            writeLog.process = Runtime.getRuntime().exec(command.toTypedArray())
        } catch (e: Exception) {
            ZLogger.e(e.toString())
        }

        // Delete log files older than the retention period
        if (writeLog.retentionDays <= -1) {
            ZLogger.d("mRetentionDays=\uff1a " + writeLog.retentionDays)
        } else {
            val calendar = Calendar.getInstance()
            // Sets the cutoff to midnight retentionDays days back. For example, with 7 the cutoff
            // is the start of the day seven days ago. A file named with that exact date parses to
            // the same midnight, which is not before the cutoff, so it is kept. Anything dated
            // earlier is deleted.
            calendar.add(Calendar.DATE, 0 - writeLog.retentionDays)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val dir = File(writeLog.logDir)
            if (!dir.exists()) {
                ZLogger.d(String.format("%s not exist", dir.absolutePath))
            } else if (!dir.isDirectory) {
                ZLogger.d(String.format("%s is not a directory.", dir.absolutePath))
            } else {
                val files = dir.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (file in files) {
                        if (!file.isDirectory) {
                            val name = file.name
                            val suffix = FileUtils.getSuffix(file)
                            // Only files with a name of at least 10 characters and a "logcat" or
                            // "cfa" suffix are considered. All other files in the directory are
                            // left untouched.
                            if (!TextUtils.isEmpty(name) && name.length >= 10
                                && (!TextUtils.isEmpty(suffix) && ("logcat" == suffix || "cfa" == suffix))
                            ) {
                                try {
                                    // Uses the first 10 characters of the file name as its date,
                                    // parsed with writeLog.dateFormat.
                                    if (writeLog.dateFormat.parse(name.substring(0, 10)).before(calendar.time)) {
                                        file.delete()
                                    }
                                } catch (e: ParseException) {
                                    // A matching file whose name does not parse as a date is
                                    // deleted too, not kept.
                                    file.delete()
                                    ZLogger.e(e.toString())
                                }
                            }
                        }
                    }
                } else {
                    ZLogger.d("empty log dir: " + writeLog.logDir)
                }
            }
        }
    }

    /**
     * Dismisses any pending connect dialog first. It then shows "connected" only when a current
     * device exists and the manager reports state 2; every other case shows "disconnected" and
     * reveals the connect item. Exceptions are logged so a callback-driven refresh cannot crash
     * the screen.
     */
    fun updateConnectionState() {
        try {
            cleanupDialog()
            if (null != getBeeProManager().getCurDevice() && getBeeProManager().getConnState() == 2) {
                ZLogger.d("connState=" + getBeeProManager().getConnState())
                binding.tvState.setText(R.string.text_state_connected)
                binding.tvState
                    .setTextColor(ContextCompat.getColor(applicationContext, R.color.material_green_500))
                binding.itemConnect.setVisibility(android.view.View.GONE)
            } else {
                binding.tvState.setText(R.string.text_state_disconnected)
                binding.tvState
                    .setTextColor(ContextCompat.getColor(applicationContext, R.color.material_red_500))
                binding.itemConnect.setVisibility(android.view.View.VISIBLE)
            }
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
    }

    /**
     * Lazily fetches the shared manager and adds bumblebeeCallback exactly once, on creation.
     * Later calls return the same reference without adding the callback again.
     */
    fun getBeeProManager(): BeeProManager {
        if (beeProManager == null) {
            beeProManager = BeeProManager.getInstance(this@MainActivity)
            beeProManager!!.addManagerCallback(bumblebeeCallback)
        }
        return beeProManager!!
    }

    /**
     * Creates the manager and TTS client before any view listener can use them, then starts the
     * keep-alive service and the permission check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBeeProManager()
        // The null check keeps ttsCallback from being registered twice if onCreate runs again on
        // the same instance.
        if (ttsModelClient == null) {
            ttsModelClient = TtsModelClient.getInstance()
            ttsModelClient!!.registerCallback(ttsCallback)
        }
        BumblebeeConnectionManager.getInstance(applicationContext).startKeepAliveService()
        checkPermissions()
        binding.itemVersion.setSubTitle("1.3.6-74")
        binding.itemConnect.setOnClickListener(View.OnClickListener {
            // While connected, tapping this item opens the local debug screen. Otherwise it opens
            // a device picker.
            if (getBeeProManager().isConnected) {
                val intent = Intent(this@MainActivity, LocalActivity::class.java)
                startActivity(intent)
            } else {
                try {
                    val dialog = DeviceSimpleScaleDialog(this@MainActivity)
                    dialog.setOnDeviceSelectListener(object : DeviceSimpleListAdapter.OnDeviceSelectListener {
                        override fun onDeviceSelect(
                            holder: DeviceSimpleListAdapter.ViewHolder,
                            position: Int, device: ExtendedBluetoothDevice?
                        ) {
                            if (device == null) return
                            binding.tvState.setText(device.deviceAddress)
                            // Clears the previous selection so that only the chosen device is
                            // stored as selected. It then drops the current connection so the new
                            // choice can take over.
                            DeviceSelectDbHelper.resetSelected()
                            device.isSelected = true
                            DeviceSelectDbHelper.addOrUpdate(device)
                            getBeeProManager().disconnect()
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                } catch (e: Exception) {
                    ZLogger.w(e.toString())
                }
            }
        })
        binding.itemPermission.setOnClickListener {
            val intent = Intent(this@MainActivity, PermissionActivity::class.java)
            startActivity(intent)
        }

        binding.tvPrivacyPolicy.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@MainActivity, LocalAssetHtmlActivity::class.java)
            intent.putExtra(WebViewHelper.EXTRA_TAG, WebViewHelper.URL_POLICY)
            startActivity(intent)
        })
        binding.tvUserAgreement.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@MainActivity, LocalAssetHtmlActivity::class.java)
            intent.putExtra(WebViewHelper.EXTRA_TAG, WebViewHelper.URL_AGREEMENT)
            startActivity(intent)
        })

        // 隐私协议
        ZLogger.v("isFirstStart=" + SdkSingleton.instance.isFirstStart())
        ZLogger.v("isPrivacyPopupEnabled=" + SdkSingleton.instance.getBoolean("privacy_popup_enabled", true))
        ZLogger.v("isPrivacyAgreementAccepted=" + SdkSingleton.instance.getBoolean("privacy_agreement_accepted", false))
        // Shows the privacy dialog when the popup is still enabled or the agreement has not been
        // accepted. Only when both flags say otherwise is the dialog skipped.
        if (SdkSingleton.instance.getBoolean("privacy_popup_enabled", true)
            || !SdkSingleton.instance.getBoolean("privacy_agreement_accepted", false)
        ) {
            val privacyListener =
                PrivacyDialogFragment.OnPrivacyDialogListener { checkedUploadAnalytics: Boolean, agreement: Boolean ->
                    SdkSingleton.instance.putBoolean("privacy_popup_enabled", !checkedUploadAnalytics)
                    SdkSingleton.instance.putBoolean("privacy_agreement_accepted", agreement)
                    if (!agreement) {
                        finish()
                        return@OnPrivacyDialogListener
                    }
                    // Missing permissions are requested only on first start; afterwards the user
                    // grants them from the permission screen.
                    if (SdkSingleton.instance.isFirstStart()) {
                        requestMissingPermissions()
                    }
                }
            val privacyDialogFragment = PrivacyDialogFragment()
            privacyDialogFragment.arguments = Bundle()
            privacyDialogFragment.onPrivacyDialogListener = privacyListener
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            privacyDialogFragment.show(transaction, "PrivacyDialogFragment")
        } else {
            if (SdkSingleton.instance.isFirstStart()) {
                requestMissingPermissions()
            }
        }
    }

    /**
     * The manager and client may still be referenced elsewhere, so only this activity's callbacks
     * are removed. The logcat capture is stopped here as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The manager and the TTS client outlive this screen, so its callbacks leave them here.
        beeProManager?.removeManagerCallback(bumblebeeCallback)
        ttsModelClient?.unregisterCallback(ttsCallback)

        val writeLog = WriteLog.instance
        if (writeLog != null) {
            val process = writeLog.process
            if (process != null) {
                process.destroy()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The first-start flag is cleared only after the agreement is accepted. Until then,
        // requiredPermissions keeps returning the longer first-start list.
        if (SdkSingleton.instance.isFirstStart()
            && SdkSingleton.instance.getBoolean("privacy_agreement_accepted", false)
        ) {
            SdkSingleton.instance.putBoolean("first_start", false)
        }

        updateConnectionState()
        if (DeviceSelectManager.instance == null) {
            ZLogger.w("please call #initialize(context) first")
        }
        val manager = DeviceSelectManager.instance
        // Gives the selection manager its own reference to the shared manager and callback the
        // first time it is needed.
        if (manager.beeProManager == null) {
            manager.beeProManager = BeeProManager.getInstance(manager.context)
            manager.beeProManager.addManagerCallback(manager.managerCallback)
        }
        // A connect attempt starts only when the selection manager reports a device but this
        // screen's manager is not connected. If either check fails, resume just redraws the
        // status.
        val device: BluetoothDevice? = manager.beeProManager.connectedDevice
        if (null != device) {
            if (!getBeeProManager().isConnected) {
                val msg = getString(R.string.connect_device, device.getAddress())
                try {
                    // Reuses one progress dialog across resumes and only updates its message with
                    // the device address. timeoutTask is queued for 30000 ms later.
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog.show(this, null, msg, true, false)
                    } else {
                        progressDialog!!.setMessage(msg)
                    }
                    if (!progressDialog!!.isShowing) {
                        progressDialog!!.show()
                    }
                    // timeoutTask runs 30000 ms (30 s) after the connect attempt starts.
                    handler.postDelayed(timeoutTask, 30000)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ZLogger.e(e.toString())
                }
                // freshUuid(false) is passed to the builder for this connection.
                val connectionParameters: ConnectionParameters = ConnectionParameters.Builder(device)
                    .freshUuid(false)
                    .build()
                // Any non-zero return is treated as an immediate failure: the dialog is dismissed
                // and a short toast is shown.
                if (getBeeProManager().startConnect(connectionParameters) != 0) {
                    cleanupDialog()
                    val message = "connect failed"
                    if (!TextUtils.isEmpty(message)) {
                        // A single toast instance is reused, so repeated failures replace the text
                        // instead of stacking messages.
                        if (toast == null) {
                            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
                        }
                        toast!!.setText(message)
                        toast!!.show()
                    }
                }
            }
        }
    }

    /**
     * Built fresh on each read. On Android S and above, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are
     * always included. On first start, location, phone-state and contacts permissions are added,
     * plus the storage pair below S. For example, on S after first start only the two Bluetooth
     * entries remain.
     */
    override val requiredPermissions: ArrayList<String>
        get() {
            val permissions = ArrayList<String>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            }
            if (SdkSingleton.instance.isFirstStart()) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                permissions.add(Manifest.permission.READ_PHONE_STATE)
                permissions.add(Manifest.permission.READ_CONTACTS)
                permissions.add(Manifest.permission.WRITE_CONTACTS)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
            return permissions
        }

    override fun onPermissionsInsufficient() {
    }

    /**
     * Every state change redraws the status on the UI thread, because updateConnectionState()
     * touches views.
     */
    inner class BeeProCallback : BumblebeeCallback {
        override fun onConnectionStateChanged(
            device: BluetoothDevice?, newState: Int,
            cause: Int
        ) {
            super.onConnectionStateChanged(device, newState, cause)
            runOnUiThread(Runnable { this@MainActivity.updateConnectionState() })
        }

        override fun onStateChanged(state: Int) {
            super.onStateChanged(state)
            runOnUiThread(Runnable { this@MainActivity.updateConnectionState() })
        }
    }

    /**
     * Any TTS info change refreshes the status. A completed operation refreshes it only for
     * sub-types 1 and 2; other sub-types are ignored here.
     */
    inner class TtsCallback : com.realsil.sdk.audioconnect.tts.TtsCallback() {
        override fun onTtsInfoChanged(ttsInfo: TtsInfo) {
            runOnUiThread(Runnable { this@MainActivity.updateConnectionState() })
        }

        override fun onOperationComplete(settingSubType: Int, reason: Byte) {
            super.onOperationComplete(settingSubType, reason)
            if (settingSubType == 1 || settingSubType == 2) {
                runOnUiThread(Runnable { this@MainActivity.updateConnectionState() })
            }
        }
    }
}
