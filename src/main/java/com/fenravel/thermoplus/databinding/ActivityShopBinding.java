/*
 * Binds R.layout.activity_shop: a toolbar include, bound as its own ToolbarDefaultBinding, and a
 * RecyclerView. inflate creates the layout detached and hands its root to bind, which looks up
 * each id in turn and throws naming the first one missing.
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

/** Holds the views of R.layout.activity_shop. */
public final class ActivityShopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Binding of the included toolbar, so its back image and title are reached through include5.
     */
    @NonNull
    public final ToolbarDefaultBinding include5;
    @NonNull
    public final RecyclerView rv;

    private ActivityShopBinding(@NonNull LinearLayout rootView, @NonNull ToolbarDefaultBinding include5, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.include5 = include5;
        this.rv = rv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; when attachToParent is true it is added by hand, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.include5;
            View include5Root = ViewBindings.findChildViewById(rootView, id);
            if (include5Root == null) {
                break missingId;
            }
            // A toolbar whose own children are missing throws from ToolbarDefaultBinding.bind,
            // with a message naming the inner id rather than include5.
            ToolbarDefaultBinding include5 = ToolbarDefaultBinding.bind(include5Root);
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws.
            return new ActivityShopBinding((LinearLayout) rootView, include5, rv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
