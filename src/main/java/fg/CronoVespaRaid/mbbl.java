/*
 * Static helpers for a lap-timing Android screen built on the B4A runtime. Some helpers build list
 * rows: icon rows, divider rows, and three-column lap and header rows made from comma-split lines
 * of a file in internal storage. Other helpers turn millisecond tick counts into zero-padded time
 * strings, draw icon-font glyphs into bitmaps, and shrink text to cancel the user's font scale.
 * addLogLine appends a timing entry to starter.logLines and hands it to main_2 while that activity
 * is running. The static fields are filled by _process_globals, and the label builders read
 * mostCurrent._mtypeface, so both must be ready before those helpers are called.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.BA;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

/**
 * Everything here is static; an instance exists only so the static code can reach the module
 * fields below through mostCurrent.
 */
public class mbbl
{
	/**
	 * The one instance whose fields (for example _mtypeface) the static label builders
	 * dereference; a null field there makes those builders throw.
	 */
	private static mbbl mostCurrent = new mbbl();
	/**
	 * Text placed between the three fields of each line in _readlistastext; set by
	 * _process_globals.
	 */
	public static String _separator = "";
	/**
	 * Names for log entries, indexed by the line type passed to addLogLine; that index must be
	 * inside this array or the call throws.
	 */
	public static String[] _labels = null;
	/**
	 * Two identical stops, so the top-to-bottom gradient built from them in _setgradientbackground
	 * paints one flat colour.
	 */
	public static int[] _color_darkgray = null;
	/**
	 * Always throws, so this module cannot be handed around as an object.
	 */
	public static Object getObject()
	{
		throw new java.lang.RuntimeException("Code module does not support this method.");
	}
	/**
	 * Plain record for a touch on a button: the button, the touch coordinates and an action code.
	 * IsInitialized is only set by Initialize.
	 */
	public static class _toucharg{
		public anywheresoftware.b4a.objects.ButtonWrapper btn;
		public float x,y;
		public int ACTION;
		public boolean IsInitialized;

		/**
		 * Resets every field and gives btn a new, not yet initialized ButtonWrapper, so earlier
		 * data never survives a second Initialize.
		 */
		public void Initialize() {
		    this.IsInitialized = true;
            this.btn = new anywheresoftware.b4a.objects.ButtonWrapper();
            this.x = 0;
            this.y = 0;
            this.ACTION = 0;
		}
        @Override
        public String toString()
        {
            // Lets the runtime print the field values of the record.
            return BA.TypeToString(this, false);
        }
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
	public mallgemein _mallgemein = null;
	public testactivity _testactivity = null;
	public main_2 _main_2 = null;
	public starter _starter = null;
	public mshowsavedlaps _mshowsavedlaps = null;
	public smatomtime _smatomtime = null;
	public mpreferencemenu _mpreferencemenu = null;
	public mhelp _mhelp = null;
	public mallg _mallg = null;
	public msincronize _msincronize = null;
	/**
	 * Supplies the _sans_serif typeface used by _createtextlabel, _createlabel and
	 * _createtimelabel.
	 */
	public mtypeface _mtypeface = null;
	public fsallg _fsallg = null;
	public fspage2 _fspage2 = null;
	public fspage3 _fspage3 = null;
	public mpaypal _mpaypal = null;
	public httputils2service _httputils2service = null;
	/**
	 * Builds one 50 dip row: a square icon, a text label, and _lblsecondcolumn as a square cell on
	 * the right. The row is added to _mlistview with _value as its row value. Column widths come
	 * from the list base's current width, so the list must be laid out first. _lblsecondcolumn
	 * becomes a child of the new panel, so it must not already belong to another parent. Android
	 * throws when a view that already has a parent is added again.
	 */
	public static String addIconRow(anywheresoftware.b4a.BA _ba, fscustomlistview _mlistview, anywheresoftware.b4a.objects.LabelWrapper _lblsecondcolumn,String _text, int _textcolor,String _icon, boolean _ismaterial,String _value) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _b = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _height = 0;
_b = new anywheresoftware.b4a.objects.LabelWrapper();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
// 50 dip converted to pixels; at density 2 this is 100 px, and every offset below is derived from
// it.
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_b = _createsansseriflabel(_ba,_text,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT,(int) (16));
_b.setTextColor(_textcolor);
_iv.Initialize(_ba,"");
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The glyph is drawn at 20 dip in the same colour as the text, so icon and label match.
_iv.setBitmap((android.graphics.Bitmap)(_rendericonbitmap(_ba,_icon,_ismaterial,20f,_textcolor).getObject()));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(_ba,"");
// Icon on the left, text in the middle, second column label on the right
_p.AddView((android.view.View)(_iv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
// Example at density 2 with a 720 px list: the icon is 96×96 at (4,4), the text starts at x 100
// with width 720−200=520, and the second column starts at 620 with width 100.
_p.AddView((android.view.View)(_b.getObject()),_height,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_mlistview._getbase().getWidth()-_height*2),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_p.AddView((android.view.View)(_lblsecondcolumn.getObject()),(int) (_mlistview._getbase().getWidth()-_height),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_height,(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
// The row height is recomputed as 50 dip, equal to _height, so the panel's children fit exactly.
_mlistview.AddRow(_p,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),_value);
return "";
}
	/**
	 * Same layout as addIconRow but without the right-hand column. The text label takes the whole
	 * width after the icon, which is list width minus one row height (620 px in the 720 px,
	 * density 2 example).
	 */
	public static String addIconRowSimple(anywheresoftware.b4a.BA _ba, fscustomlistview _mlistview,String _text, int _textcolor,String _icon, boolean _ismaterial,String _value) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _b = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _height = 0;
_b = new anywheresoftware.b4a.objects.LabelWrapper();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_b = _createsansseriflabel(_ba,_text,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT,(int) (16));
_b.setTextColor(_textcolor);
_iv.Initialize(_ba,"");
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_iv.setBitmap((android.graphics.Bitmap)(_rendericonbitmap(_ba,_icon,_ismaterial,20f,_textcolor).getObject()));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(_ba,"");
_p.AddView((android.view.View)(_iv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_p.AddView((android.view.View)(_b.getObject()),_height,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_mlistview._getbase().getWidth()-_height),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_mlistview.AddRow(_p,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),_value);
return "";
}
	/**
	 * A 1 dip light-gray strip with an empty row value, used to separate groups of rows.
	 */
	public static String _adddividerrow(anywheresoftware.b4a.BA _ba, fscustomlistview _mlistview) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(_ba,"");
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_mlistview.AddRow(_p,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),"");
return "";
}
/**
 * Sets the module's static state. It must run before _readlistastext or _createbutton use
 * _separator and _color_darkgray. After it runs, _labels is empty.
 */
public static String _process_globals() throws Exception{
_separator = main_2.decodeString(new byte[] {}, 244058);
_labels = new String[] {};
_color_darkgray = new int[(int) (2)];
;
_color_darkgray[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.DarkGray;
_color_darkgray[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.DarkGray;
return "";
}
	/**
	 * _colors is cast to int[] and must hold at least two colours. Corner radius 5 is in pixels,
	 * not dip, so the rounding looks smaller on dense screens. The button's existing background is
	 * replaced.
	 */
	public static String  _setgradientbackground(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ButtonWrapper _btn,Object _colors) throws Exception{
anywheresoftware.b4a.objects.drawable.GradientDrawable _grad = null;
_grad = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_grad.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),(int[])(_colors));
_grad.setCornerRadius((float) (5));
_btn.setBackground((android.graphics.drawable.Drawable)(_grad.getObject()));
return "";
}
/**
 * Reads a file from internal storage as a list of lines and rebuilds it as text. Each line is
 * split on commas and its first three fields are joined with _separator, then a newline is added.
 * For example, "3,00:41.20,02:05.10" becomes "3", _separator, "00:41.20", _separator, "02:05.10"
 * and a newline. A line with fewer than three fields throws. An empty file yields an empty string.
 */
public static String  _readlistastext(anywheresoftware.b4a.BA _ba,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.List _lines = null;
String[] _splitarray = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_lines = new anywheresoftware.b4a.objects.collections.List();
_splitarray = new String[(int) (0)];
java.util.Arrays.fill(_splitarray,"");
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_lines.Initialize();
_lines = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
{
final int step4 = 1;
final int limit4 = (int) (_lines.getSize()-1);
// The step is fixed at 1, so this runs _i from 0 to size−1 and does nothing for an empty list.
for (int _i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_splitarray = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_lines.Get(_i)));
_sb.Append(_splitarray[(int) (0)]+_separator+_splitarray[(int) (1)]+_separator+_splitarray[(int) (2)]+"\n");
 }
};
return _sb.ToString();
}
/**
 * Gives the panel a flat rounded background whose radius is half its current width. The result is
 * a circle only if the panel is square and already sized; a width of 0 leaves square corners. The
 * 5 dip elevation adds a shadow.
 */
public static String  _makecircle(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _targetpanel,int _color) throws Exception{
anywheresoftware.b4a.objects.drawable.GradientDrawable _grad = null;
_grad = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_grad.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{_color,_color});
_grad.setCornerRadius((float) ((_targetpanel.getWidth()/(double)2)));
_targetpanel.setBackground((android.graphics.drawable.Drawable)(_grad.getObject()));
_targetpanel.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
return "";
}
	/**
	 * Builds one fixed-height white row with three centred labels showing _parte[0], _parte[1] and
	 * _parte[2], so _parte needs at least three entries. Each of the two wide columns is 43% of
	 * the width, and the first column gets what remains. Example with _panelwith 1000 at density
	 * 2: _col is 430, the first label is 140 wide at x 10, the second starts at 140, and the third
	 * starts at 140+430−30=540.
	 */
	public static anywheresoftware.b4a.objects.PanelWrapper  _createlaprow(anywheresoftware.b4a.BA _ba,String[] _parte,int _panelwith,int _altezza) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.LabelWrapper[] _etichetta = null;
int _textsize = 0;
int _col = 0;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_etichetta = new anywheresoftware.b4a.objects.LabelWrapper[(int) (3)];
{
int d0 = _etichetta.length;
for (int i0 = 0;i0 < d0;i0++) {
_etichetta[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_panel.Initialize(_ba,"");
// A zero-duration layout call sets the size immediately, before the children are placed.
_panel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_panelwith,_altezza);
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// One text size from _gettextsizeforscreen is shared by all three columns, so they line up with
// the header row.
_textsize = _gettextsizeforscreen(_ba);
_etichetta[(int) (0)] = _createtextlabel(_ba,_textsize,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_etichetta[(int) (1)] = _createtextlabel(_ba,_textsize,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_etichetta[(int) (2)] = _createtextlabel(_ba,_textsize,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_etichetta[(int) (0)].setText(BA.ObjectToCharSequence(_parte[(int) (0)]));
_etichetta[(int) (1)].setText(BA.ObjectToCharSequence(_parte[(int) (1)]));
_etichetta[(int) (2)].setText(BA.ObjectToCharSequence(_parte[(int) (2)]));
_col = (int) (_panelwith*.43);
_panel.AddView((android.view.View)(_etichetta[(int) (0)].getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (0),(int) (_panelwith-(_col*2)),_altezza);
_panel.AddView((android.view.View)(_etichetta[(int) (1)].getObject()),_etichetta[(int) (0)].getWidth(),(int) (0),_col,_altezza);
// The third column is pulled 15 dip left, so it overlaps the second column's right edge by that
// much.
_panel.AddView((android.view.View)(_etichetta[(int) (2)].getObject()),(_etichetta[(int) (0)].getWidth()+_col)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (0),_col,_altezza);
// The 3 dip elevation lifts each row above the list background.
_panel.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
return _panel;
}
	/**
	 * The system font scale chosen by the user; 1.0 is the default size, and larger values mean
	 * the user enlarged text.
	 */
	public static float  _getfontscale(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.Accessibility.Accessibility2 _acc = null;
_acc = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
return (float) (_acc.GetUserFontScale());
}
	/**
	 * Returns the tenths-of-a-second digit of a tick count, so the result is 0 to 9 and the sign
	 * is ignored. Example: 12345 gives 345 ms, padded "345", digit 3. 7 ms gives "007", digit 0.
	 */
	public static int  _getconverttickto_dec(anywheresoftware.b4a.BA _ba,long _ft) throws Exception{
long _milliseconds = 0L;
_milliseconds = (long) (anywheresoftware.b4a.keywords.Common.Abs(_ft))%1000L;
// First digit of the zero-padded milliseconds
return (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_milliseconds,(int) (3),(int) (0)).substring((int) (0),(int) (1))));
}
	/**
	 * Formats the absolute tick count as mm:ss. Hours are dropped because minutes wrap at 60, and
	 * the sign is lost. Example: 754321 ms gives 754321/60000=12.57, so 12 minutes, and 754.321
	 * mod 60=34.3, so 34 seconds, giving "12:34".
	 */
	public static String  _getconverttickto_mmss(anywheresoftware.b4a.BA _ba,long _kt) throws Exception{
double _ss = 0;
_ss = (long) (anywheresoftware.b4a.keywords.Common.Abs(_kt));
return anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(60000))%60),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(1000))%60),(int) (2),(int) (0));
}
	/**
	 * Like mm:ss but with hundredths, and a leading "-" for negative input, so countdown values
	 * keep their sign. Example: −754321 gives "-12:34.32", since 75432.1 mod 100 is 32.1, which
	 * truncates to 32.
	 */
	public static String  _getconverttickto_mmsszs(anywheresoftware.b4a.BA _ba,long _kt) throws Exception{
double _ss = 0;
long _kt1 = 0L;
String _segno = "";
_kt1 = (long) (anywheresoftware.b4a.keywords.Common.Abs(_kt));
_ss = _kt1;
_segno = "";
if (_kt<0) { 
_segno = "-";
 };
return _segno+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(60000))%60),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(1000))%60),(int) (2),(int) (0))+"."+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(10))%100),(int) (2),(int) (0));
}
	/**
	 * Only the hundredths of the absolute value, always two digits. For example, 754321 gives "32"
	 * and 5 gives "00".
	 */
	public static String  _getconverttickto_zs(anywheresoftware.b4a.BA _ba,long _kt) throws Exception{
double _ss = 0;
_ss = (long) (anywheresoftware.b4a.keywords.Common.Abs(_kt));
return anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(10))%100),(int) (2),(int) (0));
}
	/**
	 * Formats hh:mm:ss with a sign, with hours wrapping at 24. Example: 3723000 ms gives 1.03
	 * hours so "01", 62.05 mod 60 minutes so "02", and 3723 mod 60 seconds so "03", giving
	 * "01:02:03".
	 */
	public static String  _gethourfromtick(anywheresoftware.b4a.BA _ba,long _kt) throws Exception{
double _ss = 0;
long _kt1 = 0L;
String _segno = "";
_kt1 = (long) (anywheresoftware.b4a.keywords.Common.Abs(_kt));
_segno = "";
if (_kt<0) { 
_segno = "-";
 };
_ss = _kt1;
return _segno+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(3600000))%24),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(60000))%60),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(1000))%60),(int) (2),(int) (0));
}
	/**
	 * Full form hh:mm:ss.hh with a sign; _createtimelabel uses it. Example: 3723456 gives
	 * "01:02:03.45".
	 */
	public static String  _getconverttickto_hhmmsszs(anywheresoftware.b4a.BA _ba,long _kt) throws Exception{
double _ss = 0;
long _kt1 = 0L;
String _segno = "";
_kt1 = (long) (anywheresoftware.b4a.keywords.Common.Abs(_kt));
_ss = _kt1;
_segno = "";
if (_kt<0) { 
_segno = "-";
 };
return _segno+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(3600000))%24),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(60000))%60),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(1000))%60),(int) (2),(int) (0))+"."+anywheresoftware.b4a.keywords.Common.NumberFormat((int) ((_ss/(double)(10))%100),(int) (2),(int) (0));
}
	/**
	 * Returns a device identifier as text. SDK_INT is read through reflection to pick the branch.
	 * From API 9 on, the value is Build.SERIAL. Below that, the Exists check decides between
	 * reading a stored id and generating a random one that is written out and returned.
	 */
	public static String  _getdeviceid(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _id = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Below API 9 there is no Build.SERIAL, so a random id is kept in a file instead
if ((int) (BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT")))<9) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"")) { 
return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"");
 }else {
// Both bounds are positive ints, so the generated id is never negative.
_id = anywheresoftware.b4a.keywords.Common.Rnd((int) (0x10000000),(int) (0x7fffffff));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"",BA.NumberToString(_id));
return BA.NumberToString(_id);
 }
 }else {
return BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
 }
}
	/**
	 * Returns the same value as _getfontscale.
	 */
	public static float  _getfontscalevalue(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.Accessibility.Accessibility2 _acc = null;
_acc = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
return (float) (_acc.GetUserFontScale());
}
	/**
	 * Picks a text size from the activity width in pixels, not dip. 480 or less gives 12, 540 or
	 * less gives 14, and 800 or more gives 18, because both parts of the last test hold only from
	 * 800 up. Anything else keeps 16. For example, a 720 px screen gives 16 and a 1080 px screen
	 * gives 18.
	 */
	public static int  _gettextsizeforscreen(anywheresoftware.b4a.BA _ba) throws Exception{
int _textsize = 0;
int _width = 0;
_width = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100.0),_ba);
_textsize = (int) (16);
if (_width<=480) { 
_textsize = (int) (12);
 }else if(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100.0),_ba)<=540) { 
_textsize = (int) (14);
 }else if(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100.0),_ba)>720 && anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100.0),_ba)>=800) { 
_textsize = (int) (18);
 };
return _textsize;
}
	/**
	 * Asks the PackageManager of the process context, through reflection, whether the device
	 * declares the named feature string.
	 */
	public static boolean  _hassystemfeature(anywheresoftware.b4a.BA _ba,String _feature) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_r.GetContext(_ba.processBA != null ? _ba.processBA : _ba));
_r.Target = _r.RunMethod("getPackageManager");
return BA.ObjectToBoolean(_r.RunMethod2("hasSystemFeature",_feature,"java.lang.String"));
}
	/**
	 * Returns true if mobile data is connected or the device reports a network address.
	 */
	public static boolean  _isnetworkavailable(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server = null;
boolean _online = false;
_p = new anywheresoftware.b4a.phone.Phone();
_server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
// The server socket is opened only so GetMyIP can be read, and it is closed again below.
_server.Initialize(_ba.processBA != null ? _ba.processBA : _ba,(int) (0),"");
// Online when mobile data is connected or the device has an IP address other than the loopback one
_online = _p.GetDataState().equals("CONNECTED") || !_server.GetMyIP().equals("127.0.0.1");
_server.Close();
return _online;
}
	/**
	 * Builds the 30 dip light-gray header row. It uses the same 43% column split and 15 dip
	 * overlap as _createlaprow, so its titles sit over the lap columns. Only the third column has
	 * text, "Split".
	 */
	public static anywheresoftware.b4a.objects.PanelWrapper  _createheaderrow(anywheresoftware.b4a.BA _ba,int _panelwith) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.LabelWrapper[] _etichetta = null;
int _textsize = 0;
int _col = 0;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_etichetta = new anywheresoftware.b4a.objects.LabelWrapper[(int) (3)];
{
int d0 = _etichetta.length;
for (int i0 = 0;i0 < d0;i0++) {
_etichetta[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_textsize = _gettextsizeforscreen(_ba);
_panel.Initialize(_ba,"");
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_etichetta[(int) (0)] = _createtextlabel(_ba,_textsize,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_etichetta[(int) (1)] = _createtextlabel(_ba,_textsize,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_etichetta[(int) (2)] = _createtextlabel(_ba,_textsize,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_etichetta[(int) (0)].setText(BA.ObjectToCharSequence(""));
_etichetta[(int) (1)].setText(BA.ObjectToCharSequence(""));
_etichetta[(int) (2)].setText(BA.ObjectToCharSequence("Split"));
_col = (int) (_panelwith*.43);
_panel.AddView((android.view.View)(_etichetta[(int) (0)].getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (0),(int) (_panelwith-(_col*2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_panel.AddView((android.view.View)(_etichetta[(int) (1)].getObject()),_etichetta[(int) (0)].getWidth(),(int) (0),_col,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_panel.AddView((android.view.View)(_etichetta[(int) (2)].getObject()),(_etichetta[(int) (0)].getWidth()+_col)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (0),_col,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
return _panel;
}
	/**
	 * Creates a button that raises _eventname events, with white text in the given typeface and
	 * size. It gets the dark-gray rounded background from _setgradientbackground, which needs
	 * _color_darkgray to be set by _process_globals.
	 */
	public static anywheresoftware.b4a.objects.ButtonWrapper  _createbutton(anywheresoftware.b4a.BA _ba,String _text,int _textsize,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface,String _eventname) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(_ba,_eventname);
_btn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btn.setTypeface((android.graphics.Typeface)(_typeface.getObject()));
_btn.setText(BA.ObjectToCharSequence(_text));
_btn.setTextSize((float)(_textsize));
_setgradientbackground(_ba,_btn,(Object)(_color_darkgray));
return _btn;
}
	/**
	 * Records one timing entry from starter.currentTime. Lap numbers are 1-based: the new entry's
	 * number is the current count plus one. The lap time is the difference from the previous
	 * entry's total. For example, a previous total of 65000 and a current time of 90000 give a
	 * 25000 lap, while a current time of 3000 gives 3000. The entry always goes into
	 * starter.logLines. main_2 is asked to show it only when main_2 is not paused.
	 */
	public static String addLogLine(anywheresoftware.b4a.BA _ba, int _linetype) throws Exception{
clslogline _line = null;
clslogline _lastline = null;
_line = new clslogline();
_lastline = new clslogline();
// An empty list has no previous entry, so a fresh initialized entry stands in for it instead of
// reading index −1.
if (starter.logLines.getSize()>0) { 
_lastline = (clslogline)(starter.logLines.Get((int) (starter.logLines.getSize()-1)));
 }
else {
_lastline._initialize(_ba.processBA == null ? _ba : _ba.processBA);
 };
_line._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_line._nolap = starter.logLines.getSize()+1;
_line._lapname = _labels[_linetype];
// A previous total beyond the current time means the timer was reset
if (_lastline._timetotal>starter.currentTime) { 
_line._timelap = starter.currentTime;
 }else {
_line._timelap = starter.currentTime-_lastline._timetotal;
 };
_line._timetotal = starter.currentTime;
starter.logLines.Add((Object)(_line));
// CallSubDelayed2 queues the call instead of running it now, so the entry is already in logLines
// when AddLineToScrollView runs.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,main_2.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_ba.processBA != null ? _ba.processBA : _ba,main_2.getObject(),"AddLineToScrollView",(Object)(_line));
 };
return "";
}
	/**
	 * Divides the text size of every text view in the activity, at any depth, by the font scale,
	 * rounded to a whole number. For example, scale 1.3 and size 16 give 12.31, then "12", then
	 * 12. Each call divides again, so it should run once per set of views.
	 */
	public static String  _scaleactivityfonts(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act) throws Exception{
float _s = 0f;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
anywheresoftware.b4a.BA.IterableList _views = null;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_s = _getfontscale(_ba);
// Undo the user's font scale so text keeps its designed size
if (_s==1.0) { 
return "";};
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// A recursive walk, so views inside nested panels are included.
_views = _act.GetAllViewsRecursive();
{
final int step3 = 1;
final int limit3 = (int) (_views.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_cv = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_i)));
if (_cv.getObjectOrNull() instanceof android.widget.TextView) { 
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_cv.getObject()));
// Formatting with at most 0 decimal places and no grouping gives a plain integer string that
// parseDouble can read.
_l.setTextSize((float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_l.getTextSize()/(double)_s,(int) (1),(int) (0),(int) (0),false))));
 }else if(_cv.getObjectOrNull() instanceof android.widget.Button) { 
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_cv.getObject()));
_btn.setTextSize((float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_btn.getTextSize()/(double)_s,(int) (1),(int) (0),(int) (0),false))));
 };
 }
};
return "";
}
	/**
	 * Same scaling as _scaleactivityfonts, but it walks only the views inside the given panel.
	 */
	public static String  _scalepanelfonts(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
float _s = 0f;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
anywheresoftware.b4a.BA.IterableList _views = null;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_s = _getfontscale(_ba);
if (_s==1.0) { 
return "";};
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_views = _p.GetAllViewsRecursive();
{
final int step3 = 1;
final int limit3 = (int) (_views.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_cv = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_i)));
if (_cv.getObjectOrNull() instanceof android.widget.TextView) { 
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_cv.getObject()));
_l.setTextSize((float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_l.getTextSize()/(double)_s,(int) (1),(int) (0),(int) (0),false))));
 }else if(_cv.getObjectOrNull() instanceof android.widget.Button) { 
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_cv.getObject()));
_btn.setTextSize((float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_btn.getTextSize()/(double)_s,(int) (1),(int) (0),(int) (0),false))));
 };
 }
};
return "";
}
	/**
	 * Draws one icon-font character into a bitmap. The character is drawn on a temporary 32×32 dip
	 * panel, in Material Icons or Font Awesome, at _sizedip and _argbcolor. The bitmap is always
	 * 32×32 dip; _sizedip sets only the glyph size inside it.
	 */
	public static anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _rendericonbitmap(anywheresoftware.b4a.BA _ba, String _codepoint, boolean _usematerial, float _sizedip, int _argbcolor) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xu = null;
anywheresoftware.b4a.objects.PanelWrapper _host = null;
anywheresoftware.b4a.objects.B4XCanvas _canvas = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont _fnt = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
int _y = 0;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b = null;
_xu = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_host = new anywheresoftware.b4a.objects.PanelWrapper();
_host = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_xu.CreatePanel(_ba.processBA == null ? _ba : _ba.processBA,"").getObject()));
_host.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_canvas = new anywheresoftware.b4a.objects.B4XCanvas();
_canvas.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(_host.getObject())));
_tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
if (_usematerial) { 
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS());}
else {
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());};
_fnt = _xu.CreateFont((android.graphics.Typeface)(_tf.getObject()),_sizedip);
_r = _canvas.MeasureText(_codepoint,_fnt);
// Baseline that centers the glyph vertically
_y = (int) (_canvas.getTargetRect().getCenterY()-_r.getHeight()/(double)2-_r.getTop());
_canvas.DrawText(_ba.processBA != null ? _ba.processBA : _ba,_codepoint,_canvas.getTargetRect().getCenterX(),_y,_fnt,_argbcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_b = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_b = _canvas.CreateBitmap();
// The bitmap is taken before the canvas is released, so the returned bitmap stays usable.
_canvas.Release();
return _b;
}
	/**
	 * Wraps the glyph bitmap from _rendericonbitmap as a drawable, so it can be used as a
	 * background or button image.
	 */
	public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _createicondrawable(anywheresoftware.b4a.BA _ba, String _codepoint, boolean _usematerial, float _sizedip, int _argbcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(_rendericonbitmap(_ba,_codepoint,_usematerial,_sizedip,_argbcolor).getObject()));
return _bd;
}
/**
 * Creates an empty label with the module typeface, size and colour. The gravity value is added to
 * CENTER_VERTICAL, not combined with a bitwise OR, so callers pass only a horizontal gravity.
 * CENTER_HORIZONTAL (1) plus CENTER_VERTICAL (16) gives 17, which is CENTER.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _createtextlabel(anywheresoftware.b4a.BA _ba,int _textsize,int _textcolor,int _gravity) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _etichetta = null;
_etichetta = new anywheresoftware.b4a.objects.LabelWrapper();
_etichetta.Initialize(_ba,"");
_etichetta.setTypeface((android.graphics.Typeface)(mostCurrent._mtypeface._sans_serif.getObject()));
_etichetta.setGravity(_gravity+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_etichetta.setTextSize((float)(_textsize));
_etichetta.setTextColor(_textcolor);
return _etichetta;
}
	/**
	 * Creates a label with a white background, black text and the module typeface. The gravity is
	 * used as given, without vertical centring.
	 */
	public static anywheresoftware.b4a.objects.LabelWrapper  _createlabel(anywheresoftware.b4a.BA _ba,String _text,int _gravity,int _textsize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
_lbl.setTypeface((android.graphics.Typeface)(mostCurrent._mtypeface._sans_serif.getObject()));
_lbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setTextSize((float)(_textsize));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setGravity(_gravity);
return _lbl;
}
	/**
	 * Like _createlabel but with the system sans-serif face and no background colour, so it does
	 * not depend on mostCurrent._mtypeface.
	 */
	public static anywheresoftware.b4a.objects.LabelWrapper  _createsansseriflabel(anywheresoftware.b4a.BA _ba,String _text,int _gravity,int _textsize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF);
_lbl.setTextSize((float)(_textsize));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setGravity(_gravity);
return _lbl;
}
	/**
	 * Creates a white label whose text is the tick count in hh:mm:ss.hh form from
	 * _getconverttickto_hhmmsszs.
	 */
	public static anywheresoftware.b4a.objects.LabelWrapper  _createtimelabel(anywheresoftware.b4a.BA _ba,long _tik,int _gravity,int _textsize) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
_lbl.setTypeface((android.graphics.Typeface)(mostCurrent._mtypeface._sans_serif.getObject()));
_lbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setTextSize((float)(_textsize));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl.setText(BA.ObjectToCharSequence(_getconverttickto_hhmmsszs(_ba,_tik)));
_lbl.setGravity(_gravity);
return _lbl;
}
	/**
	 * Builds a panel that lists the laps stored in a file. The panel is _panelwith wide and 70% of
	 * the activity height. It loads a layout whose first view carries the custom list in its tag,
	 * then adds a 50 dip title from the first field of line index 4 and a 30 dip header row. One
	 * lap row is added for each line from index 12 on. The file needs at least five lines. With 15
	 * lines, indices 12 to 14 give three rows; with 12 or fewer lines the list stays empty.
	 */
	public static anywheresoftware.b4a.objects.PanelWrapper  _createlapdetailpanel(anywheresoftware.b4a.BA _ba,String _filename,int _panelwith) throws Exception{
anywheresoftware.b4a.objects.collections.List _mlines = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
String[] _fields = null;
anywheresoftware.b4a.objects.LabelWrapper _lblheader = null;
fscustomlistview _cc = null;
int _i = 0;
_mlines = new anywheresoftware.b4a.objects.collections.List();
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_fields = new String[(int) (0)];
java.util.Arrays.fill(_fields,"");
_lblheader = new anywheresoftware.b4a.objects.LabelWrapper();
_mlines.Initialize();
_mlines = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
_p.Initialize(_ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_panelwith,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),_ba));
_p.LoadLayout("layCustomListView",_ba);
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_mlines.Get((int) (4))));
_lblheader.Initialize(_ba,"");
_lblheader.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblheader.setText(BA.ObjectToCharSequence(starter.languageHelper.getString("Detailsoflap")+"\n"+_fields[(int) (0)]));
_lblheader.setTextSize((float)(_gettextsizeforscreen(_ba)));
// The list instance is read from the tag of the layout's first view; the views added below are
// appended after it, so index 0 does not change.
_cc = (fscustomlistview)(_p.GetView((int) (0)).getTag());
_p.AddView((android.view.View)(_lblheader.getObject()),(int) (0),(int) (0),_panelwith,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_p.AddView((android.view.View)(_createheaderrow(_ba,_panelwith).getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),_panelwith,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The scroll view starts at 80 dip, which is the 50 dip title plus the 30 dip header. It fills the
// remaining panel height, so the header is never covered.
_cc._getscrollview().SetLayoutAnimated((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),_panelwith,(int) (_p.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
// Lap rows start at line 12 of the file
{
final int step19 = 1;
final int limit19 = (int) (_mlines.getSize()-1);
for (_i = (int) (12) ; (step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19); _i = ((int)(0 + _i + step19)) ) {
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_mlines.Get(_i)));
_cc._add(_createlaprow(_ba,_fields,_panelwith,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.Null);
 }
};
// The typeface is applied after all rows exist, so every row label gets it.
mtypeface._applytypeface(_ba,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_cc._getbase().getObject())));
return _p;
}
}
