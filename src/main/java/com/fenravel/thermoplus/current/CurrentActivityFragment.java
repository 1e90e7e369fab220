/*
 * Inflates fragment_current and sends taps on its add button to the host activity's addDevice.
 */
package com.fenravel.thermoplus.current;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenravel.thermoplus.R;

public class CurrentActivityFragment extends Fragment {
    private CurrentActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current, container, false);
        view.findViewById(R.id.fabAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CurrentActivityFragment.this.activity.addDevice();
            }
        });
        // Set after the listener is attached, which works because the listener reads the field
        // only when tapped; the cast fails if the host is not a CurrentActivity.
        this.activity = (CurrentActivity) super.getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.activity = null;
    }
}
