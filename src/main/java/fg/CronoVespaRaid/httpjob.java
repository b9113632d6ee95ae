/*
 * Runs HTTP requests on a background daemon thread and writes the outcome into the job's own
 * fields. _download sends a GET and _poststring sends a form-encoded POST of UTF-8 text; both go
 * through _send. When the thread ends, JobDone is queued to the target with this job. The target
 * then reads _success and _getstring, and _release empties the response afterwards.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP request. The request runs in the background; JobDone(Job) is then raised on the
 * target, with Success and the response text.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
/**
 * _success and _response are written on the worker thread, and JobDone is queued only after those
 * writes.
 */
public boolean _success = false;
public Object _target = null;
public byte[] _response = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_target = new Object();
_response = new byte[(int) (0)];
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _target1) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _target1;
return "";
}
public String  _download(String _link) throws Exception{
_send(_link,null);
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
_send(_link,_text.getBytes("UTF8"));
return "";
}
// a POST when data is given, else a GET
public String  _send(final String _link,final byte[] _data) throws Exception{
final Thread _t = new Thread(new Runnable() {
public void run() {
try {
final java.net.HttpURLConnection _con = (java.net.HttpURLConnection) new java.net.URL(_link).openConnection();
_con.setConnectTimeout(30000);
_con.setReadTimeout(30000);
if (_data != null) {
_con.setDoOutput(true);
_con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
_con.getOutputStream().write(_data);
 };
final int _code = _con.getResponseCode();
// Any status below 300 counts as success, e.g. 200 or 204. A status of 300 or above, such as 404,
// reads the error stream instead.
_success = _code < 300;
final java.io.InputStream _in = _success ? _con.getInputStream() : _con.getErrorStream();
// getErrorStream can return null when the server sends no body, and the response then becomes an
// empty array.
_response = _in == null ? new byte[0] : _in.readAllBytes();
 } catch (java.io.IOException _e) {
// On a network error _response keeps its previous content, which is empty for a new job.
_success = false;
 };
// This call sits outside the try, so JobDone is queued on success and on an IOException alike. Any
// other exception ends the thread before it is reached.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",(Object)(httpjob.this));
}
});
// As a daemon thread it does not keep the JVM running.
_t.setDaemon(true);
_t.start();
return "";
}
public String  _getstring() throws Exception{
return new String(_response,"UTF8");
}
public String  _release() throws Exception{
_response = new byte[(int) (0)];
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
