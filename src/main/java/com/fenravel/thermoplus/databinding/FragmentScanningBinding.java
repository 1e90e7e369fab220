/*
 * Binds the fragment_scanning layout to typed fields, so callers reach its loading image and two
 * text views without repeated lookups. Either inflate overload creates the view tree and passes
 * its root to bind. bind resolves every required child by id and builds the holder, and it can
 * also wrap a view tree that was inflated elsewhere. A binding is created only when every child is
 * found, so its public fields are non-null for as long as it exists.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class FragmentScanningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private FragmentScanningBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLoading,
      @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanningBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params suited to that parent,
    // while attaching is left to the next step and done only when asked.
    View root = inflater.inflate(R.layout.fragment_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new FragmentScanningBinding((ConstraintLayout) rootView, ivLoading, textView3,
          textView4);
    }
    // Turns the numeric id into its resource name for the message; if both textView3 and textView4
    // are missing, the checks stop at textView3, so only it is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
