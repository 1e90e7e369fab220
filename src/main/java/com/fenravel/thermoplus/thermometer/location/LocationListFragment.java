/*
 * Shows the location list for the host activity and turns row clicks into activity calls.
 * onCreateView takes the selected id from the arguments and the shared list from the activity, and
 * hands both to LocationAdapter. handleItemClick maps the adapter position back: 0 selects no
 * location, n + 1 opens the add popup and anything between selects locations[position − 1]. The
 * delete button on a location row opens the edit fragment instead. refresh is how the activity
 * redraws the list after changing it.
 */
package com.fenravel.thermoplus.thermometer.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;

import app.ui.binding.FragmentLocationListBinding;
import ui.fragment.LocationFragment;
import app.model.Location;

import java.util.List;

public class LocationListFragment extends LocationFragment {
    private List locations;
    private LocationAdapter adapter;
    private long selectedId;

    /**
     * Goes through the activity's back dispatcher, so this button gets the same save-or-finish
     * handling as system back.
     */
    private void onBackClicked(View v) {
        if (activity != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    private void handleItemClick(View v, int position) {
        // Clicks are ignored while the edit fragment is open.
        if (activity != null && activity.isEditing()) return;
        switch (v.getId()) {
            case R.id.item_content:
                // Updates both this fragment's id and the adapter's before redrawing, so the
                // selected icon moves at once.
                if (position == 0) {
                    selectedId = 0;
                    activity.selectLocation(0);
                    adapter.setSelectedId(selectedId);
                    refresh();
                } else if (position == locations.size() + 1) {
                    activity.showAddLocationPopup();
                } else {
                    selectedId = ((Location) locations.get(position - 1)).getLocationId();
                    activity.selectLocation(selectedId);
                    adapter.setSelectedId(selectedId);
                    refresh();
                }
                break;
            case R.id.delete_button:
                activity.showEditFragment(((Location) locations.get(position - 1)).getLocationId());
                break;
        }
    }

    public static LocationListFragment newInstance(long deviceLocationId) {
        LocationListFragment fragment = new LocationListFragment();
        Bundle args = new Bundle();
        args.putLong("extra_name_location_id", deviceLocationId);
        fragment.setArguments(args);
        return fragment;
    }

    void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLocationListBinding binding = FragmentLocationListBinding.inflate(inflater);
        binding.header.title.setText(R.string.title_activity_location);

        // Without arguments this is -1, so no row shows as selected unless a location has that id.
        selectedId = getArguments() != null ? getArguments().getLong("extra_name_location_id") : -1;
        // Shares the activity's list object, so the activity's add, remove and set calls appear
        // here after refresh.
        locations = activity != null ? activity.getLocations() : null;

        binding.header.backButton.setOnClickListener(v -> onBackClicked(v));
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new LocationAdapter(locations, getContext(), selectedId);
        adapter.setListener((v, position) -> handleItemClick(v, position));
        binding.list.setAdapter(adapter);

        return binding.getRoot();
    }
}
