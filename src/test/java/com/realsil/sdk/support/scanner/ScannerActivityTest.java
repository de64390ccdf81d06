/*
 * Tests the Bluetooth scanner screens built on BaseBluetoothScannerActivity: ScannerActivity,
 * LeScannerActivity and LegacyScannerActivity. setUp enables the adapter and bonds a phone and a
 * laptop. Tests start screens through start(), feed a found device as an ACTION_FOUND broadcast to
 * the legacy screen or as LE scan results to the others, then lay out the list to read rows. They
 * also check the menu and the picked device's result intent, then closeAll before the next screen.
 * The last test covers how stored ScannerSettings filters reach ScannerParams.
 */
package com.realsil.sdk.support.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.realsil.bbpro.tts.R;
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;

import org.junit.Before;
import org.junit.Test;
import com.realsil.bbpro.tts.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

import app.support.SdkInitializer;
import common.ScannerSettings;
import settings.LeScannerFilterPreferenceFragment;
import settings.ScannerFilterPreferenceFragment;

@RunWith(AppTestRunner.class)
public class ScannerActivityTest {
    // one AD structure of 16-bit UUIDs (HOGP, 0x1812) and the complete local name "Buds"
    private static final byte[] ADVERTISING = {3, 3, 0x12, 0x18, 5, 9, 'B', 'u', 'd', 's'};

    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(app);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // Enabled so each screen starts scanning on creation. The two bonded devices fill the top
        // section of the list.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(
                device("00:11:22:33:44:01", "Phone", BluetoothClass.Device.PHONE_SMART),
                device("00:11:22:33:44:02", "Laptop", BluetoothClass.Device.COMPUTER_LAPTOP))));
    }

    private BluetoothDevice device(String address, String name, int deviceClass) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // The device class decides which icon the list row shows.
        shadowOf(device).setBluetoothClass(new BluetoothClass(deviceClass));
        return device;
    }

    /**
     * Controllers kept so closeAll can destroy each screen before the next loop iteration.
     */
    private final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    private <T extends BaseBluetoothScannerActivity> T start(Class<T> activityClass, boolean scanFilter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass)
                .putExtra("title", "Pick a device").putExtra("SCAN_FILTER", scanFilter);
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Closes the screens as the user leaves them: the lists leave their windows. */
    private void closeAll() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its view holders.
        // Without it, findViewHolderForAdapterPosition returns null.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int icon(RecyclerView list, int position) {
        ImageView icon = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivDeviceType);
        // The drawable resource the icon was created from, compared with the expected device-type
        // drawable.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scannersListBondedAndFoundDevicesAndReturnThePickedOne() {
        for (Class<? extends BaseBluetoothScannerActivity> type
                : Arrays.asList(ScannerActivity.class, LeScannerActivity.class, LegacyScannerActivity.class)) {
            BaseBluetoothScannerActivity activity = start(type, false);
            assertEquals("Pick a device", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
            assertTrue(menu.findItem(R.id.menu_stop).isVisible());
            assertFalse(menu.findItem(R.id.menu_scan).isVisible());

            BluetoothDevice found = device("00:11:22:33:44:03", "Buds", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES);
            // The legacy screen hears broadcasts. The other two get the result through every
            // registered LE callback, with callback type 1, RSSI -50 and timestamp 0.
            if (type == LegacyScannerActivity.class) {
                app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, found).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
            } else {
                for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                    callback.onScanResult(1, new ScanResult(found, ScanRecord.parseFromBytes(ADVERTISING), -50, 0));
                }
            }
            shadowOf(Looper.getMainLooper()).idle();

            RecyclerView list = list(activity);
            // Five rows: a header, the two bonded devices, a second header, and the found device.
            assertEquals(type.getSimpleName(), 5, list.getAdapter().getItemCount());
            assertEquals("Bonded devices", text(list, 0, R.id.tv_title));
            assertEquals("Available devices", text(list, 3, R.id.tv_title));
            // The order of the bonded devices is not fixed, so the expected icon is chosen from
            // each row's name.
            for (int position = 1; position <= 2; position++) {
                int expected = text(list, position, R.id.textview_name).equals("Phone")
                        ? R.drawable.device_type_phone : R.drawable.device_type_computer;
                assertEquals(expected, icon(list, position));
            }
            assertEquals("Buds", text(list, 4, R.id.textview_name));
            assertEquals(R.drawable.device_type_av, icon(list, 4));

            activity.onOptionsItemSelected(menu.findItem(R.id.menu_stop));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(menu.findItem(R.id.menu_scan).isVisible());
            assertFalse(menu.findItem(R.id.menu_stop).isVisible());

            list.findViewHolderForAdapterPosition(4).itemView.performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(found, result.getParcelableExtra("device"));
            // Only the LE-based screens return advertising data: the local name "Buds", the HOGP
            // flag from UUID 0x1812, and the whole 10-byte record.
            boolean advertised = type != LegacyScannerActivity.class;
            assertEquals(advertised ? "Buds" : null, result.getStringExtra("localName"));
            assertEquals(advertised, result.getBooleanExtra("device_hogp", false));
            assertEquals(advertised ? 10 : -1, advertised ? result.getByteArrayExtra("scanRecord").length : -1);
            closeAll();
        }
    }

    @Test
    public void aListedDeviceFoundAgainUnderANewNameShowsIt() {
        LegacyScannerActivity activity = start(LegacyScannerActivity.class, false);
        BluetoothDevice buds = device("00:11:22:33:44:03", "Buds", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES);
        BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:01");
        // The phone is bonded, so its row sits in the bonded section while the new device is found
        // in the available section.
        shadowOf(phone).setBondState(BluetoothDevice.BOND_BONDED);
        // The first pass uses the original names and the second adds " 2". Each row must show the
        // newest name.
        for (String suffix : Arrays.asList("", " 2")) {
            for (BluetoothDevice found : Arrays.asList(buds, phone)) {
                String name = (found == buds ? "Buds" : "Phone") + suffix;
                shadowOf(found).setName(name);
                app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, found).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView list = list(activity);
                // The name must appear in one of the bonded rows or in the first available row.
                assertTrue(name, Arrays.asList(text(list, 1, R.id.textview_name), text(list, 2, R.id.textview_name),
                        text(list, 4, R.id.textview_name)).contains(name));
            }
        }
        closeAll();
    }

    @Test
    public void bluetoothOffAsksToEnableItAndScansOnceItIsOn() {
        // Disabled before the screen starts, so the screen asks to enable Bluetooth instead of
        // scanning.
        shadowOf(adapter).setEnabled(false);
        LeScannerActivity activity = start(LeScannerActivity.class, false);

        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        RecyclerView list = list(activity);
        // Only two rows, with "No devices found" at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("No devices found", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        shadowOf(adapter).setEnabled(true);
        // The STATE_ON broadcast starts a scan, and the bonded devices appear, giving five rows.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.presenter.isScanning());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void filterItemOpensItsPageAndTheStoredSettingsReachTheParams() {
        // The UUID is invalid for the first pass. The start of the next iteration relies on the
        // same value, which is restored at the end.
        ScannerSettings.instance.edit()
                .putString("rtk_edittext_bt_scan_filter_name", "Buds")
                .putString("rtk_edittext_bt_scan_filter_address", "aa:bb:cc:dd:ee:ff")
                .putString("rtk_edittext_bt_scan_filter_uuid", "not-a-uuid").commit();
        for (Class<? extends BaseBluetoothScannerActivity> type : Arrays.asList(LeScannerActivity.class, LegacyScannerActivity.class)) {
            BaseBluetoothScannerActivity activity = start(type, true);
            // The invalid UUID adds no service filter, leaving one filter.
            assertEquals(1, activity.getScannerParams().getScanFilters().size());
            activity.onOptionsItemSelected(((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar))
                    .getMenu().findItem(R.id.menu_scan_filter));
            // The filter menu item opens the settings page for a result.
            Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;

            ActivityController<ScannerSettingsActivity> pageController =
                    Robolectric.buildActivity(ScannerSettingsActivity.class, settings).setup();
            ScannerSettingsActivity page = pageController.get();
            Class<?> expected = type == LeScannerActivity.class
                    ? LeScannerFilterPreferenceFragment.class : ScannerFilterPreferenceFragment.class;
            assertEquals(expected, page.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getClass());
            shadowOf(Looper.getMainLooper()).idle();
            pageController.pause().stop().destroy();

            // With the RSSI entry removed and a valid UUID stored, even a canceled result makes
            // the screen reload its params from storage.
            ScannerSettings.instance.edit().remove("rtk_list_bt_scan_filter_rssi")
                    .putString("rtk_edittext_bt_scan_filter_uuid", "0000180f-0000-1000-8000-00805f9b34fb").commit();
            shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
            ScannerParams params = activity.getScannerParams();
            assertEquals("Buds", params.getNameFilter());
            // The address comes back upper-cased. The missing RSSI becomes -1000 and is written
            // back to storage.
            assertEquals("AA:BB:CC:DD:EE:FF", params.getAddressFilter());
            assertEquals(-1000, params.getRssiFilter());
            assertEquals("-1000", ScannerSettings.instance.getString("rtk_list_bt_scan_filter_rssi"));
            assertEquals(2, params.getScanFilters().size());
            assertEquals(ParcelUuid.fromString("0000180f-0000-1000-8000-00805f9b34fb"),
                    params.getScanFilters().get(1).getServiceUuid());
            assertNull(params.getScanFilters().get(0).getServiceUuid());
            // Restores the invalid UUID so the next screen type again starts with one filter.
            ScannerSettings.instance.edit().putString("rtk_edittext_bt_scan_filter_uuid", "not-a-uuid").commit();
            closeAll();
        }
    }
}
