/*
 * Puts a classic Bluetooth link (bt) and a BLE link (ble) behind one set of calls. _initialize
 * must run first, because _class_globals, reached through innerInitialize, is what creates BAdmin,
 * bt and ble. Initialization also records whether the adapter was already on. connectDevice turns
 * the adapter on, and once it reports STATE_ON a BLE search starts; classic discovery is used when
 * BLE is unsupported or finds no device. Every data call asks the classic link first and only then
 * BLE, and disconnect turns the adapter off only if it was off at initialization.
 */
package fg.CronoVespaRaid;

import android.bluetooth.BluetoothAdapter;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;

import fg.PreferenceMenu.mallgemein;
import fg.PreferenceMenu.testactivity;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsbleorbt extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
    /**
     * Static, so it is shared by all instances: the first instance fills it by reflection over the
     * class, and later instances reuse the same map.
     */
    private static HashMap<String, Method> htSubs;

    public Common __c = null;
    public Serial.BluetoothAdmin BAdmin = null;
    public boolean wasEnabled = false;
    public clsbluetooth bt = null;
    public clsbluetoothble ble = null;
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

    private void innerInitialize(BA ba) throws Exception
    {
        // The BA context is built once per instance, and repeated calls keep it.
        if (this.ba == null)
        {
            this.ba = new BA(ba, this, htSubs, "fg.CronoVespaRaid.clsbleorbt");
            if (htSubs == null)
            {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // Either branch runs _class_globals, so BAdmin, bt and ble stay null until this point.
        if (BA.isShellModeRuntimeCheck(this.ba))
        {
            getClass().getMethod("_class_globals", clsbleorbt.class).invoke(this, new Object[]{null});
        }
        else
        {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception
    {
        BAdmin = new Serial.BluetoothAdmin();
        wasEnabled = false;
        bt = new clsbluetooth();
        ble = new clsbluetoothble();
        return "";
    }

    public String _initialize(BA ba) throws Exception
    {
        innerInitialize(ba);

        // The "admin" prefix routes adapter events to _admin_statechanged and
        // _admin_discoveryfinished.
        BAdmin.Initialize(this.ba,"admin");

        if(hasFeature("android.hardware.bluetooth"))
        {
            try
            {
                // If IsEnabled throws, wasEnabled stays false, so disconnect may later switch the
                // adapter off.
                if(BAdmin.IsEnabled())
                {
                    wasEnabled = true;
                }
            }
            catch (Exception ex)
            {
                this.ba.setLastException(ex);
                Common.LogImpl("441222154", "Bluetooth-Initialize ERRROR: " + Common.LastException(getActivityBA()).getMessage(), 0);
            }
            // Both links are initialized only on devices that report the Bluetooth feature.
            bt._initialize(this.ba,this,"bt");
            ble._initialize(this.ba,this,"ble");
        }
        else
        {
            Common.ToastMessageShow(BA.ObjectToCharSequence(starter.languageHelper.getString("strBluetoothNotPresent")), true);
        }
        return "";
    }

    public String disconnect() throws Exception
    {
        // Classic is checked first, so if both links are connected only the classic one is
        // disconnected.
        if(bt._connected)
        {
            bt._disconnect();
        }
        else if(ble.connected)
        {
            ble._disconnect();
        }
        // This restores the state found at initialization: the adapter is switched off only when
        // it is initialized, on now, and was off back then.
        if((BAdmin.IsInitialized()) && (BAdmin.IsEnabled()) && (Common.Not(wasEnabled)))
        {
            BAdmin.Disable();
        }
        return "";
    }

    public String connectDevice() throws Exception
    {
        try
        {
            if(BAdmin.IsEnabled() == false)
            {
                // When Enable succeeds, no search starts here; it starts once the adapter raises a
                // state change to STATE_ON.
                if(BAdmin.Enable() == false)
                {
                    Common.ToastMessageShow(BA.ObjectToCharSequence(starter.languageHelper.getString("strBluetoothErrorEnabling")), true);
                    // On SDK 33 and above, main_2 is also asked to show its
                    // ShowMessageBluetoothAdminEnabled message.
                    if (mallg._getsdkversion(getActivityBA()) >= 33)
                    {
                        Common.CallSubNew(ba, main_2.getObject(), "ShowMessageBluetoothAdminEnabled");
                    }
                }
                else
                {
                    Common.ToastMessageShow(BA.ObjectToCharSequence(starter.languageHelper.getString("strBluetoothEnabling")), false);
                }
            }
            else
            {
                // When the adapter is already on, the handler is called directly so the search
                // starts at once; it ignores oldState, so 0 is harmless.
                _admin_statechanged(BluetoothAdapter.STATE_ON, 0);
            }
        }
        catch (Exception ex)
        {
            ba.setLastException(ex);
            Common.LogImpl("441418768", "ConnectDevice-ERROR:" + Common.LastException(getActivityBA()).getMessage(), 0);
        }
        return "";
    }

    public String _admin_discoveryfinished() throws Exception
    {
        return "";
    }

    public boolean isBleSupported() throws Exception
    {
        // BLE counts as supported for any state text except exactly "UNSUPPORTED".
        return (Common.Not(ble._getstatetext().equals("UNSUPPORTED")));
    }

    public boolean isConnected() throws Exception
    {
        return ((bt._connected == true) || (ble.connected == true));
    }

    /**
     * These send the header or speed to whichever link is connected, and with no connection they do
     * nothing.
     */
    public String sendSpeed() throws Exception
    {
        if(bt._connected)
        {
            bt._writeheader();
        }
        else if(ble.connected)
        {
            ble._sendspeed();
        }
        return "";
    }

    public String sendSensorQuantity() throws Exception
    {
        if(bt._connected)
        {
            bt._writesensorquantity();
        }
        else if(ble.connected)
        {
            ble._sendsensorquantity();
        }
        return "";
    }

    public void sendSettings() throws Exception
    {
        // A new resumable sub starts in state 0 on each call, so overlapping calls run
        // independently.
        new ResumableSub_SendSettings(this).resume(ba, null);
    }

    // Calls sendSensorQuantity, waits 100 ms, then calls sendSpeed.
    public static class ResumableSub_SendSettings extends BA.ResumableSub
    {
        clsbleorbt parent;

        public ResumableSub_SendSettings(clsbleorbt parent)
        {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception
        {
            while (true)
            {
                switch (state)
                {
                    case -1:
                        return;
                    case 0:
                        // Sleep registers this object for resumption, and returning here yields;
                        // the later resume enters case 1.
                        this.state = -1;
                        parent.sendSensorQuantity();
                        Common.Sleep(parent.getActivityBA(), this, 100);
                        this.state = 1;
                        return;
                    case 1:
                        // After case 1 the state is -1, so the loop reaches case -1 and the sub
                        // ends.
                        this.state = -1;
                        parent.sendSpeed();
                        break;
                }
            }
        }
    }

    public String _admin_statechanged(int newState, int oldState) throws Exception
    {
        if(newState == BluetoothAdapter.STATE_ON)
        {
            Common.ToastMessageShow(BA.ObjectToCharSequence(starter.languageHelper.getString("strBluetoothIsEnabled")), false);
            // BLE is preferred whenever it is supported, and any new state other than STATE_ON is
            // ignored.
            if(isBleSupported())
            {
                ble._searchdevice();
            }
            else
            {
                bt._startdiscovery();
            }
        }
        return "";
    }

    public double getSpeed() throws Exception
    {
        if(bt._connected)
        {
            return bt._getspeed();
        }
        else if(ble.connected)
        {
            return ble._getspeed();
        }
        else
        {
            return 0.0;
        }
    }

    /**
     * The command text is parsed as a double and truncated, so "3.7" gives 3; non-numeric text, or
     * no connection, gives 1.
     */
    public int getCommandNumber() throws Exception
    {
        if(bt._connected)
        {
            if(Common.IsNumber(bt._getcommand()) == true)
            {
                return (int)Double.parseDouble(bt._getcommand());
            }
            else
            {
                return 1;
            }
        }
        else if(ble.connected)
        {
            if(Common.IsNumber(ble._getcommand()) == true)
            {
                return (int)Double.parseDouble(ble._getcommand());
            }
            else
            {
                return 1;
            }
        }
        else
        {
            return 1;
        }
    }

    public String _bt_devicenotfound() throws Exception
    {
        // The toast appears only when neither link is connected, but main_2's ShowProgressDialog
        // is called with empty text and false in every case.
        if(Common.Not(isConnected()))
        {
            Common.ToastMessageShow(BA.ObjectToCharSequence(starter.languageHelper.getString("strBluetoothNoFound")), false);
        }
        Common.CallSubNew3(ba, main_2.getObject(), "ShowProgressDialog", "", false);
        return "";
    }

    public String _bt_deviceconnected() throws Exception
    {
        Common.CallSubNew3(ba, main_2.getObject(), "ShowProgressDialog", "", false);
        return "";
    }


    public String _ble_devicenotfound() throws Exception
    {
        Common.CallSubNew3(ba, main_2.getObject(), "ShowProgressDialog", "", false);
        // When BLE finds no device, classic discovery is the fallback.
        bt._startdiscovery();
        return "";
    }

    public String _ble_deviceconnected() throws Exception
    {
        Common.CallSubNew3(ba, main_2.getObject(), "ShowProgressDialog", "", false);
        return "";
    }
        
    public boolean hasFeature(String feature) throws Exception
    {
        // Reflection walks from context to getPackageManager, then calls hasSystemFeature with the
        // given name.
        Reflection r = new Reflection();
        r.Target = r.GetContext(ba);
        r.Target = r.RunMethod("getPackageManager");
        return (BA.ObjectToBoolean(r.RunMethod2("hasSystemFeature", feature, "java.lang.String")));
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception
    {
        // Only the sender is recorded, and every name returns SubNotFound, so no sub is dispatched
        // through here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
