/*
 * Lists the devices found by the host activity's scan and lets the user pick one to pair. The list
 * comes from mPairActivity.getDevices() and is shared by reference with the adapter, so the
 * activity can grow it and refresh the rows through getDeviceDiscoverAdapter. A row tap passes the
 * chosen Device to beforePair, and the toolbar's right button stops the scan.
 */
package com.fenravel.thermoplus.pair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenravel.thermoplus.databinding.FragmentPairingDiscoverBinding;
import app.model.Device;
import app.util.AppLogger;

import java.util.List;

public class PairingDiscoverFragment extends BasePairFragment {

    private FragmentPairingDiscoverBinding binding;

    private List<Device> devices;

    private DeviceDiscoverAdapter deviceDiscoverAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPairingDiscoverBinding.inflate(inflater);

        // initData must run before initAdapter, because the adapter is built from devices; in the
        // reverse order it would receive null and getItemCount would throw.
        initData();
        initAdapter();

        binding.rvDevice.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.rvDevice.setAdapter(deviceDiscoverAdapter);

        binding.include.tvRight.setOnClickListener(this::onViewClicked);
        return binding.getRoot();
    }

    private void initData() {
        devices = mPairActivity.getDevices();
    }

    private void initAdapter() {
        deviceDiscoverAdapter = new DeviceDiscoverAdapter(devices);

        deviceDiscoverAdapter.setOnItemClickListener(new DeviceDiscoverAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppLogger.info(TAG, "onItemClick: " + position);
                // -1 is RecyclerView.NO_POSITION, returned when the tapped row has no current
                // adapter position; such taps are ignored.
                if (position != -1) {
                    if (mPairActivity != null) {
                        mPairActivity.beforePair(devices.get(position), true);
                    }
                }
            }
        });
    }

    /**
     * A new adapter is built on every onCreateView, so this returns null before the first view is
     * created, and it returns the adapter for the current view only.
     */
    public DeviceDiscoverAdapter getDeviceDiscoverAdapter() {
        return deviceDiscoverAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onViewClicked(View view) {
        // Compares view identity against this binding's button, so only the current view's tvRight
        // stops the scan.
        if (view == binding.include.tvRight) {
            mPairActivity.stopScan();
        }
    }
}
