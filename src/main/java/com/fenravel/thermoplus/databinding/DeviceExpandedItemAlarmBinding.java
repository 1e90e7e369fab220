/*
 * Binds the device_expanded_item_alarm layout, whose root is a CardView, to fourteen typed child
 * fields, including views from the app's custom package. Callers get an instance from inflate,
 * which inflates the layout and hands its root to bind, or from bind directly on an already
 * inflated view. The constructor is private, so bind is the only path that creates an instance.
 * bind looks up each child in a fixed order and stops at the first one that is absent, reporting
 * its resource name.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.BatteryStatusView;
import com.fenravel.thermoplus.custom.MaskRoundedImageView;
import com.fenravel.thermoplus.custom.SignStatusView;

public final class DeviceExpandedItemAlarmBinding implements ViewBinding {
  /**
   * The inflated root: getRoot returns it, and every lookup in bind searches beneath it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BatteryStatusView batteryStatusView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final FrameLayout flTempInfo;

  @NonNull
  public final MaskRoundedImageView ivDevice;

  @NonNull
  public final ImageView ivDeviceLocation;

  @NonNull
  public final LinearLayout lastSyncLayout;

  @NonNull
  public final SignStatusView signStatusView;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvDeviceLocation;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMoldRisk;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ConstraintLayout vDeviceInfo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DeviceExpandedItemAlarmBinding(@NonNull CardView rootView,
      @NonNull BatteryStatusView batteryStatusView, @NonNull View divider1,
      @NonNull View divider2, @NonNull FrameLayout flTempInfo,
      @NonNull MaskRoundedImageView ivDevice, @NonNull ImageView ivDeviceLocation,
      @NonNull LinearLayout lastSyncLayout, @NonNull SignStatusView signStatusView,
      @NonNull TextView textView8, @NonNull TextView tvDeviceLocation,
      @NonNull TextView tvDeviceName, @NonNull TextView tvMoldRisk, @NonNull TextView tvNext,
      @NonNull ConstraintLayout vDeviceInfo) {
    this.rootView = rootView;
    this.batteryStatusView = batteryStatusView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.flTempInfo = flTempInfo;
    this.ivDevice = ivDevice;
    this.ivDeviceLocation = ivDeviceLocation;
    this.lastSyncLayout = lastSyncLayout;
    this.signStatusView = signStatusView;
    this.textView8 = textView8;
    this.tvDeviceLocation = tvDeviceLocation;
    this.tvDeviceName = tvDeviceName;
    this.tvMoldRisk = tvMoldRisk;
    this.tvNext = tvNext;
    this.vDeviceInfo = vDeviceInfo;
  }

  /**
   * Returns the root that holds every child field; this is the view to add to a parent.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams and
   * the view is left detached.
   */
  @NonNull
  public static DeviceExpandedItemAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceExpandedItemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so addView below does the attaching. A null
    // parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.device_expanded_item_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceExpandedItemAlarmBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // Each step sets id before searching, so on any break id names the view that was missing. The
    // checks run in the listed order, and later views are not tried.
    missingId: {
      id = R.id.batteryStatusView;
      BatteryStatusView batteryStatusView = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatusView == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.flTempInfo;
      FrameLayout flTempInfo = ViewBindings.findChildViewById(rootView, id);
      if (flTempInfo == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      MaskRoundedImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.ivDeviceLocation;
      ImageView ivDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceLocation == null) {
        break missingId;
      }

      // The resource id uses underscores while the field uses camel case; both refer to the same
      // view.
      id = R.id.last_sync_layout;
      LinearLayout lastSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncLayout == null) {
        break missingId;
      }

      id = R.id.signStatusView;
      SignStatusView signStatusView = ViewBindings.findChildViewById(rootView, id);
      if (signStatusView == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tvDeviceLocation;
      TextView tvDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocation == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvMoldRisk;
      TextView tvMoldRisk = ViewBindings.findChildViewById(rootView, id);
      if (tvMoldRisk == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.vDeviceInfo;
      ConstraintLayout vDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (vDeviceInfo == null) {
        break missingId;
      }

      // The CardView cast runs only after every lookup succeeds, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new DeviceExpandedItemAlarmBinding((CardView) rootView, batteryStatusView, divider1,
          divider2, flTempInfo, ivDevice, ivDeviceLocation, lastSyncLayout, signStatusView,
          textView8, tvDeviceLocation, tvDeviceName, tvMoldRisk, tvNext, vDeviceInfo);
    }
    // Example: if batteryStatusView through signStatusView are found but textView8 is not, id
    // equals R.id.textView8 and the message carries that resource name. The failure is a
    // NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
