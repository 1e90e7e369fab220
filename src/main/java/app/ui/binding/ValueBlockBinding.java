/*
 * Binds the three views of the value_block title bar to typed fields through bind only; it has no
 * inflate and does not implement ViewBinding, so the root has to come from elsewhere, such as an
 * include.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/**
 * Views of R.layout.value_block, the title bar that action_panel and activity_float_item_level
 * include: a back view (saveButton on the sync screen), a title and the session remark.
 */
public final class ValueBlockBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final View backButton;
  @NonNull
  public final View saveButton;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView remarkText;

  private ValueBlockBinding(@NonNull LinearLayout rootView, @NonNull View backButton,
      @NonNull TextView titleText, @NonNull TextView remarkText) {
    this.rootView = rootView;
    // backButton and saveButton are the same ivLeft view, so a listener set through either name
    // replaces one set through the other.
    this.backButton = this.saveButton = backButton;
    this.titleText = titleText;
    this.remarkText = remarkText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValueBlockBinding bind(@NonNull View rootView) {
    // id holds the last id tried; each failed lookup breaks out of the labeled block so the code
    // after it can name exactly that id.
    int id;
    missingId: {
      id = R.id.ivLeft;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.tvPresetName;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws.
      return new ValueBlockBinding((LinearLayout) rootView, backButton, titleText, remarkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
