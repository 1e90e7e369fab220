package app.resources;

import com.fenravel.thermoplus.R;

/**
 * Attribute sets of the app's own views.
 */
public final class StyleableAttrs {

    /** ShapeImageView attributes; index 6 is the corner radius. */
    public static final int[] roundedImageAttrs = R.styleable.ShapeImageView;

    private StyleableAttrs() {
    }
}
