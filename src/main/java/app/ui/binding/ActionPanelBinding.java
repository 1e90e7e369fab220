/*
 * Gives typed access to the views of the action_panel layout. The inflate overloads build the view
 * tree and hand its root to bind, and bind is the only place the constructor is called. bind looks
 * up each required child in a fixed order, so a returned instance never holds a null view. If a
 * child is missing, bind throws and names the first missing id. The root must be a
 * ConstraintLayout, and the value_block child is wrapped in its own ValueBlockBinding rather than
 * stored as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class ActionPanelBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the value_block child, so its fields reach views inside that
   * block.
   */
  @NonNull
  public final ValueBlockBinding headerBinding;

  @NonNull
  public final RelativeLayout rowLayout1;

  /**
   * Looked up by the id row_layout4, so the field name and the id differ.
   */
  @NonNull
  public final RelativeLayout rowLayout2;

  @NonNull
  public final Button primaryButton;

  /**
   * Looked up by the id label_text6 and must be a Button in the layout.
   */
  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView secondIcon;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ActionPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValueBlockBinding headerBinding, @NonNull RelativeLayout rowLayout1,
      @NonNull RelativeLayout rowLayout2, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageView iconImage, @NonNull ImageView secondIcon) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.secondIcon = secondIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a given parent supply layout params without the inflater attaching the
    // view. Attaching is done just below, so both paths end in bind. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.action_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if value_block and row_layout1 are found but row_layout4 is not, id still holds
    // R.id.row_layout4 when control skips the return and reaches the throw below.
    missingId: {
      id = R.id.value_block;
      View valueBlock = ViewBindings.findChildViewById(rootView, id);
      if (valueBlock == null) {
        break missingId;
      }
      // The nested binding is created before the later lookups run, so it is built even when a
      // later view turns out to be missing.
      ValueBlockBinding headerBinding = ValueBlockBinding.bind(valueBlock);

      id = R.id.row_layout1;
      RelativeLayout rowLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = R.id.row_layout4;
      RelativeLayout rowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.label_text6;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.panel_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.panel_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes. A root of another type throws a
      // ClassCastException here instead of the missing-view error.
      return new ActionPanelBinding((ConstraintLayout) rootView, headerBinding, rowLayout1,
          rowLayout2, primaryButton, secondaryButton, titleText, subtitleText, iconImage,
          secondIcon);
    }
    // getResourceName returns the package:type/entry form, so the message names the id instead of
    // its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
