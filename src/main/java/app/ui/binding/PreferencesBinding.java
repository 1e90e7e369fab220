/*
 * Gives typed access to the preferences layout: two buttons, two images, a NestedScrollView,
 * several containers, two IOSStyleSwitch views and six labels. inflate builds the tree from
 * R.layout.preferences and passes the root to bind. bind finds each required child in a fixed
 * order and either returns a fully populated instance or throws naming the first id it could not
 * find. The root must be a ConstraintLayout. Ids such as btn_left, image_top and second_switch are
 * also looked up by ScheduleSettingsBinding, but each binding searches only under its own root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.IOSStyleSwitch;

public final class PreferencesBinding {
  /**
   * Private. Callers get it through getRoot, typed as ConstraintLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final RelativeLayout firstRowLayout;

  @NonNull
  public final RelativeLayout secondRowLayout;

  /**
   * Both switches use the custom IOSStyleSwitch type, found by first_switch and second_switch.
   */
  @NonNull
  public final IOSStyleSwitch firstSwitch;

  @NonNull
  public final IOSStyleSwitch secondSwitch;

  @NonNull
  public final TextView labelText1;

  @NonNull
  public final TextView labelText2;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText4;

  /**
   * From here on the numbers differ: labelText5 is found by label_text6 and labelText6 by
   * label_text8.
   */
  @NonNull
  public final TextView labelText5;

  @NonNull
  public final TextView labelText6;

  /**
   * The argument order must match the call in bind, because several parameters share a type and a
   * swap would still compile.
   */
  private PreferencesBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull ImageView topImage, @NonNull ImageView bottomImage,
      @NonNull LinearLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleText, @NonNull LinearLayout sectionLayout,
      @NonNull RelativeLayout firstRowLayout, @NonNull RelativeLayout secondRowLayout,
      @NonNull IOSStyleSwitch firstSwitch, @NonNull IOSStyleSwitch secondSwitch,
      @NonNull TextView labelText1, @NonNull TextView labelText2, @NonNull TextView labelText3,
      @NonNull TextView labelText4, @NonNull TextView labelText5, @NonNull TextView labelText6) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.sectionLayout = sectionLayout;
    this.firstRowLayout = firstRowLayout;
    this.secondRowLayout = secondRowLayout;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only when attachToParent is false, since addView is called on the
    // parent otherwise.
    View root = inflater.inflate(R.layout.preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, when btn_left, btn_right and image_top exist but image_bottom does not, the
    // break leaves id at R.id.image_bottom.
    missingId: {
      id = R.id.btn_left;
      // The generic lookup result is cast to the declared type, so a view with this id of another
      // class throws a ClassCastException instead of being reported as missing.
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.image_top;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.image_bottom;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The scroll view and the containers around it are all required, even though they may only
      // be used for layout.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.section_layout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.first_row_layout;
      RelativeLayout firstRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRowLayout == null) {
        break missingId;
      }

      id = R.id.second_row_layout;
      RelativeLayout secondRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = R.id.first_switch;
      // A custom view type, so the layout must declare first_switch as an IOSStyleSwitch or a
      // subclass of it.
      IOSStyleSwitch firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.second_switch;
      IOSStyleSwitch secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.label_text1;
      TextView labelText1 = ViewBindings.findChildViewById(rootView, id);
      if (labelText1 == null) {
        break missingId;
      }

      id = R.id.label_text2;
      TextView labelText2 = ViewBindings.findChildViewById(rootView, id);
      if (labelText2 == null) {
        break missingId;
      }

      id = R.id.label_text3;
      TextView labelText3 = ViewBindings.findChildViewById(rootView, id);
      if (labelText3 == null) {
        break missingId;
      }

      id = R.id.label_text4;
      TextView labelText4 = ViewBindings.findChildViewById(rootView, id);
      if (labelText4 == null) {
        break missingId;
      }

      // The ids label_text5 and label_text7 are never looked up, so their absence from the layout
      // does not fail the bind.
      id = R.id.label_text6;
      TextView labelText5 = ViewBindings.findChildViewById(rootView, id);
      if (labelText5 == null) {
        break missingId;
      }

      id = R.id.label_text8;
      TextView labelText6 = ViewBindings.findChildViewById(rootView, id);
      if (labelText6 == null) {
        break missingId;
      }

      // The cast is done last, so a wrongly typed root surfaces as a ClassCastException only after
      // every child check has passed.
      return new PreferencesBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          topImage, bottomImage, contentLayout, scrollView, titleText, sectionLayout,
          firstRowLayout, secondRowLayout, firstSwitch, secondSwitch, labelText1, labelText2,
          labelText3, labelText4, labelText5, labelText6);
    }
    // The resource name replaces the raw integer, so the message reads as an id such as
    // image_bottom. The same error type is used whichever view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
