/*
 * Configures the calendar library's one-day picker and decorates it: days with history get a green
 * label, and days with a remark get a green circle event. Remark days are stored under a
 * "year-dayOfYear" key, which ignores the time of day. initRemarkDate must run before
 * initHaveHistoryList, because a history day only gets an event marker when its key is already in
 * the remark map. show hands the current lists to the builder and builds a new picker on every
 * call.
 */
package com.fenravel.thermoplus.history;

import android.content.Context;
import android.view.View;

import com.applandeo.materialcalendarview.CalendarDay;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.DatePicker;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.builders.DatePickerBuilder;
import com.applandeo.materialcalendarview.listeners.OnSelectDateListener;
import com.fenravel.thermoplus.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomDatePicker {
    private final DatePickerBuilder datePickerBuilder;
    /**
     * Event markers handed to the picker; nothing prevents duplicates, so the same day can get two
     * markers, for example from initHaveHistoryList and then addRemarkDate.
     */
    private final List<EventDay> haveEventDate=new ArrayList<>();
    private final List<CalendarDay> needChangeColorDate=new ArrayList<>();
    /**
     * A key is the year, a dash, and the day of year, so the year Y with day 45 gives "Y-45"; a
     * second Calendar on the same day replaces the first.
     */
    private final Map<String,Calendar> haveRemarkMap=new HashMap<>();

    public BottomDatePicker(Context context
            , OnSelectDateListener listener
            , Calendar setDate
    ) {
        datePickerBuilder = new DatePickerBuilder(context, listener)
                .pickerType(CalendarView.ONE_DAY_PICKER)
                .date(setDate)
                .headerColor(R.color.colorPrimaryDark)
                .headerLabelColor(android.R.color.black)
                .setCalendarDayLayout(R.layout.layout_month_label)
                .daysLabelsColor(android.R.color.darker_gray)
                .selectionColor(R.color.daysLabelColor)
                .anotherMonthsDaysLabelsColor(android.R.color.white)
                .disabledDaysLabelsColor(android.R.color.darker_gray)
                .previousButtonSrc(R.drawable.ic_baseline_chevron_left_24)
                .forwardButtonSrc(R.drawable.ic_baseline_chevron_right_24)
                .headerVisibility(View.VISIBLE);
        // The selection background is set on the builder after the chain.
        datePickerBuilder.setSelectionBackground(R.drawable.oval_stroke_green);
    }

    public void setSelectDay(Calendar date){
        datePickerBuilder.date(date);
    }

    public void initHaveHistoryList(List<Calendar> haveHistoryDays){
        for (Calendar day:haveHistoryDays) {
            CalendarDay calendarDay = new CalendarDay(day);
            calendarDay.setLabelColor(R.color.colorBtnGreen);
            calendarDay.setSelectedLabelColor(R.color.colorBtnGreen);
            needChangeColorDate.add(calendarDay);

            // Days listed before their remark is registered get the label color but no event
            // marker.
            String key = day.get(Calendar.YEAR) + "-" + day.get(Calendar.DAY_OF_YEAR);
            boolean isHaveRemark = this.haveRemarkMap.containsKey(key);
            if (isHaveRemark) {
                EventDay eventDay = new EventDay(day, R.drawable.sample_circle_green);
                this.haveEventDate.add(eventDay);
            }
        }
    }

    public void initRemarkDate(List<Calendar> haveRemarkList){
        for (Calendar remark:haveRemarkList){
            String key = remark.get(Calendar.YEAR) + "-" + remark.get(Calendar.DAY_OF_YEAR);
            this.haveRemarkMap.put(key,remark);
        }
    }

    /**
     * The key and a new marker are both added without checking for an existing one, so adding the
     * same day twice leaves two markers.
     */
    public void addRemarkDate(Calendar dateInfoDate){
        String key = dateInfoDate.get(Calendar.YEAR) + "-" + dateInfoDate.get(Calendar.DAY_OF_YEAR);
        this.haveRemarkMap.put(key,dateInfoDate);
        EventDay eventDay = new EventDay(dateInfoDate, R.drawable.sample_circle_green);
        this.haveEventDate.add(eventDay);
    }

    public void removeRemarkDate(Calendar dateInfoDate){
        String key = dateInfoDate.get(Calendar.YEAR) + "-" + dateInfoDate.get(Calendar.DAY_OF_YEAR);
        this.haveRemarkMap.remove(key);

        // Only the first marker on the same day is removed, so a duplicate marker for that day
        // stays.
        for (int i = 0; i < this.haveEventDate.size(); i++) {
            boolean isSameDay = this.checkTwoDayIsSameDay(dateInfoDate, this.haveEventDate.get(i).getCalendar());
            if (isSameDay) {
                this.haveEventDate.remove(i);
                return;
            }
        }
    }

    public boolean checkTwoDayIsSameDay(Calendar day1, Calendar day2) {
        // Only year and day of year are compared, so the time of day makes no difference.
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                && day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
    }

    public void show(){
        // The lists are set again on each call, so any add or remove made before show is included.
        datePickerBuilder.events(haveEventDate);
        datePickerBuilder.calendarDays(needChangeColorDate);
        DatePicker datePicker = datePickerBuilder.build();
        datePicker.show();
    }
}
