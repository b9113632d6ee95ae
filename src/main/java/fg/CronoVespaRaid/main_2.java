/*
 * Hosts the main screen. onCreate builds a BALayout and waits until the starter service runs and
 * the layout has a width; it then sets up the process globals and raises activity_create.
 * activity_create loads frmmain and starts a one-second ClockTimer. It then either requests the
 * location permission for GPS or starts the atom-time service, depending on the stored sync mode.
 * The remaining subs update the clock, the link icon, dialogs, toasts and the lap list, mostly
 * from state held in the starter instance.
 */
package fg.CronoVespaRaid;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The launcher: shows frmmain, sets the clock sync going and answers the subs that the other
 * modules call by name.
 */
public class main_2 extends Activity {
	/**
	 * Set in onCreate and onResume. The static subs reach the views and the module references
	 * through it.
	 */
	public static main_2 mostCurrent;
	/**
	 * Created on the first onCreate of the process and reused by later activity instances, which
	 * only replace its activity reference.
	 */
	public static BA processBA;
	static boolean processGlobalsRun = false;
	/**
	 * True only for the first activity_create of the process. It is passed as FirstTime and then
	 * cleared.
	 */
	static boolean isFirst = true;

public static Class<?> getObject() {
		return main_2.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "fg.CronoVespaRaid", "fg.CronoVespaRaid.main_2");
			processBA.loadHtSubs(this.getClass());
		}
		processBA.activity = this;
		final BALayout layout = new BALayout(this);
		setContentView(layout);
		_activity = new ActivityWrapper();
		_activity.setObject(layout);
		// Activity_Create runs once the starter service exists and the activity has its size
		Runnable create = new Runnable() {
			public void run() {
				// A width of 0 means the layout has not been measured yet, so the runnable reposts
				// itself every 5 ms until it has a width.
				if (layout.getWidth() == 0) {
					BA.handler().postDelayed(this, 5);
					return;
				}
				// The process globals must exist before activity_create, which initializes the
				// _clocktimer created there.
				initializeProcessGlobals();
				BA.LogInfo("** Activity (main_2) Create, isFirst = " + isFirst + " **");
				processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
				isFirst = false;
			}
		};
		if (ServiceHelper.StarterHelper.startFromActivity(this, create))
			BA.handler().post(create);
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		processBA.activity = this;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main_2) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onPause() {
		super.onPause();
		processBA.setActivityPaused(true);
		BA.LogInfo("** Activity (main_2) Pause, UserClosed = " + isFinishing() + " **");
		// isFinishing is passed as UserClosed. It tells the handler whether the activity is
		// closing for good or only being paused.
		processBA.raiseEvent2(null, true, "activity_pause", false, isFinishing());
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// One activity_permissionresult event is raised per permission, in request order, with
		// grantResults read at the same index.
		for (int i = 0; i < permissions.length; i++)
			processBA.raiseEvent(null, "activity_permissionresult", permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
	}

	public static void initializeProcessGlobals() {
		if (main_2.processGlobalsRun == false) {
			main_2.processGlobalsRun = true;
			try {
				main_2._process_globals();
				starter._process_globals();
				smatomtime._process_globals();
				mbbl._process_globals();
				mtypeface._process_globals();
			} catch (Exception e) {
				// A failure in any module's globals aborts startup as an unchecked exception. The
				// flag is already set, so no second attempt follows.
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * A record type with only an IsInitialized flag, which Initialize sets; toString gives the B4A
	 * type dump.
	 */
	public static class _point{
		public boolean IsInitialized;
		public void Initialize() {
			IsInitialized = true;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public ActivityWrapper _activity = null;
/**
 * The field is static, so the one timer outlives activity instances. It is created in
 * _process_globals and initialized again on each activity_create.
 */
public static anywheresoftware.b4a.objects.Timer _clocktimer = null;
public fg.CronoVespaRaid.clsclockandbattery _clockandbattery = null;
public fg.CronoVespaRaid.clscheckforgoogleplayservices _checkplayservices = new fg.CronoVespaRaid.clscheckforgoogleplayservices();
public anywheresoftware.b4a.objects.ImageViewWrapper _imgbluetoothinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltimeelapsed = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrview = null;
public fg.CronoVespaRaid.starter _starter = null;
public fg.CronoVespaRaid.smatomtime _smatomtime = null;
public fg.CronoVespaRaid.mbbl _mbbl = null;
public static String  _process_globals() throws Exception{
_clocktimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
// The stored strings are not decoded here: the result is empty.
public static String decryptString(byte[] _data,int _key) throws Exception{
return "";
}
public static String decodeString(byte[] _data,int _key) throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmmain",processBA);
// Play services are checked only on the first create of the process.
if (_firsttime) mostCurrent._checkplayservices._initialize(processBA);
// The timer is initialized again with a 1000 ms interval on each create, so ClockTimer_Tick runs
// once a second for the current activity.
_clocktimer.Initialize(processBA,"ClockTimer",(long) (1000));
_clocktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// the clock is kept in step with GPS or with the atom time (SNTP) server
if ((mostCurrent._starter.preferenceManager.getString("lstClockSynchModus")).equals(mostCurrent._starter.languageHelper.getString("GPS"))) { 
// GPS is not started here; it starts from activity_permissionresult once the permission is
// granted.
mostCurrent._starter.runtimePermissions.CheckAndRequest(processBA,anywheresoftware.b4a.objects.RuntimePermissions.PERMISSION_ACCESS_FINE_LOCATION);
 }else {
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._smatomtime.getObject()));
 };
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if (_result) { 
// Any granted permission starts GPS and the timer, because the permission name is not checked. A
// denial does nothing.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"StartGpsAndTimer");
 };
return "";
}
// the synced time: device clock minus its difference to the true time, plus the manual correction
public static String  _clocktimer_tick() throws Exception{
// Example: now 10000, timeDifference 200 and timeCorrection 50 give 9850.
mostCurrent._clockandbattery._setclocktime((long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-mostCurrent._starter.timeDifference+mostCurrent._starter.timeCorrection));
return "";
}
public static String  _imgbluetoothinfo_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"InitBluetooth");
return "";
}
public static String  _showgpsstatus(int _status) throws Exception{
mostCurrent._clockandbattery._showgpsstatus(_status);
return "";
}
public static String  _getatomtime(anywheresoftware.b4a.objects.collections.Map _result) throws Exception{
// Only a successful reading replaces timeDifference, and on failure the old offset stays. The
// signal display is updated in both cases.
if (BA.ObjectToBoolean(_result.Get((Object)("success")))) { 
mostCurrent._starter.timeDifference = (long) (BA.ObjectToNumber(_result.Get((Object)("timeOffset"))));
 };
mostCurrent._clockandbattery._showatomsignal(_result);
return "";
}
public static String  _infomsgboxshow() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(processBA,BA.ObjectToCharSequence(mostCurrent._starter.languageHelper.getString("strAtomTimeSync")));
return "";
}
public static String  _infomsgboxclose() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * _text is used only when showing; hiding ignores it.
 */
public static String  _showprogressdialog(String _text,boolean _show) throws Exception{
if (_show) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(processBA,BA.ObjectToCharSequence(_text));
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
return "";
}
// the link icon is blue while a sensor is connected, grey otherwise
public static String  _showbluetoothinfo() throws Exception{
mostCurrent._imgbluetoothinfo.setColor(mostCurrent._starter.bleOrBt.isConnected() ? anywheresoftware.b4a.keywords.Common.Colors.Blue : anywheresoftware.b4a.keywords.Common.Colors.Gray);
return "";
}
public static String  _showusbinfo() throws Exception{
// USB shares the icon with Bluetooth, so the colour comes from whichever of the two subs ran last.
mostCurrent._imgbluetoothinfo.setColor(mostCurrent._starter.felUsb._connected ? anywheresoftware.b4a.keywords.Common.Colors.Blue : anywheresoftware.b4a.keywords.Common.Colors.Gray);
return "";
}
public static String  _showakkuistoolow() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter.languageHelper.getString("strAkkuIsTooLow")),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _showmessagenewversion() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter.languageHelper.getString("strNewVersion")),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _showmessagebluetoothadminenabled() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter.languageHelper.getString("strBluetoothAdminEnabled")),anywheresoftware.b4a.keywords.Common.True);
return "";
}
// the sensor asks for the speed: it is sent on the connected link
public static String  _callfornextspeed() throws Exception{
// Both the Bluetooth/BLE path and the USB path are called, without checking which one is
// connected.
mostCurrent._starter.bleOrBt.sendSpeed();
mostCurrent._starter.felUsb._sendspeed();
return "";
}
// a timing signal from the sensor: its time is kept and shown
public static String  _callfrombluetooth(long _time,boolean _fastforward) throws Exception{
// The raw time is stored in the starter before it is shown. The label formats it with
// DateTime.Time.
mostCurrent._starter.currentTime = _time;
mostCurrent._lbltimeelapsed.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_time)));
return "";
}
// a logged lap as a row below the others: number, lap time and total time
public static String  _addlinetoscrollview(fg.CronoVespaRaid.clslogline _line) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _row = null;
int _top = 0;
// The cells are the lap number and both times converted by mbbl. The row is as wide as the scroll
// view, with 30 dip asked as its height.
_row = mostCurrent._mbbl._createlaprow(processBA,new String[]{BA.NumberToString(_line._nolap),mostCurrent._mbbl._getconverttickto_hhmmsszs(processBA,_line._timelap),mostCurrent._mbbl._getconverttickto_hhmmsszs(processBA,_line._timetotal)},mostCurrent._scrview.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// Rows stack as in fscustomlistview: the inner panel's height is the next row's top, and it grows
// by the row's actual height.
_top = mostCurrent._scrview.getPanel().getHeight();
mostCurrent._scrview.getPanel().AddView((android.view.View)(_row.getObject()),(int) (0),_top,_row.getWidth(),_row.getHeight());
mostCurrent._scrview.getPanel().setHeight((int) (_top+_row.getHeight()));
return "";
}
}
