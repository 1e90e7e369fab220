/*
 * Gives typed access to the views of the activity_history_export layout, including an included
 * toolbar wrapped in its own binding. inflate loads the layout and hands it to bind. bind resolves
 * every required ID in a fixed order and builds the binding only after all of them are found;
 * otherwise it throws, naming the first missing ID. Every field is final and set once by the
 * private constructor.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class ActivityHistoryExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nested binding for the included toolbar, built from the view under R.id.include3.
   */
  @NonNull
  public final ToolbarHistoryLeftBinding include3;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Both textView6 and textView7 are looked up as Button, so a different view class under either
   * ID fails the cast in bind.
   */
  @NonNull
  public final Button textView6;

  @NonNull
  public final Button textView7;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final ImageView vArrowFrom;

  @NonNull
  public final ImageView vArrowTo;

  /**
   * Private; only bind calls it, after every view has been found.
   */
  private ActivityHistoryExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarHistoryLeftBinding include3, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout relativeLayout2, @NonNull Button textView6, @NonNull Button textView7,
      @NonNull TextView tvDateEnd, @NonNull TextView tvDateStart, @NonNull ImageView vArrowFrom,
      @NonNull ImageView vArrowTo) {
    this.rootView = rootView;
    this.include3 = include3;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.textView6 = textView6;
    this.textView7 = textView7;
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
  public static ActivityHistoryExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout attributes on the root element are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so that layout parameters are generated; attaching separately keeps the
    // returned view the inflated root. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_history_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryExportBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // In this labeled block, break skips the constructor and lands on the throw, with id still
    // holding the ID whose lookup returned null.
    missingId: {
      id = R.id.include3;
      View include3;
      include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // Binding of the toolbar's inner views is handed to ToolbarHistoryLeftBinding.bind before
      // the remaining IDs are checked.
      ToolbarHistoryLeftBinding binding_include3 = ToolbarHistoryLeftBinding.bind(include3);

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      Button textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      Button textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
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

      // Reached only when all nine lookups have succeeded; the root cast requires a
      // ConstraintLayout at the top of the layout.
      return new ActivityHistoryExportBinding((ConstraintLayout) rootView, binding_include3,
          relativeLayout, relativeLayout2, textView6, textView7, tvDateEnd, tvDateStart, vArrowFrom,
          vArrowTo);
    }
    // getResourceName gives the full package:type/entry name for the failed id, for example one
    // ending in id/textView7 if that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
