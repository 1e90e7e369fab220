/*
 * Shows a list of devices in a RecyclerView, picking one of five row layouts per device and
 * filling it through a set of binder interfaces. onBindViewHolder calls the DeviceBindable,
 * SessionBindable and ValueBindable methods in a fixed order, so each holder class overrides only
 * what its layout shows. Temperature, humidity, comfort and derived-value views are written by
 * adapter-level helpers that share one SpannableStringBuilder and one AbsoluteSizeSpan.
 * Drag-reordering (onItemMove, onDragStateChanged, onDragFinished) and the pager holders' swipe
 * listeners coordinate through the dragging and pageScrolling flags. A page swipe sets
 * pageScrolling, and a delayed task clears it once the pager is idle.
 */
package com.fenravel.thermoplus.current;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.BatteryStatusView;
import com.fenravel.thermoplus.custom.SignStatusView;
import com.bumptech.glide.Glide;

import app.core.ReadingPagerAdapter;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.SensorThresholds;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw adapter over a raw List, so every access casts entries to Device and a non-Device entry
 * fails with ClassCastException at bind time.
 */
public class DeviceAdapter extends RecyclerView.Adapter {

    private static final String TAG = "DeviceAdapter";
    private final Context context;
    /**
     * Held by reference rather than copied, so onItemMove reorders the caller's own list and
     * getItemCount follows any later change the caller makes to it.
     */
    private final List devices;
    private OnItemClickListener listener;
    /**
     * Set when a drag highlight is applied and cleared by resetBackground. While it is true,
     * onDragFinished skips the full refresh.
     */
    private boolean dragging = false;
    /**
     * True from the moment a pager starts moving until 500 ms after it settles. While it is set,
     * drag highlighting and the refresh in onDragFinished are both suppressed.
     */
    private boolean pageScrolling = false;
    /**
     * Static span objects shared by every adapter instance. setComfortLabel and
     * setComfortLabelFull attach one of them to the shared builder for each label they build.
     */
    private static final ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
    private static final ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
    /**
     * One Runnable instance is kept so that pager.removeCallbacks can cancel exactly the task that
     * postDelayed scheduled. A new lambda on each call would never match.
     */
    private final Runnable resetScrollTask = this::resetScrollState;

    /**
     * One builder is reused for every temperature, humidity and comfort label. Each helper clears
     * it before appending, so it carries nothing from the previous call.
     */
    private final SpannableStringBuilder spanBuilder;
    /**
     * Size given in dip, because the second argument is true. It shrinks the fractional part of
     * the temperature and humidity readings.
     */
    private final AbsoluteSizeSpan sizeSpan;

    /**
     * Identity-level binding that every holder implements. onBindViewHolder calls these methods
     * first, for any holder that implements the interface.
     */
    interface DeviceBindable {
        void bindPhoto(Device device);

        void bindSignal(Device device);

        void bindRemark(Device device);

        void bindBattery(Device device);

        void bindName(Device device);
    }

    /**
     * Because it extends ValueBindable, a holder that implements this interface also receives the
     * value, comfort and derived calls. In onBindViewHolder the session and min/max calls run
     * before those.
     */
    interface SessionBindable extends ValueBindable {
        void bindSession(Device device);

        void bindMinMax(Device device);
    }

    /**
     * Reading-level binding. onBindViewHolder calls bindComfort, then bindDerived, then
     * bindValues, so bindValues is the last step for these holders.
     */
    interface ValueBindable extends DeviceBindable {
        void bindValues(Device device);

        void bindComfort(Device device);

        void bindDerived(Device device);
    }

    /**
     * Receives the clicked view and the adapter position. The position is never -1, because both
     * holder onClick methods drop clicks without a position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The span builder and size span are created once here and shared by every holder this adapter
     * creates. Binding must therefore stay on one thread, which is the UI thread in RecyclerView's
     * normal use.
     */
    public DeviceAdapter(List devices, Context context) {
        spanBuilder = new SpannableStringBuilder();
        sizeSpan = new AbsoluteSizeSpan(24, true);
        this.devices = devices;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps the codes from getItemViewType to a layout and holder class. Code 136 has no case,
        // so it falls to the default branch and gets a BaseViewHolder.
        switch (viewType) {
            case 135: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131558486, parent, false);
                return new DeviceFullViewHolder(view);
            }

            case 138: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131558485, parent, false);
                return new PagerFullViewHolder(view);
            }

            case 139: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131558489, parent, false);
                return new PagerBasicViewHolder(view);
            }

            case 140: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131558484, parent, false);
                return new SimpleViewHolder(view);
            }

            // Receives 136 and any unknown code. The BaseViewHolder constructor calls
            // setOnClickListener on the views it looks up, so this layout must contain all of
            // those ids.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2131558490, parent, false);
                return new BaseViewHolder(view);
            }
        }
    }

    /**
     * Fills the simple row from the device's JSON extras. The first missing or mistyped key throws
     * JSONException, which is only logged, so the fields set before that key keep their new text
     * and the later ones keep their old text.
     */
    private void bindSimpleRow(SimpleViewHolder holder, Device device) {
        JSONObject extraConfig = device.getExtras();

        try {
            //get extra from JSON object
            holder.editButton.setText(extraConfig.getString("next_alarm"));
            // Zero-pads to two digits and appends two apostrophes. For example, learning 5 becomes
            // "05''" and 12 stays "12''". sand_timer uses no padding, so 5 becomes "5''".
            holder.learningText.setText(String.format(Locale.CHINA, "%02d''", extraConfig.getInt("learning")));
            holder.restText.setText(String.format(Locale.CHINA, "%02d''", extraConfig.getInt("rest")));
            holder.sandTimerText.setText(String.format(Locale.CHINA, "%d''", extraConfig.getInt("sand_timer")));

            // A true comparison_time hides the view with INVISIBLE, so the row keeps its space
            // instead of reflowing.
            if (extraConfig.getBoolean("comparison_time")) {
                holder.comparisonView.setVisibility(View.INVISIBLE);
            } else {
                holder.comparisonView.setVisibility(View.VISIBLE);
            }
            extraConfig.getInt("count");

        } catch (JSONException e) {
            // Only the exception message is logged; the exception is not rethrown.
            AppLogger.debug(TAG, e.getMessage());
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The background is reset on every bind, which also wipes any drag highlight that a
        // recycled view still carries.
        Device device = (Device) devices.get(position);
        //choose background for list item
        holder.itemView.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                MyApplication.getInstance().isDarkMode() ? 2131230853 :
                        2131230852, null));

        //data binding
        if (holder instanceof DeviceBindable) {
            // Runs for BaseViewHolder, both full holders, both pager holders and SimpleViewHolder,
            // because all of them implement DeviceBindable directly or through an interface that
            // extends it.
            DeviceBindable bindable = (DeviceBindable) holder;
            bindable.bindBattery(device);
            bindable.bindPhoto(device);
            bindable.bindName(device);
            bindable.bindSignal(device);
            bindable.bindRemark(device);
        }

        // SimpleViewHolder stops at DeviceBindable, so only the BaseViewHolder family reaches this
        // block and the next one.
        if (holder instanceof SessionBindable) {
            SessionBindable bindable = (SessionBindable) holder;
            bindable.bindSession(device);
            bindable.bindMinMax(device);
        }

        // Value binding comes after comfort and derived binding. In the pager holders, bindValues
        // replaces the pager's reading, and that reading is then refreshed by recycle() below.
        if (holder instanceof ValueBindable) {
            ValueBindable bindable = (ValueBindable) holder;
            bindable.bindComfort(device);
            bindable.bindDerived(device);
            bindable.bindValues(device);
        }

        // recycle() calls notifyDataSetChanged on the pager's adapter, so the pages redraw with
        // the reading just passed to it in bindValues.
        if (holder instanceof PagerFullViewHolder) {
            PagerFullViewHolder pfHolder = (PagerFullViewHolder) holder;
            pfHolder.recycle();
        }

        if (holder instanceof PagerBasicViewHolder) {
            PagerBasicViewHolder pfHolder = (PagerBasicViewHolder) holder;
            pfHolder.recycle();
        }

        // The simple row's JSON-driven fields are filled after the DeviceBindable calls, which
        // have already set its photo, name, signal, battery and remark.
        if (holder instanceof SimpleViewHolder) {
            bindSimpleRow((SimpleViewHolder) holder, device);
        }

    }

    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read before the swap, so they describe where each holder's item sat at the
        // start of this move step.
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // The list is swapped first, so the two get calls below return the devices now sitting at
        // fromPosition and toPosition.
        Collections.swap(devices, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // After the swap, fromDevice is the item that was at toPosition, and toDevice is the one
        // being dragged.
        Device fromDevice = (Device) devices.get(fromPosition);
        Device toDevice = (Device) devices.get(toPosition);

        long fromSessionId = fromDevice.getPosition();
        long toSessionId = toDevice.getPosition();

        // Exchanging the stored position values keeps each device's stored position in step with
        // its list slot. Example: A at index 2 stores 2 and B at index 3 stores 3. Moving 2 to 3
        // gives [B, A], then B stores 2 and A stores 3.
        fromDevice.setPosition(toSessionId);
        toDevice.setPosition(fromSessionId);

        // Both devices are saved asynchronously after every step of a drag, so a long drag
        // produces one pair of writes for each swap.
        MyApplication.getInstance().updateDeviceAsync(fromDevice);
        MyApplication.getInstance().updateDeviceAsync(toDevice);
    }

    public void onDragStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // State 0 restores the normal background and clears dragging. Any other state applies the
        // highlight, but only when no pager swipe is in progress.
        switch (actionState) {
            case 0:
                // idle state
                resetBackground(viewHolder);
                break;
            default:
                // A swipe inside a pager row can be reported as a drag as well. Checking
                // pageScrolling keeps that swipe from highlighting the row or setting dragging.
                if (!pageScrolling) {
                    viewHolder.itemView.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                            2131230862, null));
                    dragging = true;
                }

                break;
        }
    }

    public void onItemClear(RecyclerView.ViewHolder holder) {
    }

    /**
     * Picks the same background as onBindViewHolder for the current theme, so a row that is no
     * longer dragged looks like a freshly bound one.
     */
    public void resetBackground(RecyclerView.ViewHolder viewHolder) {
        if (MyApplication.getInstance().isDarkMode()) {
            viewHolder.itemView.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                    2131230853, null));
        } else {
            viewHolder.itemView.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                    2131230852, null));
        }

        // Clearing the flag here is what later lets onDragFinished refresh the list.
        dragging = false;
    }


    public void onDragFinished() {
        // The full refresh runs only when no drag is still flagged and no pager is moving.
        // Refreshing mid-gesture would rebind the rows under the user's finger.
        if (!dragging && !pageScrolling) {
            notifyDataSetChanged();
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    // view types: 135 full, 136 basic, 138 full pager, 139 basic pager, 140 simple
    @Override
    public int getItemViewType(int position) {
        // The two bits are tested in order: bit 20000 wins over bit 8000, and bit 8000 wins over
        // the plain layout. Example: an expanded device with both bits set gets 140, and a
        // collapsed one with only 8000 gets 139.
        Device device = (Device) devices.get(position);
        if (device.isExpanded()) {
            if (device.hasStateBit20000()) {
                return 140;
            } else {
                if (device.hasStateBit8000()) {
                    return 138;
                } else {
                    return 135;
                }
            }
        } else {
            if (device.hasStateBit20000()) {
                return 140;
            } else {
                if (device.hasStateBit8000()) {
                    return 139;
                } else {
                    return 136;
                }
            }
        }
    }

    private static int comfortLevel(Device device) {
        // Classifies calibrated temperature (reading plus offset) into bands, then calibrated
        // humidity within each band. Example: 25.0 + 0 with humidity 55 + 0 falls in the first
        // band and 55 >= 49, so it returns the middle id. A temperature at or below -9.5 fails the
        // first test and is then judged by the second band, because it is also <= 30.6.
        if (device.getRecentTemp() + device.getTempOffset() > -9.5 && device.getRecentTemp() + device.getTempOffset() <= 26.7) {
            if (device.getRecentHumidity() + device.getHumidityOffset() > 79) {
                return 2131820783;
            } else if (device.getRecentHumidity() + device.getHumidityOffset() >= 49) {
                return 2131820782;
            } else {
                return 2131820784;
            }
        } else if (device.getRecentTemp() + device.getTempOffset() <= 30.6) {
            // In this band and the next, the humidity limits are 88 and 79, or 88 and 49, and they
            // are compared with strict greater-than. Exactly 88 therefore does not take the first
            // result.
            if (device.getRecentHumidity() + device.getHumidityOffset() > 88) {
                return 2131820781;
            } else if (device.getRecentHumidity() + device.getHumidityOffset() > 79) {
                return 2131820783;
            } else {
                return 2131820782;
            }
        } else if (device.getRecentTemp() + device.getTempOffset() <= 40.6) {
            if (device.getRecentHumidity() + device.getHumidityOffset() > 88) {
                return 2131820781;
            } else if (device.getRecentHumidity() + device.getHumidityOffset() > 49) {
                return 2131820783;
            } else {
                return 2131820782;
            }
        } else {
            // Temperatures above 40.6 return this id whatever the humidity is.
            return 2131820784;
        }

    }

    private static int comfortLevelFull(SensorThresholds thresholds) {
        // Applies the same bands and humidity limits as comfortLevel, but to the SensorThresholds
        // reading and its calibration getters.
        if (thresholds.getRecentTemp() + thresholds.getTempCail() > -9.5 && thresholds.getRecentTemp() + thresholds.getTempCail() <= 26.7) {
            if (thresholds.getRecentHumidity() + thresholds.getHumidityCali() > 79) {
                return 2131820783;
            } else if (thresholds.getRecentHumidity() + thresholds.getHumidityCali() >= 49) {
                return 2131820782;
            } else {
                return 2131820784;
            }
        } else if (thresholds.getRecentTemp() + thresholds.getTempCail() <= 30.6) {
            if (thresholds.getRecentHumidity() + thresholds.getHumidityCali() > 88) {
                return 2131820781;
            } else if (thresholds.getRecentHumidity() + thresholds.getHumidityCali() > 79) {
                return 2131820783;
            } else {
                return 2131820782;
            }
        } else if (thresholds.getRecentTemp() + thresholds.getTempCail() <= 40.6) {
            if (thresholds.getRecentHumidity() + thresholds.getHumidityCali() > 88) {
                return 2131820781;
            } else if (thresholds.getRecentHumidity() + thresholds.getHumidityCali() > 49) {
                return 2131820783;
            } else {
                return 2131820782;
            }
        } else {
            return 2131820784;
        }

    }


    // grey when disconnected, highlighted when an alarm condition holds
    public static int textColor(Context context, Device device, boolean isThermo) {
        // Checks run in order: the no-data colour first, then, only for live readings, the alarm
        // test for temperature or the humidity limits. An out-of-date or missing reading therefore
        // never shows the alarm colour.
        long now = System.currentTimeMillis();
        if (device.isVirtual()) {
            // A virtual device counts as stale after 60 000 ms without a temperature update. A
            // real device is judged instead by ThermoUtils.isConnectionLost.
            if (device.getRecentTemp() == -128 || (now - device.getRecentTempTime()) > 60 * 1000) {
                return ContextCompat.getColor(context, 2131100471);
            }
        } else {
            // A reading equal to -128 takes the same path as a lost connection.
            if (device.getRecentTemp() == -128) {
                return ContextCompat.getColor(context, 2131100471);
            } else if (ThermoUtils.isConnectionLost(device)) {
                return ContextCompat.getColor(context, 2131100471);
            }
        }

        if (isThermo) {
            if (ThermoUtils.isAlarmActive(device, device.getRecentTemp())) {
                return ContextCompat.getColor(context, 2131100472);
            } else {
                return ContextCompat.getColor(context, 2131100470);
            }
        } else {
            // Bit 1 of the humidity type enables the low limit and bit 2 the high limit, and both
            // comparisons include the limit itself. Example: type 3, humidity 28 with offset 2,
            // lowest preset 30 gives 30 <= 30, so the alarm colour is used.
            if ((((device.getHumidityType() & 1) == 1)
                    && (device.getRecentHumidity() + device.getHumidityOffset()) <= device.getPresetLowestHumidity())
                    ||
                    (((device.getHumidityType() & 2) == 2)
                            && (device.getRecentHumidity() + device.getHumidityOffset()) >= device.getPresetHighestHumidity())) {
                return ContextCompat.getColor(context, 2131100472);
            } else {
                return ContextCompat.getColor(context, 2131100470);
            }
        }

    }

    public static int textColorFull(Context context, SensorThresholds thresholds, boolean isThermo) {
        // A null threshold object gets the no-data colour before any getter is called.
        if (thresholds == null) {
            return ContextCompat.getColor(context, 2131100471);
        }

        if (thresholds.getRecentTemp() == -128) {
            return ContextCompat.getColor(context, 2131100471);
        }

        // Staleness is decided by ThermoUtils for threshold readings, not by the fixed 60-second
        // window that textColor uses for virtual devices.
        if (ThermoUtils.isReadingStale(thresholds)) {
            return ContextCompat.getColor(context, 2131100471);
        }

        if (isThermo) {
            if (ThermoUtils.isAlarmActive(thresholds, thresholds.getRecentTemp())) {
                return ContextCompat.getColor(context, 2131100472);
            } else {
                return ContextCompat.getColor(context, 2131100470);
            }
        } else {
            // Uses the same bitmask rule as textColor, applied to the threshold object's humidity
            // and calibration values.
            if ((((thresholds.getHumidityType() & 1) == 1)
                    && (thresholds.getRecentHumidity() + thresholds.getHumidityCali()) <= thresholds.getPresetLowestHumidity())
                    ||
                    (((thresholds.getHumidityType() & 2) == 2)
                            && (thresholds.getRecentHumidity() + thresholds.getHumidityCali()) >= thresholds.getPresetHighestHumidity())) {
                return ContextCompat.getColor(context, 2131100472);
            } else {
                return ContextCompat.getColor(context, 2131100470);
            }
        }

    }

    /**
     * These static helpers let the inner holder classes read and update adapter state and call its
     * private binders. They add no logic of their own.
     */
    private static Runnable getResetScrollTask(DeviceAdapter a) {
        return a.resetScrollTask;
    }

    private static OnItemClickListener getListener(DeviceAdapter a) {
        return a.listener;
    }

    private static void setPageScrolling(DeviceAdapter a, boolean v) {
        a.pageScrolling = v;
    }

    private static void updateComfortLabel(DeviceAdapter a, Device d, DeviceFullViewHolder fh) {
        a.setComfortLabel(d, fh);
    }

    private static void updateComfortLabelFull(DeviceAdapter a, SensorThresholds thresholds, DeviceFullViewHolder fh) {
        a.setComfortLabelFull(thresholds, fh);
    }

    private static void updateDerivedValues(DeviceAdapter a, Device d, DeviceFullViewHolder fh) {
        a.setDerivedView(d, fh);
    }

    private static void updateTemperature(DeviceAdapter a, Device d, BaseViewHolder bh) {
        a.setTemperatureView(d, bh);
    }

    private static void updateHumidity(DeviceAdapter a, Device d, BaseViewHolder bh) {
        a.updateHumidityView(d, bh);
    }

    /**
     * Used for the collapsed, basic row, and is the parent of the full and pager holders. Every
     * binder hook left empty here is filled in by a subclass whose layout has the matching views.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SessionBindable {

        ImageView syncIcon;
        public ImageView trendArrow;
        public ImageView humidityArrow;
        public ImageView stateIcon;
        public TextView nameText;
        public TextView temperatureText;
        public TextView unitText;
        public ImageButton menuButton;
        /**
         * Last calibrated temperature this holder displayed. It starts at 0.0f, so the first bind
         * shows a rising arrow for any reading above zero and a falling arrow for any below.
         */
        private float temperature;
        private float humidity;
        TextView dewPointText;
        TextView humidityText;

        /**
         * findViewById results are used without null checks. menu_btn, main_layout and
         * alarm_threshold must all exist in every layout that reaches this constructor, including
         * the subclasses' layouts.
         */
        public BaseViewHolder(View view) {
            super(view);
            temperatureText = view.findViewById(R.id.txt_temperature);
            unitText = view.findViewById(R.id.txt_temp_unit);
            nameText = view.findViewById(R.id.txt_name);
            stateIcon = view.findViewById(R.id.img_state);
            trendArrow = view.findViewById(R.id.img_arrow);
            humidityText = view.findViewById(R.id.txt_humidity);
            dewPointText = view.findViewById(R.id.txt_dewpoint);
            humidityArrow = view.findViewById(R.id.img_humidity_arrow);
            syncIcon = view.findViewById(R.id.img_sync);
            menuButton = view.findViewById(R.id.menu_btn);
            // Three regions share the holder's onClick, and the listener can tell them apart only
            // by the view it receives.
            menuButton.setOnClickListener(this);
            view.findViewById(R.id.main_layout).setOnClickListener(this);
            view.findViewById(R.id.alarm_threshold).setOnClickListener(this);

        }

        public void bindPhoto(Device device) {

        }

        public void bindSignal(Device device) {

        }

        public void bindRemark(Device device) {

        }

        @Override
        public void bindSession(Device device) {

        }

        @Override
        public void bindMinMax(Device device) {

        }

        /**
         * Every colour is recomputed from the live reading on each bind, so the no-data and alarm
         * states change as soon as the list is rebound.
         */
        public void bindValues(Device device) {
            unitText.setTextColor(textColor(context, device, true));
            temperatureText.setTextColor(textColor(context, device, true));

            humidityText.setTextColor(textColor(context, device, false));
            dewPointText.setTextColor(textColor(context, device, false));

            // Updates the temperature first, then the humidity. Both helpers compare the new value
            // with the one this holder last stored and then overwrite the stored value.
            updateTemperature(DeviceAdapter.this, device, this);
            updateHumidity(DeviceAdapter.this, device, this);

            // The menu icon follows the same expanded flag that getItemViewType uses to choose the
            // layout.
            if (device.isExpanded()) {
                menuButton.setImageResource(2131230939);
            } else {
                menuButton.setImageResource(2131230940);
            }

            // The state icon is driven by the backlight flag, with one drawable for off and
            // another for on.
            if (!device.isBackLightEnable()) {
                stateIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131230975));
            } else {
                stateIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131230974));
            }

            if (device.hasStateBit8()) {
                syncIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131230946));
            } else {
                syncIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131230945));
            }
        }

        @Override
        public void bindName(Device device) {
            String deviceName;
            // In debug mode the MAC address is appended as "name(mac)". An empty name is replaced
            // by a string resource in both modes.
            if (MyApplication.getInstance().isDebugHidden()) {
                String nickName = TextUtils.isEmpty(device.getName()) ? context.getString(2131820860) : device.getName();
                deviceName = String.format(Locale.US, "%s(%s)", nickName, device.getDeviceMac());
            } else {
                deviceName = TextUtils.isEmpty(device.getName()) ? context.getString(2131820860) : device.getName();
            }
            nameText.setText(deviceName);
        }

        @Override
        public void bindBattery(Device device) {

        }

        @Override
        public void bindComfort(Device d) {

        }

        @Override
        public void bindDerived(Device d) {

        }

        public float getHumidity() {
            return humidity;
        }

        public float getTemperature() {
            return temperature;
        }

        public void setHumidity(float humidity) {
            this.humidity = humidity;
        }

        public void setTemperature(float temperature) {
            this.temperature = temperature;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 while an item is being removed or laid out, and such
            // clicks are dropped. A click that does pass requires setListener to have been called,
            // because the listener is used without a null check.
            int position = getAdapterPosition();
            if (position != -1) {
                getListener(DeviceAdapter.this).onItemClick(v, position);
            }
        }
    }

    /**
     * Run 500 ms after a pager goes idle. Clearing the flag lets drag highlighting and
     * onDragFinished refreshes work again.
     */
    private void resetScrollState() {
        pageScrolling = false;
    }

    /**
     * Collapsed row whose readings sit in a two-page ViewPager. It replaces bindValues, so the
     * BaseViewHolder text and arrow updates do not run for this layout.
     */
    public class PagerBasicViewHolder extends BaseViewHolder {

        public ReadingPagerAdapter pagerAdapter;
        public ViewPager pager;
        public View firstIndicator;
        public View secondIndicator;

        public PagerBasicViewHolder(View view) {
            super(view);
            pager = view.findViewById(R.id.pager);

            // The listener reads firstIndicator and secondIndicator, which are assigned a few
            // lines below. Page callbacks only arrive after construction, so they see the assigned
            // views.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    // State 0 schedules the flag reset instead of clearing it at once, so a drag
                    // reported just after the swipe settles still sees pageScrolling.
                    if (state == 0) {
                        pager.postDelayed(getResetScrollTask(DeviceAdapter.this), 500);
                    } else {
                        // Any non-idle state marks scrolling and cancels a pending reset. A new
                        // swipe starting within 500 ms therefore keeps the flag set.
                        setPageScrolling(DeviceAdapter.this, true);
                        pager.removeCallbacks(getResetScrollTask(DeviceAdapter.this));
                    }

                    AppLogger.debug(TAG, "onPageScrollStateChanged: " + state);
                }

                @Override
                public void onPageSelected(int position) {
                    // Both indicators are first set to the base colour, then the selected page's
                    // indicator is highlighted. A page index above 1 leaves both in the base
                    // colour.
                    firstIndicator.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                            2131100431));

                    secondIndicator.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                            2131100431));

                    if (position == 0) {
                        firstIndicator.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                                2131100457));
                    }
                    if (position == 1) {
                        secondIndicator.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                                2131100457));
                    }
                }
            });

            // false selects the basic variant of the reading pager; the full holder passes true.
            pagerAdapter = new ReadingPagerAdapter(false);

            firstIndicator = view.findViewById(R.id.first_indicator);
            secondIndicator = view.findViewById(R.id.second_indicator);
        }

        @Override
        public void bindValues(Device device) {
            pagerAdapter.setReading(device);
            // The adapter is assigned only once. Reassigning it on every rebind would reset the
            // pager and lose the page the user had swiped to.
            if (pager.getAdapter() != pagerAdapter) pager.setAdapter(pagerAdapter);
        }

        /**
         * Called from onBindViewHolder after bindValues, so the pages redraw with the reading just
         * set.
         */
        public void recycle() {
            pagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Full row with a two-page reading pager. It keeps DeviceFullViewHolder's session, min/max,
     * photo, signal and battery binding, and replaces the value, comfort and derived binding.
     */
    public class PagerFullViewHolder extends DeviceFullViewHolder {

        public ReadingPagerAdapter pagerAdapter;
        public ViewPager pager;
        public View firstIndicator;
        public View secondIndicator;

        public PagerFullViewHolder(View view) {
            super(view);
            pager = view.findViewById(R.id.pager);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    if (state == 0) {
                        pager.postDelayed(getResetScrollTask(DeviceAdapter.this), 500);
                    } else {
                        pager.removeCallbacks(getResetScrollTask(DeviceAdapter.this));
                        setPageScrolling(DeviceAdapter.this, true);
                    }

                    AppLogger.debug(TAG, "onPageScrollStateChanged: " + state);
                }

                @Override
                public void onPageSelected(int position) {
                    firstIndicator.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                            2131100431));
                    secondIndicator.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                            2131100431));

                    if (position == 0) {
                        firstIndicator.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                                2131100457));
                    }
                    if (position == 1) {
                        secondIndicator.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                                2131100457));
                    }
                }
            });

            // true selects the full variant of the reading pager, unlike the basic holder.
            pagerAdapter = new ReadingPagerAdapter(true);

            firstIndicator = view.findViewById(R.id.first_indicator);
            secondIndicator = view.findViewById(R.id.second_indicator);

        }

        @Override
        public void bindValues(Device device) {
            pagerAdapter.setReading(device);
            // Same single assignment as in the basic pager holder, so a rebind keeps the current
            // page.
            if (pager.getAdapter() != pagerAdapter) pager.setAdapter(pagerAdapter);
        }

        public void recycle() {
            pagerAdapter.notifyDataSetChanged();
        }

        @Override
        public void bindComfort(Device d) {
            // the comfort label depends on the page currently shown
            if(pager.getCurrentItem()==0)
            {
                updateComfortLabel(DeviceAdapter.this, d, this);
            }
            else
            {
                // On the second page the label comes from the device's SensorThresholds. When
                // those are null the label keeps its previous text.
                SensorThresholds thresholds=d.getSensorThresholds();
                if(thresholds!=null)
                {
                    updateComfortLabelFull(DeviceAdapter.this, thresholds, this);
                }

            }


        }

        /**
         * Left empty so that DeviceFullViewHolder's dew point, heat index and vapour pressure text
         * is not written for this layout.
         */
        @Override
        public void bindDerived(Device d) {

        }
    }


    /**
     * Expanded row that fills session, extremes, remark, signal, battery, photo, comfort and
     * derived readings. bindValues and bindName come from BaseViewHolder.
     */
    public class DeviceFullViewHolder extends BaseViewHolder {

        public TextView minValue;
        public TextView minTime;
        public TextView maxValue;
        public TextView maxTime;
        public ImageView photo;
        public TextView remarkText;
        TextView comfortText;
        public ImageView remarkIcon;
        public TextView sessionTime;
        public ViewGroup sessionLayout;
        TextView dewPointValue;
        TextView heatIndexText;
        public TextView pressureText;
        public BatteryStatusView battery;
        public SignStatusView signStatus;

        public ImageView sessionIcon;

        /**
         * The super constructor already looked up the shared ids on this same view. Repeating them
         * here returns the same views and adds the lookups this layout alone has.
         */
        public DeviceFullViewHolder(View itemView) {
            super(itemView);
            temperatureText = itemView.findViewById(R.id.txt_temperature);
            unitText = itemView.findViewById(R.id.txt_temp_unit);
            minValue = itemView.findViewById(R.id.txt_min_value);
            minTime = itemView.findViewById(R.id.txt_min_time);
            maxValue = itemView.findViewById(R.id.txt_max_value);
            maxTime = itemView.findViewById(R.id.txt_max_time);
            nameText = itemView.findViewById(R.id.txt_name);
            remarkText = itemView.findViewById(R.id.txt_remark);
            photo = itemView.findViewById(R.id.img_photo);
            remarkIcon = itemView.findViewById(R.id.img_remark);
            stateIcon = itemView.findViewById(R.id.img_state);
            sessionTime = itemView.findViewById(R.id.txt_session_time);
            signStatus = itemView.findViewById(R.id.sign_status);
            battery = itemView.findViewById(R.id.battery_status);
            sessionLayout = itemView.findViewById(R.id.session_layout);
            trendArrow = itemView.findViewById(R.id.img_arrow);
            humidityText = itemView.findViewById(R.id.txt_humidity);
            dewPointText = itemView.findViewById(R.id.txt_dewpoint);
            dewPointValue = itemView.findViewById(R.id.txt_dewpoint_value);
            heatIndexText = itemView.findViewById(R.id.txt_heat_index_value);
            comfortText = itemView.findViewById(R.id.txt_comfort);
            humidityArrow = itemView.findViewById(R.id.img_humidity_arrow);
            syncIcon = itemView.findViewById(R.id.img_sync);
            pressureText = itemView.findViewById(R.id.txt_vapor_pressure_deficit);
            sessionIcon = itemView.findViewById(R.id.img_session);

            // The session area and photo report clicks through the inherited onClick, in addition
            // to the three regions BaseViewHolder registered.
            sessionLayout.setOnClickListener(this);
            photo.setOnClickListener(this);
        }

        @Override
        public void bindSession(Device device) {
            // With bit 200 set the session area is hidden but still takes its space, and the rest
            // of this method is skipped.
            if (device.hasStateBit200()) {
                sessionLayout.setVisibility(View.INVISIBLE);
            } else {
                long startTime;
                // A missing session record makes the start time -1, which shows as "N/A" instead
                // of a formatted date.
                DeviceRecord sessionRecord = MyApplication.getInstance().getSessionById(device.getSessionId());
                startTime = sessionRecord == null ? -1 : sessionRecord.getStartTime();
                // DateFormat.format turns epoch milliseconds into a local date and time, such as
                // "2020-01-02 03:04" for a matching timestamp.
                String sessionText = startTime == -1 ? "N/A" : DateFormat.format("yyyy-MM-dd HH:mm", startTime).toString();
                // Debug mode appends either the session id or a no-session marker to the text.
                if (MyApplication.getInstance().isDebugHidden()) {
                    if (sessionRecord != null) {
                        sessionText = String.format(MyApplication.getInstance().getLocale(), "%s(sessionId:%d)",
                                sessionText, sessionRecord.getSessionID());
                    } else {
                        sessionText = String.format(MyApplication.getInstance().getLocale(), "%s(No session)",
                                sessionText);
                    }
                }
                sessionTime.setText(sessionText);
                sessionLayout.setVisibility(View.VISIBLE);
                // With bit 1000 set, the icon depends on the logger status: 1 or 2 uses one image,
                // 3 or 4 another, and any other value or a missing record hides it with GONE.
                // Without the bit the first image is always shown.
                if (device.hasStateBit1000()) {
                    sessionIcon.setVisibility(View.VISIBLE);
                    if (sessionRecord == null) {
                        sessionIcon.setVisibility(View.GONE);
                    } else {
                        // The icon is made visible first, so each branch only needs to change it
                        // when it must be hidden.
                        if (sessionRecord.getLoggerStatus() == 2
                                || sessionRecord.getLoggerStatus() == 1) {
                            sessionIcon.setImageResource(2131230864);
                        } else if (sessionRecord.getLoggerStatus() == 3
                                || sessionRecord.getLoggerStatus() == 4) {
                            sessionIcon.setImageResource(2131230865);
                        } else {
                            sessionIcon.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Visibility is set again here because a recycled holder may still have the
                    // icon GONE from an earlier device.
                    sessionIcon.setVisibility(View.VISIBLE);
                    sessionIcon.setImageResource(2131230864);
                }
            }

        }

        @Override
        public void bindMinMax(Device device) {
            // A highest value of -1000 or a lowest value of 1000 means no extremes have been
            // recorded, and virtual devices also treat -128 as empty. In either case all four
            // fields are cleared.
            if (device.getHighestTemp() == -1000 || device.getLowestTemp() == 1000 ||
                    (device.isVirtual() && (device.getHighestTemp() == -128 || device.getLowestTemp() == -128))) {
                minValue.setText("");
                minTime.setText("");
                maxValue.setText("");
                maxTime.setText("");

            } else {
                // Values are formatted with the device's temperature offset added, and the times
                // come from ThermoUtils.formatRecordTime.
                minValue.setText(ThermoUtils.formatTwoDecimalsWithUnit(device.getHighestTemp(), device.getTempOffset()));
                minTime.setText(ThermoUtils.formatRecordTime(context, device.getHighestTempTime()));
                maxValue.setText(ThermoUtils.formatTwoDecimalsWithUnit(device.getLowestTemp(), device.getTempOffset()));
                maxTime.setText(ThermoUtils.formatRecordTime(context, device.getLowestTempTime()));

            }
        }

        @Override
        public void bindRemark(Device device) {
            // An empty or null remark hides both the text and its icon with INVISIBLE, so the row
            // height does not change.
            if (TextUtils.isEmpty(device.getRemark())) {
                remarkText.setVisibility(View.INVISIBLE);
                remarkIcon.setVisibility(View.INVISIBLE);
            } else {
                remarkText.setVisibility(View.VISIBLE);
                remarkIcon.setVisibility(View.VISIBLE);
                remarkText.setText(device.getRemark());
            }
        }

        @Override
        public void bindSignal(Device device) {
            // The signal view is hidden while the connection is lost, but its level is still
            // updated underneath.
            if (ThermoUtils.isConnectionLost(device)) {
                signStatus.setVisibility(View.INVISIBLE);
            } else {
                signStatus.setVisibility(View.VISIBLE);
            }

            // Maps the signal value to a level in steps of 10 above -90, using integer division.
            // Examples: -65 gives 25/10 = 2, -30 gives 6, and -95 gives -5/10 = 0, and max keeps
            // anything below that at 0.
            int signLevel = Math.max((device.getSignal() + 90) / 10, 0);
            if (device.isVirtual()) {
                // Virtual devices always pass -1, whatever their signal value is.
                signStatus.setSignStatus(-1);
            } else {
                signStatus.setSignStatus(signLevel);
            }
        }

        @Override
        public void bindBattery(Device device) {
            if (ThermoUtils.isConnectionLost(device)) {
                battery.setVisibility(View.INVISIBLE);
            } else {
                battery.setVisibility(View.VISIBLE);
            }

            // The battery value is bucketed into six fill levels. Example: 2700 is below 2800 but
            // at least 2600, so it shows 0.6.
            float voltage = device.getBattery();
            float electricity;
            if (voltage >= 3000) {
                electricity = 1.0f;
            } else if (voltage >= 2800) {
                electricity = 0.8f;
            } else if (voltage >= 2600) {
                electricity = 0.6f;
            } else if (voltage >= 2500) {
                electricity = 0.4f;
            } else if (voltage >= 2450) {
                electricity = 0.2f;
            } else {
                electricity = 0f;
            }

            battery.setElectricity(electricity);
        }

        @Override
        public void bindPhoto(Device device) {
            String photoName = device.getImgName();

            // Only the exact name device_default.png loads the bundled drawable. Any other name is
            // read from the app's internal files directory.
            if ("device_default.png".equals(photoName)) {
                // bundled default picture
                Glide.with(itemView.getContext()).load(2131230993).into(photo);

            } else {
                // The image is expected directly under getFilesDir(); no subfolder is added.
                String photoPath = context.getFilesDir().getPath();
                File photoFile = new File(photoPath, photoName);
                Glide.with(itemView.getContext()).load(photoFile)
                        .into(photo);

            }
        }

        @Override
        public void bindComfort(Device device) {
            // Always uses the device's own reading. The pager subclass overrides this to choose by
            // page.
            updateComfortLabel(DeviceAdapter.this, device, this);
        }

        @Override
        public void bindDerived(Device device) {
            // Fills the dew point, heat index and vapour pressure text through the adapter helper.
            updateDerivedValues(DeviceAdapter.this, device, this);
        }

    }

    /**
     * Row chosen for devices with state bit 20000, in either expanded state. It implements only
     * DeviceBindable, and its remaining fields are filled by bindSimpleRow from the JSON extras.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DeviceBindable {
        public ImageView photo;
        public TextView nameText;
        public TextView editButton;
        public TextView remarkText;
        public TextView learningText;
        public TextView sandTimerText;
        public TextView restText;
        public ImageView remarkIcon;
        public BatteryStatusView battery;
        public SignStatusView signal;
        public TextView comparisonView;

        /**
         * sandTimerText is looked up with the txt_humidity id and reuses that view.
         */
        public SimpleViewHolder(View view) {
            super(view);
            this.photo = (ImageView) view.findViewById(R.id.img_photo);
            this.nameText = (TextView) view.findViewById(R.id.txt_name);
            this.editButton = (TextView) view.findViewById(R.id.edit_btn);
            this.remarkText = (TextView) view.findViewById(R.id.txt_remark);
            this.remarkIcon = (ImageView) view.findViewById(R.id.img_remark);
            this.learningText = view.findViewById(R.id.txt_learning);
            this.restText = view.findViewById(R.id.txt_rest);
            this.sandTimerText = view.findViewById(R.id.txt_humidity);
            this.comparisonView = view.findViewById(R.id.txt_comparison);
            this.battery = view.findViewById(R.id.battery_status);
            this.signal = view.findViewById(R.id.sign_status);

            // Seven views share one click handler, and the listener tells them apart by the view
            // it is passed.
            view.findViewById(R.id.main_layout).setOnClickListener(this);
            view.findViewById(R.id.alarm_btn_learning).setOnClickListener(this);
            view.findViewById(R.id.alarm_btn_rest).setOnClickListener(this);
            view.findViewById(R.id.txt_comfort).setOnClickListener(this);
            this.photo.setOnClickListener(this);
            comparisonView.setOnClickListener(this);
            this.editButton.setOnClickListener(this);
        }


        @Override
        public void bindRemark(Device device) {
            if (TextUtils.isEmpty(device.getRemark())) {
                remarkText.setVisibility(View.INVISIBLE);
                remarkIcon.setVisibility(View.INVISIBLE);
            } else {
                remarkText.setVisibility(View.VISIBLE);
                remarkIcon.setVisibility(View.VISIBLE);
                remarkText.setText(device.getRemark());
            }
        }

        @Override
        public void bindSignal(Device device) {
            // Unlike the full holder, the level is only computed and set while connected, and
            // virtual devices get no special -1 value.
            if (ThermoUtils.isConnectionLost(device)) {
                signal.setVisibility(View.INVISIBLE);
            } else {
                signal.setVisibility(View.VISIBLE);
                // Same mapping as the full holder. Example: -72 gives 18/10 = 1.
                int signLevel = Math.max((device.getSignal() + 90) / 10, 0);
                signal.setSignStatus(signLevel);
            }
        }

        public void bindBattery(Device device) {
            if (ThermoUtils.isConnectionLost(device)) {
                battery.setVisibility(View.INVISIBLE);
            } else {
                battery.setVisibility(View.VISIBLE);
                // The battery level is only recomputed while connected. A disconnected row keeps
                // its last fill level behind the hidden view.
                float voltage = device.getBattery();
                float electricity;
                if (voltage >= 3000) {
                    electricity = 1.0f;
                } else if (voltage >= 2800) {
                    electricity = 0.8f;
                } else if (voltage >= 2600) {
                    electricity = 0.6f;
                } else if (voltage >= 2500) {
                    electricity = 0.4f;
                } else if (voltage >= 2450) {
                    electricity = 0.2f;
                } else {
                    electricity = 0f;
                }
                battery.setElectricity(electricity);
            }
        }

        @Override
        public void bindPhoto(Device device) {
            // Same photo rule as DeviceFullViewHolder: the bundled drawable for
            // device_default.png, otherwise a file in the app's files directory.
            String photoName = device.getImgName();

            if ("device_default.png".equals(photoName)) {
                // bundled default picture
                Glide.with(itemView.getContext()).load(2131230993).into(photo);

            } else {
                String photoPath = context.getFilesDir().getPath();
                File photoFile = new File(photoPath, photoName);
                Glide.with(itemView.getContext()).load(photoFile)
                        .into(photo);

            }
        }

        @Override
        public void bindName(Device device) {
            String deviceName;
            // Same naming rule as BaseViewHolder: a fallback string for an empty name, with the
            // MAC appended in debug mode.
            if (MyApplication.getInstance().isDebugHidden()) {
                String nickName = TextUtils.isEmpty(device.getName()) ? context.getString(2131820860) : device.getName();
                deviceName = String.format(Locale.US, "%s(%s)", nickName, device.getDeviceMac());
            } else {
                deviceName = TextUtils.isEmpty(device.getName()) ? context.getString(2131820860) : device.getName();
            }
            nameText.setText(deviceName);
        }

        @Override
        public void onClick(View v) {
            // Same guard as BaseViewHolder.onClick. A click during layout is dropped, and
            // setListener must have been called before any click.
            int position = getAdapterPosition();
            if (position != -1) {
                getListener(DeviceAdapter.this).onItemClick(v, position);
            }
        }
    }

    /**
     * Writes the comfort label for the device's own reading, using the same string id that
     * comfortLevel returns out of band when there is no data or bit 2 is unset.
     */
    private void setComfortLabel(Device dev, DeviceFullViewHolder holder) {
        // Either value equal to -128 takes the no-data label before any classification is done.
        if (dev.getRecentTemp() == -128 ||
                dev.getRecentHumidity() == -128) {
            holder.comfortText.setText(2131820784);
        } else if (!dev.hasStateBit2()) {
            // Devices without state bit 2 never get a computed comfort label.
            holder.comfortText.setText(2131820784);
        } else {
            int comfort = comfortLevel(dev);
            // The builder is shared with the temperature and humidity helpers, so it must be
            // cleared before this label is appended.
            spanBuilder.clear();
            String comfortString = holder.itemView.getContext().getString(comfort);
            spanBuilder.append(comfortString);

            // colour the last word of the label
            int pos = comfortString.lastIndexOf(' ');
            // A label with no space is set as plain text. Otherwise the span runs from the last
            // space to the end. For a label "a b", pos is 1 and the span covers " b".
            if (pos == -1) {
                holder.comfortText.setText(comfortString);
            } else {
                // One comfort id gets the red span and every other id gets black.
                if (comfort == 2131820781) {
                    spanBuilder.setSpan(redSpan, pos, comfortString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    spanBuilder.setSpan(blackSpan, pos, comfortString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.comfortText.setText(spanBuilder);
            }
        }
    }

    /**
     * Same labelling as setComfortLabel for a SensorThresholds reading. There is no bit-2 check
     * here; the caller has already ruled out null.
     */
    private void setComfortLabelFull(SensorThresholds thresholds, DeviceFullViewHolder holder) {
        if (thresholds.getRecentTemp() == -128 ||
                thresholds.getRecentHumidity() == -128) {
            holder.comfortText.setText(2131820784);
        } else {
            int comfort = comfortLevelFull(thresholds);
            spanBuilder.clear();
            String comfortString = holder.itemView.getContext().getString(comfort);
            spanBuilder.append(comfortString);

            int pos = comfortString.lastIndexOf(' ');
            if (pos == -1) {
                holder.comfortText.setText(comfortString);
            } else {
                if (comfort == 2131820781) {
                    spanBuilder.setSpan(redSpan, pos, comfortString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    spanBuilder.setSpan(blackSpan, pos, comfortString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.comfortText.setText(spanBuilder);
            }
        }
    }

    // dew point, heat index and vapour pressure deficit
    private void setDerivedView(Device dev, DeviceFullViewHolder holder) {
        // Without state bit 2, all three derived fields show the same fixed string resource.
        if (!dev.hasStateBit2()) {

            holder.pressureText.setText(2131820853);
            holder.dewPointValue.setText(2131820853);
            holder.heatIndexText.setText(2131820853);

        } else {
            // All the formulas below use calibrated values, which are the raw reading plus the
            // offset.
            float temperature = dev.getRecentTemp() + dev.getTempOffset();
            float humidity = dev.getRecentHumidity() + dev.getHumidityOffset();
            float fahrenheit = ThermoUtils.celsiusToFahrenheit(temperature);

            String dewPointValue;
            // The log term needs humidity above zero, and the formula is only applied between 0
            // and 60 degrees. Anything else shows N/A.
            if (temperature > 0 && temperature < 60 && humidity > 0) {
                float a = 17.27f;
                float b = 237.7f;
                // Magnus approximation. Example: 20 degrees and 50 percent give alpha = 1.3403 -
                // 0.6931 = 0.6472, so the dew point is 237.7 × 0.6472 / 16.6228, about 9.25.
                float alpha = (float) (a * temperature / (temperature + b) + Math.log(humidity / 100));
                float dewPoint = (b * alpha / (a - alpha));
                dewPointValue = ThermoUtils.formatTemperatureTwoDecimals(dewPoint);
            } else {
                dewPointValue = "N/A";
            }
            holder.dewPointValue.setText(dewPointValue);

            String heatIndex;
            // The heat-index regression works in Fahrenheit and is used only above 80 F with
            // humidity above 40. The result is converted back to Celsius for display.
            if (fahrenheit > 80 && humidity > 40) {
                //if temp is in fahrenheit and RH[0~100]
                float hi = (float) (-42.379 + 2.04901523 * fahrenheit + 10.14333127 * humidity
                        - (0.22475541 * fahrenheit * humidity)
                        - (Math.pow(10, -3) * 6.83783 * Math.pow(fahrenheit, 2))
                        - (Math.pow(10, -2) * 5.481717 * Math.pow(humidity, 2))
                        + (Math.pow(10, -3) * 1.22874 * Math.pow(fahrenheit, 2) * humidity)
                        + (Math.pow(10, -4) * 8.5282 * fahrenheit * Math.pow(humidity, 2))
                        - (Math.pow(10, -6) * 1.99 * Math.pow(fahrenheit, 2) * Math.pow(humidity, 2)));
                // The heat index is shown with two decimals after conversion from Fahrenheit to
                // Celsius.
                heatIndex = ThermoUtils.formatTemperatureTwoDecimals(ThermoUtils.fahrenheitToCelsius(hi));
            } else {
                heatIndex = "N/A";
            }

            holder.heatIndexText.setText(heatIndex);

            // Saturation vapour pressure in kPa from the Tetens form. Example: 20 degrees gives
            // 0.61078 × e^1.3424, about 2.338.
            double es = 0.61078 * Math.pow(Math.E, 17.27 * temperature / (temperature + 237.3d));
            // The deficit is the saturation pressure times the dry fraction. Example: at 50
            // percent, 2.338 × 0.5 = 1.169, which is shown as "1.17kPa".
            double v = es * (1.0f - (humidity * 0.01f));
            holder.pressureText.setText(String.format(Locale.US, "%.2fkPa", v));
        }
    }

    /**
     * Without bit 2 the text is set to "n/A", and the arrow and the stored humidity are left
     * unchanged.
     */
    private void updateHumidityView(Device dev, BaseViewHolder holder) {
        // Only the text is replaced in this branch.
        if (!dev.hasStateBit2()) {
            holder.humidityText.setText("n/A");
        } else {

            try {
                float humidity = dev.getRecentHumidity() + dev.getHumidityOffset();
                // The holder's stored value is the humidity it last displayed. An equal reading
                // leaves the arrow showing whatever it showed before.
                float original = holder.getHumidity();
                if (original < humidity) {
                    holder.humidityArrow.setImageResource(2131230919);
                } else if (original > humidity) {
                    holder.humidityArrow.setImageResource(2131230917);
                }
            } catch (Exception ignore) {
            }

            spanBuilder.clear();
            // The decimal separator is found by checking '.' first and then ','. Only when one is
            // found is the fraction shrunk with the shared size span.
            String humidityValue = ThermoUtils.formatTemperatureNoUnit(dev.getRecentHumidity(), dev.getHumidityOffset());
            // the decimal separator may be a comma
            int pos = humidityValue.lastIndexOf('.');
            // Example: "45,6" has no '.', so pos becomes 2 and the span covers ",6".
            if (pos == -1) {
                pos = humidityValue.lastIndexOf(',');
            }
            if (pos == -1) {
                holder.humidityText.setText(humidityValue);
            } else {
                spanBuilder.append(humidityValue);
                // EXCLUSIVE_EXCLUSIVE suits a label that is set whole and never edited.
                spanBuilder.setSpan(sizeSpan, pos, humidityValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.humidityText.setText(spanBuilder);
            }

            // Stored after display, so the next bind compares against this value to pick the
            // arrow.
            holder.setHumidity(dev.getRecentHumidity() + dev.getHumidityOffset());

        }
    }

    /**
     * Unlike the humidity helper, there is no bit-2 check here, so temperature is always written.
     */
    private void setTemperatureView(Device dev, BaseViewHolder holder) {
        try {
            // The trend arrow is chosen the same way as humidity's: up when the new calibrated
            // value is higher, down when lower, and unchanged when equal.
            float original = holder.getTemperature();
            if (original < (dev.getRecentTemp() + dev.getTempOffset())) {
                holder.trendArrow.setImageResource(2131230919);
            } else if (original > (dev.getRecentTemp() + dev.getTempOffset())) {
                holder.trendArrow.setImageResource(2131230917);
            }
        } catch (Exception ignore) {
        }

        spanBuilder.clear();
        // The number is formatted without a unit, because the unit is written to its own view
        // below.
        String tmpurature = ThermoUtils.formatTwoDecimalsNoUnit(dev.getRecentTemp(), dev.getTempOffset());
        spanBuilder.append(tmpurature);
        int pos = tmpurature.lastIndexOf('.');

        if (pos == -1) {
            // the decimal separator may be a comma
            pos = tmpurature.lastIndexOf(',');
        }

        if (pos == -1) {
            holder.temperatureText.setText(tmpurature);
        } else {
            // The separator and the digits after it get the smaller size. Example: "23.45" gets
            // the span over ".45".
            spanBuilder.setSpan(sizeSpan, pos, tmpurature.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.temperatureText.setText(spanBuilder);
        }

        // The unit label follows the app-wide Celsius setting, not anything stored on the device.
        if (MyApplication.getInstance().isCelsius()) {
            holder.unitText.setText("\u00b0C");
        } else {
            holder.unitText.setText("\u00b0F");
        }

        // Stores the calibrated value that the next bind of this holder compares against.
        holder.setTemperature(dev.getRecentTemp() + dev.getTempOffset());

    }


}
