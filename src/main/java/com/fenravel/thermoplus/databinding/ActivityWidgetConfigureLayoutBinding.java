/*
 * Binds R.layout.activity_widget_configure_layout, whose one required child is the RecyclerView
 * deviceList; inflate creates the layout and passes its root to bind, which finds that child or
 * throws with its resource name.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenravel.thermoplus.R;

/** Holds the views of R.layout.activity_widget_configure_layout. */
public final class ActivityWidgetConfigureLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView deviceList;

    private ActivityWidgetConfigureLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView deviceList) {
        this.rootView = rootView;
        this.deviceList = deviceList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWidgetConfigureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWidgetConfigureLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand when attachToParent is true, which needs a
        // non-null parent; a parent given with false still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_widget_configure_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWidgetConfigureLayoutBinding bind(@NonNull View rootView) {
        // id keeps the id being looked up, so the code after the labeled block can name it in the
        // exception.
        int id;
        missingId: {
            id = R.id.deviceList;
            RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
            if (deviceList == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws.
            return new ActivityWidgetConfigureLayoutBinding((LinearLayout) rootView, deviceList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
