/*
 * Lets the user rename one stored location or remove it. onCreateView reads the location id from
 * the arguments, loads that location from the application, fills the name field and asks for the
 * keyboard 100 ms later. The save button, the host activity's back handling and onPause all call
 * save, which writes the name and passes the location to the activity's updateLocation. The cancel
 * button instead passes it to deleteLocation. The removed flag is set before deletion so that
 * onPause does not save a location that is already gone.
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

import app.ui.binding.FragmentLocationEditBinding;
import ui.fragment.LocationFragment;
import app.model.Location;

public class EditLocationFragment extends LocationFragment {
    private FragmentLocationEditBinding binding;
    private Location location;
    private boolean removed;

    /**
     * Runs 100 ms after onCreateView asks for focus, so the input is in place when the keyboard is
     * requested. It does nothing once the host activity is gone.
     */
    private void showKeyboard() {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.nameInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void onSaveClicked(View v) {
        save();
    }

    /**
     * Bound to the header's cancel button, this hides the keyboard and removes the location
     * through the activity. removed is set first, so the onPause that follows the removal skips
     * save.
     */
    private void onCancelClicked(View v) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.nameInput.getWindowToken(), 0);
            removed = true;
            activity.deleteLocation(location);
        }
    }

    /**
     * The id goes into the arguments bundle under the same key LocationActivity uses for its extra
     * and its result, and onCreateView reads it back.
     */
    public static EditLocationFragment newInstance(long locationId) {
        EditLocationFragment fragment = new EditLocationFragment();
        Bundle args = new Bundle();
        args.putLong("extra_name_location_id", locationId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty name is refused with a toast and the location is left unchanged, but a name of only
     * spaces passes this check. Otherwise the name is set on the in-memory location first, and the
     * activity then persists it and pops this fragment.
     */
    void save(){
        if (binding.nameInput.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Location can't be empty", Toast.LENGTH_LONG).show();
            return;
        }

        location.setName(binding.nameInput.getText().toString());
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.nameInput.getWindowToken(), 0);
            activity.updateLocation(location);
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen also stores the current name, unless the location was removed.
        if (!removed) {
            save();
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLocationEditBinding.inflate(inflater);

        // Without arguments the id falls back to 0, the value the list uses for no location.
        long locationId = getArguments() != null ? getArguments().getLong("extra_name_location_id") : 0;
        // The id is expected to name a stored location, since its name is read right away.
        location = MyApplication.getInstance().getLocationById(locationId);

        binding.header.title.setText(R.string.title_activity_location);
        binding.nameInput.setText(location.getName());
        binding.nameInput.setFocusable(true);
        binding.nameInput.setFocusableInTouchMode(true);
        binding.nameInput.requestFocus();
        binding.nameInput.postDelayed(this::showKeyboard, 100);
        binding.header.saveButton.setOnClickListener(v -> onSaveClicked(v));
        binding.header.cancelButton.setOnClickListener(v -> onCancelClicked(v));

        return binding.getRoot();
    }
}
