/*
 * Gives typed access to the layout_sensor_info_detail tree: a LinearLayout root and nineteen
 * required children, namely four LinearLayouts, four ImageViews and eleven TextViews. inflate
 * creates the tree from the resource, can attach it to a parent, and passes the result to bind;
 * bind also serves trees inflated by other means. bind looks up each child in declaration order
 * and builds the instance only once all have been found. The first absent child stops the process
 * with a NullPointerException whose message carries that child's resource name. After construction
 * the binding is a fixed set of final references, and the views themselves hold all mutable state.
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

public final class LayoutSensorInfoDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout clTempInfo;

    @NonNull
    public final LinearLayout constraintLayout;

    @NonNull
    public final ImageView ivHum;

    @NonNull
    public final ImageView ivHumidityFuture;

    @NonNull
    public final ImageView ivTemp;

    @NonNull
    public final ImageView ivTempFuture;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView tvDewPoint;

    @NonNull
    public final TextView tvDewPointValue;

    @NonNull
    public final TextView tvHeatIndex;

    @NonNull
    public final TextView tvHeatIndexValue;

    @NonNull
    public final TextView tvLastHumidity;

    @NonNull
    public final TextView tvLastHumidityUnit;

    @NonNull
    public final TextView tvLastTemp;

    @NonNull
    public final TextView tvLastTempUnit;

    private LayoutSensorInfoDetailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout clTempInfo, @NonNull LinearLayout constraintLayout,
            @NonNull ImageView ivHum, @NonNull ImageView ivHumidityFuture,
            @NonNull ImageView ivTemp, @NonNull ImageView ivTempFuture,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout3, @NonNull TextView textView10,
            @NonNull TextView textView11, @NonNull TextView tvDewPoint,
            @NonNull TextView tvDewPointValue, @NonNull TextView tvHeatIndex,
            @NonNull TextView tvHeatIndexValue, @NonNull TextView tvLastHumidity,
            @NonNull TextView tvLastHumidityUnit, @NonNull TextView tvLastTemp,
            @NonNull TextView tvLastTempUnit) {
        this.rootView = rootView;
        this.clTempInfo = clTempInfo;
        this.constraintLayout = constraintLayout;
        this.ivHum = ivHum;
        this.ivHumidityFuture = ivHumidityFuture;
        this.ivTemp = ivTemp;
        this.ivTempFuture = ivTempFuture;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.tvDewPoint = tvDewPoint;
        this.tvDewPointValue = tvDewPointValue;
        this.tvHeatIndex = tvHeatIndex;
        this.tvHeatIndexValue = tvHeatIndexValue;
        this.tvLastHumidity = tvLastHumidity;
        this.tvLastHumidityUnit = tvLastHumidityUnit;
        this.tvLastTemp = tvLastTemp;
        this.tvLastTempUnit = tvLastTempUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout object bind received, the top of the whole detail tree.
        return rootView;
    }

    @NonNull
    public static LayoutSensorInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root has no parent-derived layout parameters until the caller
        // adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSensorInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lets the inflater build layout parameters for the root while attachToRoot stays
        // false, so the view is added at most once, in the branch below.
        View root = inflater.inflate(R.layout.layout_sensor_info_detail, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null; otherwise this call throws
            // NullPointerException and bind never runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSensorInfoDetailBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
        int id;
        missingId: {
            id = R.id.clTempInfo;
            // findChildViewById returns null for an ID it cannot find. Its generic result is cast
            // on assignment, so a view of the wrong class throws ClassCastException rather than
            // taking the missing-view path.
            LinearLayout clTempInfo = ViewBindings.findChildViewById(rootView, id);
            if (clTempInfo == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            // The view with ID constraintLayout is read as a LinearLayout. A view of any class
            // that is not a LinearLayout under this ID throws ClassCastException on this
            // assignment.
            LinearLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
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

            id = R.id.linearLayout;
            // linearLayout, linearLayout2 and linearLayout3 are checked one after another. If only
            // linearLayout2 is absent, id stops at its ID after linearLayout has passed.
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.tvDewPoint;
            // The order of these checks decides which ID the error names. If tvDewPoint and
            // tvHeatIndexValue are both absent, the message names tvDewPoint and the later one is
            // never reached.
            TextView tvDewPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvDewPoint == null) {
                break missingId;
            }

            id = R.id.tvDewPointValue;
            TextView tvDewPointValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDewPointValue == null) {
                break missingId;
            }

            id = R.id.tvHeatIndex;
            TextView tvHeatIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvHeatIndex == null) {
                break missingId;
            }

            id = R.id.tvHeatIndexValue;
            TextView tvHeatIndexValue = ViewBindings.findChildViewById(rootView, id);
            if (tvHeatIndexValue == null) {
                break missingId;
            }

            // Once tvLastHumidity is reached, the first fifteen lookups have already succeeded.
            // Only four more remain before the instance can be built.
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

            // The argument order must match the constructor's parameter order, since several
            // adjacent parameters share a type and a swap would still compile. The root cast
            // throws ClassCastException if the tree's top view is not a LinearLayout.
            return new LayoutSensorInfoDetailBinding((LinearLayout) rootView, clTempInfo, constraintLayout, ivHum, ivHumidityFuture, ivTemp, ivTempFuture, linearLayout, linearLayout2, linearLayout3, textView10, textView11, tvDewPoint, tvDewPointValue, tvHeatIndex, tvHeatIndexValue, tvLastHumidity, tvLastHumidityUnit, tvLastTemp, tvLastTempUnit);
        }
        // getResourceName maps the int ID left in id back to its package:id/entry form. A missing
        // tvHeatIndex, for example, gives a message ending in ":id/tvHeatIndex".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
