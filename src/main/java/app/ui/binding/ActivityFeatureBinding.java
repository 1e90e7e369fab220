/*
 * Inflates or wraps the activity_feature layout and holds its root and five controls. Both inflate
 * overloads end in bind, which finds each required view by id in a fixed order and throws a
 * NullPointerException naming the first absent one. Once construction succeeds, every field is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.fenravel.thermoplus.R;

/** Holds the views of R.layout.activity_feature, the debug tools screen. */
public final class ActivityFeatureBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button addDeviceButton;
    @NonNull
    public final Button coverageButton;
    @NonNull
    public final CompoundButton debugInfoSwitch;
    @NonNull
    public final Button deleteLogButton;
    @NonNull
    public final Button ringtoneButton;

    private ActivityFeatureBinding(@NonNull LinearLayout rootView, @NonNull Button addDeviceButton, @NonNull Button coverageButton, @NonNull CompoundButton debugInfoSwitch, @NonNull Button deleteLogButton, @NonNull Button ringtoneButton) {
        this.rootView = rootView;
        this.addDeviceButton = addDeviceButton;
        this.coverageButton = coverageButton;
        this.debugInfoSwitch = debugInfoSwitch;
        this.deleteLogButton = deleteLogButton;
        this.ringtoneButton = ringtoneButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build layout params from it,
        // while the call still returns the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_feature, parent, false);
        // With attachToParent true, a null parent throws here; the one-argument overload passes
        // null together with false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeatureBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the view that was missing.
        missingId: {
            id = R.id.addDeviceButton;
            Button addDeviceButton = ViewBindings.findChildViewById(rootView, id);
            if (addDeviceButton == null) {
                break missingId;
            }
            id = R.id.coverageButton;
            Button coverageButton = ViewBindings.findChildViewById(rootView, id);
            if (coverageButton == null) {
                break missingId;
            }
            id = R.id.debugInfoSwitch;
            // The switch is typed as CompoundButton, so any checkable button subclass with this id
            // binds.
            CompoundButton debugInfoSwitch = ViewBindings.findChildViewById(rootView, id);
            if (debugInfoSwitch == null) {
                break missingId;
            }
            id = R.id.deleteLogButton;
            Button deleteLogButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteLogButton == null) {
                break missingId;
            }
            id = R.id.ringtoneButton;
            Button ringtoneButton = ViewBindings.findChildViewById(rootView, id);
            if (ringtoneButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
            return new ActivityFeatureBinding((LinearLayout) rootView, addDeviceButton, coverageButton, debugInfoSwitch, deleteLogButton, ringtoneButton);
        }
        // getResourceName gives the package:type/name form, so the message identifies the exact
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
