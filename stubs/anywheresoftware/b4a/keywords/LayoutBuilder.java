// Stand-in for B4A's layout loader. B4A loads a layout from its designer file; here a layout is
// assets/<name>.json, a list of views (name, type, parent, left/top/width/height in dip, text,
// textSize, color, textColor, visible, image, and for a custom view its props). The loader builds the views,
// creates each custom view, assigns each view to the loading module's field of the same name, and
// runs the layout's designer script: LS_general, then the variant that fits the screen.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CheckBoxWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Builds each JSON entry's view in list order, so a parent must come before its children, and
 * sizes it as dip times density. It then runs the designer scripts and afterwards calls
 * _base_resize where a custom view defines it and its base changed size. loadLayout sets
 * screenWidth and screenHeight, which isPortrait and scaleAll read, so those reflect the last
 * loaded layout.
 */
public class LayoutBuilder {
    private static double scaleRate = 0.3;
    /** The size of what the layout fills: 100%x and 100%y. */
    private static int screenWidth, screenHeight;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /** A view whose text size a designer script sets. */
    public interface DesignerTextSizeMethod {
        void setTextSize(float size);
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    /** The screen's diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = metrics();
        return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
    }

    public static boolean isPortrait() {
        return screenHeight >= screenWidth;
    }

    /**
     * B4A's AutoScaleAll: every view's left, top, width, height and text size times
     * 1 + rate * ((100%x + 100%y) / (320dip + 430dip) - 1).
     */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        double scale = 1 + scaleRate * ((screenWidth + screenHeight) / (750 * metrics().density) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            w.SetLayoutAnimated(0, (int) (w.getLeft() * scale), (int) (w.getTop() * scale), (int) (w.getWidth() * scale), (int) (w.getHeight() * scale));
            if (w instanceof TextViewWrapper)
                ((TextViewWrapper<?>) w).setTextSize((float) (((TextViewWrapper<?>) w).getTextSize() * scale));
        }
    }

    public static LayoutValues loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
        JSONArray list = new JSONArray(File.ReadString(File.getDirAssets(), name.toLowerCase() + ".json"));
        float density = metrics().density;
        Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        Class<?> moduleClass = module != null ? module.getClass() : Class.forName(ba.className);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        LinkedHashMap<Object, Object[]> customViews = new LinkedHashMap<Object, Object[]>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject j = list.getJSONObject(i);
            String viewName = j.getString("name").toLowerCase();
            String type = j.getString("type");
            // Only six view types are known here; any other, custom views included, becomes a
            // panel, while B4A builds each designer type.
            ViewWrapper<?> vw = type.equals("Label") ? new LabelWrapper() : type.equals("Button") ? new ButtonWrapper()
                    : type.equals("ImageView") ? new ImageViewWrapper() : type.equals("ScrollView") ? new ScrollViewWrapper()
                    : type.equals("CheckBox") ? new CheckBoxWrapper() : type.equals("WebView") ? new WebViewWrapper() : new PanelWrapper();
            vw.Initialize(ba, viewName);
            View view = vw.getObject();
            String parentName = j.optString("parent", "").toLowerCase();
            ViewGroup p = parentName.length() == 0 ? parent : (ViewGroup) views.get(parentName).vw.getObject();
            p.addView(view, new BALayout.LayoutParams(Math.round(j.getInt("left") * density), Math.round(j.getInt("top") * density),
                    Math.round(j.getInt("width") * density), Math.round(j.getInt("height") * density)));
            if (j.has("color"))
                vw.setColor(j.getInt("color"));
            vw.setVisible(j.optBoolean("visible", true));
            if (vw instanceof TextViewWrapper) {
                TextViewWrapper<?> tv = (TextViewWrapper<?>) vw;
                tv.setText(j.optString("text", ""));
                tv.setTextSize((float) j.optDouble("textSize", 14));
                // Every text view is centred here, whereas B4A's designer keeps each view's own
                // alignment.
                tv.setGravity(android.view.Gravity.CENTER);
                if (j.has("textColor"))
                    tv.setTextColor(j.getInt("textColor"));
            }
            views.put(viewName, new ViewWrapperAndAnchor(vw));
            Object assigned = vw;
            if (j.has("image"))
                ((ImageViewWrapper) vw).setBitmap(Common.LoadBitmap(File.getDirAssets(), j.getString("image")).getObject());
            if (type.indexOf('.') >= 0) {
                Object custom = Class.forName(type).getDeclaredConstructor().newInstance();
                custom.getClass().getMethod("_initialize", BA.class, Object.class, String.class)
                        .invoke(custom, ba, module != null && ba.eventsTarget == null ? moduleClass : module, j.getString("name"));
                Map props = new Map();
                props.Initialize();
                JSONObject jp = j.optJSONObject("props");
                for (Iterator<String> keys = jp == null ? new JSONObject().keys() : jp.keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    props.Put(k, jp.get(k));
                }
                LabelWrapper lbl = new LabelWrapper();
                lbl.Initialize(ba, "");
                lbl.setText(j.optString("text", ""));
                custom.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(custom, view, lbl, props);
                customViews.put(custom, new Object[]{vw, vw.getWidth(), vw.getHeight()});
                assigned = custom;
            }
            assign(module, moduleClass, viewName, assigned);
        }
        screenWidth = width;
        screenHeight = height;
        LayoutValues lv = new LayoutValues();
        lv.Width = width;
        lv.Height = height;
        lv.Scale = density;
        runScript(moduleClass, name, "LS_general", ba, parent, lv, views);
        // Only two variant names are tried, chosen by orientation alone, whereas B4A picks the
        // variant nearest the screen's size and scale.
        runScript(moduleClass, name, width > height ? "LS_480x320_1" : "LS_320x480_1", ba, parent, lv, views);
        for (java.util.Map.Entry<Object, Object[]> e : customViews.entrySet()) {
            ViewWrapper<?> base = (ViewWrapper<?>) e.getValue()[0];
            Method resize = findMethod(e.getKey().getClass(), "_base_resize");
            if (resize != null && (base.getWidth() != (Integer) e.getValue()[1] || base.getHeight() != (Integer) e.getValue()[2]))
                resize.invoke(e.getKey(), (double) base.getWidth(), (double) base.getHeight());
        }
        return lv;
    }

    private static Method findMethod(Class<?> c, String name) {
        for (Method m : c.getMethods())
            if (m.getName().equals(name))
                return m;
        return null;
    }

    /** Sets the module's field _name: a wrapper field gets the view, a class field the custom view. */
    private static void assign(Object module, Class<?> moduleClass, String viewName, Object value) throws Exception {
        Field f;
        try {
            f = moduleClass.getField("_" + viewName);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (AbsObjectWrapper.class.isAssignableFrom(f.getType()) && value instanceof AbsObjectWrapper) {
            AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
            w.setObject(((AbsObjectWrapper<?>) value).getObject());
            value = w;
        }
        f.set(module, value);
    }

    private static void runScript(Class<?> moduleClass, String layout, String method, BA ba, View parent, LayoutValues lv,
                                  java.util.Map<String, ViewWrapperAndAnchor> views) throws Exception {
        Class<?> script;
        try {
            script = Class.forName(moduleClass.getPackage().getName() + ".designerscripts.LS_" + layout.toLowerCase());
        } catch (ClassNotFoundException e) {
            return;
        }
        Method m = findMethod(script, method);
        if (m != null)
            m.invoke(null, ba, parent, lv, new HashMap<Object, Object>(), views, lv.Width, lv.Height, lv.Scale);
    }
}
