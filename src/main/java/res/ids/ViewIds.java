/*
 * Two fixed view id values, labeled start and end.
 */
package res.ids;

public abstract class ViewIds {
	public static final int ID_START = 0x7F0A00B2;
	public static final int ID_END = 0x7F0A0203;
}
