/*
 * Binds R.layout.fragment_pair_finished, whose FrameLayout root holds the one required view;
 * inflate creates the layout and bind finds that view or throws naming its id.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/**
 * Binds R.layout.fragment_pair_finished: the vFinished button.
 */
public final class FragmentPairFinishedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vFinished;

  private FragmentPairFinishedBinding(@NonNull FrameLayout rootView, @NonNull View vFinished) {
    this.rootView = rootView;
    this.vFinished = vFinished;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when attachToParent is true, so that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_pair_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairFinishedBinding bind(@NonNull View rootView) {
    // A missed lookup breaks out of the block, and id still holds the id that failed, which the
    // exception then names.
    int id;
    missingId: {
      id = R.id.vFinished;
      View vFinished = ViewBindings.findChildViewById(rootView, id);
      if (vFinished == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FragmentPairFinishedBinding((FrameLayout) rootView, vFinished);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
