/*
 * Manages a Bluetooth serial link to a sensor module and turns the short text messages it sends
 * into speed values and timing events. Discovery collects matching devices, and the one whose
 * address was saved on the last successful connection is connected, or else the first one found.
 * After connecting, an async stream carries messages both ways. Received bytes build up in a
 * string buffer and are parsed into one-character commands that _handlecommand dispatches to
 * main_2 and starter. A 200 ms timer polls the module and sets the speed to zero when updates
 * stop, and results reach the caller through subs named from its event-name prefix.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Every sub of this class is called through B4A event dispatch, and _initialize must run before
 * discovery, connection or any write, because it initializes the admin, serial port, timer, buffer
 * and lists.
 */
public class clsbluetooth extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one sub-name-to-method map is loaded by the first instance and reused by all
     * later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA wrapper only once per instance but runs class_globals on every call, so
     * calling _initialize again replaces the admin, serial, stream, timer and lists with new
     * objects.
     */
    private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "fg.CronoVespaRaid.clsbluetooth");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.clsbluetooth.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Name/MAC pair. Initialize sets both to empty and marks the pair initialized, but the pairs
     * built in _admin_devicefound skip Initialize and keep IsInitialized false.
     */
    public static class _nameandmac{
    public boolean IsInitialized;
    public String Name;
    public String Mac;
    public void Initialize() {
        IsInitialized = true;
        Name = "";
        Mac = "";
    }
    @Override
    public String toString() {
        return BA.TypeToString(this, false);
    }}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _admin = null;
public anywheresoftware.b4a.objects.Serial _serial1 = null;
public anywheresoftware.b4a.objects.collections.List _discovereddevices = null;
public anywheresoftware.b4a.objects.collections.List _discoveredaddresses = null;
/**
 * Device given to the last _connectdevice call; its Mac is saved as BtMacAddress only when that
 * connection succeeds.
 */
public fg.CronoVespaRaid.clsbluetooth._nameandmac _selecteddevice = null;
/**
 * Set true by _connectdevice and false by _startdiscovery; while it is true,
 * _admin_discoveryfinished returns at once, so no second connect attempt starts.
 */
public boolean _connecting = false;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public boolean _connected = false;
/**
 * Last known speed, set from pulse counting or from "*" messages, and reset to 0 by the timer
 * after 1000 ms without an update.
 */
public double _speed = 0;
/**
 * Time of the first pulse in the current counting window.
 */
public long _startgomma = 0L;
public long _last_starttime = 0L;
public double _vchilometready = 0;
/**
 * Pulses counted in the current window; _counttimes is the window size, which starts at 4 and is
 * chosen again after each computed speed.
 */
public int _counttimr1 = 0;
public int _counttimes = 0;
public anywheresoftware.b4a.objects.Timer _timerspeed = null;
/**
 * Holds received text that has not been parsed yet, so a message split over two NewData events can
 * still be read whole.
 */
public anywheresoftware.b4a.keywords.StringBuilderWrapper _data = null;
public String _charset = "";
/**
 * Mode reported by the module's version reply ("1" until one arrives); it decides which poll the
 * timer sends and whether single "0"/"+" messages are accepted.
 */
public String _command = "";
public Object _callback = null;
public String _eventname = "";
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
public String  _admin_devicefound (String _devicename,String _macaddress) throws Exception{
fg.CronoVespaRaid.clsbluetooth._nameandmac _dev = null;
_dev = new fg.CronoVespaRaid.clsbluetooth._nameandmac();
_dev.Name /*String*/  = _devicename;
_dev.Mac /*String*/  = _macaddress;
// only HC-06 / HC-07 modules are accepted, each address once
if (_devicename.startsWith("HC-06") || _devicename.startsWith("HC-07")) { 
// The key joins name and MAC, so the same MAC seen under another name is stored as a separate
// entry.
if (_discoveredaddresses.IndexOf((Object)(_devicename+":"+_macaddress))==-1) { 
_discoveredaddresses.Add((Object)(_devicename+":"+_macaddress));
_discovereddevices.Add((Object)(_dev));
// Discovery is cancelled as soon as a new match is stored.
_admin.CancelDiscovery();
 };
 };
return "";
}
public String  _admin_discoveryfinished () throws Exception{
fg.CronoVespaRaid.clsbluetooth._nameandmac _dev = null;
fg.CronoVespaRaid.clsbluetooth._nameandmac _devtemp = null;
anywheresoftware.b4a.objects.collections.List _li = null;
int _i = 0;
if (_connecting==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
// Hides the progress dialog that _startdiscovery showed.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,fg.CronoVespaRaid.main_2.getObject(),"ShowProgressDialog","",(Object)(anywheresoftware.b4a.keywords.Common.False));
if (_discovereddevices.getSize()==0) { 
// DeviceNotFound is raised only when main_2 is not paused; otherwise the result is silently
// dropped.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(ba,fg.CronoVespaRaid.main_2.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callback,_eventname+"_DeviceNotFound");
 };
 }else {
// The empty Name works as a "no saved device found" marker. Example: with three devices and a
// saved address equal to the Mac of device 1, device 1 is connected; with no match, device 0 is.
_dev = new fg.CronoVespaRaid.clsbluetooth._nameandmac();
_dev.Initialize();
_dev.Name /*String*/  = "";
_li = new anywheresoftware.b4a.objects.collections.List();
_li.Initialize();
// prefer the device whose address was stored on the last successful connection
{
final int step20 = 1;
final int limit20 = (int) (_discovereddevices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit20 ;_i = _i + step20 ) {
_devtemp = new fg.CronoVespaRaid.clsbluetooth._nameandmac();
_devtemp = (fg.CronoVespaRaid.clsbluetooth._nameandmac)(_discovereddevices.Get(_i));
_li.Add((Object)(_devtemp.Name /*String*/ ));
anywheresoftware.b4a.keywords.Common.LogImpl("447644694","BtMacAddress="+fg.CronoVespaRaid.starter.preferenceManager.getString("BtMacAddress"),0);
if ((fg.CronoVespaRaid.starter.preferenceManager.getString("BtMacAddress")).equals(_devtemp.Mac /*String*/ )) { 
_dev = _devtemp;
if (true) break;
 };
 }
};
if ((_dev.Name /*String*/ ).equals("") == false) { 
_connectdevice(_dev);
 }else {
if (_discovereddevices.getSize()>0) { 
_connectdevice((fg.CronoVespaRaid.clsbluetooth._nameandmac)(_discovereddevices.Get((int) (0))));
 };
 };
 };
return "";
}
/**
 * Stops the timer and closes the stream and the port through _disconnect, then tells the user and
 * asks main_2 to refresh its Bluetooth display; _astream_terminated takes the same path.
 */
public String  _astream_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("448234497","****************************",0);
anywheresoftware.b4a.keywords.Common.LogImpl("448234498","AStream_Error: "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("448234499","****************************",0);
_disconnect();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(fg.CronoVespaRaid.starter.languageHelper.getString("strBluetoothConnectionIsBroken")),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,fg.CronoVespaRaid.main_2.getObject(),"ShowBluetoothInfo");
return "";
}
/**
 * Formats recognised at the start of the buffer: in mode "1", a lone "0" or "+"; "20" (command
 * "0"); "3v" plus a digit (version); and a length digit 4–9 followed by "*" (speed). An incomplete
 * message stays in _data for the next event. Example: "6*12.5" gives _ll = 6 and calls
 * _handlecommand("*", "6*12.5"), which sets the speed to 12.5.
 */
public String  _astream_newdata(byte[] _buffer) throws Exception{
String _cmd = "";
int _length = 0;
String _s = "";
char _c = '\0';
int _index = 0;
int _ll = 0;
// Buffer length before appending, used as the loop start, so the loop runs at most once for each
// newly received character.
_length = _data.getLength();
_data.Append(anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,_charset));
_s = _data.ToString();
// messages are taken from the start of the buffer; consumed bytes are removed
{
final int step6 = 1;
final int limit6 = (int) (_s.length()-1);
_index = _length ;
for (;_index <= limit6 ;_index = _index + step6 ) {
_c = _s.charAt((int) (0));
if ("0+".contains(BA.ObjectToString(_c)) && (_command).equals(BA.NumberToString(1))) { 
if ((_command).equals(BA.NumberToString(1))) { 
_cmd = _s.substring((int) (0),(int) (1));
_handlecommand(_cmd,"");
// Clears the whole buffer, so any characters after the single-character message are dropped too.
_data.Remove((int) (0),_s.length());
if (true) return "";
 };
 }else if((_c==BA.ObjectToChar("2")) && (_s.length()>1 && _s.charAt((int) (1))==BA.ObjectToChar("0"))) { 
if (_s.length()>=2) { 
_cmd = _s.substring((int) (1),(int) (2));
_handlecommand(_cmd,_s.substring((int) (0),(int) (2)));
_data.Remove((int) (0),(int) (2));
_s = _data.ToString();
if (_s.length()==0) { 
if (true) return "";};
 };
 }else if((_c==BA.ObjectToChar("3")) && (_s.length()>1 && _s.charAt((int) (1))==BA.ObjectToChar("v"))) { 
if (_s.length()>=3) { 
_cmd = _s.substring((int) (1),(int) (2));
_handlecommand(_cmd,_s.substring((int) (0),(int) (3)));
_data.Remove((int) (0),(int) (3));
_s = _data.ToString();
if (_s.length()==0) { 
if (true) return "";};
 };
 }else if(("456789".contains(BA.ObjectToString(_c))) && (_s.length()>1 && _s.charAt((int) (1))==BA.ObjectToChar("*"))) { 
// the first digit is the total message length
_ll = (int)(Double.parseDouble(_s.substring((int) (0),(int) (1))));
if (_s.length()>=_ll) { 
_cmd = _s.substring((int) (1),(int) (2));
_handlecommand(_cmd,_s.substring((int) (0),_ll));
_data.Remove((int) (0),_ll);
_s = _data.ToString();
// Stops when fewer than two characters remain, since every multi-character header needs at least
// two to be recognised.
if (_s.length()<2) { 
if (true) return "";};
 };
 }else if(_s.indexOf("*")>-1) {
// When the start matches nothing but a "*" appears later, one character is dropped so that parsing
// moves toward the next message.
_data.Remove((int) (0),(int) (1));
_s = _data.ToString();
if (_s.length()==0) { 
if (true) return "";};
 };
 }
};
return "";
}
/**
 * A terminated stream is handled exactly like a stream error.
 */
public String  _astream_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("448300033","AStream_Terminated",0);
_astream_error();
return "";
}
public String  _class_globals() throws Exception{
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_serial1 = new anywheresoftware.b4a.objects.Serial();
_discovereddevices = new anywheresoftware.b4a.objects.collections.List();
_discoveredaddresses = new anywheresoftware.b4a.objects.collections.List();
_selecteddevice = new fg.CronoVespaRaid.clsbluetooth._nameandmac();
_connecting = false;
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_connected = false;
_speed = 0;
_startgomma = 0L;
_last_starttime = 0L;
_vchilometready = 0;
_counttimr1 = 0;
_counttimes = 0;
_timerspeed = new anywheresoftware.b4a.objects.Timer();
_data = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
// Charset used both to decode received bytes and to encode every message sent.
_charset = "UTF8";
_command = "";
_callback = new Object();
_eventname = "";
return "";
}
/**
 * Starts an asynchronous connect whose result arrives in _serial1_connected. If Connect throws,
 * the exception is only logged and _connecting stays true.
 */
public String  _connectdevice(fg.CronoVespaRaid.clsbluetooth._nameandmac _device) throws Exception{
try { _connecting = anywheresoftware.b4a.keywords.Common.True;
_selecteddevice = _device;
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,fg.CronoVespaRaid.main_2.getObject(),"ShowProgressDialog",(Object)(fg.CronoVespaRaid.starter.languageHelper.getString("strBluetoothConnect")+" "+_device.Name /*String*/ +" ("+_device.Mac /*String*/ +")"),anywheresoftware.b4a.keywords.Common.True);
_serial1.Connect(ba,_device.Mac /*String*/ );
 } 
       catch (Exception e9) {
			ba.setLastException(e9); anywheresoftware.b4a.keywords.Common.LogImpl("447710215","ConnectToKnownDevice: "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
public String  _disconnect() throws Exception{
// Cleared first, so a timer tick that is still pending no longer writes to the stream being
// closed.
_connected = false;
_timerspeed.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_astream.IsInitialized()) { 
_astream.Close();};
if (_serial1.IsInitialized()) { 
_serial1.Disconnect();};
return "";
}
public String  _handlecommand(String _command,String _s) throws Exception{
double _v_speed = 0;
// "0": timing signal, "+": sensor pulse, "*": speed reading, "v": version reply
switch (BA.switchObjectToInt(_command,"0","+","*","v")) {
case 0: {
// Passes the current time adjusted by starter's offsets: now − timeDifference + timeCorrection.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,fg.CronoVespaRaid.main_2.getObject(),"CallFromBluetooth",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-fg.CronoVespaRaid.starter.timeDifference+fg.CronoVespaRaid.starter.timeCorrection),anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,fg.CronoVespaRaid.starter.getObject(),"SetDistanceTraveled");
_counttimr1 = (int) (_counttimr1+1);
// The first pulse only starts the window; N pulses span N − 1 distance intervals, which is why the
// count minus one is used.
if (_counttimr1==1) { 
_startgomma = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 }else {
if (_counttimr1>=_counttimes) { 
// speed from the distance of the counted pulses over the elapsed milliseconds
_vchilometready = ((_counttimr1-1)*fg.CronoVespaRaid.starter.distancePerPulse);
// The distance covered between the first and the last counted pulse is divided by the elapsed
// milliseconds and multiplied by 3600. Example: 4 pulses span 3 × 2 = 6 over 1000 ms, giving
// 6/1000×3600 = 21.6.
_v_speed = (_vchilometready/(double)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startgomma)*3600);
_speed = _v_speed;
_counttimr1 = (int) (0);
// faster speeds average over more pulses
if (_v_speed<25) { 
_counttimes = (int) (4);
 }else if(_v_speed<50) { 
_counttimes = (int) (7);
 }else if(_v_speed<75) { 
_counttimes = (int) (10);
 }else if(_v_speed<100) { 
_counttimes = (int) (14);
 }else if(_v_speed<125) { 
_counttimes = (int) (18);
 }else if(_v_speed<150) { 
_counttimes = (int) (22);
 }else if(_v_speed<175) { 
_counttimes = (int) (26);
 }else {
_counttimes = (int) (30);
 };
 };
 };
// Every pulse refreshes this time, even when no speed is computed, so the timer does not reset the
// speed while pulses keep arriving.
_last_starttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,fg.CronoVespaRaid.starter.getObject(),"SetDistanceTraveled");
// The text after the two-character header must be numeric; otherwise the speed and its timestamp
// stay unchanged.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_s.substring((int) (2)))) { 
_speed = (double)(Double.parseDouble(_s.substring((int) (2))));
_last_starttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 break; }
case 3: {
// The parameter has the same name as the field, so this._command is needed to store the mode.
// Example: the reply "3v2" stores "2", which is above 1, so the sensor quantity is sent.
this._command = _s.substring((int) (2));
if (Double.parseDouble(this._command)>1) { 
_writesensorquantity();};
 break; }
}
;
return "";
}
/**
 * The timer is set up here with a 200 ms interval but is turned on only in _serial1_connected, to
 * match the connection state.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _eventname1) throws Exception{
innerInitialize(_ba);
_callback = _callback1;
_eventname = _eventname1;
_connected = anywheresoftware.b4a.keywords.Common.False;
_vchilometready = 0;
_speed = 0;
_last_starttime = 0L;
_counttimr1 = (int) (0);
_counttimes = (int) (4);
_command = "1";
_admin.Initialize(ba,"admin");
_serial1.Initialize("serial1");
_timerspeed.Initialize(ba,"timerSpeed",(long) (200));
_data.Initialize();
_discoveredaddresses.Initialize();
_discovereddevices.Initialize();
return "";
}
public String  _requestversion() throws Exception{
// The reply comes back as "3v" plus a digit and is handled in _astream_newdata.
_astream.Write("2v".getBytes(_charset));
return "";
}
public double  _getspeed() throws Exception{
return _speed;
}
public String  _getcommand() throws Exception{
return _command;
}
public String  _startdiscovery() throws Exception{
_discoveredaddresses.Clear();
_discovereddevices.Clear();
_connecting = anywheresoftware.b4a.keywords.Common.False;
if (_admin.StartDiscovery()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(fg.CronoVespaRaid.starter.languageHelper.getString("strBluetoothErrorProcess")),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,fg.CronoVespaRaid.main_2.getObject(),"ShowProgressDialog","",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
return "";
}
/**
 * Sends "<" plus the distance per pulse, cut to 7 characters and preceded by its total length.
 * Example: 2.5 gives "<2.5", four characters, so "5<2.5" is sent.
 */
public String  _writeheader() throws Exception{
String _msg = "";
int _c = 0;
_msg = "";
_msg = "<"+BA.NumberToString(fg.CronoVespaRaid.starter.distancePerPulse);
_c = 0;
_c = (int) (anywheresoftware.b4a.keywords.Common.Min(_msg.length(),7));
_msg = _msg.substring((int) (0),_c);
// messages are prefixed with their total length
_msg = BA.NumberToString(_msg.length()+1)+_msg;
_astream.Write(_msg.getBytes(_charset));
return "";
}
public String  _writesensorquantity() throws Exception{
String _msg = "";
// Same length-prefix format as the header. Example: quantity "3" gives "s3", sent as "3s3".
_msg = "s"+fg.CronoVespaRaid.starter.preferenceManager.getString("txtSensorQuantity");
_msg = BA.NumberToString(_msg.length()+1)+_msg;
_astream.Write(_msg.getBytes(_charset));
return "";
}
/**
 * On failure the saved address is cleared, so the next discovery no longer prefers that device. On
 * success the async stream is opened on the port and the address is saved. DeviceConnected is
 * raised in both cases.
 */
public String  _serial1_connected(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,fg.CronoVespaRaid.main_2.getObject(),"ShowProgressDialog","",(Object)(anywheresoftware.b4a.keywords.Common.False));
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("447841284",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
_connected = anywheresoftware.b4a.keywords.Common.False;
if ((fg.CronoVespaRaid.starter.preferenceManager.getString("BtMacAddress")).equals("") == false) { 
fg.CronoVespaRaid.starter.preferenceManager.putString("BtMacAddress","");
 };
 }else {
// Any earlier stream is closed before a new one is opened on the same names.
try { if (_astream.IsInitialized()) { 
_astream.Close();};
_astream.Initialize(ba,_serial1.getInputStream(),_serial1.getOutputStream(),"AStream");
fg.CronoVespaRaid.starter.preferenceManager.putString("BtMacAddress",_selecteddevice.Mac /*String*/ );
_connected = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(fg.CronoVespaRaid.starter.languageHelper.getString("strBluetoothButtonConnected")),anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e21) {
			ba.setLastException(e21); anywheresoftware.b4a.keywords.Common.LogImpl("447841304","clsBluetooth: LastException="+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
 };
if (_connected==anywheresoftware.b4a.keywords.Common.True) { 
// The header and the version request are sent only after the stream exists, since both write to
// it.
_writeheader();
_requestversion();
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callback,_eventname+"_DeviceConnected");
_timerspeed.setEnabled(_connected);
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,fg.CronoVespaRaid.main_2.getObject(),"ShowBluetoothInfo");
return "";
}
public String  _timerspeed_tick() throws Exception{
// no speed update for a second means standstill
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_last_starttime>=1000) { 
_speed = 0;
 };
if (_connected) { 
// Polls with "1" in mode "1" and with "21" in any other mode.
if ((_command).equals("1")) { 
_astream.Write("1".getBytes(_charset));
 }else {
_astream.Write("21".getBytes(_charset));
 };
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
