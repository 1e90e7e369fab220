/*
 * Lists locations in a RecyclerView menu with a fixed all-maps row on top, and reports row taps to
 * a single listener set by the caller.
 */
package com.fenravel.thermoplus.current;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;

import app.model.Location;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Location> items;
    /**
     * Set through setListener before rows are tapped; the holder calls it directly.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener { void onItemClick(View view, int position); }

    public MenuAdapter(List<Location> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // The first row is the fixed "all" entry, followed by one row per location.
    @Override
    public int getItemCount() {
        return this.items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast always holds.
        MenuViewHolder menuHolder = (MenuViewHolder) holder;
        if (position == 0) {
            menuHolder.icon.setImageResource(R.drawable.ic_menu_map);
            menuHolder.title.setText(R.string.menu_all_maps);
            return;
        }
        menuHolder.icon.setImageResource(R.drawable.ic_menu_temp);
        // Row positions are one ahead of the list: position 3 shows the location at index 2.
        menuHolder.title.setText(this.items.get(position - 1).getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_menu_item, parent, false));
    }


    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title;

        public MenuViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.icon);
            this.title = (TextView) view.findViewById(R.id.title);
            // Clicks are taken from the llMenu child rather than the whole row view.
            view.findViewById(R.id.llMenu).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The reported position counts the all-maps row, so 0 means all maps and n means
            // location n-1.
            MenuAdapter.this.listener.onItemClick(v, getAdapterPosition());
        }
    }
}
