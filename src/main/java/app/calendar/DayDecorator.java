/*
 * Holds a day plus two colour resource ids; CalendarDialogBuilder matches the day by year and day
 * of year, then uses one colour or the other depending on whether that cell is selected.
 */
package app.calendar;

import androidx.annotation.ColorRes;

import java.util.Calendar;

/** A day whose number is drawn in its own colour (and another colour while selected). */
public class DayDecorator {
    private final Calendar calendar;
    /**
     * Both colours stay 0 until set, and bindDay treats a resulting 0 as no colour, so the label
     * keeps its inflated colour.
     */
    private int textColor;
    private int selectedTextColor;

    public DayDecorator(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setTextColor(@ColorRes int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setSelectedTextColor(@ColorRes int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }
}
