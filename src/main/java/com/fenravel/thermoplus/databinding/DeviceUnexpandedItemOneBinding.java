/*
 * Wraps the views of the device_unexpanded_item_one layout, whose root is a CardView with twelve
 * views found by ID: an ImageButton, four ImageViews, five TextViews, a LinearLayout and a
 * ConstraintLayout. Both inflate overloads go through bind, which runs all twelve lookups before
 * it calls the private constructor. A binding therefore holds every view or is not created, and
 * because its fields are final it stays fixed once built.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DeviceUnexpandedItemOneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btExpanded;

  /**
   * Shares its name with the FrameLayout field flTempInfo in DeviceUnexpandedItemExtraBinding but
   * is a LinearLayout here, so code that handles both bindings cannot treat the two fields as one
   * type.
   */
  @NonNull
  public final LinearLayout flTempInfo;

  @NonNull
  public final ImageView ivHum;

  @NonNull
  public final ImageView ivHumidityFuture;

  @NonNull
  public final ImageView ivTemp;

  @NonNull
  public final ImageView ivTempFuture;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLastHumidity;

  @NonNull
  public final TextView tvLastHumidityUnit;

  @NonNull
  public final TextView tvLastTemp;

  @NonNull
  public final TextView tvLastTempUnit;

  @NonNull
  public final ConstraintLayout vDeviceInfo;

  /**
   * Parameter order matches the field order and the order in which bind passes the views it found;
   * when a view is added or removed, both places must change together.
   */
  private DeviceUnexpandedItemOneBinding(@NonNull CardView rootView,
      @NonNull ImageButton btExpanded, @NonNull LinearLayout flTempInfo, @NonNull ImageView ivHum,
      @NonNull ImageView ivHumidityFuture, @NonNull ImageView ivTemp,
      @NonNull ImageView ivTempFuture, @NonNull TextView tvDeviceName,
      @NonNull TextView tvLastHumidity, @NonNull TextView tvLastHumidityUnit,
      @NonNull TextView tvLastTemp, @NonNull TextView tvLastTempUnit,
      @NonNull ConstraintLayout vDeviceInfo) {
    this.rootView = rootView;
    this.btExpanded = btExpanded;
    this.flTempInfo = flTempInfo;
    this.ivHum = ivHum;
    this.ivHumidityFuture = ivHumidityFuture;
    this.ivTemp = ivTemp;
    this.ivTempFuture = ivTempFuture;
    this.tvDeviceName = tvDeviceName;
    this.tvLastHumidity = tvLastHumidity;
    this.tvLastHumidityUnit = tvLastHumidityUnit;
    this.tvLastTemp = tvLastTemp;
    this.tvLastTempUnit = tvLastTempUnit;
    this.vDeviceInfo = vDeviceInfo;
  }

  /**
   * Returns the CardView given to bind; it is the same object whether the binding came from
   * inflate or from bind.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceUnexpandedItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceUnexpandedItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; addView below does the attaching, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_unexpanded_item_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceUnexpandedItemOneBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; on the first missing one, id names it for the error.
    int id;
    // Lookups run in field order. If ivTemp and tvLastTemp are both absent, id holds R.id.ivTemp
    // when the break fires, and only ivTemp is reported.
    missingId: {
      id = R.id.btExpanded;
      ImageButton btExpanded = ViewBindings.findChildViewById(rootView, id);
      if (btExpanded == null) {
        break missingId;
      }

      id = R.id.flTempInfo;
      LinearLayout flTempInfo = ViewBindings.findChildViewById(rootView, id);
      if (flTempInfo == null) {
        break missingId;
      }

      id = R.id.ivHum;
      ImageView ivHum = ViewBindings.findChildViewById(rootView, id);
      if (ivHum == null) {
        break missingId;
      }

      id = R.id.ivHumidityFuture;
      ImageView ivHumidityFuture = ViewBindings.findChildViewById(rootView, id);
      if (ivHumidityFuture == null) {
        break missingId;
      }

      id = R.id.ivTemp;
      ImageView ivTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivTemp == null) {
        break missingId;
      }

      id = R.id.ivTempFuture;
      ImageView ivTempFuture = ViewBindings.findChildViewById(rootView, id);
      if (ivTempFuture == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvLastHumidity;
      TextView tvLastHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvLastHumidity == null) {
        break missingId;
      }

      id = R.id.tvLastHumidityUnit;
      TextView tvLastHumidityUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvLastHumidityUnit == null) {
        break missingId;
      }

      id = R.id.tvLastTemp;
      TextView tvLastTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTemp == null) {
        break missingId;
      }

      id = R.id.tvLastTempUnit;
      TextView tvLastTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTempUnit == null) {
        break missingId;
      }

      id = R.id.vDeviceInfo;
      ConstraintLayout vDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (vDeviceInfo == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; rootView must also be a CardView, or the
      // cast throws ClassCastException.
      return new DeviceUnexpandedItemOneBinding((CardView) rootView, btExpanded, flTempInfo, ivHum,
          ivHumidityFuture, ivTemp, ivTempFuture, tvDeviceName, tvLastHumidity, tvLastHumidityUnit,
          tvLastTemp, tvLastTempUnit, vDeviceInfo);
    }
    // id still holds the ID that failed, and getResourceName expands it to its full package, type
    // and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so every @NonNull field is set on any binding
    // that callers receive.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
