/*
 * Binds the twenty views of R.layout.logger_setting to typed fields so callers reach them without
 * lookups. inflate builds the layout and hands its root to bind, which looks up each id in IDS
 * order into an array and passes that array to the private constructor, where each slot is stored
 * in the field of the same position. IDS and the constructor's indices must therefore stay in
 * step: inserting an id shifts every later field onto the wrong view or into a failing cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/**
 * Holds the views of R.layout.logger_setting, the logger's setup view. The older version of this
 * class is databinding.LoggerSettingBinding.
 */
public final class SetupLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the given view to ConstraintLayout, so the layout's
     * top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View backButton;
    @NonNull
    public final Button startButton;
    @NonNull
    public final View extraSensorLayout;
    @NonNull
    public final View durationRow;
    @NonNull
    public final View intervalRow;
    @NonNull
    public final View startTimeRow;
    @NonNull
    public final View tempRow;
    @NonNull
    public final View humidityRow;
    @NonNull
    public final View extraTempRow;
    @NonNull
    public final View extraHumidityRow;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView recordCountHint;
    @NonNull
    public final TextView intervalText;
    @NonNull
    public final TextView startTimeText;
    @NonNull
    public final TextView tempText;
    @NonNull
    public final TextView humidityText;
    @NonNull
    public final TextView extraTempText;
    @NonNull
    public final TextView extraHumidityText;
    @NonNull
    public final TextView thresholdLabel;
    @NonNull
    public final TextView extraThresholdLabel;

    /**
     * Slot i of views holds the view for IDS[i]; slots 1 and 10 to 19 are cast, so a layout whose
     * view at one of those ids has another type throws ClassCastException here rather than in
     * bind's null check.
     */
    private SetupLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.backButton = views[0];
        this.startButton = (Button) views[1];
        this.extraSensorLayout = views[2];
        this.durationRow = views[3];
        this.intervalRow = views[4];
        this.startTimeRow = views[5];
        this.tempRow = views[6];
        this.humidityRow = views[7];
        this.extraTempRow = views[8];
        this.extraHumidityRow = views[9];
        this.durationText = (TextView) views[10];
        this.recordCountHint = (TextView) views[11];
        this.intervalText = (TextView) views[12];
        this.startTimeText = (TextView) views[13];
        this.tempText = (TextView) views[14];
        this.humidityText = (TextView) views[15];
        this.extraTempText = (TextView) views[16];
        this.extraHumidityText = (TextView) views[17];
        this.thresholdLabel = (TextView) views[18];
        this.extraThresholdLabel = (TextView) views[19];
    }

    /** The ids in the order of the constructor's views array. */
    private static final int[] IDS = {R.id.btBack, R.id.btStart, R.id.llExtra, R.id.rlLoggerDuration,
            R.id.rlLoggerInterval, R.id.rlLoggerStart, R.id.rlTempThreshold, R.id.rlHumidityThreshold,
            R.id.rlExtraTempThreshold, R.id.rlExtraHumidityThreshold, R.id.tvLoggerDuration,
            R.id.tvLoggerDurationTip, R.id.tvLoggerInterval, R.id.tvLoggerStart, R.id.tvTempRange,
            R.id.tvHumidityRange, R.id.tvExtraTempRange, R.id.tvExtraHumidityRange, R.id.tvThreshold,
            R.id.tvExtraThreshold};

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container until it is
     * added somewhere.
     */
    @NonNull
    public static SetupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached and added by hand, so with attachToParent true the
     * parent must be non-null; with a parent but false, the parent only supplies layout params.
     */
    @NonNull
    public static SetupLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.logger_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws on the first required view that the layout lacks, naming its id. */
    @NonNull
    public static SetupLayoutBinding bind(@NonNull View rootView) {
        // Lookups run in IDS order and stop at the first miss, so only that id appears in the
        // message even if several are absent.
        View[] views = new View[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
            if (views[i] == null) {
                // getResourceName gives the full package:type/entry name of the missing id.
                String missingId = rootView.getResources().getResourceName(IDS[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new SetupLayoutBinding((ConstraintLayout) rootView, views);
    }
}
