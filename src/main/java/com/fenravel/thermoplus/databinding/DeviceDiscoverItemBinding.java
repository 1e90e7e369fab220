/*
 * Binds the device_discover_item layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child and creates the instance through the private
 * constructor, and the root itself serves as clStory.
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

public final class DeviceDiscoverItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind casts the root instead of searching for a child.
   */
  @NonNull
  public final LinearLayout clStory;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private DeviceDiscoverItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clStory,
      @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.clStory = clStory;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDiscoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDiscoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Adding happens below only on request,
    // so a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.device_discover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDiscoverItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // This cast comes before the lookups, so a root of another type fails with
      // ClassCastException first.
      LinearLayout clStory = (LinearLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new DeviceDiscoverItemBinding((LinearLayout) rootView, clStory, tvName, tvType);
    }
    // id holds the last id tried, so if tvType is missing, its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
