package app.listener;

import java.util.Calendar;
import java.util.List;

/** Receives the days picked in the calendar dialog. */
public interface DateSelectionListener {
    void onSelect(List<Calendar> dates);
}
