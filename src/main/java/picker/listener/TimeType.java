package picker.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the time a PickerDialog confirms, with the view that confirmed it.
 */
public interface TimeType {

    void onTimeSelect(Date date, View view);
}
