/*
 * Lists the logging sessions recorded for one device, whose id is read from the "device_id" extra
 * that start() puts in the intent. Each row shows the session start time and either its duration
 * or "Empty". Tapping a row opens HistoryActivity for that session and closes this screen. When
 * isDebugHidden() returns true, each row also shows a diagnostics panel and highlights the session
 * matching the device's current session id. Row backgrounds follow the app's dark-mode flag.
 */
package com.fenravel.thermoplus.logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityLoggingBinding;
import app.model.Device;
import app.model.DeviceRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.HistoryActivity;

import java.util.List;
import java.util.Locale;

public class LoggingActivity extends BasePermissionActivity {

    /**
     * Saved in onCreate so the inner adapter and the click handler can use the activity as a
     * Context.
     */
    private Context context;

    private Device device;
    /**
     * Raw list whose elements are cast to DeviceRecord wherever they are read.
     */
    private List logs;
    /**
     * Read by view holders at click time, so it only has to be set before the first tap.
     */
    private LogClickListener logClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityLoggingBinding binding = ActivityLoggingBinding.inflate(getLayoutInflater());
        setContentView(
                binding.getRoot());
        binding.backButton.setOnClickListener(this::onCloseClick);

        // Defaults to 0 when no id was passed; both lookups below use the same id.
        long deviceId = getIntent().getLongExtra("device_id", 0);
        device = application.getDeviceById(deviceId);
        logs = application.getSessionsByDevice(deviceId);

        binding.loggerList.setAdapter(new LogAdapter());
        binding.loggerList.setLayoutManager(new LinearLayoutManager(this));
        logClickListener = this::onLogClick;

        // With five sessions the title reads "Logger(5)".
        binding.titleView.setText(String.format(Locale.US, "Logger(%d)", logs.size()));
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Position indexes logs directly, which holds because the adapter shows every session in list
     * order.
     */
    private void onLogClick(View view, int position) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(
                "extra_name_session_id",
                ((DeviceRecord) logs.get(position)).getSessionID());
        startActivity(intent);
        // Finishing here means back from the history screen does not return to this list.
        finish();
    }

    public static void start(Context context, long deviceId) {
        Intent intent = new Intent(context, LoggingActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    class LogAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return logs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(
                            parent.getContext())
                            .inflate(
                                    R.layout.item_log, parent, false);

            return new LogViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AppLogger.info("DeviceAdapter", "onBindViewHolder: " + position);
            LogViewHolder viewHolder = (LogViewHolder) holder;
            DeviceRecord log = (DeviceRecord) logs.get(position);
            // DateFormat.format reads the start time as epoch milliseconds.
            viewHolder.timeView.setText(
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", log.getStartTime()));

            // An end time of -1 marks a session without data
            if (log.getEndTime() == -1) {
                viewHolder.statusView.setText("Empty");
            } else {
                // The duration is end minus start, formatted with localized day, hour and minute
                // labels.
                viewHolder.statusView.setText(
                        ThermoUtils.formatDuration(
                                log.getEndTime() - log.getStartTime(),
                                viewHolder
                                        .itemView
                                        .getContext()
                                        .getString(R.string.day),
                                viewHolder
                                        .itemView
                                        .getContext()
                                        .getString(R.string.hour),
                                viewHolder
                                        .itemView
                                        .getContext()
                                        .getString(R.string.min)));
            }
            // Background selector chosen for the current light or dark theme.
            if (!MyApplication.getInstance()
                    .isDarkMode()) {
                holder.itemView.setBackground(
                        ResourcesCompat.getDrawable(
                                context
                                        .getResources(), R.drawable.selector_item_log_light,
                                null));
            } else {
                holder.itemView.setBackground(
                        ResourcesCompat.getDrawable(
                                context
                                        .getResources(), R.drawable.selector_item_log_dark,
                                null));
            }

            // The diagnostics panel is shown only when isDebugHidden() returns true, and hidden
            // otherwise.
            if (MyApplication.getInstance()
                    .isDebugHidden()) {
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.durationView.setText(
                        ThermoUtils.formatDateMinute(log.getEndTime()));
                viewHolder.intervalView.setText(
                        String.format(Locale.US, "Logger interval: %d minutes", log.getLoggerInterval() / (1000 * 60)));
                viewHolder.maxLenView.setText(
                        String.format(Locale.US, "logger max len: %d", log.getPLogMaxLen()));
                String result =
                        String.format(
                                Locale.US,
                                "isExtra:%s\nsessionId: %d\n%s\nerr logger:%d / %d\nthreshold bit:%s\ntemp thres:%.2f~%.2f\nhumidity thres:%.2f~%.2f",
                                log.getExtra(),
                                log.getSessionID(),
                                log.getDescribe(),
                                log.getErrLoggerCount(),
                                log.getPhoneErrLoggerCount(),
                                Integer.toBinaryString(log.getThresholdBit()),
                                log.getThresholdDownTemp(),
                                log.getThresholdUpTemp(),
                                log.getThresholdDownHumidity(),
                                log.getThresholdUpHumidity());
                viewHolder.detailsView.setText(result);

                // getSessionID() is a boxed Long and is unboxed before comparing it with the
                // device's session id. The matching session is highlighted.
                if (log.getSessionID()
                        .longValue()
                        == device.getSessionId()) {
                    viewHolder.container.setBackgroundResource(R.drawable.bg_item_log);
                } else {
                    // Resetting to color 0 (transparent) matters because holders are recycled and
                    // could otherwise keep an earlier row's highlight.
                    viewHolder.container.setBackgroundColor(0);
                }
            } else {
                viewHolder.container.setVisibility(View.GONE);
            }
        }
    }

    public interface LogClickListener {

        void onItemClick(View view, int position);
    }

    public class LogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView timeView;
        public TextView statusView;
        public LinearLayout container;
        public TextView durationView;
        public TextView intervalView;
        public TextView maxLenView;
        public TextView detailsView;

        public LogViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.tv_log_time);
            statusView = itemView.findViewById(R.id.tv_log_status);
            container = itemView.findViewById(R.id.logger_details_container);
            durationView =
                    itemView.findViewById(R.id.tvLogDuration);
            intervalView =
                    itemView.findViewById(R.id.tvLoggerInterval);
            maxLenView = itemView.findViewById(R.id.tvLoggerMaxLen);
            detailsView = itemView.findViewById(R.id.tvLoggerDetail);
            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the current adapter position to the activity's listener, which reads logs
            // at that index.
            logClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
