/*
 * Binds the device_expanded_item_extra layout, whose root is a CardView, to twenty-two typed child
 * fields. These include views from the app's custom package, an ImageButton and a ViewPager.
 * inflate turns the layout into a view tree and hands the root to bind, and bind can also be
 * called on a view inflated elsewhere. bind searches for every child in a fixed order and aborts
 * at the first absent one with its resource name. Only after all are found does it cast the root
 * and call the private constructor, so every instance holds non-null references.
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
import androidx.viewpager.widget.ViewPager;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.BatteryStatusView;
import com.fenravel.thermoplus.custom.MaskRoundedImageView;
import com.fenravel.thermoplus.custom.SignStatusView;

public final class DeviceExpandedItemExtraBinding implements ViewBinding {
  /**
   * The root CardView that getRoot exposes; all child fields are found beneath it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BatteryStatusView batteryStatusView;

  /**
   * Only stored here; this class sets up no click handling, so any listener is attached by
   * callers.
   */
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

  @NonNull
  public final LinearLayout lastSyncLayout;

  @NonNull
  public final SignStatusView signStatusView;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View st1;

  @NonNull
  public final View st2;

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
   * The binding keeps just the reference; nothing in this class sets an adapter or current page.
   */
  @NonNull
  public final ViewPager vpTempInfo;

  /**
   * Private, so bind is the only creator, and it passes arguments already checked for null.
   */
  private DeviceExpandedItemExtraBinding(@NonNull CardView rootView,
      @NonNull BatteryStatusView batteryStatusView, @NonNull ImageButton btExpanded,
      @NonNull View divider1, @NonNull FrameLayout flTempInfo, @NonNull ImageView ivBattery,
      @NonNull MaskRoundedImageView ivDevice, @NonNull ImageView ivDeviceLocation,
      @NonNull LinearLayout lastSyncLayout, @NonNull SignStatusView signStatusView,
      @NonNull View st1, @NonNull View st2, @NonNull TextView textView8,
      @NonNull TextView tvDeviceLocation, @NonNull TextView tvDeviceName,
      @NonNull TextView tvHighestTemp, @NonNull TextView tvHighestTempTime,
      @NonNull TextView tvLastSync, @NonNull TextView tvLowestTemp,
      @NonNull TextView tvLowestTempTime, @NonNull TextView tvMoldRisk,
      @NonNull ConstraintLayout vDeviceInfo, @NonNull ViewPager vpTempInfo) {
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
    this.st1 = st1;
    this.st2 = st2;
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
    this.vpTempInfo = vpTempInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root's layout_ attributes do not become LayoutParams
   * until the caller adds it somewhere.
   */
  @NonNull
  public static DeviceExpandedItemExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceExpandedItemExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets parent shape the layout params while
    // attaching stays under this method's control. If attachToParent is true, parent must not be
    // null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.device_expanded_item_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceExpandedItemExtraBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // id is overwritten before each search, so a break leaves it naming the view just missed.
    // There are twenty-two checks in declaration order, and a missing early view hides whether
    // later ones exist.
    missingId: {
      id = R.id.batteryStatusView;
      BatteryStatusView batteryStatusView = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatusView == null) {
        break missingId;
      }

      id = R.id.btExpanded;
      // With a specific type such as ImageButton, a view of another class under this id fails the
      // generic result's cast with ClassCastException, not the missing-view error below.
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

      // The layout's id is underscored while the field is camel case; they name one view.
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

      id = R.id.vpTempInfo;
      ViewPager vpTempInfo = ViewBindings.findChildViewById(rootView, id);
      if (vpTempInfo == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // non-CardView root raises ClassCastException.
      return new DeviceExpandedItemExtraBinding((CardView) rootView, batteryStatusView, btExpanded,
          divider1, flTempInfo, ivBattery, ivDevice, ivDeviceLocation, lastSyncLayout,
          signStatusView, st1, st2, textView8, tvDeviceLocation, tvDeviceName, tvHighestTemp,
          tvHighestTempTime, tvLastSync, tvLowestTemp, tvLowestTempTime, tvMoldRisk, vDeviceInfo,
          vpTempInfo);
    }
    // For example, if every view through tvLowestTempTime is found but tvMoldRisk is not, id is
    // R.id.tvMoldRisk and the NullPointerException message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
