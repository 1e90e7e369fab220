/*
 * Collects marked and decorated days for a calendar dialog and shows it through a
 * CalendarDialogBuilder configured once in the constructor. Days are indexed in a map by year and
 * day of year, so several times on one day share a key. indexDates or addMarker must run before
 * addDecorations, since a decorated day gets a marker only if it is already indexed; refresh then
 * hands the accumulated lists to the builder and shows a new dialog.
 */
package app.history;

import android.content.Context;

import app.calendar.DateMarker;
import app.calendar.DayDecorator;
import app.listener.DateSelectionListener;
import app.picker.CalendarDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HistoryCalendarManager {

    /**
     * May hold several markers for the same day.
     */
    private final List markers = new ArrayList();
    private final List decorators = new ArrayList();
    private final CalendarDialogBuilder calendarView;

    // keys are "year-dayOfYear"
    private final Map dateMap = new HashMap();

    public HistoryCalendarManager(Context context, DateSelectionListener listener, Calendar date) {
        this.calendarView = new CalendarDialogBuilder(context, listener).setMode(1).setDate(date).setHeaderColor(2131099705).setHeaderTextColor(android.R.color.black).setPageLayout(2131558513).setWeekdayTextColor(android.R.color.darker_gray).setSelectionColor(2131099711).setSelectionTextColor(android.R.color.white).setDisabledTextColor(android.R.color.darker_gray).setPreviousButtonIcon(2131230910).setNextButtonIcon(2131230911).setCalendarStyle(0);
        this.calendarView.setSelectionBackground(2131231078);
    }

    public void addMarker(Calendar date) {
        Map map = this.dateMap;
        StringBuilder key = new StringBuilder();
        key.append(date.get(Calendar.YEAR));
        key.append("-");
        key.append(date.get(Calendar.DAY_OF_YEAR));
        // A later date on the same day replaces the stored Calendar, but each call adds another
        // marker, so repeated calls for one day stack markers.
        map.put(key.toString(), date);
        DateMarker marker = new DateMarker(date, 2131231083);
        this.markers.add(marker);
    }

    public boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public void addDecorations(List dates) {
        Iterator iterator = dates.iterator();

        while(iterator.hasNext() ) {
            Calendar date = (Calendar)iterator.next();
            DayDecorator decorator = new DayDecorator(date);
            decorator.setTextColor(2131099699);
            decorator.setSelectedTextColor(2131099699);
            this.decorators.add(decorator);
            // Every date gets a decorator; nothing here ever removes decorators.
            if(this.dateMap.containsKey(date.get(Calendar.YEAR) + "-" + date.get(Calendar.DAY_OF_YEAR) ) ) {
                DateMarker marker = new DateMarker(date, 2131231083);
                this.markers.add(marker);
            }
        }

    }

    public void indexDates(List dates) {
        Iterator iterator = dates.iterator();

        while(iterator.hasNext() ) {
            Calendar date = (Calendar)iterator.next();
            Map map = this.dateMap;
            StringBuilder key = new StringBuilder();
            key.append(date.get(Calendar.YEAR));
            key.append("-");
            key.append(date.get(Calendar.DAY_OF_YEAR));
            map.put(key.toString(), date);
        }

    }

    public void removeMarker(Calendar date) {
        Map map = this.dateMap;
        StringBuilder key = new StringBuilder();
        key.append(date.get(Calendar.YEAR));
        key.append("-");
        key.append(date.get(Calendar.DAY_OF_YEAR));
        map.remove(key.toString() );

        // Only the first marker on that day is removed; extra markers from repeated calls stay.
        for(int index = 0; index < this.markers.size(); ++index) {
            if(this.isSameDay(date, ((DateMarker)this.markers.get(index)).getCalendar() ) ) {
                this.markers.remove(index);
                break;
            }
        }

    }

    public void selectDate(Calendar date) {
        // Takes effect only on the next refresh, which builds the dialog.
        this.calendarView.setDate(date);
    }

    public void refresh() {
        // Each call builds and shows a new dialog from the current lists, which keep growing
        // between calls.
        this.calendarView.setMarkers(this.markers).setDecorators(this.decorators);
        this.calendarView.build().show();
    }
}
