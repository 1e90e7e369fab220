/*
 * Wraps the views of the activity_export layout in typed final fields, so callers reach them
 * without repeated lookups. A caller gets an instance from one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or by calling bind on a view tree that is already
 * inflated. bind finds each child by resource ID and wraps the included toolbar in its own
 * binding. It then either builds the object through the private constructor or throws, naming the
 * first ID it could not find. getRoot returns the ConstraintLayout at the top of the tree.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class ActivityExportBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the inflated root to this type, so a
   * layout whose top element is another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw View, built by ToolbarHistoryLeftBinding.bind from the view
   * found under R.id.include3.
   */
  @NonNull
  public final ToolbarHistoryLeftBinding include3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final RelativeLayout rlFrom;

  @NonNull
  public final RelativeLayout rlTo;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final Button textView6;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final ImageView vArrowFrom;

  @NonNull
  public final ImageView vArrowTo;

  private ActivityExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarHistoryLeftBinding include3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull RecyclerView mainList,
      @NonNull RelativeLayout rlFrom, @NonNull RelativeLayout rlTo, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull Button textView6, @NonNull TextView tvDateEnd,
      @NonNull TextView tvDateStart, @NonNull ImageView vArrowFrom, @NonNull ImageView vArrowTo) {
    this.rootView = rootView;
    this.include3 = include3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.mainList = mainList;
    this.rlFrom = rlFrom;
    this.rlTo = rlTo;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView6 = textView6;
    this.tvDateEnd = tvDateEnd;
    this.tvDateStart = tvDateStart;
    this.vArrowFrom = vArrowFrom;
    this.vArrowTo = vArrowTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that the root's layout parameters are generated for that container,
    // and nothing is attached at this step. Attaching afterwards with addView keeps the return
    // value the inflated root rather than parent. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // Any failed lookup breaks to the throw below and skips the constructor call. id always holds
    // the ID of the last lookup tried, because each assignment comes just before its null check.
    missingId: {
      id = R.id.include3;
      View include3;
      include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // Lookups inside the included toolbar are delegated to ToolbarHistoryLeftBinding.bind, which
      // runs before any of the remaining IDs here are checked.
      ToolbarHistoryLeftBinding binding_include3 = ToolbarHistoryLeftBinding.bind(include3);

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.mainList;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.rlFrom;
      RelativeLayout rlFrom = ViewBindings.findChildViewById(rootView, id);
      if (rlFrom == null) {
        break missingId;
      }

      id = R.id.rlTo;
      RelativeLayout rlTo = ViewBindings.findChildViewById(rootView, id);
      if (rlTo == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView6;
      // The generic lookup takes Button from the assignment, so a view of another class under this
      // ID throws ClassCastException instead of breaking out.
      Button textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvDateEnd;
      TextView tvDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDateEnd == null) {
        break missingId;
      }

      id = R.id.tvDateStart;
      TextView tvDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDateStart == null) {
        break missingId;
      }

      id = R.id.vArrowFrom;
      ImageView vArrowFrom = ViewBindings.findChildViewById(rootView, id);
      if (vArrowFrom == null) {
        break missingId;
      }

      id = R.id.vArrowTo;
      ImageView vArrowTo = ViewBindings.findChildViewById(rootView, id);
      if (vArrowTo == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded; the cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ActivityExportBinding((ConstraintLayout) rootView, binding_include3,
          linearLayout4, linearLayout5, mainList, rlFrom, rlTo, textView12, textView13, textView6,
          tvDateEnd, tvDateStart, vArrowFrom, vArrowTo);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
    // mainList is reported with a name ending in id/mainList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
