/*
 * Shows discovered devices in a RecyclerView, one row per Device in the list given to the
 * constructor. Each row shows a title built from the device MAC and a state description. A tap on
 * a row is forwarded, with that row's adapter position, to the listener set through
 * setOnItemClickListener.
 */
package com.fenravel.thermoplus.pair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;
import app.model.Device;
import app.util.AppLogger;

import java.util.List;

public class DeviceDiscoverAdapter extends RecyclerView.Adapter {

    private static final String TAG = "DeviceAdapter";

    /**
     * Held by reference, not copied, and getData returns the same list, so a caller can add
     * devices to it and then notify this adapter to show them.
     */
    private final List<Device> devices;

    /**
     * Set by the owning fragment; onClick forwards every row tap to it.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public List<Device> getData() {
        return devices;
    }

    public DeviceDiscoverAdapter(List<Device> devices) {
        this.devices = devices;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_discover_item, parent, false);
        return new DeviceDiscoverViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppLogger.info(TAG, "onBindViewHolder: " + position);
        Device device = devices.get(position);
        DeviceDiscoverViewHolder deviceHolder = (DeviceDiscoverViewHolder) holder;

        // The MAC is upper-cased after a fixed prefix, so a MAC of "a4c1" shows as "ThermoBeacon
        // A4C1".
        deviceHolder.tvName.setText("ThermoBeacon " + device.getDeviceMac().toUpperCase());
        // The model decoded from the advert.
        deviceHolder.tvType.setText(device.describeState());


    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class DeviceDiscoverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName, tvType;

        public DeviceDiscoverViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvType = (TextView) itemView.findViewById(R.id.tvType);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return -1 (RecyclerView.NO_POSITION) while the row is being
            // removed or relaid out, so listeners must check for it, as PairingDiscoverFragment
            // does.
            itemClickListener.onItemClick(view, getAdapterPosition());
        }


    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
