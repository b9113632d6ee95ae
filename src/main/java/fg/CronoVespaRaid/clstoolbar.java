/*
 * Implements a toolbar custom view for a B4A app: a coloured bar with an up-indicator icon on the
 * left, a title and an optional subtitle, square icon buttons stacked from the right edge, and an
 * underline strip along the bottom. The host calls _initialize first, then _designercreateview
 * builds the child views from designer properties, and later calls such as _settitel, _setsubtitel
 * and _addbutton rerun _updatelayout to re-centre and resize the labels. Button icons are font
 * glyphs drawn onto bitmaps, and each button's glyph data is kept in _buttonmap under the button's
 * tag so it can be recoloured later. Clicks on a button or on the indicator become sub calls on
 * the callback module, named from the event prefix.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

/**
 * Each instance has its own BA. The sub lookup table is cached in a static field and shared by
 * every instance.
 */
public class clstoolbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled from the first instance's BA and reused for all later instances, so the class is
     * reflected over only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only when none exists yet, then resets every field by running _class_globals:
     * through reflection in shell mode, otherwise by raising the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.clstoolbar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // Runs on every call, so calling _initialize a second time also resets all fields to their
        // defaults.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", clstoolbar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Stores the sender but always reports SubNotFound, so this class resolves no subs by name itself.
 */
@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public mallgemein _mallgemein = null;
public testactivity _testactivity = null;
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
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Prefix for the sub names called on _callbackmodule; _toolbar_click, for example, calls prefix +
 * "_ToolBarClick".
 */
public String _eventprefix = "";
public Object _callbackmodule = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _baseview = null;
public int _backgroundcolor = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.PanelWrapper _toolbarpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _indicatorlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitel = null;
public anywheresoftware.b4a.objects.LabelWrapper _subtitellabel = null;
/**
 * Number of buttons added through _addbutton. It sets the left edge of each new button and the
 * width that _updatelayout keeps free for the buttons.
 */
public int _buttoncount = 0;
/**
 * Maps each button tag to its _bttype, so _updatebuttonbackground can redraw a button's glyph in a
 * new colour. A repeated tag replaces the earlier entry.
 */
public anywheresoftware.b4a.objects.collections.Map _buttonmap = null;
public anywheresoftware.b4a.objects.PanelWrapper _bottomlinepanel = null;
public int _underlinesize = 0;
/**
 * A 2x2 mutable bitmap that exists only to back _canvas. The fit methods use that canvas for
 * MeasureStringWidth.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapbuffer = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.objects.StringUtils _su = null;
/**
 * _tsize, _mh, _mw, _maxh and _maxw are scratch state shared by _fittext and the two fit methods.
 * _fittext must set _maxh and _maxw before either fit method runs.
 */
public float _tsize = 0f;
public int _mh = 0;
public int _maxh = 0;
public int _mw = 0;
public int _maxw = 0;
/**
 * The three indicator modes are 0 for none, 1 for menu and 2 for back. _indicatorfromstring and
 * _setindicator compare against these values.
 */
public int _getindicator_back() throws Exception{
return 2;
}
public int _getindicator_menu() throws Exception{
return 1;
}
public int _getindicator_none() throws Exception{
return 0;
}
/**
 * Holds what _updatebuttonbackground needs to draw a button's icon again: the glyph text and
 * whether it comes from FontAwesome.
 */
public static class _bttype{
public boolean IsInitialized;
public String text;
public boolean IsFontAwesome;
public void Initialize() {
IsInitialized = true;
text = "";
IsFontAwesome = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The glyph is drawn in the indicator label's text colour. A false _isfontawesome is inverted into
 * usematerial=true, so the Material Icons font is used in that case.
 */
public String  _addbutton(String _text,Object _tag,boolean _isfontawesome) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
fg.CronoVespaRaid.clstoolbar._bttype _bt = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(ba,"ToolBar");
_b.setBackground((android.graphics.drawable.Drawable)(_createicondrawable(_text,anywheresoftware.b4a.keywords.Common.Not(_isfontawesome),(float) (20),_indicatorlabel.getTextColor()).getObject()));
_bt = new fg.CronoVespaRaid.clstoolbar._bttype();
_bt.Initialize();
_bt.text = _text;
_bt.IsFontAwesome = _isfontawesome;
// The tag links the view to its map entry. _updatebuttonbackground matches on it later and
// _toolbar_click passes the button as sender.
_buttonmap.Put(_tag,(Object)(_bt));
_b.setTag(_tag);
// The count is raised before AddView, so the first button gets left = width - height. For example,
// a 360-wide, 58-high view puts button 1 at 302 and button 2 at 244, each height-4dip square and
// 2dip from the top.
_buttoncount = (int) (_buttoncount+1);
// buttons are square and stacked from the right edge
_toolbarpanel.AddView((android.view.View)(_b.getObject()),(int) (_baseview.getWidth()-_baseview.getHeight()*_buttoncount),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_baseview.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (_baseview.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
// Only the text size is fitted. The glyph itself is the background drawable. _fittext skips the
// button when the toolbar height minus 4dip is under 30dip.
_fittext((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_b.getObject()))),_text,(float) (1),anywheresoftware.b4a.keywords.Common.True);
// Relayout narrows the title, because _buttoncount grew.
_updatelayout();
return "";
}
/**
 * Places any view inside the toolbar panel. These views do not count toward _buttoncount, so
 * _updatelayout reserves no title space for them.
 */
public String  _addview(Object _v,int _left,int _top,int _width,int _height) throws Exception{
_toolbarpanel.AddView((android.view.View)(_v),_left,_top,_width,_height);
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getbaseview() throws Exception{
return _baseview;
}
/**
 * Walks every descendant of the toolbar panel and, for each view whose tag equals _tag, redraws
 * the glyph stored in _buttonmap in the given colour. It does not stop at the first match.
 */
public String  _updatebuttonbackground(Object _tag,int _color) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
fg.CronoVespaRaid.clstoolbar._bttype _bt = null;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
final anywheresoftware.b4a.BA.IterableList _views = _toolbarpanel.GetAllViewsRecursive();
final int _count = _views.getSize();
for (int _index = 0;_index < _count ;_index++){
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_index)));
if (_v.getTag().equals(_tag)) { 
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_v.getObject()));
// The Material/FontAwesome choice is inverted here as well, the same way as in _addbutton.
_bt = (fg.CronoVespaRaid.clstoolbar._bttype)(_buttonmap.Get(_tag));
_b.setBackground((android.graphics.drawable.Drawable)(_createicondrawable(_bt.text,anywheresoftware.b4a.keywords.Common.Not(_bt.IsFontAwesome),(float) (20),_color).getObject()));
 };
 }
return "";
}
/**
 * Runs from innerInitialize and gives each field a fresh default object. The views are not set up
 * here; that happens in _designercreateview.
 */
public String  _class_globals() throws Exception{
_eventprefix = "";
_callbackmodule = new Object();
_baseview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_backgroundcolor = -984833;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_toolbarpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_indicatorlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitel = new anywheresoftware.b4a.objects.LabelWrapper();
_subtitellabel = new anywheresoftware.b4a.objects.LabelWrapper();
_buttoncount = (int) (0);
_buttonmap = new anywheresoftware.b4a.objects.collections.Map();
_bottomlinepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_underlinesize = (int) (0);
_bitmapbuffer = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_tsize = (float) (0);
_mh = (int) (0);
_maxh = (int) (0);
_mw = (int) (0);
_maxw = (int) (0);
return "";
}
/**
 * Removes only the toolbar panel's children, that is the buttons and views from _addview. The
 * title, subtitle and indicator labels sit on _baseview, so they stay.
 */
public String  _clear() throws Exception{
_toolbarpanel.RemoveAllViews();
// After RemoveAllViews the view count is 0, so the counter is reset. _updatelayout is not called,
// so the title keeps its reduced width until the next title, subtitle or button change.
_buttoncount = _toolbarpanel.getNumberOfViews();
_buttonmap.Clear();
return "";
}
/**
 * Needs _initialize to have run, because ba and the wrapper fields must exist. Reads the
 * Underlinesize, Color, MenuColor, TitelColor, SubtitelColor and UpIndicator entries from _props.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_baseview = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
_toolbarpanel.Initialize(ba,"");
// The event name "UpIndicator" sends taps on this label to _upindicator_click.
_indicatorlabel = _createiconlabel("",(int) (26),anywheresoftware.b4a.keywords.Common.Colors.White,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.CreateNew(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getFONTAWESOME(),(int) (26))),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,"UpIndicator");
_lbltitel = _createlabel("",(int) (14),anywheresoftware.b4a.keywords.Common.Colors.White,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.DEFAULT_BOLD),(int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_subtitellabel = _createlabel("",(int) (12),(int) (0xffd3d3d3),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.DEFAULT),(int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_bottomlinepanel.Initialize(ba,"");
// The designer value is in dip and is converted to pixels. That amount is taken off the bottom for
// the underline strip.
_underlinesize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (BA.ObjectToNumber(_props.Get((Object)("Underlinesize")))));
// The panel is added before the labels, so the labels sit above it in _baseview and _clear on the
// panel leaves them in place.
_baseview.AddView((android.view.View)(_toolbarpanel.getObject()),(int) (0),(int) (0),(int) (_baseview.getWidth()),(int) (_baseview.getHeight()-_underlinesize));
_baseview.AddView((android.view.View)(_bottomlinepanel.getObject()),(int) (0),(int) (_baseview.getHeight()-_underlinesize),(int) (_baseview.getWidth()),_underlinesize);
// A square as wide as the panel is high. Its height subtracts the underline a second time.
_baseview.AddView((android.view.View)(_indicatorlabel.getObject()),(int) (0),(int) (0),_toolbarpanel.getHeight(),(int) (_toolbarpanel.getHeight()-_underlinesize));
// The title starts right of the indicator square and gets 60% of the panel height minus 4dip. For
// a 58px panel at density 1: (58-4)*0.6 = 32.
_baseview.AddView((android.view.View)(_lbltitel.getObject()),_toolbarpanel.getHeight(),(int) (0),(int) (_toolbarpanel.getWidth()-_toolbarpanel.getHeight()),(int) ((_toolbarpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)))*0.6));
// The subtitle starts at y = title height and gets the other 40%. With the same numbers that is
// (58-4)*0.4 = 21.6, truncated to 21.
_baseview.AddView((android.view.View)(_subtitellabel.getObject()),_toolbarpanel.getHeight(),_lbltitel.getHeight(),(int) (_toolbarpanel.getWidth()-_toolbarpanel.getHeight()),(int) ((_toolbarpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)))*0.4));
_baseview.setColor((int) (BA.ObjectToNumber(_props.Get((Object)("Color")))));
_toolbarpanel.setColor((int) (BA.ObjectToNumber(_props.Get((Object)("Color")))));
_indicatorlabel.setTextColor((int) (BA.ObjectToNumber(_props.Get((Object)("MenuColor")))));
_lbltitel.setTextColor((int) (BA.ObjectToNumber(_props.Get((Object)("TitelColor")))));
_subtitellabel.setTextColor((int) (BA.ObjectToNumber(_props.Get((Object)("SubtitelColor")))));
// semi-transparent black underline
_bottomlinepanel.setColor((int) (0x32000000));
// Setting the indicator last lets the "none" case move the already placed title and subtitle to
// the left edge.
_setindicator(_indicatorfromstring(BA.ObjectToString(_props.Get((Object)("UpIndicator")))));
return "";
}
/**
 * The user's system font scale. _rendericonbitmap divides by it so icon glyphs keep the same size
 * whatever that setting is.
 */
public float  _getfontscale() throws Exception{
anywheresoftware.b4a.objects.Accessibility.Accessibility2 _as = null;
_as = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
return _as.GetUserFontScale();
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getbaseviewwrapper() throws Exception{
return _baseview;
}
/**
 * Only the exact strings "Menu" and "Back" choose those modes. Any other value, the empty string
 * included, gives none.
 */
public int  _indicatorfromstring(String _indicator) throws Exception{
switch (BA.switchObjectToInt(_indicator,"Menu","Back")) {
case 0:
return _getindicator_menu();
case 1:
return _getindicator_back();
default:
return _getindicator_none();
}
}
public String  _getsubtitel() throws Exception{
return _subtitellabel.getText();
}
public String  _gettitel() throws Exception{
return _lbltitel.getText();
}
/**
 * Must be the first call on an instance. It builds the BA, stores the callback target and event
 * prefix, and prepares the map and measuring canvas used by later calls.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_eventprefix = _eventname;
_callbackmodule = _callback;
_buttonmap.Initialize();
_bitmapbuffer.InitializeMutable((int) (2),(int) (2));
_canvas.Initialize2((android.graphics.Bitmap)(_bitmapbuffer.getObject()));
return "";
}
/**
 * Labels made here raise no events, stay on one line and end in an ellipsis when the text is too
 * long.
 */
public anywheresoftware.b4a.objects.LabelWrapper  _createlabel(String _text,int _fontsize,int _color,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _f,int _align) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setTypeface(_f.getObject());
_lbl.setGravity(_align);
_lbl.setTextSize((float) (_fontsize));
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextColor(_color);
_lbl.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lbl.setEllipsize("END");
return _lbl;
}
/**
 * Unlike _createlabel, this takes an event name so the label can be clicked, and it sets no
 * ellipsis.
 */
public anywheresoftware.b4a.objects.LabelWrapper  _createiconlabel(String _text,int _fontsize,int _color,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _f,int _align,String _eventname) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,_eventname);
_lbl.setTypeface(_f.getObject());
_lbl.setGravity(_align);
_lbl.setTextSize((float) (_fontsize));
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextColor(_color);
_lbl.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
return _lbl;
}
/**
 * Starts at size 6 and grows by 1 while the measured height fits. It stops at the first size where
 * the width reaches _maxw or the height passes _maxh, then sets that size minus 2. If size 6
 * already exceeds _maxh, the loop never runs and 6 stays.
 */
public String  _fitbuttontext(anywheresoftware.b4a.objects.ButtonWrapper _btn,String _text) throws Exception{
// grow the text size until the text no longer fits, then step back
_btn.setTextSize((float) (6));
_tsize = _btn.getTextSize();
// Height is measured as wrapped text in the button's TextView. Width comes from the shared canvas
// using the button's typeface.
_mh = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_btn.getObject()),BA.ObjectToCharSequence(_text)));
_mw = (int) (_canvas.MeasureStringWidth(_text,(android.graphics.Typeface)(_btn.getTypeface()),_tsize));
while (_mh<=_maxh) {
_tsize = (float) (_tsize+1);
_btn.setTextSize(_tsize);
_mh = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_btn.getObject()),BA.ObjectToCharSequence(_text)));
_mw = (int) (_canvas.MeasureStringWidth(_text,(android.graphics.Typeface)(_btn.getTypeface()),_tsize));
// The loop only ends through this break, because a height above _maxh is also caught here. For
// example, if size 21 first exceeds _maxh, the button ends at 19.
if (_mw>=_maxw || _mh>_maxh) { 
_btn.setTextSize((float) (_tsize-2));
break;
 };
 }
;
return "";
}
public String  _setbackgroundcolor(int _color) throws Exception{
_toolbarpanel.setColor(_color);
return "";
}
/**
 * Works like _fitbuttontext, but it breaks only when the width is strictly above _maxw and it
 * steps back by 1. If size 21 first overflows, the label ends at 20.
 */
public String  _fitlabeltext(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _text) throws Exception{
// grow the text size until the text no longer fits, then step back
_lbl.setTextSize((float) (6));
_tsize = _lbl.getTextSize();
_mh = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_text)));
_mw = (int) (_canvas.MeasureStringWidth(_text,(android.graphics.Typeface)(_lbl.getTypeface()),_tsize));
while (_mh<=_maxh) {
_tsize = (float) (_tsize+1);
_lbl.setTextSize(_tsize);
_mh = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_text)));
_mw = (int) (_canvas.MeasureStringWidth(_text,(android.graphics.Typeface)(_lbl.getTypeface()),_tsize));
if (_mw>_maxw || _mh>_maxh) { 
_lbl.setTextSize((float) (_tsize-1));
break;
 };
 }
;
return "";
}
/**
 * Calls TextView.setSingleLine through JavaObject reflection, so it works for both labels and
 * buttons.
 */
public String  _setsingleline(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,boolean _singleline) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _v.getObject());
_jo.RunMethod("setSingleLine",new Object[]{(Object)(_singleline)});
return "";
}
/**
 * Relayout re-centres the title and subtitle now that the subtitle may be empty or not.
 */
public String  _setsubtitel(String _v) throws Exception{
_subtitellabel.setText(BA.ObjectToCharSequence(_v));
_updatelayout();
return "";
}
/**
 * Sets the size limits for the view's type and then runs the matching fit loop. _minmultiplier
 * scales the allowed label height only.
 */
public String  _fittext(anywheresoftware.b4a.objects.ConcreteViewWrapper _v,String _text,float _minmultiplier,boolean _singleline) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// Uninitialized views and views narrower than 30dip are left unchanged, with no text size set.
if (_v.IsInitialized()==__c.False) { 
return "";};
if (_v.getWidth()<__c.DipToCurrent((int) (30))) { 
return "";};
_setsingleline(_v,_singleline);
// Anything that is not a Button is treated as a TextView.
if (__c.Not(_v.getObjectOrNull() instanceof android.widget.Button)) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.getObject()));
// For a 195-wide, 32-high label with multiplier 1 at density 1, the limits are _maxh 32 and _maxw
// 190.
_maxh = (int) (_lbl.getHeight()*_minmultiplier);
_maxw = (int) (_lbl.getWidth()-__c.DipToCurrent((int) (5)));
_fitlabeltext(_lbl,_text);
 }else {
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_v.getObject()));
// A button leaves 14dip vertical and 10dip horizontal padding, which leaves less room than a label
// gets.
_maxh = (int) (_btn.getHeight()-__c.DipToCurrent((int) (14)));
_maxw = (int) (_btn.getWidth()-__c.DipToCurrent((int) (10)));
_fitbuttontext(_btn,_text);
 };
return "";
}
public String  _settitel(String _t) throws Exception{
_lbltitel.setText(BA.ObjectToCharSequence(_t));
_updatelayout();
return "";
}
/**
 * The menu and back modes set a 28-size icon font and one glyph code point each. Any other mode
 * value clears the glyph and moves the title and subtitle to 10dip. Only that branch changes the
 * labels' left positions.
 */
public String  _setindicator(int _mode) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _indicatorview = null;
String _text = "";
_indicatorview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_indicatorview = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _indicatorlabel.getObject());
if (_mode==_getindicator_menu()) { 
_indicatorview.setFont(_xui.CreateFontAwesome((float) (28)));
_text = BA.ObjectToString(__c.Chr((int) (0xf0c9)));
 }else if(_mode==_getindicator_back()) { 
_indicatorview.setFont(_xui.CreateMaterialIcons((float) (28)));
_text = BA.ObjectToString(__c.Chr((int) (0xe5c4)));
 }else {
_lbltitel.setLeft(__c.DipToCurrent((int) (10)));
_subtitellabel.setLeft(__c.DipToCurrent((int) (10)));
_text = "";
 };
_indicatorlabel.setText(BA.ObjectToCharSequence(_text));
return "";
}
/**
 * Draws one glyph onto a 32x32 dip panel canvas and returns the result as a bitmap. The font size
 * is divided by the user font scale, so 20 at scale 1.25 becomes 16. It also replaces the _xui
 * field with a new instance.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _rendericonbitmap(String _icon,boolean _usematerial,float _fontsize,int _color) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.B4XCanvas _cvs = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont _fnt = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _trs = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_xui.CreatePanel(ba,"").getObject()));
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),__c.DipToCurrent((int) (32)),__c.DipToCurrent((int) (32)));
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_cvs.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _p.getObject()));
_tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
if (_usematerial) { 
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getMATERIALICONS());
 }else {
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.getFONTAWESOME());
 };
// Sizes passed in are taken as unscaled. Dividing undoes the system font scaling so every button
// icon comes out at the same size.
_fnt = _xui.CreateFont((android.graphics.Typeface)(_tf.getObject()),(float) (_fontsize/(double)_getfontscale()));
_trs = _cvs.MeasureText(_icon,_fnt);
// shrink the font until the icon fits into the button
while (_trs.getWidth()>__c.DipToCurrent((int) (28))) {
_fontsize = (float) (_fontsize-2);
_fnt = _xui.CreateFont((android.graphics.Typeface)(_tf.getObject()),(float) (_fontsize/(double)_getfontscale()));
_trs = _cvs.MeasureText(_icon,_fnt);
 }
;
// The y value is the baseline that centres the glyph's measured box vertically. With centre 16,
// height 22 and top -20: 16 - 11 + 20 = 25.
_cvs.DrawText(ba,_icon,_cvs.getTargetRect().getCenterX(),(int) (_cvs.getTargetRect().getCenterY()-_trs.getHeight()/(double)2-_trs.getTop()),_fnt,_color,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = _cvs.CreateBitmap();
// The canvas is released only after CreateBitmap has copied its contents.
_cvs.Release();
return _bmp;
}
/**
 * Wraps the rendered glyph bitmap so it can be used as a button background.
 */
public anywheresoftware.b4a.objects.drawable.BitmapDrawable  _createicondrawable(String _icon,boolean _usematerial,float _fontsize,int _color) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(_rendericonbitmap(_icon,_usematerial,_fontsize,_color).getObject()));
return _bd;
}
/**
 * Every button shares the "ToolBar" event. The clicked button is passed on as the argument, so the
 * callback can read its tag to tell the buttons apart.
 */
public String  _toolbar_click() throws Exception{
__c.CallSubNew2(ba,_callbackmodule,_eventprefix+"_ToolBarClick",__c.Sender(ba));
return "";
}
/**
 * Reapplies the title text and positions the title and subtitle, either as a centred pair or as a
 * centred title alone. It then shrinks both widths to leave room for the buttons and fits their
 * text sizes.
 */
public String  _updatelayout() throws Exception{
_lbltitel.setText(BA.ObjectToCharSequence(_gettitel()));
// Without a subtitle the subtitle label is not moved, and it just shows no text.
if ((_subtitellabel.getText()).equals("") == false) { 
// Centres the pair. With panel 58, title 32 and subtitle 21, (58-53)/2 = 2.5, truncated to 2, and
// the subtitle then starts at 34.
_lbltitel.setTop((int) ((_toolbarpanel.getHeight()-(_lbltitel.getHeight()+_subtitellabel.getHeight()))/(double)2));
_subtitellabel.setTop((int) (_lbltitel.getHeight()+_lbltitel.getTop()));
_subtitellabel.setText(BA.ObjectToCharSequence(_getsubtitel()));
 }else {
// A lone title is centred: (58-32)/2 = 13.
_lbltitel.setTop((int) ((_toolbarpanel.getHeight()-_lbltitel.getHeight())/(double)2));
 };
// leave room for the buttons on the right
_lbltitel.setWidth((int) (_baseview.getWidth()-_lbltitel.getLeft()-_baseview.getHeight()*_buttoncount));
_subtitellabel.setWidth(_lbltitel.getWidth());
// Sizes are fitted to the sample "XyZ", not to the real text. The font then depends only on the
// label's box, and long titles rely on the ellipsis set in _createlabel.
_fittext((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_lbltitel.getObject()))),"XyZ",(float) (1),anywheresoftware.b4a.keywords.Common.True);
_fittext((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_subtitellabel.getObject()))),"XyZ",(float) (1),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Taps on the indicator call the callback's prefix + "_NavigationItemClick" sub with no arguments,
 * whatever indicator mode is shown.
 */
public String  _upindicator_click() throws Exception{
__c.CallSubNew(ba,_callbackmodule,_eventprefix+"_NavigationItemClick");
return "";
}
}
