/*
 * Shows a full-screen chart of one session's temperature or humidity readings. launch packs the
 * session id, a source flag, the data type and a current value into the intent. onCreate reads
 * these back, loads the readings through one of two application queries, finds the extreme values
 * and their times, and passes everything to the chart.
 */
package com.fenravel.thermoplus.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import app.ui.binding.HeaderBinding;
import app.ui.binding.LineChartLandscapeBinding;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.AppLogger;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.R;

import java.util.List;

public class HistoryLandscapeActivity extends BasePermissionActivity {


    /**
     * dataType 1 means temperature and 2 means humidity; isFromStory chooses which history query
     * is used, and current is handed straight to the chart's setData.
     */
    public static void launch(Context context, int dataType,
                              long sessionId, boolean isFromStory, int current) {
        final Intent intent = new Intent(context, HistoryLandscapeActivity.class);
        intent.putExtra("extra_name_session_id", sessionId);
        intent.putExtra("extra_name_is_from_story", isFromStory);
        intent.putExtra("extra_name_data_type", dataType);
        intent.putExtra("extra_name_current", current);
        context.startActivity(intent);
    }

    private void finishActivity(View view) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LineChartLandscapeBinding binding = LineChartLandscapeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        HeaderBinding headerBinding = binding.header;
        final TextView tvTitle = headerBinding.titleText;
        final View back = headerBinding.actionView;
        final LineChartLandscape chart = binding.chart;

        long sessionId = getIntent().getLongExtra("extra_name_session_id", 0L);
        boolean isFromStory = getIntent().getBooleanExtra("extra_name_is_from_story", false);
        // The type defaults to 1. Any value other than 1 titles the screen Humidity, but only the
        // values 1 and 2 set chart data.
        int dataType = getIntent().getIntExtra("extra_name_data_type", 1);
        int current = getIntent().getIntExtra("extra_name_current", 0);

        // Throws when the id matches no session.
        DeviceRecord session = application.getSessionById(sessionId);

        if (session == null)
            throw new NullPointerException("session must not be null!");

        back.setOnClickListener(this::finishActivity);

        // setup header
        if (dataType == 1) {
            tvTitle.setText(getString(R.string.temperature));
        } else {
            tvTitle.setText(getString(R.string.humidity));
        }
        List<HistoryRecord> dataList;
        // isFromStory selects getHistoryBySession, otherwise getHistoryForSession is used. Both
        // branches log the first and last reading times, so the list must hold at least one
        // reading.
        if (isFromStory) {
            dataList = application.getHistoryBySession(sessionId);
            AppLogger.info(className, "onCreate: FromStory history size " + dataList.size());
            AppLogger.info(className, "onCreate: FromStory history startTime " + DateFormat.format("yyyy-MM-dd HH:mm", dataList.get(0).getTime()));
            AppLogger.info(className, "onCreate: FromStory history endTime " + DateFormat.format("yyyy-MM-dd HH:mm", dataList.get(dataList.size() - 1).getTime()));

        } else {
            dataList = application.getHistoryForSession(sessionId);
            AppLogger.info(className, "onCreate: Not FromStory history size " + dataList.size());
            AppLogger.info(className, "onCreate: Not FromStory history startTime " + DateFormat.format("yyyy-MM-dd HH:mm", dataList.get(0).getTime()));
            AppLogger.info(className, "onCreate: Not FromStory history endTime " + DateFormat.format("yyyy-MM-dd HH:mm", dataList.get(dataList.size() - 1).getTime()));
        }

        // Both session offsets are set on the chart before setData is called.
        chart.setHumiOffset(session.getHumidityCali());
        chart.setTempOffset(session.getTempCail());


        // Temperature extremes start from the session's stored highest and lowest values and their
        // times, and a reading replaces them only when it goes strictly past them. For example, a
        // stored high of 25.0 with readings that peak at 24.3 keeps 25.0 and its stored time.
        if (dataType == 1) {
            float maxTemp = session.getHighest();
            long maxTimeTemp = session.getHighestTime();
            float minTemp = session.getLowest();
            long minTimeTemp = session.getLowestTime();

            for (HistoryRecord history : dataList) {
                // Strict comparisons mean that, when readings tie, the earliest reading at the
                // extreme keeps its time.
                if (history.getTemperature() > maxTemp) {
                    maxTemp = history.getTemperature();
                    maxTimeTemp = history.getTime();
                }
                if (history.getTemperature() < minTemp) {
                    minTemp = history.getTemperature();
                    minTimeTemp = history.getTime();
                }
            }
            chart.setData(dataType, dataList, session, current, maxTimeTemp, maxTemp, minTimeTemp, minTemp);

        } else if (dataType == 2) {
            // Humidity has no stored extremes, so the first reading seeds both the max and the min
            // along with its time. Readings of 40, 55 and 38 give a max of 55 and a min of 38,
            // each with its reading's time.
            float maxHum = dataList.get(0).getHumidity();
            long maxTimeHum = dataList.get(0).getTime();
            float minHum = dataList.get(0).getHumidity();
            long minTimeHum = dataList.get(0).getTime();
            for (HistoryRecord history : dataList) {
                if (history.getHumidity() > maxHum) {
                    maxHum = history.getHumidity();
                    maxTimeHum = history.getTime();
                }
                if (history.getHumidity() < minHum) {
                    minHum = history.getHumidity();
                    minTimeHum = history.getTime();
                }
            }
            chart.setData(dataType, dataList, session, current, maxTimeHum, maxHum, minTimeHum, minHum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
