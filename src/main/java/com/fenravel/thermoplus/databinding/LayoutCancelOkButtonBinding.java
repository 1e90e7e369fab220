/*
 * Binds layout_cancel_ok_button, a LinearLayout holding two text views with ids textView6 and
 * textView7. inflate creates the tree and delegates to bind, which requires both children and
 * throws naming the first one missing.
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

public final class LayoutCancelOkButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  private LayoutCancelOkButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView6, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCancelOkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCancelOkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root; the parent is used only for layout params,
    // and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.layout_cancel_ok_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCancelOkButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textView6;
      // Looked up before textView7, so it is reported first when both are absent.
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout, or the cast throws.
      return new LayoutCancelOkButtonBinding((LinearLayout) rootView, textView6, textView7);
    }
    // The failed id becomes its resource name for the message, for example textView7 when only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
