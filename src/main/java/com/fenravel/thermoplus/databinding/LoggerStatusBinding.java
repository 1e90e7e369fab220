/*
 * Inflates the logger_status layout and keeps a typed reference to each of its required child
 * views, so screens read fields instead of calling findViewById. Control runs from inflate to bind
 * to the private constructor. inflate builds the view tree, and bind looks up every ID beneath the
 * root, calling the constructor only after all of them are found. As a result every public field
 * of an existing instance is non-null. The root must be a ConstraintLayout, which getRoot hands
 * back for setContentView or for adding to a container.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/**
 * All fields are final and set once in the constructor, so the references cannot be swapped after
 * bind returns; the views they point to stay fully mutable.
 */
public final class LoggerStatusBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.btBack; like every public field below, it is assigned exactly once and is
   * never null on a built instance.
   */
  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final Button btBottom;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivLogging;

  /**
   * Bound from R.id.iv_next6, not ivNext6: the field name drops the underscore, so search the
   * layout XML for iv_next6 when changing it.
   */
  @NonNull
  public final ImageView ivNext6;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout llExtra;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout rlExtraHumidityThreshold;

  @NonNull
  public final RelativeLayout rlExtraTempThreshold;

  @NonNull
  public final RelativeLayout rlHumidityThreshold;

  @NonNull
  public final RelativeLayout rlSync;

  @NonNull
  public final RelativeLayout rlTempThreshold;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView tvExtraHumidityThreshold;

  @NonNull
  public final TextView tvExtraTempThreshold;

  @NonNull
  public final TextView tvExtraThresholdTitle;

  @NonNull
  public final TextView tvHumidityThreshold;

  @NonNull
  public final TextView tvLoggerDurationMax;

  @NonNull
  public final TextView tvLoggerInterval;

  @NonNull
  public final TextView tvLoggerStart;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTempThreshold;

  @NonNull
  public final TextView tvThresholdTitle;

  /**
   * Typed as plain View, so only View methods such as setVisibility apply without a cast.
   */
  @NonNull
  public final View vExtraLine;

  @NonNull
  public final View vExtraLine1;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Private so that bind is the only way to build an instance, which keeps the all-views-found
   * rule; the parameter order must match the argument list passed in bind.
   */
  private LoggerStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btBack,
      @NonNull Button btBottom, @NonNull ImageView imageView6, @NonNull ImageView ivLogging,
      @NonNull ImageView ivNext6, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout llExtra, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout rlExtraHumidityThreshold,
      @NonNull RelativeLayout rlExtraTempThreshold, @NonNull RelativeLayout rlHumidityThreshold,
      @NonNull RelativeLayout rlSync, @NonNull RelativeLayout rlTempThreshold,
      @NonNull TextView textView15, @NonNull TextView textView17, @NonNull TextView textView18,
      @NonNull TextView textView19, @NonNull TextView tvExtraHumidityThreshold,
      @NonNull TextView tvExtraTempThreshold, @NonNull TextView tvExtraThresholdTitle,
      @NonNull TextView tvHumidityThreshold, @NonNull TextView tvLoggerDurationMax,
      @NonNull TextView tvLoggerInterval, @NonNull TextView tvLoggerStart,
      @NonNull TextView tvProgress, @NonNull TextView tvTempThreshold,
      @NonNull TextView tvThresholdTitle, @NonNull View vExtraLine, @NonNull View vExtraLine1,
      @NonNull View vLine, @NonNull View vLine2) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, not from this
    // constructor.
    this.rootView = rootView;
    this.btBack = btBack;
    this.btBottom = btBottom;
    this.imageView6 = imageView6;
    this.ivLogging = ivLogging;
    this.ivNext6 = ivNext6;
    this.linearLayout6 = linearLayout6;
    this.llExtra = llExtra;
    this.nestedScrollView = nestedScrollView;
    this.relativeLayout3 = relativeLayout3;
    this.rlExtraHumidityThreshold = rlExtraHumidityThreshold;
    this.rlExtraTempThreshold = rlExtraTempThreshold;
    this.rlHumidityThreshold = rlHumidityThreshold;
    this.rlSync = rlSync;
    this.rlTempThreshold = rlTempThreshold;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.tvExtraHumidityThreshold = tvExtraHumidityThreshold;
    this.tvExtraTempThreshold = tvExtraTempThreshold;
    this.tvExtraThresholdTitle = tvExtraThresholdTitle;
    this.tvHumidityThreshold = tvHumidityThreshold;
    this.tvLoggerDurationMax = tvLoggerDurationMax;
    this.tvLoggerInterval = tvLoggerInterval;
    this.tvLoggerStart = tvLoggerStart;
    this.tvProgress = tvProgress;
    this.tvTempThreshold = tvTempThreshold;
    this.tvThresholdTitle = tvThresholdTitle;
    this.vExtraLine = vExtraLine;
    this.vExtraLine1 = vExtraLine1;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  /**
   * Overrides the ViewBinding method with the narrower ConstraintLayout return type, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container; the caller attaches
   * it later.
   */
  @NonNull
  public static LoggerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static LoggerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching and makes it return the layout root rather than
    // parent; parent is still used to build the root's layout params, so bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.logger_status, parent, false);
    // The inflated root is added with the layout params built from parent in the call above.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if the inflated layout lacks any required ID.
    return bind(root);
  }

  /**
   * Can also wrap a view inflated elsewhere, for example by a fragment or adapter, as long as it
   * is the layout's root; a root that is not a ConstraintLayout fails at the cast with
   * ClassCastException.
   */
  @NonNull
  public static LoggerStatusBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in an exception naming its ID.
    int id;
    // A break out of this labeled block skips the return and lands on the error code, with id
    // still holding the ID whose lookup failed.
    missingId: {
      // id is set before each lookup so that, on a break, it names the view just missed; if btBack
      // and btBottom are found but imageView6 is not, id equals R.id.imageView6 when the error is
      // built.
      id = R.id.btBack;
      // ViewBindings.findChildViewById searches the views beneath the root, not the root itself,
      // and returns null when nothing matches, which the check below turns into a break.
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields; reordering them only changes which ID is
      // reported when several are missing.
      id = R.id.btBottom;
      Button btBottom = ViewBindings.findChildViewById(rootView, id);
      if (btBottom == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.ivLogging;
      ImageView ivLogging = ViewBindings.findChildViewById(rootView, id);
      if (ivLogging == null) {
        break missingId;
      }

      id = R.id.iv_next6;
      ImageView ivNext6 = ViewBindings.findChildViewById(rootView, id);
      if (ivNext6 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.llExtra;
      LinearLayout llExtra = ViewBindings.findChildViewById(rootView, id);
      if (llExtra == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.rlExtraHumidityThreshold;
      RelativeLayout rlExtraHumidityThreshold = ViewBindings.findChildViewById(rootView, id);
      if (rlExtraHumidityThreshold == null) {
        break missingId;
      }

      id = R.id.rlExtraTempThreshold;
      RelativeLayout rlExtraTempThreshold = ViewBindings.findChildViewById(rootView, id);
      if (rlExtraTempThreshold == null) {
        break missingId;
      }

      id = R.id.rlHumidityThreshold;
      RelativeLayout rlHumidityThreshold = ViewBindings.findChildViewById(rootView, id);
      if (rlHumidityThreshold == null) {
        break missingId;
      }

      id = R.id.rlSync;
      RelativeLayout rlSync = ViewBindings.findChildViewById(rootView, id);
      if (rlSync == null) {
        break missingId;
      }

      id = R.id.rlTempThreshold;
      RelativeLayout rlTempThreshold = ViewBindings.findChildViewById(rootView, id);
      if (rlTempThreshold == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.tvExtraHumidityThreshold;
      TextView tvExtraHumidityThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraHumidityThreshold == null) {
        break missingId;
      }

      id = R.id.tvExtraTempThreshold;
      TextView tvExtraTempThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraTempThreshold == null) {
        break missingId;
      }

      id = R.id.tvExtraThresholdTitle;
      TextView tvExtraThresholdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraThresholdTitle == null) {
        break missingId;
      }

      id = R.id.tvHumidityThreshold;
      TextView tvHumidityThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityThreshold == null) {
        break missingId;
      }

      id = R.id.tvLoggerDurationMax;
      TextView tvLoggerDurationMax = ViewBindings.findChildViewById(rootView, id);
      if (tvLoggerDurationMax == null) {
        break missingId;
      }

      id = R.id.tvLoggerInterval;
      TextView tvLoggerInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvLoggerInterval == null) {
        break missingId;
      }

      id = R.id.tvLoggerStart;
      TextView tvLoggerStart = ViewBindings.findChildViewById(rootView, id);
      if (tvLoggerStart == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTempThreshold;
      TextView tvTempThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvTempThreshold == null) {
        break missingId;
      }

      id = R.id.tvThresholdTitle;
      TextView tvThresholdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThresholdTitle == null) {
        break missingId;
      }

      id = R.id.vExtraLine;
      View vExtraLine = ViewBindings.findChildViewById(rootView, id);
      if (vExtraLine == null) {
        break missingId;
      }

      id = R.id.vExtraLine1;
      View vExtraLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vExtraLine1 == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeed; the cast assumes the root is a ConstraintLayout.
      return new LoggerStatusBinding((ConstraintLayout) rootView, btBack, btBottom, imageView6,
          ivLogging, ivNext6, linearLayout6, llExtra, nestedScrollView, relativeLayout3,
          rlExtraHumidityThreshold, rlExtraTempThreshold, rlHumidityThreshold, rlSync,
          rlTempThreshold, textView15, textView17, textView18, textView19, tvExtraHumidityThreshold,
          tvExtraTempThreshold, tvExtraThresholdTitle, tvHumidityThreshold, tvLoggerDurationMax,
          tvLoggerInterval, tvLoggerStart, tvProgress, tvTempThreshold, tvThresholdTitle,
          vExtraLine, vExtraLine1, vLine, vLine2);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry, so a
    // missing tvProgress yields a message ending in id/tvProgress; only the first missing view in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so no caller ever receives a
    // partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
