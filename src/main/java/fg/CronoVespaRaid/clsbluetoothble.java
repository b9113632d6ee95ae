/*
 * Runs a Bluetooth LE link to a speed or trigger sensor and turns its text messages into calls on
 * other modules. Searchdevice scans for five seconds and fills discoveredDevices. AfterScan then
 * connects to the first device whose name matches, and setconnected stores its services and picks
 * the last one for all writes. Incoming notification bytes go to asyncText, whose text comes back
 * through _asynctext_newtext. After the first packet, notify is enabled and speedTimer polls every
 * 250 ms. A broken link starts reconnectionTimer, which reruns AfterScan over the last scan's
 * device list without scanning again.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsbluetoothble extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; the sub table is loaded by reflection only when the first instance
     * is created.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.clsbluetoothble");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either way _class_globals runs, so every field is reset to its default on each
        // innerInitialize call.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.clsbluetoothble.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
	public Common common = null;
	public List discoveredDevices = null;
	public Serial.BluetoothAdmin bluetoothAdmin = null; 
    /**
     * Index into services used by every write. It is -1 after _resetstate, which blocks
     * _sendcommand until setconnected picks a service.
     */
    public  int selectedIndex = 0;
    public  boolean connected = false;
    public  double speed = 0;
    /**
     * Time in milliseconds of the last speed value; timerSpeed zeroes speed once this is at least
     * 1000 ms old.
     */
    public long _last_starttime = 0L;
    public Timer speedTimer = null;
    public Timer reconnectionTimer = null;
    public List services = null;
    public String stateText = "";
    /**
     * Holds one character taken from a "v" message. The timer writes "1" while it equals "1" and
     * writes "21" for any other value.
     */
    public String speedCommand = "";
    /**
     * Set after the first "3v" write so that later packets do not repeat it; setconnected and
     * _resetstate clear it.
     */
    public boolean busy = false;
    public boolean notifyEnabled = false; 
    public BleManager2 bleManager = null; 
    public clsasynctext asyncText = null;
    public String characteristicUuid = "";
    public String serviceUuid = "";
    public Object eventTarget = null; 
    public String eventName = "";
    public Object senderModule = null;
    /**
     * True for "FS Trigger" and "FS Device", which switches off speed polling in timerSpeed.
     */
    public boolean triggerDevice = false;
    public mallgemein menuGeneral = null;
    public testactivity testActivity = null;
    public main_2 mainModule = null;
    public starter starterModule = null;
    public mshowsavedlaps showSavedLapsModule= null;
    public smatomtime atomTimeModule = null;
    public mpreferencemenu preferenceMenuModule = null;
    public mhelp helpModule = null;
    public mallg allgModule = null;
    public mbbl bblModule = null;
    public msincronize syncModule = null;
    public mtypeface typefaceModule= null;
    public fsallg allgFragment = null;
    public fspage2 page2Fragment = null;
    public fspage3 page3Fragment = null;
    public mpaypal paypalModule = null;
    public httputils2service httpUtilsService = null;

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender, then returns SubNotFound for every sub name, so nothing is dispatched from
// here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public void  _afterscan(List _devices) throws Exception{
// Runs the state machine from state 0 until its first WaitFor, then returns to the caller.
new ResumableSub_AfterScan(this,_devices).resume(ba, null);
}
public static class ResumableSub_AfterScan extends BA.ResumableSub {
public ResumableSub_AfterScan(clsbluetoothble parent,List _devices) {
this.parent = parent;
this._devices = _devices;
}
clsbluetoothble parent;
List _devices;
/**
 * Locals are kept as fields so that they survive the suspension while the connection is awaited.
 */
boolean _isfound = false;
int _i = 0;
clsbluetooth._nameandmac _nameandmac1 = null;
List _services = null;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_isfound = false;
break;

case 1:
//for loop over the found devices
this.state = 12;
step2 = 1;
// With an empty list limit2 is -1, so the test in state 17 fails at once and control goes straight
// to state 12.
limit2 = _devices.getSize()-1;
_i = 0 ;
this.state = 17;
break;

case 3:
this.state = 4;
_nameandmac1 = (clsbluetooth._nameandmac)(_devices.Get(_i));
break;

case 4:
this.state = 11;
// Names are matched exactly; devicefound trims them, so surrounding spaces do not stop a match.
if ((_nameandmac1.Name.equals("FSdevice")) || (_nameandmac1.Name.equals("FS Trigger")) || (_nameandmac1.Name.equals("FS Device"))) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_isfound = true;
parent.bleManager.Connect(_nameandmac1.Mac);
//wait for btManager_Connected(services As List)
Common.WaitFor("btmanager_connected", ba, this, null);
this.state = 19;
return;

case 19:
this.state = 7;
_services = (List) result[0];
break;

case 7:
this.state = 10;
// If the service list is empty, setconnected is skipped, but discovery is still cancelled and the
// loop is left.
if (_services.getSize()>0) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
parent.services = _services;
parent._setconnected(true);
break;

case 10:
this.state = 11;
parent.bluetoothAdmin.CancelDiscovery();
// "FSdevice" matches the search but is not counted as a trigger device.
parent.triggerDevice = _nameandmac1.Name.equals("FS Trigger") || _nameandmac1.Name.equals("FS Device");
//leave the loop
this.state = 12;
break;

case 11:
this.state = 18;
break;

case 12:
this.state = 13;
Common.CallSubNew3(ba,main_2.getObject(),"ShowProgressDialog","",false);
break;

case 13:
this.state = 16;
// For example, an eventName of "ble" raises "ble_DeviceNotFound" when nothing matched.
if (_devices.getSize()==0 || Common.Not(_isfound)) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
Common.CallSubNew(ba,parent.eventTarget,parent.eventName+"_DeviceNotFound");
break;

case 16:
this.state = -1;
break;

case 17:
//loop condition
this.state = 12;
if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 3;
break;

case 18:
this.state = 17;
_i = _i + step2 ;
break;

            }
        }
    }
}
/**
 * Prefix tests come before the "contains" tests, so a text starting with "s" that also holds a "v"
 * is treated as a speed message.
 */
public String  _asynctext_newtext(String _text) throws Exception{
boolean _fastforward = false;
int _posv = 0;
double _total = 0;
String[] _values = null;
_fastforward = _text.startsWith("f");
if (_text.startsWith("b") || _fastforward) { 
// The timestamp is now − timeDifference + timeCorrection; for example, 10000 − 200 + 50 gives
// 9850.
Common.CallSubNew3(ba,senderModule,"CallFromBluetooth",DateTime.getNow()-starter.timeDifference+starter.timeCorrection,_fastforward);
 }else if(_text.startsWith("n")) { 
Common.CallSubNew(ba,senderModule,"CallForNextSpeed");
 }else if(_text.startsWith("s")) { 
_text = _text.substring(1);
// For example, "s12.5;340" sets speed to 12.5 and reports a total of 340; values that are not
// numbers are ignored.
if (_text.contains(";")) { 
//speed and total distance separated by ";"
_values = Regex.Split(";",_text);
if (Common.IsNumber(_values[0]) && Common.IsNumber(_values[1])) { 
speed = Double.parseDouble(_values[0]);
_total = Double.parseDouble(_values[1]);
_last_starttime = DateTime.getNow();
Common.CallSubNew2(ba,starter.getObject(),"SetTotalDistanceTraveled",_total);
 };
 }else {
// Called for every "s" text without ";", even when the value is not a number.
Common.CallSubNew(ba,starter.getObject(),"SetDistanceTraveled");
if (Common.IsNumber(_text)) { 
speed = Double.parseDouble(_text);
_last_starttime = DateTime.getNow();
 };
 };
 }else if(_text.contains("v")) { 
// For example, "x3v5" gives posv 2, and 4 > 3, so speedCommand becomes "5". Because 5 > 1, the
// speed and sensor quantity are sent.
_posv = _text.lastIndexOf("v");
if (_text.length()>_posv+1) { 
//the character after the last "v" is the speed command
speedCommand = _text.substring(_posv+1,_posv+2);
if (Common.IsNumber(speedCommand) && Double.parseDouble(speedCommand)>1) { 
_sendspeed();
_sendsensorquantity();
 };
 }}else if(_text.contains("akku")) { 
Common.CallSubNew(ba,senderModule,"ShowAkkuIsTooLow");
 };
return "";
}
public void  _btmanager_dataavailable(String _service,Map _characteristics) throws Exception{
new ResumableSub_btManager_DataAvailable(this,_service,_characteristics).resume(ba, null);
}
public static class ResumableSub_btManager_DataAvailable extends BA.ResumableSub {
public ResumableSub_btManager_DataAvailable(clsbluetoothble parent,String _service,Map _characteristics) {
this.parent = parent;
this._service = _service;
this._characteristics = _characteristics;
}
clsbluetoothble parent;
String _service;
Map _characteristics;
byte[] _key = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_key = new byte[0];
// Hands the raw bytes of the fixed characteristic to asyncText, which was set up with the event
// prefix "asynctext".
_key = (byte[])(_characteristics.Get(parent.characteristicUuid));
parent.asyncText._addkeyasync(_key);
break;

case 1:
this.state = 4;
//notification not yet active
if (!parent.notifyEnabled) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.Sleep(parent.getActivityBA(),this,1000);
this.state = 8;
return;

case 8:
this.state = 4;
parent.bleManager.SetNotify(BA.ObjectToString(parent.services.Get(parent.selectedIndex)),parent.characteristicUuid,true);
parent.notifyEnabled = true;
parent.speedTimer.setEnabled(parent.connected);
break;

case 4:
this.state = 7;
// Makes sure the "3v" command is written once per connection, on the first data packet.
if (Common.Not(parent.busy)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent._sendcommand();
parent.busy = true;
break;

case 7:
this.state = -1;
break;

            }
        }
    }
}
public String  _btmanager_devicefound(String _name,String _macaddress,Map _manufacturerdata,double _rssi) throws Exception{
clsbluetooth._nameandmac _nameandmac1 = null;
_nameandmac1 = new clsbluetooth._nameandmac();
_nameandmac1.Initialize();
_nameandmac1.Mac = _macaddress;
_nameandmac1.Name = _name.trim();
discoveredDevices.Add(_nameandmac1);
return "";
}
public String  _btmanager_disconnected() throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence(starter.languageHelper.getString("strBluetoothConnectionIsBroken")),true);
_setconnected(false);
// After 100 ms the tick resets state and retries AfterScan with the old device list.
reconnectionTimer.setEnabled(true);
return "";
}
public String  _btmanager_statechanged(int _state) throws Exception{
// Maps the state to the index of the matching constant; any other value leaves stateText
// unchanged.
switch (BA.switchObjectToInt(_state,BleManager2.STATE_POWERED_OFF,BleManager2.STATE_POWERED_ON,BleManager2.STATE_UNSUPPORTED)) {
case 0:
stateText = "POWERED OFF";
 break;
case 1:
stateText = "POWERED ON";
 break;
case 2:
stateText = "UNSUPPORTED";
 break;
}
return "";
}
public String _class_globals() throws Exception{
discoveredDevices = new List();
bluetoothAdmin = new Serial.BluetoothAdmin();
selectedIndex = 0;
connected = false;
speed = 0;
_last_starttime = 0L;
speedTimer = new Timer();
reconnectionTimer = new Timer();
services = new List();
stateText = "";
speedCommand = "";
busy = false;
notifyEnabled = false;
bleManager = new BleManager2();
asyncText = new clsasynctext();
characteristicUuid = "0000ffe1-0000-1000-8000-00805f9b34fb";
serviceUuid = "0000ffe0-0000-1000-8000-00805f9b34fb";
eventTarget = new Object();
eventName = "";
senderModule = new Object();
triggerDevice = false;
return "";
}
public String  _disconnect() throws Exception{
reconnectionTimer.setEnabled(false);
speedTimer.setEnabled(false);
connected = false;
bleManager.Disconnect();
return "";
}
public String  _getcommand() throws Exception{
return speedCommand;
}
public double  _getspeed() throws Exception{
return speed;
}
public String  _getstatetext() throws Exception{
return stateText;
}
/**
 * Must run before any other sub, because it creates ba and initialises the BLE manager, timers and
 * lists that the other subs use.
 */
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
eventTarget = _callback;
eventName = _eventname;
// Messages go to main_2 until _setsendermodule replaces the target.
senderModule = main_2.getObject();
connected = false;
speed = 0;
_last_starttime = 0L;
speedCommand = "1";
busy = false;
notifyEnabled = false;
triggerDevice = false;
bluetoothAdmin.Initialize(ba,"admin");
bleManager.Initialize(ba,"btManager");
speedTimer.Initialize(ba,"timerSpeed",250L);
reconnectionTimer.Initialize(ba,"ReconnectionTimer",100L);
services.Initialize();
discoveredDevices.Initialize();
asyncText._initialize(ba,this,"asynctext");
return "";
}
public String  _onstateindex(int _index) throws Exception{
return "";
}
public String  _reconnectiontimer_tick() throws Exception{
reconnectionTimer.setEnabled(false);
_resetstate();
// Queued with CallSubDelayed2 rather than called inline, so AfterScan runs after this tick has
// returned.
Common.CallSubDelayed2(ba,this,"AfterScan",discoveredDevices);
return "";
}
public String  _resetstate() throws Exception{
notifyEnabled = false;
speedTimer.setEnabled(false);
busy = false;
speedCommand = "1";
selectedIndex = -1;
return "";
}
public void  _searchdevice() throws Exception{
new ResumableSub_Searchdevice(this).resume(ba, null);
}
public static class ResumableSub_Searchdevice extends BA.ResumableSub {
public ResumableSub_Searchdevice(fg.CronoVespaRaid.clsbluetoothble parent) {
this.parent = parent;
}
fg.CronoVespaRaid.clsbluetoothble parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.CallSubNew3(ba,main_2.getObject(),"ShowProgressDialog","",true);
parent.discoveredDevices.Clear();
parent._resetstate();
parent.bleManager.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(),(java.util.List) Common.Null),false);
//scan for five seconds
Common.Sleep(parent.getActivityBA(),this,5000);
this.state = 1;
return;

case 1:
this.state = -1;
parent.bleManager.StopScan();
Common.CallSubDelayed2(ba,parent,"AfterScan",parent.discoveredDevices);
break;

            }
        }
    }
}
public String  _sendcommand() throws Exception{
if (selectedIndex>-1) { 
// Skipped while no service is selected (index -1).
bleManager.WriteData(BA.ObjectToString(services.Get(selectedIndex)),characteristicUuid,"3v".getBytes("UTF8"));
 };
return "";
}
public String  _sendsensorquantity() throws Exception{
String _txtcommand = "";
String _msg = "";
_txtcommand = "s"+starter.preferenceManager.getString("txtSensorQuantity");
//the message is prefixed with its length
_msg = BA.NumberToString(_txtcommand.length()+1)+_txtcommand;
bleManager.WriteData(BA.ObjectToString(services.Get(selectedIndex)),characteristicUuid,_msg.getBytes("UTF8"));
return "";
}
public String  _sendspeed() throws Exception{
String _txt = "";
String _msg = "";
_txt = "<"+BA.NumberToString(starter.distancePerPulse);
//at most 7 characters
_txt = _txt.substring(0,(int) Common.Min(_txt.length(),7));
//the message is prefixed with its length
_msg = BA.NumberToString(_txt.length()+1)+_txt;
bleManager.WriteData(BA.ObjectToString(services.Get(selectedIndex)),characteristicUuid,_msg.getBytes("UTF8"));
return "";
}
public String  _setconnected(boolean _isconnected) throws Exception{
connected = _isconnected;
if (_isconnected) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(starter.languageHelper.getString("strBluetoothButtonConnected")),true);
// Starts a read on each service whose UUID equals serviceUuid.
final int size = services.getSize();
for (int _i = 0 ; _i < size; _i++) {
String _service = BA.ObjectToString(services.Get(_i));
if (_service.equals(serviceUuid)) { 
bleManager.ReadData(_service);
 };
 }
 };
Common.CallSubNew(ba,main_2.getObject(),"ShowBluetoothInfo");
busy = false;
if (services.getSize()>0) { 
// Selects the last service; if the list is empty, selectedIndex keeps its old value.
selectedIndex = services.getSize()-1;
 };
// Cleared so that the next data packet enables notify again on the new connection.
notifyEnabled = false;
Common.CallSubNew(ba,eventTarget,eventName+"_DeviceConnected");
return "";
}
public String  _setsendermodule(Object _module) throws Exception{
senderModule = _module;
return "";
}
public String  _timerspeed_tick() throws Exception{
//no speed value within the last second
if (DateTime.getNow()-_last_starttime>=1000L) { 
speed = 0;
}
if (connected && Common.Not(triggerDevice)) { 
try {
if (speedCommand.equals("1")) { 
bleManager.WriteData(BA.ObjectToString(services.Get(selectedIndex)),characteristicUuid,"1".getBytes("UTF8"));
}else {
bleManager.WriteData(BA.ObjectToString(services.Get(selectedIndex)),characteristicUuid,"21".getBytes("UTF8"));
}
} catch (Exception e) {
// A failed write is logged, then _disconnect stops both timers and drops the link.
ba.setLastException(e);
Common.LogImpl("441025552",Common.LastException(getActivityBA()).getMessage(),0);
_disconnect();
}
}
return "";
}
public String  _admin_discoveryfinished() throws Exception{
return "";
}
/**
 * Left empty; the event is taken by the WaitFor in AfterScan.
 */
public void  _btmanager_connected(List _services) throws Exception{
}
}
