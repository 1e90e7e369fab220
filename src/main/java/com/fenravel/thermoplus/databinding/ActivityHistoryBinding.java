/*
 * Holds typed references to the views of the activity_history layout, including a custom
 * MyViewPager and a nested toolbar binding. The inflate overloads inflate that layout and pass its
 * root to bind. bind looks up each child by ID and either builds the binding or throws, naming the
 * first missing ID. The root LinearLayout can be reached both through getRoot and through the
 * public root field.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.current.MyViewPager;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final ImageView imageView3;

  /**
   * The same object as rootView: bind passes the cast root for both, so no separate child is
   * looked up for this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ToolbarHistoryBinding toolbar;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final LinearLayout vTitle;

  /**
   * Declared as the custom MyViewPager, so the view under R.id.vp must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final MyViewPager vp;

  private ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyDesc,
      @NonNull ImageView imageView3, @NonNull LinearLayout root,
      @NonNull ToolbarHistoryBinding toolbar, @NonNull TextView tvHumidity,
      @NonNull TextView tvTemperature, @NonNull LinearLayout vTitle, @NonNull MyViewPager vp) {
    this.rootView = rootView;
    this.emptyDesc = emptyDesc;
    this.imageView3 = imageView3;
    this.root = root;
    this.toolbar = toolbar;
    this.tvHumidity = tvHumidity;
    this.tvTemperature = tvTemperature;
    this.vTitle = vTitle;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters for parent,
    // while the method still returns the root itself. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.empty_desc;
      TextView emptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyDesc == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the view passed in serves as the root field,
      // so it needs no null check. A root of another class throws ClassCastException here.
      LinearLayout root2 = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's inner views are bound by ToolbarHistoryBinding.bind before the remaining
      // lookups run.
      ToolbarHistoryBinding binding_toolbar = ToolbarHistoryBinding.bind(toolbar);

      id = R.id.tvHumidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.vTitle;
      LinearLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.vp;
      MyViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((LinearLayout) rootView, emptyDesc, imageView3, root2,
          binding_toolbar, tvHumidity, tvTemperature, vTitle, vp);
    }
    // id names the lookup that failed, because each assignment to id comes just before its null
    // check and break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
