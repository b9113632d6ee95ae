// Stand-in for B4A's PhoneEvents: battery state changes from Android's ACTION_BATTERY_CHANGED
// broadcast, raised as <EventName>_BatteryChanged(Level, Scale, Plugged, Intent).
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
    private BroadcastReceiver receiver;

    /** Registers for battery changes; the current (sticky) state arrives right after registering.
     *  Initializing again replaces the earlier registration. */
    public void Initialize(final BA ba, String eventName) {
        if (receiver != null)
            BA.applicationContext.unregisterReceiver(receiver);
        final String event = eventName.toLowerCase() + "_batterychanged";
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
                IntentWrapper w = new IntentWrapper();
                w.setObject(intent);
                ba.raiseEvent(PhoneEvents.this, event, level, scale, plugged, w);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The flag changes nothing for this system broadcast, but it is what an unflagged receiver is.
        if (Build.VERSION.SDK_INT >= 33)
            BA.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else
            BA.applicationContext.registerReceiver(receiver, filter);
    }
}
