/*
 * Wraps the views of the choose_time layout so callers reach its buttons, check boxes, WheelView
 * pickers and containers through typed fields instead of repeated id lookups. Either inflate call
 * builds the tree from R.layout.choose_time and hands its root to bind, which resolves all
 * twenty-four child ids in a fixed order and only then calls the private constructor. Because that
 * constructor is reachable only from bind, an instance exists only when every required view was
 * found; otherwise bind throws, naming the first missing id. The object holds nothing but these
 * final references.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.contrarywind.view.WheelView;

/**
 * Every field is assigned once in the constructor, so reading a field always returns the view bind
 * found under this root.
 */
public final class ChooseTimeBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so a layout whose top element is another type
   * fails with ClassCastException, but only after all child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btOK;

  @NonNull
  public final CheckBox c1;

  @NonNull
  public final CheckBox c2;

  @NonNull
  public final CheckBox c3;

  @NonNull
  public final CheckBox c4;

  @NonNull
  public final CheckBox c5;

  /**
   * The binding sets no items, ranges or listeners on the WheelView fields; it only holds the
   * references found in bind.
   */
  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout rldelay1;

  @NonNull
  public final RelativeLayout rldelay2;

  @NonNull
  public final RelativeLayout rldelay3;

  @NonNull
  public final RelativeLayout rldelay4;

  @NonNull
  public final RelativeLayout rldelay5;

  @NonNull
  public final WheelView second;

  @NonNull
  public final CheckBox tabDelay;

  @NonNull
  public final CheckBox tabTime;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  /**
   * Parameters arrive in the same order bind looks the views up, so adding a view means extending
   * the fields, this list and bind together.
   */
  private ChooseTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btBack,
      @NonNull Button btOK, @NonNull CheckBox c1, @NonNull CheckBox c2, @NonNull CheckBox c3,
      @NonNull CheckBox c4, @NonNull CheckBox c5, @NonNull WheelView day, @NonNull WheelView hour,
      @NonNull LinearLayout linear, @NonNull WheelView min, @NonNull WheelView month,
      @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout rldelay1,
      @NonNull RelativeLayout rldelay2, @NonNull RelativeLayout rldelay3,
      @NonNull RelativeLayout rldelay4, @NonNull RelativeLayout rldelay5,
      @NonNull WheelView second, @NonNull CheckBox tabDelay, @NonNull CheckBox tabTime,
      @NonNull TextView textView15, @NonNull LinearLayout timepicker, @NonNull WheelView year) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btOK = btOK;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
    this.c4 = c4;
    this.c5 = c5;
    this.day = day;
    this.hour = hour;
    this.linear = linear;
    this.min = min;
    this.month = month;
    this.relativeLayout3 = relativeLayout3;
    this.rldelay1 = rldelay1;
    this.rldelay2 = rldelay2;
    this.rldelay3 = rldelay3;
    this.rldelay4 = rldelay4;
    this.rldelay5 = rldelay5;
    this.second = second;
    this.tabDelay = tabDelay;
    this.tabTime = tabTime;
    this.textView15 = textView15;
    this.timepicker = timepicker;
    this.year = year;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout so callers can use the root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to turn the root's layout attributes into
   * LayoutParams, so the caller must add the returned view to a container itself.
   */
  @NonNull
  public static ChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than the
   * parent; a non-null parent still yields matching LayoutParams. When attachToParent is true the
   * root is added afterwards, so a null parent then throws NullPointerException at addView.
   */
  @NonNull
  public static ChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first absent child. Example: if btBack and btOK are found but c1 is not, the
   * checks stop there with id still R.id.c1, c2 onward are never searched, and the message ends
   * with a name of the form com.fenravel.thermoplus:id/c1.
   */
  @NonNull
  public static ChooseTimeBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Leaving this block through break, rather than returning, is the only path to the exception
    // below.
    missingId: {
      id = R.id.btBack;
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btOK;
      Button btOK = ViewBindings.findChildViewById(rootView, id);
      if (btOK == null) {
        break missingId;
      }

      id = R.id.c1;
      CheckBox c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      CheckBox c2 = ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      CheckBox c3 = ViewBindings.findChildViewById(rootView, id);
      if (c3 == null) {
        break missingId;
      }

      id = R.id.c4;
      CheckBox c4 = ViewBindings.findChildViewById(rootView, id);
      if (c4 == null) {
        break missingId;
      }

      id = R.id.c5;
      CheckBox c5 = ViewBindings.findChildViewById(rootView, id);
      if (c5 == null) {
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

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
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

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.rldelay1;
      RelativeLayout rldelay1 = ViewBindings.findChildViewById(rootView, id);
      if (rldelay1 == null) {
        break missingId;
      }

      id = R.id.rldelay2;
      RelativeLayout rldelay2 = ViewBindings.findChildViewById(rootView, id);
      if (rldelay2 == null) {
        break missingId;
      }

      id = R.id.rldelay3;
      RelativeLayout rldelay3 = ViewBindings.findChildViewById(rootView, id);
      if (rldelay3 == null) {
        break missingId;
      }

      id = R.id.rldelay4;
      RelativeLayout rldelay4 = ViewBindings.findChildViewById(rootView, id);
      if (rldelay4 == null) {
        break missingId;
      }

      id = R.id.rldelay5;
      RelativeLayout rldelay5 = ViewBindings.findChildViewById(rootView, id);
      if (rldelay5 == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.tabDelay;
      CheckBox tabDelay = ViewBindings.findChildViewById(rootView, id);
      if (tabDelay == null) {
        break missingId;
      }

      id = R.id.tabTime;
      CheckBox tabTime = ViewBindings.findChildViewById(rootView, id);
      if (tabTime == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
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

      // Reached only when all twenty-four lookups returned non-null views.
      return new ChooseTimeBinding((ConstraintLayout) rootView, btBack, btOK, c1, c2, c3, c4, c5,
          day, hour, linear, min, month, relativeLayout3, rldelay1, rldelay2, rldelay3, rldelay4,
          rldelay5, second, tabDelay, tabTime, textView15, timepicker, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is unchecked, callers need no try block, but a layout that drops or renames a
    // required id fails here at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
