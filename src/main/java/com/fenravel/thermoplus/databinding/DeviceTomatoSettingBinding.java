/*
 * Wraps the views of the device_tomato_setting layout, whose root is a ConstraintLayout holding
 * twenty-six views found by ID, so callers reach them through typed final fields instead of
 * repeated lookups. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. bind checks every ID before it builds the object, so an instance exists only when
 * all twenty-six views were found. A caller inflates or binds once, keeps the binding, and then
 * reads its fields or getRoot; nothing here changes after construction.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.MaskRoundedImageView;

/**
 * Implements ViewBinding, whose contract is getRoot; the class is final and its constructor
 * private, so instances come only from the static factories below.
 */
public final class DeviceTomatoSettingBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the bound root to that type; getRoot returns this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btBack;

  @NonNull
  public final AppCompatImageView btDelete;

  @NonNull
  public final MaskRoundedImageView ivCover;

  @NonNull
  public final ImageView ivFindIt;

  @NonNull
  public final ImageView ivSandTimer;

  @NonNull
  public final LinearLayout llDeviceSetting;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout rlAlarmClock;

  @NonNull
  public final RelativeLayout rlDeviceName;

  @NonNull
  public final RelativeLayout rlDeviceSetting;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final RelativeLayout rlSandTimer;

  @NonNull
  public final RelativeLayout rlTest;

  @NonNull
  public final RelativeLayout rlTimerService;

  @NonNull
  public final RelativeLayout rlTomatoSandTimer;

  @NonNull
  public final LinearLayout row0;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFindIt;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMacValue;

  @NonNull
  public final TextView tvMeasurement;

  @NonNull
  public final TextView tvSandTimer;

  /**
   * Takes the views in field order and checks nothing itself; only bind can reach it, so the
   * non-null guarantee rests on bind's lookups.
   */
  private DeviceTomatoSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btBack, @NonNull AppCompatImageView btDelete,
      @NonNull MaskRoundedImageView ivCover, @NonNull ImageView ivFindIt,
      @NonNull ImageView ivSandTimer, @NonNull LinearLayout llDeviceSetting,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout relativeLayout3,
      @NonNull RelativeLayout rlAlarmClock, @NonNull RelativeLayout rlDeviceName,
      @NonNull RelativeLayout rlDeviceSetting, @NonNull RelativeLayout rlLocation,
      @NonNull RelativeLayout rlSandTimer, @NonNull RelativeLayout rlTest,
      @NonNull RelativeLayout rlTimerService, @NonNull RelativeLayout rlTomatoSandTimer,
      @NonNull LinearLayout row0, @NonNull LinearLayout row1, @NonNull LinearLayout row2,
      @NonNull TextView textView15, @NonNull TextView tvDeviceName, @NonNull TextView tvFindIt,
      @NonNull TextView tvLocation, @NonNull TextView tvMacValue, @NonNull TextView tvMeasurement,
      @NonNull TextView tvSandTimer) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btDelete = btDelete;
    this.ivCover = ivCover;
    this.ivFindIt = ivFindIt;
    this.ivSandTimer = ivSandTimer;
    this.llDeviceSetting = llDeviceSetting;
    this.nestedScrollView = nestedScrollView;
    this.relativeLayout3 = relativeLayout3;
    this.rlAlarmClock = rlAlarmClock;
    this.rlDeviceName = rlDeviceName;
    this.rlDeviceSetting = rlDeviceSetting;
    this.rlLocation = rlLocation;
    this.rlSandTimer = rlSandTimer;
    this.rlTest = rlTest;
    this.rlTimerService = rlTimerService;
    this.rlTomatoSandTimer = rlTomatoSandTimer;
    this.row0 = row0;
    this.row1 = row1;
    this.row2 = row2;
    this.textView15 = textView15;
    this.tvDeviceName = tvDeviceName;
    this.tvFindIt = tvFindIt;
    this.tvLocation = tvLocation;
    this.tvMacValue = tvMacValue;
    this.tvMeasurement = tvMeasurement;
    this.tvSandTimer = tvSandTimer;
  }

  /**
   * Returns the root that bind received, typed as ConstraintLayout; it is the same object whether
   * the binding came from inflate or from bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): with no parent, the root gets no layout params
   * from a parent and is not attached anywhere.
   */
  @NonNull
  public static DeviceTomatoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceTomatoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build the root's layout params for it, but passes false
    // for attaching, so the root is never added at this step.
    View root = inflater.inflate(R.layout.device_tomato_setting, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Sends the new root through bind, so freshly inflated trees and trees bound later get the
    // same checks and the same failure path.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the final step casts it, and it must contain all
   * twenty-six IDs.
   */
  @NonNull
  public static DeviceTomatoSettingBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; on the first missing one, id names it for the error.
    int id;
    // Any break leaves this labeled block and skips the return, so control reaches the error code
    // with id still set to the ID that failed.
    missingId: {
      // Lookups run in field order. If a layout lacks both rlTest and tvMacValue, id is
      // R.id.rlTest at the break, and the error names rlTest, not tvMacValue.
      id = R.id.btBack;
      // findChildViewById searches the views under rootView and returns null, rather than
      // throwing, when nothing matches; each null check turns that into the labeled break.
      AppCompatImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btDelete;
      AppCompatImageView btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.ivCover;
      MaskRoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivFindIt;
      ImageView ivFindIt = ViewBindings.findChildViewById(rootView, id);
      if (ivFindIt == null) {
        break missingId;
      }

      id = R.id.ivSandTimer;
      ImageView ivSandTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivSandTimer == null) {
        break missingId;
      }

      id = R.id.llDeviceSetting;
      LinearLayout llDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceSetting == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.rlAlarmClock;
      RelativeLayout rlAlarmClock = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmClock == null) {
        break missingId;
      }

      id = R.id.rlDeviceName;
      RelativeLayout rlDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceName == null) {
        break missingId;
      }

      id = R.id.rlDeviceSetting;
      RelativeLayout rlDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceSetting == null) {
        break missingId;
      }

      id = R.id.rlLocation;
      RelativeLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.rlSandTimer;
      RelativeLayout rlSandTimer = ViewBindings.findChildViewById(rootView, id);
      if (rlSandTimer == null) {
        break missingId;
      }

      id = R.id.rlTest;
      RelativeLayout rlTest = ViewBindings.findChildViewById(rootView, id);
      if (rlTest == null) {
        break missingId;
      }

      id = R.id.rlTimerService;
      RelativeLayout rlTimerService = ViewBindings.findChildViewById(rootView, id);
      if (rlTimerService == null) {
        break missingId;
      }

      id = R.id.rlTomatoSandTimer;
      RelativeLayout rlTomatoSandTimer = ViewBindings.findChildViewById(rootView, id);
      if (rlTomatoSandTimer == null) {
        break missingId;
      }

      id = R.id.row0;
      LinearLayout row0 = ViewBindings.findChildViewById(rootView, id);
      if (row0 == null) {
        break missingId;
      }

      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvFindIt;
      TextView tvFindIt = ViewBindings.findChildViewById(rootView, id);
      if (tvFindIt == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMacValue;
      TextView tvMacValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMacValue == null) {
        break missingId;
      }

      id = R.id.tvMeasurement;
      TextView tvMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurement == null) {
        break missingId;
      }

      id = R.id.tvSandTimer;
      TextView tvSandTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvSandTimer == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeed; the cast throws ClassCastException if
      // rootView is some other view type, even though every child was found.
      return new DeviceTomatoSettingBinding((ConstraintLayout) rootView, btBack, btDelete, ivCover,
          ivFindIt, ivSandTimer, llDeviceSetting, nestedScrollView, relativeLayout3, rlAlarmClock,
          rlDeviceName, rlDeviceSetting, rlLocation, rlSandTimer, rlTest, rlTimerService,
          rlTomatoSandTimer, row0, row1, row2, textView15, tvDeviceName, tvFindIt, tvLocation,
          tvMacValue, tvMeasurement, tvSandTimer);
    }
    // getResourceName turns the failed id into its full name, with package, type and entry, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind and both inflate overloads either return a
    // complete binding or fail; callers never see a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
