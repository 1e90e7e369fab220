/*
 * Shows one session's history charts for a single data type, where 1 means temperature and any
 * other value means humidity. onCreateView reads the records and the session from the hosting
 * HistoryActivity, passes calibration offsets to the charts and finds the extreme values. It then
 * wires the area chart, which holds the full history. When the area chart reports a new visible
 * range, the line, bar and sector charts are refilled with that slice. The line chart reports its
 * extremes back, and they are coloured against the session's limits. A tap on the area chart opens
 * the date picker, which reports its confirmed range straight to the area chart.
 */
package com.fenravel.thermoplus.history;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenravel.thermoplus.R;

import app.ui.binding.HistoryChartsBinding;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.List;

public class HistoryFragment extends Fragment implements AreaChart.RangeChangedListener, View.OnClickListener, AreaChart.ClickListener, LineChart.ExtremeValueListener {

    private int dataType;
    private DeviceRecord sectorData;
    /**
     * Raw list of HistoryRecord taken from the activity; onCreateView reads its last element, so
     * it must not be empty.
     */
    private List historyList;
    private DatePickerDialog datePicker;
    /**
     * Extremes and their times for the whole session, passed to the area chart and, with each
     * range change, to the line chart.
     */
    private float maxValue;
    private float minValue;
    private long maxTime;
    private long minTime;
    private HistoryChartsBinding binding;
    /**
     * Start of the area chart's current range, last set by onRangeChanged; used to open the
     * landscape view at the same position.
     */
    private int startIndex = 0;

    /**
     * onCreateView reads the type back with 1 as the default, so a fragment built without this
     * factory shows temperature.
     */
    public static HistoryFragment newInstance(int dataType) {
        HistoryFragment oldFragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt("extra_name_data_type", dataType);
        oldFragment.setArguments(args);
        return oldFragment;
    }

    @Override
    public void onRangeClicked(long startTime, long endTime) {
        // datePicker is created in onCreateView, so this callback is only valid after the view
        // exists.
        datePicker.showWithRange(startTime, endTime);
    }

    @Override
    public void onRangeChanged(List rangeData, int startIndex) {
        // Stored before the empty check, so the landscape launch follows the latest range even
        // when the slice is empty and the charts keep their previous contents.
        this.startIndex = startIndex;
        AppLogger.debug("HistoryFragment", "onRangeChanged: startIndex=" + startIndex + " list.size: " + rangeData.size());
        if (rangeData.isEmpty()) {
            return;
        }
        binding.lineChart.setSummaryData(dataType, rangeData, sectorData, maxTime, maxValue,  minTime, minValue);
        binding.barChart.setData(dataType, rangeData, maxValue, minValue, sectorData);
        binding.sectorChart.setData(rangeData, sectorData);

    }

    @Override
    public void onExtremeValueChanged(float max, float min) {
        // Bit 1 of the type turns on the lower-limit check and bit 2 the upper one; the reading
        // plus calibration must stay inside each enabled limit, with equality still green.
        // Example: type 3, offset 0.5, preset lowest 2 and max 1.2 give 1.7 < 2, so the maximum
        // turns red.
        if(dataType == 1){ // temperature range red
            if(((sectorData.getTempType() & 1) == 1
                    && sectorData.getTempCail() + max < sectorData.getPresetLowest()) // static_offset
                    || ((sectorData.getTempType() & 2) == 2
                    && sectorData.getTempCail() + max > sectorData.getPresetHighest())){
                binding.subtitleText.setTextColor(getResources().getColor(R.color.alarm_red));
            }else{
                binding.subtitleText.setTextColor(getResources().getColor(R.color.green));
            }
            if(((sectorData.getTempType() & 1) == 1
                    && sectorData.getTempCail() + min < sectorData.getPresetLowest()) // static_offset
                    || ((sectorData.getTempType() & 2) == 2
                    && sectorData.getTempCail() + min > sectorData.getPresetHighest())){
                binding.minText.setTextColor(getResources().getColor(R.color.alarm_red));
            }else{
                binding.minText.setTextColor(getResources().getColor(R.color.green));
            }
            // subtitleText shows the maximum and minText the minimum; the offset is passed along
            // with the raw value to the formatter.
            binding.subtitleText.setText(ThermoUtils.formatTwoDecimalsWithUnit(max, sectorData.getTempCail())); // offset
            binding.minText.setText(ThermoUtils.formatTwoDecimalsWithUnit(min, sectorData.getTempCail())); // offset
        }else{
            // Same rule as for temperature, using the humidity type bits, calibration and preset
            // humidity limits.
            if(((sectorData.getHumidityType() & 1) == 1
                    && sectorData.getHumidityCali() + max < sectorData.getPresetLowestHumidity()) // static_offset
                    || ((sectorData.getHumidityType() & 2) == 2
                    && sectorData.getHumidityCali() + max > sectorData.getPresetHighestHumidity())){
                binding.subtitleText.setTextColor(getResources().getColor(R.color.alarm_red));
            }else{
                binding.subtitleText.setTextColor(getResources().getColor(R.color.green));
            }
            if(((sectorData.getHumidityType() & 1) == 1
                    && sectorData.getHumidityCali() + min < sectorData.getPresetLowestHumidity())
                    || ((sectorData.getHumidityType() & 2) == 2
                    && sectorData.getHumidityCali() + min > sectorData.getPresetHighestHumidity())){
                binding.minText.setTextColor(getResources().getColor(R.color.alarm_red));
            }else{
                binding.minText.setTextColor(getResources().getColor(R.color.green));
            }
            binding.subtitleText.setText(ThermoUtils.formatPercentWithPlaceholder(max, sectorData.getHumidityCali()));
            binding.minText.setText(ThermoUtils.formatPercentWithPlaceholder(min, sectorData.getHumidityCali()));
        }
    }

    /**
     * click listener
     */
    @Override
    public void onClick(View v) {
        // Landscape view needs at least two records; the index passed is the area range start plus
        // the line chart's own display offset.
        if (v.getId() == R.id.icon_image) {
            if (historyList == null || historyList.size() <= 1) {
                Toast.makeText(requireContext(), "history is null or history only one!", Toast.LENGTH_SHORT).show();
            } else {
                HistoryLandscapeActivity.launch(requireContext(), dataType, sectorData.getSessionID(),
                        ((HistoryActivity) requireActivity()).isFromStory(), startIndex + binding.lineChart.getShowDateOffsetIndex());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HistoryChartsBinding.inflate(inflater);
        LinearLayout root = binding.getRoot();

        // Without arguments the fragment falls back to temperature, matching the default used when
        // the key is missing.
        if (getArguments() == null) {
            dataType = 1;
        } else {
            dataType = getArguments().getInt("extra_name_data_type", 1);
        }

        // Both casts require the host to be HistoryActivity; another host throws
        // ClassCastException.
        historyList = ((HistoryActivity) requireActivity()).getHistory();
        sectorData = ((HistoryActivity) requireActivity()).getSession();

        // historyList must hold at least one record here. The last record's time is formatted
        // as a date-time.
        binding.averageText.setText(DateFormat.format("yyyy-MM-dd HH:mm", ((HistoryRecord) historyList.get(historyList.size() - 1)).getTime()));

        // Offsets are set on the charts before any data arrives, and the sector chart is
        // configured once here, so later setData calls only recount points.
        binding.lineChart.setHumidOffset(sectorData.getHumidityCali());
        binding.lineChart.setTempOffset(sectorData.getTempCail());
        binding.barChart.setHumiOffset(sectorData.getHumidityCali());
        binding.barChart.setTempOffset(sectorData.getTempCail());
        binding.sectorChart.configure(dataType, sectorData, binding.maxText);

        binding.lineChart.setExtremeValueChangeListener(this);

        // Titles and labels switch on the same type: 1 uses the temperature strings, anything else
        // the humidity ones.
        binding.totalText.setText(dataType == 1 ?R.string.temp_total_count : R.string.total_count);
        binding.maxText.setText(dataType == 1 ? R.string.heighest_temperature : R.string.heighest_humidity);
        binding.titleText.setText(dataType == 1 ? R.string.temp_recorded_value : R.string.recorded_value);


        if (dataType == 1) {
            // Temperature extremes come precomputed from the session record; humidity extremes are
            // scanned from the records below.
            maxValue = sectorData.getHighest();
            maxTime = sectorData.getHighestTime();
            minValue = sectorData.getLowest();
            minTime = sectorData.getLowestTime();
        } else {
            maxValue = minValue = ((HistoryRecord) historyList.get(0)).getHumidity();
            maxTime = minTime = ((HistoryRecord) historyList.get(0)).getTime();
            // Readings of -128 are skipped, but a -128 starting value is replaced by the next
            // reading. Example: humidities -128, 40, 55 give a max of 55 and a min of 40. Ties
            // keep the earlier time because the comparisons are strict.
            for (HistoryRecord historyRecord : (List<HistoryRecord>)historyList) {
                if ((historyRecord.getHumidity() > maxValue && historyRecord.getHumidity() != -128) || maxValue == -128) {
                    maxValue = historyRecord.getHumidity();
                    maxTime = historyRecord.getTime();
                }
                if ((historyRecord.getHumidity() < minValue && historyRecord.getHumidity() != -128) || minValue == -128) {
                    minValue = historyRecord.getHumidity();
                    minTime = historyRecord.getTime();
                }
            }
        }

        binding.iconImage.setOnClickListener(this);


        // The picker loads its own bounds for the same session ID, and its success listener comes
        // from the area chart, so confirmed ranges bypass this fragment.
        datePicker = new DatePickerDialog(requireContext(), sectorData.getSessionID());
        datePicker.setOnSuccessListener(binding.areaChart.getIntervalChooseSuccessListener());
        // The listener is registered before setData, so any range report made while loading the
        // data already reaches onRangeChanged.
        binding.areaChart.setRangeChangedListener(this);
        binding.areaChart.setData(dataType, historyList, maxTime, maxValue,  minTime, minValue);
        binding.areaChart.setClickListener(this);

        return root;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
