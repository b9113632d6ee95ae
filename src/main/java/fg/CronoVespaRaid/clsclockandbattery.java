/*
 * Builds a status strip inside a designer panel: a small clock, a large clock, a status image, a
 * battery percentage label, a battery glyph and a charge glyph. _initialize must run first,
 * because innerInitialize creates the BA and class_globals creates the view wrappers that
 * DesignerCreateView then sets up, adds to the panel and lays out. Battery events from
 * PhoneEvents, with prefix "battery", reach setbatterylevel. The clock setters keep both clock
 * labels and _clocktimemillis in step. The status methods switch between the large clock alone and
 * the small clock plus status image, and some of them save the chosen image name in BitmapName.txt
 * so that DesignerCreateView can restore it later.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsclockandbattery extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of subs found by reflection, shared by all instances; the first instance to
     * initialize fills it and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance but runs class_globals on every call, so a second
     * _initialize replaces every view wrapper with a fresh one that has not been initialized.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.clsclockandbattery");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clsclockandbattery.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventname = "";
/**
 * Module passed to _initialize; no method here reads it.
 */
public Object _callback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * The base panel's original tag, saved before DesignerCreateView puts this instance in the panel's
 * tag.
 */
public Object _paneltag = null;
/**
 * Internal directory that holds BitmapName.txt, the saved name of the last status image.
 */
public String _internaldir = "";
/**
 * Shown together with _lblclock when _seticonsvisible(False) is called, and hidden together with
 * it when _seticonsvisible(True) is called.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper _statusicon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblclock = null;
/**
 * Time last set by _setclocktime, or parsed from the text given to _setclocktext; returned by
 * _getclocktimemillis.
 */
public long _clocktimemillis = 0L;
public anywheresoftware.b4a.objects.LabelWrapper _percentlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _batteryicon = null;
public anywheresoftware.b4a.objects.LabelWrapper _chargeicon = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
public fg.CronoVespaRaid.clstextresizer _textresizer = null;
public anywheresoftware.b4a.objects.LabelWrapper _largeclocklabel = null;
/**
 * Three asset names picked by GPS status: index 0 is used below 3 or when there is no fix time,
 * index 1 for status 3 to 6, and index 2 for status 7 and up; DesignerCreateView fills them
 * according to IconColor.
 */
public String[] _gpsiconnames = null;
/**
 * Four asset names: indexes 0 to 2 are chosen by quality in _showatomsignal, and index 3 is used
 * on failure and by _showatomoff.
 */
public String[] _atomiconnames = null;
/**
 * Initialized with the event prefix "battery", so its battery change events arrive at
 * _battery_batterychanged.
 */
public anywheresoftware.b4a.phone.PhoneEvents _phoneevents = null;
public fg.PreferenceMenu.mallgemein _mallgemein = null;
public fg.PreferenceMenu.testactivity _testactivity = null;
public fg.CronoVespaRaid.main_2 _main_2 = null;
public fg.CronoVespaRaid.starter _starter = null;
public fg.CronoVespaRaid.mshowsavedlaps _mshowsavedlaps = null;
public fg.CronoVespaRaid.smatomtime _smatomtime = null;
public fg.CronoVespaRaid.mpreferencemenu _mpreferencemenu = null;
public fg.CronoVespaRaid.mhelp _mhelp = null;
public fg.CronoVespaRaid.mallg _mallg = null;
public fg.CronoVespaRaid.mbbl _mbbl = null;
public fg.CronoVespaRaid.msincronize _msincronize = null;
public fg.CronoVespaRaid.mtypeface _mtypeface = null;
public fg.CronoVespaRaid.fsallg _fsallg = null;
public fg.CronoVespaRaid.fspage2 _fspage2 = null;
public fg.CronoVespaRaid.fspage3 _fspage3 = null;
public fg.CronoVespaRaid.mpaypal _mpaypal = null;
public fg.CronoVespaRaid.httputils2service _httputils2service = null;
/**
 * bitmap_size = min(32dip, height) sets the width of the right column and of the status image. At
 * density 2, with width 300 and height 60: 32dip is 64, so size is 60. The percent label gets left
 * 230, top 10 and size 60x30. The battery glyph sits at top 30 with height 20. The status image
 * gets left 160 and size 60x60. The small clock runs from 10 to 160, and the large clock from 10
 * to 230.
 */
public String  _base_resize(double _width,double _height) throws Exception{
int _bitmap_size = 0;
_bitmap_size = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),_height));
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _percentlabel.getObject())).SetLayoutAnimated((int) (0),(int) (_width-_bitmap_size-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_bitmap_size,(int) (_height/(double)2));
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _batteryicon.getObject())).SetLayoutAnimated((int) (0),(int) (_width-_bitmap_size-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),_percentlabel.getHeight(),_bitmap_size,(int) (_height/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _chargeicon.getObject())).SetLayoutAnimated((int) (0),(int) (_width-_bitmap_size-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) ((_batteryicon.getTop())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),_bitmap_size,(int) ((_batteryicon.getHeight())-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _statusicon.getObject())).SetLayoutAnimated((int) (0),(int) (_batteryicon.getLeft()-_bitmap_size-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_bitmap_size,_bitmap_size);
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lblclock.getObject())).SetLayoutAnimated((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (0),(int) (_statusicon.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (_height));
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _largeclocklabel.getObject())).SetLayoutAnimated((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (0),(int) (_batteryicon.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (_height));
// Fonts are refitted only after the new sizes are in place.
_resizelabels();
return "";
}
/**
 * The scale and the intent are ignored; the level is shown as it arrives.
 */
public String  _battery_batterychanged(int _level,int _scale,boolean _charging,anywheresoftware.b4a.objects.IntentWrapper _batteryintent) throws Exception{
_setbatterylevel(_level,_charging);
return "";
}
/**
 * Sets the text to "<level> %". The glyph thresholds are: above 90, 71 to 90, 51 to 70, 21 to 50,
 * and 20 or below for the last glyph. For example, 85 selects the second glyph and 20 selects the
 * empty one.
 */
public String  _setbatterylevel(int _level,boolean _charging) throws Exception{
_percentlabel.setText(BA.ObjectToCharSequence(BA.NumberToString(_level)+" %"));
// Font Awesome battery glyphs, from full to empty
if (_level>90) { 
_batteryicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(((int)0xf240))));
 }else if(_level>70) { 
_batteryicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(((int)0xf241))));
 }else if(_level>50) { 
_batteryicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(((int)0xf242))));
 }else if(_level>20) { 
_batteryicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(((int)0xf243))));
 }else {
_batteryicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(((int)0xf244))));
 };
// The charge glyph lies over the battery glyph and is shown only while the device is charging.
if (_charging) { 
_chargeicon.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_chargeicon.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Runs from innerInitialize. It creates new, uninitialized wrappers and fills the icon name arrays
 * with empty strings until DesignerCreateView sets the real names.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_panel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_paneltag = new Object();
_internaldir = "";
_statusicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblclock = new anywheresoftware.b4a.objects.LabelWrapper();
_clocktimemillis = 0L;
_percentlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_batteryicon = new anywheresoftware.b4a.objects.LabelWrapper();
_chargeicon = new anywheresoftware.b4a.objects.LabelWrapper();
_timer = new anywheresoftware.b4a.objects.Timer();
_textresizer = new fg.CronoVespaRaid.clstextresizer();
_largeclocklabel = new anywheresoftware.b4a.objects.LabelWrapper();
// GPS names hold three entries and atom names hold four; index 3 of the atom array is the off
// image.
_gpsiconnames = new String[(int) (3)];
java.util.Arrays.fill(_gpsiconnames,"");
_atomiconnames = new String[(int) (4)];
java.util.Arrays.fill(_atomiconnames,"");
_phoneevents = new anywheresoftware.b4a.phone.PhoneEvents();
return "";
}
/**
 * Sets up every child view, adds them to the base panel and applies the designer properties. The
 * _lbl argument is not used.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
int _bitmap_size = 0;
String _iconfile = "";
_panel = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
_paneltag = _panel.getTag();
// The panel's tag is replaced by this instance; its earlier value is kept in _paneltag.
_panel.setTag(this);
_statusicon.Initialize(ba,"");
_statusicon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_lblclock.Initialize(ba,"");
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lblclock.getObject())).SetTextAlignment("CENTER","CENTER");
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lblclock.getObject())).setFont(_xui.CreateFont(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.SANS_SERIF,(float) (8)));
_lblclock.setText(BA.ObjectToCharSequence("00:00:00"));
_percentlabel.Initialize(ba,"");
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _percentlabel.getObject())).SetTextAlignment("CENTER","CENTER");
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _percentlabel.getObject())).setFont(_xui.CreateFont(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.SANS_SERIF,(float) (8)));
_percentlabel.setText(BA.ObjectToCharSequence("0%"));
_batteryicon.Initialize(ba,"");
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _batteryicon.getObject())).SetTextAlignment("CENTER","CENTER");
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _batteryicon.getObject())).setFont(_xui.CreateFontAwesome((float) (14)));
_batteryicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(((int)0xf244))));
_chargeicon.Initialize(ba,"");
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _chargeicon.getObject())).SetTextAlignment("CENTER","CENTER");
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _chargeicon.getObject())).setFont(_xui.CreateFontAwesome((float) (12)));
_chargeicon.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(((int)0xf0e7))));
// The color is a fixed ARGB int; unlike the other labels, it does not take TextColor from the
// properties.
_chargeicon.setTextColor((int) (-23296));
_largeclocklabel.Initialize(ba,"");
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _largeclocklabel.getObject())).SetTextAlignment("CENTER","CENTER");
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _largeclocklabel.getObject())).setFont(_xui.CreateFont(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.SANS_SERIF,(float) (24)));
_largeclocklabel.setText(BA.ObjectToCharSequence("00:00:00"));
// Uses the same geometry as _base_resize; each AddView reads the views added before it, so this
// order matters too.
_bitmap_size = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),_panel.getHeight()));
_panel.AddView((android.view.View)(_percentlabel.getObject()),(int) (_panel.getWidth()-_bitmap_size-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_bitmap_size,(int) (_panel.getHeight()/(double)2));
_panel.AddView((android.view.View)(_batteryicon.getObject()),(int) (_panel.getWidth()-_bitmap_size-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),_percentlabel.getHeight(),_bitmap_size,(int) (_panel.getHeight()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_panel.AddView((android.view.View)(_chargeicon.getObject()),(int) (_panel.getWidth()-_bitmap_size-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) ((_batteryicon.getTop())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),_bitmap_size,(int) ((_batteryicon.getHeight())-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_panel.AddView((android.view.View)(_statusicon.getObject()),(int) (_batteryicon.getLeft()-_bitmap_size-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_bitmap_size,_bitmap_size);
_panel.AddView((android.view.View)(_lblclock.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (0),(int) (_statusicon.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),_panel.getHeight());
_panel.AddView((android.view.View)(_largeclocklabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (0),(int) (_batteryicon.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),_panel.getHeight());
// Border width and corner radius come from the properties in dip and are converted to pixels; the
// two colors are used as given.
_panel.SetColorAndBorder((int) (BA.ObjectToNumber(_props.Get((Object)("BackgroundColor")))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (BA.ObjectToNumber(_props.Get((Object)("BorderWidth"))))),(int) (BA.ObjectToNumber(_props.Get((Object)("BorderColor")))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (BA.ObjectToNumber(_props.Get((Object)("BorderCornerRadius"))))));
// Changes the global DateTime time format for the whole app, not only for this view.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_textresizer._initialize(ba);
// Starts battery events with prefix "battery"; _initbatteryevents repeats this same call.
_phoneevents.Initialize(ba,"battery");
_internaldir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// Only the exact value "Black" selects the first set of names; any other IconColor selects the
// "white_" names.
if (_props.Get((Object)("IconColor")).equals((Object)("Black"))) { 
_gpsiconnames[(int) (0)] = "stat_sys_gps_off.png";
_gpsiconnames[(int) (1)] = "stat_sys_gps_on-50.png";
_gpsiconnames[(int) (2)] = "stat_sys_gps_on-100.png";
_atomiconnames[(int) (0)] = "atomzeit_on_25.png";
_atomiconnames[(int) (1)] = "atomzeit_on_50.png";
_atomiconnames[(int) (2)] = "atomzeit_on_100.png";
_atomiconnames[(int) (3)] = "atomzeit_off.png";
 }else {
_gpsiconnames[(int) (0)] = "white_stat_sys_gps_off.png";
_gpsiconnames[(int) (1)] = "white_stat_sys_gps_on-50.png";
_gpsiconnames[(int) (2)] = "white_stat_sys_gps_on-100.png";
_atomiconnames[(int) (0)] = "white_atomzeit_on_25.png";
_atomiconnames[(int) (1)] = "white_atomzeit_on_50.png";
_atomiconnames[(int) (2)] = "white_atomzeit_on_100.png";
_atomiconnames[(int) (3)] = "white_atomzeit_off.png";
 };
_lblclock.setTextColor((int) (BA.ObjectToNumber(_props.Get((Object)("TextColor")))));
_percentlabel.setTextColor((int) (BA.ObjectToNumber(_props.Get((Object)("TextColor")))));
_batteryicon.setTextColor((int) (BA.ObjectToNumber(_props.Get((Object)("TextColor")))));
_largeclocklabel.setTextColor((int) (BA.ObjectToNumber(_props.Get((Object)("TextColor")))));
// Restore the status icon that was last shown
if (anywheresoftware.b4a.keywords.Common.File.Exists(_internaldir,"BitmapName.txt")) { 
_iconfile = anywheresoftware.b4a.keywords.Common.File.ReadString(_internaldir,"BitmapName.txt");
// An empty saved name, or a name with no matching asset, leaves the status image without a bitmap.
if (anywheresoftware.b4a.keywords.Common.Not(_iconfile.equalsIgnoreCase(""))) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconfile)) { 
_statusicon.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconfile).getObject());
 };
 };
 };
// Starts on the large clock, so a restored bitmap stays hidden until a status method shows the
// status image.
_seticonsvisible(anywheresoftware.b4a.keywords.Common.True);
// Runs the shared layout, which also fits the label text.
_base_resize(_panel.getWidth(),_panel.getHeight());
return "";
}
/**
 * CallSubDelayed queues HidingGpsAtomIcon to run after the current event finishes; callSub then
 * routes it to _hidinggpsatomicon.
 */
public String  _hideGpsAtomIconLater() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"HidingGpsAtomIcon");
return "";
}
/**
 * Goes back to the large clock and deletes BitmapName.txt, so the next DesignerCreateView restores
 * no status image.
 */
public String  _hidinggpsatomicon() throws Exception{
_statusicon.setVisible(anywheresoftware.b4a.keywords.Common.False);
_seticonsvisible(anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_internaldir,"BitmapName.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_internaldir,"BitmapName.txt");
 };
return "";
}
public int  _getclocktextsize() throws Exception{
// The small clock's text size, cut to an int.
return (int) (((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lblclock.getObject())).getTextSize());
}
public long  _getclocktimemillis() throws Exception{
return _clocktimemillis;
}
/**
 * Returns the small clock's text; both clock setters write the same text to both labels.
 */
public String  _getclocktext() throws Exception{
return _lblclock.getText();
}
/**
 * Must be called before DesignerCreateView, because it creates the BA and the view wrappers.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callbackmodule,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_callback = _callbackmodule;
return "";
}
/**
 * Each label is fitted to a fixed sample rather than its current text, so its font size does not
 * change as the value changes; "100 %" matches the longest text that _setbatterylevel writes for
 * levels up to 100.
 */
public String  _resizelabels() throws Exception{
_textresizer._resizetext((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lblclock.getObject())),"00:00:00",(float) (1),anywheresoftware.b4a.keywords.Common.True);
_textresizer._resizetext((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_percentlabel.getObject())),"100 %",(float) (1),anywheresoftware.b4a.keywords.Common.True);
_textresizer._resizetext((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_batteryicon.getObject())),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)0xf240))),(float) (1),anywheresoftware.b4a.keywords.Common.True);
_textresizer._resizetext((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_largeclocklabel.getObject())),"00:00:00",(float) (1),anywheresoftware.b4a.keywords.Common.True);
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _chargeicon.getObject())).setTextSize(((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _batteryicon.getObject())).getTextSize());
return "";
}
/**
 * True shows only the large clock; False shows the small clock and the status image and hides the
 * large clock.
 */
public String  _seticonsvisible(boolean _visible) throws Exception{
_lblclock.setVisible(anywheresoftware.b4a.keywords.Common.Not(_visible));
_statusicon.setVisible(anywheresoftware.b4a.keywords.Common.Not(_visible));
_largeclocklabel.setVisible(_visible);
// The large clock covers the area of the small clock and the status image, so it is brought to the
// front.
_largeclocklabel.BringToFront();
return "";
}
/**
 * Saves the global time format, formats the time as HH:mm:ss, then restores the saved format. For
 * example, a time of 14:05:09 local time is shown as "14:05:09" on both labels.
 */
public String  _setclocktime(long _milliseconds) throws Exception{
String _oldformat = "";
_oldformat = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_lblclock.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_milliseconds)));
_largeclocklabel.setText(BA.ObjectToCharSequence(_lblclock.getText()));
_clocktimemillis = _milliseconds;
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_oldformat);
return "";
}
public String  _setclocktext(String _text) throws Exception{
String _oldformat = "";
_oldformat = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
_lblclock.setText(BA.ObjectToCharSequence(_text));
_largeclocklabel.setText(BA.ObjectToCharSequence(_text));
// TimeParse uses whatever global time format is active at this point; this method does not set
// one, so the text has to match that format.
_clocktimemillis = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_text);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_oldformat);
return "";
}
/**
 * Shows the atom off image (index 3) next to the small clock; unlike _showatomsignal, it does not
 * save the name.
 */
public String  _showatomoff() throws Exception{
_seticonsvisible(anywheresoftware.b4a.keywords.Common.False);
_statusicon.setVisible(anywheresoftware.b4a.keywords.Common.True);
_statusicon.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_atomiconnames[(int) (3)]).getObject());
return "";
}
/**
 * Shows the GPS off image (index 0) next to the small clock, without saving the name.
 */
public String  _showgpsoff() throws Exception{
_seticonsvisible(anywheresoftware.b4a.keywords.Common.False);
_statusicon.setVisible(anywheresoftware.b4a.keywords.Common.True);
_statusicon.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_gpsiconnames[(int) (0)]).getObject());
return "";
}
/**
 * Picks the image from "success" and "quality". On success, quality below 2 gives index 0, 2 to 3
 * gives index 1, and 4 and up gives index 2; no success gives index 3. For example, quality 3
 * gives index 1. The chosen name is saved to BitmapName.txt.
 */
public String  _showatomsignal(anywheresoftware.b4a.objects.collections.Map _result) throws Exception{
String _iconfile = "";
if (anywheresoftware.b4a.keywords.Common.True==BA.ObjectToBoolean(_result.Get((Object)("success")))) { 
if (BA.ObjectToNumber(_result.Get((Object)("quality")))<2) { 
_iconfile = _atomiconnames[(int) (0)];
 }else if(BA.ObjectToNumber(_result.Get((Object)("quality")))<4) { 
_iconfile = _atomiconnames[(int) (1)];
 }else {
_iconfile = _atomiconnames[(int) (2)];
 };
 }else {
_iconfile = _atomiconnames[(int) (3)];
 };
// Passing False makes the status image and the small clock visible.
_seticonsvisible(anywheresoftware.b4a.keywords.Common.False);
_statusicon.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconfile).getObject());
anywheresoftware.b4a.keywords.Common.File.WriteString(_internaldir,"BitmapName.txt",_iconfile);
return "";
}
/**
 * Status below 3 gives index 0 and 3 to 6 gives index 1. For 7 and up, index 2 is used only when
 * starter.lastFixTime is not 0, and index 0 otherwise. For example, status 5 gives index 1, and
 * status 8 with lastFixTime 0 gives index 0. The chosen name is saved to BitmapName.txt.
 */
public String  _showgpsstatus(int _status) throws Exception{
String _iconfile = "";
_seticonsvisible(anywheresoftware.b4a.keywords.Common.False);
_statusicon.setVisible(anywheresoftware.b4a.keywords.Common.True);
_iconfile = "";
if (_status<3) { 
_iconfile = _gpsiconnames[(int) (0)];
 }else if(_status<7) { 
_iconfile = _gpsiconnames[(int) (1)];
 }else if(_status>=7) { 
if (fg.CronoVespaRaid.starter.lastFixTime != 0L) { 
_iconfile = _gpsiconnames[(int) (2)];
// When the strongest image is chosen, InfoMsgboxClose in main_2 is called, but only if that sub
// exists with zero parameters.
if (_xui.SubExists(ba,fg.CronoVespaRaid.main_2.getObject(),"InfoMsgboxClose",(int) (0))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,fg.CronoVespaRaid.main_2.getObject(),"InfoMsgboxClose");
 };
 }else {
_iconfile = _gpsiconnames[(int) (0)];
 };
 };
_statusicon.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconfile).getObject());
anywheresoftware.b4a.keywords.Common.File.WriteString(_internaldir,"BitmapName.txt",_iconfile);
return "";
}
/**
 * Re-registers the battery events with the same "battery" prefix used in DesignerCreateView.
 */
public String  _initbatteryevents() throws Exception{
_phoneevents.Initialize(ba,"battery");
return "";
}
// Dispatches subs that are called by name
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception{
// The sender is stored before dispatch so the called sub can read it; sub names are matched in
// upper case.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "HIDINGGPSATOMICON"))
	return _hidinggpsatomicon();
// The first argument must be a Number and is cut to an int status; any other name returns
// SubNotFound.
if (BA.fastSubCompare(sub, "SHOWGPSSTATUS"))
	return _showgpsstatus(((Number)args[0]).intValue());
return BA.SubDelegator.SubNotFound;
}
}
