/*
 * Binds the day_hour_minute_wheel layout: three WheelView pickers and two TextViews under a
 * LinearLayout root. The inflate methods build the tree, and bind resolves npDay, npHour,
 * npMinute, vCancel and vOk in that order, throwing with the first missing id's resource name.
 * Only when all five are found does the private constructor run.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.contrarywind.view.WheelView;

public final class DayHourMinuteWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView npDay;

  @NonNull
  public final WheelView npHour;

  @NonNull
  public final WheelView npMinute;

  /**
   * vCancel and vOk are TextViews, not Buttons, and the binding attaches no click handling to
   * them.
   */
  @NonNull
  public final TextView vCancel;

  @NonNull
  public final TextView vOk;

  private DayHourMinuteWheelBinding(@NonNull LinearLayout rootView, @NonNull WheelView npDay,
      @NonNull WheelView npHour, @NonNull WheelView npMinute, @NonNull TextView vCancel,
      @NonNull TextView vOk) {
    this.rootView = rootView;
    this.npDay = npDay;
    this.npHour = npHour;
    this.npMinute = npMinute;
    this.vCancel = vCancel;
    this.vOk = vOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayHourMinuteWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout root is returned; attachToParent true then adds it
   * with addView and needs a non-null parent.
   */
  @NonNull
  public static DayHourMinuteWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_hour_minute_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if npMinute is absent, the checks pass npDay and npHour, then stop with id at
   * R.id.npMinute, so the two TextViews are never looked up.
   */
  @NonNull
  public static DayHourMinuteWheelBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.npDay;
      WheelView npDay = ViewBindings.findChildViewById(rootView, id);
      if (npDay == null) {
        break missingId;
      }

      id = R.id.npHour;
      WheelView npHour = ViewBindings.findChildViewById(rootView, id);
      if (npHour == null) {
        break missingId;
      }

      id = R.id.npMinute;
      WheelView npMinute = ViewBindings.findChildViewById(rootView, id);
      if (npMinute == null) {
        break missingId;
      }

      id = R.id.vCancel;
      TextView vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vOk;
      TextView vOk = ViewBindings.findChildViewById(rootView, id);
      if (vOk == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; another type throws
      // ClassCastException here.
      return new DayHourMinuteWheelBinding((LinearLayout) rootView, npDay, npHour, npMinute, vCancel,
          vOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
