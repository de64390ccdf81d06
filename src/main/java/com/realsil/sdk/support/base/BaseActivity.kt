/*
 * Base activity that gives subclasses runtime permission checks, Bluetooth adapter setup,
 * location-service status, and toast and progress-dialog helpers. In the permission flow,
 * requestMissingPermissions narrows requiredPermissions to those not yet granted and passes them
 * to requestPermissions. Either the launcher result or the empty-list shortcut then ends in
 * onPermissionsGranted or onPermissionsInsufficient; both store the outcome in SdkSingleton, and
 * the insufficient path also shows a dialog. The activity-result launchers are created as property
 * initializers, so they are registered before the activity starts, as the Activity Result API
 * requires. onDestroy clears pending handler work and any progress dialog that is showing.
 */
package com.realsil.sdk.support.base

import android.Manifest
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Display
import android.view.KeyEvent
import android.view.WindowManager.LayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import callback.ResultCallback
import com.realsil.sdk.core.RtkCore
import com.realsil.sdk.core.logger.ZLogger
import ui.listeners.ActivityCallback
import ui.listeners.OpenAppSettingsListener
import ui.listeners.FinishOnDismissListener
import app.preferences.SdkSingleton
import app.support.StringIds
import task.TimeoutTask
import java.util.ArrayList

/**
 * Base activity handling runtime permissions, Bluetooth and location checks.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; hasDisplayOn dereferences it with !!, so it must not be read before
     * onCreate.
     */
    var displayManager: DisplayManager? = null
        private set
    protected var toast: Toast? = null

    @Keep
    private var mBtAdapter: BluetoothAdapter? = null
    protected var progressDialog: ProgressDialog? = null

    private var locationManager: LocationManager? = null

    /**
     * Bound to the main looper, so posted work such as timeoutTask runs on the UI thread;
     * onDestroy removes everything still queued on it.
     */
    protected val handler: Handler = Handler(Looper.getMainLooper())

    @get:JvmName("hasDisplayOn")
    val hasDisplayOn: Boolean
        /**
         * @return whether the screen is on or not.
         */
        get() {
            // Becomes true as soon as any display reports STATE_ON; the display state is only read
            // on API 20 and above.
            var screenOn = false
            val displays = displayManager!!.displays ?: return false
            for (display in displays) {
                if (VERSION.SDK_INT >= VERSION_CODES.KITKAT_WATCH) {
                    if (display.state == Display.STATE_ON) {
                        screenOn = true
                        break
                    }
                }
            }
            return screenOn
        }

    private val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { isGrantedMap ->
            ZLogger.v(DEBUG, "permission result=$isGrantedMap")
            // A single denied entry makes the whole result insufficient: for example
            // {FINE_LOCATION=true, BLUETOOTH_SCAN=false} leads to onPermissionsInsufficient. An
            // empty result map leaves allGranted true.
            var allGranted = true
            for ((key, isGranted) in isGrantedMap) {
                ZLogger.v(DEBUG, "$key=$isGranted")
                if (!isGranted) {
                    allGranted = false
                }
            }
            if (allGranted) {
                onPermissionsGranted()
            } else {
                onPermissionsInsufficient()
            }
        }

    fun requestPermissions(permissions: Array<String>) {
        // An empty array skips the system prompt and reports success directly; this is how
        // requestMissingPermissions signals that nothing is missing.
        if (permissions.isNotEmpty()) {
            ZLogger.v("requestPermissions:" + permissions.contentToString())
            permissionsLauncher.launch(permissions)
        } else {
            ZLogger.v(VDBG, "all permissions are granted")
            onPermissionsGranted()
        }
    }

    fun requestMissingPermissions() {
        // Example: if only BLUETOOTH_SCAN is still denied, the array passed on holds just that
        // entry; if nothing is denied, it is empty.
        val permissions = ArrayList<String>()
        for (permission in requiredPermissions) {
            val state = ContextCompat.checkSelfPermission(this, permission)
            if (state != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission)
            }
        }
        requestPermissions(permissions.toTypedArray())
    }

    /**
     * Checks the required permissions without asking for any: onPermissionsGranted when all are
     * granted, else onPermissionsInsufficient.
     */
    fun checkPermissions() {
        // all() stops at the first permission that is not granted.
        if (requiredPermissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            onPermissionsGranted()
        } else {
            onPermissionsInsufficient()
        }
    }

    open fun onPermissionsGranted() {
        if (DEBUG) {
            ZLogger.d("onPermissionsGranted")
        }
        val pStore = SdkSingleton.instance
        // Both flags are written on every outcome, so the stored pair reflects the latest check.
        pStore.putBoolean("permissions_all_granted", true)
        pStore.putBoolean("permissions_denied ", false)
    }

    open fun onPermissionsInsufficient() {
        ZLogger.w("onPermissionsInsufficient")
        val pStore = SdkSingleton.instance
        pStore.putBoolean("permissions_all_granted", false)
        pStore.putBoolean("permissions_denied ", true)

        val builder = AlertDialog.Builder(this)
        // The string resource's format argument is filled with an empty string.
        val showMessage = getString(
            StringIds.rtksdk_permission_denied,
            ""
        )
        builder.setMessage(showMessage)
        builder.setPositiveButton(
            StringIds.rtksdk_permission_ok,
            OpenAppSettingsListener(this)
        )
        builder.setNegativeButton(
            StringIds.rtksdk_permission_cancel,
            FinishOnDismissListener(this)
        )
        val dialog = builder.create()
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZLogger.v(VDBG, "onCreate()")
        // keep the screen on
        window.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
        val imm: InputMethodManager? =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // System services are fetched here; isLocationEnabled and hasDisplayOn dereference these
        // fields with !!, so they throw if read before onCreate.
        displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // On a device without a Bluetooth adapter this calls finish(), but onCreate still returns
        // normally, so subclass code after super.onCreate still runs.
        initBluetoothAdapter()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        ZLogger.v(VDBG, "onPause()")
    }

    override fun onResume() {
        super.onResume()
        ZLogger.v(VDBG, "onResume()")
    }

    final override fun onStop() {
        super.onStop()
        ZLogger.v(VDBG, "onStop()")
    }

    override fun onDestroy() {
        // Removing queued handler work, including timeoutTask, keeps it from running against a
        // destroyed activity.
        super.onDestroy()
        ZLogger.v(VDBG, "onDestroy()")

        // remove all callback
        handler.removeCallbacksAndMessages(null)

        // clear dialog
        cleanupDialog()
    }

    fun showToast(messageResId: Int) {
        // One Toast is created lazily and reused, so a new message replaces the one on screen
        // instead of queueing behind it.
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
        }
        toast!!.setText(messageResId)
        toast!!.show()
    }

    open val requiredPermissions: ArrayList<String>
        get() {
            val permissions = ArrayList<String>()
            if (VERSION.SDK_INT >= VERSION_CODES.S && applicationInfo.targetSdkVersion >= VERSION_CODES.S) {
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            }
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            // Storage Permissions
            if (VERSION.SDK_INT < VERSION_CODES.S) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            return permissions
        }

    fun initBluetoothAdapter() {
        val bluetoothManager =
            getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        mBtAdapter = bluetoothManager!!.adapter
        // A device without Bluetooth yields a null adapter, and the activity finishes instead of
        // continuing without one.
        if (mBtAdapter == null) {
            // Device does not support Bluetooth
            ZLogger.w("Bluetooth Not Supported !!!")
            finish()
            return
        }
    }

    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ResultCallback(2)
        )
    /**
     * The result of the enable-Bluetooth prompt is logged and passed to a new ActivityCallback
     * bound to this activity.
     */
    private val bluetoothEnableLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        ZLogger.v("result=$result")
        ActivityCallback(this, 1).onResult(result)
    }

    val isLocationEnabled: Boolean
        get() {
            // API 28 added LocationManager.isLocationEnabled; on earlier releases, location counts
            // as on when either the GPS or the network provider is enabled.
            return if (VERSION.SDK_INT >= VERSION_CODES.P) {
                locationManager!!.isLocationEnabled()
            } else {
                val gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val networkEnabled =
                    locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                gpsEnabled || networkEnabled
            }
        }
    /**
     * cleanupDialog removes this runnable from handler, so a pending post of it is dropped
     * together with the progress dialog.
     */
    protected val timeoutTask: TimeoutTask =
        TimeoutTask(
            10, this
        )
    /**
     * Used only by openAppSettings; the settings screen's result is only logged.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        ZLogger.v(DEBUG, "result=$result")
    }

    init {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            ZLogger.v(DEBUG, "result=$result")
        }
    }

    /**
     * Cancels the progress dialog only if one exists and is showing, then unposts timeoutTask.
     * Calling it again does nothing more, since a cancelled dialog no longer reports isShowing.
     */
    fun cleanupDialog() {
        // clear running progressDialog
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.cancel()
        }
        handler.removeCallbacks(timeoutTask)
    }

    fun requestBluetoothEnable() {
        // launch can throw, for example ActivityNotFoundException when nothing handles
        // ACTION_REQUEST_ENABLE; the failure is only logged.
        try {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            bluetoothEnableLauncher.launch(intent)
        } catch (e: Exception) {
            ZLogger.w(e.toString())
        }
    }

    companion object {
        private val DEBUG: Boolean = RtkCore.DEBUG
        private val VDBG: Boolean = RtkCore.VDBG

        /**
         * Opens the application details settings of this app.
         */
        fun openAppSettings(activity: BaseActivity?) {
            // The !! throws for a null activity before the try block, so only failures from
            // building or launching the intent are caught and logged. The package: URI opens this
            // app's own details screen.
            val packageName: String = activity!!.getPackageName()
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.setData(Uri.parse("package:$packageName"))
                activity.settingsLauncher.launch(intent)
            } catch (ex: java.lang.Exception) {
                ZLogger.w(ex.toString())
            }
        }
    }
}
