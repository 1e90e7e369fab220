/*
 * Inflates the given layout with no parent, makes it the dialog's content and pins the window to
 * the bottom at full width; subclasses reach the inflated views through contentView.
 */
package app.history;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/** Dialog docked at the bottom of the screen, full width, showing the given layout. */
public class BaseDialog extends Dialog {
    protected final View contentView;

    public BaseDialog(Context context, @LayoutRes int layoutId, @StyleRes int styleId) {
        super(context, styleId);
        // Inflating with a null parent drops the root's own layout_width and layout_height, so the
        // window size set below decides the width.
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        setContentView(contentView);
        Window window = getWindow();
        // getWindow can return null, so gravity and size are applied only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
