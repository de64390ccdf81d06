package device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BumblebeeCallback;
import com.realsil.sdk.core.logger.ZLogger;

/**
 * Knows the earbuds that the phone is connected to, through its own BeeProManager reference, which the
 * main screen sets on first use. initialize(context) creates the instance at the app's start.
 */
public final class DeviceSelectManager {
    public static volatile DeviceSelectManager instance;

    public final Context context;
    public BeeProManager beeProManager;
    public final BumblebeeCallback managerCallback = new BumblebeeCallback() {
        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int newState, int cause) {
            ZLogger.v("onConnectionStateChanged: " + newState + ", cause=" + cause);
        }
    };

    private DeviceSelectManager(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (DeviceSelectManager.class) {
                if (instance == null) {
                    instance = new DeviceSelectManager(context.getApplicationContext());
                }
            }
        }
    }
}
