/*
 * Screen for renaming or deleting one saved location. newInstance stores the location ID in the
 * arguments, and onCreateView reads it back, fetches the Location from the application object,
 * pre-fills the input and raises the soft keyboard. The left header icon saves the edited name
 * through updateLocation and the right icon deletes the location, both handing the work to the
 * host LocationActivity.
 */
package com.fenravel.thermoplus.thermometer.location;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.databinding.LocationEditBinding;
import com.fenravel.thermoplus.entity.Location;

public class LocationEditFragment extends BaseLocationFragment {

    private LocationEditBinding binding;
    private long locationID;
    private Location location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = LocationEditBinding.inflate(inflater);

        // The key must match the one newInstance writes; without arguments getArguments() returns
        // null and this line fails.
        locationID = getArguments().getLong("extra_name_location_id");
        location = MyApplication.getInstance().getLocationByID(locationID);
        binding.include.tvTitle.setText(R.string.location);
        binding.etInput.setText(location.getLocationName());
        // The keyboard is only toggled when the field actually took focus.
        if (binding.etInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) mActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(1000, InputMethodManager.RESULT_SHOWN);
        }
        binding.include.ivLeft.setOnClickListener(this::onViewClicked);
        binding.include.ivRight.setOnClickListener(this::onViewClicked);
        return binding.getRoot();
    }

    public static LocationEditFragment newInstance(long locationId) {
        LocationEditFragment locationEditFragment = new LocationEditFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("extra_name_location_id", locationId);
        locationEditFragment.setArguments(bundle);
        return locationEditFragment;
    }

    void updateLocation() {
        // An empty name shows a toast and returns before the keyboard is hidden or anything is
        // saved.
        if (binding.etInput.getText().toString().length() == 0) {
            Toast.makeText(mActivity, "Location can't be empty", Toast.LENGTH_LONG).show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etInput.getWindowToken(), 0);
        // The Location loaded in onCreateView is renamed in place, and that same object is passed
        // to the activity.
        location.setLocationName(binding.etInput.getText().toString());
        mActivity.updateLocation(location);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                updateLocation();
                break;
            case R.id.ivRight:
                // Hides the keyboard before deletion, just as updateLocation does before saving.
                InputMethodManager  imm = (InputMethodManager) mActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.etInput.getWindowToken(), 0);
                mActivity.deleteLocation(location);
                break;
        }
    }
}
