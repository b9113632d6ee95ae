/*
 * Fits a view's text to the view by raising its text size one step at a time until the text would
 * overflow the view's bounds. _resizetext is the entry point: it checks the view, sets single-line
 * mode, derives height and width limits from the view kind and _multi into shared fields, then
 * hands off to the button or label loop. The loops read those fields and measure height with
 * StringUtils and width with a canvas over a tiny bitmap, so _initialize must run before any
 * resize call. Results are applied directly to the view, and each method returns an empty string.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clstextresizer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.clstextresizer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.clstextresizer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
/**
 * These fields hold the working state of the current resize: the size being tried, its measured
 * height and width, and the limits set by _resizetext. Each resize overwrites them.
 */
public float _textsize = 0f;
public int _textheight = 0;
public int _maxheight = 0;
public int _textwidth = 0;
public int _maxwidth = 0;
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
public String  _class_globals() throws Exception{
_bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
_textsize = 0f;
_textheight = 0;
_maxheight = 0;
_textwidth = 0;
_maxwidth = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// small bitmap only used to get a canvas for measuring text widths
_bitmap.InitializeMutable((int) (2),(int) (2));
_canvas.Initialize2((android.graphics.Bitmap)(_bitmap.getObject()));
return "";
}
/**
 * Expects _maxheight and _maxwidth to be set already, as _resizetext does. Sizes are tried upward
 * from 6, and the last size that fit is left on the button.
 */
public String  _resizebuttontext(anywheresoftware.b4a.objects.ButtonWrapper _button,String _txt) throws Exception{
String _tx = "";
String[] _txa = null;
int _maxindex = 0;
int _maxlength = 0;
_tx = "";
_txa = __c.Regex.Split(__c.CRLF,_txt);
// the width is measured with the longest line
if (_txa.length>1) { 
_maxindex = (int) (_txa.length-1);
_tx = _txt;
_maxlength = 0;
{
final int step9 = 1;
final int limit9 = _maxindex;
// Keeps the first line with the most characters, since the comparison is strict; for example,
// lines of 5, 9 and 9 characters pick the second line. Length is counted in characters, not
// pixels.
for (int _x = (int) (0); (step9 > 0 && _x <= limit9) || (step9 < 0 && _x >= limit9); _x = ((int)(0 + _x + step9))) {
if (_maxlength<_txa[_x].length()) { 
_maxlength = _txa[_x].length();
_tx = _txa[_x];
 };
 }
};
 }else {
_tx = _txt;
 };
// The starting size of 6 is the floor: if the text is already taller than _maxheight at 6, the
// loop never runs and the size stays at 6.
_button.setTextSize((float) (6));
_textsize = (float) (_button.getTextSize());
_textheight = (int) (_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_button.getObject()),BA.ObjectToCharSequence(_txt)));
_textwidth = (int) (_canvas.MeasureStringWidth(_txt,_button.getTypeface(),_textsize));
// grow the text until it no longer fits, then step back once
while (_textheight<=_maxheight) {
_textsize = (float) (_textsize+1);
_button.setTextSize(_textsize);
_textheight = (int) (_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_button.getObject()),BA.ObjectToCharSequence(_txt)));
_textwidth = (int) (_canvas.MeasureStringWidth(_tx,_button.getTypeface(),_textsize));
// Height is measured on the whole text and width on the longest line only. Example: with _maxwidth
// 171, if sizes up to 14 fit and size 15 gives a width of 180, the button is set back to 14.
if (_textwidth>_maxwidth || _textheight>_maxheight) { 
_button.setTextSize((float) (_textsize-1));
if (true) break;
 };
 }
;
return "";
}
/**
 * Uses the same algorithm as _resizebuttontext, applied to a label or any TextView wrapped as one,
 * including check boxes.
 */
public String  _resizelabeltext(anywheresoftware.b4a.objects.LabelWrapper _label,String _txt) throws Exception{
String _tx = "";
String[] _txa = null;
int _maxindex = 0;
int _maxlength = 0;
_tx = "";
_txa = __c.Regex.Split(__c.CRLF,_txt);
// the width is measured with the longest line
if (_txa.length>1) { 
_maxindex = (int) (_txa.length-1);
_tx = _txt;
_maxlength = 0;
{
final int step9 = 1;
final int limit9 = _maxindex;
for (int _x = (int) (0); (step9 > 0 && _x <= limit9) || (step9 < 0 && _x >= limit9); _x = ((int)(0 + _x + step9))) {
if (_maxlength<_txa[_x].length()) { 
_maxlength = _txa[_x].length();
_tx = _txa[_x];
 };
 }
};
 }else {
_tx = _txt;
 };
_label.setTextSize((float) (6));
_textsize = (float) (_label.getTextSize());
_textheight = (int) (_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_txt)));
_textwidth = (int) (_canvas.MeasureStringWidth(_txt,_label.getTypeface(),_textsize));
// grow the text until it no longer fits, then step back once
while (_textheight<=_maxheight) {
_textsize = (float) (_textsize+1);
_label.setTextSize(_textsize);
_textheight = (int) (_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_txt)));
_textwidth = (int) (_canvas.MeasureStringWidth(_tx,_label.getTypeface(),_textsize));
if (_textwidth>_maxwidth || _textheight>_maxheight) { 
_label.setTextSize((float) (_textsize-1));
if (true) break;
 };
 }
;
return "";
}
/**
 * Calls TextView.setSingleLine through reflection on the wrapped view, so any TextView-based view
 * is accepted.
 */
public String  _setsingleline(anywheresoftware.b4a.objects.ConcreteViewWrapper _label,boolean _state) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo, _label.getObject());
_jo.RunMethod("setSingleLine",new Object[]{(Object)(_state)});
return "";
}
public String  _resizetext(anywheresoftware.b4a.objects.ConcreteViewWrapper _label,String _txt,float _multi,boolean _singleline) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
// Uninitialized views and views narrower than 30 dip are left unchanged.
if (__c.Not(_label.IsInitialized())) { 
if (true) return "";};
if (_label.getWidth()<__c.DipToCurrent((int) (30))) { 
if (true) return "";};
_setsingleline(_label,_singleline);
// CheckBox is a Button subclass, so it has to be tested first
if (_label.getObjectOrNull() instanceof android.widget.CheckBox) { 
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_lab, (android.widget.TextView)(_label.getObject()));
// Here the width loses 30 dip and the height loses nothing. _multi then scales both, and the int
// cast truncates the result.
_maxheight = (int) (_lab.getHeight()*_multi);
_maxwidth = (int) ((_lab.getWidth()-__c.DipToCurrent((int) (30)))*_multi);
_resizelabeltext(_lab,_txt);
 }else 
{ 
if (_label.getObjectOrNull() instanceof android.widget.Button) { 
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_btn, (android.widget.Button)(_label.getObject()));
// Buttons lose 10 dip on both axes before scaling. Example: a 200 by 60 px button at density 1
// with _multi 0.9 gives _maxheight 45 and _maxwidth 171.
_maxheight = (int) ((_btn.getHeight()-__c.DipToCurrent((int) (10)))*_multi);
_maxwidth = (int) ((_btn.getWidth()-__c.DipToCurrent((int) (10)))*_multi);
_resizebuttontext(_btn,_txt);
 }else {
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_lab, (android.widget.TextView)(_label.getObject()));
// Any other view is treated as a TextView, with only 5 dip taken from its width.
_maxheight = (int) (_lab.getHeight()*_multi);
_maxwidth = (int) ((_lab.getWidth()-__c.DipToCurrent((int) (5)))*_multi);
_resizelabeltext(_lab,_txt);
 }}
;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
