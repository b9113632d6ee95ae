/*
 * Runs a USB serial link to a lap timing device: it picks the first attached USB device, waits for
 * permission, opens it and turns the incoming text into calls on main_2 and starter. With the
 * sensor kit the port is opened under the event name "serialv4", and its bytes go through
 * clsasynctext, which hands text back to _asynctext_newtext. Without it the port uses "serial",
 * and _serial_dataavailable splits length-prefixed frames, keeping an unfinished tail in
 * _serialdata for the next read. A 200 ms timer writes a short frame to the device on each tick
 * and sets the distance to zero when updates stop. _initialize must run before _connectusb, since
 * it prepares the USB manager, the timer and clsasynctext.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.usb.UsbManagerWrapper;
import anywheresoftware.b4a.objects.usb.felUsbSerial;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsfelusb extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA only once per instance, then runs _class_globals, which creates the field
     * objects that _initialize sets up afterwards.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.clsfelusb");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba))
 {
            this.getClass().getMethod("_class_globals", clsfelusb.class).invoke(this, new Object[] {null});
        }
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

	public Common __c = null;
public UsbManagerWrapper _usbmanager = null;
public felUsbSerial _serial = null;
    public boolean _connected = false;
    
	public boolean _withsensorkit = false;
	public double _distancetraveled = 0;
	public long _last_starttime = 0L;
	public Timer _timerspeed = null;
	public clsasynctext _asynctext = null;
	public boolean _is_v4 = false;
	public String _serialdataall = "";
	public String _serialdata = "";
	public String _protocoll = "";
	public boolean _firstsend = false;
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
 * Handles text from clsasynctext on the sensor-kit path: "b" reports a timing event, "s" reports
 * distance, and any text containing "v" sets the protocol version.
 */
public String  _asynctext_newtext(String _text) throws Exception{
// The time sent to main_2 is the current time shifted by starter's timeDifference and
// timeCorrection.
if (_text.startsWith("b")) { 
Common.CallSubNew3(ba,main_2.getObject(),"CallFromBluetooth",DateTime.getNow()-starter.timeDifference+starter.timeCorrection,false);
 }else if(_text.startsWith("s")) { 
if (_is_v4) { 
final String[] _splt = Regex.Split(";",_text);
// A v4 "s" message carries distance after the leading "s" and the total after the first semicolon,
// e.g. "s12.5;3.2" gives distance 12.5 and total 3.2.
_distancetraveled = (double)(Double.parseDouble(_splt[(int) (0)].substring((int) (1))));
final double _total = (double)(Double.parseDouble(_splt[(int) (1)]));
_last_starttime = DateTime.getNow();
Common.CallSubNew2(ba,starter.getObject(),"SetTotalDistanceTraveled",_total);
 }else {
Common.CallSubNew(ba,starter.getObject(),"SetDistanceTraveled");
// Non-numeric text after "s" leaves the distance and its time stamp unchanged.
if (Common.IsNumber(_text.substring((int) (1)))) { 
_distancetraveled = (double)(Double.parseDouble(_text.substring((int) (1))));
_last_starttime = DateTime.getNow();
 };
 };
 }else if(_text.contains("v")) { 
// Everything after the first "v" becomes the version, so "v4" gives "4".
_protocoll = _text.substring((int) (_text.indexOf("v")+1));
// Version "1" sends nothing; "4" is above 1, so speed and sensor quantity are sent to the device.
if ((double)(Double.parseDouble(_protocoll))>(double)(Double.parseDouble("1"))) { 
_sendspeed();
_sendsensorquantity();
 };
_is_v4 = _protocoll.equals(BA.NumberToString(4));
 };
return "";
}
public String  _class_globals() throws Exception{
_usbmanager = new UsbManagerWrapper();
_serial = new felUsbSerial();
_connected = Common.False;
_withsensorkit = Common.False;
_distancetraveled = 0;
_last_starttime = (long) (0);
_timerspeed = new Timer();
_asynctext = new clsasynctext();
_is_v4 = Common.False;
_serialdataall = "";
_serialdata = "";
_protocoll = "";
_firstsend = Common.False;
return "";
}
public void  _connectusb(boolean _withsensorkit2) throws Exception{
// Each call starts a new resumable sub; it runs synchronously until its first Sleep.
ResumableSub_ConnectUsbButton rsub = new ResumableSub_ConnectUsbButton(this,_withsensorkit2);
rsub.resume(ba, null);
}
/**
 * Resumable state machine: resume loops over the state numbers, and a Sleep returns from it until
 * the runtime calls resume again.
 */
public static class ResumableSub_ConnectUsbButton extends BA.ResumableSub {
public ResumableSub_ConnectUsbButton(clsfelusb parent,boolean _withsensorkit) {
this.parent = parent;
this._withsensorkit = _withsensorkit;
}
clsfelusb parent;
boolean _withsensorkit;
int _indexusbdevice = 0;
UsbManagerWrapper.UsbDeviceWrapper _device = null;
int _timeout = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
parent._withsensorkit = _withsensorkit;
_indexusbdevice = parent._findusbdevice();
break;

case 1:
//if
this.state = 31;
// -1 from _findusbdevice means no device, so the toast is shown and the flow jumps to the timer
// step.
if (_indexusbdevice==-1) { 
this.state = 3;
}else {
this.state = 5;
}break;

case 3:
//C
this.state = 31;
Common.ToastMessageShow(BA.ObjectToCharSequence(starter.languageHelper.getString("USBNotConnected")),Common.True);
parent._connected = Common.False;
break;

case 5:
//C
this.state = 6;
_device = new UsbManagerWrapper.UsbDeviceWrapper();
_device = parent._usbmanager.GetDevices()[_indexusbdevice];
break;

case 6:
//if
this.state = 30;
// Without permission the user is asked, then the sub waits in steps 9, 11 and 35.
if (parent._usbmanager.HasPermission(_device.getObject())==Common.False) { 
this.state = 8;
}else {
this.state = 17;
}break;

case 8:
//C
this.state = 9;
parent._usbmanager.RequestPermission(_device.getObject());
_timeout = (int) (0);
break;

case 9:
//do while
this.state = 12;
// wait up to 30 seconds for the user to grant the permission
if (Common.Not(parent._usbmanager.HasPermission(_device.getObject())) && _timeout<30) {
this.state = 11;
}
break;

case 11:
//C
this.state = 9;
// The sub returns here; after one second resume continues at state 35, which counts the wait and
// checks again.
Common.Sleep(parent.getActivityBA(),this,(int) (1000));
this.state = 35;
return;
case 35:
//C
this.state = 9;
_timeout = (int) (_timeout+1);
break;

case 12:
//if
this.state = 15;
if (parent._usbmanager.HasPermission(_device.getObject())) { 
this.state = 14;
}break;

case 14:
//C
this.state = 15;
// Once permission is granted, a fresh call runs the whole open path; this sub then goes on to the
// timer and info steps.
parent._connectusb(_withsensorkit);
break;

case 15:
//C
this.state = 30;
break;

case 17:
//C
this.state = 18;
break;

case 18:
//if
this.state = 23;
// An already open port is closed before Initialize reuses the same felUsbSerial.
if (parent._serial.IsInitialized()) { 
this.state = 20;
}break;

case 20:
//C
this.state = 23;
parent._serial.Close();
break;

case 23:
//C
this.state = 24;
break;

case 24:
//if
this.state = 29;
// The event prefix decides the read handler: "serialv4" at 115200 baud feeds
// _serialv4_dataavailable, "serial" at 9600 feeds _serial_dataavailable.
if (_withsensorkit) { 
this.state = 26;
}else {
this.state = 28;
}break;

case 26:
//C
this.state = 29;
parent._serial.Initialize("serialv4",_device.getObject(),(int) (-1));
parent._serial.setBaudRate((int) (115200));
break;

case 28:
//C
this.state = 29;
parent._serial.Initialize("serial",_device.getObject(),(int) (-1));
parent._serial.setBaudRate((int) (9600));
break;

case 29:
//C
this.state = 30;
parent._serial.setDataBits(8);
parent._serial.StartReading(ba);
parent._connected = Common.True;
break;

case 30:
//C
this.state = 31;
break;

case 31:
//if
this.state = 34;
// The speed timer only runs with the sensor kit and is on exactly when the port opened.
if (parent._withsensorkit) { 
this.state = 33;
}break;

case 33:
//C
this.state = 34;
parent._timerspeed.setEnabled(parent._connected);
break;

case 34:
//C
this.state = -1;
Common.CallSubNew(ba,main_2.getObject(),"ShowUSBInfo");
break;

default:
break;
}
}
}
}
/**
 * Resets every connection flag so the next connection sends its handshake again on first data.
 */
public String  _closeserial() throws Exception{
_connected = Common.False;
_timerspeed.setEnabled(Common.False);
_firstsend = Common.False;
_withsensorkit = Common.False;
// a partial frame or line of this connection is not carried over to the next one
_serialdata = "";
_asynctext._pending = new byte[(int) (0)];
if (_serial.IsInitialized()) { 
_serial.Close();};
return "";
}
/**
 * _command is the frame's second character and _data the whole frame, so payloads start at index
 * 2.
 */
public String  _handlecommand(String _command,String _data) throws Exception{
switch (BA.switchObjectToInt(_command,"0","n","*","+","v")) {
case 0:
Common.CallSubNew3(ba,main_2.getObject(),"CallFromBluetooth",DateTime.getNow()-starter.timeDifference+starter.timeCorrection,false);
 break;
case 1:
Common.CallSubNew(ba,main_2.getObject(),"CallForNextSpeed");
 break;
case 2:
Common.CallSubNew(ba,starter.getObject(),"SetDistanceTraveled");
// For the frame "5*1.5", the payload is "1.5", which becomes the distance.
if (Common.IsNumber(_data.substring((int) (2)))) { 
_distancetraveled = (double)(Double.parseDouble(_data.substring((int) (2))));
_last_starttime = DateTime.getNow();
 };
 break;
case 3:
_sendspeed();
_sendsensorquantity();
 break;
case 4:
// the device reports a protocol version other than the expected one
if (_protocoll.equals(_data.substring((int) (2))) == false) { 
// For example, the frame "3v4" while _protocoll is "2" closes the port and shows the
// unknown-device toast.
_stopusb();
Common.ToastMessageShow(BA.ObjectToCharSequence(starter.languageHelper.getString("USBConnectedUnknown")),Common.True);
 };
 break;
}
;
return "";
}
public double  _getdistancetraveled() throws Exception{
return _distancetraveled;
}
public String  _getprotocoll() throws Exception{
return _protocoll;
}
public int  _findusbdevice() throws Exception{
// the first attached device is used
if (_usbmanager.GetDevices().length>0) {
return 0;
}
return (int) (-1);
}
public String  _sendhandshake() throws Exception{
// "2v" follows the frame form: length digit 2, then command "v".
if (_withsensorkit) { 
_serial.Write("2v".getBytes("UTF8"));
 };
return "";
}
/**
 * _protocoll starts as "2", so single-character commands on the plain serial path are ignored
 * until the version changes.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_connected = Common.False;
_distancetraveled = 0;
_last_starttime = (long) (0);
_protocoll = "2";
_firstsend = Common.False;
_asynctext._initialize(ba,this,"asynctext");
_usbmanager.Initialize();
_timerspeed.Initialize(ba,"timerSpeed",(long) (200));
return "";
}
/**
 * Handles every complete frame in _data and returns the unfinished rest. For example, "5*1.53v24*"
 * handles "5*1.5" and "3v2", then returns "4*".
 */
public String  _parseframes(String _data) throws Exception{
int _frame_len = 0;
String _frame = "";
// the first character of every frame holds the frame length
while (_data.length()>0) {
// a character that is no frame length (a stray byte, "0" or "1") is skipped
if ("23456789".contains(BA.ObjectToString(_data.charAt((int) (0))))==Common.False) { 
_data = _data.substring((int) (1));
continue;
 };
// The length digit counts itself, so "3v2" has length 3.
_frame_len = (int) (Double.parseDouble(_data.substring((int) (0),(int) (1))));
// A frame longer than the data left waits for the next read.
if (_data.length()<_frame_len) { 
break;};
_frame = _data.substring((int) (0),_frame_len);
_data = _data.substring(_frame_len);
_handlecommand(BA.ObjectToString(_frame.charAt((int) (1))),_frame);
 }
;
return _data;
}
public String  _sendspeed() throws Exception{
String _txt = "";
String _msg = "";
if (_connected) { 
// If distancePerPulse prints as "0.125", txt is "<0.125" and the message is "7<0.125".
_txt = "<"+BA.NumberToString(starter.distancePerPulse);
// Keeps at most 7 characters, so the length digit never exceeds 8.
_txt = _txt.substring((int) (0),(int) (Common.Min(_txt.length(),7)));
_msg = BA.NumberToString((_txt.length()+1))+_txt;
_serial.Write(_msg.getBytes("UTF8"));
 };
return "";
}
public String  _sendsensorquantity() throws Exception{
String _txt = "";
String _msg = "";
if (_connected) { 
_txt = "s"+starter.preferenceManager.getString("txtSensorQuantity");
// For the sensor quantity "4", the message is "3s4".
_msg = BA.NumberToString((_txt.length()+1))+_txt;
_serial.Write(_msg.getBytes("UTF8"));
 };
return "";
}
public String  _serial_dataavailable(byte[] _buffer) throws Exception{
int _frame_len = 0;
// Joins the tail left over from the previous read onto the new bytes.
_serialdataall = _serialdata+Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
// The handshake is sent once per connection, on the first incoming data.
if (_firstsend==Common.False) { 
_sendhandshake();
_firstsend = Common.True;
 };
if (_serialdataall.length()==0) { 
return "";};
switch (BA.switchObjectToInt(_serialdataall.charAt((int) (0)),BA.ObjectToChar("0"),BA.ObjectToChar("+"),BA.ObjectToChar("2"),BA.ObjectToChar("3"),BA.ObjectToChar("4"),BA.ObjectToChar("5"),BA.ObjectToChar("6"),BA.ObjectToChar("7"),BA.ObjectToChar("8"),BA.ObjectToChar("9"))) {
case 0: case 1: {
// single character commands only belong to protocol version 1
if (Double.parseDouble(_protocoll)>1.0) { 
return "";
 };
// Protocol 1 treats the first character as the command, and the rest of the buffer is dropped.
_handlecommand(_serialdataall.substring((int) (0),(int) (1)),"");
_serialdata = "";
 break; }
case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: {
// If the buffer is shorter than the first frame, it is all kept for the next read; otherwise
// whatever _parseframes leaves is kept.
_frame_len = (int) (Double.parseDouble(_serialdataall.substring((int) (0),(int) (1))));
if (_serialdataall.length()<_frame_len) { 
_serialdata = _serialdataall;
 }else if(_serialdataall.length()>=_frame_len) { 
_serialdata = _parseframes(_serialdataall);
 };
 break; }
default:
 break;
}
;
return "";
}
public String  _serialv4_dataavailable(byte[] _buffer) throws Exception{
// clsasynctext keeps the bytes until it can pass text to _asynctext_newtext.
_asynctext._addbytes(_buffer);
if (_firstsend==Common.False) { 
_sendhandshake();
_firstsend = Common.True;
 };
return "";
}
public String  _stopusb() throws Exception{
_closeserial();
Common.CallSubNew(ba,main_2.getObject(),"ShowUSBInfo");
return "";
}
public String  _timerspeed_tick() throws Exception{
// no distance update within a second means standstill
if (DateTime.getNow()-_last_starttime>=1000) { 
_distancetraveled = 0;
 };
if (_connected) { 
// Sends the two-character frame "21" on every tick while connected.
_serial.Write("21".getBytes("UTF8"));
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// STOPUSB is the only sub dispatched here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "STOPUSB"))
	return _stopusb();
return BA.SubDelegator.SubNotFound;
}
}
