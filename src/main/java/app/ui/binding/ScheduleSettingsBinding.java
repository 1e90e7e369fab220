/*
 * Gives typed access to the schedule_settings layout. It holds two buttons, nine RightIconCheckBox
 * views, a RoundSeekbar, an IOSStyleSwitch, a NestedScrollView, several row containers and eleven
 * labels. inflate builds the tree from R.layout.schedule_settings and passes the root to bind,
 * which is the only caller of the constructor. bind looks up all 35 required children in a fixed
 * order and throws at the first one it cannot find. Several field names do not match the ids they
 * are read from, so the lookups in bind are the reference for which view each field holds.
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
import com.fenravel.thermoplus.custom.RightIconCheckBox;
import com.fenravel.thermoplus.custom.RoundSeekbar;

public final class ScheduleSettingsBinding {
  /**
   * Private. It is exposed through getRoot and is the root passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * checkBox1 to checkBox9 are read from check_box1 to check_box9, so for this group the field
   * number matches the id.
   */
  @NonNull
  public final RightIconCheckBox checkBox1;

  @NonNull
  public final RightIconCheckBox checkBox2;

  @NonNull
  public final RightIconCheckBox checkBox3;

  @NonNull
  public final RightIconCheckBox checkBox4;

  @NonNull
  public final RightIconCheckBox checkBox5;

  @NonNull
  public final RightIconCheckBox checkBox6;

  @NonNull
  public final RightIconCheckBox checkBox7;

  @NonNull
  public final RightIconCheckBox checkBox8;

  @NonNull
  public final RightIconCheckBox checkBox9;

  /**
   * Read from the id image_top, which PreferencesBinding stores as topImage.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Read from content_layout, not from a row_layout id, and typed as a LinearLayout.
   */
  @NonNull
  public final LinearLayout rowLayout1;

  /**
   * rowLayout2 and rowLayout3 use the ids row_layout2 and row_layout3. No row_layout1 id is looked
   * up here.
   */
  @NonNull
  public final LinearLayout rowLayout2;

  @NonNull
  public final LinearLayout rowLayout3;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Read from section_layout, which must be a RelativeLayout in this layout, while
   * PreferencesBinding expects a LinearLayout for the same id.
   */
  @NonNull
  public final RelativeLayout rowLayout4;

  /**
   * rowLayout5 to rowLayout7 are read from row_layout5 to row_layout7.
   */
  @NonNull
  public final RelativeLayout rowLayout5;

  @NonNull
  public final RelativeLayout rowLayout6;

  @NonNull
  public final RelativeLayout rowLayout7;

  /**
   * The custom RoundSeekbar type is required. A view with this id of another class throws a
   * ClassCastException at lookup.
   */
  @NonNull
  public final RoundSeekbar seekBar;

  /**
   * Read from the id second_switch, the same id PreferencesBinding binds as secondSwitch.
   */
  @NonNull
  public final IOSStyleSwitch masterSwitch;

  @NonNull
  public final TextView labelText1;

  @NonNull
  public final TextView labelText2;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText4;

  @NonNull
  public final TextView labelText5;

  /**
   * labelText6 to labelText11 are read from label_text7 to label_text12. The id label_text6 is not
   * looked up in this class.
   */
  @NonNull
  public final TextView labelText6;

  @NonNull
  public final TextView labelText7;

  @NonNull
  public final TextView labelText8;

  @NonNull
  public final TextView labelText9;

  @NonNull
  public final TextView labelText10;

  @NonNull
  public final TextView labelText11;

  /**
   * Takes 36 views whose order must match the call in bind. Many neighbouring parameters share a
   * type, so a swapped pair would compile and silently bind the wrong view.
   */
  private ScheduleSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull RightIconCheckBox checkBox1, @NonNull RightIconCheckBox checkBox2,
      @NonNull RightIconCheckBox checkBox3, @NonNull RightIconCheckBox checkBox4,
      @NonNull RightIconCheckBox checkBox5, @NonNull RightIconCheckBox checkBox6,
      @NonNull RightIconCheckBox checkBox7, @NonNull RightIconCheckBox checkBox8,
      @NonNull RightIconCheckBox checkBox9, @NonNull ImageView iconImage,
      @NonNull LinearLayout rowLayout1, @NonNull LinearLayout rowLayout2,
      @NonNull LinearLayout rowLayout3, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull RelativeLayout rowLayout4, @NonNull RelativeLayout rowLayout5,
      @NonNull RelativeLayout rowLayout6, @NonNull RelativeLayout rowLayout7,
      @NonNull RoundSeekbar seekBar, @NonNull IOSStyleSwitch masterSwitch,
      @NonNull TextView labelText1, @NonNull TextView labelText2, @NonNull TextView labelText3,
      @NonNull TextView labelText4, @NonNull TextView labelText5, @NonNull TextView labelText6,
      @NonNull TextView labelText7, @NonNull TextView labelText8, @NonNull TextView labelText9,
      @NonNull TextView labelText10, @NonNull TextView labelText11) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.checkBox6 = checkBox6;
    this.checkBox7 = checkBox7;
    this.checkBox8 = checkBox8;
    this.checkBox9 = checkBox9;
    this.iconImage = iconImage;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.rowLayout6 = rowLayout6;
    this.rowLayout7 = rowLayout7;
    this.seekBar = seekBar;
    this.masterSwitch = masterSwitch;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.labelText7 = labelText7;
    this.labelText8 = labelText8;
    this.labelText9 = labelText9;
    this.labelText10 = labelText10;
    this.labelText11 = labelText11;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.schedule_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if every check box is found but image_top is missing, id is R.id.image_top when
    // the block is left and the throw names image_top.
    missingId: {
      id = R.id.btn_left;
      // Each lookup result is cast to the local's declared type, so a view found under the right
      // id but of the wrong class throws a ClassCastException rather than the missing-view error.
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The check boxes are looked up in numeric order, so when several are absent the
      // lowest-numbered one is reported.
      id = R.id.check_box1;
      RightIconCheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.check_box2;
      RightIconCheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.check_box3;
      RightIconCheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.check_box4;
      RightIconCheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.check_box5;
      RightIconCheckBox checkBox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = R.id.check_box6;
      RightIconCheckBox checkBox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox6 == null) {
        break missingId;
      }

      id = R.id.check_box7;
      RightIconCheckBox checkBox7 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox7 == null) {
        break missingId;
      }

      id = R.id.check_box8;
      RightIconCheckBox checkBox8 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox8 == null) {
        break missingId;
      }

      id = R.id.check_box9;
      RightIconCheckBox checkBox9 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox9 == null) {
        break missingId;
      }

      // The image is taken from image_top.
      id = R.id.image_top;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // content_layout fills rowLayout1 here. A layout without content_layout fails even if it has
      // a row_layout1 view.
      id = R.id.content_layout;
      LinearLayout rowLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = R.id.row_layout2;
      LinearLayout rowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = R.id.row_layout3;
      LinearLayout rowLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // section_layout fills rowLayout4 and must be a RelativeLayout for the assignment to
      // succeed.
      id = R.id.section_layout;
      RelativeLayout rowLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout4 == null) {
        break missingId;
      }

      id = R.id.row_layout5;
      RelativeLayout rowLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout5 == null) {
        break missingId;
      }

      id = R.id.row_layout6;
      RelativeLayout rowLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout6 == null) {
        break missingId;
      }

      id = R.id.row_layout7;
      RelativeLayout rowLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout7 == null) {
        break missingId;
      }

      // The seek bar comes after all the row containers, so a missing seek_bar is reported only
      // once those are present.
      id = R.id.seek_bar;
      RoundSeekbar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // second_switch is the only switch looked up, and first_switch is not required.
      id = R.id.second_switch;
      IOSStyleSwitch masterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (masterSwitch == null) {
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

      id = R.id.label_text5;
      TextView labelText5 = ViewBindings.findChildViewById(rootView, id);
      if (labelText5 == null) {
        break missingId;
      }

      // Between labelText5 and labelText6 the ids skip from label_text5 to label_text7. After
      // that, each label id is one higher than its field number.
      id = R.id.label_text7;
      TextView labelText6 = ViewBindings.findChildViewById(rootView, id);
      if (labelText6 == null) {
        break missingId;
      }

      id = R.id.label_text8;
      TextView labelText7 = ViewBindings.findChildViewById(rootView, id);
      if (labelText7 == null) {
        break missingId;
      }

      id = R.id.label_text9;
      TextView labelText8 = ViewBindings.findChildViewById(rootView, id);
      if (labelText8 == null) {
        break missingId;
      }

      id = R.id.label_text10;
      TextView labelText9 = ViewBindings.findChildViewById(rootView, id);
      if (labelText9 == null) {
        break missingId;
      }

      id = R.id.label_text11;
      TextView labelText10 = ViewBindings.findChildViewById(rootView, id);
      if (labelText10 == null) {
        break missingId;
      }

      id = R.id.label_text12;
      TextView labelText11 = ViewBindings.findChildViewById(rootView, id);
      if (labelText11 == null) {
        break missingId;
      }

      // The root is cast only after all 35 lookups pass. A non-ConstraintLayout root throws a
      // ClassCastException here.
      return new ScheduleSettingsBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8,
          checkBox9, iconImage, rowLayout1, rowLayout2, rowLayout3, scrollView, titleText,
          subtitleText, rowLayout4, rowLayout5, rowLayout6, rowLayout7, seekBar, masterSwitch,
          labelText1, labelText2, labelText3, labelText4, labelText5, labelText6, labelText7,
          labelText8, labelText9, labelText10, labelText11);
    }
    // The error names just the first failing id in lookup order. A layout missing several views
    // needs repeated runs to reveal each one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
