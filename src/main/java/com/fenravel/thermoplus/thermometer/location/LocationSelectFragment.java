/*
 * List screen for choosing the current location. The starting selection arrives through the
 * arguments written by newInstance, and the rows come from the host activity's location list,
 * drawn by LocationAdapter. Clicking a row selects it or opens location creation, and the edit
 * icon opens editing, each by calling the host LocationActivity. dataChanged lets the activity ask
 * for a redraw after it changes locations.
 */
package com.fenravel.thermoplus.thermometer.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.databinding.LocationSelectBinding;
import com.fenravel.thermoplus.entity.Location;

import java.util.List;

public class LocationSelectFragment extends BaseLocationFragment {

    private LocationSelectBinding binding;

    private long locationID;// 0:no location set;

    private List<Location> locationList;
    private LocationAdapter locationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = LocationSelectBinding.inflate(inflater);
        binding.include.tvTitle.setText(R.string.location);

        locationID = getArguments().getLong("extra_name_location_id");
        // The adapter is built around this list, so dataChanged can only show changes that reach
        // this same list object.
        locationList = mActivity.getLocationList();

        binding.include.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        binding.rvLocation.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Adapter rows are offset from the list: row 0 is the no-location entry, rows 1..size map
        // to locationList.get(position - 1), and row size+1 adds a location; with three locations,
        // row 4 adds and row 2 picks locationList.get(1).
        locationAdapter = new LocationAdapter(locationList, getContext(), locationID);
        locationAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.vItem:
                        if (position == 0) {
                            //"No location set"
                            locationID = 0;
                            // The choice goes both to the activity and to the adapter, and a full
                            // notifyDataSetChanged rebinds every row so both the old and the new
                            // selection redraw.
                            mActivity.selectedLocation(locationID);
                            locationAdapter.setSelectedLocationID(locationID);
                            locationAdapter.notifyDataSetChanged();
                        } else if (position == locationList.size() + 2 - 1) {
                            //add location
                            mActivity.addLocation();
                        } else {
                            locationID = locationList.get(position - 1).getLocationID();
                            mActivity.selectedLocation(locationID);
                            locationAdapter.setSelectedLocationID(locationID);
                            locationAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.ivEdit:
                        // Uses the same position - 1 offset as a normal location row.
                        mActivity.editLocation(locationList.get(position - 1).getLocationID());
                        break;
                }

            }
        });

        binding.rvLocation.setAdapter(locationAdapter);
        return binding.getRoot();
    }

    void dataChanged() {
        locationAdapter.notifyDataSetChanged();
    }

    public static LocationSelectFragment newInstance(long locationId) {
        LocationSelectFragment locationSelectFragment = new LocationSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("extra_name_location_id", locationId);
        locationSelectFragment.setArguments(bundle);
        return locationSelectFragment;
    }

}
