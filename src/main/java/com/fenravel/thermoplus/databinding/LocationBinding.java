/*
 * Binds the location layout, a LinearLayout root holding one required FrameLayout, to typed
 * fields. inflate builds the tree and passes it to bind, which checks the single child before
 * constructing the instance.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class LocationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout root;

    /**
     * Only bind calls this, passing the same LinearLayout as both rootView and root.
     */
    private LocationBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
            @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.container = container;
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only. When attachToParent is true, a null parent
        // throws NullPointerException in the step below.
        View root = inflater.inflate(R.layout.location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocationBinding bind(@NonNull View rootView) {
        // The required container is looked up; if it is missing, an exception names its ID.
        int id;
        missingId: {
            id = R.id.container;
            // A null result sends control to the exception, whose message ends in ":id/container";
            // a view of a class other than FrameLayout throws ClassCastException here.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // root is not looked up by ID. It is the same object as rootView, so the root field
            // and getRoot always return the same view, and a root that is not a LinearLayout
            // throws ClassCastException.
            LinearLayout root = (LinearLayout) rootView;

            return new LocationBinding((LinearLayout) rootView, container, root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
