/*
 * Binds the logger_status layout, whose views sit inside a pull-to-refresh layout, through a
 * table-driven lookup. IDS lists 23 ids, and bind fills a views array of the same length by
 * finding each id in turn, throwing at the first one that is absent. The private constructor then
 * reads the array by index and casts each entry to its field's type. The position of an id in IDS
 * and the index read in the constructor must therefore stay in step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/**
 * Holds the views of R.layout.logger_status, the logger's route (status) view. The older
 * version of this class is databinding.LoggerStatusBinding; this one adds the pull-to-refresh
 * layout that wraps the scroll view.
 */
public final class RouteLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final View backButton;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final View historyButton;
    @NonNull
    public final View extraSensorLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final View elapsedHint;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final TextView startTimeText;
    @NonNull
    public final TextView intervalText;
    @NonNull
    public final TextView maxDurationText;
    @NonNull
    public final RelativeLayout tempThresholdRow;
    @NonNull
    public final RelativeLayout humidityThresholdRow;
    @NonNull
    public final TextView tempThresholdLabel;
    @NonNull
    public final TextView extraTempThresholdLabel;
    @NonNull
    public final View thresholdDivider;
    @NonNull
    public final View humidityDivider;
    @NonNull
    public final TextView tempThresholdText;
    @NonNull
    public final TextView humidityThresholdText;
    @NonNull
    public final TextView extraTempThresholdText;
    @NonNull
    public final TextView extraHumidityThresholdText;

    /**
     * views must hold at least 23 entries in IDS order, and each index maps to one field. For
     * example, views[2] comes from R.id.btBottom and is cast to Button. Inserting an id into IDS
     * without shifting these indices assigns views to the wrong fields or fails a cast.
     */
    private RouteLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.refreshLayout = (SwipeRefreshLayout) views[0];
        // The six entries typed as plain View take no cast, so they accept any view class: back,
        // history, extra sensor, elapsed hint and the two dividers.
        this.backButton = views[1];
        this.actionButton = (Button) views[2];
        this.statusIcon = (ImageView) views[3];
        this.historyButton = views[4];
        this.extraSensorLayout = views[5];
        this.statusText = (TextView) views[6];
        this.durationText = (TextView) views[7];
        this.elapsedHint = views[8];
        this.progressText = (TextView) views[9];
        this.startTimeText = (TextView) views[10];
        this.intervalText = (TextView) views[11];
        this.maxDurationText = (TextView) views[12];
        this.tempThresholdRow = (RelativeLayout) views[13];
        this.humidityThresholdRow = (RelativeLayout) views[14];
        this.tempThresholdLabel = (TextView) views[15];
        this.extraTempThresholdLabel = (TextView) views[16];
        this.thresholdDivider = views[17];
        this.humidityDivider = views[18];
        this.tempThresholdText = (TextView) views[19];
        this.humidityThresholdText = (TextView) views[20];
        this.extraTempThresholdText = (TextView) views[21];
        this.extraHumidityThresholdText = (TextView) views[22];
    }

    /** The ids in the order of the constructor's views array. */
    private static final int[] IDS = {R.id.refreshLayout, R.id.btBack, R.id.btBottom, R.id.ivLogging,
            R.id.rlSync, R.id.llExtra, R.id.textView17, R.id.textView18, R.id.textView19,
            R.id.tvProgress, R.id.tvLoggerStart, R.id.tvLoggerInterval, R.id.tvLoggerDurationMax,
            R.id.rlTempThreshold, R.id.rlHumidityThreshold, R.id.tvThresholdTitle,
            R.id.tvExtraThresholdTitle, R.id.vLine, R.id.vLine2, R.id.tvTempThreshold,
            R.id.tvHumidityThreshold, R.id.tvExtraTempThreshold, R.id.tvExtraHumidityThreshold};

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RouteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RouteLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false makes inflate return the ConstraintLayout root that bind casts, not
        // the parent.
        View root = inflater.inflate(R.layout.logger_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws on the first required view that the layout lacks, naming its id. */
    @NonNull
    public static RouteLayoutBinding bind(@NonNull View rootView) {
        // Sized from IDS, so adding an id grows the array, but the constructor still needs a
        // matching field assignment.
        View[] views = new View[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            // The loop stops at the first null, and views found earlier are dropped with the
            // array. If tvProgress at index 9 is missing, indices 0 to 8 resolve and the message
            // names tvProgress.
            views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(IDS[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Reached only when all 23 entries are non-null; the root must be a ConstraintLayout for
        // the cast to succeed.
        return new RouteLayoutBinding((ConstraintLayout) rootView, views);
    }
}
