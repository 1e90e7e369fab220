/*
 * Wraps one history_form_item row: remark, temperature and time texts plus a trend image, with the
 * root RelativeLayout also exposed as vHistoryItem. inflate builds the row, optionally laid out
 * for a parent, and bind resolves the children in a fixed order. bind throws for the first child
 * that is missing. Because vHistoryItem is the root itself, a binding holds the same object in two
 * fields.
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

public final class HistoryFormItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTime;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child, so this field
   * is public access to the row container.
   */
  @NonNull
  public final RelativeLayout vHistoryItem;

  @NonNull
  public final ImageView vTrend;

  private HistoryFormItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvRemark,
      @NonNull TextView tvTemp, @NonNull TextView tvTime, @NonNull RelativeLayout vHistoryItem,
      @NonNull ImageView vTrend) {
    this.rootView = rootView;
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
  public static HistoryFormItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container-specific layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterwards means bind always gets the row root, never the
    // parent.
    View root = inflater.inflate(R.layout.history_form_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFormItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // Needs no lookup or null check, because the root is its own vHistoryItem; the cast still
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout vHistoryItem = (RelativeLayout) rootView;

      id = R.id.vTrend;
      // Checked last, so a layout lacking both tvTime and vTrend reports only tvTime.
      ImageView vTrend = ViewBindings.findChildViewById(rootView, id);
      if (vTrend == null) {
        break missingId;
      }

      return new HistoryFormItemBinding((RelativeLayout) rootView, tvRemark, tvTemp, tvTime,
          vHistoryItem, vTrend);
    }
    // Converts the failing id to its resource name, so the message shows the id's name rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
