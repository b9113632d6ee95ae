/*
 * Lays out a clock-adjust screen with two variants. LS_general scales everything and builds a
 * centred grid of three button columns under a clock panel. LS_320x480_1 moves the sound panel
 * under the OK button and re-anchors the reset button. Views are positioned from other views'
 * already-set coordinates, so each statement depends on those before it, and reordering would
 * place views from stale values.
 */
package fg.CronoVespaRaid.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_frmsincronize {

/**
 * This reads btnok, btncancel and pnlsound as they stand when it runs. The sound panel's right
 * edge lines up with the OK button's right edge, 20 × scale below it.
 */
public static void LS_320x480_1(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, final Map mm,final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int width,int height,float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// on small screens the sound panel goes below the OK button
views.get("pnlsound").vw.setTop((int)((views.get("btnok").vw.getTop())+(views.get("btnok").vw.getHeight())+(20d * scale)));
views.get("pnlsound").vw.setLeft((int)((views.get("btnok").vw.getLeft())+(views.get("btnok").vw.getWidth())-(views.get("pnlsound").vw.getWidth())));
// Centres the reset button vertically on the sound panel using integer halves: a panel top of 600,
// height 100 and button height 60 give top 620.
views.get("btnreset").vw.setTop((int)((views.get("pnlsound").vw.getTop())+((views.get("pnlsound").vw.getHeight())/2)-(views.get("btnreset").vw.getHeight()/2)));
views.get("btnreset").vw.setLeft((int)(views.get("btncancel").vw.getLeft()));

}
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
// The vertical chain starts here: the clock, the checkbox and the plus row each sit 5 × scale
// below the previous view's bottom.
views.get("pnlclock").vw.setTop((int)((views.get("toolbar1").vw.getTop())+(views.get("toolbar1").vw.getHeight())+(5d * scale)));
views.get("cbxtimerfromstart").vw.setTop((int)((views.get("pnlclock").vw.getTop())+(views.get("pnlclock").vw.getHeight())+(5d * scale)));
views.get("btnplus100").vw.setTop((int)((views.get("cbxtimerfromstart").vw.getTop())+(views.get("cbxtimerfromstart").vw.getHeight())+(5d * scale)));
// The +100 button is the centred middle column. A width of 720 and a button width of 160 give left
// 280.
views.get("btnplus100").vw.setLeft((int)((50d / 100 * width)-(views.get("btnplus100").vw.getWidth()/2)));
views.get("btnminus100").vw.setTop((int)((views.get("btnplus100").vw.getTop())+(views.get("btnplus100").vw.getHeight())+(5d * scale)));
views.get("btnminus100").vw.setLeft((int)((50d / 100 * width)-(views.get("btnminus100").vw.getWidth()/2)));
views.get("btnplus1000").vw.setTop((int)(views.get("btnplus100").vw.getTop()));
// The side columns sit 5 × scale away from the middle one. At scale 2 with 160-pixel buttons, the
// left column starts at 110 and the right column at 450, ending at 610.
views.get("btnplus1000").vw.setLeft((int)((views.get("btnplus100").vw.getLeft())-((5d * scale))-(views.get("btnplus1000").vw.getWidth())));
views.get("btnminus1000").vw.setTop((int)((views.get("btnplus1000").vw.getTop())+(views.get("btnplus1000").vw.getHeight())+(5d * scale)));
views.get("btnminus1000").vw.setLeft((int)(views.get("btnplus1000").vw.getLeft()));
views.get("btnplus10").vw.setTop((int)(views.get("btnplus100").vw.getTop()));
views.get("btnplus10").vw.setLeft((int)((views.get("btnplus100").vw.getLeft())+(views.get("btnplus100").vw.getWidth())+(5d * scale)));
views.get("btnminus10").vw.setTop((int)((views.get("btnplus10").vw.getTop())+(views.get("btnplus10").vw.getHeight())+(5d * scale)));
views.get("btnminus10").vw.setLeft((int)(views.get("btnplus10").vw.getLeft()));
views.get("btnreset").vw.setTop((int)(views.get("pnlclock").vw.getTop()));
// The reset button goes 5 × scale left of the left column, outside the clock panel and level with
// the clock's top.
views.get("btnreset").vw.setLeft((int)((views.get("btnplus1000").vw.getLeft())-(5d * scale)-(views.get("btnreset").vw.getWidth())));
// the clock panel spans from the leftmost to the rightmost button column
views.get("pnlclock").vw.setLeft((int)(views.get("btnplus1000").vw.getLeft()));
// This must run after all three columns are placed. In the example above, the clock becomes left
// 110 and width 500.
views.get("pnlclock").vw.setWidth((int)((views.get("btnplus10").vw.getLeft())+(views.get("btnplus10").vw.getWidth())-(views.get("btnplus1000").vw.getLeft())));
views.get("lblclock").vw.setLeft((int)(0d));
views.get("lblclock").vw.setWidth((int)((views.get("pnlclock").vw.getWidth())-(0d)));
// The time label fills the clock panel below the clock label, down to the panel's bottom.
views.get("lbltime").vw.setTop((int)((views.get("lblclock").vw.getTop())+(views.get("lblclock").vw.getHeight())));
views.get("lbltime").vw.setHeight((int)((views.get("pnlclock").vw.getHeight())-((views.get("lblclock").vw.getTop())+(views.get("lblclock").vw.getHeight()))));
views.get("lbltime").vw.setLeft((int)(0d));
views.get("lbltime").vw.setWidth((int)((views.get("pnlclock").vw.getWidth())-(0d)));
views.get("cbxtimerfromstart").vw.setLeft((int)(views.get("pnlclock").vw.getLeft()));
// The expression reduces to the clock width, so the checkbox spans exactly the clock panel.
views.get("cbxtimerfromstart").vw.setWidth((int)((views.get("pnlclock").vw.getLeft())+(views.get("pnlclock").vw.getWidth())-(views.get("pnlclock").vw.getLeft())));
views.get("btncancel").vw.setTop((int)((views.get("btnminus1000").vw.getTop())+(views.get("btnminus1000").vw.getHeight())+(20d * scale)));
views.get("btncancel").vw.setLeft((int)(views.get("btnplus1000").vw.getLeft()));
views.get("btnok").vw.setTop((int)(views.get("btncancel").vw.getTop()));
// OK shares Cancel's row and is right-aligned with the right column, so the two buttons bracket
// the grid.
views.get("btnok").vw.setLeft((int)((views.get("btnplus10").vw.getLeft())+(views.get("btnplus10").vw.getWidth())-(views.get("btnok").vw.getWidth())));
views.get("pnlsound").vw.setTop((int)(views.get("pnlclock").vw.getTop()));
// The sound panel sits 10 × scale past the clock's right edge, level with the clock's top.
views.get("pnlsound").vw.setLeft((int)((views.get("pnlclock").vw.getLeft())+(views.get("pnlclock").vw.getWidth())+(10d * scale)));

}
}
