/*
 * Binds one history_charts page: four chart views (line, bar, sector and area), an icon view, and
 * text views for title, subtitle, average, minimum, maximum and total. inflate builds the layout
 * detached and passes its root to bind. bind runs eleven lookups in a fixed order and stops at the
 * first missing id, throwing a NullPointerException with its resource name. Only a fully resolved
 * layout produces an instance, so every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.AreaChart;
import com.fenravel.thermoplus.history.BarChart;
import com.fenravel.thermoplus.history.LineChart;
import com.fenravel.thermoplus.history.SectorView;

/** Views of R.layout.history_charts, one chart page of the history screen. */
public final class HistoryChartsBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LineChart lineChart;
  @NonNull
  public final BarChart barChart;
  @NonNull
  public final SectorView sectorChart;
  @NonNull
  public final AreaChart areaChart;
  /**
   * Typed as View, so any view class placed under icon_image binds; callers must cast it to use
   * type-specific methods.
   */
  @NonNull
  public final View iconImage;
  @NonNull
  public final TextView averageText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView minText;
  @NonNull
  public final TextView maxText;
  @NonNull
  public final TextView totalText;
  @NonNull
  public final TextView titleText;

  /**
   * Private; called only from bind once all eleven views are found.
   */
  private HistoryChartsBinding(@NonNull LinearLayout rootView, @NonNull LineChart lineChart,
      @NonNull BarChart barChart, @NonNull SectorView sectorChart, @NonNull AreaChart areaChart,
      @NonNull View iconImage, @NonNull TextView averageText, @NonNull TextView subtitleText,
      @NonNull TextView minText, @NonNull TextView maxText, @NonNull TextView totalText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.barChart = barChart;
    this.sectorChart = sectorChart;
    this.areaChart = areaChart;
    this.iconImage = iconImage;
    this.averageText = averageText;
    this.subtitleText = subtitleText;
    this.minText = minText;
    this.maxText = maxText;
    this.totalText = totalText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryChartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view the layout root for bind; the parent, if given,
    // still provides layout parameters.
    View root = inflater.inflate(R.layout.history_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryChartsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lineChart;
      // findChildViewById is generic, so a view of the wrong class under an id fails here with
      // ClassCastException rather than with the missing-view message.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }
      id = R.id.sectorChart;
      SectorView sectorChart = ViewBindings.findChildViewById(rootView, id);
      if (sectorChart == null) {
        break missingId;
      }
      id = R.id.areaChart;
      AreaChart areaChart = ViewBindings.findChildViewById(rootView, id);
      if (areaChart == null) {
        break missingId;
      }
      // This is the only lookup whose id, icon_image, is spelled differently from its field name.
      id = R.id.icon_image;
      View iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.averageText;
      TextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.minText;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }
      id = R.id.maxText;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }
      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }
      // Lookups stop at the first miss. If both minText and titleText are absent, the message
      // names minText, since it is checked earlier.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The root cast requires history_charts to have a LinearLayout root.
      return new HistoryChartsBinding((LinearLayout) rootView, lineChart, barChart, sectorChart,
          areaChart, iconImage, averageText, subtitleText, minText, maxText, totalText, titleText);
    }
    // Reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
