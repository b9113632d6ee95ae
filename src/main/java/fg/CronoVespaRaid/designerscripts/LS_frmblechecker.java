/*
 * Sets the scale rate to 0.3 and then centres two views horizontally on the parent width. It does
 * not call scaleAll, so view sizes stay as designed.
 */
package fg.CronoVespaRaid.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_frmblechecker {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, final Map mm,final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int width,int height,float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// center the image and the label horizontally
views.get("imgble").vw.setLeft((int)((50d / 100 * width)-(views.get("imgble").vw.getWidth()/2)));
views.get("lblinfo").vw.setLeft((int)((50d / 100 * width)-(views.get("lblinfo").vw.getWidth()/2)));

}
}
