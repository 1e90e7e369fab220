/*
 * Builds an AlertDialog with a header (previous and next arrows around a year-month title), a row
 * of weekday names, and six rows of seven day cells inflated from the page layout. Setters store
 * resource ids, where 0 means unset, and build reads them. The shown month and the selected day
 * live in two clones that the click handlers change before redrawing through one shared fill
 * routine. Decorators and markers are matched to cells by year and day of year. OK hands the
 * selected day to the listener as a one-element list.
 */
package app.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenravel.thermoplus.R;

import app.calendar.DateMarker;
import app.calendar.DayDecorator;
import app.listener.DateSelectionListener;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Builds a month calendar dialog for picking one day. Each day cell is inflated from the page
 * layout (ids content, dayLabel, dayIcon); decorated days get their own text colour and marked
 * days show the marker's drawable. OK reports the selected day to the listener.
 */
public class CalendarDialogBuilder {
    private final Context context;
    private final DateSelectionListener listener;
    private int mode;
    /**
     * Defaults to now; setDate stores a clone, so later changes to the caller's Calendar do not
     * reach the builder.
     */
    private Calendar date = Calendar.getInstance();
    private int headerColor;
    private int headerTextColor;
    private int pageLayout;
    private int weekdayTextColor;
    private int selectionColor;
    private int selectionTextColor;
    private int disabledTextColor;
    private int previousButtonIcon;
    private int nextButtonIcon;
    private int calendarStyle;
    private int selectionBackground;
    /**
     * setMarkers and setDecorators keep the caller's list itself, and bindDay walks it on every
     * redraw; a null list throws there once build runs.
     */
    private List<DateMarker> markers = new ArrayList<>();
    private List<DayDecorator> decorators = new ArrayList<>();

    public CalendarDialogBuilder(Context context, DateSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** 1 picks one day (the only mode the app uses). */
    public CalendarDialogBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public CalendarDialogBuilder setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        return this;
    }

    public CalendarDialogBuilder setHeaderColor(int colorRes) {
        this.headerColor = colorRes;
        return this;
    }

    public CalendarDialogBuilder setHeaderTextColor(int colorRes) {
        this.headerTextColor = colorRes;
        return this;
    }

    public CalendarDialogBuilder setPageLayout(int layoutRes) {
        this.pageLayout = layoutRes;
        return this;
    }

    public CalendarDialogBuilder setWeekdayTextColor(int colorRes) {
        this.weekdayTextColor = colorRes;
        return this;
    }

    public CalendarDialogBuilder setSelectionColor(int colorRes) {
        this.selectionColor = colorRes;
        return this;
    }

    public CalendarDialogBuilder setSelectionTextColor(int colorRes) {
        this.selectionTextColor = colorRes;
        return this;
    }

    public CalendarDialogBuilder setDisabledTextColor(int colorRes) {
        this.disabledTextColor = colorRes;
        return this;
    }

    public CalendarDialogBuilder setPreviousButtonIcon(int drawableRes) {
        this.previousButtonIcon = drawableRes;
        return this;
    }

    public CalendarDialogBuilder setNextButtonIcon(int drawableRes) {
        this.nextButtonIcon = drawableRes;
        return this;
    }

    /** The header's visibility (View.VISIBLE, INVISIBLE or GONE). */
    public CalendarDialogBuilder setCalendarStyle(int style) {
        this.calendarStyle = style;
        return this;
    }

    /** Drawable behind the selected day; without one the selection colour fills it. */
    public CalendarDialogBuilder setSelectionBackground(int drawableRes) {
        this.selectionBackground = drawableRes;
        return this;
    }

    public CalendarDialogBuilder setMarkers(List<DateMarker> markers) {
        this.markers = markers;
        return this;
    }

    public CalendarDialogBuilder setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
        return this;
    }

    public Dialog build() {
        // month tracks the page shown and selected tracks the picked day; both are clones, so
        // paging and clicks leave date untouched and a second build starts from the same day.
        final Calendar month = (Calendar) date.clone();
        final Calendar selected = (Calendar) date.clone();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        if (headerColor != 0) header.setBackgroundColor(ContextCompat.getColor(context, headerColor));
        // calendarStyle defaults to 0, which is View.VISIBLE.
        header.setVisibility(calendarStyle);
        ImageView previous = new ImageView(context);
        if (previousButtonIcon != 0) previous.setImageResource(previousButtonIcon);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        if (headerTextColor != 0) title.setTextColor(ContextCompat.getColor(context, headerTextColor));
        ImageView next = new ImageView(context);
        if (nextButtonIcon != 0) next.setImageResource(nextButtonIcon);
        header.addView(previous);
        // Width 0 with weight 1 lets the title fill the space between the arrows; -2 is
        // WRAP_CONTENT.
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        header.addView(next);
        root.addView(header);

        LinearLayout weekdays = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            // getShortWeekdays is indexed by Calendar.SUNDAY (1) through SATURDAY (7), so the
            // offset rotates from the locale's first day. With Monday first (2): i=0 gives
            // (2-1+0)%7+1 = 2, Monday; i=6 gives (2-1+6)%7+1 = 1, Sunday.
            label.setText(names[(month.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
            if (weekdayTextColor != 0) label.setTextColor(ContextCompat.getColor(context, weekdayTextColor));
            weekdays.addView(label, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(weekdays);
        final LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid);

        // A one-element array lets the lambda reach itself: the cell click handlers it creates
        // call fill again, which a local lambda cannot name while it is being defined.
        final Runnable[] fill = new Runnable[1];
        fill[0] = () -> {
            title.setText(android.text.format.DateFormat.format("yyyy-MM", month));
            // Each redraw discards all old cells with their listeners and colours and builds 42
            // new ones.
            grid.removeAllViews();
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, 1);
            // shift counts the days shown before the 1st. If the 1st is a Wednesday (4) and weeks
            // start Monday (2), shift = (4-2+7)%7 = 2, so the first row starts two days earlier,
            // on the Monday. The +7 keeps the result non-negative: a Sunday 1st (1) with Monday
            // first gives (1-2+7)%7 = 6.
            int shift = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            day.add(Calendar.DAY_OF_MONTH, -shift);
            // At most six days precede the 1st and a month has at most 31 days, so 42 cells cover
            // every month (6+31 = 37); the remaining cells show days of the next month.
            for (int row = 0; row < 6; row++) {
                LinearLayout line = new LinearLayout(context);
                for (int col = 0; col < 7; col++) {
                    // Each cell needs its own clone because day keeps advancing while the click
                    // handler captures cellDay.
                    final Calendar cellDay = (Calendar) day.clone();
                    View cell = LayoutInflater.from(context).inflate(pageLayout, line, false);
                    // Neighbouring-month days get inMonth false and thus the disabled text colour.
                    // Comparing the month alone suffices, since the grid spans well under a year.
                    bindDay(cell, cellDay, selected, cellDay.get(Calendar.MONTH) == month.get(Calendar.MONTH));
                    cell.setOnClickListener(v -> {
                        // A click only moves the selection and redraws; the page stays on the same
                        // month even when the clicked day belongs to a neighbouring one.
                        selected.setTimeInMillis(cellDay.getTimeInMillis());
                        fill[0].run();
                    });
                    line.addView(cell, new LinearLayout.LayoutParams(0, -2, 1));
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                grid.addView(line);
            }
        };
        previous.setOnClickListener(v -> {
            // add on MONTH rolls the year over, so January steps back to December of the previous
            // year; fill resets the day to the 1st, so day-of-month clamping does not matter.
            month.add(Calendar.MONTH, -1);
            fill[0].run();
        });
        next.setOnClickListener(v -> {
            month.add(Calendar.MONTH, 1);
            fill[0].run();
        });
        // Draws the first page before the dialog exists; later redraws come only from clicks.
        fill[0].run();

        // OK hands over the selected Calendar itself, not a copy, inside an immutable one-element
        // list; Cancel has no handler, so dismissing reports nothing.
        return new AlertDialog.Builder(context)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onSelect(Collections.singletonList(selected)))
                .create();
    }

    /**
     * The page layout must contain content, dayLabel and dayIcon views; a missing one makes the
     * calls below throw.
     */
    private void bindDay(View cell, Calendar day, Calendar selected, boolean inMonth) {
        View content = cell.findViewById(R.id.content);
        TextView label = cell.findViewById(R.id.dayLabel);
        ImageView icon = cell.findViewById(R.id.dayIcon);
        label.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        boolean isSelected = sameDay(day, selected);
        // Text colour precedence, lowest to highest: disabled for other-month days, then a
        // matching decorator (the last match in the list wins), then selectionTextColor, which
        // applies only when the selection uses selectionColor rather than a drawable. A final 0
        // leaves the inflated colour.
        int textColor = inMonth ? 0 : disabledTextColor;
        for (DayDecorator decorator : decorators) {
            if (sameDay(decorator.getCalendar(), day)) {
                textColor = isSelected ? decorator.getSelectedTextColor() : decorator.getTextColor();
            }
        }
        if (isSelected) {
            // A drawable takes precedence over selectionColor; with neither set, the selected day
            // looks like any other day.
            if (selectionBackground != 0) {
                content.setBackgroundResource(selectionBackground);
            } else if (selectionColor != 0) {
                content.setBackgroundColor(ContextCompat.getColor(context, selectionColor));
                if (selectionTextColor != 0) textColor = selectionTextColor;
            }
        }
        if (textColor != 0) label.setTextColor(ContextCompat.getColor(context, textColor));
        // A later matching marker overwrites an earlier one; a day with no marker keeps whatever
        // the layout's icon view shows.
        for (DateMarker marker : markers) {
            if (sameDay(marker.getCalendar(), day)) {
                icon.setImageResource(marker.getDrawableRes());
            }
        }
    }

    /**
     * Ignores the time of day, so two Calendars on the same date at different hours match.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
