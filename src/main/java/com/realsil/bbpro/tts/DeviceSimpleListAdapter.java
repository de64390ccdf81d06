/*
 * Backs a RecyclerView with a growing list of Bluetooth devices. addDevice appends devices not yet
 * listed and tells the view about the one inserted row. onBindViewHolder fills a row's name and
 * address and attaches a click handler, and a click passes the holder, position and device to the
 * listener set through setOnDeviceSelectListener. Rows are never removed.
 */
package com.realsil.bbpro.tts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.realsil.sdk.core.bluetooth.scanner.ExtendedBluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The device picker's list: one row a device, name and address; a tap hands the device to the listener.
 */
public final class DeviceSimpleListAdapter extends RecyclerView.Adapter<DeviceSimpleListAdapter.ViewHolder> {
    /**
     * Private and only appended to, so a position, once bound, keeps pointing at the same device.
     */
    private final List<ExtendedBluetoothDevice> devices = new ArrayList<>();
    /**
     * May stay null, and clicks are then ignored.
     */
    private OnDeviceSelectListener onDeviceSelectListener;

    public interface OnDeviceSelectListener {
        void onDeviceSelect(ViewHolder holder, int position, ExtendedBluetoothDevice device);
    }

    public void setOnDeviceSelectListener(OnDeviceSelectListener listener) {
        onDeviceSelectListener = listener;
    }

    /**
     * Adds a device not listed yet; a device is one address.
     */
    public void addDevice(ExtendedBluetoothDevice device) {
        // A device that is already present is dropped without its row being refreshed, so a newer
        // name for it does not show.
        if (!devices.contains(device)) {
            devices.add(device);
            // The new item is last: with three devices already listed, it becomes position 3.
            notifyItemInserted(devices.size() - 1);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExtendedBluetoothDevice device = devices.get(position);
        holder.tvName.setText(device.name);
        holder.tvAddress.setText(device.getDeviceAddress());
        // A fresh listener is set on every bind because a recycled view may have shown another
        // device before.
        holder.itemView.setOnClickListener(v -> {
            if (onDeviceSelectListener != null) {
                // The position is read when the click happens rather than captured at bind time,
                // so it matches the row's current place in the list.
                int adapterPosition = holder.getBindingAdapterPosition();
                onDeviceSelectListener.onDeviceSelect(holder, adapterPosition, devices.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
        }
    }
}
