/*
 * Feeds a row of image thumbnails for a list of Remark objects, plus a trailing add cell while
 * fewer than three images exist. Each image is loaded with Glide from basePath joined with its
 * stored file name. Taps go through the view holder to the listener with the tapped adapter
 * position, and the listener decides whether that position is an image or the add cell.
 */
package com.fenravel.thermoplus.history.remark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Remark;

import com.fenravel.thermoplus.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied, so the owner's later changes to this list are what the
     * adapter shows after a notify call.
     */
    private final List items;
    private final String basePath;

    /**
     * Must be set before any cell is tapped, since onClick calls it without a null check.
     */
    private ThumbnailClickListener listener;

    public ThumbnailAdapter(List items, String imageBasePath) {
        this.items = items;
        this.basePath = imageBasePath;
    }

    public void setListener(ThumbnailClickListener listener) {
        this.listener = listener;
    }

    /**
     * For example, 2 images give 3 cells with the add cell last, while 3 images give 3 cells and
     * no add cell.
     */
    @Override
    public int getItemCount() {
        // One extra cell for the add button while fewer than three images exist
        if (items.size() < 3) {
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        // Positions from items.size() onward can only be the single add cell.
        if (position < items.size()) {
            Glide.with(holder.itemView)
                    .load(basePath + File.separator + ((Remark) items.get(position)).getImgName())
                    .into(viewHolder.thumbnail);
        } else {
            Glide.with(holder.itemView)
                    .load(R.drawable.thumbnail_add)
                    .into(viewHolder.thumbnail);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_thumbnail, parent, false);
        return new ThumbnailViewHolder(view);
    }

    public interface ThumbnailClickListener {

        void onItemClick(View view, int position);
    }

    class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView thumbnail;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imageContainer);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The current adapter position is passed as is, so it stays correct after inserts and
            // removals.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
