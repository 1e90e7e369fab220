/*
 * Wraps the inflated activity_logging layout so callers reach its back button, title and logger
 * RecyclerView through typed final fields instead of repeated lookups. Both inflate overloads
 * create the layout and pass its root to bind. bind finds each required child in a fixed order and
 * either builds the holder or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/** Holds the views of R.layout.activity_logging, the list of one device's logger sessions. */
public final class ActivityLoggingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RecyclerView loggerList;

    /**
     * Private, so bind is the only path to an instance, and every field is known non-null by the
     * time a caller sees it.
     */
    private ActivityLoggingBinding(@NonNull LinearLayout rootView, @NonNull View backButton,
            @NonNull TextView titleView, @NonNull RecyclerView loggerList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
        this.loggerList = loggerList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoggingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoggingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the parent, and bind needs that root. The parent, when given, still supplies layout
        // parameters, and the explicit addView does the attaching.
        View root = inflater.inflate(R.layout.activity_logging, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoggingBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break out of missingId it names the
        // view that was not found. For example, it holds R.id.titleView when only the back button
        // exists.
        int id;
        missingId: {
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.loggerList;
            RecyclerView loggerList = ViewBindings.findChildViewById(rootView, id);
            if (loggerList == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with ClassCastException.
            return new ActivityLoggingBinding((LinearLayout) rootView, backButton, titleView, loggerList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
