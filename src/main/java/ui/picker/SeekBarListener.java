/*
 * Seek bar listener for the alarm picker: while the bar moves it shows progress plus one in a text
 * view, and when the user releases the bar it reports the raw 0-based progress to the
 * ProgressCallback.
 */
package ui.picker;

import android.widget.SeekBar;
import android.widget.TextView;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PickerDialogBuilder builder;
    final TextView valueView;
    final PickerDialogBuilder.ProgressCallback callback;

    SeekBarListener(PickerDialogBuilder builder, TextView valueView, PickerDialogBuilder.ProgressCallback callback) {
        this.builder = builder;
        this.valueView = valueView;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for changes made in code, keeping the label 1-based; e.g. progress 0 shows 1.
        valueView.setText(String.valueOf(progress + 1));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reported once per drag, on release, not on every step.
        callback.onPicked(seekBar.getProgress());
    }
}
