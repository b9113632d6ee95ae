/*
 * Scales all views and then lays out a panel's contents. A checkbox is pinned to the panel's
 * bottom edge, and a web view fills the panel from its top down to the checkbox.
 */
package fg.CronoVespaRaid.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_frmprivacypolicy {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, final Map mm,final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int width,int height,float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// checkbox at the bottom of the panel, web view fills the space above it
views.get("cbxprivacypolicy").vw.setTop((int)((views.get("pnlprivacypolicy").vw.getHeight())-(views.get("cbxprivacypolicy").vw.getHeight())));
views.get("cbxprivacypolicy").vw.setLeft((int)((5d * scale)));
// A left of 5 × scale plus a width of the panel width minus 5 × scale puts the checkbox's right
// edge exactly on the panel's right edge.
views.get("cbxprivacypolicy").vw.setWidth((int)((views.get("pnlprivacypolicy").vw.getWidth())-((5d * scale))));
// The web view is placed after the checkbox because its height is the checkbox's top. A 1000-pixel
// panel with an 80-pixel checkbox gives checkbox top 920 and a 920-pixel web view.
views.get("wbvprivacypolicy").vw.setTop((int)(0d));
views.get("wbvprivacypolicy").vw.setHeight((int)((views.get("cbxprivacypolicy").vw.getTop())-(0d)));
views.get("wbvprivacypolicy").vw.setLeft((int)(0d));
views.get("wbvprivacypolicy").vw.setWidth((int)((views.get("pnlprivacypolicy").vw.getWidth())-(0d)));

}
}
