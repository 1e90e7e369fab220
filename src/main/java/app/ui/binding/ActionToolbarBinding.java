/*
 * Looks up the back button, title and right-hand text view inside an already inflated toolbar and
 * keeps them in final fields. bind checks the three ids in order and throws on the first missing
 * one, naming it by resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/**
 * Views of R.layout.remark_toolbar, the title bar of the remark fragments: back (id btnClose),
 * title and a text action on the right.
 */
public final class ActionToolbarBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final View backButton;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView actionView;

  private ActionToolbarBinding(@NonNull LinearLayout rootView, @NonNull View backButton,
      @NonNull TextView titleView, @NonNull TextView actionView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.actionView = actionView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The labelled block lets a failed lookup break out with id still holding the failing id, so one
   * throw site can report it. If tvTitle is absent, id is R.id.tvTitle at the break and the
   * message names that resource.
   */
  @NonNull
  public static ActionToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.vRight;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActionToolbarBinding((LinearLayout) rootView, backButton, titleView, actionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
