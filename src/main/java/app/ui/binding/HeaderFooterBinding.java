package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/**
 * Views of R.layout.header_footer, the title bar that main_pager and list_screen include. The
 * chart screen and the table name the same views differently, so some views have two fields.
 */
public final class HeaderFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  /** Back; rowLayout1 on the chart screen. */
  @NonNull
  public final View backButton;
  @NonNull
  public final View rowLayout1;

  /** Title area (sensor label and arrow). */
  @NonNull
  public final LinearLayout titleText;

  /** Sensor / title label; iconImage on the chart screen. */
  @NonNull
  public final TextView sensorText;
  @NonNull
  public final TextView iconImage;

  /** Sensor chooser arrow; headerBinding on the chart screen. */
  @NonNull
  public final ImageView actionView;
  @NonNull
  public final ImageView headerBinding;

  /** Session remark; subtitleText on the chart screen. */
  @NonNull
  public final TextView remarkText;
  @NonNull
  public final TextView subtitleText;

  /** Table (chart screen) or export (table screen); rowLayout2 on the chart screen. */
  @NonNull
  public final ImageButton exportButton;
  @NonNull
  public final ImageButton rowLayout2;

  /** Logger list. */
  @NonNull
  public final View primaryButton;

  private HeaderFooterBinding(@NonNull LinearLayout rootView, @NonNull View backButton,
      @NonNull LinearLayout titleText, @NonNull TextView sensorText, @NonNull ImageView actionView,
      @NonNull TextView remarkText, @NonNull ImageButton exportButton, @NonNull View primaryButton) {
    this.rootView = rootView;
    this.backButton = this.rowLayout1 = backButton;
    this.titleText = titleText;
    this.sensorText = this.iconImage = sensorText;
    this.actionView = this.headerBinding = actionView;
    this.remarkText = this.subtitleText = remarkText;
    this.exportButton = this.rowLayout2 = exportButton;
    this.primaryButton = primaryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.titleText;
      LinearLayout titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.sensorText;
      TextView sensorText = ViewBindings.findChildViewById(rootView, id);
      if (sensorText == null) {
        break missingId;
      }
      id = R.id.actionView;
      ImageView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      id = R.id.remarkText;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }
      id = R.id.exportButton;
      ImageButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }
      id = R.id.logButton;
      View primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      return new HeaderFooterBinding((LinearLayout) rootView, backButton, titleText, sensorText,
          actionView, remarkText, exportButton, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
