/*
 * Static helpers that turn theme attributes into colors. Each method first resolves an attribute
 * through ThemeAttrs and then reads the TypedValue: a nonzero resourceId is looked up as a color
 * resource, and otherwise the raw data is used as a color int. Methods ending in OrNull give null
 * when the attribute does not resolve, and the fallback variants then use the supplied default.
 * Two methods adjust an overlay's alpha and combine it with a base color.
 */
package theme.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import attrs.ThemeAttrs;

public abstract class ThemeColors {
  /**
   * The new alpha is the current alpha times the given alpha, divided by 255 with integer
   * division. For example, an input alpha of 128 with alpha 128 gives 64.
   */
  public static int setAlpha(int argb, int alpha) {
    // a_2.k receives the original color and the scaled alpha.
    return androidx.core.graphics.a_2.k(argb, (Color.alpha(argb) * alpha) / 255);
  }

  @ColorInt
  public static int getThemeColor(@NonNull Context context, @AttrRes int attr,
      @ColorInt int fallback) {
    Integer color = getThemeColorOrNull(context, attr);
    return color != null ? color : fallback;
  }

  @ColorInt
  public static int getThemeColorByName(@NonNull Context context, @AttrRes int mainAttr,
      @NonNull String subAttrName) {
    TypedValue v = ThemeAttrs.resolveRequired(context, mainAttr, subAttrName);
    return resolveColorValue(context, v);
  }

  @ColorInt
  public static int getViewThemeColor(@NonNull View view, @AttrRes int attr) {
    TypedValue v = ThemeAttrs.resolveRequired(view, attr);
    return resolveColorValue(view.getContext(), v);
  }

  @ColorInt
  public static int getViewThemeColorOrDefault(@NonNull View view, @AttrRes int attr,
      @ColorInt int fallback) {
    Integer color = getThemeColorOrNull(view.getContext(), attr);
    return color != null ? color : fallback;
  }

  @Nullable
  public static Integer getThemeColorOrNull(@NonNull Context context, @AttrRes int attr) {
    TypedValue value = ThemeAttrs.resolve(context, attr);
    if (value == null) {
      return null;
    }
    return resolveColorValue(context, value);
  }

  @Nullable
  public static ColorStateList getThemeColorStateList(@NonNull Context context, @AttrRes int attr,
      @Nullable ColorStateList fallback) {
    TypedValue value = ThemeAttrs.resolve(context, attr);
    ColorStateList color = value != null ? resolveColorStateList(context, value) : null;
    return color != null ? color : fallback;
  }

  @Nullable
  public static ColorStateList getColorStateListOrNull(@NonNull Context context, @AttrRes int attr) {
    TypedValue value = ThemeAttrs.resolve(context, attr);
    if (value == null) {
      return null;
    }
    int resId = value.resourceId;
    if (resId != 0) {
      return androidx.core.content.a_2.c(context, resId);
    }
    return value.data != 0 ? ColorStateList.valueOf(value.data) : null;
  }

  public static boolean isLightColor(@ColorInt int color) {
    // A fully transparent color (0) is never treated as light, whatever a_2.d returns for it.
    return color != Color.TRANSPARENT && androidx.core.graphics.a_2.d(color) > 0.5;
  }

  @ColorInt
  public static int blendOver(@ColorInt int source, @ColorInt int overlay) {
    // The overlay is passed to a_2.g first and the source second.
    return androidx.core.graphics.a_2.g(overlay, source);
  }

  @ColorInt
  public static int blendColorWithAlpha(
      @ColorInt int base, @ColorInt int overlay, float alphaFactor) {
    // The overlay's alpha is scaled by alphaFactor and rounded. For example, alpha 200 with a
    // factor of 0.5 becomes 100, and a factor of 0 gives alpha 0.
    int adjustedOverlay =
        androidx.core.graphics.a_2.k(overlay, Math.round(Color.alpha(overlay) * alphaFactor));
    return blendOver(base, adjustedOverlay);
  }

  @ColorInt
  public static int blendViewColors(@NonNull View view, @AttrRes int backgroundColorAttr,
      @AttrRes int overlayColorAttr, float alphaFactor) {
    // Both attributes go through resolveRequired, so the view's own theme supplies the two colors.
    int background = getViewThemeColor(view, backgroundColorAttr);
    int overlay = getViewThemeColor(view, overlayColorAttr);
    return blendColorWithAlpha(background, overlay, alphaFactor);
  }

  @ColorInt
  private static int resolveColorValue(@NonNull Context context, @NonNull TypedValue v) {
    if (v.resourceId != 0) { // color resource
      return androidx.core.content.a_2.b(context, v.resourceId);
    } else { // color int
      return v.data;
    }
  }

  @NonNull
  private static ColorStateList resolveColorStateList(@NonNull Context context, @NonNull TypedValue v) {
    if (v.resourceId != 0) { // color resource
      return androidx.core.content.a_2.c(context, v.resourceId);
    } else { // color int
      return ColorStateList.valueOf(v.data);
    }
  }
}
