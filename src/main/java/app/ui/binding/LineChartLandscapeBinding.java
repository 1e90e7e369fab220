/*
 * Binds the activity_chart_m4l layout, a ConstraintLayout root holding an included header and a
 * LineChartLandscape chart, into one object with final public fields. inflate creates the view
 * tree and hands its root to bind, which does the lookups. The header view is wrapped in its own
 * HeaderBinding, so callers reach its inner views through the header field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.LineChartLandscape;

public final class LineChartLandscapeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final LineChartLandscape chart;

    private LineChartLandscapeBinding(@NonNull ConstraintLayout rootView,
            @NonNull HeaderBinding header, @NonNull LineChartLandscape chart) {
        this.rootView = rootView;
        this.header = header;
        this.chart = chart;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LineChartLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LineChartLandscapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root; addView then
        // attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_chart_m4l, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LineChartLandscapeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Views are checked in order, and the first missing one ends the search. If both
        // chartHeader and chart are absent, only chartHeader is reported.
        missingId: {
            id = R.id.chartHeader;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The nested binding is built before the chart is checked, so HeaderBinding.bind runs
            // even when the chart later turns out to be missing.
            HeaderBinding binding_header = HeaderBinding.bind(header);

            id = R.id.chart;
            LineChartLandscape chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new LineChartLandscapeBinding((ConstraintLayout) rootView, binding_header,
                    chart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
