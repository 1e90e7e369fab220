/*
 * Gives typed access to the layout_sensor_info tree: a LinearLayout root, one nested LinearLayout,
 * four ImageViews and four TextViews. inflate builds the tree from the resource, may attach it to
 * a parent, and always finishes through bind, while bind also accepts a tree built elsewhere. bind
 * resolves the nine children one by one in a fixed order and creates the instance only when all
 * are present. Because the fields are final and public, callers read and change the views
 * directly; the binding keeps no other state.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class LayoutSensorInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout clTempInfo;

    @NonNull
    public final ImageView ivHum;

    @NonNull
    public final ImageView ivHumidityFuture;

    @NonNull
    public final ImageView ivTemp;

    @NonNull
    public final ImageView ivTempFuture;

    @NonNull
    public final TextView tvLastHumidity;

    @NonNull
    public final TextView tvLastHumidityUnit;

    @NonNull
    public final TextView tvLastTemp;

    @NonNull
    public final TextView tvLastTempUnit;

    private LayoutSensorInfoBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout clTempInfo, @NonNull ImageView ivHum,
            @NonNull ImageView ivHumidityFuture, @NonNull ImageView ivTemp,
            @NonNull ImageView ivTempFuture, @NonNull TextView tvLastHumidity,
            @NonNull TextView tvLastHumidityUnit, @NonNull TextView tvLastTemp,
            @NonNull TextView tvLastTempUnit) {
        this.rootView = rootView;
        this.clTempInfo = clTempInfo;
        this.ivHum = ivHum;
        this.ivHumidityFuture = ivHumidityFuture;
        this.ivTemp = ivTemp;
        this.ivTempFuture = ivTempFuture;
        this.tvLastHumidity = tvLastHumidity;
        this.tvLastHumidityUnit = tvLastHumidityUnit;
        this.tvLastTemp = tvLastTemp;
        this.tvLastTempUnit = tvLastTempUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout bind was given, which is the top of the inflated tree.
        return rootView;
    }

    @NonNull
    public static LayoutSensorInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment, so the root carries no parent layout
        // parameters until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSensorInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root from it without
        // adding the view; adding happens only in the branch below.
        View root = inflater.inflate(R.layout.layout_sensor_info, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because a null one throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSensorInfoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
        int id;
        missingId: {
            id = R.id.clTempInfo;
            // The result is null when no view with this ID is found; a view of a class other than
            // LinearLayout throws ClassCastException on this assignment.
            LinearLayout clTempInfo = ViewBindings.findChildViewById(rootView, id);
            if (clTempInfo == null) {
                break missingId;
            }

            id = R.id.ivHum;
            ImageView ivHum = ViewBindings.findChildViewById(rootView, id);
            if (ivHum == null) {
                break missingId;
            }

            id = R.id.ivHumidityFuture;
            ImageView ivHumidityFuture = ViewBindings.findChildViewById(rootView, id);
            if (ivHumidityFuture == null) {
                break missingId;
            }

            id = R.id.ivTemp;
            ImageView ivTemp = ViewBindings.findChildViewById(rootView, id);
            if (ivTemp == null) {
                break missingId;
            }

            id = R.id.ivTempFuture;
            ImageView ivTempFuture = ViewBindings.findChildViewById(rootView, id);
            if (ivTempFuture == null) {
                break missingId;
            }

            id = R.id.tvLastHumidity;
            TextView tvLastHumidity = ViewBindings.findChildViewById(rootView, id);
            if (tvLastHumidity == null) {
                break missingId;
            }

            id = R.id.tvLastHumidityUnit;
            TextView tvLastHumidityUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvLastHumidityUnit == null) {
                break missingId;
            }

            id = R.id.tvLastTemp;
            TextView tvLastTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvLastTemp == null) {
                break missingId;
            }

            id = R.id.tvLastTempUnit;
            TextView tvLastTempUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvLastTempUnit == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws ClassCastException after
            // all nine lookups have succeeded.
            return new LayoutSensorInfoBinding((LinearLayout) rootView, clTempInfo, ivHum,
                    ivHumidityFuture, ivTemp, ivTempFuture, tvLastHumidity, tvLastHumidityUnit,
                    tvLastTemp, tvLastTempUnit);
        }
        // Because the lookups stop at the first gap, the message names only that ID. For example,
        // with ivHum and tvLastTemp both absent, id stops at ivHum's ID, the message ends in
        // ":id/ivHum", and tvLastTemp is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
