/*
 * Feeds a RecyclerView with Bluetooth devices in two sections, bonded devices first and then
 * available ones, each under a header row. addDevice and setDevices fill the two lists, may sort
 * them by signal strength, and call notifyDataSetChanged. getItemCount, getItemViewType and
 * getItem then map each flat row position onto a header, a device or an empty placeholder using
 * the same layout rules, so those three must change together. onCreateViewHolder inflates one
 * holder per row kind, and onBindViewHolder fills device rows with name, class icon, address and
 * signal level. Tapping a device row passes its device to the listener given at construction.
 */
package com.realsil.sdk.support.scanner;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.realsil.sdk.core.bluetooth.impl.BluetoothClassImpl;
import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;

import com.realsil.bbpro.tts.R;

import app.support.StringIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public final class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the empty kind appears only as the last row, when no available devices
     * exist.
     */
    private static final int VIEW_TYPE_CATEGORY = 0;
    private static final int VIEW_TYPE_DEVICE = 1;
    private static final int VIEW_TYPE_EMPTY = 2;
    /**
     * Profile codes passed to BluetoothClassImpl.doesClassMatch when the major class has no icon
     * of its own; they are tried in the order headset, A2DP, HID.
     */
    private static final int PROFILE_HEADSET = 0;
    private static final int PROFILE_A2DP = 1;
    private static final int PROFILE_HID = 3;
    public final Context context;
    public final LayoutInflater inflater;
    public final OnDeviceClickListener listener;
    /**
     * Devices with isBonded set, shown first and only when non-empty; the raw list holds
     * ExtendedBluetoothDevice entries, cast back when read.
     */
    public ArrayList bondedDevices = new ArrayList<>();
    /**
     * Devices without isBonded; their header is always counted, with an empty placeholder row when
     * the list is empty or null.
     */
    public ArrayList availableDevices = new ArrayList<>();

    /**
     * Set only by setDevices; while false, sortDevices leaves both lists in insertion order.
     */
    public boolean sortEnabled = false;

    public DeviceListAdapter(final Context context, final OnDeviceClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        // Each section counts its devices plus one header row. Example: 2 bonded and 3 available
        // give 3 + 4 = 7 rows: header, 2 bonded, header, 3 available. No available devices give
        // their header and the empty row.
        int bondedCount = bondedDevices != null ? bondedDevices.size() + 1 : 1;
        int availableCount = availableDevices != null && !availableDevices.isEmpty() ? availableDevices.size() + 1 : 2;
        // no bonded devices: only the available section is counted
        if (bondedCount == 1)
            return availableCount;

        return bondedCount + availableCount;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0)
            return VIEW_TYPE_CATEGORY;
        // The available header follows the last bonded row: with 2 bonded devices it sits at
        // position 3. With no bonded devices, position 0 is the only header.
        if (!bondedDevices.isEmpty() && position == bondedDevices.size() + 1)
            return VIEW_TYPE_CATEGORY;
        // The placeholder only ever takes the final row, and only when no available device exists.
        if (position == getItemCount() - 1 && availableDevices.isEmpty())
            return VIEW_TYPE_EMPTY;
        return VIEW_TYPE_DEVICE;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's own type, fixed when onCreateViewHolder built it; empty rows
        // need no binding.
        final int itemViewType = holder.getItemViewType();
        if (itemViewType == VIEW_TYPE_CATEGORY) {
            if (position == 0) {
                ((CategoryHolder) holder).titleView.setText((String) getItem(position));
            } else {
                ((CategoryHolder) holder).titleView.setText((String) getItem(position));
            }
        } else if (itemViewType == VIEW_TYPE_DEVICE) {
            final DeviceHolder deviceHolder = (DeviceHolder) holder;
            // getItem returns an ExtendedBluetoothDevice for any device position; the holder keeps
            // it so its click handler reports the device bound last.
            final ExtendedBluetoothDevice item = (ExtendedBluetoothDevice) getItem(position);
            final BluetoothDevice device = item.device;
            deviceHolder.device = item;

            final String name = device.getName();
            if (!TextUtils.isEmpty(name))
                deviceHolder.nameView.setText(name);
            else
                deviceHolder.nameView.setText(StringIds.unknown_device);
            final BluetoothClass bluetoothClass = device.getBluetoothClass();
            // Without a reported class the type icon is cleared.
            if (bluetoothClass != null) {
                // Known major classes pick a fixed icon; any other major class falls through to
                // profile matching in the default branch.
                switch (bluetoothClass.getMajorDeviceClass()) {
                    case BluetoothClass.Device.Major.COMPUTER:
                        deviceHolder.typeIcon.setImageResource(R.drawable.device_type_computer);
                        break;
                    case BluetoothClass.Device.Major.PHONE:
                        deviceHolder.typeIcon.setImageResource(R.drawable.device_type_phone);
                        break;
                    case BluetoothClass.Device.Major.NETWORKING:
                        deviceHolder.typeIcon.setImageResource(R.drawable.device_type_network);
                        break;
                    case BluetoothClass.Device.Major.AUDIO_VIDEO:
                        deviceHolder.typeIcon.setImageResource(R.drawable.device_type_av);
                        break;
                    case BluetoothClass.Device.Major.HEALTH:
                        deviceHolder.typeIcon.setImageResource(R.drawable.device_type_health);
                        break;
                    case BluetoothClass.Device.Major.PERIPHERAL:
                        deviceHolder.typeIcon.setImageResource(R.drawable.ic_bt_misc_hid);
                        break;
                    case BluetoothClass.Device.Major.IMAGING:
                        deviceHolder.typeIcon.setImageResource(R.drawable.device_type_imaging);
                        break;
                    case BluetoothClass.Device.Major.WEARABLE:
                        deviceHolder.typeIcon.setImageResource(R.drawable.device_type_wear);
                        break;
                    case BluetoothClass.Device.Major.TOY:
                        deviceHolder.typeIcon.setImageResource(R.drawable.device_type_toy);
                        break;
                    default:
                        // No dedicated major icon: check the headset profile, then A2DP, then HID,
                        // and fall back to the unknown icon.
                        if (BluetoothClassImpl.doesClassMatch(bluetoothClass, PROFILE_HEADSET)) {
                            deviceHolder.typeIcon.setImageResource(R.drawable.ic_bt_headset_hfp);
                        } else if (BluetoothClassImpl.doesClassMatch(bluetoothClass, PROFILE_A2DP)) {
                            deviceHolder.typeIcon.setImageResource(R.drawable.ic_bt_headphones_a2dp);
                        } else if (BluetoothClassImpl.doesClassMatch(bluetoothClass, PROFILE_HID)) {
                            deviceHolder.typeIcon.setImageResource(R.drawable.ic_bt_misc_hid);
                        } else {
                            deviceHolder.typeIcon.setImageResource(R.drawable.device_type_unknown);
                        }
                        break;
                }
            } else {
                deviceHolder.typeIcon.setImageDrawable(null);
            }
            deviceHolder.addressView.setText(device.getAddress());

            // Bonded entries never show a signal icon, whatever their stored RSSI.
            if (item.isBonded) {
                deviceHolder.rssiIcon.setVisibility(View.INVISIBLE);
            } else {
                final int rssi = item.rssi;
                // -1000 means no RSSI value
                if (rssi != -1000) {
                    // Maps RSSI from -127 dBm to -20 dBm onto level 0 to 100; for -60 dBm, 100 *
                    // 67 / 147 = 45.58, truncated to 45. Values above -20 give levels over 100,
                    // and values below -127 give negative levels.
                    final int rssiPercent = (int) (100.0f * (127.0f + rssi) / (127.0f + 20.0f));
                    deviceHolder.rssiIcon.setImageLevel(rssiPercent);
                    deviceHolder.rssiIcon.setVisibility(View.VISIBLE);
                } else
                    deviceHolder.rssiIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Returns null for any view type other than the three declared ones.
        switch (viewType) {
            case VIEW_TYPE_CATEGORY:
                return new CategoryHolder(inflater.inflate(R.layout.rtksdk_scanner_category, parent, false));
            case VIEW_TYPE_EMPTY:
                return new EmptyHolder(inflater.inflate(R.layout.rtksdk_scanner_empty, parent, false));
            case VIEW_TYPE_DEVICE:
                return new DeviceHolder(inflater.inflate(R.layout.rtksdk_scanner_device, parent, false));
        }
        return null;
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder holder) {
        // do nothing
    }

    /**
     * Sorts the given list in place, strongest signal first, only when sortEnabled; null or empty
     * lists are left alone. It does not notify the view itself.
     */
    public final void sortDevices(List<ExtendedBluetoothDevice> devices) {
        if (!sortEnabled)
            return;

        if (devices != null && devices.size() >= 1) {
            Collections.sort(devices, new RssiComparator());
        }
    }

    public final void addDevice(final ExtendedBluetoothDevice device) {

        // whether it is bonded
        int index = -1;
        // Routes the device to one list by isBonded; the two branches are otherwise identical.
        // contains and indexOf find a repeat as the entry equal to the new one by
        // ExtendedBluetoothDevice.equals.
        if (device.isBonded) {
            if (bondedDevices == null) {
                bondedDevices = new ArrayList<>();
            }
            // first check whether not added before
            if (!bondedDevices.contains(device)) {
                // A new device is appended and the whole list refreshed before sorting.
                bondedDevices.add(device);
                notifyDataSetChanged();
            } else {
                index = bondedDevices.indexOf(device);
                if (index >= 0) {
                    // already on the list, update name and RSSI
                    final ExtendedBluetoothDevice previousDevice = (ExtendedBluetoothDevice) bondedDevices.get(index);

                    // An existing entry is updated only when its name or scan record bytes differ;
                    // a change of RSSI alone leaves the stored entry, old RSSI included, untouched
                    // and triggers no refresh.
                    final boolean needNotify =
                            !Objects.equals(previousDevice.name, device.name) ||
                                    !Arrays.equals(previousDevice.scanRecord, device.scanRecord);
                    if (needNotify) {
                        // Copies the fields into the stored object rather than replacing it, so
                        // the list keeps its original instance.
                        previousDevice.name = device.name;
                        previousDevice.rssi = device.rssi;
                        previousDevice.device = device.device;
                        previousDevice.scanRecord = device.scanRecord;
                        notifyDataSetChanged();
                    }
                }
            }
            // Re-sorts the bonded list after every add or update attempt when sorting is on.
            sortDevices(bondedDevices);
        } else {

            if (availableDevices == null) {
                availableDevices = new ArrayList<>();
            }

            // first check whether not added before
            if (!availableDevices.contains(device)) {
                availableDevices.add(device);
                notifyDataSetChanged();
            } else {
                index = availableDevices.indexOf(device);
                if (index >= 0) {
                    // already on the list, update name and RSSI
                    final ExtendedBluetoothDevice previousDevice = (ExtendedBluetoothDevice) availableDevices.get(index);

                    final boolean needNotify =
                            !Objects.equals(previousDevice.name, device.name) ||
                                    !Arrays.equals(previousDevice.scanRecord, device.scanRecord);
                    if (needNotify) {
                        previousDevice.name = device.name;
                        previousDevice.rssi = device.rssi;
                        previousDevice.device = device.device;
                        previousDevice.scanRecord = device.scanRecord;
                        notifyDataSetChanged();
                    }
                }
            }
            sortDevices(availableDevices);
        }
    }

    /**
     * Maps a row position back to its header string or device, mirroring getItemViewType. With 2
     * bonded devices, bondedCount is 3: position 0 is the bonded header, 1 and 2 are bonded
     * devices, 3 is the available header, and position 4 returns availableDevices.get(0).
     */
    public final Object getItem(final int position) {
        // With no bonded devices the bonded section disappears and position 0 is the available
        // header; onBindViewHolder never looks up the empty placeholder's position here.
        if (bondedDevices.isEmpty()) {
            if (position == 0)
                return context.getString(StringIds.rtksdk_scanner_subtitle_available_devices);

            return availableDevices.get(position - 1);
        }

        final int bondedCount = bondedDevices.size() + 1;
        if (position == 0)
            return context.getString(StringIds.rtksdk_scanner_subtitle_bonded_devices);
        if (position < bondedCount)
            return bondedDevices.get(position - 1);
        if (position == bondedCount)
            return context.getString(StringIds.rtksdk_scanner_subtitle_available_devices);
        return availableDevices.get(position - bondedCount - 1);
    }

    /**
     * Replaces both lists with the given devices, split by isBonded, and drops any entry equal to
     * one already added; a null list leaves both sections empty. The sort flag set here also
     * governs later addDevice calls.
     */
    public final void setDevices(final List<ExtendedBluetoothDevice> devices, boolean sort) {
        sortEnabled = sort;
        if (bondedDevices != null) {
            bondedDevices.clear();
        } else {
            bondedDevices = new ArrayList<>();
        }
        if (availableDevices != null) {
            availableDevices.clear();
        } else {
            availableDevices = new ArrayList<>();
        }

        if (devices != null) {

            for (ExtendedBluetoothDevice item : devices) {
                if (item.isBonded) {
                    if (!bondedDevices.contains(item)) {
                        bondedDevices.add(item);
                    }
                } else {
                    if (!availableDevices.contains(item)) {
                        availableDevices.add(item);
                    }
                }
            }
            sortDevices(bondedDevices);
            sortDevices(availableDevices);
        }
        // One refresh covers the clear, the refill and the sorts, and runs even for a null list.
        notifyDataSetChanged();
    }

    /**
     * Receives the device of a tapped row from DeviceHolder's click handler.
     */
    public interface OnDeviceClickListener {
        void onDeviceSelected(ExtendedBluetoothDevice device);
    }

    public static final class CategoryHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public CategoryHolder(final View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public static final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Orders devices by descending RSSI.
     */
    public static final class RssiComparator implements Comparator {

        @Override
        public final int compare(Object first, Object second) {
            ExtendedBluetoothDevice d1 = (ExtendedBluetoothDevice) first;
            ExtendedBluetoothDevice d2 = (ExtendedBluetoothDevice) second;

            // Subtracts in reverse order for descending RSSI: for d1 at -40 and d2 at -70, -70 -
            // (-40) = -30, so d1 sorts first.
            return d2.getRssi() - d1.getRssi();
        }
    }

    public final class DeviceHolder extends RecyclerView.ViewHolder {
        public final TextView addressView;
        public final ImageView typeIcon;
        public final TextView nameView;
        public final ImageView rssiIcon;
        /**
         * Set by onBindViewHolder for device rows; null until the first bind, and a tap then does
         * nothing.
         */
        public ExtendedBluetoothDevice device;

        public DeviceHolder(final View itemView) {
            super(itemView);

            typeIcon = itemView.findViewById(R.id.ivDeviceType);
            nameView = itemView.findViewById(R.id.textview_name);
            TextView typeView = itemView.findViewById(R.id.textview_type);
            rssiIcon = itemView.findViewById(R.id.rssi);
            addressView = itemView.findViewById(R.id.textview_address);
            // The type text view is hidden; the device kind is shown only through typeIcon.
            typeView.setVisibility(View.INVISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Reads device at tap time, so a recycled holder reports whichever device it
                    // was bound to last.
                    if (device != null) {
                        final DeviceListAdapter adapter = DeviceListAdapter.this;
                        if (adapter.listener != null) {
                            adapter.listener.onDeviceSelected(device);
                        }
                    }
                }
            });
        }

    }
}
