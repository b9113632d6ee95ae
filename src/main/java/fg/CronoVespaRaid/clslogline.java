/*
 * A plain record for one lap. _initialize only binds the BA, and _class_globals resets all four
 * fields to zero or empty. The caller fills the public fields after initializing.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One logged lap: its number, its name, the lap time and the total time.
 */
public class clslogline extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.clslogline");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.clslogline.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The lap counter, shown as the first cell when main_2 adds the line to its scroll view.
 */
public int _nolap = 0;
public String _lapname = "";
/**
 * Both times are shown through mbbl's tick-to-hh:mm:ss conversion, so they must be in the tick
 * unit that helper expects.
 */
public long _timelap = 0L;
public long _timetotal = 0L;
public String  _class_globals() throws Exception{
_nolap = 0;
_lapname = "";
_timelap = 0L;
_timetotal = 0L;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
