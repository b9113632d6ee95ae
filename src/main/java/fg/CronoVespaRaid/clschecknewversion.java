/*
 * Checks whether a newer build of the app has been published. Initialization records the installed
 * version code and starts a connectivity probe download, and finished jobs arrive at _jobdone,
 * which runs a resumable state machine. A successful probe leads to _checkversion, which posts a
 * query for this package under the job name CheckOnlineVersion. When that second job finishes, the
 * same state machine parses the JSON reply and compares version numbers. If the online number is
 * higher, it waits until main_2 is not paused and then asks it to show the new-version message.
 * _checkcode serves both as the probe's job name and as the selector that enables the query.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.reflect.Method;
import java.util.HashMap;

/*
 * Klasse zum Überprüfen, ob eine neuere Version existiert.
 */
public class clschecknewversion extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by all instances; the first instance to initialize fills it, and it
     * is then passed to each new BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _versionurl = "";
    public int _onlineversion = 0;
    public int _currentversion = 0;
    public int _checkcode = 0;
    public mallgemein _mallgemein = null;
    public testactivity _testactivity = null;
    public main_2 _main_2 = null;
    public starter _starter = null;
    public mshowsavedlaps _mshowsavedlaps = null;
    public smatomtime _smatomtime = null;
    public mpreferencemenu _mpreferencemenu = null;
    public mhelp _mhelp = null;
    public mallg _mallg = null;
    public mbbl _mbbl = null;
    public msincronize _msincronize = null;
    public mtypeface _mtypeface = null;
    public fsallg _fsallg = null;
    public fspage2 _fspage2 = null;
    public fspage3 _fspage3 = null;
    public mpaypal _mpaypal = null;
    public httputils2service _httputils2service = null;

    /**
     * Creates this instance's BA only once, then runs the class globals so the fields get their
     * defaults; in shell mode they are invoked by reflection, otherwise they are raised as the
     * class_globals event.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "fg.CronoVespaRaid.clschecknewversion");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", clschecknewversion.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Downloads a fixed page purely as a connectivity test and returns before it finishes. The job
     * name is the code as text, so code 1 gives "1", which is how the completion handler
     * recognises the probe.
     */
    public String _checkinternetconnection(int _code) throws Exception {
        httpjob _httpjob = new httpjob();
        _httpjob._initialize(ba, BA.NumberToString(_code), this);
        _httpjob._download("https://www.google.com");
        return "";
    }

    /**
     * Resets _currentversion to 0 and sets _checkcode to 1, so it must run before _initialize
     * reads the version code.
     */
    public String _class_globals() throws Exception {
        _versionurl = "https://updates.example/statistik/datei.php";
        _onlineversion = 0;
        _currentversion = 0;
        _checkcode = 1;
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        // Read after innerInitialize because the class globals would otherwise overwrite it with
        // 0.
        _currentversion = B4AApplication.getVersionCode();
        _checkinternetconnection(_checkcode);
        return "";
    }

    /**
     * Hands each finished job to a fresh resumable sub, so the wait with Sleep does not block the
     * caller.
     */
    public void _jobdone(httpjob _job) throws Exception {
        ResumableSub_JobDone rsub = new ResumableSub_JobDone(this, _job);
        rsub.resume(ba, null);
    }

    public String _checkversion(int _code) throws Exception {
        httpjob _httpjob = new httpjob();
        // Case 0 is taken only when _code equals _checkcode; any other code leaves the new job
        // uninitialized and sends nothing.
        switch (BA.switchObjectToInt(_code, _checkcode)) {
            case 0:
                _httpjob._initialize(ba, "CheckOnlineVersion", this);
                // The reply to this job is expected as a JSON array of rows carrying an
                // onlinversion field.
                _httpjob._poststring(_versionurl + "?select=true",
                        "SELECT onlinversion FROM AppVersion WHERE package='" + B4AApplication.getPackageName() + "'");
                break;
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Only CHECKINTERNETCONNECTION is dispatched, with its first argument taken as a Number;
        // any other name returns SubNotFound.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "CHECKINTERNETCONNECTION")) {
            return _checkinternetconnection(((Number) args[0]).intValue());
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Each case sets the next state and continues the loop. State 28 releases the job, and every
     * branch drains into it before -1 ends the run: a failed job, an unknown job name, a non-array
     * reply, an empty list or no newer version.
     */
    public static class ResumableSub_JobDone extends BA.ResumableSub {
        public ResumableSub_JobDone(clschecknewversion parent, httpjob _job) {
            this.parent = parent;
            this._job = _job;
        }

        clschecknewversion parent;
        httpjob _job;
        JSONParser _parser = null;
        String _res = "";
        List _lst = null;
        Map _mp = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _parser = new JSONParser();
                        _res = "";
                        continue;

                    case 1:
                        // 28 is the fallback; a failed job goes through 27 straight to release.
                        this.state = 28;
                        if (_job._success) {
                            this.state = 3;
                            continue;
                        }
                        this.state = 27;
                        continue;

                    case 3:
                        this.state = 4;
                        _res = _job._getstring();
                        continue;

                    case 4: {
                        this.state = 25;
                        // Verbindungstest oder Versionsabfrage, je nach Jobname
                        switch (BA.switchObjectToInt(_job._jobname, BA.NumberToString(parent._checkcode), "CheckOnlineVersion")) {
                            case 0:
                                this.state = 6;
                                break;
                            case 1:
                                this.state = 8;
                                break;
                        }
                        continue;
                    }

                    case 6:
                        this.state = 25;
                        parent._checkversion(parent._checkcode);
                        continue;

                    case 8:
                        this.state = 9;
                        continue;

                    case 9:
                        this.state = 24;
                        // Only text wrapped in brackets is parsed, for example
                        // [{"onlinversion":13}]; anything else skips to release.
                        if (_res.startsWith("[") && _res.endsWith("]")) {
                            this.state = 11;
                        }
                        continue;

                    case 11:
                        this.state = 12;
                        _parser.Initialize(_res);
                        _lst = new List();
                        _lst = _parser.NextArray();
                        continue;

                    case 12:
                        this.state = 23;
                        if (_lst.getSize() > 0) {
                            this.state = 14;
                        }
                        continue;

                    case 14:
                        this.state = 15;
                        _mp = new Map();
                        // Only the first row of the array is read.
                        _mp = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _lst.Get(0));
                        parent._onlineversion = (int) BA.ObjectToNumber(_mp.Get("onlinversion"));
                        continue;

                    case 15:
                        this.state = 22;
                        // For example, installed 12 and online 13 shows the message; 13 against 13
                        // does not.
                        if (parent._onlineversion > parent._currentversion) {
                            this.state = 17;
                        }
                        continue;

                    case 17:
                        this.state = 18;
                        continue;

                    case 18:
                        // warten, solange Main pausiert ist
                        this.state = 21;
                        if (Common.IsPaused(ba, main_2.getObject())) {
                            this.state = 20;
                        }
                        continue;

                    case 20:
                        this.state = 18;
                        // Sleep yields for 500 ms. On resume, state 29 sends control back to 18 to
                        // test again, so polling repeats until main_2 is no longer paused.
                        Common.Sleep(parent.getActivityBA(), this, 500);
                        this.state = 29;
                        return;

                    case 29:
                        this.state = 18;
                        continue;

                    case 21:
                        this.state = 22;
                        // Reached only once main_2 is not paused, so the message is raised while
                        // it is active.
                        Common.CallSubNew(ba, main_2.getObject(), "ShowMessageNewVersion");
                        continue;

                    case 22:
                        this.state = 23;
                        continue;

                    case 23:
                        this.state = 24;
                        continue;

                    case 24:
                        this.state = 25;
                        continue;

                    case 25:
                        this.state = 28;
                        continue;

                    case 27:
                        this.state = 28;
                        continue;

                    case 28:
                        this.state = -1;
                        // The job is released exactly once per run, whatever the outcome.
                        _job._release();
                        continue;

                    default:
                        continue;
                }
            }
        }
    }
}
