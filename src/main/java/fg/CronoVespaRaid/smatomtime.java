/*
 * Runs an Android service that repeatedly asks an SNTP time server for the current time and
 * reports the device clock's offset from it. A broadcast receiver or start command brings the
 * service up. onCreate raises service_create, which prepares the sntp client, the result map and
 * the timer. Each start resets the counters, enables the timer and runs one tick at once. Every
 * tick is a resumable state machine that waits for the SNTP "complete" event, stores offset,
 * success and quality in the static result map, and hands that map to GetAtomTime in starter, or
 * in main_2 if starter lacks it.
 */
package fg.CronoVespaRaid;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class smatomtime extends  android.app.Service{
	/**
	 * Turns any broadcast it receives into a start of this service, so a receiver registration is
	 * enough to trigger a time check.
	 */
	public static class smatomtime_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (smatomtime) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, smatomtime.class);
			// The received intent is wrapped as an extra so the service's start handling can read
			// it later; a null intent simply starts the service without it.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Holds the live instance while it exists; onDestroy clears it, and static code reaches
     * starter and main_2 through it.
     */
    static smatomtime mostCurrent;
	public static BA processBA;
    private ServiceHelper _service; 
    public static Class<?> getObject() {
		return smatomtime.class;
	}
     
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only once per process; later re-creations of the service reuse
        // the same processBA and only rebind the service object.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "fg.CronoVespaRaid", "fg.CronoVespaRaid.smatomtime");
            
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals of main_2 are initialised by reflection before this service's
                // events run; any failure here aborts creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Loads this class's event subs into processBA.htSubs, which handleStart later
            // searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "fg.CronoVespaRaid.smatomtime", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		}
        else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (smatomtime) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the starter helper accepts the start, handleStart runs through the runnable;
    	// otherwise creation events are deferred until layout is ready, and service_create is
    	// raised there before the start is handled.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (smatomtime) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not restart the service by itself after killing
		// it; a new start or broadcast is needed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	
    	BA.LogInfo("** Service (smatomtime) Start **");
    	
        // The start event is dispatched with or without the start intent, depending on whether the
        // found sub declares a parameter, so both signatures work.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
        	if (startEvent.getParameterTypes().length > 0) {
        		anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
        		processBA.raiseEvent(null, "service_start", iw);
        	}
        	else
        		{
				processBA.raiseEvent(null, "service_start");
			}
        
		}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (smatomtime) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        // Clearing the service reference and mostCurrent after service_destroy means static subs
        // reached later through mostCurrent would find null.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Queries ConnectivityManager by reflection; no active network gives false, otherwise the result
 * of isConnectedOrConnecting is returned.
 */
public static boolean isNetworkConnected() throws Exception {
        anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();
        r.Target = r.GetContext(processBA);
        r.Target = r.RunMethod2("getSystemService", "connectivity", "java.lang.String");
        r.Target = r.RunMethod("getActiveNetworkInfo");
        if (r.Target == null)
                return false;
        return (BA.ObjectToBoolean(r.RunMethod("isConnectedOrConnecting")));
}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public fg.PreferenceMenu.mallgemein _mallgemein = null;
public fg.PreferenceMenu.testactivity _testactivity = null;
public fg.CronoVespaRaid.main_2 _main_2 = null;
public fg.CronoVespaRaid.starter _starter = null;
public fg.CronoVespaRaid.mshowsavedlaps _mshowsavedlaps = null;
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
 * Static state below is shared by every tick and by the start/stop subs; _quality counts ticks run
 * while a network was available.
 */
public static double _intervalminutes = 0;
public static fg.CronoVespaRaid.sntp _sntp = null;
public static long _timeoffset = 0L;
public static boolean _success = false;
public static anywheresoftware.b4a.objects.Timer _timer = null;
public static int _quality = 0;
public static anywheresoftware.b4a.objects.collections.Map _resultmap = null;
/**
 * Resets every shared field to a fresh object or zero; the timer and map still need Initialize,
 * done in _service_create.
 */
public static String  _process_globals() throws Exception{
_sntp = new fg.CronoVespaRaid.sntp();
_timeoffset = 0L;
_success = false;
_timer = new anywheresoftware.b4a.objects.Timer();
_intervalminutes = 0;
_quality = 0;
_resultmap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static void  _scheduledtimer_tick() throws Exception{
// parent is null here; every member the tick reaches through parent is static, so the accesses
// resolve by class.
ResumableSub_scheduledTimer_Tick rsub = new ResumableSub_scheduledTimer_Tick(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_scheduledTimer_Tick extends BA.ResumableSub {
public ResumableSub_scheduledTimer_Tick(fg.CronoVespaRaid.smatomtime parent) {
this.parent = parent;
}
fg.CronoVespaRaid.smatomtime parent;
String[] _parts = null;
boolean _result = false;
long _sntpticks = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state before doing its work; a WaitFor stores state 32 and returns,
    // and the later resume with the event result continues from there.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// the time server host is the part after the dash of the configured list entry
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("\u2014",parent.mostCurrent._starter.preferenceManager.getString("lstTimeServer"));
// Index 1 needs the separator to be present in the preference value; without it the split yields
// one element and this line throws.
parent._sntp._settimeserver(_parts[1].trim());
if (true) break;

case 1:
this.state = 31;
// The whole tick is skipped while the starter is paused.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(parent.processBA,parent.mostCurrent._starter.getObject()))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// On the first tick, with quality still 0 and no connection test running in starter, any info box
// in main_2 is closed.
if (parent._quality==0 && parent.mostCurrent._starter.connectionTest==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.CallSubNew(parent.processBA,(Object)(parent.mostCurrent._main_2.getObject()),"InfoMsgboxClose");
 if (true) break;

case 7:
this.state = 30;
// Without a network the tick goes to state 29, reporting the current map values again without
// contacting the server.
if (parent.isNetworkConnected()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 9;
}else {
this.state = 29;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// The info box is shown only on the first connected tick, before quality is incremented.
if (parent._quality==0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(parent.processBA,(Object)(parent.mostCurrent._main_2.getObject()),"InfoMsgboxShow");
 if (true) break;

case 13:
this.state = 14;
parent._quality = (int) (parent._quality+1);
if (true) break;

case 14:
this.state = 17;
// After the fourth connected tick (quality 4) the box is closed and the timer stopped, but this
// tick's request still runs to completion.
if (parent._quality>=4) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.CallSubNew(parent.processBA,(Object)(parent.mostCurrent._main_2.getObject()),"InfoMsgboxClose");
parent._timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 17:
// wait for the SNTP request to raise its Complete event
this.state = 18;
// The SNTP request raises "complete"; its first argument, a Boolean, becomes _result when the sub
// resumes in state 32.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._sntp._requesttime());
this.state = 32;
return;
case 32:
this.state = 18;
_result = (Boolean) result[0];
if (true) break;

case 18:
this.state = 27;
if (_result) { 
this.state = 20;
}else {
this.state = 25;
}if (true) break;

case 20:
this.state = 21;
_sntpticks = parent._sntp._getserverticks();
if (true) break;

case 21:
this.state = 26;
// A negative tick value from the client is treated as a failed request, the same as a false
// result.
if (_sntpticks>-1) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
// difference between the device clock and the server time
parent._timeoffset = (long) ((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_sntpticks));
parent._success = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 25:
this.state = 26;
// Failure resets the offset to 0 so a stale offset is never reported with success false.
parent._timeoffset = (long) (0);
parent._success = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 26:
this.state = 27;
parent._resultmap.Put((Object)("timeOffset"),(Object)(parent._timeoffset));
parent._resultmap.Put((Object)("success"),(Object)(parent._success));
parent._resultmap.Put((Object)("quality"),(Object)(parent._quality));
// The map is filled before the call, so GetAtomTime always receives this tick's offset, success
// and quality together.
_requestatomtime();
 if (true) break;

case 27:
this.state = 30;
 if (true) break;

case 29:
this.state = 30;
_requestatomtime();
 if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Handler for the sntp "complete" event; the waiting tick receives the result through WaitFor, so
 * this sub needs no body.
 */
public static void  _complete(boolean _completed) throws Exception{
}
public static String  _requestatomtime() throws Exception{
// GetAtomTime is looked up in starter first and only falls back to main_2 when starter has no such
// sub.
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,(Object)(mostCurrent._starter.getObject()),"GetAtomTime")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"GetAtomTime",(Object)(_resultmap));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main_2.getObject()),"GetAtomTime",(Object)(_resultmap));
 };
return "";
}
public static String  _service_create() throws Exception{
_sntp._initialize(processBA);
_resultmap.Initialize();
// 0.1 minutes gives a timer interval of 0.1 × 60 × 1000 = 6000 ms, so ticks fire every six seconds
// once enabled.
_intervalminutes = .1;
_timer.Initialize(processBA,"scheduledTimer",(long) (.1*60*1000));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Each start resets quality so the info box and the four-tick limit apply again, and the map
// reports a neutral result until the first reply.
_quality = (int) (0);
_intervalminutes = .1;
_resultmap.Put((Object)("timeOffset"),(Object)(0));
_resultmap.Put((Object)("success"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_resultmap.Put((Object)("quality"),(Object)(_quality));
_start_atomtime();
// The first tick runs immediately instead of waiting one timer interval.
_scheduledtimer_tick();
return "";
}
public static String  _service_stop() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _start_atomtime() throws Exception{
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Disabling before changing the interval and enabling again makes the timer count the new interval
// from now; the minutes value is converted to milliseconds.
_timer.setInterval((long) (_intervalminutes*60*1000));
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _stop_atomtime() throws Exception{
// Only stops the periodic ticks; the service keeps running and the last result map stays as it
// was.
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
