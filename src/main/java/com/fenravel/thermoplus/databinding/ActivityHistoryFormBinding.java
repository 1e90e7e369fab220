/*
 * Binds the activity_history_form layout, which holds a RecyclerView and an included toolbar under
 * a LinearLayout root. inflate loads the layout and calls bind. bind checks both IDs in order,
 * wraps the toolbar in its own binding, and throws, naming whichever ID is missing first.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class ActivityHistoryFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryForm;

  /**
   * A nested binding rather than a View, created by ToolbarHistoryBinding.bind from the view found
   * under R.id.toolbar.
   */
  @NonNull
  public final ToolbarHistoryBinding toolbar;

  private ActivityHistoryFormBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHistoryForm, @NonNull ToolbarHistoryBinding toolbar) {
    this.rootView = rootView;
    this.rvHistoryForm = rvHistoryForm;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation, so the inflated root, not parent, is returned;
    // attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryFormBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.rvHistoryForm;
      RecyclerView rvHistoryForm = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryForm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after rvHistoryForm has been found, so a layout missing both views reports
      // rvHistoryForm.
      ToolbarHistoryBinding binding_toolbar = ToolbarHistoryBinding.bind(toolbar);

      return new ActivityHistoryFormBinding((LinearLayout) rootView, rvHistoryForm,
          binding_toolbar);
    }
    // Turns the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
