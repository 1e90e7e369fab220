/*
 * Two fixed style resource ids, labeled start and end.
 */
package res.ids;

public abstract class StyleIds {
    public static final int STYLE_START = 0x7F120470;
    public static final int STYLE_END = 0x7F120473;
}
