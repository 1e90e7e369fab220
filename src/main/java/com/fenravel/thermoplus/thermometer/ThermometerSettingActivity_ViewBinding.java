/*
 * Binds ThermometerSettingActivity's view fields to views in its layout and wires the clickable
 * views. The one-argument constructor searches the window's decor view, so it can run only after
 * the activity's content exists. The two-argument constructor looks up each view by id, casts it
 * to the field's type and assigns it to the activity. Six views get debounced click listeners that
 * all call target.onViewClicked. unbind clears the activity's fields and those listeners, and it
 * can run only once per binding.
 */
package com.fenravel.thermoplus.thermometer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenravel.thermoplus.R;

public class ThermometerSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  private ThermometerSettingActivity target;

  /**
   * This field and the five like it hold the clickable views so unbind can remove their listeners;
   * four of those views are stored nowhere else.
   */
  private View view7f0901f2;

  private View view7f0901db;

  private View view7f0901ea;

  private View view7f0901eb;

  private View view7f0901e6;

  private View view7f0901e7;

  @UiThread
  public ThermometerSettingActivity_ViewBinding(ThermometerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThermometerSettingActivity_ViewBinding(final ThermometerSettingActivity target,
      View source) {
    this.target = target;

    // A temporary reused for each view that gets a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.tvModelValue = Utils.findRequiredViewAsType(source, R.id.tvModelValue, "field 'tvModelValue'", TextView.class);
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.ivSignal, "field 'ivSignal'", ImageView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.ivBattery, "field 'ivBattery'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvMacValue = Utils.findRequiredViewAsType(source, R.id.tvMacValue, "field 'tvMacValue'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tvDeviceLocation, "field 'tvDeviceLocation'", TextView.class);
    target.tvPresetHighestTemp = Utils.findRequiredViewAsType(source, R.id.tvPresetHighestTemp, "field 'tvPresetHighestTemp'", TextView.class);
    target.tvPresetLowestTemp = Utils.findRequiredViewAsType(source, R.id.tvPresetLowestTemp, "field 'tvPresetLowestTemp'", TextView.class);
    target.tvPresetHighestName = Utils.findRequiredViewAsType(source, R.id.tvPresetHighestName, "field 'tvPresetHighestName'", TextView.class);
    target.tvPresetLowestName = Utils.findRequiredViewAsType(source, R.id.tvPresetLowestName, "field 'tvPresetLowestName'", TextView.class);
    target.tvPresetHighestHumidity = Utils.findRequiredViewAsType(source, R.id.tvPresetHighestHumidity, "field 'tvPresetHighestHumidity'", TextView.class);
    target.tvPresetLowestHumidity = Utils.findRequiredViewAsType(source, R.id.tvPresetLowestHumidity, "field 'tvPresetLowestHumidity'", TextView.class);
    target.vHumidityPreset = Utils.findRequiredViewAsType(source, R.id.vHumidityPreset, "field 'vHumidityPreset'", LinearLayout.class);
    target.tvExpiredEndTime = Utils.findRequiredViewAsType(source, R.id.tvExpiredEndTime, "field 'tvExpiredEndTime'", TextView.class);
    target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tvExpired, "field 'tvExpired'", TextView.class);
    target.tvLoggedTime = Utils.findRequiredViewAsType(source, R.id.tvLoggedTime, "field 'tvLoggedTime'", TextView.class);
    // Views that are both a field and a click target are found once, cast into the field, kept
    // here, then given a listener.
    view = Utils.findRequiredView(source, R.id.vTempCail, "field 'vTempCail' and method 'onViewClicked'");
    target.vTempCail = Utils.castView(view, R.id.vTempCail, "field 'vTempCail'", RelativeLayout.class);
    view7f0901f2 = view;
    // A debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so the activity tells them apart by the id of
        // p0.
        target.onViewClicked(p0);
      }
    });
    target.tvTempCail = Utils.findRequiredViewAsType(source, R.id.tvTempCail, "field 'tvTempCail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vHumidCail, "field 'vHumidCail' and method 'onViewClicked'");
    target.vHumidCail = Utils.castView(view, R.id.vHumidCail, "field 'vHumidCail'", RelativeLayout.class);
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHumidCail = Utils.findRequiredViewAsType(source, R.id.tvHumidCail, "field 'tvHumidCail'", TextView.class);
    target.tvPing = Utils.findRequiredViewAsType(source, R.id.tvPing, "field 'tvPing'", TextView.class);
    target.ivPingProgress = Utils.findRequiredViewAsType(source, R.id.ivPingProgress, "field 'ivPingProgress'", ImageView.class);
    target.tvLastUpdatedValue = Utils.findRequiredViewAsType(source, R.id.tvLastUpdatedValue, "field 'tvLastUpdatedValue'", TextView.class);
    target.rlBuzzer = Utils.findRequiredViewAsType(source, R.id.rlBuzzer, "field 'rlBuzzer'", RelativeLayout.class);
    target.tvBuzzerStatus = Utils.findRequiredViewAsType(source, R.id.tvBuzzerStatus, "field 'tvBuzzerStatus'", TextView.class);
    // The preset views have no activity field and are only click targets, so they are found
    // without a cast.
    view = Utils.findRequiredView(source, R.id.vPresetTempHighest, "method 'onViewClicked'");
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vPresetTempLowest, "method 'onViewClicked'");
    view7f0901eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vPresetHumidityHighest, "method 'onViewClicked'");
    view7f0901e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vPresetHumidityLowest, "method 'onViewClicked'");
    view7f0901e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThermometerSettingActivity target = this.target;
    // Reading target and clearing it before the field resets makes a second unbind throw instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields keeps the activity from holding the views after unbind.
    target.tvModelValue = null;
    target.ivSignal = null;
    target.ivBattery = null;
    target.root = null;
    target.tvTitle = null;
    target.tvStartTime = null;
    target.tvMacValue = null;
    target.tvDeviceName = null;
    target.tvDeviceLocation = null;
    target.tvPresetHighestTemp = null;
    target.tvPresetLowestTemp = null;
    target.tvPresetHighestName = null;
    target.tvPresetLowestName = null;
    target.tvPresetHighestHumidity = null;
    target.tvPresetLowestHumidity = null;
    target.vHumidityPreset = null;
    target.tvExpiredEndTime = null;
    target.tvExpired = null;
    target.tvLoggedTime = null;
    target.vTempCail = null;
    target.tvTempCail = null;
    target.vHumidCail = null;
    target.tvHumidCail = null;
    target.tvPing = null;
    target.ivPingProgress = null;
    target.tvLastUpdatedValue = null;
    target.rlBuzzer = null;
    target.tvBuzzerStatus = null;

    // Each listener refers to target, so removing it keeps the views from holding on to the
    // activity.
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f0901eb.setOnClickListener(null);
    view7f0901eb = null;
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
    view7f0901e7.setOnClickListener(null);
    view7f0901e7 = null;
  }
}
