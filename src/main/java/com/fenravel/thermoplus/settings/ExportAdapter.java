/*
 * Lists recorded sessions with checkboxes so the user can pick which to export. Selection lives in
 * a boolean array parallel to data, and every change is reported to an optional SelectListener
 * through onSelected or onUnSelected. Each row shows the device name or a placeholder, a cover
 * image loaded with Glide, an optional location, and the start and end times. selectAll marks
 * every item at once, and a row tap toggles one item.
 */
package com.fenravel.thermoplus.settings;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Session;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ExportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Session> data;

    /**
     * selectList[i] holds the state of data.get(i); it is sized once in the constructor, so data
     * must keep the same size afterwards or the indexes no longer line up.
     */
    private final boolean[] selectList;

    /**
     * One static formatter is shared by all instances and built with the app's locale from
     * getAppCustomArea; SimpleDateFormat is not thread-safe, so it is only used from binding on
     * the main thread.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", MyApplication.getInstance().getAppCustomArea());

    private SelectListener selectListener;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public ExportAdapter(List<Session> data) {
        this.data = data;
        selectList = new boolean[data.size()];
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.story_export_item, parent, false);

        return new DeviceCheckHolder(view);
    }

    /**
     * onSelected fires for every item, including ones already selected, so the listener has to
     * tolerate repeats.
     */
    public void selectAll() {
        for (int i = 0; i < selectList.length; i++) {
            selectList[i] = true;

            if (selectListener != null) {
                selectListener.onSelected(data.get(i));
            }
        }

        // Rebinds all rows so each checkbox picks up its new state from selectList.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Session session = data.get(position);

        if (holder instanceof DeviceCheckHolder) {
            DeviceCheckHolder deviceHolder = (DeviceCheckHolder) holder;

            // A null or empty device name shows the no_name string instead.
            deviceHolder.tvTitle.setText(TextUtils.isEmpty(session.getDeviceName()) ? holder.itemView.getContext().getString(R.string.no_name) : session.getDeviceName());

            String imgName = session.getImgName();

            // A null name or the stock "device_default.png" loads the bundled default drawable;
            // any other name is resolved under the app's private files directory, so "a.jpg" loads
            // getFilesDir()/a.jpg.
            if ("device_default.png".equals(imgName) || imgName == null) {
                Glide.with(deviceHolder.itemView.getContext()).load(R.drawable.img_device_default)
                        .into(deviceHolder.ivCover);
            } else {
                String filesPath = holder.itemView.getContext().getFilesDir().getPath();

                File imgFile = new File(filesPath, imgName);

                Glide.with(deviceHolder.itemView.getContext()).load(imgFile)
                        .into(deviceHolder.ivCover);
            }

            // INVISIBLE keeps the space the location views occupy, unlike GONE.
            if (TextUtils.isEmpty(session.getDeviceLocation())) {
                deviceHolder.tvLocation.setVisibility(View.INVISIBLE);
                deviceHolder.ivLocation.setVisibility(View.INVISIBLE);
            } else {
                deviceHolder.tvLocation.setVisibility(View.VISIBLE);
                deviceHolder.ivLocation.setVisibility(View.VISIBLE);
                deviceHolder.tvLocation.setText(session.getDeviceLocation());
            }


            // Captured at bind time; when it is -1 (no adapter position), the click below does
            // nothing.
            int p = holder.getAdapterPosition();

            // Toggle the selection of this item and report the change
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (p != -1) {
                        selectList[p] = !selectList[p];
                        // Rebinding the row sets its checkbox from the toggled array entry.
                        notifyItemChanged(p);

                        if (selectListener != null) {
                            if (selectList[p]) {
                                selectListener.onSelected(data.get(p));
                            } else {
                                selectListener.onUnSelected(data.get(p));
                            }
                        }
                    }
                }
            });
            // The checkbox always comes from selectList rather than from the view, so recycled
            // rows show their own item's state.
            deviceHolder.cbSelectBox.setChecked(selectList[position]);
            // The start time and end time go on two lines; an unfinished session with endTime -1
            // shows its start time on both lines.
            deviceHolder.tvDate.setText(String.format(Locale.US, "%s\n%s",
                    simpleDateFormat.format(session.getStartTime()), simpleDateFormat.format(session.getEndTime() == -1 ? session.getStartTime() : session.getEndTime())));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static class DeviceCheckHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivCover;
        TextView tvLocation;
        ImageView ivLocation;
        TextView tvDate;

        CheckBox cbSelectBox;

        public DeviceCheckHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvDeviceName);
            ivCover = itemView.findViewById(R.id.vSessionImg);
            tvLocation = itemView.findViewById(R.id.textView14);
            ivLocation = itemView.findViewById(R.id.ivDeviceLocation);
            tvDate = itemView.findViewById(R.id.tvPreset);
            cbSelectBox = itemView.findViewById(R.id.imageView5);
        }
    }



    /**
     * Receives one call per changed item: onSelected when an item becomes selected, and
     * onUnSelected when a tap clears it.
     */
    interface SelectListener {
        void onSelected(Session session);

        void onUnSelected(Session session);
    }
}
