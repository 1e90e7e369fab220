/*
 * Binds the device_setting layout: inflate builds the view tree, and bind walks it and collects
 * the ConstraintLayout root and 28 descendants into public final fields that screen code can use
 * directly. The two inflate overloads differ only in whether a parent supplies layout parameters
 * and receives the root; both end in bind. Binding is all or nothing. Either every listed ID
 * resolves and the private constructor stores the views, or a NullPointerException names the first
 * ID that did not resolve and no instance is created.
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

public final class DeviceSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout. Everything else a caller needs is reached
   * through the public fields rather than by searching this root again.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btBack;

  /**
   * Declared as an AppCompatImageView, so the view with this ID in the layout must be of that
   * class. The assignment in bind casts to it and raises ClassCastException if the classes differ.
   */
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

  /**
   * Looked up like any other child. findChildViewById searches whole subtrees, so bind finds a
   * child no matter how deep it sits under the root.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout rlAlarm;

  @NonNull
  public final RelativeLayout rlAlarmClock;

  @NonNull
  public final RelativeLayout rlCalibration;

  @NonNull
  public final RelativeLayout rlDeviceName;

  @NonNull
  public final RelativeLayout rlDeviceSetting;

  @NonNull
  public final RelativeLayout rlFindIt;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final RelativeLayout rlLogger;

  @NonNull
  public final RelativeLayout rlSandTimer;

  @NonNull
  public final RelativeLayout rlTest;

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
   * Private and called only from bind, with arguments in the same order as the fields. Many
   * parameters share a type, such as the eleven RelativeLayouts and seven TextViews, so swapping
   * two would still compile; the argument order in bind must stay aligned with this signature.
   */
  private DeviceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btBack, @NonNull AppCompatImageView btDelete,
      @NonNull MaskRoundedImageView ivCover, @NonNull ImageView ivFindIt,
      @NonNull ImageView ivSandTimer, @NonNull LinearLayout llDeviceSetting,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout relativeLayout3,
      @NonNull RelativeLayout rlAlarm, @NonNull RelativeLayout rlAlarmClock,
      @NonNull RelativeLayout rlCalibration, @NonNull RelativeLayout rlDeviceName,
      @NonNull RelativeLayout rlDeviceSetting, @NonNull RelativeLayout rlFindIt,
      @NonNull RelativeLayout rlLocation, @NonNull RelativeLayout rlLogger,
      @NonNull RelativeLayout rlSandTimer, @NonNull RelativeLayout rlTest,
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
    this.rlAlarm = rlAlarm;
    this.rlAlarmClock = rlAlarmClock;
    this.rlCalibration = rlCalibration;
    this.rlDeviceName = rlDeviceName;
    this.rlDeviceSetting = rlDeviceSetting;
    this.rlFindIt = rlFindIt;
    this.rlLocation = rlLocation;
    this.rlLogger = rlLogger;
    this.rlSandTimer = rlSandTimer;
    this.rlTest = rlTest;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // For a root that is not going into a parent yet. With no parent to build LayoutParams from,
    // the layout's root element loses its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the layout root. A non-null parent
    // still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.device_setting, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws. The root is added
    // before bind runs, so if bind then throws, the root has already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains all 28 IDs and whose root is a ConstraintLayout. The
   * lookups read the tree without changing it.
   */
  @NonNull
  public static DeviceSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btBack;
      // findChildViewById returns null when no child subtree has this ID, and that null triggers
      // the break. The generic result is cast to AppCompatImageButton on assignment.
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

      id = R.id.rlAlarm;
      RelativeLayout rlAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarm == null) {
        break missingId;
      }

      id = R.id.rlAlarmClock;
      RelativeLayout rlAlarmClock = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmClock == null) {
        break missingId;
      }

      id = R.id.rlCalibration;
      RelativeLayout rlCalibration = ViewBindings.findChildViewById(rootView, id);
      if (rlCalibration == null) {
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

      id = R.id.rlFindIt;
      RelativeLayout rlFindIt = ViewBindings.findChildViewById(rootView, id);
      if (rlFindIt == null) {
        break missingId;
      }

      id = R.id.rlLocation;
      RelativeLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.rlLogger;
      RelativeLayout rlLogger = ViewBindings.findChildViewById(rootView, id);
      if (rlLogger == null) {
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

      // Each lookup is independent of the others, so their order only decides which ID is reported
      // when several are missing.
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

      // Reached only when every lookup above returned a view. The cast to ConstraintLayout is the
      // last check, so a layout with another root type passes all 28 lookups and then throws
      // ClassCastException.
      return new DeviceSettingBinding((ConstraintLayout) rootView, btBack, btDelete, ivCover,
          ivFindIt, ivSandTimer, llDeviceSetting, nestedScrollView, relativeLayout3, rlAlarm,
          rlAlarmClock, rlCalibration, rlDeviceName, rlDeviceSetting, rlFindIt, rlLocation,
          rlLogger, rlSandTimer, rlTest, row0, row1, row2, textView15, tvDeviceName, tvFindIt,
          tvLocation, tvMacValue, tvMeasurement, tvSandTimer);
    }
    // id still holds the lookup that failed. getResourceName turns it into, for example,
    // "com.fenravel.thermoplus:id/tvSandTimer".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first failure is reported. For example, if tvMacValue and tvSandTimer are both
    // missing, the lookups stop at tvMacValue and the message names only it, so restoring it can
    // expose the next missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
