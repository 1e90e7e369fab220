package app.res;

/**
 * Generated resource IDs can change when resources change, so don't persist this value.
 */
public abstract class ResourceIds {
    // Android resource ID
    public static final int defaultIconResId = 2131230851;
}
