/*
 * Feeds a RecyclerView with the location list framed by two fixed rows. Position 0 is the
 * no-location row, positions 1 to n map to items index position − 1, and position n + 1 is the add
 * row. The three holder classes only hold views and pass each click, with the view and the adapter
 * position, to one listener, which tells rows and buttons apart. A selected icon marks the row
 * whose id equals selectedId, with 0 meaning the none row. The adapter works on the caller's list,
 * so callers change it and then call notifyDataSetChanged.
 */
package com.fenravel.thermoplus.thermometer.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;

import app.model.Location;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter {
    // leading "no location" row, location rows, trailing "add location" row
    private static final int VIEW_TYPE_NONE = 1;
    private static final int VIEW_TYPE_ADD = 2;
    private static final int VIEW_TYPE_LOCATION = 3;

    /**
     * Raw list of Location objects owned by the caller, cast row by row in onBindViewHolder.
     */
    private final List items;
    private final Context context;
    /**
     * Must be set before any row is clicked, since the holders call it without a null check.
     */
    private OnItemClickListener listener;
    /**
     * A value matching no row leaves every icon unselected.
     */
    private long selectedId;

    public LocationAdapter(List items, Context context, long selectedId) {
        this.items = items;
        this.context = context;
        this.selectedId = selectedId;
    }

    public void setListener(LocationAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getItemCount() {
        // the "none" row and the "add" row come on top of the locations
        return items.size() + 2;
    }

    /**
     * With three locations there are five rows: 0 is none, 1 to 3 are locations and 4 is add.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return VIEW_TYPE_NONE;
        if (position == items.size() + 1) return VIEW_TYPE_ADD;
        return VIEW_TYPE_LOCATION;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public class NoneViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public NoneViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.ic_action);
            nameView = view.findViewById(R.id.tv_location_name);
            // The click is bound on the item_content child, not the whole row, so the listener
            // receives that view id.
            view.findViewById(R.id.item_content).setOnClickListener(this::onClick);
        }

        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public AddViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.ic_action);
            nameView = view.findViewById(R.id.tv_location_name);
            view.findViewById(R.id.item_content).setOnClickListener(this::onClick);
        }

        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final ImageView deleteView;

        public LocationViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.ic_action);
            nameView = view.findViewById(R.id.tv_location_name);
            deleteView = view.findViewById(R.id.delete_button);
            view.findViewById(R.id.item_content).setOnClickListener(this::onItemClick);
            // The row body and its delete button report to the same listener, which tells them
            // apart by view id. LocationListFragment opens the edit screen for the delete button.
            view.findViewById(R.id.delete_button).setOnClickListener(this::onItemClick);
        }

        public void onItemClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * The add row needs no data. Location rows take their name and icon from items.get(position −
     * 1), so position 1 shows the first location.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_NONE:
                NoneViewHolder noneViewHolder = (NoneViewHolder) holder;
                if (selectedId == 0) {
                    noneViewHolder.iconView.setImageResource(R.drawable.ic_selected);
                } else {
                    noneViewHolder.iconView.setImageResource(R.drawable.ic_un_select);
                }
                break;
            case VIEW_TYPE_ADD:
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                break;
            case VIEW_TYPE_LOCATION:
                LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
                locationViewHolder.nameView.setText(((Location) items.get(position - 1)).getName());

                if (selectedId == ((Location) items.get(position - 1)).getLocationId()) {
                    locationViewHolder.iconView.setImageResource(R.drawable.ic_selected);
                } else {
                    locationViewHolder.iconView.setImageResource(R.drawable.ic_un_select);
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_NONE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_location_none, parent, false);
                return new NoneViewHolder(view);
            case VIEW_TYPE_ADD:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_location_add, parent, false);
                return new AddViewHolder(view);
            case VIEW_TYPE_LOCATION:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_location, parent, false);
                return new LocationViewHolder(view);
            // Unknown view types fall back to a plain location row.
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_location, parent, false);
                return new LocationViewHolder(view);
        }
    }
}
