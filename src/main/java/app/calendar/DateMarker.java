package app.calendar;

import androidx.annotation.DrawableRes;

import java.util.Calendar;

/** A day that shows an icon under its number in the calendar. */
public class DateMarker {
    private final Calendar calendar;
    private final int drawableRes;

    public DateMarker(Calendar calendar, @DrawableRes int drawableRes) {
        this.calendar = calendar;
        this.drawableRes = drawableRes;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
