// Stand-in for B4A's Regex keyword.
package anywheresoftware.b4a.keywords;

public class Regex {
    /** B4A's Split: like Java's, but an empty text gives no items. */
    public static String[] Split(String pattern, String text) {
        return text.length() == 0 ? new String[0] : text.split(pattern);
    }
}
