/*
 * Holds three integer mode codes for start, stop and pause in instance fields that other code
 * reads. _initialize first runs the shared class setup, which zeroes all three through
 * _class_globals, and only then assigns 0, 1 and 2. The codes are therefore distinct only after
 * _initialize has been called.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsstartmodus extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this instance's BA context once. The first instance fills the static htSubs method
     * table and later instances reuse it. _class_globals then runs to reset the fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.clsstartmodus");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.clsstartmodus.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _startmode = 0;
public int _stopmode = 0;
public int _pausemode = 0;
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
_startmode = (int) (0);
_stopmode = (int) (0);
_pausemode = (int) (0);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// These values are set after innerInitialize because that call resets every code to 0; before this
// line, start, stop and pause cannot be told apart.
_startmode = (int) (0);
_stopmode = (int) (1);
_pausemode = (int) (2);
return "";
}
/**
 * Records the sender for the runtime and returns the not-found marker, so this delegate dispatches
 * no sub itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
