/*
 * Binds R.layout.fragment_pairing_discover: the included toolbar, bound as a nested
 * ToolbarPairTextRightBinding, and the RecyclerView rvDevice. inflate creates the layout and
 * passes its root to bind, which fills both fields or throws with the resource name of the first
 * id it fails to find.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/**
 * Binds R.layout.fragment_pairing_discover: the toolbar include (tvRight) and the device list rvDevice.
 */
public final class FragmentPairingDiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarPairTextRightBinding include;

  @NonNull
  public final RecyclerView rvDevice;

  private FragmentPairingDiscoverBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarPairTextRightBinding include, @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.include = include;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairingDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairingDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent by hand when attachToParent is true; that path needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pairing_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairingDiscoverBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that a break out of the labeled block leaves the failing
    // id for the message.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // A toolbar lacking its own children throws inside this nested bind, naming the inner id
      // instead of include.
      ToolbarPairTextRightBinding binding_include = ToolbarPairTextRightBinding.bind(include);

      id = R.id.rvDevice;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentPairingDiscoverBinding((LinearLayout) rootView, binding_include, rvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
