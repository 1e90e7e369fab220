/*
 * Two fixed attribute resource ids, labeled start and end.
 */
package res.ids;

public abstract class AttrIds {
    public static final int ATTR_START = 0x7F010031;
    public static final int ATTR_END = 0x7F010032;
}
