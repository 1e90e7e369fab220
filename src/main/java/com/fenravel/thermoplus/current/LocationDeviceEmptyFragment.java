/*
 * Inflates the location_device_empty layout and forwards taps on its vAddDevice view to addDevice
 * on the hosting CurrentActivity.
 */
package com.fenravel.thermoplus.current;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenravel.thermoplus.R;

public class LocationDeviceEmptyFragment extends Fragment {

  private static final String TAG = "LocationDeviceEmptyFragment";
  private CurrentActivity currentActivity;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.location_device_empty, container, false);
    view.findViewById(R.id.vAddDevice).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        currentActivity.addDevice();
      }
    });

    // Assigned after the listener is attached, which still works because clicks only arrive after
    // onCreateView returns; a host of any other type throws ClassCastException.
    currentActivity = (CurrentActivity) getActivity();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropped with the view so no activity reference outlives it.
    currentActivity =null;
  }


}
