/*
 * Inflates the device_expanded_item_one layout, or wraps a copy already inflated, and exposes its
 * CardView root plus 19 child views as public final fields, so callers need no findViewById calls
 * of their own. Both inflate overloads end in bind, which looks up every child by its R.id. Only
 * when all 19 are found does the private constructor store them. A missing child stops binding
 * with a NullPointerException naming the ID, so a returned object never holds a null field.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public final class DeviceExpandedItemOneBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type narrows ViewBinding's View to
   * CardView, so callers get the card without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BatteryStatusView batteryStatusView;

  @NonNull
  public final ImageButton btExpanded;

  @NonNull
  public final View divider1;

  @NonNull
  public final FrameLayout flTempInfo;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final MaskRoundedImageView ivDevice;

  @NonNull
  public final ImageView ivDeviceLocation;

  /**
   * Field names follow the IDs in camelCase. This one is found through R.id.last_sync_layout, so
   * renaming that layout ID means changing the lookup in bind too.
   */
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
  public final TextView tvHighestTemp;

  @NonNull
  public final TextView tvHighestTempTime;

  @NonNull
  public final TextView tvLastSync;

  @NonNull
  public final TextView tvLowestTemp;

  @NonNull
  public final TextView tvLowestTempTime;

  @NonNull
  public final TextView tvMoldRisk;

  @NonNull
  public final ConstraintLayout vDeviceInfo;

  /**
   * Private, so bind is the only way to build an instance. bind passes only views it has already
   * checked for null, which is what keeps the NonNull annotations on the fields true.
   */
  private DeviceExpandedItemOneBinding(@NonNull CardView rootView,
      @NonNull BatteryStatusView batteryStatusView, @NonNull ImageButton btExpanded,
      @NonNull View divider1, @NonNull FrameLayout flTempInfo, @NonNull ImageView ivBattery,
      @NonNull MaskRoundedImageView ivDevice, @NonNull ImageView ivDeviceLocation,
      @NonNull LinearLayout lastSyncLayout, @NonNull SignStatusView signStatusView,
      @NonNull TextView textView8, @NonNull TextView tvDeviceLocation,
      @NonNull TextView tvDeviceName, @NonNull TextView tvHighestTemp,
      @NonNull TextView tvHighestTempTime, @NonNull TextView tvLastSync,
      @NonNull TextView tvLowestTemp, @NonNull TextView tvLowestTempTime,
      @NonNull TextView tvMoldRisk, @NonNull ConstraintLayout vDeviceInfo) {
    this.rootView = rootView;
    this.batteryStatusView = batteryStatusView;
    this.btExpanded = btExpanded;
    this.divider1 = divider1;
    this.flTempInfo = flTempInfo;
    this.ivBattery = ivBattery;
    this.ivDevice = ivDevice;
    this.ivDeviceLocation = ivDeviceLocation;
    this.lastSyncLayout = lastSyncLayout;
    this.signStatusView = signStatusView;
    this.textView8 = textView8;
    this.tvDeviceLocation = tvDeviceLocation;
    this.tvDeviceName = tvDeviceName;
    this.tvHighestTemp = tvHighestTemp;
    this.tvHighestTempTime = tvHighestTempTime;
    this.tvLastSync = tvLastSync;
    this.tvLowestTemp = tvLowestTemp;
    this.tvLowestTempTime = tvLowestTempTime;
    this.tvMoldRisk = tvMoldRisk;
    this.vDeviceInfo = vDeviceInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater drops the layout_ attributes of the layout's root element,
   * so the card has no LayoutParams until something adds it to a container.
   */
  @NonNull
  public static DeviceExpandedItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceExpandedItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its LayoutParams type is used for the root's layout_
    // attributes. attachToRoot stays false so that attaching happens explicitly below and the
    // inflated root, not the parent, is returned.
    View root = inflater.inflate(R.layout.device_expanded_item_one, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws. The root is
    // added before bind runs, so if bind then throws, the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere. rootView must be a CardView and must contain every
   * required ID somewhere below it.
   */
  @NonNull
  public static DeviceExpandedItemOneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves the labeled block with id still set to the lookup that failed. Only the
    // path where every lookup succeeds reaches the return inside the block.
    missingId: {
      id = R.id.batteryStatusView;
      // findChildViewById searches the children of rootView and their subtrees, so depth does not
      // matter, and with duplicate IDs the first match in child order wins. The result is cast to
      // the variable's type, so a view of another class under this ID raises ClassCastException
      // rather than the missing-view error.
      BatteryStatusView batteryStatusView = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatusView == null) {
        break missingId;
      }

      id = R.id.btExpanded;
      ImageButton btExpanded = ViewBindings.findChildViewById(rootView, id);
      if (btExpanded == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.flTempInfo;
      FrameLayout flTempInfo = ViewBindings.findChildViewById(rootView, id);
      if (flTempInfo == null) {
        break missingId;
      }

      id = R.id.ivBattery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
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

      id = R.id.tvHighestTemp;
      TextView tvHighestTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestTemp == null) {
        break missingId;
      }

      id = R.id.tvHighestTempTime;
      TextView tvHighestTempTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestTempTime == null) {
        break missingId;
      }

      id = R.id.tvLastSync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      id = R.id.tvLowestTemp;
      TextView tvLowestTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvLowestTemp == null) {
        break missingId;
      }

      id = R.id.tvLowestTempTime;
      TextView tvLowestTempTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLowestTempTime == null) {
        break missingId;
      }

      id = R.id.tvMoldRisk;
      TextView tvMoldRisk = ViewBindings.findChildViewById(rootView, id);
      if (tvMoldRisk == null) {
        break missingId;
      }

      id = R.id.vDeviceInfo;
      ConstraintLayout vDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (vDeviceInfo == null) {
        break missingId;
      }

      // The cast to CardView runs only after all 19 lookups succeed, so a root of another type
      // fails with ClassCastException even when every child is present.
      return new DeviceExpandedItemOneBinding((CardView) rootView, batteryStatusView, btExpanded,
          divider1, flTempInfo, ivBattery, ivDevice, ivDeviceLocation, lastSyncLayout,
          signStatusView, textView8, tvDeviceLocation, tvDeviceName, tvHighestTemp,
          tvHighestTempTime, tvLastSync, tvLowestTemp, tvLowestTempTime, tvMoldRisk, vDeviceInfo);
    }
    // getResourceName gives the "package:type/name" form, for example
    // "com.fenravel.thermoplus:id/tvMoldRisk".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported. For example, if both ivBattery and tvMoldRisk are
    // absent, the message names ivBattery because its lookup comes earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
