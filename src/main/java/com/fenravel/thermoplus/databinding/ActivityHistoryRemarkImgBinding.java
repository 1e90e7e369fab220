/*
 * Binds the activity_history_remark_img layout: a LinearLayout root holding an included toolbar
 * and a ViewPager. inflate loads the layout and passes it to bind. bind wraps the included view in
 * ToolbarDefaultTextRightBinding, finds the pager by ID, and throws, naming the first missing ID.
 * The root is exposed twice, through getRoot and through the root field.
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
import androidx.viewpager.widget.ViewPager;

import com.fenravel.thermoplus.R;

public final class ActivityHistoryRemarkImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarDefaultTextRightBinding include;

  @NonNull
  public final LinearLayout root;

  /**
   * A plain androidx ViewPager; any subclass placed under R.id.vp also satisfies the assignment in
   * bind.
   */
  @NonNull
  public final ViewPager vp;

  private ActivityHistoryRemarkImgBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultTextRightBinding include, @NonNull LinearLayout root,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.include = include;
    this.root = root;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryRemarkImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryRemarkImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the method returns the inflated root; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_remark_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryRemarkImgBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.include;
      View include;
      include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarDefaultTextRightBinding binding_include = ToolbarDefaultTextRightBinding.bind(include);

      // The root field is rootView itself, so it is cast rather than searched for and has no null
      // check.
      LinearLayout root2 = (LinearLayout) rootView;

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new ActivityHistoryRemarkImgBinding((LinearLayout) rootView, binding_include, root2,
          vp);
    }
    // Reports whichever of include or vp failed; include is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
