/*
 * Binds the activity_history_landscape layout: a ConstraintLayout root holding an included default
 * toolbar and a LineChartLandscape chart. inflate loads the layout and calls bind. bind finds both
 * views by ID, wraps the toolbar in ToolbarDefaultBinding, and throws, naming the first missing
 * ID.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.LineChartLandscape;

public final class ActivityHistoryLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding include4;

  /**
   * Typed as the custom LineChartLandscape, so the view under R.id.lineChat must be that class or
   * a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final LineChartLandscape lineChat;

  private ActivityHistoryLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarDefaultBinding include4, @NonNull LineChartLandscape lineChat) {
    this.rootView = rootView;
    this.include4 = include4;
    this.lineChat = lineChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout parameters but attaches by hand, so the return value
    // is the inflated root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryLandscapeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.include4;
      View include4;
      include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // The toolbar is bound before lineChat is looked up, so a missing toolbar is reported even
      // when the chart is missing too.
      ToolbarDefaultBinding binding_include4 = ToolbarDefaultBinding.bind(include4);

      id = R.id.lineChat;
      LineChartLandscape lineChat = ViewBindings.findChildViewById(rootView, id);
      if (lineChat == null) {
        break missingId;
      }

      return new ActivityHistoryLandscapeBinding((ConstraintLayout) rootView, binding_include4,
          lineChat);
    }
    // Resolves whichever of include4 or lineChat failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
