/*
 * Places and sizes the views of one screen from the available width, height and scale, in two
 * static variants: LS_480x320_1 for a wide screen and LS_general for a tall one. Each method sets
 * left, top, width and height on entries of the views map, one after another. Later values are
 * computed from sizes already written earlier in the same call, so the order of statements is part
 * of the layout. Values are cast to int when set, and later steps read those truncated ints back.
 * Every name looked up must be present in the map, because a missing key gives null and the
 * following .vw access throws a NullPointerException.
 */
package fg.CronoVespaRaid.designerscripts;

import anywheresoftware.b4a.BA;

/**
 * Holds no fields. All state lives in the views map, and the two methods do not call each other.
 */
public class LS_frmmain {

	/**
	 * Lays out the wide variant: the status panel takes the right 40% of the screen, the round
	 * dial and its digital twin sit on the left, and the table spans from the left edge to the
	 * dial's right edge. Unlike LS_general, scaleAll is not called here, so sizes this method
	 * reads but never sets (heights of plnclock, pnlhaeder, lblversion and others) are used as
	 * they already are.
	 */
	public static void LS_480x320_1 (anywheresoftware.b4a.BA ba, android.view.View _activity, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _vals, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
			int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Worked example with width 480, height 320 and scale 1: left 288, width 480-5-288 = 187, height
// 256, top 320-5-256 = 59, which leaves a 5*scale gap at the right and bottom.
views.get("pnlstatusleiste").vw.setLeft((int)((60d / 100 * width)));
views.get("pnlstatusleiste").vw.setWidth((int)((100d / 100 * width) - 5d*scale - (60d / 100 * width)));
views.get("pnlstatusleiste").vw.setHeight((int)((80d / 100 * height)));
// The top is derived from the height just written, so the height must be set first or the bottom
// gap comes out wrong.
views.get("pnlstatusleiste").vw.setTop((int)((100d / 100 * height) - 5d*scale - views.get("pnlstatusleiste").vw.getHeight()));
views.get("plnclock").vw.setLeft((int)((0)*scale));
// plnclock and clockandbattery get the full width of the panel before them, so pnlstatusleiste's
// width must already be final.
views.get("plnclock").vw.setWidth((int)((views.get("pnlstatusleiste").vw.getWidth() - 0d)));
views.get("plnclock").vw.setTop((int)((0)*scale));
views.get("clockandbattery").vw.setLeft((int)((0)*scale));
views.get("clockandbattery").vw.setWidth((int)((views.get("plnclock").vw.getWidth() - 0d)));
views.get("pnllapline").vw.setLeft(views.get("plnclock").vw.getLeft());
views.get("pnllapline").vw.setWidth(views.get("plnclock").vw.getWidth());
// pnllapline starts 1*scale below plnclock, whose height is read and not set here. Its bottom ends
// 1*scale above the middle of the screen.
views.get("pnllapline").vw.setTop((int)((views.get("plnclock").vw.getHeight() + 1d*scale)));
views.get("pnllapline").vw.setHeight((int)((50d / 100 * height) - 1d*scale - (views.get("plnclock").vw.getHeight() + 1d*scale)));
views.get("pnlhaeder").vw.setTop((int)((5d*scale)));
views.get("pnlhaeder").vw.setLeft((int)((5d*scale)));
views.get("pnlhaeder").vw.setWidth((int)((views.get("pnllapline").vw.getWidth() - 5d*scale  - 5d*scale)));
// _nr is 43% of the header width. It is kept as a string and parsed back to a double at each use.
String _nr = BA.NumberToString(views.get("pnlhaeder").vw.getWidth()*0.43);
views.get("lblnr").vw.setLeft((int)((0)*scale));
// lblnr gets what is left after two 43% shares. With a header width of 177: _nr = 76.11, lblnr =
// (int)(177-152.22) = 24, lbllap starts at 24 with width 76, and lblsplit takes the remaining 77,
// so the three columns always sum to the header width.
views.get("lblnr").vw.setWidth((int)((views.get("pnlhaeder").vw.getWidth() - 2*Double.parseDouble(_nr) - 0d)));
views.get("lbllap").vw.setLeft(views.get("lblnr").vw.getLeft()+views.get("lblnr").vw.getWidth());
// Because lblnr's left is 0, this reduces to just _nr; a nonzero lblnr left would shrink lbllap by
// that amount.
views.get("lbllap").vw.setWidth((int)((views.get("lblnr").vw.getWidth()+Double.parseDouble(_nr) - (views.get("lblnr").vw.getLeft() + views.get("lblnr").vw.getWidth()))));
views.get("lblsplit").vw.setLeft(views.get("lbllap").vw.getLeft()+views.get("lbllap").vw.getWidth());
// No cast is needed, since every term is already an int. Taking the remainder absorbs the rounding
// of the two earlier columns.
views.get("lblsplit").vw.setWidth(views.get("pnlhaeder").vw.getWidth() - (views.get("lbllap").vw.getLeft()+views.get("lbllap").vw.getWidth()));
views.get("scrview").vw.setLeft((int)((5d*scale)));
views.get("scrview").vw.setWidth((int)((views.get("pnllapline").vw.getWidth() - 5d*scale  - 5d*scale)));
// scrview starts 1*scale below the header's bottom and ends 5*scale above the bottom of
// pnllapline, with 5*scale side margins.
views.get("scrview").vw.setTop((int)((views.get("pnlhaeder").vw.getTop() + views.get("pnlhaeder").vw.getHeight()+1d*scale)));
views.get("scrview").vw.setHeight((int)((views.get("pnllapline").vw.getHeight()- 5d*scale - (views.get("pnlhaeder").vw.getTop() + views.get("pnlhaeder").vw.getHeight()+1d*scale))));
// The label spans the horizontal extent of pnlstatusleiste minus 5*scale on each side, and fills
// the space from the top of the screen down to the panel's top.
views.get("lbltimeelapsed").vw.setLeft((int)((views.get("pnlstatusleiste").vw.getLeft() + 5d*scale)));
views.get("lbltimeelapsed").vw.setWidth((int)((views.get("pnlstatusleiste").vw.getLeft() + views.get("pnlstatusleiste").vw.getWidth() - 5d*scale - (views.get("pnlstatusleiste").vw.getLeft() + 5d*scale))));
views.get("lbltimeelapsed").vw.setTop((int)((0)));
views.get("lbltimeelapsed").vw.setHeight((int)((views.get("pnlstatusleiste").vw.getTop() - 0d)));
// The diameter starts as the full height minus 6*scale and is capped just below. With the example
// numbers: 314 exceeds 288-12 = 276, so the diameter becomes 276.
String _kreisdurchmesser = BA.NumberToString(((100d / 100 * height)) - 6d*scale);
// keep the dial from overlapping the status bar
if (Double.parseDouble(_kreisdurchmesser)>views.get("pnlstatusleiste").vw.getLeft()-12d*scale) {
_kreisdurchmesser = BA.NumberToString(views.get("pnlstatusleiste").vw.getLeft()-12d*scale);}
views.get("pnlcrono").vw.setLeft((int)((5d*scale)));
views.get("pnlcrono").vw.setWidth((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnlcrono").vw.setHeight((int)(Double.parseDouble(_kreisdurchmesser)));
// Centers the dial vertically: 160 - 276/2 = 22 in the example. getHeight returns an int, so the
// /2 here is integer division.
views.get("pnlcrono").vw.setTop((int)((50d / 100 * height)-(views.get("pnlcrono").vw.getHeight()/2)));
// pnlgreen is a square 60% of the dial, centered inside it. With 276: width (int)165.6 = 165, left
// and top (276-165)/2 = 55.
views.get("pnlgreen").vw.setWidth((int)((views.get("pnlcrono").vw.getWidth()*0.6)));
views.get("pnlgreen").vw.setHeight((int)((views.get("pnlgreen").vw.getWidth())));
views.get("pnlgreen").vw.setLeft((int)(((views.get("pnlcrono").vw.getWidth() - views.get("pnlgreen").vw.getWidth())/2)));
views.get("pnlgreen").vw.setTop((int)(((views.get("pnlcrono").vw.getHeight() - views.get("pnlgreen").vw.getHeight())/2)));
// pnlzeiger takes the dial's full diameter, so the centering offsets work out to 0 whenever both
// sizes match.
views.get("pnlzeiger").vw.setWidth((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnlzeiger").vw.setHeight((int)((views.get("pnlcrono").vw.getHeight())));
views.get("pnlzeiger").vw.setTop((int)((views.get("pnlcrono").vw.getHeight() / 2.0)-(views.get("pnlzeiger").vw.getHeight() / 2)));
views.get("pnlzeiger").vw.setLeft((int)((views.get("pnlcrono").vw.getWidth() / 2.0)-(views.get("pnlzeiger").vw.getWidth() / 2)));
views.get("pnlarrowblue").vw.setTop((int)((0)*scale));
views.get("pnlarrowblue").vw.setWidth((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnlarrowblue").vw.setHeight((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnlarrowblue").vw.setLeft((int)((0)*scale));
// The top is half of (dial height + pnlzeiger width / 12.23). With 276 that is (276 + 22.57)/2,
// giving 149. Only the top is computed from the dial; the label's own width is read to center it
// horizontally.
views.get("lblversion").vw.setTop((int)(((views.get("pnlcrono").vw.getHeight() + (views.get("pnlzeiger").vw.getWidth()/12.23)))/2));
views.get("lblversion").vw.setLeft((int)(((views.get("pnlcrono").vw.getWidth() - views.get("lblversion").vw.getWidth())/2)));
// lbllaps sits directly under lblversion and is centered on the dial width using its own current
// width.
views.get("lbllaps").vw.setTop((int)((views.get("lblversion").vw.getTop() + views.get("lblversion").vw.getHeight())));
views.get("lbllaps").vw.setLeft((int)(((views.get("pnlcrono").vw.getWidth() - views.get("lbllaps").vw.getWidth())/2)));
// lblmenu is read but never positioned here, so whatever position it already has decides where the
// table begins; the table then extends to the bottom of the screen.
views.get("pnltable").vw.setTop((int)((views.get("lblmenu").vw.getTop() + views.get("lblmenu").vw.getHeight())));
views.get("pnltable").vw.setHeight((int)((100d / 100 * height) - (views.get("lblmenu").vw.getTop() + views.get("lblmenu").vw.getHeight())));
views.get("pnltable").vw.setLeft((int)((0)*scale));
// The table width reaches the dial's right edge: 5*scale + 276 = 281 in the example.
views.get("pnltable").vw.setWidth((int)((views.get("pnlcrono").vw.getLeft() + views.get("pnlcrono").vw.getWidth() - 0d)));
views.get("pnltablehaeder").vw.setTop((int)((5d*scale)));
views.get("pnltablehaeder").vw.setLeft((int)((5d*scale)));
views.get("pnltablehaeder").vw.setWidth((int)((views.get("pnltable").vw.getWidth() - 5d*scale  - 5d*scale)));
// Splits the table header into the same three columns as pnlhaeder, with the same 43% rule and the
// same remainder handling.
String _tablenr = BA.NumberToString(views.get("pnltablehaeder").vw.getWidth()*0.43);
views.get("lbltablenr").vw.setLeft((int)((0)*scale));
views.get("lbltablenr").vw.setWidth((int)((views.get("pnltablehaeder").vw.getWidth() - 2*Double.parseDouble(_tablenr) - 0d)));
views.get("lbltablelap").vw.setLeft(views.get("lbltablenr").vw.getLeft()+views.get("lbltablenr").vw.getWidth());
views.get("lbltablelap").vw.setWidth((int)((views.get("lbltablenr").vw.getWidth()+Double.parseDouble(_tablenr) - (views.get("lbltablenr").vw.getLeft() + views.get("lbltablenr").vw.getWidth()))));
views.get("lbltablesplit").vw.setLeft(views.get("lbltablelap").vw.getLeft()+views.get("lbltablelap").vw.getWidth());
views.get("lbltablesplit").vw.setWidth(views.get("pnltablehaeder").vw.getWidth() - (views.get("lbltablelap").vw.getLeft()+views.get("lbltablelap").vw.getWidth()));
// scrtable fills the table below its header, keeping 5*scale margins at the sides and the bottom
// and a 1*scale gap under the header.
views.get("scrtable").vw.setLeft((int)((5d*scale)));
views.get("scrtable").vw.setWidth((int)((views.get("pnltable").vw.getWidth() - 5d*scale  - 5d*scale)));
views.get("scrtable").vw.setTop((int)((views.get("pnltablehaeder").vw.getTop() + views.get("pnltablehaeder").vw.getHeight()+1d*scale)));
views.get("scrtable").vw.setHeight((int)((views.get("pnltable").vw.getHeight()- 5d*scale - (views.get("pnltablehaeder").vw.getTop() + views.get("pnltablehaeder").vw.getHeight()+1d*scale))));
// pnldigitalcrono copies the dial's box (left 5*scale, same diameter, vertically centered), so
// both take the same place on screen.
views.get("pnldigitalcrono").vw.setLeft((int)((5d*scale)));
views.get("pnldigitalcrono").vw.setWidth((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnldigitalcrono").vw.setHeight((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnldigitalcrono").vw.setTop((int)((50d / 100 * height) - ( views.get("pnldigitalcrono").vw.getHeight()/2)));
// Leaves 20% of the panel width on each side, so the label is 60% wide. Its own height is read to
// center it vertically.
views.get("lbldigitalcrono").vw.setLeft((int)((views.get("pnldigitalcrono").vw.getWidth()*0.2)));
views.get("lbldigitalcrono").vw.setWidth((int)((views.get("pnldigitalcrono").vw.getWidth() - (views.get("pnldigitalcrono").vw.getWidth()*0.2) - (views.get("pnldigitalcrono").vw.getWidth()*0.2))));
views.get("lbldigitalcrono").vw.setTop((int)((views.get("pnldigitalcrono").vw.getHeight() / 2.0) - (views.get("lbldigitalcrono").vw.getHeight() / 2)));
// lbltmp is a square filling the left margin up to 5*scale before lbldigitalcrono. It is
// vertically centered on that label, so lbldigitalcrono must be placed first.
views.get("lbltmp").vw.setLeft((int)((0)*scale));
views.get("lbltmp").vw.setWidth((int)((views.get("lbldigitalcrono").vw.getLeft() - 5d*scale)));
views.get("lbltmp").vw.setHeight((int)((views.get("lbltmp").vw.getWidth())));
views.get("lbltmp").vw.setTop((int)(views.get("lbldigitalcrono").vw.getTop() + views.get("lbldigitalcrono").vw.getHeight()/2 - views.get("lbltmp").vw.getHeight()/2));
// btnstart takes the left quarter of the status panel's width and starts 1*scale below pnllapline.
// Its height runs to the panel's bottom: 256 - (lapline bottom + 1) in the example.
views.get("btnstart").vw.setLeft((int)((0)*scale));
views.get("btnstart").vw.setWidth((int)((views.get("pnlstatusleiste").vw.getWidth()*0.25 - 0d)));
views.get("btnstart").vw.setTop((int)((views.get("pnllapline").vw.getTop() + views.get("pnllapline").vw.getHeight()+1d*scale)));
views.get("btnstart").vw.setHeight((int)((views.get("pnlstatusleiste").vw.getHeight()- (views.get("pnllapline").vw.getTop() + views.get("pnllapline").vw.getHeight()+1d*scale))));
// btnlap mirrors btnstart at the right edge: left = 187 - 46 = 141 and width 187 - 141 = 46 in the
// example.
views.get("btnlap").vw.setLeft((int)((views.get("pnlstatusleiste").vw.getWidth() - views.get("btnstart").vw.getWidth())));
views.get("btnlap").vw.setWidth((int)((views.get("pnlstatusleiste").vw.getWidth() - (views.get("pnlstatusleiste").vw.getWidth() - views.get("btnstart").vw.getWidth()))));
views.get("btnlap").vw.setTop((int)((views.get("pnllapline").vw.getTop() + views.get("pnllapline").vw.getHeight()+1d*scale)));
views.get("btnlap").vw.setHeight((int)((views.get("pnlstatusleiste").vw.getHeight()- (views.get("pnllapline").vw.getTop() + views.get("pnllapline").vw.getHeight()+1d*scale))));
views.get("tbtnsynchr").vw.setWidth((int)((views.get("btnstart").vw.getWidth())));
// Unlike btnstart, whose left is 0, this left adds pnlstatusleiste's own left, giving 288 + 46 + 5
// = 339 in the example.
views.get("tbtnsynchr").vw.setLeft((int)((views.get("pnlstatusleiste").vw.getLeft() + (views.get("btnstart").vw.getLeft()+views.get("btnstart").vw.getWidth()) + 5d*scale)));
views.get("tbtnsynchr").vw.setHeight((int)((views.get("tbtnsynchr").vw.getWidth())));
views.get("tbtnsynchr").vw.setTop((int)((views.get("pnlstatusleiste").vw.getTop() + (views.get("pnllapline").vw.getTop()+views.get("pnllapline").vw.getHeight())+ views.get("btnstart").vw.getHeight() / 2.0 - views.get("tbtnsynchr").vw.getHeight()/2)));
views.get("tbtnsynchr").vw.setTop((int)((100d / 100 * height) - views.get("btnstart").vw.getHeight()));
// lblsyncoffset spans exactly the width of tbtnsynchr and starts at its bottom edge.
views.get("lblsyncoffset").vw.setLeft((int)((views.get("tbtnsynchr").vw.getLeft())));
views.get("lblsyncoffset").vw.setWidth((int)(((views.get("tbtnsynchr").vw.getLeft() + views.get("tbtnsynchr").vw.getWidth()) - views.get("tbtnsynchr").vw.getLeft())));
views.get("lblsyncoffset").vw.setTop((int)((views.get("tbtnsynchr").vw.getTop() + views.get("tbtnsynchr").vw.getHeight())));
// _btwidth is the horizontal gap from tbtnsynchr's right edge to the width minus btnlap's width
// and 5*scale. In the example: 480 - 385 - 51 = 44.
String _btwidth = BA.NumberToString((100d / 100 * width) - (views.get("tbtnsynchr").vw.getLeft() + views.get("tbtnsynchr").vw.getWidth()) - (views.get("btnlap").vw.getWidth() + 5d*scale));
// The icon is square, at most 48*scale, and also limited to the gap minus 14*scale. With 44 it is
// min(48, 30) = 30, centered in the gap at 385 + 22 - 15 = 392 and vertically centered on
// tbtnsynchr.
views.get("imgbluetoothinfo").vw.setWidth((int)(Math.min(48d*scale,Double.parseDouble(_btwidth)-14d*scale)));
views.get("imgbluetoothinfo").vw.setHeight((int)((views.get("imgbluetoothinfo").vw.getWidth())));
views.get("imgbluetoothinfo").vw.setLeft((int)(((views.get("tbtnsynchr").vw.getLeft() + views.get("tbtnsynchr").vw.getWidth()) + Double.parseDouble(_btwidth)/2 - views.get("imgbluetoothinfo").vw.getWidth()/2)));
views.get("imgbluetoothinfo").vw.setTop((int)((views.get("tbtnsynchr").vw.getTop() + views.get("tbtnsynchr").vw.getHeight()/2 - views.get("imgbluetoothinfo").vw.getHeight()/2)));
// pnlautostart covers the entire screen.
views.get("pnlautostart").vw.setTop((int)((0)*scale));
views.get("pnlautostart").vw.setHeight((int)((100d / 100 * height) - 0d));
views.get("pnlautostart").vw.setLeft((int)((0)*scale));
views.get("pnlautostart").vw.setWidth((int)((100d / 100 * width) - 0d));
// Height is half the dial (integer division). Subtracting it from the exact half places the
// label's bottom at the dial's vertical middle: with 276 the height is 138 and the top is 0.
views.get("lbltime").vw.setHeight((int)((views.get("pnlcrono").vw.getHeight() / 2)));
views.get("lbltime").vw.setTop((int)((views.get("pnlcrono").vw.getHeight() / 2.0) - views.get("lbltime").vw.getHeight()));
views.get("lbltime").vw.setLeft((int)((0)*scale));
views.get("lbltime").vw.setWidth((int)((views.get("pnlcrono").vw.getWidth() - 0d)));
// btncancel starts at lbltime's bottom, is a quarter of the screen height tall, and is half the
// dial wide, centered on the dial width.
views.get("btncancel").vw.setTop((int)((views.get("lbltime").vw.getTop() + views.get("lbltime").vw.getHeight())));
views.get("btncancel").vw.setHeight((int)((100d / 100 * height)*0.25));
views.get("btncancel").vw.setWidth((int)((views.get("pnlcrono").vw.getWidth() / 2)));
views.get("btncancel").vw.setLeft((int)((views.get("pnlcrono").vw.getWidth() / 2.0)-( views.get("btncancel").vw.getWidth() / 2)));
}
/**
 * Lays out the tall variant: the status panel becomes a full-width band over the bottom 30%, the
 * dial is centered horizontally at the top, and buttons flank pnllapline on the left and right.
 * The statement order matters here as well, since many sizes come from earlier ones.
 */
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View _activity, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _vals, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
			int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		// scaleAll runs on the whole map before any explicit placement. Sizes that this method
		// only reads, such as the heights of plnclock, lbltimeelapsed and lblmenu, are therefore
		// the scaled ones.
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Worked example with width 320, height 480 and scale 1: the panel is 320 wide and 144 tall, with
// its top at 336.
views.get("pnlstatusleiste").vw.setLeft((int)((0d / 100 * width)));
views.get("pnlstatusleiste").vw.setWidth((int)((100d / 100 * width) - 0d));
views.get("pnlstatusleiste").vw.setHeight((int)((30d / 100 * height)));
views.get("pnlstatusleiste").vw.setTop((int)((100d / 100 * height) -  views.get("pnlstatusleiste").vw.getHeight()));
// plnclock covers the middle band from 18% to 82% of the width: left (int)57.6 = 57, width
// (int)204.8 = 204.
views.get("plnclock").vw.setLeft((int)((18d / 100 * width)));
views.get("plnclock").vw.setWidth((int)((82d / 100 * width) - (18d / 100 * width)));
views.get("plnclock").vw.setTop((int)((0)*scale));
views.get("clockandbattery").vw.setLeft((int)((0)*scale));
views.get("clockandbattery").vw.setWidth((int)((views.get("plnclock").vw.getWidth() - 0d)));
views.get("pnllapline").vw.setLeft(views.get("plnclock").vw.getLeft());
views.get("pnllapline").vw.setWidth(views.get("plnclock").vw.getWidth());
views.get("pnllapline").vw.setTop((int)((views.get("plnclock").vw.getHeight() + 1d*scale)));
// With lapline height = panel height - clock height - 2*scale, its bottom ends 1*scale above the
// panel's bottom.
views.get("pnllapline").vw.setHeight((int)((views.get("pnlstatusleiste").vw.getHeight()- 1d*scale - (views.get("plnclock").vw.getHeight() + 1d*scale))));
views.get("pnlhaeder").vw.setTop((int)((5d*scale)));
views.get("pnlhaeder").vw.setLeft((int)((5d*scale)));
views.get("pnlhaeder").vw.setWidth((int)((views.get("pnllapline").vw.getWidth() - 5d*scale  - 5d*scale)));
// Same three-column split as in the wide variant: 43% each for the lap and split columns, with the
// remainder going to lblnr.
String _nr = BA.NumberToString(views.get("pnlhaeder").vw.getWidth()*0.43);
views.get("lblnr").vw.setLeft((int)((0)*scale));
views.get("lblnr").vw.setWidth((int)((views.get("pnlhaeder").vw.getWidth() - 2*Double.parseDouble(_nr) - 0d)));
views.get("lbllap").vw.setLeft(views.get("lblnr").vw.getLeft()+views.get("lblnr").vw.getWidth());
views.get("lbllap").vw.setWidth((int)((views.get("lblnr").vw.getWidth()+Double.parseDouble(_nr) - (views.get("lblnr").vw.getLeft() + views.get("lblnr").vw.getWidth()))));
views.get("lblsplit").vw.setLeft(views.get("lbllap").vw.getLeft()+views.get("lbllap").vw.getWidth());
views.get("lblsplit").vw.setWidth(views.get("pnlhaeder").vw.getWidth() - (views.get("lbllap").vw.getLeft()+views.get("lbllap").vw.getWidth()));
views.get("scrview").vw.setLeft((int)((5d*scale)));
views.get("scrview").vw.setWidth((int)((views.get("pnllapline").vw.getWidth() - 5d*scale  - 5d*scale)));
views.get("scrview").vw.setTop((int)((views.get("pnlhaeder").vw.getTop() + views.get("pnlhaeder").vw.getHeight()+1d*scale)));
views.get("scrview").vw.setHeight((int)((views.get("pnllapline").vw.getHeight()- 5d*scale - (views.get("pnlhaeder").vw.getTop() + views.get("pnlhaeder").vw.getHeight()+1d*scale))));
// The label sits 5*scale above the status panel, using its own current height. Its left and width
// match plnclock with 5*scale inset on each side.
views.get("lbltimeelapsed").vw.setTop((int)((views.get("pnlstatusleiste").vw.getTop() - 5d*scale - views.get("lbltimeelapsed").vw.getHeight())));
views.get("lbltimeelapsed").vw.setLeft((int)((views.get("plnclock").vw.getLeft() + 5d*scale)));
views.get("lbltimeelapsed").vw.setWidth((int)(((views.get("plnclock").vw.getLeft() + views.get("plnclock").vw.getWidth() - 5d*scale) - (views.get("plnclock").vw.getLeft() + 5d*scale))));
// The diameter is the full width minus 6*scale, capped below. If lbltimeelapsed is 30 tall, its
// top is 301, so 314 is reduced to 289.
String _kreisdurchmesser = BA.NumberToString((100d / 100 * width) - (6d*scale));
// keep the dial above the elapsed time label
if (Double.parseDouble(_kreisdurchmesser)>views.get("lbltimeelapsed").vw.getTop()-12d*scale) {
_kreisdurchmesser = BA.NumberToString(views.get("lbltimeelapsed").vw.getTop()-12d*scale);}
// The dial is centered horizontally: 160 - 289/2 = 16 with integer division.
views.get("pnlcrono").vw.setTop((int)((5d*scale)));
views.get("pnlcrono").vw.setWidth((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnlcrono").vw.setHeight((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnlcrono").vw.setLeft((int)((50d / 100 * width)-(views.get("pnlcrono").vw.getWidth()/2)));
views.get("pnlgreen").vw.setWidth((int)((views.get("pnlcrono").vw.getWidth()*0.6)));
views.get("pnlgreen").vw.setHeight((int)((views.get("pnlgreen").vw.getWidth())));
views.get("pnlgreen").vw.setLeft((int)(((views.get("pnlcrono").vw.getWidth() - views.get("pnlgreen").vw.getWidth())/2)));
views.get("pnlgreen").vw.setTop((int)(((views.get("pnlcrono").vw.getHeight() - views.get("pnlgreen").vw.getHeight())/2)));
views.get("pnlzeiger").vw.setWidth((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnlzeiger").vw.setHeight((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnlzeiger").vw.setTop((int)((views.get("pnlcrono").vw.getHeight() / 2.0)-(views.get("pnlzeiger").vw.getHeight() / 2)));
views.get("pnlzeiger").vw.setLeft((int)((views.get("pnlcrono").vw.getWidth() / 2.0)-(views.get("pnlzeiger").vw.getWidth() / 2)));
views.get("pnlarrowblue").vw.setTop((int)((0)*scale));
views.get("pnlarrowblue").vw.setWidth((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnlarrowblue").vw.setHeight((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnlarrowblue").vw.setLeft((int)((0)*scale));
views.get("lblversion").vw.setTop((int)(((views.get("pnlcrono").vw.getHeight() + (views.get("pnlzeiger").vw.getWidth()/12.23)))/2));
views.get("lblversion").vw.setLeft((int)(((views.get("pnlcrono").vw.getWidth() - views.get("lblversion").vw.getWidth())/2)));
views.get("lbllaps").vw.setTop((int)((views.get("lblversion").vw.getTop() + views.get("lblversion").vw.getHeight())));
views.get("lbllaps").vw.setLeft((int)(((views.get("pnlcrono").vw.getWidth() - views.get("lbllaps").vw.getWidth())/2)));
// The table hangs from lblmenu's bottom, which is only read here, down to the dial's bottom edge,
// and spans the full width.
views.get("pnltable").vw.setTop((int)((views.get("lblmenu").vw.getTop() + views.get("lblmenu").vw.getHeight())));
views.get("pnltable").vw.setHeight((int)((views.get("pnlcrono").vw.getTop() + views.get("pnlcrono").vw.getHeight() - (views.get("lblmenu").vw.getTop() + views.get("lblmenu").vw.getHeight()))));
views.get("pnltable").vw.setLeft((int)((0)*scale));
views.get("pnltable").vw.setWidth((int)((100d / 100 * width) - 0d));
views.get("pnltablehaeder").vw.setTop((int)((5d*scale)));
views.get("pnltablehaeder").vw.setLeft((int)((5d*scale)));
views.get("pnltablehaeder").vw.setWidth((int)((views.get("pnltable").vw.getWidth() - 5d*scale  - 5d*scale)));
String _tablenr = BA.NumberToString(views.get("pnltablehaeder").vw.getWidth()*0.43);
views.get("lbltablenr").vw.setLeft((int)((0)*scale));
views.get("lbltablenr").vw.setWidth((int)((views.get("pnltablehaeder").vw.getWidth() - 2*Double.parseDouble(_tablenr) - 0d)));
views.get("lbltablelap").vw.setLeft(views.get("lbltablenr").vw.getLeft()+views.get("lbltablenr").vw.getWidth());
views.get("lbltablelap").vw.setWidth((int)((views.get("lbltablenr").vw.getWidth()+Double.parseDouble(_tablenr) - (views.get("lbltablenr").vw.getLeft() + views.get("lbltablenr").vw.getWidth()))));
views.get("lbltablesplit").vw.setLeft(views.get("lbltablelap").vw.getLeft()+views.get("lbltablelap").vw.getWidth());
views.get("lbltablesplit").vw.setWidth(views.get("pnltablehaeder").vw.getWidth() - (views.get("lbltablelap").vw.getLeft()+views.get("lbltablelap").vw.getWidth()));
views.get("scrtable").vw.setLeft((int)((5d*scale)));
views.get("scrtable").vw.setWidth((int)((views.get("pnltable").vw.getWidth() - 5d*scale  - 5d*scale)));
views.get("scrtable").vw.setTop((int)((views.get("pnltablehaeder").vw.getTop() + views.get("pnltablehaeder").vw.getHeight()+1d*scale)));
views.get("scrtable").vw.setHeight((int)((views.get("pnltable").vw.getHeight()- 5d*scale - (views.get("pnltablehaeder").vw.getTop() + views.get("pnltablehaeder").vw.getHeight()+1d*scale))));
// pnldigitalcrono takes the same box as pnlcrono: top 5*scale, same diameter, horizontally
// centered.
views.get("pnldigitalcrono").vw.setTop((int)((5d*scale)));
views.get("pnldigitalcrono").vw.setWidth((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnldigitalcrono").vw.setHeight((int)(Double.parseDouble(_kreisdurchmesser)));
views.get("pnldigitalcrono").vw.setLeft((int)((50d / 100 * width) - ( views.get("pnldigitalcrono").vw.getWidth()/2)));
views.get("lbldigitalcrono").vw.setLeft((int)((views.get("pnldigitalcrono").vw.getWidth()*0.2)));
views.get("lbldigitalcrono").vw.setWidth((int)((views.get("pnldigitalcrono").vw.getWidth() - (views.get("pnldigitalcrono").vw.getWidth()*0.2) - (views.get("pnldigitalcrono").vw.getWidth()*0.2))));
views.get("lbldigitalcrono").vw.setTop((int)((views.get("pnldigitalcrono").vw.getHeight() / 2.0) - (views.get("lbldigitalcrono").vw.getHeight() / 2)));
views.get("lbltmp").vw.setLeft((int)((0)*scale));
views.get("lbltmp").vw.setWidth((int)((views.get("lbldigitalcrono").vw.getLeft() - 5d*scale)));
views.get("lbltmp").vw.setHeight((int)((views.get("lbltmp").vw.getWidth())));
views.get("lbltmp").vw.setTop((int)(views.get("lbldigitalcrono").vw.getTop() + views.get("lbldigitalcrono").vw.getHeight()/2 - views.get("lbltmp").vw.getHeight()/2));
// btnstart fills the space left of pnllapline, keeping 2*scale gaps on each side.
views.get("btnstart").vw.setLeft((int)((2d*scale)));
views.get("btnstart").vw.setWidth((int)((views.get("pnllapline").vw.getLeft() - 2d*scale  - 2d*scale)));
// Because lapline height = panel height - clock height - 2*scale, this top works out to clock
// height + 2*scale. The height then stops 2*scale above the panel's bottom.
views.get("btnstart").vw.setTop((int)((views.get("pnlstatusleiste").vw.getHeight() - views.get("pnllapline").vw.getHeight())));
views.get("btnstart").vw.setHeight((int)((views.get("pnlstatusleiste").vw.getHeight()- 2d*scale  - (views.get("pnlstatusleiste").vw.getHeight() - views.get("pnllapline").vw.getHeight()))));
// btnlap mirrors btnstart on the right of pnllapline. In the example its left is 57 + 204 + 2 =
// 263 and its width is 320 - 2 - 263 = 55.
views.get("btnlap").vw.setLeft((int)((views.get("pnllapline").vw.getLeft() + views.get("pnllapline").vw.getWidth()+ 2d*scale)));
views.get("btnlap").vw.setWidth((int)((100d / 100 * width) - 2d*scale  - (views.get("pnllapline").vw.getLeft() + views.get("pnllapline").vw.getWidth()+ 2d*scale)));
views.get("btnlap").vw.setTop((int)((views.get("pnlstatusleiste").vw.getHeight() - views.get("pnllapline").vw.getHeight())));
views.get("btnlap").vw.setHeight((int)((views.get("pnlstatusleiste").vw.getHeight()- 2d*scale  - (views.get("pnlstatusleiste").vw.getHeight() - views.get("pnllapline").vw.getHeight()))));
// _btwidth is the space right of lbltimeelapsed minus 14*scale: 320 - 256 - 14 = 50 in the
// example, so the icon is min(48, 50) = 48.
String _btwidth = BA.NumberToString((100d / 100 * width) - (views.get("lbltimeelapsed").vw.getLeft() + views.get("lbltimeelapsed").vw.getWidth()) - 14d*scale);
views.get("imgbluetoothinfo").vw.setWidth((int)(Math.min(48d*scale,Double.parseDouble(_btwidth))));
views.get("imgbluetoothinfo").vw.setHeight((int)((views.get("imgbluetoothinfo").vw.getWidth())));
// The icon is centered horizontally over btnlap: 263 + 27 - 24 = 266 in the example.
views.get("imgbluetoothinfo").vw.setLeft((int)(((views.get("btnlap").vw.getLeft() + views.get("btnlap").vw.getWidth()/2) - views.get("imgbluetoothinfo").vw.getWidth()/2)));
// The status panel's top plus (panel height - btnlap height) equals the panel top plus btnlap's
// top + 2*scale. The icon's bottom sits 5*scale above that point.
views.get("imgbluetoothinfo").vw.setTop((int)(((views.get("pnlstatusleiste").vw.getTop() + (views.get("pnlstatusleiste").vw.getHeight()- views.get("btnlap").vw.getHeight())) - 5d*scale - views.get("imgbluetoothinfo").vw.getHeight())));
// tbtnsynchr takes btnstart's horizontal span, so btnstart must already be placed.
views.get("tbtnsynchr").vw.setLeft((int)((views.get("btnstart").vw.getLeft())));
views.get("tbtnsynchr").vw.setWidth((int)(((views.get("btnstart").vw.getLeft() + views.get("btnstart").vw.getWidth()) - views.get("btnstart").vw.getLeft())));
// Because lbltimeelapsed's top is the panel top - 5*scale - its height, this height equals
// lbltimeelapsed's height.
views.get("tbtnsynchr").vw.setHeight((int)((views.get("pnlstatusleiste").vw.getTop() - views.get("lbltimeelapsed").vw.getTop() - 5d*scale)));
// Aligns the bottom of tbtnsynchr with the bottom of imgbluetoothinfo, so the icon must be placed
// first.
views.get("tbtnsynchr").vw.setTop((int)((views.get("imgbluetoothinfo").vw.getTop() + views.get("imgbluetoothinfo").vw.getHeight() - views.get("tbtnsynchr").vw.getHeight())));
// lblsyncoffset uses btnstart's span and sits directly above tbtnsynchr, using its own current
// height.
views.get("lblsyncoffset").vw.setLeft((int)((views.get("btnstart").vw.getLeft())));
views.get("lblsyncoffset").vw.setWidth((int)(((views.get("btnstart").vw.getLeft() + views.get("btnstart").vw.getWidth()) - views.get("btnstart").vw.getLeft())));
views.get("lblsyncoffset").vw.setTop((int)((views.get("tbtnsynchr").vw.getTop() - views.get("lblsyncoffset").vw.getHeight())));
// pnlnightmode and pnlautostart each cover the whole screen.
views.get("pnlnightmode").vw.setLeft((int)((0)*scale));
views.get("pnlnightmode").vw.setWidth((int)((100d / 100 * width) - 0d));
views.get("pnlnightmode").vw.setTop((int)((0)*scale));
views.get("pnlnightmode").vw.setHeight((int)((100d / 100 * height) - 0d));
views.get("pnlautostart").vw.setTop((int)((0)*scale));
views.get("pnlautostart").vw.setHeight((int)((100d / 100 * height) - 0d));
views.get("pnlautostart").vw.setLeft((int)((0)*scale));
views.get("pnlautostart").vw.setWidth((int)((100d / 100 * width) - 0d));
// Same halving as in the wide variant puts lbltime's bottom at the dial's middle. Here, though,
// the label spans the full screen width rather than the dial width.
views.get("lbltime").vw.setHeight((int)((views.get("pnlcrono").vw.getHeight() / 2)));
views.get("lbltime").vw.setTop((int)((views.get("pnlcrono").vw.getHeight() / 2.0) - views.get("lbltime").vw.getHeight()));
views.get("lbltime").vw.setLeft((int)((0)*scale));
views.get("lbltime").vw.setWidth((int)((100d / 100 * width) - 0d));
// btncancel starts at lbltime's bottom, is two thirds of lbltime's height, and spans the middle
// half of the screen, from 25% to 75% of the width.
views.get("btncancel").vw.setTop((int)((views.get("lbltime").vw.getTop() + views.get("lbltime").vw.getHeight())));
views.get("btncancel").vw.setHeight((int)((views.get("lbltime").vw.getHeight() / 1.5)));
views.get("btncancel").vw.setLeft((int)((25d / 100 * width)));
views.get("btncancel").vw.setWidth((int)((75d / 100 * width) - (25d / 100 * width)));
// spinkitview1 is centered on the screen using its own current width and height, which are not
// changed here.
views.get("spinkitview1").vw.setLeft((int)(((50d / 100 * width)) - (views.get("spinkitview1").vw.getWidth()/2)));
views.get("spinkitview1").vw.setTop((int)(((50d / 100 * height)) - (views.get("spinkitview1").vw.getHeight()/2)));
}
}
