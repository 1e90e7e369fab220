/*
 * Binds layout_alarm_detail_info, whose root LinearLayout contains a nested LinearLayout, a
 * humidity image, four check boxes and the last humidity and temperature texts. inflate creates
 * the tree and passes its root to bind. bind looks up eight required children in a fixed order and
 * builds the holder only when all are present. The resource ids tomato_1 through tomato_4 map to
 * fields without underscores, tomato1 through tomato4.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class LayoutAlarmDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout found by id, unlike the root; it is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout clTempInfo;

  @NonNull
  public final ImageView ivHum;

  /**
   * Filled from the view with id tomato_1; the later three check boxes follow the same id-to-field
   * pattern.
   */
  @NonNull
  public final CheckBox tomato1;

  @NonNull
  public final CheckBox tomato2;

  @NonNull
  public final CheckBox tomato3;

  @NonNull
  public final CheckBox tomato4;

  @NonNull
  public final TextView tvLastHumidity;

  @NonNull
  public final TextView tvLastTemp;

  private LayoutAlarmDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clTempInfo, @NonNull ImageView ivHum, @NonNull CheckBox tomato1,
      @NonNull CheckBox tomato2, @NonNull CheckBox tomato3, @NonNull CheckBox tomato4,
      @NonNull TextView tvLastHumidity, @NonNull TextView tvLastTemp) {
    this.rootView = rootView;
    this.clTempInfo = clTempInfo;
    this.ivHum = ivHum;
    this.tomato1 = tomato1;
    this.tomato2 = tomato2;
    this.tomato3 = tomato3;
    this.tomato4 = tomato4;
    this.tvLastHumidity = tvLastHumidity;
    this.tvLastTemp = tvLastTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlarmDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlarmDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which is what bind
    // expects; attaching, if requested, follows.
    View root = inflater.inflate(R.layout.layout_alarm_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlarmDetailInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clTempInfo;
      // Cast to LinearLayout on assignment, so a view of another class with this id throws
      // ClassCastException.
      LinearLayout clTempInfo = ViewBindings.findChildViewById(rootView, id);
      if (clTempInfo == null) {
        break missingId;
      }

      id = R.id.ivHum;
      ImageView ivHum = ViewBindings.findChildViewById(rootView, id);
      if (ivHum == null) {
        break missingId;
      }

      // The resource id keeps its underscore, so failure messages show tomato_1 rather than the
      // field name tomato1.
      id = R.id.tomato_1;
      CheckBox tomato1 = ViewBindings.findChildViewById(rootView, id);
      if (tomato1 == null) {
        break missingId;
      }

      id = R.id.tomato_2;
      CheckBox tomato2 = ViewBindings.findChildViewById(rootView, id);
      if (tomato2 == null) {
        break missingId;
      }

      id = R.id.tomato_3;
      CheckBox tomato3 = ViewBindings.findChildViewById(rootView, id);
      if (tomato3 == null) {
        break missingId;
      }

      id = R.id.tomato_4;
      CheckBox tomato4 = ViewBindings.findChildViewById(rootView, id);
      if (tomato4 == null) {
        break missingId;
      }

      id = R.id.tvLastHumidity;
      // The two text lookups come after all four check boxes, so a missing check box is reported
      // even when these texts are missing too.
      TextView tvLastHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvLastHumidity == null) {
        break missingId;
      }

      id = R.id.tvLastTemp;
      TextView tvLastTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTemp == null) {
        break missingId;
      }

      // Reached only when all eight children exist; the root must be a LinearLayout.
      return new LayoutAlarmDetailInfoBinding((LinearLayout) rootView, clTempInfo, ivHum, tomato1,
          tomato2, tomato3, tomato4, tvLastHumidity, tvLastTemp);
    }
    // For a missing third check box, id is R.id.tomato_3 here, so the resource name in the message
    // ends in tomato_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
