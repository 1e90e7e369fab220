/*
 * Adapter that lists history records in reverse of the given order, showing each one's time,
 * temperature with a trend icon and alarm colouring, an optional note, and humidity when the
 * device type has bit 2 set. The constructor copies and reverses the records and collects those
 * with a note or readings; buildCalendars turns those into Calendar objects, and indexOfDate finds
 * the first row on a given day. The DeviceRecord settings supply calibration offsets and alarm
 * limits read on every bind, and -128 marks a missing temperature or humidity, shown as three
 * dashes.
 */
package app.history;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

import com.fenravel.thermoplus.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {

    }
    private final int viewMode;
    private final DeviceRecord settings;
    /**
     * Reversed copy of the records, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List items;
    private final List unusedCache = new ArrayList();
    /**
     * Records with a note or readings, in list order; buildCalendars reads them.
     */
    private final List unusedEntries = new ArrayList();
    private int unusedIndex = 0;
    private final List calendarCache = new ArrayList();

    public   HistoryAdapter(List records, DeviceRecord settings, int
            viewMode) {
        this.settings = settings;
        this.viewMode = viewMode;
        this.items = new ArrayList(records);
        // After reversal, the row at position + 1 is the record that came before it in the
        // caller's list, which is what the trend icon compares against.
        Collections.reverse(this.items);
        // Readings with a note or a picture give the calendar its remark markers.
        for (Object item : this.items) {
            HistoryRecord record = (HistoryRecord) item;
            if ((record.getNote() != null && !record.getNote().isEmpty()) || !record.getReadings().isEmpty()) {
                this.unusedEntries.add(record);
            }
        }
    }

    // no callback is ever set, so this is always null
    static Callback getCallback(HistoryAdapter adapter) {
        return null;
    }

    // default limits apply when the device has none configured
    private boolean isOutOfRange(boolean temperature, float value) {
        float upper;
        if(temperature ) {
            float lower;
            if(this.settings.haveThresholdDownTemp() ) {
                lower = this.settings.getThresholdDownTemp();
            } else {
                lower = -40.0F;
            }

            if(this.settings.haveThresholdUpTemp() ) {
                upper = this.settings.getThresholdUpTemp();
            } else {
                upper = 80.0F;
            }

            // Each limit falls back separately, and a value equal to a limit counts as out of
            // range: with the defaults -40 and 80, 80.0 is out and 79.9 is in; NaN fails both
            // comparisons and is out as well.
            return !(value > lower) || !(value < upper);
        } else {
            float humidityLower;
            if(this.settings.haveThresholdDownHumidity() ) {
                humidityLower = this.settings.getThresholdDownHumidity();
            } else {
                humidityLower = 0.0F;
            }

            if(this.settings.haveThresholdUpHumidity() ) {
                upper = this.settings.getThresholdUpHumidity();
            } else {
                upper = 100.0F;
            }

            // Same rule for humidity, e.g. with the defaults 0 and 100 a reading of exactly 0 or
            // exactly 100 is out of range.
            return !(value > humidityLower) || !(value < upper);
        }
    }

    /**
     * Linear scan returning the first row whose time falls on the same year and day of year as
     * date, or -1; one Calendar in the default time zone is reused for every row.
     */
    public int indexOfDate(Calendar date) {
        Calendar current = Calendar.getInstance();

        for(int index = 0; index < this.items.size(); ++index) {
            current.setTimeInMillis(((HistoryRecord)this.items.get(index)).getTime());
            if(date.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR) && current.get(Calendar.YEAR) == date.get(Calendar.YEAR) ) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Refills the cached list in place and returns that same instance, so a list from an earlier
     * call changes when this runs again.
     */
    public List buildCalendars() {
        this.calendarCache.clear();
        Iterator iterator = this.unusedEntries.iterator();

        while(iterator.hasNext() ) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(((HistoryRecord)iterator.next()).getTime() );
            this.calendarCache.add(calendar);
        }

        return this.calendarCache;
    }

    /**
     * Returns the live list, not a copy, so changes to it alter what the adapter shows.
     */
    public List getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 2, so onCreateViewHolder only builds entry holders.
        return 2;
    }

    // -128 marks a missing reading
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppLogger.info("HistoryFormAdapter", "onBindViewHolder i: " + position);
        if(holder instanceof DateViewHolder ) {
            HistoryAdapter.DateViewHolder dateHolder = (HistoryAdapter.DateViewHolder)holder;
            dateHolder.dateText.setText(DateFormat.format("yyyy-MM-dd", ((HistoryRecord)this.items.get(position)).getTime()));
            // Seeds min and max from the next row, so a date row needs at least one row after it;
            // the scan then runs until the list ends or reaches a row whose record id is -1.
            float first = ((HistoryRecord)this.items.get(position + 1)).getTemperature();
            float min = first;
            float max = first;

            for(int index = position + 2; index < this.items.size() && ((HistoryRecord)this.items.get(index)).getRecordId().longValue() != -1L; ++index) {
                // A max or min still at -128 is replaced by the next scanned value, so a missing
                // reading used as the seed does not stick.
                if(((HistoryRecord)this.items.get(index)).getTemperature() > max || (double)max == -128.0D) {
                    max = ((HistoryRecord)this.items.get(index)).getTemperature();
                }

                if(((HistoryRecord)this.items.get(index)).getTemperature() < min || (double)min == -128.0D) {
                    min = ((HistoryRecord)this.items.get(index)).getTemperature();
                }
            }

            dateHolder.rangeText.setText(ThermoUtils.formatTwoDecimalsWithUnit(max, this.settings.getTempCail() ) + "/" + ThermoUtils.formatTwoDecimalsWithUnit(min, this.settings.getTempCail() ) );
        } else if(holder instanceof EntryViewHolder ) {
            HistoryAdapter.EntryViewHolder entryHolder = (HistoryAdapter.EntryViewHolder)holder;
            HistoryRecord record = (HistoryRecord)this.items.get(position);
            // The note shows when the note is non-empty or there are readings, prefixed with
            // [Picture] for readings; setting GONE otherwise clears a recycled row.
            if((record.getNote() != null && !"".equals(record.getNote() ) ) || !record.getReadings().isEmpty() ) {
                entryHolder.noteText.setVisibility(View.VISIBLE);
                entryHolder.noteText.setText((record.getReadings().isEmpty() ? "": "[Picture]") + (record.getNote() != null ? record.getNote() : ""));
            } else {
                entryHolder.noteText.setVisibility(View.GONE);
            }

            float temperature = record.getTemperature();
            // Seconds are shown only when isDebugHidden returns true.
            if(MyApplication.getInstance().isDebugHidden() ) {
                entryHolder.timeText.setText(DateFormat.format("HH:mm:ss", record.getTime() ) );
            } else {
                entryHolder.timeText.setText(DateFormat.format("HH:mm", record.getTime() ) );
            }

            entryHolder.valueText.setText(temperature != -128.0F?ThermoUtils.formatTwoDecimalsWithUnit(temperature, this.settings.getTempCail() ): "---");
            if(temperature != -128.0F) {
                // The trend compares with the next row; the last row or a missing next value gets
                // the same icon as equal readings.
                if(position < this.items.size() - 1 && ((HistoryRecord)this.items.get(position + 1)).getTemperature() != -128.0F ) {
                    if(temperature < ((HistoryRecord)this.items.get(position + 1)).getTemperature() ) {
                        entryHolder.trendIcon.setImageResource(2131230985);
                    } else if(temperature == ((HistoryRecord)this.items.get(position + 1)).getTemperature() ) {
                        entryHolder.trendIcon.setImageResource(2131230986);
                    } else {
                        entryHolder.trendIcon.setImageResource(2131230987);
                    }
                } else {
                    entryHolder.trendIcon.setImageResource(2131230986);
                }

                // Every branch sets a colour because holders are recycled and would otherwise keep
                // the previous row's colour.
                if(ThermoUtils.isAlarmActive(this.settings, temperature) ) {
                    TextView alarmText = entryHolder.valueText;
                    alarmText.setTextColor(alarmText.getContext().getResources().getColor(2131100472));
                } else {
                    TextView normalText = entryHolder.valueText;
                    normalText.setTextColor(normalText.getContext().getResources().getColor(2131100470));
                }

                // When getThresholdBit is non-zero this overrides the colour above using the
                // calibrated value: tempCail 0.5 and reading 79.6 with no upper limit set give
                // 80.1, which is at least 80 and gets the alarm colour.
                if(this.settings.getThresholdBit() != 0) {
                    if(this.isOutOfRange(true, this.settings.getTempCail() + temperature)) {
                        TextView alarmText = entryHolder.valueText;
                        alarmText.setTextColor(alarmText.getContext().getResources().getColor(2131100472));
                    } else {
                        TextView normalText = entryHolder.valueText;
                        normalText.setTextColor(normalText.getContext().getResources().getColor(2131100470));
                    }
                }
            } else {
                // A missing reading resets the colour and shows the equal-trend icon.
                TextView missingText = entryHolder.valueText;
                missingText.setTextColor(missingText.getContext().getResources().getColor(2131100470));
                entryHolder.trendIcon.setImageResource(2131230986);
            }
        }

        // A separate if, not else-if: ExtendedEntryViewHolder extends EntryViewHolder, so an
        // extended row is bound by the block above and then gets its humidity here.
        if(holder instanceof ExtendedEntryViewHolder) {
            HistoryAdapter.ExtendedEntryViewHolder extendedHolder = (HistoryAdapter.ExtendedEntryViewHolder)holder;
            HistoryRecord extendedRecord = (HistoryRecord)this.items.get(position);
            float humidity = extendedRecord.getHumidity();

            extendedHolder.stateText.setText(humidity != -128.0F? ThermoUtils.formatPercentWithPlaceholder(humidity, this.settings.getHumidityCali() ): "---");
            if(humidity != -128.0F) {
                // getHumidityType bit 1 enables the low alarm (calibrated humidity below
                // getPresetLowestHumidity) and bit 2 the high alarm (above
                // getPresetHighestHumidity); e.g. type 3, calibration 2, lowest 30 and reading 27
                // give 29, which is low.
                if((this.settings.getHumidityType() & 1) == 1 && humidity + this.settings.getHumidityCali() < this.settings.getPresetLowestHumidity() || (this.settings.getHumidityType() & 2) == 2 && humidity + this.settings.getHumidityCali() > this.settings.getPresetHighestHumidity() ) {
                    TextView alarmText = extendedHolder.stateText;
                    alarmText.setTextColor(alarmText.getContext().getResources().getColor(2131100472));
                } else {
                    TextView normalText = extendedHolder.stateText;
                    normalText.setTextColor(normalText.getContext().getResources().getColor(2131100470));
                }
            } else {
                TextView missingText = extendedHolder.stateText;
                missingText.setTextColor(missingText.getContext().getResources().getColor(2131100470));
            }

            // As with temperature, a non-zero threshold bit lets isOutOfRange override the preset
            // colouring.
            if(humidity != -128.0F && this.settings.getThresholdBit() != 0) {
                if(this.isOutOfRange(false, humidity + this.settings.getHumidityCali())) {
                    TextView alarmText = extendedHolder.stateText;
                    alarmText.setTextColor(alarmText.getContext().getResources().getColor(2131100472));
                } else {
                    TextView normalText = extendedHolder.stateText;
                    normalText.setTextColor(normalText.getContext().getResources().getColor(2131100470));
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case 1:
                return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558504, parent, false));
            case 2:
                // Device type bit 2 picks the layout with the extra humidity field; any view type
                // other than 1 gets an entry holder.
                if((this.settings.getDeviceType() & 2) == 2) {
                    return new ExtendedEntryViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558503, parent, false));
                }
                return new EntryViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558502, parent, false));
            default:
                return new EntryViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558502, parent, false));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

    }

    /**
     * Entry row with an extra humidity text view.
     */
    class ExtendedEntryViewHolder extends HistoryAdapter.EntryViewHolder {

        TextView stateText;

        public ExtendedEntryViewHolder(View itemView) {
            super(itemView);
            this.stateText = (TextView)itemView.findViewById(2131362614);
        }
    }

    /**
     * Row showing a date with the max and min of the readings after it.
     */
    class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView averageText;
        TextView dateText;
        TextView rangeText;

        public DateViewHolder(View itemView) {
            super(itemView);
            this.dateText = (TextView)itemView.findViewById(2131362591);
            this.rangeText = (TextView)itemView.findViewById(2131362662);
            this.averageText = (TextView)itemView.findViewById(2131362646);
            itemView.findViewById(2131362692).setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            HistoryAdapter.getCallback(HistoryAdapter.this);
            getAdapterPosition();
            throw null;
        }

    }

    /**
     * Holds the views of one reading row: trend icon, value, time and note.
     */
    class EntryViewHolder extends RecyclerView.ViewHolder {

        TextView noteText;
        ImageView trendIcon;
        TextView valueText;
        TextView timeText;

        public EntryViewHolder(View itemView) {
            super(itemView);
            this.trendIcon = (ImageView)itemView.findViewById(2131362704);
            this.valueText = (TextView)itemView.findViewById(2131362661);
            this.timeText = (TextView)itemView.findViewById(2131362667);
            this.noteText = (TextView)itemView.findViewById(2131362646);
        }
    }
}
