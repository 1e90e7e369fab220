/*
 * Holds the views of the toolbar_text_left_right layout: two text views named textView6 and
 * textView7 plus a title. inflate creates the layout detached and passes it to bind. bind looks up
 * the three ids in order and builds the binding only if all exist, otherwise it throws a
 * NullPointerException naming the first missing one. Callers that already have the view can call
 * bind directly.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class ToolbarTextLeftRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvTitle;

  private ToolbarTextLeftRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTextLeftRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTextLeftRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the new root rather than the parent. Attachment is done
    // below, and only then must parent be non-null.
    View root = inflater.inflate(R.layout.toolbar_text_left_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTextLeftRightBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run textView6, textView7, tvTitle. If textView7 is absent, the error names textView7
    // and tvTitle is never searched.
    missingId: {
      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when the root is not a ConstraintLayout.
      return new ToolbarTextLeftRightBinding((ConstraintLayout) rootView, textView6, textView7,
          tvTitle);
    }
    // getResourceName gives the full resource name, so the message shows a readable id instead of
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
