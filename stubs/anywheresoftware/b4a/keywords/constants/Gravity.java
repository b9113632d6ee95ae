// Stand-in for B4A's Gravity keyword: Android's gravity constants.
package anywheresoftware.b4a.keywords.constants;

/**
 * Five of B4A's gravity constants, Android's values.
 */
public class Gravity {
    public static final int FILL = android.view.Gravity.FILL;
    public static final int CENTER = android.view.Gravity.CENTER;
    public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
    public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
    public static final int LEFT = android.view.Gravity.LEFT;
}
