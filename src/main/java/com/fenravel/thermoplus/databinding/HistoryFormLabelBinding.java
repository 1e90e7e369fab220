/*
 * Binds history_form_label, giving typed access to its date text, temperature-range text and root
 * LinearLayout. The root is exposed twice, as getRoot and as vHistoryLabel. inflate creates the
 * tree and passes it to bind, which checks tvDate and then tvTempRange and throws if either is
 * absent.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class HistoryFormLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTempRange;

  /**
   * Same instance as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout vHistoryLabel;

  private HistoryFormLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvTempRange, @NonNull LinearLayout vHistoryLabel) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvTempRange = tvTempRange;
    this.vHistoryLabel = vHistoryLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFormLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFormLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the label root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.history_form_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFormLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTempRange;
      TextView tvTempRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTempRange == null) {
        break missingId;
      }

      // No null check is needed, since the root itself is used; the cast requires a LinearLayout
      // root.
      LinearLayout vHistoryLabel = (LinearLayout) rootView;

      // The root is cast twice, once for rootView and once for vHistoryLabel, both yielding the
      // same object.
      return new HistoryFormLabelBinding((LinearLayout) rootView, tvDate, tvTempRange,
          vHistoryLabel);
    }
    // If tvDate is missing, tvTempRange is never checked and the message names tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
