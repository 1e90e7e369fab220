/*
 * Builder that fills a PickerOptions of type TYPE_PICKER_TIME and turns it into an
 * EnTimePickerView anchored to the bottom of the screen. Every setter writes one or two option
 * fields and returns the builder, so calls can be chained, and a later call overwrites an earlier
 * one. Two convenience constructors preset labels, layout, visible columns and range. The alarm
 * constructor also keeps a weekday bitmask, updated by seven checkboxes, and forwards it and a
 * repeat count from a seek bar to listeners. build() passes the collected options to
 * EnTimePickerView and, when a dialog exists, restyles it.
 */
package com.fenravel.thermoplus.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Alarm;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * 时间选择控件
 * 参数配置类
 *
 */
public class EnTimePickerDialogBuilder {
    /**
     * The single options object that all setters mutate and that build() hands to the view.
     */
    private final PickerOptions mPickerOptions;

    public PickerOptions getmPickerOptions() {
        return mPickerOptions;
    }

    /**
     * Weekday bitmask edited by the checkboxes in the alarm constructor; it starts from the
     * alarm's loop value.
     */
    private int loopFlag;

    /**
     * Base constructor that every other constructor chains to; it fixes the context and the
     * confirm listener.
     */
    public EnTimePickerDialogBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        mPickerOptions.context = context;
        mPickerOptions.timeSelectListener = listener;
    }

    public EnTimePickerDialogBuilder(Context context, OnTimeSelectListener listener,
                                     Calendar selectDate,
                                     Calendar startDate,
                                     Calendar endDate) {
        this(context, listener);
        // Seconds are hidden by the type array, and the hour and minute labels are blank. The date
        // is limited to startDate..endDate and shown as a dialog using the custom layout, whose
        // hook does nothing.
        setLabel(context.getString(R.string.pickerview_year), "", context.getString(R.string.pickerview_day), "", "", "Second")
                .setDate(selectDate)
                .setLayoutRes(R.layout.custom_pickerview_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, endDate)
                .isDialog(true);
    }

    public EnTimePickerDialogBuilder(Context context, OnTimeSelectListener listener, Calendar select, boolean[] type,
                                     final WeekLoopSelectListener weekLoopSelectListener, final Alarm alarm, final NumberOfAlarmListener numberOfAlarmListener) {
        this(context, listener);
        // The selectable range covers the current day from 00:00 to 23:59. Fields other than hour
        // and minute keep the values taken from the current time.
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);

        loopFlag = alarm.getLoop();
        // 128: one-time alarm, no weekday bits
        if(loopFlag == 128){
            loopFlag = 0;
        }
        // One listener is shared by all seven checkboxes and picks the bit from the view id. For
        // example, from loopFlag 0, ticking Mon (2) and Wed (8) gives 10, and unticking Mon then
        // gives 10 & ~2 = 8. An unknown id leaves value at 0, so the mask is unchanged but still
        // reported.
        final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // weekday bits: Sun = 1, Mon = 2 ... Sat = 64
                int value = 0;
                if(buttonView.getId() == R.id.checkBox1){
                    value = 2;
                }else if(buttonView.getId() == R.id.checkBox2){
                    value = 4;

                }else if(buttonView.getId() == R.id.checkBox3){
                    value = 8;

                }else if(buttonView.getId() == R.id.checkBox4){
                    value = 16;

                }else if(buttonView.getId() == R.id.checkBox5){
                    value = 32;
                }else if(buttonView.getId() == R.id.checkBox6){
                    value = 64;

                }else if(buttonView.getId() == R.id.checkBox7){
                    value = 1;

                }

                if(isChecked){
                    loopFlag = loopFlag | value;
                }else{
                    loopFlag = loopFlag & (~value);
                }
                // The updated mask is reported on every single toggle, not only when the dialog is
                // confirmed.
                weekLoopSelectListener.onWeekLoopSelect(loopFlag);
            }
        };
        // Only the end of a drag is reported, so the listener receives one final progress value
        // per gesture rather than every intermediate step.
        final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                numberOfAlarmListener.onNumberOfAlarm(seekBar.getProgress());
            }
        };
        // The month label is a single space here, and the type array from the caller decides which
        // columns are shown.
        setLabel(context.getString(R.string.pickerview_year), " ", context.getString(R.string.pickerview_day), "", "", "Second")
                .setDate(select)
                .setLayoutRes(R.layout.custom_pickerview_time_week_loop, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        CheckBox CheckBox1 = v.findViewById(R.id.checkBox1);
                        CheckBox CheckBox2 = v.findViewById(R.id.checkBox2);
                        CheckBox CheckBox3 = v.findViewById(R.id.checkBox3);
                        CheckBox CheckBox4 = v.findViewById(R.id.checkBox4);
                        CheckBox CheckBox5 = v.findViewById(R.id.checkBox5);
                        CheckBox CheckBox6 = v.findViewById(R.id.checkBox6);
                        CheckBox CheckBox7 = v.findViewById(R.id.checkBox7);

                        // Boxes are set from the alarm before the listener is attached, so this
                        // initial state does not fire onCheckedChanged or alter loopFlag.
                        CheckBox1.setChecked(alarm.loopMon());
                        CheckBox2.setChecked(alarm.loopTue());
                        CheckBox3.setChecked(alarm.loopWed());
                        CheckBox4.setChecked(alarm.loopThur());
                        CheckBox5.setChecked(alarm.loopFri());
                        CheckBox6.setChecked(alarm.loopSat());
                        CheckBox7.setChecked(alarm.loopSun());

                        CheckBox1.setOnCheckedChangeListener(onCheckedChangeListener);
                        CheckBox2.setOnCheckedChangeListener(onCheckedChangeListener);
                        CheckBox3.setOnCheckedChangeListener(onCheckedChangeListener);
                        CheckBox4.setOnCheckedChangeListener(onCheckedChangeListener);
                        CheckBox5.setOnCheckedChangeListener(onCheckedChangeListener);
                        CheckBox6.setOnCheckedChangeListener(onCheckedChangeListener);
                        CheckBox7.setOnCheckedChangeListener(onCheckedChangeListener);

                        // The seek bar starts at the alarm's stored count and reports changes
                        // through numberOfAlarmListener.
                        SeekBar sbNumberOfAlarm = v.findViewById(R.id.sbNumberOfAlarm);
                        sbNumberOfAlarm.setProgress(alarm.getNumberOfAlarm());
                        sbNumberOfAlarm.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    }
                })
                .setType(type)
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling reports the alarm's untouched loop value, including 128 for a
                        // one-time alarm, so a caller that applied intermediate masks can roll
                        // them back.
                        weekLoopSelectListener.onWeekLoopSelect(alarm.getLoop());
                    }
                });
    }
    /**
     * 设置排列
     * Gravity.RIGHT. 右对齐
     * Gravity.LEFT. 左对齐
     * Gravity.CENTER. 居中对齐
     *
     * @param gravity
     * @return
     */
    public EnTimePickerDialogBuilder setGravity(int gravity) {
        mPickerOptions.textGravity = gravity;
        return this;
    }

    /**
     * 设置取消监听
     *
     * @param listener
     * @return
     */
    public EnTimePickerDialogBuilder addOnCancelClickListener(View.OnClickListener listener) {
        mPickerOptions.cancelListener = listener;
        return this;
    }

    /**
     * @param type 是否显示 年、月、日、时、分、秒
     * @return
     */
    public EnTimePickerDialogBuilder setType(boolean[] type) {
        // Six flags in the order year, month, day, hour, minute, second.
        mPickerOptions.type = type;
        return this;
    }

    /**
     * 设置确认按钮文字
     *
     * @param textContentConfirm
     * @return
     */
    public EnTimePickerDialogBuilder setSubmitText(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }

    /**
     * Only dialog mode gives build() a Dialog to reposition; otherwise build() returns the view
     * unchanged.
     */
    public EnTimePickerDialogBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    /**
     * 设置取消按钮文字
     *
     * @param textContentCancel
     * @return
     */
    public EnTimePickerDialogBuilder setCancelText(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    /**
     * 设置标题文字
     *
     * @param textContentTitle
     * @return
     */
    public EnTimePickerDialogBuilder setTitleText(String textContentTitle) {
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    /**
     * 设置颜色 确定按钮
     *
     * @param textColorConfirm
     * @return
     */
    public EnTimePickerDialogBuilder setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    /**
     * 设置颜色 取消按钮
     *
     * @return
     */
    public EnTimePickerDialogBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    /**
     * 设置选择器所在的父布局
     *
     * @return
     */
    public EnTimePickerDialogBuilder setDecorView(ViewGroup decorView) {
        mPickerOptions.decorView = decorView;
        return this;
    }

    /**
     * 设置选择器背景色
     *
     * @return
     */
    public EnTimePickerDialogBuilder setBgColor(int bgColorWheel) {
        mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    /**
     * 设置顶部标题栏背景色
     *
     * @return
     */
    public EnTimePickerDialogBuilder setTitleBgColor(int bgColorTitle) {
        mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    /**
     * 设置标题文字颜色
     *
     * @return
     */
    public EnTimePickerDialogBuilder setTitleColor(int textColorTitle) {
        mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }

    /**
     * 设置确认取消按钮大小
     *
     * @return
     */
    public EnTimePickerDialogBuilder setSubCalSize(int textSizeSubCal) {
        mPickerOptions.textSizeSubmitCancel = textSizeSubCal;
        return this;
    }

    /**
     * 设置标题文字大小
     *
     * @return
     */
    public EnTimePickerDialogBuilder setTitleSize(int textSizeTitle) {
        mPickerOptions.textSizeTitle = textSizeTitle;
        return this;
    }

    /**
     * 设置滚轮文字大小
     *
     * @return
     */
    public EnTimePickerDialogBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    /**
     * 设置可见条目数
     *
     * @return
     */
    public EnTimePickerDialogBuilder setItemVisibleCount(int itemsVisibleCount) {
        mPickerOptions.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    /**
     * 设置文字透明度渐变
     *
     * @return
     */
    public EnTimePickerDialogBuilder isAlphaGradient(boolean isAlphaGradient) {
        mPickerOptions.isAlphaGradient = isAlphaGradient;
        return this;
    }

    /**
     * 设置默认时间
     *
     * @return
     */
    public EnTimePickerDialogBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    /**
     * 设置布局
     *
     * @return
     */
    public EnTimePickerDialogBuilder setLayoutRes(int res, CustomListener customListener) {
        // The layout id and its CustomListener are stored together; the listener receives the
        // inflated view to bind its own widgets, as the alarm constructor does.
        mPickerOptions.layoutRes = res;
        mPickerOptions.customListener = customListener;
        return this;
    }

    /**
     * 设置时间的跨度
     *
     * @return
     */
    public EnTimePickerDialogBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Both ends are stored as given. Each constructor that calls this builds fresh Calendar
        // instances for them.
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    /**
     * 设置间距倍数
     *
     * @return
     */
    public EnTimePickerDialogBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * 设置分割线的颜色
     *
     * @return
     */
    public EnTimePickerDialogBuilder setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    /**
     * 设置分割线的类型
     *
     * @return
     */
    public EnTimePickerDialogBuilder setDividerType(WheelView.DividerType dividerType) {
        mPickerOptions.dividerType = dividerType;
        return this;
    }

    /**
     * 此方法已废弃
     *
     * @return
     */
    @Deprecated
    public EnTimePickerDialogBuilder setBackgroundId(int res) {
        // Writes the same field as setOutSideColor, so whichever of the two is called last decides
        // the value.
        mPickerOptions.outSideColor = res;
        return this;
    }

    /**
     * 设置外部遮罩颜色
     *
     * @return
     */
    public EnTimePickerDialogBuilder setOutSideColor(int outSideColor) {
        mPickerOptions.outSideColor = outSideColor;
        return this;
    }

    /**
     * 设置分割线之间的文字的颜色
     *
     * @return
     */
    public EnTimePickerDialogBuilder setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 设置分割线以外文字的颜色
     *
     * @return
     */
    public EnTimePickerDialogBuilder setTextColorOut(int textColorOut) {
        mPickerOptions.textColorOut = textColorOut;
        return this;
    }

    /**
     * Label 循环滚动
     *
     * @param cyclic 是否循环滚动
     * @return
     */
    public EnTimePickerDialogBuilder isCyclic(boolean cyclic) {
        mPickerOptions.cyclic = cyclic;
        return this;
    }

    /**
     * Stored in the options' cancelable field; this builder does not read it again.
     */
    public EnTimePickerDialogBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    /**
     * 设置是否是农历
     *
     * @return
     */
    public EnTimePickerDialogBuilder setLunarCalendar(boolean lunarCalendar) {
        mPickerOptions.isLunarCalendar = lunarCalendar;
        return this;
    }

    /**
     * 设置默认单位
     *
     * @return
     */
    public EnTimePickerDialogBuilder setLabel(String label_year,
                                              String label_month,
                                              String label_day,
                                              String label_hours,
                                              String label_minutes,
                                              String label_seconds) {
        // All six labels are replaced at once, so to change one label the caller must pass the
        // others again.
        mPickerOptions.label_year = label_year;
        mPickerOptions.label_month = label_month;
        mPickerOptions.label_day = label_day;
        mPickerOptions.label_hours = label_hours;
        mPickerOptions.label_minutes = label_minutes;
        mPickerOptions.label_seconds = label_seconds;
        return this;
    }

    /**
     * 设置 label 与 内容的间距
     * 一般用于 label 是单位
     *
     * @return
     */
    public EnTimePickerDialogBuilder setTextXOffset(int x_offset_year, int x_offset_month,
                                                    int x_offset_day, int x_offset_hours,
                                                    int x_offset_minutes, int x_offset_seconds) {
        mPickerOptions.x_offset_year = x_offset_year;
        mPickerOptions.x_offset_month = x_offset_month;
        mPickerOptions.x_offset_day = x_offset_day;
        mPickerOptions.x_offset_hours = x_offset_hours;
        mPickerOptions.x_offset_minutes = x_offset_minutes;
        mPickerOptions.x_offset_seconds = x_offset_seconds;
        return this;
    }

    /**
     * 设置是否显示label
     *
     * @param isCenterLabel
     * @return
     */
    public EnTimePickerDialogBuilder isCenterLabel(boolean isCenterLabel) {
        mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    /**
     * 时间改变 选中时间发生变化
     */
    public EnTimePickerDialogBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mPickerOptions.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * Creates the view from the shared options, so all setters must be called before this method.
     */
    public EnTimePickerView build() {
        EnTimePickerView pickerView = new EnTimePickerView(mPickerOptions);
        final Dialog dialog = pickerView.getDialog();
        // When a dialog exists, its content container spans the full width with zero side margins
        // and wraps its height at the bottom. The window gets the slide animation style and bottom
        // gravity.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        return pickerView;
    }

    /**
     * Receives the weekday bitmask after each toggle and on cancel. The int it returns is ignored
     * by this builder.
     */
    public interface WeekLoopSelectListener{
        int onWeekLoopSelect(int loop);
    }

    /**
     * Receives the seek bar progress when the user releases the thumb.
     */
    public interface NumberOfAlarmListener{
        void onNumberOfAlarm(int n);
    }
}
