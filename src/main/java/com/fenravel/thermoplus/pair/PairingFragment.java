/*
 * Pairing screen whose two buttons share one handler that calls the host PairActivity: the
 * toolbar's right button stops the scan, and tvDiscover opens the device list.
 */
package com.fenravel.thermoplus.pair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.databinding.FragmentPairingBinding;

public class PairingFragment extends BasePairFragment {

    private FragmentPairingBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPairingBinding.inflate(inflater);
        binding.include.tvRight.setOnClickListener(this::onViewClicked);
        binding.tvDiscover.setOnClickListener(this::onViewClicked);
        return binding.getRoot();
    }

    public void onViewClicked(View view) {
        // Dispatches on view ID; a click from any other view matches no case and does nothing.
        switch (view.getId()) {
            case R.id.tvRight:
                mPairActivity.stopScan();
                break;
            case R.id.tvDiscover:
                mPairActivity.showDeviceList();
                break;
        }
    }
}
