/*
 * Backs a two-page swipe view for one device: page 0 shows the device's own calibrated temperature
 * and humidity, and page 1 shows the same readings from its extra sensor. In expanded mode both
 * pages also show dew point, heat index and VPD. setDevice must run first, because it caches the
 * device, its extra sensor and the two sessions that every bind reads. Each page view is inflated
 * once and kept in a field; it is re-added and rebound whenever the pager instantiates it, and
 * rebound in place by notifyDataSetChanged. Tapping either page runs page1Click, which opens
 * history sync directly or first queries the logger over Bluetooth to choose between the route
 * screen and history sync.
 */
package com.fenravel.thermoplus.current;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.History;
import com.fenravel.thermoplus.entity.Sensor;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.gattcallback.FFF3GattApi;
import com.fenravel.thermoplus.gattcallback.MultipleAction;
import com.fenravel.thermoplus.history.HistorySyncActivity;
import com.fenravel.thermoplus.logger.LoggerRouteActivity;
import com.fenravel.thermoplus.utils.Utils;

import java.util.Locale;

public class SensorPageAdapter extends PagerAdapter {

    /**
     * Chooses between the detail and compact layouts for both pages, and decides whether the dew
     * point, heat index and VPD fields are bound; it is fixed at construction.
     */
    private boolean expanded;
    /**
     * Extra sensor captured by setDevice. setTemperatureValue(Sensor, ...) does nothing while it
     * is null, even though the binds read device.getExtraSensor() afresh.
     */
    private Sensor sensor;
    private Device device;
    /**
     * Session matching device.getSessionID() at the time setDevice ran.
     */
    private Session targetSession;
    /**
     * Session matching the device's extra session id. Its calibration offsets are added to the
     * extra sensor's displayed temperature and humidity on page 1.
     */
    private Session extraSession;

    /**
     * Cached page views stay in these fields after destroyItem removes them from the container, so
     * each position is inflated at most once for this adapter's lifetime and then reused with
     * fresh data.
     */
    private View firstPageView;
    private View secondPageView;

    /**
     * Shared by all value setters to build text with a smaller fraction part; each setter clears
     * it before use, so it only holds the most recent value.
     */
    private final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    /**
     * Size applied from the decimal separator to the end of a value: 24 density-independent
     * pixels, because the second argument is true.
     */
    private final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(24, true);

    public SensorPageAdapter(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Must be called before any page is instantiated or rebound, because the binds and the click
     * handler dereference device without a null check. The sessions are looked up only here, so a
     * later session change needs another call.
     */
    public void setDevice(Device device) {
        this.device = device;
        this.sensor = device.getExtraSensor();
        extraSession = MyApplication.getInstance().getSessionBySessionID(device.getExtraSessionId());
        targetSession = MyApplication.getInstance().getSessionBySessionID(device.getSessionID());
    }

    @Override
    public int getCount() {
        // Fixed at two pages, the device itself and its extra sensor; page 1 exists even when the
        // device has no extra sensor.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Never returns POSITION_NONE, so the pager keeps existing pages on a data change; fresh
        // values reach them through the rebinding in notifyDataSetChanged instead.
        if (object == firstPageView) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflation is deferred to the first request for each position; attachToRoot is false, and
        // the addView call below attaches the view.
        if (position == 0 && firstPageView == null) {
            if (expanded) {
                firstPageView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_sensor_info_detail, container, false);
            } else
                firstPageView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_sensor_info, container, false);
        }

        if (position == 1 && secondPageView == null) {
            if (expanded) {
                secondPageView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_sensor_info_detail, container, false);
            } else
                secondPageView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_sensor_info, container, false);
        }

        // Runs on every instantiation, including reuse of a cached view, so the page always shows
        // current data; setting the click listener replaces the previous one rather than stacking.
        if (position == 0) {
            container.addView(firstPageView);
            bindData(firstPageView);
            firstPageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page1Click(v);
                }
            });
            return firstPageView;
        } else {
            container.addView(secondPageView);
            // Page 1 binds from the extra sensor but uses the same click handling as page 0, so
            // both open screens for the device's main session.
            bindExtraData(secondPageView);
            secondPageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page1Click(v);
                }
            });
            return secondPageView;
        }
    }

    /**
     * Decides what a tap opens. A session whose end time is -1, or no session at all, counts as
     * still recording; an offline device then ignores the tap. A recording device with magic
     * number 0 and PLog support is first asked for its logger state over Bluetooth. Everything
     * else goes straight to history sync.
     */
    private void page1Click(View v) {
        if (device.notSupportHistory()) {
            return;
        }
        // The session is looked up at tap time, so an end time recorded after setDevice is taken
        // into account.
        Session current = MyApplication.getInstance().getSessionBySessionID(device.getSessionID());
        // A null session maps to -1, so it takes the same path as an open session.
        if ((current == null ? -1L : current.getEndTime()) == -1L) {
            if (Utils.isOffline(device)) {
                return;
            }
            if (device.getMagicNumber() == 0 && device.supportPLog()) {
                // Builds a one-command Bluetooth action; TimeUpdateListener receives the session
                // just looked up, not the targetSession field.
                MultipleAction action = new MultipleAction(v.getContext(), 10L);
                Session targetSession = MyApplication.getInstance().getSessionBySessionID(device.getSessionID());
                action.setUpdateListener(new MultipleAction.TimeUpdateListener(targetSession, device));
                action.addCommand(new byte[]{0x34});

                action.setLoggerCallback(new FFF3GattApi.LoggerCallback() {
                    @Override
                    public void onLoggerStatus(int status, long endTime, long temperatureInterval, int temperatureSize,
                                               int humidityInterval, int humiditySize,
                                               int fahrenheitInterval, int fahrenheitSize) {
                        // Status 0 opens the logger route screen for this session, and any other
                        // status falls back to history sync. The history and count callbacks below
                        // are empty, so only the status drives navigation.
                        if (status == 0) {
                            // start route activity
                            LoggerRouteActivity.start(v.getContext(), device.getDeviceMac(), device.getSessionID());
                        } else {
                            // start history
                            syncPage();
                        }

                    }

                    @Override
                    public void onExtraHistory(History history) {

                    }

                    @Override
                    public void onLoggerHistory(History history) {

                    }

                    @Override
                    public void onHistoryCount(int size) {

                    }
                });

                // The connection targets getPhysicalDeviceMac, while the screens opened afterwards
                // are keyed by getDeviceMac. The result listener ignores errors, steps and
                // success, so navigation happens only through onLoggerStatus.
                action.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getPhysicalDeviceMac()), new MultipleAction.ActionResultListener() {
                    @Override
                    public void onErr() {

                    }

                    @Override
                    public void onStep(byte[] data) {

                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                // Returning here makes the tap wait for the logger reply instead of also opening
                // history sync at once.
                action.show();
                return;
            }
            syncPage();
            return;
        }
        // A finished session always goes straight to history sync, even when the device is
        // offline.
        syncPage();
    }

    /**
     * Opens history sync with the device's MAC and main session id. The context comes from
     * firstPageView, so this relies on page 0 having been inflated, even when the tap came from
     * page 1.
     */
    private void syncPage() {
        Intent intent = new Intent(firstPageView.getContext(), HistorySyncActivity.class);
        intent.putExtra("extra_name_device_mac", device.getDeviceMac());
        intent.putExtra("extra_name_session_id", device.getSessionID());
        firstPageView.getContext().startActivity(intent);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebinding before super updates the cached views in place; a page not yet inflated is
        // skipped and gets bound when it is instantiated.
        if (firstPageView != null) {
            bindData(firstPageView);
        }
        if (secondPageView != null) {
            bindExtraData(secondPageView);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view but keeps the field, so the same view comes back on the next
        // instantiateItem.
        if (position == 0) {
            container.removeView(firstPageView);
        } else {
            container.removeView(secondPageView);
        }
    }

    /**
     * Fills page 0 from the device's own readings plus the device's own calibration offsets.
     */
    private void bindData(View view) {
        TextView tvLastTemp = view.findViewById(R.id.tvLastTemp);
        TextView tvLastTempUnit = view.findViewById(R.id.tvLastTempUnit);
        ImageView ivTemp = view.findViewById(R.id.ivTemp);
        ImageView ivTempFuture = view.findViewById(R.id.ivTempFuture);

        TextView tvLastHumidity = view.findViewById(R.id.tvLastHumidity);
        TextView tvLastHumidityUnit = view.findViewById(R.id.tvLastHumidityUnit);
        ImageView ivHumidityFuture = view.findViewById(R.id.ivHumidityFuture);
        ImageView ivHum = view.findViewById(R.id.ivHum);

        // Colours come from DeviceAdapter, with the flag selecting temperature (true) or humidity
        // (false).
        tvLastTempUnit.setTextColor(DeviceAdapter.getValueColor(view.getContext(), device, true));
        tvLastTemp.setTextColor(DeviceAdapter.getValueColor(view.getContext(), device, true));
        tvLastHumidity.setTextColor(DeviceAdapter.getValueColor(view.getContext(), device, false));
        tvLastHumidityUnit.setTextColor(DeviceAdapter.getValueColor(view.getContext(), device, false));
        setTemperatureValue(device, tvLastTemp, tvLastTempUnit, ivTempFuture);
        setHumidityValue(device, tvLastHumidity, ivHumidityFuture);
        // The offset icon appears when a calibration differs from zero by more than 0.001, a
        // tolerance for float rounding; for example, 0.0005 counts as no offset.
        if (device.getTempCail() > 0.001F || device.getTempCail() < -0.001F) {
            ivTemp.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_temp_offset));
        } else {
            ivTemp.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_temp));
        }
        if (device.getHumidityCali() > 0.001F || device.getHumidityCali() < -0.001F) {
            ivHum.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_humidity_offset));
        } else {
            ivHum.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_humidity));
        }

        // Only the detail layout has the dew point, heat index and VPD fields, so the compact
        // layout skips them.
        if (expanded) {
            TextView dewPoint = view.findViewById(R.id.tvDewPointValue);
            TextView headIndex = view.findViewById(R.id.tvHeatIndexValue);
            TextView vpdValue = view.findViewById(R.id.textView10);

            setVpdDewHeat(device, vpdValue, dewPoint, headIndex);
        }
    }

    /**
     * Fills page 1 from the extra sensor. Colours are set unconditionally, but readings and icons
     * are set only when an extra sensor exists; otherwise the views keep whatever they last
     * showed.
     */
    private void bindExtraData(View view) {

        TextView tvLastTemp = view.findViewById(R.id.tvLastTemp);
        TextView tvLastTempUnit = view.findViewById(R.id.tvLastTempUnit);
        ImageView ivTemp = view.findViewById(R.id.ivTemp);
        ImageView ivTempFuture = view.findViewById(R.id.ivTempFuture);


        TextView tvLastHumidity = view.findViewById(R.id.tvLastHumidity);
        TextView tvLastHumidityUnit = view.findViewById(R.id.tvLastHumidityUnit);
        ImageView ivHumidityFuture = view.findViewById(R.id.ivHumidityFuture);
        ImageView ivHum = view.findViewById(R.id.ivHum);


        tvLastTempUnit.setTextColor(DeviceAdapter.getValueColor(view.getContext(), device.getExtraSensor(), true));
        tvLastTemp.setTextColor(DeviceAdapter.getValueColor(view.getContext(), device.getExtraSensor(), true));
        tvLastHumidity.setTextColor(DeviceAdapter.getValueColor(view.getContext(), device.getExtraSensor(), false));
        tvLastHumidityUnit.setTextColor(DeviceAdapter.getValueColor(view.getContext(), device.getExtraSensor(), false));


        if (device.getExtraSensor() != null) {
            // Calibration here comes from extraSession, not from the sensor itself.
            setTemperatureValue(device.getExtraSensor(), tvLastTemp, tvLastTempUnit, ivTempFuture, extraSession);
            setHumidityValue(device.getExtraSensor(), tvLastHumidity, ivHumidityFuture, extraSession);
            if (device.getExtraSensor().haveTempOffset()) {
                ivTemp.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_temp_offset));
            } else {
                ivTemp.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_temp));
            }
            if (device.getExtraSensor().haveHumidityOffset()) {
                ivHum.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_humidity_offset));
            } else {
                ivHum.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_humidity));
            }
        }
        if (expanded) {
            TextView dewPoint = view.findViewById(R.id.tvDewPointValue);
            TextView headIndex = view.findViewById(R.id.tvHeatIndexValue);
            TextView vpdValue = view.findViewById(R.id.textView10);

            if (device.getExtraSensor() != null) {
                // Unlike the temperature and humidity text above, this uses the sensor's own
                // calibration offsets rather than extraSession's.
                setVpdDewHeat(device.getExtraSensor(), vpdValue, dewPoint, headIndex);
            }
        }
    }

    /**
     * @see #setTemperatureValue(Sensor, TextView, TextView, ImageView, Session)
     */
    private void setTemperatureValue(Device device, TextView tempValue, TextView tempUnit, ImageView tempUnitArrow) {
        // The trend arrow compares the calibrated reading with the value the previous bind stored
        // in the view's tag. With no tag the baseline is 0, so a first reading of 21.5 shows the
        // up arrow and -3 shows the down arrow; an equal value leaves the arrow unchanged. Any
        // exception here is swallowed and only skips the arrow update.
        try {
            float preTemp = 0;
            if (tempValue.getTag(R.id.old_temp) != null) {
                preTemp = (float) tempValue.getTag(R.id.old_temp);
            }
            if (preTemp < device.getRecentTemp() + device.getTempCail()) {
                tempUnitArrow.setImageResource(R.drawable.ic_blue_up);
            } else if (preTemp > device.getRecentTemp() + device.getTempCail()) {
                tempUnitArrow.setImageResource(R.drawable.ic_blue_down);
            }
        } catch (Exception ignore) {
        }
        stringBuilder.clear();
        String text = Utils.getTempStr(device.getRecentTemp(), device.getTempCail());

        stringBuilder.append(text);
        // The span starts at the last '.', or failing that the last ',', so decimal commas are
        // handled too; "23.5" gets the smaller size over ".5". Text with neither separator is set
        // plainly.
        int index = text.lastIndexOf('.');
        if (index == -1) index = text.lastIndexOf(',');
        if (index == -1) {
            tempValue.setText(text);
        } else {
            stringBuilder.setSpan(absoluteSizeSpan, index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tempValue.setText(stringBuilder);
        }
        // The unit label follows the app-wide Celsius setting, not anything on the device.
        if (MyApplication.getInstance().isUnitCelsius()) {
            tempUnit.setText("°C");
        } else {
            tempUnit.setText("°F");
        }
        // Stores the calibrated value as the baseline for the next arrow comparison.
        tempValue.setTag(R.id.old_temp, device.getRecentTemp() + device.getTempCail());
    }

    /**
     * set sensor temp
     *
     * @param sensor           current sensor
     * @param temp             temperature value TextView
     * @param tempUnit         unit text
     * @param tempUnitArrow    temperature change icon
     * @param extraDeviceCalib extra device calibration
     */
    private void setTemperatureValue(Sensor sensor, TextView temp, TextView tempUnit, ImageView tempUnitArrow, Session extraDeviceCalib) {
        // Returns without touching any view while setDevice found no extra sensor.
        if (this.sensor == null) return;
        try {
            float preTemp = 0;
            if (temp.getTag(R.id.old_temp) != null) {
                preTemp = (float) temp.getTag(R.id.old_temp);
            }
            // Same trend rule as the Device variant, but the offset is the session's temperature
            // calibration.
            if (preTemp < sensor.getRecentTemp() + extraDeviceCalib.getTempCail()) {
                tempUnitArrow.setImageResource(R.drawable.ic_blue_up);
            } else if (preTemp > sensor.getRecentTemp() + extraDeviceCalib.getTempCail()) {
                tempUnitArrow.setImageResource(R.drawable.ic_blue_down);
            }
        } catch (Exception ignore) {
        }
        stringBuilder.clear();
        String text = Utils.getTempStr(sensor.getRecentTemp(), extraDeviceCalib.getTempCail());

        stringBuilder.append(text);
        int index = text.lastIndexOf('.');
        if (index == -1) index = text.lastIndexOf(',');
        if (index == -1) {
            temp.setText(text);
        } else {
            stringBuilder.setSpan(absoluteSizeSpan, index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            temp.setText(stringBuilder);
        }
        if (MyApplication.getInstance().isUnitCelsius()) {
            tempUnit.setText("°C");
        } else {
            tempUnit.setText("°F");
        }
        temp.setTag(R.id.old_temp, sensor.getRecentTemp() + extraDeviceCalib.getTempCail());
    }

    /**
     * Without humidity support the text shows "n/A", and the arrow and stored tag are left as they
     * were.
     */
    private void setHumidityValue(Device device, TextView humidity, ImageView humidityFuture) {
        if (!device.supportHumidity()) {
            humidity.setText("n/A");
            return;
        }
        try {
            // Same baseline rule as temperature: the stored tag, or 0 on the first bind; going
            // from 0 to 45.2 shows the up arrow.
            float currentHumidity = (device.getRecentHumidity() + device.getHumidityCali());
            float preHumidity = 0;
            if (humidity.getTag(R.id.old_humidity) != null) {
                preHumidity = (float) humidity.getTag(R.id.old_humidity);
            }
            if (preHumidity < currentHumidity) {
                humidityFuture.setImageResource(R.drawable.ic_blue_up);
            } else if (preHumidity > currentHumidity) {
                humidityFuture.setImageResource(R.drawable.ic_blue_down);
            }
        } catch (Exception ignore) {
        }
        stringBuilder.clear();

        String sp = Utils.getHumidityStr(device.getRecentHumidity(), device.getHumidityCali());
        // Only the span branch appends to stringBuilder; a value without a separator is set
        // directly, and the builder stays empty after clear.
        int index = sp.lastIndexOf('.');
        if (index == -1) index = sp.lastIndexOf(',');
        if (index == -1) {
            humidity.setText(sp);
        } else {
            stringBuilder.append(sp);
            stringBuilder.setSpan(absoluteSizeSpan, index, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            humidity.setText(stringBuilder);
        }
        // Stores the calibrated humidity as the baseline for the next bind's arrow.
        humidity.setTag(R.id.old_humidity, device.getRecentHumidity() + device.getHumidityCali());
    }

    /**
     * set sensor humidity
     *
     * @param sensor          the sensor
     * @param humidity        humidity value TextView
     * @param humidityFuture  humidity change Icon
     * @param extraSensorCali extra sensor calibrate
     */
    private void setHumidityValue(Sensor sensor, TextView humidity, ImageView humidityFuture, Session extraSensorCali) {
        // Unlike the Device variant there is no humidity-support check, so a value is always
        // formatted, using extraSensorCali's humidity offset.
        try {
            float currentHumidity = (sensor.getRecentHumidity() + extraSensorCali.getHumidityCali());
            float preHumidity = 0;
            if (humidity.getTag(R.id.old_humidity) != null) {
                preHumidity = (float) humidity.getTag(R.id.old_humidity);
            }
            if (preHumidity < currentHumidity) {
                humidityFuture.setImageResource(R.drawable.ic_blue_up);
            } else if (preHumidity > currentHumidity) {
                humidityFuture.setImageResource(R.drawable.ic_blue_down);
            }
        } catch (Exception ignore) {
        }
        stringBuilder.clear();

        String sp = Utils.getHumidityStr(sensor.getRecentHumidity(), extraSensorCali.getHumidityCali());
        int index = sp.lastIndexOf('.');
        if (index == -1) index = sp.lastIndexOf(',');
        if (index == -1) {
            humidity.setText(sp);
        } else {
            stringBuilder.append(sp);
            stringBuilder.setSpan(absoluteSizeSpan, index, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            humidity.setText(stringBuilder);
        }
        // Stores the calibrated humidity as the baseline for the next arrow comparison.
        humidity.setTag(R.id.old_humidity, sensor.getRecentHumidity() + extraSensorCali.getHumidityCali());
    }

    /**
     * set device vpd dew heat value
     *
     * @param device     this device temp and humidity have calibration
     * @param vpdSensor  vpd TextView
     * @param dewSensor  dew point TextView
     * @param heatSensor heat TextView
     */
    private void setVpdDewHeat(Device device, TextView vpdSensor, TextView dewSensor, TextView heatSensor) {
        // Without humidity support all three values show the n_a string resource. Otherwise
        // temperature and humidity are calibrated first; temp is treated as Celsius, since c2f
        // converts it.
        if (!device.supportHumidity()) {
            vpdSensor.setText(R.string.n_a);
            dewSensor.setText(R.string.n_a);
            heatSensor.setText(R.string.n_a);
            return;
        }
        float temp = device.getRecentTemp() + device.getTempCail();
        float humidity = (device.getRecentHumidity() + device.getHumidityCali());
        float tempF = Utils.c2f(temp);
        // Dew point uses the Magnus approximation only for 0 < temp < 60, and shows N/A elsewhere.
        // At 25 and 50%: 25*17.27/262.7 + ln(0.5) ≈ 1.6435 - 0.6931 = 0.9504, then
        // 0.9504*237.7/(17.27-0.9504) ≈ 13.8.
        if (temp > 0 && temp < 60) {
            float dewPoint = (float) ((temp * (17.27f) / (temp + 237.7f) + Math.log(humidity / 100)));
            dewPoint = dewPoint * (237.7f) / (17.27f - dewPoint);
            dewSensor.setText(Utils.showTempWithUnit(dewPoint));
        } else {
            dewSensor.setText("N/A");
        }

        // Heat index is a polynomial in Fahrenheit and humidity, computed only above 80 °F and
        // above 40% humidity; exactly 80 °F or 40% shows N/A. The Fahrenheit result is converted
        // back with f2c before display.
        if (tempF > 80 && humidity > 40) {
            float headIndex =
                    (float) (-42.379 + 2.04901523 * tempF + 10.14333127 * humidity - 0.22475541 * humidity * tempF
                            - 6.83783 * Math.pow(10, -3) * Math.pow(tempF, 2) - 5.481717 * Math.pow(10, -2) * Math.pow(humidity, 2)
                            + 1.22874 * Math.pow(10, -3) * Math.pow(tempF, 2) * humidity + 8.5282 * Math.pow(10, -4) * tempF * Math.pow(humidity, 2)
                            - 1.99 * Math.pow(10, -6) * Math.pow(tempF, 2) * Math.pow(humidity, 2));
            heatSensor.setText(Utils.showTempWithUnit(Utils.f2c(headIndex)));
        } else {
            heatSensor.setText("N/A");
        }
        // VPD is the saturation pressure a in kPa at temp, times the missing fraction of humidity.
        // At 25 and 50%: a = 0.61078*e^(431.75/262.3) ≈ 3.17, so 3.17*0.5 ≈ 1.58kPa. Locale.US
        // keeps the dot separator, and VPD is shown at any temperature, unlike the other two.
        final double a = 0.61078 * Math.pow(Math.E, 17.27 * temp / (temp + 237.3));
        vpdSensor.setText(String.format(Locale.US, "%.2fkPa", (a * (1 - 0.01f * humidity))));
    }

    /**
     * @param sensor     the sensor
     * @param vpdSensor  vpd TextView
     * @param dewSensor  dew TextView
     * @param heatSensor heat index TextView
     */
    private void setVpdDewHeat(Sensor sensor, TextView vpdSensor, TextView dewSensor, TextView heatSensor) {
        // Same formulas as the Device variant, but with no humidity-support check and using the
        // sensor's own calibration offsets.
        float temp = sensor.getRecentTemp() + sensor.getTempCail();
        float humidity = (sensor.getRecentHumidity() + sensor.getHumidityCali());
        float tempF = Utils.c2f(temp);
        if (temp > 0 && temp < 60) {
            float dewPoint = (float) ((temp * (17.27f) / (temp + 237.7f) + Math.log(humidity / 100)));
            dewPoint = dewPoint * (237.7f) / (17.27f - dewPoint);
            dewSensor.setText(Utils.showTempWithUnit(dewPoint));
        } else {
            dewSensor.setText("N/A");
        }
        if (tempF > 80 && humidity > 40) {
            float headIndex = (float) (-42.379 + 2.04901523 * tempF + 10.14333127 * humidity - 0.22475541 * humidity * tempF
                    - 6.83783 * Math.pow(10, -3) * Math.pow(tempF, 2) - 5.481717 * Math.pow(10, -2) * Math.pow(humidity, 2)
                    + 1.22874 * Math.pow(10, -3) * Math.pow(tempF, 2) * humidity + 8.5282 * Math.pow(10, -4) * tempF * Math.pow(humidity, 2)
                    - 1.99 * Math.pow(10, -6) * Math.pow(tempF, 2) * Math.pow(humidity, 2));
            heatSensor.setText(Utils.showTempWithUnit(Utils.f2c(headIndex)));
        } else {
            heatSensor.setText("N/A");
        }
        final double a = 0.61078 * Math.pow(Math.E, 17.27 * temp / (temp + 237.3));
        vpdSensor.setText(String.format(Locale.US, "%.2fkPa", (a * (1 - 0.01f * humidity))));
    }
}
