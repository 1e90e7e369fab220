/*
 * Wraps the FrameLayout root of activity_location; the binding looks up no child views, so bind
 * only casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.fenravel.thermoplus.R;

/** Holds the root of R.layout.activity_location, whose R.id.fragment_container hosts the location fragments. */
public final class ActivityLocationBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityLocationBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the root is added to the parent by hand after inflating with
        // attach false, so the binding holds the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocationBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout throws ClassCastException; no ids are checked.
        return new ActivityLocationBinding((FrameLayout) rootView);
    }
}
