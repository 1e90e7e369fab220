/*
 * Binds the layout_month_label view tree, a FrameLayout root with three required children, to
 * typed fields. inflate builds the tree, optionally attaches it, and then hands it to bind. bind
 * looks up content, dayIcon and dayLabel in that order before it builds the instance.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class LayoutMonthLabelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final ImageView dayIcon;

    @NonNull
    public final TextView dayLabel;

    /**
     * Reached only from bind, once all three views have been found.
     */
    private LayoutMonthLabelBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout content, @NonNull ImageView dayIcon,
            @NonNull TextView dayLabel) {
        this.rootView = rootView;
        this.content = content;
        this.dayIcon = dayIcon;
        this.dayLabel = dayLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMonthLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent layout parameters until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMonthLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. When attachToParent is true, it must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_month_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMonthLabelBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
        int id;
        missingId: {
            id = R.id.content;
            // A null result means no view with this ID was found. A view of a class other than
            // RelativeLayout fails the cast on assignment instead.
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.dayIcon;
            ImageView dayIcon = ViewBindings.findChildViewById(rootView, id);
            if (dayIcon == null) {
                break missingId;
            }

            id = R.id.dayLabel;
            TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new LayoutMonthLabelBinding((FrameLayout) rootView, content, dayIcon, dayLabel);
        }
        // For example, if content and dayIcon are found but dayLabel is not, id is left at
        // dayLabel's ID and the message ends in ":id/dayLabel".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
