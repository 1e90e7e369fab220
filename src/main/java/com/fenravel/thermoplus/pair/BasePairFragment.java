/*
 * Base class for the pairing-step fragments. In onCreate it casts the host activity to
 * PairActivity, so each subclass must run inside a PairActivity or creation throws
 * ClassCastException.
 */
package com.fenravel.thermoplus.pair;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenravel.thermoplus.BaseFragment;

public class BasePairFragment extends BaseFragment {
    protected PairActivity mPairActivity;
    protected String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPairActivity = (PairActivity) getActivity();
    }
}
