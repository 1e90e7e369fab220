/*
 * Base for fragments hosted by LocationActivity; onCreate casts and keeps the host so subclasses
 * can call its location methods.
 */
package com.fenravel.thermoplus.thermometer.location;

import android.os.Bundle;

import com.fenravel.thermoplus.BaseFragment;

public class BaseLocationFragment extends BaseFragment {

    protected LocationActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (LocationActivity) getActivity();
    }
}
