/*
 * A vertical list of rows. The designer hands over a base view, which gets a ScrollView covering
 * it and a tag pointing back at this object. Rows go onto the ScrollView's inner panel, each at
 * the panel's current height, and the panel then grows by the row's height. _values keeps one
 * value per row in the same order. _initialize must run before _designercreateview, because it
 * initializes the ScrollView that is added there.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * A scrolling list of panels, one below the other, each with a value. As a layout's custom view its
 * base panel's tag is the list itself.
 */
public class fscustomlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.fscustomlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.fscustomlistview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public anywheresoftware.b4a.objects.collections.List _values = null;
public Object _callback = null;
public String _eventname = "";
public String  _class_globals() throws Exception{
_base = new anywheresoftware.b4a.objects.B4XViewWrapper();
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_values = new anywheresoftware.b4a.objects.collections.List();
_callback = new Object();
_eventname = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _eventname1) throws Exception{
innerInitialize(_ba);
_callback = _callback1;
_eventname = _eventname1;
_values.Initialize();
_sv.Initialize(ba,"");
return "";
}
public String  _designercreateview(Object _base1,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_base = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base1);
// With the tag set, code that holds only the layout's view can get back to this list object.
_base.setTag(this);
// The ScrollView takes the base's size at this moment. A later resize of the base is not passed on
// to it here.
_base.AddView((android.view.View)(_sv.getObject()),(int) (0),(int) (0),_base.getWidth(),_base.getHeight());
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getbase() throws Exception{
return _base;
}
public anywheresoftware.b4a.objects.ScrollViewWrapper  _getscrollview() throws Exception{
return _sv;
}
// adds the panel with its own height
public String  _add(anywheresoftware.b4a.objects.PanelWrapper _pnl,Object _value) throws Exception{
// The panel's current height is used, so it must already be set before the panel is added.
AddRow(_pnl,_pnl.getHeight(),_value);
return "";
}
// adds the panel below the last one, as wide as the list
public String AddRow(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _height,Object _value) throws Exception{
// The inner panel's height marks the bottom of the last row, because each add grows it by exactly
// that row's height. Example: after rows of 40 and 60 the new row goes at top 100, and the panel
// becomes 100 plus the new height.
final int _top = _sv.getPanel().getHeight();
// The width is read from _base, so _designercreateview must have run for rows to match the list's
// width.
_sv.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (0),_top,_base.getWidth(),_height);
_sv.getPanel().setHeight((int) (_top+_height));
_values.Add(_value);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
