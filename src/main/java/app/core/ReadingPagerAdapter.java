/*
 * Fills a two-page ViewPager with the live readings of one Device. Page 0 shows the device's own
 * temperature and humidity with its offsets; page 1 shows values from the device's
 * SensorThresholds combined with a calibration DeviceRecord. setReading must run before any page
 * is created. instantiateItem inflates each page once, caches it and binds it, and
 * notifyDataSetChanged rebinds whichever pages exist. The bind helpers share one
 * SpannableStringBuilder and one size span, and each keeps the last shown value in a view tag so
 * it can pick an up or down trend arrow.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.current.DeviceAdapter;
import com.fenravel.thermoplus.history.HistorySyncActivity;
import com.fenravel.thermoplus.logger.LoggerRouteActivity;

import app.ble.CommandSession;
import app.ble.RecordCallback;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.SensorThresholds;

import app.util.ThermoUtils;

import java.util.Locale;

public class ReadingPagerAdapter extends PagerAdapter {

    /**
     * Source for both pages and for the click handling; set only through setReading, and every
     * bind method dereferences it.
     */
    private Device reading;
    /**
     * Thresholds captured in setReading; only used as the null guard in bindSampleTemperature,
     * while the other page-1 code reads reading.getSensorThresholds() directly.
     */
    private SensorThresholds sample;
    /**
     * Inflated page views are kept after destroyItem so the same view is added back and rebound
     * instead of being inflated again.
     */
    private View firstPage;
    private View secondPage;
    /**
     * Calibration record looked up in setReading from the extra session id; its offsets are added
     * to the page-1 temperature and humidity.
     */
    private DeviceRecord calibration;
    /**
     * Fixed for the adapter's lifetime; it selects the full layout and decides whether dew point,
     * heat index and pressure are bound.
     */
    private final boolean showExtended;
    /**
     * Shared by all four value binders; each clears it before building its text, so the binders
     * must run one after another.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Shrinks the decimal part to 24 dip. A single span instance can sit at only one place in the
     * builder, so each setSpan call moves it.
     */
    private final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);

    public ReadingPagerAdapter(boolean showExtended) {
        this.showExtended = showExtended;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (position == 0) {
            container.removeView(firstPage);
        } else {
            container.removeView(secondPage);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Only two answers are possible, never POSITION_NONE, so a data change never makes the
        // pager rebuild a page; notifyDataSetChanged rebinds the views in place instead.
        if (object == firstPage) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflation happens only on the first request for a position; after that the cached view
        // is reused even after destroyItem.
        if ((position == 0) && (firstPage == null)) {
            if (showExtended) {
                firstPage = LayoutInflater.from(container.getContext()).inflate(R.layout.reading_pager_page_full, container, false);
            } else {
                firstPage = LayoutInflater.from(container.getContext()).inflate(R.layout.reading_pager_page, container, false);
            }
        }
        if ((position == 1) && (secondPage == null)) {
            if (showExtended) {
                secondPage = LayoutInflater.from(container.getContext()).inflate(R.layout.reading_pager_page_full, container, false);
            } else {
                secondPage = LayoutInflater.from(container.getContext()).inflate(R.layout.reading_pager_page, container, false);
            }
        }
        if (position == 0) {
            container.addView(firstPage);
            // Binding runs on every instantiation, so a page that comes back shows current data,
            // and its trend arrow compares against the value stored on that view's tag.
            bindFirstPage(firstPage);
            // Setting the listener again replaces the previous one, so repeated instantiation
            // never stacks handlers.
            firstPage.setOnClickListener(v -> onPageClicked(v));
            return firstPage;
        } else {
            container.addView(secondPage);
            bindSecondPage(secondPage);
            secondPage.setOnClickListener(v -> onPageClicked(v));
            return secondPage;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebinding happens before super so the pager sees up-to-date views; pages that were never
        // inflated are skipped and get bound when first instantiated.
        if (firstPage != null) {
            bindFirstPage(firstPage);
        }
        if (secondPage != null) {
            bindSecondPage(secondPage);
        }
        super.notifyDataSetChanged();
    }

    private void bindSampleTemperature(SensorThresholds sample, TextView view, TextView unit, ImageView imageView, DeviceRecord deviceRecord) {
        float temp = 0f;
        // The guard checks the field captured by setReading rather than the parameter;
        // bindSecondPage only calls this method after its own null check on the thresholds.
        if (this.sample == null) {
            return;
        }
        try {
            // The tag holds the value shown last time. On the first bind there is no tag, so temp
            // stays 0 and any positive reading shows the up arrow. When the values are equal,
            // neither branch runs and the previous arrow stays.
            if (view.getTag(R.id.reading_value_temperature_id) != null) {
                temp = (float) view.getTag(R.id.reading_value_temperature_id);
            }
            // Trend uses the thresholds' recent temperature plus the calibration record's offset;
            // e.g. a stored 22.5 against a new 22.0 + 0.3 = 22.3 shows the down arrow.
            if (temp < (sample.getRecentTemp() + deviceRecord.getTempCail())) {
                imageView.setImageResource(R.drawable.ic_arrow_up);
            } else if (temp > (sample.getRecentTemp() + deviceRecord.getTempCail())) {
                imageView.setImageResource(R.drawable.ic_arrow_down);
            }
        } catch (Exception e) {
            /* No Op */
        }
        builder.clear();
        // The text is built from the same two values that are stored in the tag at the end, so the
        // arrow comparison and the display agree.
        String temperature = ThermoUtils.formatTwoDecimalsNoUnit(sample.getRecentTemp(), deviceRecord.getTempCail());
        builder.append(temperature);
        // Falls back to a comma for locales whose decimal separator is a comma; e.g. "23,45" gives
        // index 2 and the span covers ",45".
        int decimal = temperature.lastIndexOf('.');
        if (decimal == -1) {
            decimal = temperature.lastIndexOf(',');
        }
        // With no separator the plain string is shown and the builder content is left unused.
        if (decimal == -1) {
            view.setText(temperature);
        } else {
            builder.setSpan(sizeSpan, decimal, temperature.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder);
        }
        // Only the unit label follows the app-wide Celsius setting; the value comes from
        // ThermoUtils formatting.
        if (MyApplication.getInstance().isCelsius()) {
            unit.setText("°C");
        } else {
            unit.setText("°F");
        }
        // The tag is written last so that the next bind compares against the value just displayed.
        view.setTag(R.id.reading_value_temperature_id, (sample.getRecentTemp() + deviceRecord.getTempCail()));
    }

    private void bindReadingDetails(Device reading, TextView pressure, TextView dewPoint, TextView heatIndex) {
        // Without state bit 2 all three extended values show the no-data string, and the offsets
        // are never read.
        if (!reading.hasStateBit2()) {
            pressure.setText(R.string.no_data);
            dewPoint.setText(R.string.no_data);
            heatIndex.setText(R.string.no_data);
            return;
        }
        // All derived values use the offset-corrected temperature and humidity, while the
        // Fahrenheit value is used only by the heat-index branch.
        float calTemp = reading.getRecentTemp() + reading.getTempOffset();
        float calHum = reading.getRecentHumidity() + reading.getHumidityOffset();
        float tempF = ThermoUtils.celsiusToFahrenheit(calTemp);
        // Magnus approximation of the dew point
        if (calTemp > 0 && calTemp < 60 && calHum > 0) {
            // Worked example: 25 °C and 50 % give alpha = 431.75 / 262.7 + ln(0.5) ≈ 1.6435 −
            // 0.6931 = 0.9504, and a dew point of 237.7 × 0.9504 / (17.27 − 0.9504) ≈ 13.84 °C.
            // The range check keeps the log argument positive.
            float alpha = (float) ((calTemp * 17.27f) / (calTemp + 237.7f) + Math.log(calHum / 100));
            dewPoint.setText(ThermoUtils.formatTemperatureTwoDecimals(237.7f * alpha / (17.27f - alpha)));
        } else {
            dewPoint.setText("N/A");
        }
        // Heat index regression, computed in Fahrenheit
        if (tempF > 80 && calHum > 40) {
            // Applies only above 80 °F and 40 % humidity. Example: 86 °F (30 °C) at 50 % sums to
            // about 87.9 °F, which is converted back to roughly 31.0 °C before formatting.
            heatIndex.setText(ThermoUtils.formatTemperatureTwoDecimals(ThermoUtils.fahrenheitToCelsius((float) (-42.379 +
                        2.04901523 * tempF + 10.14333127 * calHum - 0.22475541 * tempF * calHum -
                        Math.pow(10, -3) * 6.83783 * Math.pow(tempF, 2) -
                        Math.pow(10, -2) * 5.481717 * Math.pow(calHum, 2) +
                        Math.pow(10, -3) * 1.22874 * Math.pow(tempF, 2) * calHum +
                        Math.pow(10, -4) * 8.5282 * tempF * Math.pow(calHum, 2) -
                        Math.pow(10, -6) * 1.99 * Math.pow(tempF, 2) * Math.pow(calHum, 2)))));
        } else {
            heatIndex.setText("N/A");
        }

        // Example at 25 °C: 0.61078 × e^(431.75 / 262.3) ≈ 0.61078 × 5.186 ≈ 3.17 kPa. This
        // formula uses 237.3 while the dew point uses 237.7.
        double saturationPressure = 0.61078 * Math.pow(Math.E, ((17.27 * calTemp) / (calTemp + 237.3)));
        // Scales the saturation value by (1 − humidity/100); at 50 % the 3.17 kPa above becomes
        // about 1.58 kPa. Locale.US keeps a dot as the separator.
        double actualPressure = saturationPressure * (1.0f - (calHum * 0.01f));
        pressure.setText(String.format(Locale.US,"%.2fkPa", actualPressure));

    }

    /**
     * Same formulas as bindReadingDetails. Here temperature is getRecentTemp + getTempCail and
     * humidity is getRecentHumidity + getHumidityCali. There is no validity check, so the caller must pass
     * non-null thresholds.
     */
    private void bindSampleDetails(SensorThresholds sample, TextView pressure, TextView dewPoint, TextView heatIndex) {
        // Unlike bindSampleTemperature, this uses the thresholds' own temperature and humidity
        // offsets, not those of the calibration record.
        float calTemp = sample.getRecentTemp() + sample.getTempCail();
        float calHum = sample.getRecentHumidity() + sample.getHumidityCali();
        float tempF = ThermoUtils.celsiusToFahrenheit(calTemp);
        // Same ranges as bindReadingDetails: dew point only for 0 < T < 60 °C with positive
        // humidity, otherwise "N/A".
        if (calTemp > 0 && calTemp < 60 && calHum > 0) {
            float alpha = (float) ((calTemp * 17.27f) / (calTemp + 237.7f) + Math.log(calHum / 100));
            dewPoint.setText(ThermoUtils.formatTemperatureTwoDecimals(237.7f * alpha / (17.27f - alpha)));
        } else {
            dewPoint.setText("N/A");
        }
        // Heat index is computed in Fahrenheit and converted to Celsius before formatting, as on
        // page 0.
        if (tempF > 80 && calHum > 40) {
            heatIndex.setText(ThermoUtils.formatTemperatureTwoDecimals(ThermoUtils.fahrenheitToCelsius((float) (-42.379 +
                        2.04901523 * tempF + 10.14333127 * calHum - 0.22475541 * tempF * calHum -
                        Math.pow(10, -3) * 6.83783 * Math.pow(tempF, 2) -
                        Math.pow(10, -2) * 5.481717 * Math.pow(calHum, 2) +
                        Math.pow(10, -3) * 1.22874 * Math.pow(tempF, 2) * calHum +
                        Math.pow(10, -4) * 8.5282 * tempF * Math.pow(calHum, 2) -
                        Math.pow(10, -6) * 1.99 * Math.pow(tempF, 2) * Math.pow(calHum, 2)))));
        } else {
            heatIndex.setText("N/A");
        }
        // Uses the same pressure formula and kPa text as page 0, applied to the threshold values.
        double saturationPressure = 0.61078 * Math.pow(Math.E, (17.27 * calTemp) / (calTemp + 237.3));
        double actualPressure = saturationPressure * (1.0f - (calHum * 0.01f));
        pressure.setText(String.format(Locale.US,"%.2fkPa", actualPressure));

    }

    /**
     * Binds page 0 from the Device itself. Colors come from DeviceAdapter.textColor, with the
     * boolean choosing the temperature (true) or humidity (false) color.
     */
    private void bindFirstPage(View page) {
        TextView readingTemp = page.findViewById(R.id.reading_value_temperature);
        TextView readingTempUnit = page.findViewById(R.id.reading_value_temperature_unit);
        ImageView readingTempOffset = page.findViewById(R.id.reading_temp_offset_image);
        ImageView readingTempArrow = page.findViewById(R.id.reading_temperature_arrow_imageView);
        TextView readingHumidity = page.findViewById(R.id.reading_value_humidity);
        TextView readingHumidityUnit = page.findViewById(R.id.reading_value_humidity_unit);
        ImageView readingHumidityArrow = page.findViewById(R.id.reading_humidity_arrow_imageView);
        ImageView readingHumidityOffset = page.findViewById(R.id.reading_humidity_offset_image);
        readingTempUnit.setTextColor(DeviceAdapter.textColor(page.getContext(), reading, true));
        readingTemp.setTextColor(DeviceAdapter.textColor(page.getContext(), reading, true));
        readingHumidity.setTextColor(DeviceAdapter.textColor(page.getContext(), reading, false));
        readingHumidityUnit.setTextColor(DeviceAdapter.textColor(page.getContext(), reading, false));
        bindReadingTemperature(reading, readingTemp, readingTempUnit, readingTempArrow);
        bindReadingHumidity(reading, readingHumidity, readingHumidityArrow);
        // Treats offsets within ±0.001 as zero so that tiny float residue does not light the
        // calibrated icon.
        if ((reading.getTempOffset() > 0.001f) || (reading.getTempOffset() < -0.001f)) {
            readingTempOffset.setImageDrawable(ContextCompat.getDrawable(page.getContext(), R.drawable.ic_temp_cal_selected));
        } else {
            readingTempOffset.setImageDrawable(ContextCompat.getDrawable(page.getContext(), R.drawable.ic_temp_cal));
        }
        if ((reading.getHumidityOffset() > 0.001f) || (reading.getHumidityOffset() < -0.001f)) {
            readingHumidityOffset.setImageDrawable(ContextCompat.getDrawable(page.getContext(), R.drawable.ic_humidity_cal_selected));
        } else {
            readingHumidityOffset.setImageDrawable(ContextCompat.getDrawable(page.getContext(), R.drawable.ic_humidity_cal));
        }

        // The extended views exist only in the full layout, so they are looked up only when that
        // layout was inflated.
        if (showExtended) {
            TextView dewPoint = page.findViewById(R.id.reading_value_dew_point);
            TextView heatIndex = page.findViewById(R.id.reading_value_heat_index);
            TextView pressure = page.findViewById(R.id.reading_value_vapor_pressure);
            bindReadingDetails(reading, pressure, dewPoint, heatIndex);
        }
    }

    private void openHistory() {
        // Starts the activity from the first page's context, so firstPage must already be inflated
        // when this runs.
        Intent intent = new Intent(firstPage.getContext(), HistorySyncActivity.class);
        intent.putExtra("extra_name_device_mac", reading.getDeviceMac());
        intent.putExtra("extra_name_session_id", reading.getSessionId());
        firstPage.getContext().startActivity(intent);
    }

    /**
     * Binds page 1 from the device's SensorThresholds and the calibration record; with null
     * thresholds the values, icons and extended details are left untouched.
     */
    private void bindSecondPage(View page) {
        TextView readingTemp = page.findViewById(R.id.reading_value_temperature);
        TextView readingTempUnit = page.findViewById(R.id.reading_value_temperature_unit);
        ImageView readingTempOffset = page.findViewById(R.id.reading_temp_offset_image);
        ImageView readingTempArrow = page.findViewById(R.id.reading_temperature_arrow_imageView);
        TextView readingHumidity = page.findViewById(R.id.reading_value_humidity);
        TextView readingHumidityUnit = page.findViewById(R.id.reading_value_humidity_unit);
        ImageView readingHumidityArrow = page.findViewById(R.id.reading_humidity_arrow_imageView);
        ImageView readingHumidityOffset = page.findViewById(R.id.reading_humidity_offset_image);
        readingTempUnit.setTextColor(DeviceAdapter.textColorFull(page.getContext(), reading.getSensorThresholds(), true));
        readingTemp.setTextColor(DeviceAdapter.textColorFull(page.getContext(), reading.getSensorThresholds(), true));
        readingHumidity.setTextColor(DeviceAdapter.textColorFull(page.getContext(), reading.getSensorThresholds(), false));
        readingHumidityUnit.setTextColor(DeviceAdapter.textColorFull(page.getContext(), reading.getSensorThresholds(), false));
        if (reading.getSensorThresholds() != null) {
            bindSampleTemperature(reading.getSensorThresholds(), readingTemp, readingTempUnit, readingTempArrow, calibration);
            bindSampleHumidity(reading.getSensorThresholds(), readingHumidity, readingHumidityArrow, calibration);
            // Icon state comes from the thresholds' own flags here, not from an offset tolerance
            // as on page 0.
            if (reading.getSensorThresholds().hasTempCail()) {
                readingTempOffset.setImageDrawable(ContextCompat.getDrawable(page.getContext(), R.drawable.ic_temp_cal_selected));
            } else {
                readingTempOffset.setImageDrawable(ContextCompat.getDrawable(page.getContext(), R.drawable.ic_temp_cal));
            }
            if (reading.getSensorThresholds().hasHumidityCali()) {
                readingHumidityOffset.setImageDrawable(ContextCompat.getDrawable(page.getContext(), R.drawable.ic_humidity_cal_selected));
            } else {
                readingHumidityOffset.setImageDrawable(ContextCompat.getDrawable(page.getContext(), R.drawable.ic_humidity_cal));
            }
        }

        if (showExtended) {
            TextView dewPoint = page.findViewById(R.id.reading_value_dew_point);
            TextView heatIndex = page.findViewById(R.id.reading_value_heat_index);
            TextView pressure = page.findViewById(R.id.reading_value_vapor_pressure);
            if (reading.getSensorThresholds() != null) {
                bindSampleDetails(reading.getSensorThresholds(), pressure, dewPoint, heatIndex);
            }
        }
    }

    private void onPageClicked(View view) {
        // A device with state bit 0x200 ignores taps completely.
        if (reading.hasStateBit200()) {
            return;
        }
        DeviceRecord session = MyApplication.getInstance().getSessionById(reading.getSessionId());
        // A missing session is mapped to -1, so "no session" and "end time -1" both count as never
        // synced.
        long lastSyncDate = session == null ? -1L : session.getEndTime();
        if (lastSyncDate == -1L) {
            // An unsynced device with no active connection does nothing on tap.
            if (ThermoUtils.isConnectionActive(reading)) {
                if (reading.getMagicNumber() == 0 && reading.hasStateBit1000()) {
                    // Builds a command session, wraps its traffic in SecureTransform using the
                    // session record and the device, and queues a single command byte before
                    // connecting.
                    CommandSession commandSession = new CommandSession(view.getContext(), 10L);
                    DeviceRecord record = MyApplication.getInstance().getSessionById(reading.getSessionId());
                    commandSession.setTransform(new CommandSession.SecureTransform(record, reading));
                    commandSession.enqueue(new byte[]{(byte) 0x34});
                    commandSession.setLoggerListener(new RecordCallback() {
                        @Override
                        public void onCount(int count) {
                        }

                        // The reply decides the route: zero record bytes opens the logger route
                        // screen, otherwise the history screen.
                        @Override
                        public void onRecord(int recordByteCount, long firstNumber, long lastNumber, int year, int month, int day, int hour, int minute) {
                            if (recordByteCount == 0) {
                                LoggerRouteActivity.launchRoute(view.getContext(), reading.getDeviceMac(), reading.getSessionId());
                            } else {
                                openHistory();
                            }
                        }
                    });
                    // getShortName is passed as the Bluetooth address; getRemoteDevice throws
                    // IllegalArgumentException when the string is not a valid address. The session
                    // listener callbacks are left empty, so routing depends only on the record
                    // callback.
                    commandSession.connectTo(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(reading.getShortName()), new CommandSession.SessionListener() {

                        @Override
                        public void onData(byte[] data) {

                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                    commandSession.showDialog();
                } else {
                    // Connected devices that fail the magic-number or bit 0x1000 check go straight
                    // to history.
                    openHistory();
                }
            }
        } else {
            // Any session with a real end time opens history without contacting the device.
            openHistory();
        }
    }

    private void bindReadingHumidity(Device reading, TextView view, ImageView imageView) {
        // The text here is "n/A" while the extended fields use "N/A"; the arrow and the tag are
        // left as they were.
        if (!reading.hasStateBit2()) {
            view.setText("n/A");
            return;
        }
        try {
            float humidity = reading.getRecentHumidity() + reading.getHumidityOffset();
            float lastHumidity = 0f;
            if (view.getTag(R.id.reading_value_humidity_id) != null) {
                lastHumidity = (float) view.getTag(R.id.reading_value_humidity_id);
            }
            // Same trend rule as temperature: the first bind compares against 0, and equal values
            // keep the previous arrow.
            if (lastHumidity < humidity) {
                imageView.setImageResource(R.drawable.ic_arrow_up);
            } else if (lastHumidity > humidity) {
                imageView.setImageResource(R.drawable.ic_arrow_down);
            }
        } catch (Exception e) {/* NO OP */}
        builder.clear();
        // Unlike the temperature binders, the builder is filled only when a separator is found.
        String humidity = ThermoUtils.formatTemperatureNoUnit(reading.getRecentHumidity(), reading.getHumidityOffset());
        int decimal = humidity.lastIndexOf('.');
        if (decimal == -1) {
            decimal = humidity.lastIndexOf(',');
        }
        if (decimal == -1) {
            view.setText(humidity);
        } else {
            builder.append(humidity);
            builder.setSpan(sizeSpan, decimal, humidity.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder);
        }
        // Stores the offset-corrected humidity so the next bind's arrow compares like with like.
        view.setTag(R.id.reading_value_humidity_id, (reading.getRecentHumidity() + reading.getHumidityOffset()));
    }

    /**
     * Humidity comes from getRecentHumidity plus the calibration record's humidity offset.
     */
    private void bindSampleHumidity(SensorThresholds sample, TextView view, ImageView imageView, DeviceRecord deviceRecord) {
        try {
            // There is no state-bit or null check here; bindSecondPage only calls this method with
            // non-null thresholds, and the calibration record is never null after setReading.
            float humidity = sample.getRecentHumidity() + deviceRecord.getHumidityCali();
            float lastHumidity = 0f;
            if (view.getTag(R.id.reading_value_humidity_id) != null) {
                lastHumidity = (float) view.getTag(R.id.reading_value_humidity_id);
            }
            if (lastHumidity < humidity) {
                imageView.setImageResource(R.drawable.ic_arrow_up);
            } else if (lastHumidity > humidity) {
                imageView.setImageResource(R.drawable.ic_arrow_down);
            }
        } catch (Exception e) {/* NO OP */}
        builder.clear();
        // Formats with the calibration offset, so the displayed value and the stored tag both
        // include it.
        String humidity = ThermoUtils.formatTemperatureNoUnit(sample.getRecentHumidity(), deviceRecord.getHumidityCali());
        int decimal = humidity.lastIndexOf('.');
        if (decimal == -1) {
            decimal = humidity.lastIndexOf(',');
        }
        if (decimal == -1) {
            view.setText(humidity);
        } else {
            builder.append(humidity);
            builder.setSpan(sizeSpan, decimal, humidity.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder);
        }
        // The tag key is the same as on page 0, but each page has its own view, so the histories
        // stay separate.
        view.setTag(R.id.reading_value_humidity_id, (sample.getRecentHumidity() + deviceRecord.getHumidityCali()));
    }

    /**
     * Uses getRecentTemp plus getTempOffset as the displayed temperature. That same value is
     * stored in the tag for the next comparison.
     */
    private void bindReadingTemperature(Device reading, TextView view, TextView unit, ImageView imageView) {
        float temp = 0f;
        try {
            if (view.getTag(R.id.reading_value_temperature_id) != null) {
                temp = (float) view.getTag(R.id.reading_value_temperature_id);
            }
            // Example: a stored 21.0 and a new 20.8 + 0.4 = 21.2 give the up arrow; a new 21.0
            // leaves the arrow unchanged.
            if (temp < (reading.getRecentTemp() + reading.getTempOffset())) {
                imageView.setImageResource(R.drawable.ic_arrow_up);
            } else if (temp > (reading.getRecentTemp() + reading.getTempOffset())) {
                imageView.setImageResource(R.drawable.ic_arrow_down);
            }
        } catch (Exception e) {
            /* No Op */
        }
        builder.clear();
        // The decimal part is shrunk the same way as on page 1.
        String temperature = ThermoUtils.formatTwoDecimalsNoUnit(reading.getRecentTemp(), reading.getTempOffset());
        builder.append(temperature);
        int decimal = temperature.lastIndexOf('.');
        if (decimal == -1) {
            decimal = temperature.lastIndexOf(',');
        }
        if (decimal == -1) {
            view.setText(temperature);
        } else {
            builder.setSpan(sizeSpan, decimal, temperature.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder);
        }
        if (MyApplication.getInstance().isCelsius()) {
            unit.setText("°C");
        } else {
            unit.setText("°F");
        }
        // Written after the text so that the next call compares against what is now shown.
        view.setTag(R.id.reading_value_temperature_id, (reading.getRecentTemp() + reading.getTempOffset()));
    }

    /**
     * This must be called before any page is instantiated, because the bind methods dereference
     * reading. It does not rebind, so call notifyDataSetChanged afterwards. The calibration record
     * is the extra session; without one the offsets count as 0.
     */
    public void setReading(Device reading) {
        this.reading = reading;
        // Captures the thresholds at this moment; the page-1 binders re-read them from reading on
        // each bind.
        this.sample = reading.getSensorThresholds();
        calibration = MyApplication.getInstance().getSessionById(reading.getExtraSessionId());
        // A fresh DeviceRecord stands in when no session matches, so the page-1 binders can add
        // its offsets without null checks.
        if (calibration == null) calibration = new DeviceRecord();
    }
}
