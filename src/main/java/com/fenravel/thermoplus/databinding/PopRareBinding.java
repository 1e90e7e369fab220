/*
 * Inflates the pop_rare layout, whose root is a LinearLayout, and binds a NumberPicker and two
 * TextViews as final fields. inflate calls bind, and bind calls the private constructor only after
 * every ID is found beneath the root, so an instance never holds a null view.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class PopRareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.pop_cancle; the field name drops the underscore but keeps that spelling, so
   * search the layout for pop_cancle.
   */
  @NonNull
  public final TextView popCancle;

  @NonNull
  public final NumberPicker popNp;

  @NonNull
  public final TextView popOk;

  private PopRareBinding(@NonNull LinearLayout rootView, @NonNull TextView popCancle,
      @NonNull NumberPicker popNp, @NonNull TextView popOk) {
    this.rootView = rootView;
    this.popCancle = popCancle;
    this.popNp = popNp;
    this.popOk = popOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False makes inflate return the LinearLayout root, not parent; parent only supplies layout
    // params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_rare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRareBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.pop_cancle;
      TextView popCancle = ViewBindings.findChildViewById(rootView, id);
      if (popCancle == null) {
        break missingId;
      }

      id = R.id.pop_np;
      NumberPicker popNp = ViewBindings.findChildViewById(rootView, id);
      if (popNp == null) {
        break missingId;
      }

      id = R.id.pop_ok;
      TextView popOk = ViewBindings.findChildViewById(rootView, id);
      if (popOk == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException.
      return new PopRareBinding((LinearLayout) rootView, popCancle, popNp, popOk);
    }
    // Only the first missing view is named: if pop_np and pop_ok are both absent, id holds
    // R.id.pop_np when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
