/*
 * Wraps the views of the device_unexpanded_item_extra layout, whose root is a CardView with seven
 * views found by ID, among them a ViewPager and two plain View fields, st1 and st2. The inflate
 * overloads go through bind, which checks every ID before it calls the private constructor. A
 * binding therefore always carries all seven views, or it is never built.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fenravel.thermoplus.R;

public final class DeviceUnexpandedItemExtraBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btExpanded;

  @NonNull
  public final FrameLayout flTempInfo;

  /**
   * Typed as plain View, so bind accepts any view class under these IDs and checks only that each
   * one is present.
   */
  @NonNull
  public final View st1;

  @NonNull
  public final View st2;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ConstraintLayout vDeviceInfo;

  @NonNull
  public final ViewPager vpTempInfo;

  private DeviceUnexpandedItemExtraBinding(@NonNull CardView rootView,
      @NonNull ImageButton btExpanded, @NonNull FrameLayout flTempInfo, @NonNull View st1,
      @NonNull View st2, @NonNull TextView tvDeviceName, @NonNull ConstraintLayout vDeviceInfo,
      @NonNull ViewPager vpTempInfo) {
    this.rootView = rootView;
    this.btExpanded = btExpanded;
    this.flTempInfo = flTempInfo;
    this.st1 = st1;
    this.st2 = st2;
    this.tvDeviceName = tvDeviceName;
    this.vDeviceInfo = vDeviceInfo;
    this.vpTempInfo = vpTempInfo;
  }

  /**
   * Returns the CardView that bind received; it is the same object on every inflate path.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceUnexpandedItemExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceUnexpandedItemExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The root is attached by addView below when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.device_unexpanded_item_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceUnexpandedItemExtraBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; on the first missing one, id names it for the error.
    int id;
    // Lookups follow field order, so if both st2 and vpTempInfo are absent, the error names st2.
    missingId: {
      id = R.id.btExpanded;
      ImageButton btExpanded = ViewBindings.findChildViewById(rootView, id);
      if (btExpanded == null) {
        break missingId;
      }

      id = R.id.flTempInfo;
      FrameLayout flTempInfo = ViewBindings.findChildViewById(rootView, id);
      if (flTempInfo == null) {
        break missingId;
      }

      id = R.id.st1;
      View st1 = ViewBindings.findChildViewById(rootView, id);
      if (st1 == null) {
        break missingId;
      }

      id = R.id.st2;
      View st2 = ViewBindings.findChildViewById(rootView, id);
      if (st2 == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.vDeviceInfo;
      ConstraintLayout vDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (vDeviceInfo == null) {
        break missingId;
      }

      id = R.id.vpTempInfo;
      ViewPager vpTempInfo = ViewBindings.findChildViewById(rootView, id);
      if (vpTempInfo == null) {
        break missingId;
      }

      // The cast requires rootView to be a CardView; any other root type throws ClassCastException
      // even after every child has been found.
      return new DeviceUnexpandedItemExtraBinding((CardView) rootView, btExpanded, flTempInfo, st1,
          st2, tvDeviceName, vDeviceInfo, vpTempInfo);
    }
    // Builds the message from id's full resource name, so the thrown error points at the one view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
