/*
 * Runs as the app's long-lived Android service and holds process-wide static state: satellite
 * counts and the device-to-GPS clock offset, the switch between Bluetooth and USB links,
 * text-to-speech, and default preference values. Lifecycle callbacks go through B4A's
 * ServiceHelper.StarterHelper and raise named events, such as service_create and service_start, on
 * processBA. The static underscore methods are the handlers those events and the GNSS and TTS
 * callbacks reach. _process_globals only constructs objects, and _service_create initializes them.
 * _initdefaults fills in missing preference keys and runs again once the TTS engine reports ready.
 */
package fg.CronoVespaRaid;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gnss.GNSS;
import anywheresoftware.b4a.gnss.GnssStatusWrapper;
import anywheresoftware.b4a.gnss.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import fg.PreferenceMenu.clspreferencemanager;
import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

/**
 * Android Service whose static fields are read and written by the rest of the app; the instance
 * module fields below stay null here.
 */
public class starter extends Service {
		
	/**
	 * Set to the running instance on every onCreate.
	 */
	static starter mostCurrent;
	/**
	 * Created once per process in onCreate; every raiseEvent and every static handler here depends
	 * on it.
	 */
	public static BA processBA;
	public static String decryptedText5 = "";
	public static String decryptedText6 = "";
	public static String decryptedText7 = "";
	public static String decryptedText0 = "";
	public static GNSS gnss;
	/**
	 * Guards gnss.Start and gnss.Stop so each is only called when GNSS is in the opposite state.
	 */
	public static boolean _gps_on;
	public static long timerInterval;
	/**
	 * Written by _gps1_gnssstatus; _gps1_locationchanged takes a clock offset only when this is at
	 * least 7.
	 */
	public static int usedSatellites;
	public static float minDistance;
	public static List gpsList;
	public static boolean timeSynced;
	public static long lastFixTime;
	public static long lastSpeedTime;
	public static float speedValue;
	public static boolean speedKnown;
	public static boolean gpsReady;
	/**
	 * Device time minus GPS fix time in milliseconds, so a positive value means the device clock
	 * is ahead.
	 */
	public static long timeDifference;
	public static long currentTime;
	public static int counter;
	public static List logLines;
	public static List entryList;
	public static B4XCanvas primaryCanvas;
	public static B4XCanvas secondaryCanvas;
	public static main_2._point point;
	public static boolean primaryFlag;
	public static boolean secondaryFlag;
	public static List activatedFixedNeedles;
	public static List fixedNeedleValues;
	public static List fixedNeedlePassNumbers;
	public static clsstartmodus startModus;
	public static clspreferencemanager preferenceManager;
	public static clslanguage languageHelper;
	public static callsubutils callSubUtils;
	public static clsbleorbt bleOrBt;
	public static clsfelusb felUsb;
	public static boolean connectionTest;
	public static double distancePerPulse;
	public static long timeCorrection;
	public static boolean usbEnabled;
	public static RuntimePermissions runtimePermissions;
	public static JavaObject javaObject;
	public static boolean pendingFlag;
	public static String speechText = "";
	public static clsusbbroadcast usbBroadcast;
	public static TTS tts;
	public static boolean speechReady;
	public static int primaryCount;
	public static int secondaryCount;
	public static boolean extraFlag;
	/**
	 * Changed only through _settotaldistancetraveled.
	 */
	public static double totalDistanceTraveled;
	public Common __c = null;
	public mallgemein _mallgemein = null;
	public testactivity _testactivity = null;
	public main_2 _main_2 = null;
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
	 * Rebuilt on each onCreate and handed to handleStartIntent when the start intent is wrapped.
	 */
	private ServiceHelper _service;
                      
public static Class<?> getObject() {
		return starter.class;
	}
	 @Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Process-level setup happens only on the first creation: the BA object, main_2's process
        // globals (called by reflection, where any failure aborts creation as a RuntimeException)
        // and the handler table.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "fg.CronoVespaRaid", "fg.CronoVespaRaid.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                c.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills processBA.htSubs, which handleStart queries for a service_start handler.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "fg.CronoVespaRaid.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // Cleared before service_create is raised so events raised from the handlers are not held
        // back as paused.
        processBA.setActivityPaused(false);
        
		BA.LogInfo("*** Service (starter) Create ***");
		processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When runWaitForLayouts returns false, the service stops itself right after creation.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
		
		
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper.onStartCommand returns false, the start is queued instead; the queued
    	// runnable raises service_create again before handleStart and then removes the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not recreate the service after killing it unless a new start request
		// arrives.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// With no handler registered nothing is raised; _service_start takes an IntentWrapper, so
    	// the wrapping branch is the one that matches it.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    		    anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onDestroy() {
        // Only logs; service_destroy is not raised from here.
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported.
		return null;
	}
/**
 * Turns any broadcast into a start of this service, carrying the original intent as the extra
 * b4a_internal_intent; a null intent just starts the service.
 */
public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }

    }

	public static boolean _application_error(B4AException _exception,String _tag) throws Exception{
return true;
}
	public static String  _gps1_gnssstatus(GnssStatusWrapper _gnssstatus) throws Exception{
int _i = 0;
int _s = 0;
// Counting only happens when the sync mode preference equals the localized GPS label; otherwise
// usedSatellites keeps its last value.
if ((preferenceManager.getString("lstClockSynchModus")).equals(languageHelper.getString("GPS"))) { 
_s = (int) (0);
{
final int step3 = 1;
// Indices run from 0 to SatelliteCount minus 1; with 0 satellites the limit is -1, the loop is
// skipped and the count becomes 0. Example: 10 satellites with 7 used in the fix gives 7.
final int limit3 = (int) (_gnssstatus.SatelliteCount()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
if (_gnssstatus.UsedInFix(_i)) { 
_s = (int) (_s+1);};
 }
};
usedSatellites = _s;
// usedSatellites is updated even while main_2 is paused; only the UI call is skipped.
if (Common.Not(Common.IsPaused(processBA, main_2.getObject()))) { 
Common.CallSubNew2(processBA,(Object)(main_2.getObject()),"ShowGpsStatus",(Object)(_s));
 };
 };
return "";
}
	public static String  _gps1_locationchanged(LocationWrapper _location1) throws Exception{
// A fix time of 0 or below leaves the previous lastFixTime in place.
if (_location1.getTime()>0) lastFixTime = _location1.getTime();
// offset between the device clock and the GPS time, taken only with enough satellites in the fix
if ((preferenceManager.getString("lstClockSynchModus")).equals("GPS") && _location1.getTime()>0 && usedSatellites>=7 && Common.Not(timeSynced)) { 
// Example: a device clock of 1000500 and a fix time of 1000000 give 500. Nothing in this file sets
// timeSynced, so each qualifying fix overwrites the offset.
timeDifference = DateTime.getNow()-_location1.getTime();
 };
return "";
}
	public static String  _initbluetooth() throws Exception{
// Bluetooth and USB are kept exclusive: connecting Bluetooth closes an initialized USB serial link
// and clears usbEnabled.
bleOrBt.connectDevice();
if (felUsb.IsInitialized()) { 
felUsb._closeserial();
usbEnabled = false;
 };
return "";
}
	public static String  _initfelusb(boolean _enabled) throws Exception{
// The flag is stored before connecting, and Bluetooth is dropped afterwards only if it was
// initialized.
usbEnabled = _enabled;
felUsb._connectusb(_enabled);
if (bleOrBt.IsInitialized()) { 
bleOrBt.disconnect();
 };
return "";
}
	/**
	 * Only constructs objects and sets starting values; lists and helpers still need
	 * _service_create to initialize them before use.
	 */
	public static String  _process_globals() throws Exception{
decryptedText5 = main_2.decryptString(new byte[]{}, 827773);
decryptedText6 = main_2.decryptString(new byte[]{}, 956292);
decryptedText7 = main_2.decryptString(new byte[]{}, 619119);
decryptedText0 = main_2.decryptString(new byte[]{}, 390964);
gnss = new GNSS();
_gps_on = false;
// The GNSS update interval in milliseconds and the minimum distance, passed unchanged to
// gnss.Start.
timerInterval = 1000L;
minDistance = 5f;
usedSatellites = (int) (0);
gpsList = new List();
timeSynced = false;
lastFixTime = (long) (0);
lastSpeedTime = (long) (0);
speedValue = (float) (0);
speedKnown = false;
gpsReady = false;
timeDifference = (long) (0);
currentTime = (long) (0);
counter = 0;
logLines = new List();
entryList = new List();
primaryCanvas = new B4XCanvas();
secondaryCanvas = new B4XCanvas();
point = new main_2._point();
primaryFlag = false;
secondaryFlag = false;
activatedFixedNeedles = new List();
fixedNeedleValues = new List();
fixedNeedlePassNumbers = new List();
startModus = new clsstartmodus();
preferenceManager = new clspreferencemanager();
languageHelper = new clslanguage();
callSubUtils = new callsubutils();
bleOrBt = new clsbleorbt();
felUsb = new clsfelusb();
connectionTest = false;
distancePerPulse = 1.8;
timeCorrection = (long) (0);
usbEnabled = false;
runtimePermissions = new RuntimePermissions();
javaObject = new JavaObject();
pendingFlag = false;
speechText = "";
usbBroadcast = new clsusbbroadcast();
tts = new TTS();
speechReady = false;
primaryCount = 0;
secondaryCount = 0;
extraFlag = false;
return "";
}
	/**
	 * Order matters here: languageHelper comes first because _initdefaults reads localized
	 * strings, and preferenceManager must be initialized before _initdefaults writes to it. The
	 * update check runs after the defaults, so on a first run it sees cbxCheckUpdate set to true.
	 */
	public static String  _service_create() throws Exception{
languageHelper._initialize(processBA);
startModus._initialize(processBA);
gnss.Initialize("GPS1");
logLines.Initialize();
activatedFixedNeedles.Initialize();
fixedNeedleValues.Initialize();
fixedNeedlePassNumbers.Initialize();
// Saved lists replace the freshly initialized empty ones when their files exist; fixedNeedleValues
// is never loaded here and starts empty.
if (File.Exists(File.getDirInternal(),"ActivatedFixedNeed")) { 
activatedFixedNeedles = mallg.readFileText(processBA,File.getDirInternal(),"ActivatedFixedNeed");
 };
if (File.Exists(File.getDirInternal(),"FixedNeedlePassNumber")) { 
fixedNeedlePassNumbers = mallg.readFileText(processBA,File.getDirInternal(),"FixedNeedlePassNumber");
 };
bleOrBt._initialize(processBA);
felUsb._initialize(processBA);
DateTime.setTimeFormat("");
gpsList.Initialize();
// Readiness arrives later through _tts1_ready, so speechReady is still false during the
// _initdefaults call below.
tts.Initialize(processBA,"TTS1");
preferenceManager._initialize(processBA);
_initdefaults();
callSubUtils._initialize(processBA);
if (preferenceManager.isChecked("cbxCheckUpdate")) { 
new clschecknewversion()._initialize(processBA);
 };
usbBroadcast._initialize(processBA);
return "";
}
	public static String  _service_destroy() throws Exception{
return "";
}
	public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
	public static String  _service_stop() throws Exception{
// Stops this service through its own class object.
Common.StopService(processBA,starter.getObject());
return "";
}
	public static String  _setdistancetraveled() throws Exception{
return "";
}
	public static String  _settotaldistancetraveled(double _total) throws Exception{
totalDistanceTraveled = _total;
return "";
}
	/**
	 * Writes a key only when it is absent, so values the user has chosen survive. The screen
	 * orientation list is also rewritten with localized labels and index 0 selected when
	 * needsReset is true. Numbers are stored as strings.
	 */
	public static String  _initdefaults() throws Exception{
if (Common.Not(preferenceManager.containsKey("lstCronotime"))) { 
preferenceManager.putString("lstCronotime","10sec. Clock");
 };
if (Common.Not(preferenceManager.containsKey("cbxDisplayLight"))) { 
preferenceManager.putBoolean("cbxDisplayLight",true);
 };
if (Common.Not(preferenceManager.containsKey("lstTimeServer"))) { 
preferenceManager.putString("lstTimeServer","Germany \u2014 de.pool.ntp.org");
 };
if (Common.Not(preferenceManager.containsKey("lstClockSynchModus"))) { 
preferenceManager.putString("lstClockSynchModus","GPS");
 };
if (Common.Not(preferenceManager.containsKey("txtName"))) { 
preferenceManager.putString("txtName","");
 };
if (Common.Not(preferenceManager.containsKey("txtRace"))) { 
preferenceManager.putString("txtRace","");
 };
if (Common.Not(preferenceManager.containsKey("rbtScreenOrientation")) || preferenceManager.needsReset()) { 
preferenceManager.putList("rbtScreenOrientation",Common.ArrayToList(new String[]{languageHelper.getString("strScreenPortrait"),languageHelper.getString("strScreenLandscape"),languageHelper.getString("strScreenLandscapereversed")}),(int) (0));
 };
if (Common.Not(preferenceManager.containsKey("lstSynchStart"))) { 
preferenceManager.putString("lstSynchStart",BA.NumberToString(0));
 };
if (Common.Not(preferenceManager.containsKey("BtMacAddress"))) { 
preferenceManager.putString("BtMacAddress","");
 };
if (Common.Not(preferenceManager.containsKey("intfixedNeedle"))) { 
preferenceManager.putString("intfixedNeedle",BA.NumberToString(0));
 };
if (Common.Not(preferenceManager.containsKey("lstCronotype"))) { 
preferenceManager.putString("lstCronotype","Analog");
 };
if (Common.Not(preferenceManager.containsKey("DecimalRed"))) { 
preferenceManager.putString("DecimalRed",BA.NumberToString(-1));
 };
if (Common.Not(preferenceManager.containsKey("cbxOpticalEffect"))) { 
preferenceManager.putBoolean("cbxOpticalEffect",true);
 };
if (Common.Not(preferenceManager.containsKey("IsPrivacyPolicyAllowed"))) { 
preferenceManager.putBoolean("IsPrivacyPolicyAllowed",false);
 };
if (Common.Not(preferenceManager.containsKey("cbxCheckUpdate"))) { 
preferenceManager.putBoolean("cbxCheckUpdate",true);
 };
// cbxSecondSpeech is added only once speech is ready, which is why _tts1_ready calls this method
// again.
if (speechReady) { 
if (Common.Not(preferenceManager.containsKey("cbxSecondSpeech"))) { 
preferenceManager.putBoolean("cbxSecondSpeech",false);
 };
 };
if (Common.Not(preferenceManager.containsKey("intSpeechOffset"))) { 
preferenceManager.putString("intSpeechOffset",BA.NumberToString(0));
 };
if (Common.Not(preferenceManager.containsKey("delaytime"))) { 
preferenceManager.putString("delaytime",BA.NumberToString(0));
 };
if (Common.Not(preferenceManager.containsKey("cbxPassNumber"))) { 
preferenceManager.putBoolean("cbxPassNumber",false);
 };
return "";
}
	public static String  _start_speech(int _timer) throws Exception{
if (speechReady) { 
// Speaks the number as text; the true argument clears queued speech, so a new count replaces any
// that has not been spoken yet. Nothing is spoken while speechReady is false.
tts.Speak(BA.NumberToString(_timer),true);
 };
return "";
}
	public static String  _startgpsandtimer() throws Exception{
// Calling this twice starts GNSS only once.
if (Common.Not(_gps_on)) { 
gnss.Start(processBA,timerInterval,minDistance);
_gps_on = true;
 };
return "";
}
	public static String  _stopgpsandtimer() throws Exception{
// Calling this while GNSS is off does nothing.
if (_gps_on) { 
gnss.Stop();
_gps_on = false;
 };
return "";
}
	public static String  _stopusb() throws Exception{
felUsb._stopusb();
return "";
}
	public static String  _tts1_ready(boolean _success) throws Exception{
// Reset first so that a failed initialization or an unsupported language leaves speech disabled.
speechReady = false;
if (_success) { 
// Uses the first two characters of the app language as the language code; a string shorter than
// two characters would throw here.
speechReady = tts.SetLanguage(languageHelper.getLanguage().substring((int) (0),(int) (2)),"");
// the speech defaults wait for a ready engine
_initdefaults();
 }else {
// On failure the defaults are not run again, so cbxSecondSpeech is not added.
Common.LogImpl("","Error initializing TTS engine.",0);
 };
return "";
}
}
