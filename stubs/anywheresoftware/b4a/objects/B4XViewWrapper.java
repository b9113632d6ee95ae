// Stand-in for B4A's B4XView (XUI library): one type over any view, with the members this project
// calls, and XUI's fonts and panels.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

/**
 * Casts the wrapped object to View, ViewGroup or TextView per call, so a call that needs a text
 * view or a panel throws on other views, and hands size, layout and tag to a new
 * ConcreteViewWrapper over the same object each time.
 */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private ConcreteViewWrapper view() {
        ConcreteViewWrapper v = new ConcreteViewWrapper();
        v.setObject(getObject());
        return v;
    }

    public int getWidth() {
        return view().getWidth();
    }

    public int getHeight() {
        return view().getHeight();
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        view().SetLayoutAnimated(duration, left, top, width, height);
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    public void setColor(int color) {
        ((View) getObject()).setBackground(new ColorDrawable(color));
    }

    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setStroke(borderWidth, borderColor);
        g.setCornerRadius(cornerRadius);
        ((View) getObject()).setBackground(g);
    }

    public void AddView(View child, int left, int top, int width, int height) {
        ((ViewGroup) getObject()).addView(child, new BALayout.LayoutParams(left, top, width, height));
    }

    /** Vertical: TOP, CENTER or BOTTOM; horizontal: LEFT, CENTER or RIGHT. */
    public void SetTextAlignment(String vertical, String horizontal) {
        int v = vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        int h = horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((TextView) getObject()).setGravity(v | h);
    }

    public void setFont(B4XFont font) {
        ((TextView) getObject()).setTypeface(font.typeface);
        setTextSize(font.size);
    }

    public float getTextSize() {
        TextView tv = (TextView) getObject();
        return tv.getTextSize() / tv.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextSize(float size) {
        ((TextView) getObject()).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public static class B4XFont {
        public final Typeface typeface;
        public final float size;

        public B4XFont(Typeface typeface, float size) {
            this.typeface = typeface;
            this.size = size;
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public static class XUI {
        public B4XFont CreateFont(Typeface typeface, float size) {
            return new B4XFont(typeface, size);
        }

        public B4XFont CreateFontAwesome(float size) {
            return new B4XFont(TypefaceWrapper.getFONTAWESOME(), size);
        }

        public B4XFont CreateMaterialIcons(float size) {
            return new B4XFont(TypefaceWrapper.getMATERIALICONS(), size);
        }

        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            B4XViewWrapper v = new B4XViewWrapper();
            v.setObject(p.getObject());
            return v;
        }

        public boolean SubExists(BA ba, Object component, String sub, int numberOfArguments) {
            return Common.SubExists(ba, component, sub);
        }
    }
}
