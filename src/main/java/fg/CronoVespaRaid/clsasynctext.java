/*
 * Turns bytes that arrive in chunks into text lines. _initialize stores the target and the event
 * prefix. Each _addbytes call joins the held-back tail with the new chunk and calls the target's
 * <eventname>_NewText sub for every LF-terminated segment. The unterminated tail stays in _pending
 * between calls, so chunks must be fed in arrival order. _addkeyasync hands a chunk to _addbytes
 * through the message queue instead of handling it at once.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Collects received bytes and raises NewText(Text) on the target for each complete line. Lines end
 * with LF; CR characters are dropped.
 */
public class clsasynctext extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.clsasynctext");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.clsasynctext.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _target = null;
public String _eventname = "";
/**
 * Holds the bytes after the last LF seen so far. It is set to an empty array by _class_globals, so
 * the first _addbytes finds no tail.
 */
public byte[] _pending = null;
public String  _class_globals() throws Exception{
_target = new Object();
_eventname = "";
_pending = new byte[(int) (0)];
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target1,String _eventname1) throws Exception{
innerInitialize(_ba);
_target = _target1;
_eventname = _eventname1;
return "";
}
public String  _addbytes(byte[] _buffer) throws Exception{
byte[] _all = null;
int _start = 0;
String _line = "";
// Example: pending "ab" plus the chunk "c\nd" gives "abc\nd". The loop raises "abc" and keeps "d"
// as the new pending tail.
_all = new byte[(int) (_pending.length+_buffer.length)];
System.arraycopy(_pending,0,_all,0,_pending.length);
System.arraycopy(_buffer,0,_all,_pending.length,_buffer.length);
_start = 0;
for (int _i = 0; _i < _all.length; _i++) {
if (_all[_i]==10) {
// The segment excludes the LF and is decoded as UTF-8, and then every CR in it is removed, so
// "x\r\n" yields "x". Two LFs in a row yield an empty line.
_line = anywheresoftware.b4a.keywords.Common.BytesToString(_all,_start,(int) (_i-_start),"UTF8").replace("\r","");
_start = (int) (_i+1);
// The target is called inside the loop, so a chunk holding several lines raises them in order
// before _pending is updated.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_target,_eventname+"_NewText",(Object)(_line));
 };
 }
// an incomplete line waits for the next bytes
_pending = java.util.Arrays.copyOfRange(_all,_start,_all.length);
return "";
}
// the bytes are added from the message queue, after the current event has finished
public String  _addkeyasync(byte[] _buffer) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"AddBytes",(Object)(_buffer));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
