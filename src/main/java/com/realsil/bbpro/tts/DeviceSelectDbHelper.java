/*
 * Keeps picked devices in a SQLite table keyed by address, with a name and a 0/1 selected flag.
 * One lazily built helper, made from DeviceSelectManager's context, serves the static methods.
 * resetSelected clears every flag and addOrUpdate writes one device's row whole, so calling
 * resetSelected and then addOrUpdate for the chosen device leaves only that row selected.
 */
package com.realsil.bbpro.tts;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;

import device.DeviceSelectManager;

/**
 * The store of the devices picked on the main screen, one row an address, with the one selected now.
 */
public final class DeviceSelectDbHelper extends SQLiteOpenHelper {
    static DeviceSelectDbHelper instance;

    private DeviceSelectDbHelper(Context context) {
        super(context, "device_select.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // address is the primary key, which is what makes a second write for the same address
        // replace its row instead of adding one.
        db.execSQL("CREATE TABLE devices (address TEXT PRIMARY KEY, name TEXT, selected INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized so that two threads cannot each build a helper; DeviceSelectManager.instance
     * must already exist, or the first call fails with NullPointerException.
     */
    public static synchronized DeviceSelectDbHelper getInstance() {
        if (instance == null) {
            instance = new DeviceSelectDbHelper(DeviceSelectManager.instance.context);
        }
        return instance;
    }

    /**
     * No device is selected afterwards.
     */
    public static void resetSelected() {
        ContentValues values = new ContentValues();
        values.put("selected", 0);
        // A null where clause updates every row; on an empty table nothing changes.
        getInstance().getWritableDatabase().update("devices", values, null, null);
    }

    public static void addOrUpdate(ExtendedBluetoothDevice device) {
        ContentValues values = new ContentValues();
        values.put("address", device.getDeviceAddress());
        values.put("name", device.name);
        values.put("selected", device.isSelected() ? 1 : 0);
        // CONFLICT_REPLACE removes the old row with this address and inserts the new one, so name
        // and selected are both overwritten; a null name is stored as NULL.
        getInstance().getWritableDatabase().insertWithOnConflict("devices", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
