// Stand-in for B4A's Colors keyword.
package anywheresoftware.b4a.keywords.constants;

/**
 * Only six of B4A's colour constants.
 */
public class Colors {
    public static final int Black = 0xFF000000;
    public static final int White = 0xFFFFFFFF;
    public static final int Blue = 0xFF0000FF;
    public static final int Gray = 0xFF888888;
    public static final int DarkGray = 0xFF444444;
    public static final int LightGray = 0xFFCCCCCC;
}
