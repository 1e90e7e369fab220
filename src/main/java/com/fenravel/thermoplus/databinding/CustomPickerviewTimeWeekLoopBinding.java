/*
 * Binds the custom_pickerview_time_week_loop layout, whose LinearLayout root holds seven
 * RightIconCheckBox fields, six WheelView pickers, a SeekBar and an inner timepicker LinearLayout.
 * The inflate methods build the tree and pass it to bind, which checks all fifteen child ids in a
 * fixed order and builds the binding only if every one is present. The seven check boxes are
 * separate numbered fields rather than an array, so code treating them as a group must list each
 * one. The binding sets no values, ranges or listeners on any view.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.RightIconCheckBox;
import com.contrarywind.view.WheelView;

/**
 * All fields are final and non-null by construction, because the only constructor is private and
 * is called only from bind.
 */
public final class CustomPickerviewTimeWeekLoopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RightIconCheckBox checkBox1;

  @NonNull
  public final RightIconCheckBox checkBox2;

  @NonNull
  public final RightIconCheckBox checkBox3;

  @NonNull
  public final RightIconCheckBox checkBox4;

  @NonNull
  public final RightIconCheckBox checkBox5;

  @NonNull
  public final RightIconCheckBox checkBox6;

  @NonNull
  public final RightIconCheckBox checkBox7;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  /**
   * The binding does not touch this SeekBar's range or progress, so callers first read whatever
   * the layout declares.
   */
  @NonNull
  public final SeekBar sbNumberOfAlarm;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  /**
   * Parameter order follows bind's lookup order, not the layout's visual order; adding a view
   * means extending the fields, this list and bind in step.
   */
  private CustomPickerviewTimeWeekLoopBinding(@NonNull LinearLayout rootView,
      @NonNull RightIconCheckBox checkBox1, @NonNull RightIconCheckBox checkBox2,
      @NonNull RightIconCheckBox checkBox3, @NonNull RightIconCheckBox checkBox4,
      @NonNull RightIconCheckBox checkBox5, @NonNull RightIconCheckBox checkBox6,
      @NonNull RightIconCheckBox checkBox7, @NonNull WheelView day, @NonNull WheelView hour,
      @NonNull WheelView min, @NonNull WheelView month, @NonNull SeekBar sbNumberOfAlarm,
      @NonNull WheelView second, @NonNull LinearLayout timepicker, @NonNull WheelView year) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.checkBox6 = checkBox6;
    this.checkBox7 = checkBox7;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.sbNumberOfAlarm = sbNumberOfAlarm;
    this.second = second;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view passed to bind, typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static CustomPickerviewTimeWeekLoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the layout root is returned; when attachToParent is true it is
   * added with addView afterwards, which needs a non-null parent.
   */
  @NonNull
  public static CustomPickerviewTimeWeekLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_pickerview_time_week_loop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The check boxes are checked first, checkBox1 through checkBox7. Example: a layout lacking
   * checkBox4 fails after three successful lookups, with id equal to R.id.checkBox4, and none of
   * the wheels, the SeekBar or timepicker is searched.
   */
  @NonNull
  public static CustomPickerviewTimeWeekLoopBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkBox1;
      RightIconCheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      RightIconCheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkBox3;
      RightIconCheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.checkBox4;
      RightIconCheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.checkBox5;
      RightIconCheckBox checkBox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = R.id.checkBox6;
      RightIconCheckBox checkBox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox6 == null) {
        break missingId;
      }

      id = R.id.checkBox7;
      RightIconCheckBox checkBox7 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox7 == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // sbNumberOfAlarm sits between month and second in the order, so if both it and second were
      // missing, only sbNumberOfAlarm would appear in the message.
      id = R.id.sbNumberOfAlarm;
      SeekBar sbNumberOfAlarm = ViewBindings.findChildViewById(rootView, id);
      if (sbNumberOfAlarm == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast then requires the layout's root
      // element to be a LinearLayout.
      return new CustomPickerviewTimeWeekLoopBinding((LinearLayout) rootView, checkBox1, checkBox2,
          checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, day, hour, min, month,
          sbNumberOfAlarm, second, timepicker, year);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
