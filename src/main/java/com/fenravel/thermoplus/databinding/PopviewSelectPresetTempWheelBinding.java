/*
 * Inflates the popview_select_preset_temp_wheel layout and binds a WheelView and two TextViews
 * under a LinearLayout root. inflate calls bind, and bind calls the private constructor only after
 * all three IDs are found beneath the root, so each field of an instance is non-null.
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

public final class PopviewSelectPresetTempWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.np and typed as WheelView; a view of another class with that ID fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final WheelView np;

  @NonNull
  public final TextView vCancel;

  @NonNull
  public final TextView vOk;

  private PopviewSelectPresetTempWheelBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView np, @NonNull TextView vCancel, @NonNull TextView vOk) {
    this.rootView = rootView;
    this.np = np;
    this.vCancel = vCancel;
    this.vOk = vOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopviewSelectPresetTempWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopviewSelectPresetTempWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root, not parent; parent only lends layout params and
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.popview_select_preset_temp_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopviewSelectPresetTempWheelBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.np;
      WheelView np = ViewBindings.findChildViewById(rootView, id);
      if (np == null) {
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

      return new PopviewSelectPresetTempWheelBinding((LinearLayout) rootView, np, vCancel, vOk);
    }
    // If np and vCancel are found but vOk is not, id holds R.id.vOk here and the message ends in
    // id/vOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
