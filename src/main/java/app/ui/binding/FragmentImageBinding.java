/*
 * Binds the fragment_image layout: a nested action toolbar, bound through its own binding class,
 * and a ViewPager. inflate creates the layout and defers to bind, which resolves the views in
 * order and throws, naming the first id it cannot find. Unlike ActivityLoggingBinding, it does not
 * implement ViewBinding, so getRoot is a plain method.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fenravel.thermoplus.R;

/** Views of R.layout.fragment_image: the remark toolbar and the pager of full-size pictures. */
public final class FragmentImageBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ActionToolbarBinding toolbar;
  @NonNull
  public final ViewPager viewPager;

  private FragmentImageBinding(@NonNull LinearLayout rootView,
      @NonNull ActionToolbarBinding toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound as soon as its root is found, before R.id.vp is checked, so any
      // failure inside that nested bind surfaces first.
      ActionToolbarBinding toolbarBinding = ActionToolbarBinding.bind(toolbar);
      // The viewPager field is filled from the id vp, not from an id with the field's name.
      id = R.id.vp;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentImageBinding((LinearLayout) rootView, toolbarBinding, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
