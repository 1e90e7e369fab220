/*
 * Gives typed, final access to the views of one fixed layout resource. Either inflate overload
 * inflates that layout and passes its root to bind. bind resolves twenty-four child views by
 * resource id, one after another. It constructs the holder only if none of them is missing.
 * Otherwise it throws a NullPointerException that carries the resource name of the first id not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.custom.ScrollCompatWheelView;

public final class WheelPickerBinding2 {
  /**
   * Refers to the view that bind received, which is returned by getRoot and is the ancestor of
   * every public field here.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final CheckBox checkBox3;

  @NonNull
  public final CheckBox checkBox4;

  @NonNull
  public final CheckBox checkBox5;

  /**
   * The wheel fields use an app-specific view class, so the layout must declare that exact class
   * under each matching id or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScrollCompatWheelView wheelView1;

  @NonNull
  public final ScrollCompatWheelView wheelView2;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ScrollCompatWheelView wheelView3;

  @NonNull
  public final ScrollCompatWheelView wheelView4;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final ScrollCompatWheelView wheelView5;

  @NonNull
  public final CheckBox checkBox6;

  @NonNull
  public final CheckBox checkBox7;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ScrollCompatWheelView wheelView6;

  /**
   * Only bind calls this, after confirming that all twenty-four children exist; the twenty-five
   * parameters are stored unchanged in the fields of the same names.
   */
  private WheelPickerBinding2(@NonNull ConstraintLayout rootLayout, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2,
      @NonNull CheckBox checkBox3, @NonNull CheckBox checkBox4, @NonNull CheckBox checkBox5,
      @NonNull ScrollCompatWheelView wheelView1, @NonNull ScrollCompatWheelView wheelView2,
      @NonNull LinearLayout linearLayout1, @NonNull ScrollCompatWheelView wheelView3,
      @NonNull ScrollCompatWheelView wheelView4, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3,
      @NonNull RelativeLayout relativeLayout4, @NonNull RelativeLayout relativeLayout5,
      @NonNull RelativeLayout relativeLayout6, @NonNull ScrollCompatWheelView wheelView5,
      @NonNull CheckBox checkBox6, @NonNull CheckBox checkBox7, @NonNull TextView textView1,
      @NonNull LinearLayout linearLayout2, @NonNull ScrollCompatWheelView wheelView6) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.wheelView1 = wheelView1;
    this.wheelView2 = wheelView2;
    this.linearLayout1 = linearLayout1;
    this.wheelView3 = wheelView3;
    this.wheelView4 = wheelView4;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.relativeLayout4 = relativeLayout4;
    this.relativeLayout5 = relativeLayout5;
    this.relativeLayout6 = relativeLayout6;
    this.wheelView5 = wheelView5;
    this.checkBox6 = checkBox6;
    this.checkBox7 = checkBox7;
    this.textView1 = textView1;
    this.linearLayout2 = linearLayout2;
    this.wheelView6 = wheelView6;
  }

  /**
   * The caller adds this view to a hierarchy itself unless inflate attached it to a parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WheelPickerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent, so the root is neither attached nor
    // given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelPickerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent so that the returned view is the layout's root;
    // the parent is used only to create its layout parameters.
    View root = inflater.inflate(2131558461, parent, false);
    // A true flag with a null parent fails on this addView call, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child is detected only here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view tree that contains the expected ids; the root itself is cast to
   * ConstraintLayout and is not searched for any of the ids.
   */
  @NonNull
  public static WheelPickerBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed null check breaks out of this block to the reporting code, and because id is
    // assigned before each lookup it always names the view that was absent.
    missingId: {
      // The search covers only rootView's descendants; the generic return type means a view of the
      // wrong class under this id raises ClassCastException at this assignment.
      id = 2131361900;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131361905;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // With checkBox1 and checkBox2 both absent, the first break leaves id at 2131361917, so only
      // that id appears in the message.
      id = 2131361917;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = 2131361918;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = 2131361919;
      CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = 2131361920;
      CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = 2131361921;
      CheckBox checkBox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = 2131361983;
      ScrollCompatWheelView wheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (wheelView1 == null) {
        break missingId;
      }

      id = 2131362084;
      ScrollCompatWheelView wheelView2 = ViewBindings.findChildViewById(rootView, id);
      if (wheelView2 == null) {
        break missingId;
      }

      id = 2131362167;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131362219;
      ScrollCompatWheelView wheelView3 = ViewBindings.findChildViewById(rootView, id);
      if (wheelView3 == null) {
        break missingId;
      }

      id = 2131362224;
      ScrollCompatWheelView wheelView4 = ViewBindings.findChildViewById(rootView, id);
      if (wheelView4 == null) {
        break missingId;
      }

      id = 2131362346;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = 2131362393;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = 2131362394;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = 2131362395;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = 2131362396;
      RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = 2131362397;
      RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = 2131362436;
      ScrollCompatWheelView wheelView5 = ViewBindings.findChildViewById(rootView, id);
      if (wheelView5 == null) {
        break missingId;
      }

      id = 2131362491;
      CheckBox checkBox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox6 == null) {
        break missingId;
      }

      id = 2131362493;
      CheckBox checkBox7 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox7 == null) {
        break missingId;
      }

      id = 2131362521;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131362560;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131362733;
      ScrollCompatWheelView wheelView6 = ViewBindings.findChildViewById(rootView, id);
      if (wheelView6 == null) {
        break missingId;
      }

      // Every local is non-null here because each lookup had to pass its null check to reach this
      // line; rootView is cast to ConstraintLayout, which fails if the layout's root is another
      // ViewGroup.
      return new WheelPickerBinding2((ConstraintLayout) rootView, firstButton, secondButton,
          checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, wheelView1, wheelView2,
          linearLayout1, wheelView3, wheelView4, relativeLayout1, relativeLayout2, relativeLayout3,
          relativeLayout4, relativeLayout5, relativeLayout6, wheelView5, checkBox6, checkBox7,
          textView1, linearLayout2, wheelView6);
    }
    // The reported name comes from rootView's resources; an id that those resources do not define
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here ensures bind never returns a holder with unset view references.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
