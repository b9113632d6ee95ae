// Stand-in for B4A's USB manager: the attached USB devices and their permissions, from Android's
// UsbManager.
package anywheresoftware.b4a.objects.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.Collection;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class UsbManagerWrapper {
    private UsbManager manager;

    public void Initialize() {
        manager = (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);
    }

    /** The devices attached now, in the order of UsbManager's device list. */
    public UsbDeviceWrapper[] GetDevices() {
        Collection<UsbDevice> devices = manager.getDeviceList().values();
        UsbDeviceWrapper[] result = new UsbDeviceWrapper[devices.size()];
        int i = 0;
        for (UsbDevice d : devices) {
            result[i] = new UsbDeviceWrapper();
            result[i].setObject(d);
            i++;
        }
        return result;
    }

    public boolean HasPermission(Object device) {
        return manager.hasPermission((UsbDevice) device);
    }

    /** Asks the system to show the permission dialog; the answer comes back in the PendingIntent. */
    public void RequestPermission(Object device) {
        Context ctx = BA.applicationContext;
        // The system fills the device and the answer into this intent, so it must be mutable, and
        // a mutable PendingIntent needs an explicit intent.
        Intent intent = new Intent(ctx.getPackageName() + ".USB_PERMISSION").setPackage(ctx.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_MUTABLE);
        manager.requestPermission((UsbDevice) device, pi);
    }

    public static class UsbDeviceWrapper extends AbsObjectWrapper<UsbDevice> {
    }
}
