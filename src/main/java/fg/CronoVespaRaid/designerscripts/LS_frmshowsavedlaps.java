/*
 * Scales all views, sizes the toolbar, and builds a bottom bar as tall as the toolbar holding two
 * equal buttons side by side. The list view fills the space between the toolbar and the bar. The
 * bar is placed before its buttons, and the bar's top before the list height that reads it.
 */
package fg.CronoVespaRaid.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_frmshowsavedlaps {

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
// button text size: smaller in portrait, larger in landscape
String _tf;
// The text size is kept as a string and parsed at each setTextSize call. A square screen is not
// narrower than tall, so it gets 18.
_tf = (((double)(0 + width))<((double)(0 + height))) ? ("12") : ("18");
views.get("pnlbuttons").vw.setHeight((int)((views.get("toolbar1").vw.getHeight())));
views.get("pnlbuttons").vw.setTop((int)((((double)(0 + height))-(views.get("pnlbuttons").vw.getHeight()))));
views.get("btnback").vw.setTop((int)((2d * scale)));
views.get("btnback").vw.setHeight((int)((views.get("pnlbuttons").vw.getHeight())-((2d * scale))-((2d * scale))));
views.get("btnback").vw.setLeft((int)((5d * scale)));
// Each button takes half the bar width minus 5 × scale on both sides. A bar 720 wide at scale 2
// gives the back button left 10 and width 340.
views.get("btnback").vw.setWidth((int)(((views.get("pnlbuttons").vw.getWidth())/(double)2-((5d * scale))-((5d * scale)))));
((LayoutBuilder.DesignerTextSizeMethod)(views.get("btnback").vw)).setTextSize((float)Double.parseDouble(_tf));
views.get("btndeletall").vw.setTop((int)((2d * scale)));
views.get("btndeletall").vw.setHeight((int)((views.get("pnlbuttons").vw.getHeight())-((2d * scale))-((2d * scale))));
// In the same example the delete button starts at 370 with width 720 - 10 - 370 = 340, leaving a
// 20-pixel gap between the buttons.
views.get("btndeletall").vw.setLeft((int)(((views.get("pnlbuttons").vw.getWidth())/(double)2+(5d * scale))));
views.get("btndeletall").vw.setWidth((int)(((views.get("pnlbuttons").vw.getWidth())-((5d * scale))-((views.get("pnlbuttons").vw.getWidth())/(double)2+(5d * scale)))));
((LayoutBuilder.DesignerTextSizeMethod)(views.get("btndeletall").vw)).setTextSize((float)Double.parseDouble(_tf));
// The top uses only the toolbar height, so it matches the toolbar's bottom while the toolbar sits
// at top 0.
views.get("clvstoredemail").vw.setTop((int)((5d * scale)+(views.get("toolbar1").vw.getHeight())));
views.get("clvstoredemail").vw.setHeight((int)((views.get("pnlbuttons").vw.getTop())-((5d * scale)+(views.get("toolbar1").vw.getHeight()))));

}
}
