/*
 * Fixed layout ids; PickerConfig chooses between the two typed ones.
 */
package res.ids;

public abstract class LayoutIds {
	public static final int LAYOUT_DEFAULT = 0x7f0d006e;
	public static final int LAYOUT_TYPE_ONE = 0x7f0d00bb;
	public static final int LAYOUT_TYPE_TWO = 0x7f0d00bc;
}
