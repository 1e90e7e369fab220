/*
 * Inflates the finished-step layout and routes a tap on its vFinished view to the host
 * PairActivity's openCurrentActivity. The host reference comes from BasePairFragment.onCreate,
 * which runs before onCreateView, so it is set by the time any click arrives.
 */
package com.fenravel.thermoplus.pair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenravel.thermoplus.databinding.FragmentPairFinishedBinding;

/**
 * The final pairing step, shown once the device is stored. It waits for the user to close the flow.
 */
public class PairFinishedFragment extends BasePairFragment {

    private FragmentPairFinishedBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPairFinishedBinding.inflate(inflater);
        binding.vFinished.setOnClickListener(this::onViewClicked);
        return binding.getRoot();
    }

    /**
     * Takes no arguments and sets nothing, so it is equivalent to the no-argument constructor the
     * framework uses when it recreates the fragment.
     */
    public static PairFinishedFragment getInstance() {
        PairFinishedFragment fragment = new PairFinishedFragment();

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onViewClicked(View view) {
        mPairActivity.openCurrentActivity();
    }
}
