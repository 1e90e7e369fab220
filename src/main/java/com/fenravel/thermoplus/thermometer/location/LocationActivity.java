/*
 * Hosts the screen where one thermometer's location is picked, added, renamed or removed. launch
 * passes a location id and a device serial. onCreate loads every location into a list shared with
 * the fragments, looks up the device and its session record, and shows LocationListFragment. The
 * list fragment calls selectLocation, showAddLocationPopup and showEditFragment, while the edit
 * fragment calls updateLocation or deleteLocation. Each of those two writes through the
 * application, updates the shared list, refreshes the list and pops the edit fragment, and the
 * editing flag blocks list clicks while that fragment is on top.
 */
package com.fenravel.thermoplus.thermometer.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.R;

import app.ui.binding.ActivityLocationBinding;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.Location;
import app.util.AppLogger;

import java.util.List;

public class LocationActivity extends BasePermissionActivity {
    private ActivityLocationBinding binding;
    /**
     * This is the same list object the list fragment and adapter read, so in-place changes made
     * here show up after refresh.
     */
    private List<Location> locations;
    private DeviceRecord device;
    private Device thermometer;
    private LocationListFragment locationListFragment;
    private EditLocationFragment editFragment;
    private PopupWindow addLocationPopup;
    /**
     * True from showEditFragment until the edit is updated, deleted or saved by back, and
     * LocationListFragment ignores row clicks while it is set.
     */
    private boolean editing = false;

    /**
     * A name that is blank after trimming is refused with a toast, and the popup stays open. A
     * failed save is logged as a duplicate name, and the popup closes either way. The shared list
     * only grows when saveLocation returns normally.
     */
    private void addLocation(EditText nameInput, View v) {
        if (addLocationPopup != null) {
            if (nameInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(v.getContext(), "can not be empty!", Toast.LENGTH_SHORT).show();
            } else {
                Location newLocation = new Location(nameInput.getText().toString());
                try {
                    application.saveLocation(newLocation);
                    locations.add(newLocation);
                    locationListFragment.refresh();
                } catch (Exception e) {
                    AppLogger.errorWithException(className, "", new Exception("locationName must be unique"));
                }
                addLocationPopup.dismiss();
            }
        }
    }

    private void dismissPopup(View v) {
        if (addLocationPopup != null) {
            addLocationPopup.dismiss();
        }
    }

    /**
     * Dismiss listener of the add popup, which undoes the 0.5 alpha set when the popup opened.
     */
    private void restoreWindowAlpha() {
        setWindowAlpha(1.0f);
    }

    private void showKeyboard(EditText nameInput) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The extras use the keys onCreate reads, and the mac string is looked up as a device serial.
     */
    public static void launch(Context context, long locationId, String thermometerMac) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("extra_name_location_id", locationId);
        intent.putExtra("extra_name_device_mac", thermometerMac);
        context.startActivity(intent);
    }

    /**
     * Builds a new popup on each call and keeps it in addLocationPopup, which addLocation and
     * dismissPopup act on. The window is dimmed to 0.5 before the popup is shown, and the dismiss
     * listener restores it. Focus and the delayed keyboard request work as in
     * EditLocationFragment.
     */
    void showAddLocationPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_location_edit, null, false);
        EditText nameInput = contentView.findViewById(R.id.name_input);
        nameInput.setHint(R.string.hint_location);

        contentView.findViewById(R.id.save_button).setOnClickListener(v -> addLocation(nameInput, v));
        contentView.findViewById(R.id.cancel_button).setOnClickListener(this::dismissPopup);

        addLocationPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addLocationPopup.setContentView(contentView);
        setWindowAlpha(0.5f);
        addLocationPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示PopupWindow
        addLocationPopup.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
        addLocationPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        addLocationPopup.setOnDismissListener(this::restoreWindowAlpha);

        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        nameInput.requestFocus();
        nameInput.postDelayed(() -> showKeyboard(nameInput), 100);
    }

    /**
     * Clears the settings id if it points at this location, deletes the location and drops it from
     * the list. It then detaches every device that had it: each device gets location id 0, and its
     * session record, if found, gets an empty location name. popBackStack then removes the edit
     * fragment that asked for the deletion.
     */
    void deleteLocation(Location location) {
        if (application.getSettingsId() == location.getLocationId()){
            application.setSettingsId(0L);
        }
        application.deleteLocationAsync(location);
        locations.remove(location);
        locationListFragment.refresh();

        List<Device> devices = application.getDevicesByLocation(location.getLocationId());
        for (Device device: devices) {
            device.setLocationId(0);
            DeviceRecord deviceRecord = application.getSessionById(device.getSessionId());
            if (deviceRecord != null){
                deviceRecord.setDeviceLocation("");
                application.updateSession(deviceRecord);
            }
            application.updateDeviceAsync(device);
        }

        editing = false;

        getSupportFragmentManager().popBackStack();
    }

    /**
     * Adds the edit fragment over the list in the same container, on the back stack. Two fragments
     * are then present, which the back handler in onCreate checks for.
     */
    void showEditFragment(long locationId) {
        editFragment = EditLocationFragment.newInstance(locationId);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, editFragment)
                .addToBackStack(null)
                .commit();
        editing = true;
    }

    List<Location> getLocations() {
        return locations;
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Stores the choice on the device and copies the device's location name into its session
     * record when there is one. The id, with 0 meaning no location, is returned as the activity
     * result.
     */
    void selectLocation(long locationId) {
        thermometer.setLocationId(locationId);
        if (device != null) {
            device.setDeviceLocation(thermometer.getLocationName());
            application.updateSession(device);
        }
        application.updateDeviceAsync(thermometer);
        Intent intent = new Intent();
        intent.putExtra("extra_name_location_id", locationId);
        setResult(RESULT_OK, intent);
    }

    /**
     * Persists the renamed location, swaps it into the shared list by id and gives the new name to
     * the session records of devices at that location. Any exception is logged as a uniqueness
     * failure. In every case the edit fragment is popped and editing is cleared.
     */
    void updateLocation(Location location) {
        try {
            application.updateLocation(location);
            for (int i = 0; i < locations.size(); i++) {
                if (locations.get(i).getLocationId().equals(location.getLocationId())) {
                    locations.set(i, location);
                    locationListFragment.refresh();
                    break;
                }
            }

            List<Device> devices = application.getDevicesByLocation(location.getLocationId());
            for (Device device: devices) {
                DeviceRecord deviceRecord = application.getSessionById(device.getSessionId());
                if (deviceRecord != null){
                    deviceRecord.setDeviceLocation(location.getName());
                    application.updateSession(deviceRecord);
                }
            }

        } catch (Exception e) {
            AppLogger.errorWithException(className, "", new Exception("locationName must be unique"));
        }
        getSupportFragmentManager().popBackStack();
        editing = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        locations = application.getAllLocations();
        // Defaults to 0L when the extra is missing, which the list shows as no location.
        long locationId = getIntent().getLongExtra("extra_name_location_id", 0L);
        thermometer = application.getDeviceBySerial(getIntent().getStringExtra("extra_name_device_mac"));
        if (thermometer == null) {
            // A missing device stops the activity at once, since selectLocation writes to it.
            throw new NullPointerException("attempt to operate a device that does not exist？");
        }
        device = application.getSessionById(thermometer.getSessionId());
        locationListFragment = LocationListFragment.newInstance(locationId);

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // with the edit fragment shown over the list, back saves the edit instead of leaving
                if (getSupportFragmentManager().getFragments().size() == 2 && editFragment != null) {
                    // save pops the edit fragment itself through updateLocation. An empty name
                    // leaves the fragment shown.
                    editFragment.save();
                    editing = false;
                } else {
                    // Back otherwise leaves the screen, and any result set by selectLocation goes
                    // back to the caller.
                    finish();
                }
            }
        });

        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, locationListFragment).commit();
    }
}
