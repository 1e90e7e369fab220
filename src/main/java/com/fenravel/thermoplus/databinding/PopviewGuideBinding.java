/*
 * Inflates the popview_guide layout and binds two required views, a LinearLayout and a
 * MyViewPager, under a ConstraintLayout root. inflate calls bind, which finds both IDs beneath the
 * root before calling the private constructor, so neither field is ever null on an instance.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.current.MyViewPager;

public final class PopviewGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout indicator;

  /**
   * The view with this ID must be a MyViewPager or a subclass; any other class fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final MyViewPager vpGuide;

  private PopviewGuideBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout indicator,
      @NonNull MyViewPager vpGuide) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopviewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopviewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root, not parent; parent only lends layout params and
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.popview_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopviewGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.vpGuide;
      MyViewPager vpGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpGuide == null) {
        break missingId;
      }

      return new PopviewGuideBinding((ConstraintLayout) rootView, indicator, vpGuide);
    }
    // If indicator is found but vpGuide is not, id holds R.id.vpGuide and the message ends in
    // id/vpGuide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
