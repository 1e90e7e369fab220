/*
 * Binds the logger_setting layout to typed references, giving callers direct access to its 30
 * child views and its root without repeated lookups. Callers either use one of the two inflate
 * overloads, which both finish in bind, or pass an already inflated root straight to bind. bind
 * looks up every required id under the root and stops at the first one it cannot find, throwing
 * with that id's resource name. When all ids are found, it passes every view to the private
 * constructor. The resulting object holds only final references, and getRoot returns the root it
 * was built from.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/**
 * 温湿度记录仪设置界面 (logger_setting) 的视图绑定
 */
public final class LoggerSettingBinding implements ViewBinding {
    /**
     * Root of the inflated layout. This is the same object passed to bind, cast to
     * ConstraintLayout, and it is what getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is final and set once by the constructor, so it refers to the same
     * view for the life of this binding. None can be null, because bind throws rather than build a
     * binding with a view missing.
     */
    @NonNull
    public final AppCompatImageButton btBack;

    @NonNull
    public final Button btStart;

    /**
     * Field names do not always match layout ids: this field is looked up as R.id.iv_extra_next2,
     * and the ivNext fields come from the iv_next ids. Renaming an id in the layout must therefore
     * be matched in bind.
     */
    @NonNull
    public final ImageView ivExtraNext2;

    @NonNull
    public final ImageView ivExtraNext3;

    @NonNull
    public final ImageView ivNext1;

    @NonNull
    public final ImageView ivNext2;

    @NonNull
    public final ImageView ivNext3;

    @NonNull
    public final ImageView ivNext4;

    @NonNull
    public final ImageView ivNext5;

    /**
     * Like every field here, this view must be present under the root of each logger_setting
     * layout variant, or bind throws instead of returning a binding.
     */
    @NonNull
    public final LinearLayout llExtra;

    @NonNull
    public final RelativeLayout relativeLayout3;

    @NonNull
    public final RelativeLayout rlExtraHumidityThreshold;

    @NonNull
    public final RelativeLayout rlExtraTempThreshold;

    @NonNull
    public final RelativeLayout rlHumidityThreshold;

    @NonNull
    public final RelativeLayout rlLoggerDuration;

    @NonNull
    public final RelativeLayout rlLoggerInterval;

    @NonNull
    public final RelativeLayout rlLoggerStart;

    @NonNull
    public final RelativeLayout rlTempThreshold;

    /**
     * Bound from R.id.textView15. The field name mirrors that id as it stands.
     */
    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView tvExtraHumidityRange;

    @NonNull
    public final TextView tvExtraTempRange;

    @NonNull
    public final TextView tvExtraThreshold;

    @NonNull
    public final TextView tvHumidityRange;

    @NonNull
    public final TextView tvLoggerDuration;

    @NonNull
    public final TextView tvLoggerDurationTip;

    @NonNull
    public final TextView tvLoggerInterval;

    @NonNull
    public final TextView tvLoggerStart;

    @NonNull
    public final TextView tvTempRange;

    @NonNull
    public final TextView tvThreshold;

    /**
     * Private, so bind is the only way to obtain an instance. The parameter order must match the
     * argument list in bind's return statement, because many neighbouring parameters share a type
     * and a swap would still compile.
     */
    private LoggerSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton btBack, @NonNull Button btStart,
            @NonNull ImageView ivExtraNext2, @NonNull ImageView ivExtraNext3,
            @NonNull ImageView ivNext1, @NonNull ImageView ivNext2, @NonNull ImageView ivNext3,
            @NonNull ImageView ivNext4, @NonNull ImageView ivNext5, @NonNull LinearLayout llExtra,
            @NonNull RelativeLayout relativeLayout3,
            @NonNull RelativeLayout rlExtraHumidityThreshold,
            @NonNull RelativeLayout rlExtraTempThreshold,
            @NonNull RelativeLayout rlHumidityThreshold, @NonNull RelativeLayout rlLoggerDuration,
            @NonNull RelativeLayout rlLoggerInterval, @NonNull RelativeLayout rlLoggerStart,
            @NonNull RelativeLayout rlTempThreshold, @NonNull TextView textView15,
            @NonNull TextView textView16, @NonNull TextView tvExtraHumidityRange,
            @NonNull TextView tvExtraTempRange, @NonNull TextView tvExtraThreshold,
            @NonNull TextView tvHumidityRange, @NonNull TextView tvLoggerDuration,
            @NonNull TextView tvLoggerDurationTip, @NonNull TextView tvLoggerInterval,
            @NonNull TextView tvLoggerStart, @NonNull TextView tvTempRange,
            @NonNull TextView tvThreshold) {
        this.rootView = rootView;
        this.btBack = btBack;
        this.btStart = btStart;
        this.ivExtraNext2 = ivExtraNext2;
        this.ivExtraNext3 = ivExtraNext3;
        this.ivNext1 = ivNext1;
        this.ivNext2 = ivNext2;
        this.ivNext3 = ivNext3;
        this.ivNext4 = ivNext4;
        this.ivNext5 = ivNext5;
        this.llExtra = llExtra;
        this.relativeLayout3 = relativeLayout3;
        this.rlExtraHumidityThreshold = rlExtraHumidityThreshold;
        this.rlExtraTempThreshold = rlExtraTempThreshold;
        this.rlHumidityThreshold = rlHumidityThreshold;
        this.rlLoggerDuration = rlLoggerDuration;
        this.rlLoggerInterval = rlLoggerInterval;
        this.rlLoggerStart = rlLoggerStart;
        this.rlTempThreshold = rlTempThreshold;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.tvExtraHumidityRange = tvExtraHumidityRange;
        this.tvExtraTempRange = tvExtraTempRange;
        this.tvExtraThreshold = tvExtraThreshold;
        this.tvHumidityRange = tvHumidityRange;
        this.tvLoggerDuration = tvLoggerDuration;
        this.tvLoggerDurationTip = tvLoggerDurationTip;
        this.tvLoggerInterval = tvLoggerInterval;
        this.tvLoggerStart = tvLoggerStart;
        this.tvTempRange = tvTempRange;
        this.tvThreshold = tvThreshold;
    }

    /**
     * Satisfies ViewBinding with the narrower ConstraintLayout return type. It returns the view
     * that was passed to bind, not a copy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching. Without a parent, the inflater has
     * no container from which to create layout params for the root.
     */
    @NonNull
    public static LoggerSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, the inflater uses it only to create layout params for the root.
     * Attaching is controlled separately by attachToParent.
     */
    @NonNull
    public static LoggerSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. This returns the layout root itself, which is
        // what bind needs, rather than the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.logger_setting, parent, false);
        // A true attachToParent requires a non-null parent. With parent null, the addView call
        // below throws a NullPointerException before any binding is built.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a layout missing a required view has already been
        // added to the parent when bind throws.
        return bind(root);
    }

    /**
     * Builds a binding from a view that already holds the logger_setting hierarchy. Each lookup
     * searches under rootView and returns null when the id is absent. The result is assigned
     * through a generic return type, so a view of the wrong class surfaces as a ClassCastException
     * at that assignment.
     */
    @NonNull
    public static LoggerSettingBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one aborts binding.
        int id;
        // The labelled block acts as a single exit for failures. Any break skips the return and
        // falls through to the throw, with id still holding the lookup that failed. For example,
        // if btBack is found but btStart is not, id equals R.id.btStart at the break, and the
        // message names btStart.
        missingId: {
            id = R.id.btBack;
            // Each step sets id before the lookup so that the throw below can report it. Keep that
            // assignment first when adding or reordering views.
            AppCompatImageButton btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.btStart;
            Button btStart = ViewBindings.findChildViewById(rootView, id);
            if (btStart == null) {
                break missingId;
            }

            id = R.id.iv_extra_next2;
            ImageView ivExtraNext2 = ViewBindings.findChildViewById(rootView, id);
            if (ivExtraNext2 == null) {
                break missingId;
            }

            id = R.id.iv_extra_next3;
            ImageView ivExtraNext3 = ViewBindings.findChildViewById(rootView, id);
            if (ivExtraNext3 == null) {
                break missingId;
            }

            id = R.id.iv_next1;
            ImageView ivNext1 = ViewBindings.findChildViewById(rootView, id);
            if (ivNext1 == null) {
                break missingId;
            }

            id = R.id.iv_next2;
            ImageView ivNext2 = ViewBindings.findChildViewById(rootView, id);
            if (ivNext2 == null) {
                break missingId;
            }

            id = R.id.iv_next3;
            ImageView ivNext3 = ViewBindings.findChildViewById(rootView, id);
            if (ivNext3 == null) {
                break missingId;
            }

            id = R.id.iv_next4;
            ImageView ivNext4 = ViewBindings.findChildViewById(rootView, id);
            if (ivNext4 == null) {
                break missingId;
            }

            id = R.id.iv_next5;
            ImageView ivNext5 = ViewBindings.findChildViewById(rootView, id);
            if (ivNext5 == null) {
                break missingId;
            }

            id = R.id.llExtra;
            LinearLayout llExtra = ViewBindings.findChildViewById(rootView, id);
            if (llExtra == null) {
                break missingId;
            }

            id = R.id.relativeLayout3;
            RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout3 == null) {
                break missingId;
            }

            id = R.id.rlExtraHumidityThreshold;
            RelativeLayout rlExtraHumidityThreshold = ViewBindings.findChildViewById(rootView, id);
            if (rlExtraHumidityThreshold == null) {
                break missingId;
            }

            id = R.id.rlExtraTempThreshold;
            RelativeLayout rlExtraTempThreshold = ViewBindings.findChildViewById(rootView, id);
            if (rlExtraTempThreshold == null) {
                break missingId;
            }

            id = R.id.rlHumidityThreshold;
            RelativeLayout rlHumidityThreshold = ViewBindings.findChildViewById(rootView, id);
            if (rlHumidityThreshold == null) {
                break missingId;
            }

            id = R.id.rlLoggerDuration;
            RelativeLayout rlLoggerDuration = ViewBindings.findChildViewById(rootView, id);
            if (rlLoggerDuration == null) {
                break missingId;
            }

            id = R.id.rlLoggerInterval;
            RelativeLayout rlLoggerInterval = ViewBindings.findChildViewById(rootView, id);
            if (rlLoggerInterval == null) {
                break missingId;
            }

            id = R.id.rlLoggerStart;
            RelativeLayout rlLoggerStart = ViewBindings.findChildViewById(rootView, id);
            if (rlLoggerStart == null) {
                break missingId;
            }

            id = R.id.rlTempThreshold;
            RelativeLayout rlTempThreshold = ViewBindings.findChildViewById(rootView, id);
            if (rlTempThreshold == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.tvExtraHumidityRange;
            TextView tvExtraHumidityRange = ViewBindings.findChildViewById(rootView, id);
            if (tvExtraHumidityRange == null) {
                break missingId;
            }

            id = R.id.tvExtraTempRange;
            TextView tvExtraTempRange = ViewBindings.findChildViewById(rootView, id);
            if (tvExtraTempRange == null) {
                break missingId;
            }

            id = R.id.tvExtraThreshold;
            TextView tvExtraThreshold = ViewBindings.findChildViewById(rootView, id);
            if (tvExtraThreshold == null) {
                break missingId;
            }

            id = R.id.tvHumidityRange;
            TextView tvHumidityRange = ViewBindings.findChildViewById(rootView, id);
            if (tvHumidityRange == null) {
                break missingId;
            }

            id = R.id.tvLoggerDuration;
            TextView tvLoggerDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvLoggerDuration == null) {
                break missingId;
            }

            id = R.id.tvLoggerDurationTip;
            TextView tvLoggerDurationTip = ViewBindings.findChildViewById(rootView, id);
            if (tvLoggerDurationTip == null) {
                break missingId;
            }

            id = R.id.tvLoggerInterval;
            TextView tvLoggerInterval = ViewBindings.findChildViewById(rootView, id);
            if (tvLoggerInterval == null) {
                break missingId;
            }

            id = R.id.tvLoggerStart;
            TextView tvLoggerStart = ViewBindings.findChildViewById(rootView, id);
            if (tvLoggerStart == null) {
                break missingId;
            }

            id = R.id.tvTempRange;
            TextView tvTempRange = ViewBindings.findChildViewById(rootView, id);
            if (tvTempRange == null) {
                break missingId;
            }

            id = R.id.tvThreshold;
            TextView tvThreshold = ViewBindings.findChildViewById(rootView, id);
            if (tvThreshold == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after every lookup succeeds. A missing
            // view is therefore reported before a root of the wrong type, which would raise a
            // ClassCastException here.
            return new LoggerSettingBinding((ConstraintLayout) rootView, btBack, btStart,
                    ivExtraNext2, ivExtraNext3, ivNext1, ivNext2, ivNext3, ivNext4, ivNext5,
                    llExtra, relativeLayout3, rlExtraHumidityThreshold, rlExtraTempThreshold,
                    rlHumidityThreshold, rlLoggerDuration, rlLoggerInterval, rlLoggerStart,
                    rlTempThreshold, textView15, textView16, tvExtraHumidityRange, tvExtraTempRange,
                    tvExtraThreshold, tvHumidityRange, tvLoggerDuration, tvLoggerDurationTip,
                    tvLoggerInterval, tvLoggerStart, tvTempRange, tvThreshold);
        }
        // Reached only through a break. Resources.getResourceName turns the numeric id into its
        // full package:type/entry name, so the message is readable without looking up the number.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails the whole bind rather than returning a partial binding. This keeps the rule that
        // every public field is non-null once a binding exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
