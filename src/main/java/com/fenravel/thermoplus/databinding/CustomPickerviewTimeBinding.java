/*
 * Binds the custom_pickerview_time layout, a LinearLayout root holding six ScrollCompatWheelView
 * wheels and an inner LinearLayout named timepicker. The inflate methods create the tree, and bind
 * resolves the seven child ids in a fixed order, throwing with the resource name of the first
 * absent id. The private constructor runs only once all seven are found. The XML elements for the
 * wheel ids must be ScrollCompatWheelView or a subclass, or the assignment in bind throws
 * ClassCastException.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.ScrollCompatWheelView;

public final class CustomPickerviewTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollCompatWheelView day;

  @NonNull
  public final ScrollCompatWheelView hour;

  @NonNull
  public final ScrollCompatWheelView min;

  @NonNull
  public final ScrollCompatWheelView month;

  @NonNull
  public final ScrollCompatWheelView second;

  /**
   * timepicker is a child found by id, not the root; the root is reached only through getRoot.
   */
  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final ScrollCompatWheelView year;

  private CustomPickerviewTimeBinding(@NonNull LinearLayout rootView, @NonNull ScrollCompatWheelView day,
      @NonNull ScrollCompatWheelView hour, @NonNull ScrollCompatWheelView min, @NonNull ScrollCompatWheelView month,
      @NonNull ScrollCompatWheelView second, @NonNull LinearLayout timepicker, @NonNull ScrollCompatWheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.second = second;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPickerviewTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout root is returned even with a parent, because attaching is done by addView
   * afterwards; passing true with a null parent throws NullPointerException.
   */
  @NonNull
  public static CustomPickerviewTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_pickerview_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout missing only R.id.second passes day, hour, min and month, then breaks with
   * id set to R.id.second, so timepicker and year are never looked up and the message names
   * second.
   */
  @NonNull
  public static CustomPickerviewTimeBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.day;
      ScrollCompatWheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      ScrollCompatWheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      ScrollCompatWheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      ScrollCompatWheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      ScrollCompatWheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      ScrollCompatWheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; otherwise ClassCastException
      // is thrown here after every lookup has succeeded.
      return new CustomPickerviewTimeBinding((LinearLayout) rootView, day, hour, min, month, second,
          timepicker, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
