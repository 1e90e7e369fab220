/*
 * Shared, stateless interpolation helpers: five ready-made Android time interpolators created once
 * when the class loads, plus float and int linear interpolation and a clamped range mapping built
 * on lerp.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;

public abstract class Interpolators {
    public static final TimeInterpolator linearInterpolator;
    public static final TimeInterpolator anticipateInterpolator;
    public static final TimeInterpolator overshootInterpolator;
    public static final TimeInterpolator bounceInterpolator;
    public static final TimeInterpolator decelerateInterpolator;

    static {
        linearInterpolator = new LinearInterpolator();
        anticipateInterpolator = new AnticipateInterpolator();
        overshootInterpolator = new OvershootInterpolator();
        bounceInterpolator = new BounceInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
    }

    /**
     * Fractions outside 0..1 extrapolate, e.g. lerp(10, 20, 0.25) = 12.5 and lerp(10, 20, 1.5) =
     * 25.
     */
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    // maps fraction from [startFraction, endFraction] onto [start, end], clamped at both ends
    public static float interpolateClamped(float start, float end, float startFraction, float endFraction, float fraction) {
        // Example: start 0, end 100, fractions 0.2..0.6 and fraction 0.4 give lerp(0, 100, 0.5) =
        // 50; when startFraction equals endFraction one of the first two tests always matches, so
        // the division is never reached.
        return fraction <= startFraction ? start : (endFraction <= fraction ? end : lerp(start, end, (fraction - startFraction) / (endFraction - startFraction)));
    }

    public static int lerpInt(int start, int end, float fraction) {
        // Only the offset is rounded, e.g. lerpInt(0, 3, 0.5) = 0 + round(1.5) = 2.
        return start + Math.round(fraction * (float)(end - start));
    }
}
