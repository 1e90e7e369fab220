/*
 * Gives typed access to the main_pager layout, including a MyViewPager and a HeaderFooterBinding
 * for the header_footer child. inflate builds the tree from R.layout.main_pager and passes the
 * root to bind. bind checks the required children in a fixed order and either returns an instance
 * with every field set or throws naming the first missing id. The root must be a LinearLayout. It
 * is held twice, once as the root and once as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.current.MyViewPager;

public final class MainPagerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * The same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Built from the child with id header_footer, the same id that ListScreenBinding wraps as its
   * footer.
   */
  @NonNull
  public final HeaderFooterBinding headerBinding;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final MyViewPager viewPager;

  private MainPagerBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull LinearLayout contentLayout,
      @NonNull HeaderFooterBinding headerBinding, @NonNull TextView valueText,
      @NonNull TextView subtitleText, @NonNull LinearLayout footerLayout,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching manually keeps one path into bind. With attachToParent
    // true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.main_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if pager_title and icon_image are found but header_footer is not, id is
    // R.id.header_footer when the block is left.
    missingId: {
      id = R.id.pager_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, so this field needs no lookup and cannot cause
      // the missing-view error. If the root is not a LinearLayout, this cast throws a
      // ClassCastException before the lookups that follow.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.header_footer;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The nested binding is built here, before value_text and the later views are checked.
      HeaderFooterBinding headerBinding = HeaderFooterBinding.bind(headerLayout);

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.pager_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // MyViewPager is a custom type. A view with this id of any other class makes the assignment
      // throw a ClassCastException.
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MainPagerBinding((LinearLayout) rootView, titleText, iconImage, contentLayout,
          headerBinding, valueText, subtitleText, footerLayout, viewPager);
    }
    // Only the last id assigned before the break is reported. Any later views that are also
    // missing go unmentioned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
