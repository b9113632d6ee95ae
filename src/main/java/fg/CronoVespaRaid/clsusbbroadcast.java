/*
 * Watches for USB devices being attached or detached and forwards the matching ones to the starter
 * service. _initialize sets up the USB manager and a broadcast receiver for both actions at the
 * highest int priority. The receiver's "broadcast" event name routes each delivery to
 * _broadcast_onreceive. On attach it starts the starter's USB setup for recognized product names;
 * on detach it stops the USB link if the starter reports one connected.
 */
package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsusbbroadcast extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.clsusbbroadcast");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.clsusbbroadcast.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public com.rootsoft.broadcastreceiver.BroadCastReceiver _usbreceiver = null;
public anywheresoftware.b4a.objects.usb.UsbManagerWrapper _usbmanager = null;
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
/**
 * Called by the receiver for each registered action; any other action string falls through and
 * nothing is done.
 */
public String  _broadcast_onreceive(String _action,Object _intent) throws Exception{
anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper _devi = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper[] group1 = null;
int index1 = 0;
int groupLen1 = 0;
String _name = "";
_usbreceiver.AbortBroadcast();
if ((_action).equals("android.hardware.usb.action.USB_DEVICE_ATTACHED")) { 
// Every device currently connected is scanned, not only the one just attached, so each recognized
// device present triggers its own InitfelUsb call.
group1 = _usbmanager.GetDevices();
groupLen1 = group1.length;
for (index1 = 0; index1 < groupLen1; index1++) {
_devi = group1[index1];
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo, _devi.getObject());
// getProductName is read through reflection on the underlying device object. Devices whose name
// matches none of the four listed are ignored.
_name = BA.ObjectToString(_jo.RunMethod("getProductName",(Object[])(__c.Null)));
// serial adapters start with True, the other known devices with False
if ((_name).equals("USB2.0-Serial") || (_name).equals("USB Serial")) { 
__c.CallSubNew2(ba,(Object)(starter.getObject()),"InitfelUsb",(Object)(__c.True));
 }else if((_name).equals("Arduino Leonardo") || (_name).equals("FS-Trigger")) { 
__c.CallSubNew2(ba,(Object)(starter.getObject()),"InitfelUsb",(Object)(__c.False));
 };
 }
 }else 
{ 
if ((_action).equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) { 
// Any detach triggers this check, whichever device left; StopUSB is called only while the
// starter's felUsb reports a connection.
if (starter.felUsb._connected) { 
__c.CallSubNew(ba,(Object)(starter.getObject()),"StopUSB");
 };
 }}
;
return "";
}
public String  _class_globals() throws Exception{
_usbreceiver = new com.rootsoft.broadcastreceiver.BroadCastReceiver();
_usbmanager = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The manager is initialized before the receiver is registered, so it is ready when the first
// attach event calls GetDevices.
_usbmanager.Initialize();
_usbreceiver.Initialize(ba,"broadcast");
_usbreceiver.registerReceiver("android.hardware.usb.action.USB_DEVICE_ATTACHED");
_usbreceiver.registerReceiver("android.hardware.usb.action.USB_DEVICE_DETACHED");
// 2147483647 is Integer.MAX_VALUE, so no receiver can be registered with a higher priority value.
_usbreceiver.SetPriority((int) (2147483647));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
