/*
 * Shows temperature readings, and humidity readings for some devices, in a RecyclerView grouped by
 * day. The constructor copies and reverses the records, inserts a synthetic label record (session
 * ID -1) before each run of same-day records, and collects records that carry a remark or
 * pictures. getItemViewType uses that marker to choose between a date label row and a reading row.
 * onBindViewHolder reads neighbouring list entries to derive each day's high/low and each
 * reading's trend arrow, colouring values from the Session's calibration, preset limits and
 * thresholds. Row clicks are forwarded with their adapter position to the listener given to
 * setItemClickListener.
 */
package com.fenravel.thermoplus.history;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.History;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class HistoryFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "HistoryFormAdapter";

    /**
     * View types returned by getItemViewType: records whose session ID is -1 are label rows, and
     * every other record is a form row.
     */
    public static final int TYPE_LABEL = 1;
    public static final int TYPE_FORM = 2;

    private static final boolean showAnimation = false;

    private final int inAnimationRes;


    private final List<Animation> animationPool = new ArrayList<>();

    private int animationIndex;

    /**
     * Records in display order, including the inserted label records; RecyclerView positions index
     * directly into this list, and getHistoryList returns this same list.
     */
    private final List<History> historyList;
    private final Session session;

    private OnItemClickListener itemClickListener;


    /**
     * Records with a non-empty remark or at least one picture, gathered once in the constructor;
     * label records are never added.
     */
    private final List<History> remarkList = new ArrayList<>();

    /**
     * Reused by getHaveRemarkCalendar, so a list returned earlier is cleared and refilled by the
     * next call.
     */
    private final List<Calendar> calendars = new ArrayList<>();

    public HistoryFormAdapter(List<History> historyList, Session session, int inAnimationRes) {
        this.session = session;
        this.inAnimationRes = inAnimationRes;
        // The caller's list is copied so reversing it and inserting labels leave the original
        // untouched; an empty list makes get(0) below throw.
        this.historyList = new ArrayList<>(historyList);

        //reverse the historyList
        Collections.reverse(this.historyList);

        //insert label into historyList
        Calendar calendar1 = Calendar.getInstance();
        // Starting one day (86400000 ms) past the first record makes calendar1's day differ from
        // that record's day, so the first record gets a label too.
        calendar1.setTimeInMillis(this.historyList.get(0).getTime() + 86400000);
        Calendar calendar2 = Calendar.getInstance();
        for (int i = 0; i < this.historyList.size(); i++) {
            History history = this.historyList.get(i);
            calendar2.setTimeInMillis(history.getTime());
            // Only the day of year is compared, and calendar1 then moves to the new day, so a
            // label is inserted each time consecutive records change day.
            if (calendar2.get(Calendar.DAY_OF_YEAR) != calendar1.get(Calendar.DAY_OF_YEAR)) {
                calendar1.setTimeInMillis(calendar2.getTimeInMillis());
                History history1 = new History(-1L, 0.0f,this.historyList.get(i).getTime());
                history1.setManualGeneration(true);
                // Inserting at i pushes the current record to i + 1; the extra i++ plus the loop's
                // own increment step past both, so the label itself is never examined as a record.
                this.historyList.add(i, history1);
                i++;
            }
            // Uses history, the record read before the insert, so the remark check applies to the
            // real record rather than the label.
            if ((history.getRemark() != null
                    && !history.getRemark().isEmpty())
                    || history.getRemarkImgs().size() != 0) {
                remarkList.add(history);
            }
        }

    }

    /**
     * Builds one Calendar per remarked record, in remarkList order, holding that record's
     * timestamp.
     */
    public List<Calendar> getHaveRemarkCalendar() {
        calendars.clear();
        for (History history : remarkList) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(history.getTime());
            calendars.add(calendar);
        }
        return calendars;
    }

    public List<History> getHistoryList() {
        return historyList;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LABEL:
                return new LabelViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_form_label, parent, false));
            case TYPE_FORM:
                // Bit 0x02 of the device type selects the layout with a humidity column; unknown
                // view types fall back to the plain form row.
                if ((session.getDeviceType() & 0x02) == 0x02) {
                    return new FormViewHolderWithHumidity(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.history_form_item_with_humidity, parent, false));

                } else {
                    return new FormViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.history_form_item, parent, false));
                }
            default:
                return new FormViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_form_item, parent, false));
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        LOG.i(TAG, "onBindViewHolder i: " + i);
        if (holder instanceof LabelViewHolder) {
            LabelViewHolder holder1 = (LabelViewHolder) holder;
            holder1.tvDate.setText(DateFormat.format("yyyy-MM-dd", historyList.get(i).getTime()));

            // A label is always directly followed by the record it was inserted for, so i + 1
            // exists; the scan then covers the following records up to the next label.
            float high = historyList.get(i + 1).getTemp();
            float low = high;
            for (int j = i + 2; j < historyList.size(); j++) {
                if (historyList.get(j).getSessionID() == -1) {
                    break;
                }
                // -128.0f marks a missing reading: a missing high is replaced by the next value,
                // and missing values never become the low. E.g. readings -128, 20.5, 18.0 after a
                // label give high 20.5 and low 18.0 (low starts at -128, takes 20.5, then 18.0).
                if (historyList.get(j).getTemp() > high || high == -128.0f) {
                    high = historyList.get(j).getTemp();
                }
                if (historyList.get(j).getTemp() != -128.0f
                        && (historyList.get(j).getTemp() < low || low == -128.0f)) {
                    low = historyList.get(j).getTemp();
                }
            }
            holder1.tvTempRange.setText(Utils.showTempWithUnit(high, session.getTempCail()) + "/"
                    + Utils.showTempWithUnit(low, session.getTempCail()));
        } else if (holder instanceof FormViewHolder) {
            FormViewHolder formViewHolder = (FormViewHolder) holder;
            History history = historyList.get(i);
            // The remark line is prefixed with "[Picture]" when pictures exist, and is hidden when
            // there is neither text nor picture.
            if ((history.getRemark() != null && !history.getRemark().equals(""))
                    || history.getRemarkImgs().size() != 0) {
                formViewHolder.tvRemark.setVisibility(View.VISIBLE);
                formViewHolder.tvRemark.setText((history.getRemarkImgs().size() == 0 ? "" : "[Picture]")
                        + (history.getRemark() != null ? history.getRemark() : ""));
            } else {
                formViewHolder.tvRemark.setVisibility(View.GONE);
            }


            float temp = history.getTemp();
            formViewHolder.tvTime.setText(DateFormat.format("HH:mm", history.getTime()));
            // A missing reading (-128.0f) is shown as "---" with the normal colour and a flat
            // trend arrow.
            formViewHolder.tvTemp.setText(temp == -128.0f ? "---" : Utils.showTempWithUnit(temp, session.getTempCail()));

            int tempColor = R.color.tempOutOfRange;
            if (temp == -128.0f) {
                formViewHolder.tvTemp.setTextColor(formViewHolder.tvTemp.getContext().getResources().getColor(R.color.tempNormal));
                formViewHolder.vTrend.setImageResource(R.drawable.ic_trend_no_change);
            } else {
                // The trend compares against the next list entry only when that entry is a reading
                // of the same day (not a label) and not missing; e.g. 21.0 followed by 22.5 shows
                // the down arrow.
                if (i < historyList.size() - 1
                        && historyList.get(i + 1).getSessionID() != -1
                        && historyList.get(i + 1).getTemp() != -128.0f) {
                    if (temp < historyList.get(i + 1).getTemp()) {
                        formViewHolder.vTrend.setImageResource(R.drawable.ic_trend_down);
                    } else if (temp == historyList.get(i + 1).getTemp()) {
                        formViewHolder.vTrend.setImageResource(R.drawable.ic_trend_no_change);
                    } else {
                        formViewHolder.vTrend.setImageResource(R.drawable.ic_trend_up);
                    }
                } else {
                    formViewHolder.vTrend.setImageResource(R.drawable.ic_trend_no_change);
                }

                if (Utils.isTempOutOfRange(session, temp)) {
                    formViewHolder.tvTemp.setTextColor(formViewHolder.tvTemp.getContext().getResources().getColor(R.color.tempOutOfRange));
                } else {
                    formViewHolder.tvTemp.setTextColor(formViewHolder.tvTemp.getContext().getResources().getColor(R.color.tempNormal));
                }

                // When any threshold bit is set, the threshold check on the calibrated value
                // overrides the colour chosen by Utils.isTempOutOfRange just above.
                if (session.getThresholdBit() != 0) {
                    boolean isOutOfRange = outOfThresholdRange(true, history.getTemp() + session.getTempCail());
                    formViewHolder.tvTemp.setTextColor(formViewHolder.tvTemp.getContext().getResources().getColor(
                            isOutOfRange ? R.color.tempOutOfRange : R.color.tempNormal));
                }
            }

            if (holder instanceof FormViewHolderWithHumidity) {
                FormViewHolderWithHumidity holderWithHumidity = (FormViewHolderWithHumidity) holder;
                float humidity = history.getHumidity();
                holderWithHumidity.tvHumidity.setText(humidity != -128.0f
                        ? Utils.showHumidityWithUnit(humidity, session.getHumidityCali()) : "---");
                if (humidity != -128.0f) {
                    // Humidity type bit 1 enables the preset lower limit and bit 2 the upper
                    // limit, both tested on the calibrated value; because && binds tighter than
                    // ||, failing either enabled bound colours the value.
                    if ((session.getHumidityType() & 1) == 1
                            && (humidity + session.getHumidityCali()) < session.getPresetLowestHumidity()
                            || (session.getHumidityType() & 2) == 2
                            && (humidity + session.getHumidityCali()) > session.getPresetHighestHumidity()) {
                        holderWithHumidity.tvHumidity.setTextColor(holderWithHumidity.tvHumidity.getContext().getResources().getColor(R.color.tempOutOfRange));
                    } else {
                        holderWithHumidity.tvHumidity.setTextColor(holderWithHumidity.tvHumidity.getContext().getResources().getColor(R.color.tempNormal));
                    }
                } else {
                    holderWithHumidity.tvHumidity.setTextColor(holderWithHumidity.tvHumidity.getContext().getResources().getColor(R.color.tempNormal));
                }

                if (session.getThresholdBit() != 0 && humidity != -128.0f) {
                    // tempColor still holds R.color.tempOutOfRange, so out-of-threshold humidity
                    // uses the same warning colour as temperature.
                    boolean isOutOfRange = outOfThresholdRange(false,
                            history.getHumidity() + session.getHumidityCali());
                    holderWithHumidity.tvHumidity.setTextColor(holderWithHumidity.tvHumidity.getContext().getResources().getColor(
                            isOutOfRange ? tempColor : R.color.tempNormal));
                }
            }
        }
    }

    /**
     * Bounds are exclusive, so a value equal to a threshold counts as out of range; a missing
     * bound falls back to -40..80 for temperature or 0..100 for humidity. E.g. a lower threshold
     * of 2.0 and a value of 2.0 return true.
     */
    private boolean outOfThresholdRange(boolean isTemp, float value) {
        if (isTemp) {
            float downTemp = session.haveThresholdDownTemp() ? session.getThresholdDownTemp() : -40.0f;
            float upTemp = session.haveThresholdUpTemp() ? session.getThresholdUpTemp() : 80.0f;
            return !(value > downTemp && value < upTemp);
        } else {
            float downHumidity = session.haveThresholdDownHumidity() ? session.getThresholdDownHumidity() : 0.0f;
            float upHumidity = session.haveThresholdUpHumidity() ? session.getThresholdUpHumidity() : 100.0f;
            return !(value > downHumidity && value < upHumidity);
        }
    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    }


    /**
     * Returns the first position whose record falls on the given day and year, which is that day's
     * label row because labels precede their records and share the first record's time; returns -1
     * when nothing matches.
     */
    public int getDatePosition(Calendar calendar) {
        Calendar calendar1 = Calendar.getInstance();

        for (int i = 0; i < historyList.size(); i++) {
            calendar1.setTimeInMillis(historyList.get(i).getTime());
            if (calendar.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR)
                    && calendar1.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (historyList.get(position).getSessionID() == -1) {
            return TYPE_LABEL;
        } else {
            return TYPE_FORM;
        }
    }

    class FormViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView vTrend;
        TextView tvTemp;
        TextView tvTime;
        TextView tvRemark;

        public FormViewHolder(@NonNull View itemView) {
            super(itemView);
            vTrend = itemView.findViewById(R.id.vTrend);
            tvTemp = itemView.findViewById(R.id.tvTemp);
            tvTime = itemView.findViewById(R.id.tvTime);

            tvRemark = itemView.findViewById(R.id.tvRemark);

            // Clicks are taken on the vHistoryItem child view and reported with the current
            // adapter position; setItemClickListener must have been called before a click arrives.
            itemView.findViewById(R.id.vHistoryItem).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    class FormViewHolderWithHumidity extends FormViewHolder {
        TextView tvHumidity;

        public FormViewHolderWithHumidity(@NonNull View itemView) {
            super(itemView);
            tvHumidity = itemView.findViewById(R.id.tvHumidity);
        }

    }


    class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvDate;
        TextView tvTempRange;
        TextView tvRemark;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTempRange = itemView.findViewById(R.id.tvTempRange);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            // Label clicks go to the same listener as form rows; the listener can tell them apart
            // with getItemViewType at the reported position.
            itemView.findViewById(R.id.vHistoryLabel).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
