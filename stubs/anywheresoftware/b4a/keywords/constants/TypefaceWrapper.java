// Stand-in for B4A's Typeface type. B4A's icon fonts (FontAwesome, Material Icons) are not shipped
// here; they map to the platform's default typeface, so every given font call stays.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
    public static final Typeface SANS_SERIF = Typeface.SANS_SERIF;

    public static Typeface getFONTAWESOME() {
        return Typeface.DEFAULT;
    }

    public static Typeface getMATERIALICONS() {
        return Typeface.DEFAULT;
    }

    public static Typeface CreateNew(Typeface typeface, int style) {
        return Typeface.create(typeface, style);
    }
}
