/*
 * Scales all views and sets the toolbar height from screen size and orientation. It then stretches
 * the view named screen from the toolbar's bottom to the bottom of the parent.
 */
package fg.CronoVespaRaid.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_frmpreferencemenu {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, final Map mm,final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int width,int height,float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// toolbar is taller on tablets, then on phones in portrait, smallest in landscape
if (LayoutBuilder.getScreenSize()> 6.5) { 
views.get("toolbar1").vw.setHeight((int)((64d * scale)));
 }else {
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
views.get("toolbar1").vw.setHeight((int)((56d * scale)));
 }else {
views.get("toolbar1").vw.setHeight((int)((48d * scale)));
 };
 };
views.get("screen").vw.setTop((int)((views.get("toolbar1").vw.getTop())+(views.get("toolbar1").vw.getHeight())));
views.get("screen").vw.setHeight((int)(((100d / 100 * height))-((views.get("toolbar1").vw.getTop())+(views.get("toolbar1").vw.getHeight()))));

}
}
