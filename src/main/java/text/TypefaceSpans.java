package text;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

/**
 * Creates a span that draws its text with the given typeface (the TypefaceSpan(Typeface)
 * constructor exists from API 28; callers check the SDK level first).
 */
public final class TypefaceSpans {

    private TypefaceSpans() {
    }

    public static TypefaceSpan create(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
