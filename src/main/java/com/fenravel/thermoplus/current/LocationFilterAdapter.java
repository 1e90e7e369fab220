/*
 * Adapter for a location filter list whose row 0 is a fixed "all sensors" entry, followed by one
 * row per Location. A click reports the adapter position to the listener, so position 0 means all
 * sensors and position p means listLocation.get(p - 1).
 */
package com.fenravel.thermoplus.current;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Location;

import java.util.List;

public class LocationFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.itemClickListener = onItemClickListener;
  }
  public interface OnItemClickListener{
    void onItemClick(View view,int position);
  }
  /**
   * Needs to be set before any row is clicked, since onClick calls it directly.
   */
  private OnItemClickListener itemClickListener;
  private final List<Location> listLocation;
  private static final String TAG = "DeviceAdapter";

  public LocationFilterAdapter(List<Location> listLocation) {
    this.listLocation = listLocation;
  }

  public List<Location> getData() {
    return listLocation;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    View view = LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.location_filter_item, parent, false);
    return new LocationFilterViewHolder(view);
  }


  @Override public int getItemCount() {
    // One extra row for the "all sensors" entry, so an empty list still shows one row.
    return listLocation.size()+1;
  }

  public class LocationFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView tvLocation;
    ImageView iv;
    public LocationFilterViewHolder(View view) {
      super(view);
      iv = view.findViewById(R.id.iv);
      tvLocation = view.findViewById(R.id.tvLocation);
      view.findViewById(R.id.vItem).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      itemClickListener.onItemClick(v,getAdapterPosition());
    }
  }


  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    LocationFilterViewHolder locationFilterViewHolder = (LocationFilterViewHolder) holder;
    // Example: with two locations, positions 1 and 2 show listLocation entries 0 and 1.
    if(position==0){
      locationFilterViewHolder.iv.setImageResource(R.drawable.ic_location_filter_main);
      locationFilterViewHolder.tvLocation.setText(R.string.all_sensors);
    }else{
      locationFilterViewHolder.iv.setImageResource(R.drawable.ic_location_filter_dark);
      Location location = listLocation.get(position-1);
      locationFilterViewHolder.tvLocation.setText(location.getLocationName());
    }
  }

}
