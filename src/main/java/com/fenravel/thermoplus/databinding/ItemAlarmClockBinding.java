/*
 * Binds item_alarm_clock, exposing an IOSStyleSwitch and three text views under a RelativeLayout
 * root. inflate builds the tree, optionally sized for a parent, and passes the root to bind. bind
 * finds the switch first and then tvAlarm, tvAlarmLoop and tvAlarmTitle, stopping at the first one
 * missing. No holder is built unless all four are present.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.IOSStyleSwitch;

public final class ItemAlarmClockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's IOSStyleSwitch class, so the view with this id must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final IOSStyleSwitch swAlarmClock;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvAlarmLoop;

  @NonNull
  public final TextView tvAlarmTitle;

  private ItemAlarmClockBinding(@NonNull RelativeLayout rootView,
      @NonNull IOSStyleSwitch swAlarmClock, @NonNull TextView tvAlarm,
      @NonNull TextView tvAlarmLoop, @NonNull TextView tvAlarmTitle) {
    this.rootView = rootView;
    this.swAlarmClock = swAlarmClock;
    this.tvAlarm = tvAlarm;
    this.tvAlarmLoop = tvAlarmLoop;
    this.tvAlarmTitle = tvAlarmTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and leaves the item unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the item root, and the parent only supplies layout params;
    // attaching is a separate step below.
    View root = inflater.inflate(R.layout.item_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmClockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.swAlarmClock;
      // The result is cast to IOSStyleSwitch on assignment; a view of another type under this id
      // throws ClassCastException rather than a NullPointerException.
      IOSStyleSwitch swAlarmClock = ViewBindings.findChildViewById(rootView, id);
      if (swAlarmClock == null) {
        break missingId;
      }

      id = R.id.tvAlarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tvAlarmLoop;
      TextView tvAlarmLoop = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmLoop == null) {
        break missingId;
      }

      id = R.id.tvAlarmTitle;
      TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      // Every lookup has passed by this point; the root must still be a RelativeLayout for the
      // cast to succeed.
      return new ItemAlarmClockBinding((RelativeLayout) rootView, swAlarmClock, tvAlarm,
          tvAlarmLoop, tvAlarmTitle);
    }
    // The id names whichever check failed first: with tvAlarm and tvAlarmTitle both missing, the
    // message names tvAlarm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
