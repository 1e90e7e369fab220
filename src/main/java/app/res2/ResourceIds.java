/*
 * Holds one integer resource id constant, assigned in a static initializer.
 */
package app.res2;

public abstract class ResourceIds {
    public static final int resourceId;
    static {
        resourceId = 0x7F0B0033;
    }
}
