/*
 * Shows a list of Session records as RecyclerView rows built from the story_item layout, filling
 * in a date, a preset summary, the device name and location with fallback strings, and an image
 * read from the app's files directory. Taps on a row's root or its delete view go to one listener
 * registered on the adapter, which receives the tapped view and the row position. Of the
 * ItemTouchHelperAdapter callbacks, only the swipe callback does anything, and it only logs. The
 * list given to the constructor is held by reference and returned by getData, so changes to it
 * show only after the adapter is notified.
 */
package com.fenravel.thermoplus.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    private static final String TAG = "DeviceAdapter";
    /**
     * The caller's list itself; getItemCount and onBindViewHolder read it on every call, so its
     * size and order decide the rows.
     */
    private List<Session> listSession;
    private Context mContext;
    private boolean editable = false;
    /**
     * One listener shared by all row holders; it stays null until setOnItemClickListener runs, and
     * onClick calls it without a check, so it must be set before rows can be tapped.
     */
    private OnItemClickListener itemClickListener;

    public StoryAdapter(List<Session> listSession, Context context) {
        this.listSession = listSession;
        this.mContext = context;
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        // The swiped session is not removed from the list here.
        Log.i(TAG, "onItemSwiped: ");
    }

    @Override
    public void onItemSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {

    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public List<Session> getData() {
        return listSession;
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_item, parent, false);
        return new StoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder: " + position);
        final StoryViewHolder itemHolder = (StoryViewHolder) holder;
        Session item = this.listSession.get(position);

        // Text is Utils.getMonth's result, a dot, then the start time as "dd,yyyy", so the day
        // always has two digits, e.g. day 5 gives "05".
        itemHolder.tvStartTime.setText(Utils.getMonth(item.getStartTime()) + "." + DateFormat.format("dd,yyyy", item.getStartTime()));
        // The temperature type, the high and low limits, the humidity type and the preset humidity
        // range are all turned into one string by Utils.
        itemHolder.tvPreset.setText(Utils.getDevicePresetValueStr(this.mContext,
                item.getTempType(),
                item.getHighest(),
                item.getLowest(),
                item.getHumidityType(),
                item.getPresetHighestHumidity(),
                item.getPresetLowestHumidity()));
        // TextUtils.isEmpty is true for both null and "", so either one shows the no_name string.
        itemHolder.tvDeviceName.setText(TextUtils.isEmpty(item.getDeviceName()) ? mContext.getString(R.string.no_name) : item.getDeviceName());
        itemHolder.tvDeviceLocation.setText(TextUtils.isEmpty(item.getDeviceLocation()) ? mContext.getString(R.string.no_location) : item.getDeviceLocation());

        // Session image is stored in the app's private files directory
        String path = mContext.getFilesDir().getPath();
        String imgName = item.getImgName();
        // A null image name makes File(String, String) throw NullPointerException, which the catch
        // below does not handle.
        File file = new File(path, imgName);
        Uri uri = Uri.parse("file://" + file.getPath());
        // A missing file throws FileNotFoundException, which is an IOException, so the catch
        // handles it; the stream is closed by try-with-resources either way.
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, and the image view then keeps
            // whatever it already showed.
            if (bitmap != null) {
                itemHolder.vSessionImg.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.listSession.size();
    }

    /**
     * An inner class, so onClick can reach the adapter's itemClickListener.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView vSessionImg;
        public TextView tvDeviceName;
        public TextView tvDeviceLocation;
        public TextView tvPreset;
        public TextView tvStartTime;
        public ImageView ivDeviceLocation;
        public View vDelete;

        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);
            vSessionImg = itemView.findViewById(R.id.vSessionImg);
            tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            tvDeviceLocation = itemView.findViewById(R.id.tvDeviceLocation);
            tvPreset = itemView.findViewById(R.id.tvPreset);
            tvStartTime = itemView.findViewById(R.id.tvStartTime);
            vDelete = itemView.findViewById(R.id.vDelete);
            ivDeviceLocation = itemView.findViewById(R.id.ivDeviceLocation);

            // The delete view and the row root share this onClick, so the listener tells them
            // apart by the view it receives.
            vDelete.setOnClickListener(this);
            itemView.findViewById(R.id.vRoot).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or its layout is still pending.
            itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
