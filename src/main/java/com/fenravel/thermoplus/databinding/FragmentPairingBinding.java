/*
 * Binds R.layout.fragment_pairing: its include is bound as a nested ToolbarPairTextRightBinding,
 * then tvDiscover is found beside it. inflate builds the layout and passes the root to bind, which
 * throws naming the first id it cannot find.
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

/**
 * Binds R.layout.fragment_pairing: the toolbar include (tvRight) and tvDiscover.
 */
public final class FragmentPairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding of the included toolbar; its views are reached through this field.
   */
  @NonNull
  public final ToolbarPairTextRightBinding include;

  @NonNull
  public final TextView tvDiscover;

  private FragmentPairingBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarPairTextRightBinding include, @NonNull TextView tvDiscover) {
    this.rootView = rootView;
    this.include = include;
    this.tvDiscover = tvDiscover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include is bound before tvDiscover is looked up, so a toolbar missing its own views
      // throws from the nested bind with that view's id.
      ToolbarPairTextRightBinding binding_include = ToolbarPairTextRightBinding.bind(include);

      id = R.id.tvDiscover;
      TextView tvDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscover == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentPairingBinding((LinearLayout) rootView, binding_include, tvDiscover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
