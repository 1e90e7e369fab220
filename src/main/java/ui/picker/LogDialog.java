/*
 * Alert dialog with its own inflated view: a title, a message and a scrolling log area that stays
 * hidden until the first entry. newInstance fills the title and message, sets cancel behaviour and
 * adds a negative button that cancels the dialog. appendLog adds lines to a bounded buffer and
 * redraws the whole log text on each call.
 */
package ui.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;

public class LogDialog extends AlertDialog {

    /**
     * Holds every logged line, each ending in a newline; appendLog trims it to its tail.
     */
    private final StringBuilder messageBuffer = new StringBuilder();

    private final TextView titleView;
    private final TextView messageView;
    private final TextView logView;
    private final View logContainer;

    public static LogDialog newInstance(Context context, CharSequence title, CharSequence message,
                                    boolean isCancelable, DialogInterface.OnCancelListener listener) {
        LogDialog dialog = new LogDialog(context);

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(isCancelable);
        dialog.setOnCancelListener(listener);

        // Cancelling rather than dismissing makes the cancel listener set above run for this
        // button too.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(2131820607), LogDialog::onNegativeButton);

        return dialog;
    }

    protected LogDialog(Context context) {
        this(context, true, null);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Title and message are written to the inflated views, not to the AlertDialog's built-in
        // title and message.
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    protected LogDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, 2131886395);

        setOnCancelListener(cancelListener);
        setCancelable(cancelable);

        // The overridden setters write into the views looked up below, so they work only once this
        // constructor has assigned them.
        View contentView = LayoutInflater.from(getContext()).inflate(2131558491, null, false);

        titleView = contentView.findViewById(R.id.title);
        messageView = contentView.findViewById(R.id.message);

        logView = contentView.findViewById(R.id.logText);
        logContainer = contentView.findViewById(R.id.scrollView);

        setView(contentView);
    }

    private static void onNegativeButton(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public void appendLog(CharSequence value) {

        // Logging happens only while isDebugHidden() returns true; otherwise the call changes
        // nothing.
        if (!MyApplication.getInstance().isDebugHidden())
            return;

        if (logContainer.getVisibility() != View.VISIBLE)
            logContainer.setVisibility(View.VISIBLE);

        messageBuffer.append(value).append('\n');

        // Keep only the tail of the log
        if (messageBuffer.length() > 8120) {
            // Replaces the head so the kept tail is 8120 characters plus the "..." prefix; e.g.
            // 8200 characters lose the first 80 and end at 8123, which is still over the limit, so
            // the next append trims again.
            messageBuffer.replace(0, messageBuffer.length() - 8120, "...");
        }

        logView.setText(messageBuffer.toString());
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void setButton(int whichButton, CharSequence text, Message msg) {
        super.setButton(whichButton, text, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
