/*
 * Shows recorded device sessions as rows with checkboxes, and keeps each row's selection flag in a
 * boolean array that runs parallel to the item list. Tapping a row flips its flag, rebinds that
 * row and reports the change to an optional listener. selectAll and clearSelection do the same in
 * bulk and then redraw the whole list. Binding fills each row from a DeviceRecord: name, avatar
 * image, location and time span, plus a block of logger and threshold details when the
 * application's isDebugHidden flag is set. The selection array is sized once from the list length
 * at construction, and every index into it is a list position.
 */
package com.fenravel.thermoplus.settings;

import android.text.TextUtils;
import android.text.format.DateFormat;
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
import com.bumptech.glide.Glide;

import app.model.DeviceRecord;
import app.util.ThermoUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so it is shared by every instance and takes the application locale only once, when
     * the class is first loaded.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm", MyApplication.getInstance().getLocale());
    /**
     * A raw list; every element read from it is cast to DeviceRecord.
     */
    private final List items;
    /**
     * selected[i] holds the checkbox state of items.get(i); all entries start false.
     */
    private final boolean[] selected;
    private ItemSelectionListener listener;

    public SessionListAdapter(List items) {
        this.items = items;
        this.selected = new boolean[items.size()];
    }

    /**
     * Position -1 is RecyclerView.NO_POSITION, which getAdapterPosition returns for a holder not
     * tied to a position, so it is ignored rather than used as an index.
     */
    private void toggleItem(int position, View itemView) {
        if (position == -1) {
            return;
        }
        selected[position] = !selected[position];
        // Rebinding the row lets onBindViewHolder redraw its checkbox from the new flag.
        notifyItemChanged(position);
        if (listener != null) {
            // The callback follows the new value of the flag, so a tap on a selected row reports a
            // deselection.
            if (selected[position]) {
                listener.onItemSelected((DeviceRecord) items.get(position));
            } else {
                listener.onItemDeselected((DeviceRecord) items.get(position));
            }
        }
    }

    /**
     * Reports every item as selected, including ones already selected, so a listener can get
     * onItemSelected twice for the same record. One full refresh after the loop replaces per-item
     * notifications.
     */
    public void selectAll() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = true;
            if (listener != null) {
                listener.onItemSelected((DeviceRecord) items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every selection and reports each item that was selected.
     */
    public void clearSelection() {
        // Unlike selectAll, only items whose flag was true produce a callback.
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                selected[i] = false;
                if (listener != null) {
                    listener.onItemDeselected((DeviceRecord) items.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DeviceRecord deviceRecord = (DeviceRecord) items.get(position);
        if (holder instanceof SessionViewHolder) {
            SessionViewHolder viewHolder = ((SessionViewHolder) holder);
            String title = null;
            // In this mode the session id is added in parentheses: name "Fridge" with session id 7
            // gives "Fridge(7)". An empty or null name becomes the no_name string in both
            // branches.
            if (MyApplication.getInstance().isDebugHidden()) {
                title = String.format(Locale.US, "%s(%s)", TextUtils.isEmpty(deviceRecord.getDeviceName()) ? holder.itemView.getContext().getString(R.string.no_name) : deviceRecord.getDeviceName(), deviceRecord.getSessionID());
            } else {
                title = TextUtils.isEmpty(deviceRecord.getDeviceName()) ? holder.itemView.getContext().getString(R.string.no_name) : deviceRecord.getDeviceName();
            }
            viewHolder.titleView.setText(title);
            String avatar = deviceRecord.getImgName();
            // A null name or the default file name loads the bundled drawable. Any other value is
            // taken as a file name inside the app's internal files directory.
            if ("device_default.png".equals(avatar) || avatar == null) {
                Glide.with(viewHolder.itemView.getContext()).load(R.drawable.device_default).into(viewHolder.avatarView);
            } else {
                String path = holder.itemView.getContext().getFilesDir().getPath();
                File avatarPath = new File(path, avatar);
                Glide.with(viewHolder.itemView.getContext()).load(avatarPath).into(viewHolder.avatarView);
            }

            if (TextUtils.isEmpty(deviceRecord.getDeviceLocation())) {
                // INVISIBLE rather than GONE keeps the row's layout space when there is no
                // location.
                viewHolder.descriptionView.setVisibility(View.INVISIBLE);
                viewHolder.descriptionIcon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.descriptionView.setVisibility(View.VISIBLE);
                viewHolder.descriptionIcon.setVisibility(View.VISIBLE);
                viewHolder.descriptionView.setText(deviceRecord.getDeviceLocation());
            }
            // The click handler toggles the position captured at bind time.
            final int adapterPosition = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(view -> toggleItem(adapterPosition, view));
            // Set on every bind because holders are recycled and would otherwise show another
            // row's checkbox state.
            viewHolder.checkBox.setChecked(selected[position]);
            viewHolder.timeView.setText(String.format(Locale.US, "%s\n%s",
                    DATE_FORMAT.format(deviceRecord.getStartTime()),
                    DATE_FORMAT.format(deviceRecord.getEndTime() == -1 ? deviceRecord.getStartTime() : deviceRecord.getEndTime())));
            if (MyApplication.getInstance().isDebugHidden()) {
                viewHolder.detailView.setVisibility(View.VISIBLE);
                // setText replaces the previous text before the appends below add to it.
                viewHolder.detailView.setText(ThermoUtils.getLoggerStatusText(deviceRecord.getLoggerStatus()));

                // Divided by 1000 and then by 60, so the interval is in milliseconds: 300000 shows
                // 5. Integer division drops the remainder, so 90000 shows 1.
                viewHolder.detailView.append(String.format(Locale.US, "\nlogger interval: %d minutes \n", deviceRecord.getLoggerInterval() / 1000 / 60));
                viewHolder.detailView.append(String.format(Locale.US, "logger max len: %d \n", deviceRecord.getPLogMaxLen()));
                viewHolder.detailView.append(DateFormat.format("'start time:'yyyy-MM-dd HH:mm:ss \n", deviceRecord.getStartTime()));
                // The threshold bits are printed in binary, so a value of 5 shows as "101".
                String extra = String.format(Locale.US, "isExtra:%s\nsessionId: %d\n%s\nerr logger:%d / %d\nthreshold bit:%s\ntemp thres:%.2f~%.2f\nhumidity thres:%.2f~%.2f", deviceRecord.getExtra(), deviceRecord.getSessionID(), deviceRecord.getDescribe(), deviceRecord.getErrLoggerCount(), deviceRecord.getPhoneErrLoggerCount(), Integer.toBinaryString(deviceRecord.getThresholdBit()), deviceRecord.getThresholdDownTemp(), deviceRecord.getThresholdUpTemp(), deviceRecord.getThresholdDownHumidity(), deviceRecord.getThresholdUpHumidity());
                viewHolder.detailView.append(extra);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_session, parent, false);

        return new SessionViewHolder(view);
    }

    /**
     * Called once per changed item from toggleItem, selectAll and clearSelection.
     */
    public interface ItemSelectionListener {
        void onItemSelected(DeviceRecord deviceRecord);

        void onItemDeselected(DeviceRecord deviceRecord);
    }

    /**
     * Looks up the row's views once so that each bind reuses them instead of calling findViewById
     * again.
     */
    private static class SessionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView avatarView;
        ImageView descriptionIcon;
        CheckBox checkBox;
        TextView timeView;
        TextView detailView;
        TextView descriptionView;

        public SessionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            descriptionView = itemView.findViewById(R.id.tv_description);
            descriptionIcon = itemView.findViewById(R.id.ic_description);
            timeView = itemView.findViewById(R.id.tv_time);
            checkBox = itemView.findViewById(R.id.checkbox);
            detailView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
