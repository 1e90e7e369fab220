package picker.listener;

import java.util.Date;

/**
 * Receives the time a picker shows after it changed.
 */
public interface TimeSelectListener {

    void onTimeSelect(Date date);
}
