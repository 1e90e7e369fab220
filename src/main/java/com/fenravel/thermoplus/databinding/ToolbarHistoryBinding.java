/*
 * Wraps the inflated toolbar_history layout in an object whose final fields hold its eight child
 * views, so callers reach them without repeated lookups. inflate builds the view tree and hands it
 * to bind, which resolves each id in declaration order and stops at the first absent one. bind can
 * also be called directly on a view inflated elsewhere. The root must be a ConstraintLayout, and
 * it also serves as the toolbar field.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class ToolbarHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageButton ivRight;

  @NonNull
  public final ImageButton ivRight2;

  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * Same object as rootView. bind casts the root itself here rather than looking up a child, so
   * this layout's toolbar is its own root.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvPresetName;

  @NonNull
  public final TextView tvTitle;

  private ToolbarHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivLeft, @NonNull ImageButton ivRight, @NonNull ImageButton ivRight2,
      @NonNull LinearLayout linearLayout7, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvPresetName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.linearLayout7 = linearLayout7;
    this.toolbar = toolbar;
    this.tvPresetName = tvPresetName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent instead of
    // the inflated root. The parent is still passed so its layout params apply, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.toolbar_history, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHistoryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the first view not
    // found. For example, if ivRight is absent, ivArrow and ivLeft succeed and the error reports
    // ivRight's resource name.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageButton ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivRight2;
      ImageButton ivRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // No lookup and no null check here: a root that is not a ConstraintLayout fails with
      // ClassCastException, not the missing-view error.
      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      id = R.id.tvPresetName;
      TextView tvPresetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ToolbarHistoryBinding((ConstraintLayout) rootView, ivArrow, ivLeft, ivRight,
          ivRight2, linearLayout7, toolbar, tvPresetName, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
