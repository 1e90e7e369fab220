/*
 * Binds history_form_item_with_humidity, a history row that adds a humidity text and a divider to
 * the remark, temperature, time and trend views. The root RelativeLayout doubles as vHistoryItem.
 * bind looks children up in the order divider, tvHumidity, tvRemark, tvTemp, tvTime, vTrend, and
 * the first one missing ends the search with a NullPointerException naming it. inflate only
 * creates the tree and delegates to bind.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class HistoryFormItemWithHumidityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final RelativeLayout vHistoryItem;

  @NonNull
  public final ImageView vTrend;

  private HistoryFormItemWithHumidityBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull TextView tvHumidity, @NonNull TextView tvRemark,
      @NonNull TextView tvTemp, @NonNull TextView tvTime, @NonNull RelativeLayout vHistoryItem,
      @NonNull ImageView vTrend) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvHumidity = tvHumidity;
    this.tvRemark = tvRemark;
    this.tvTemp = tvTemp;
    this.tvTime = tvTime;
    this.vHistoryItem = vHistoryItem;
    this.vTrend = vTrend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFormItemWithHumidityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFormItemWithHumidityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns this layout's root; the parent, when given, only
    // shapes the layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.history_form_item_with_humidity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFormItemWithHumidityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      // The lookup result is cast to the declared type on assignment, so for the TextView and
      // ImageView lookups an id on a view of another class throws ClassCastException rather than
      // returning null.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvHumidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can fail only through the cast, if the
      // root is not a RelativeLayout.
      RelativeLayout vHistoryItem = (RelativeLayout) rootView;

      id = R.id.vTrend;
      ImageView vTrend = ViewBindings.findChildViewById(rootView, id);
      if (vTrend == null) {
        break missingId;
      }

      // Reached only once all six children are found, so every field of the holder is non-null.
      return new HistoryFormItemWithHumidityBinding((RelativeLayout) rootView, divider, tvHumidity,
          tvRemark, tvTemp, tvTime, vHistoryItem, vTrend);
    }
    // With divider present and tvHumidity absent, id still equals R.id.tvHumidity here, and that
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
