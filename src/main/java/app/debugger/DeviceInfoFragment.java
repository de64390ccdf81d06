/*
 * Renders a read-only HTML report of the phone's hardware, Bluetooth Low Energy capabilities and
 * screen metrics into a WebView, and writes further build and root details to the debug log.
 * onCreateView inflates the shared static web layout and appends three tables to one
 * StringBuilder. Each row is a string resource formatted with a label, an empty middle argument
 * and a value, and the finished page is loaded as UTF-8 HTML. Unsupported BLE features use the
 * warn row format. isRooted feeds only the log text; it combines build tags, a file check and
 * shell probes.
 */
package app.debugger;

import util.ShellCommands;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.realsil.sdk.core.bluetooth.utils.BluetoothHelper;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.support.base.BaseFragment;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public final class DeviceInfoFragment extends BaseFragment {

    /**
     * Public so other code can reach the view; it stays null until onCreateView has run.
     */
    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the field inherited from BaseFragment; it is assigned here and returned at
        // the end of the method.
        rootView = inflater.inflate(LayoutResources.rtk_debugger_fragment_static_web, container, false);
        webView = rootView.findViewById(ViewIds.webview);
        // The whole page is built in memory and handed to the WebView in one call, so a half-built
        // table is never shown.
        StringBuilder sb = new StringBuilder();
        sb.append("<body>");
        /////////////////////////////////////////////////////////
        sb.append("<table>");
        sb.append("<tr><th align='left'>Hardware</th></tr>");
        // Only this row uses the rtk_td_dependence_lib_item format. Every other row here uses the
        // device info item format or its warn variant, all with the same three arguments: label,
        // empty string, value.
        sb.append(getString(StringResources.rtk_td_dependence_lib_item, "Device name", "", Build.DEVICE));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Android Version", "", Build.VERSION.RELEASE));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Manufacture", "", Build.MANUFACTURER));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Model", "", Build.MODEL));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Build version", "", Build.DISPLAY));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Board", "", Build.BOARD));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Product", "", Build.PRODUCT));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Brand", "", Build.BRAND));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Bootloader", "", Build.BOOTLOADER));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Hardware", "", Build.HARDWARE));
        // Build.getSerial exists from API 26 and needs READ_PHONE_STATE. Without the permission
        // the Serial row is left out entirely rather than shown empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // getSerial can still throw SecurityException even with the permission granted. In
                // that case the row is skipped and the error is logged, so the rest of the page is
                // still built.
                try {
                    sb.append(getString(StringResources.rtk_td_device_info_item, "Serial", "", Build.getSerial()));
                } catch (Exception e) {
                    e.printStackTrace();
                    ZLogger.e(e.toString());
                }
            } else {
                ZLogger.d("READ_PHONE_STATE not permitted");
            }
        }
        // From API 21, Arrays.toString renders every supported ABI, e.g. '[arm64-v8a, armeabi-v7a,
        // armeabi]'. Older releases fall back to the single CPU_ABI string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sb.append(getString(StringResources.rtk_td_device_info_item, "SUPPORTED_ABIS", "", Arrays.toString(Build.SUPPORTED_ABIS)));
        } else {
            sb.append(getString(StringResources.rtk_td_device_info_item, "cpuABI", "", Build.CPU_ABI));
        }
        sb.append("</table>");
        ////////////////////////////////////////////////////////
        sb.append("<br><br>");
        ////////////////////////////////////////////////////////
        sb.append("<table>");
        sb.append("<tr><th align='left'>Bluetooth Low Energy</th></tr>");
        // This is null on devices without Bluetooth, and every later use of it checks for that.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // BLE support is queried through BluetoothHelper with the context, independently of
        // whether an adapter exists. Both YES and NO use the normal row format here.
        if (BluetoothHelper.isBleSupported(getContext())) {
            sb.append(getString(StringResources.rtk_td_device_info_item, "Bluetooth Low Energy supported", "", "YES"));
        } else {
            sb.append(getString(StringResources.rtk_td_device_info_item, "Bluetooth Low Energy supported", "", "NO"));
        }
        // Unsupported features use the warn format. Below Lollipop the query APIs do not exist, and
        // without Bluetooth hardware there is no adapter, so all four rows are written as NO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bluetoothAdapter != null) {
            // getBluetoothLeScanner returns null while Bluetooth is turned off, so this row can
            // read NO on hardware that does support the scanner API.
            if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                sb.append(getString(StringResources.rtk_td_device_info_item, "Lollipop scanner API supported", "", "YES"));
            } else {
                sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Lollipop scanner API supported", "", "NO"));
            }
            if (bluetoothAdapter.isOffloadedFilteringSupported()) {
                sb.append(getString(StringResources.rtk_td_device_info_item, "Offloaded Filtering supported", "", "YES"));
            } else {
                sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Offloaded Filtering supported", "", "NO"));
            }
            if (bluetoothAdapter.isOffloadedScanBatchingSupported()) {
                sb.append(getString(StringResources.rtk_td_device_info_item, "Offloaded Scan Batching supported", "", "YES"));
            } else {
                sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Offloaded Scan Batching supported", "", "NO"));
            }
            if (bluetoothAdapter.isMultipleAdvertisementSupported()) {
                sb.append(getString(StringResources.rtk_td_device_info_item, "Multiple advertisement supported", "", "YES"));
            } else {
                sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Multiple advertisement supported", "", "NO"));
            }
        } else {
            sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Lollipop scanner API supported", "", "NO"));
            sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Offloaded Filtering supported", "", "NO"));
            sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Offloaded Scan Batching supported", "", "NO"));
            sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Multiple advertisement supported", "", "NO"));
        }
        // The PHY and advertising queries exist from API 26; below that, or without an adapter, all
        // five rows are written as NO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bluetoothAdapter != null) {
            if (bluetoothAdapter.isLe2MPhySupported()) {
                sb.append(getString(StringResources.rtk_td_device_info_item, "High speed(PHY 2M) supported", "", "YES"));
            } else {
                sb.append(getString(StringResources.rtk_td_device_info_item_warn, "High speed(PHY 2M) supported", "", "NO"));
            }
            if (bluetoothAdapter.isLeCodedPhySupported()) {
                sb.append(getString(StringResources.rtk_td_device_info_item, "Long range(PHY Codec) supported", "", "YES"));
            } else {
                sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Long range(PHY Codec) supported", "", "NO"));
            }
            if (bluetoothAdapter.isLePeriodicAdvertisingSupported()) {
                sb.append(getString(StringResources.rtk_td_device_info_item, "Periodic advertisement supported", "", "YES"));
            } else {
                sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Periodic advertisement supported", "", "NO"));
            }
            if (bluetoothAdapter.isLeExtendedAdvertisingSupported()) {
                sb.append(getString(StringResources.rtk_td_device_info_item, "Extended advertisement supported", "", "YES"));
            } else {
                sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Extended advertisement supported", "", "NO"));
            }

            // A maximum advertising data length of 0 is treated as unsupported. Any non-zero
            // length reports YES without showing the number itself.
            if (bluetoothAdapter.getLeMaximumAdvertisingDataLength() != 0) {
                sb.append(getString(StringResources.rtk_td_device_info_item, "Maximum Advertising supported", "", "YES"));
            } else {
                sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Maximum Advertising supported", "", "NO"));
            }
        } else {
            sb.append(getString(StringResources.rtk_td_device_info_item_warn, "High speed(PHY 2M) supported", "", "NO"));
            sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Long range(PHY Codec) supported", "", "NO"));
            sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Periodic advertisement supported", "", "NO"));
            sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Extended advertisement supported", "", "NO"));
            sb.append(getString(StringResources.rtk_td_device_info_item_warn, "Maximum Advertising supported", "", "NO"));
        }
        sb.append("</table>");
        ////////////////////////////////////////////////////////
        sb.append("<br><br>");
        ////////////////////////////////////////////////////////
        sb.append("<table>");
        sb.append("<tr><th align='left'>Screen</th></tr>");

        // The metrics come from the fragment's resources, so width and height follow the current
        // orientation.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        sb.append(getString(StringResources.rtk_td_device_info_item, "Dimensions(px)", "", String.format(Locale.US,
                "%d x %d", width, height)));
        // dp is px divided by density, truncated by the int cast. For example, 1080 x 2340 px at
        // density 3.0 gives 360 x 780 dp, and 1080 px at density 2.625 gives 411 rather than
        // 411.43.
        sb.append(getString(StringResources.rtk_td_device_info_item, "Dimensions(dp)", "", String.format(Locale.US,
                "%d x %d", (int) (width / displayMetrics.density), (int) (height / displayMetrics.density))));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Density", "", String.valueOf(displayMetrics.density)));
        sb.append(getString(StringResources.rtk_td_device_info_item, "DensityDpi", "", String.valueOf(displayMetrics.densityDpi)));
        sb.append("</table>");
        sb.append("</body>");

        // The page has no head or styles of its own, so any row styling comes from the string
        // resource formats.
        webView.loadData(sb.toString(), "text/html", "utf-8");
        // This second text goes only to the debug log, never to the page. The name and address
        // print as null when there is no adapter.
        StringBuilder info = new StringBuilder();
        info.append("\n Local Bluetooth Name: " + (bluetoothAdapter != null ? bluetoothAdapter.getName() : null));
        info.append("\n Local Bluetooth Addr: " + (bluetoothAdapter != null ? bluetoothAdapter.getAddress() : null));
        info.append("\n TAGS: " + Build.TAGS);
        // VERSION_CODES.BASE is the constant 1, not the device's level; SDK_INT on the next line
        // gives the running API level.
        info.append("\n VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE);
        info.append("\n SDK_INT: " + Build.VERSION.SDK_INT);
        info.append("\n FINGERPRINT: " + Build.FINGERPRINT);
        info.append("\n ID: " + Build.ID);
        info.append("\n USER: " + Build.USER);
        // Root status appears only in this log text.
        info.append("\n isRooted: " + isRooted());
        // WebView.getCurrentWebViewPackage exists from API 26 and can return null, in which case
        // the version line is left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
            if (webViewPackage != null) {
                info.append("\n" + "\tWebView version: " + webViewPackage.versionName);
            }
        }
        ZLogger.d(info.toString());
        return rootView;
    }

    /**
     * Checks in order and stops at the first hit: build tags containing test-keys, then
     * /system/app/Superuser.apk existing, then four forms of a which su probe. Returns false only
     * when every check misses.
     */
    private static boolean isRooted() {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        // File.exists can throw SecurityException. Any exception is ignored, and the check falls
        // through to the shell probes.
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        // Four invocations cover which in /system/xbin, in /system/bin, on the PATH and as a
        // busybox applet. The || stops at the first probe that ShellCommands.isCommandAvailable
        // accepts.
        if (ShellCommands.isCommandAvailable("/system/xbin/which su")
                || ShellCommands.isCommandAvailable("/system/bin/which su")
                || ShellCommands.isCommandAvailable("which su")
                || ShellCommands.isCommandAvailable("busybox which su")) {
            return true;
        }
        return false;
    }
}
