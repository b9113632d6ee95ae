// Stand-in for the BroadCastReceiver library: a runtime-registered Android BroadcastReceiver whose
// broadcasts raise <EventName>_OnReceive(Action, Intent).
package com.rootsoft.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class BroadCastReceiver {
    private BA ba;
    private String event;
    private final IntentFilter filter = new IntentFilter();
    private BroadcastReceiver receiver;
    private boolean registered;

    public void Initialize(BA ba, String eventName) {
        unregister();
        this.ba = ba;
        this.event = eventName.toLowerCase() + "_onreceive";
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // onReceive runs on the main thread, so the sub runs while the broadcast is still
                // pending and AbortBroadcast can take effect.
                BroadCastReceiver.this.ba.raiseEvent(BroadCastReceiver.this, event, intent.getAction(), intent);
            }
        };
    }

    /** Adds the action to the filter and (re)registers the receiver with it. */
    public void registerReceiver(String action) {
        filter.addAction(action);
        register();
    }

    /** The priority for ordered broadcasts; the receiver is registered again so it takes effect. */
    public void SetPriority(int priority) {
        filter.setPriority(priority);
        if (registered)
            register();
    }

    /** Stops an ordered broadcast from reaching lower priority receivers; only meaningful inside
     *  the OnReceive event of an ordered broadcast. */
    public void AbortBroadcast() {
        if (receiver.isOrderedBroadcast())
            receiver.abortBroadcast();
    }

    private void register() {
        unregister();
        // Exported, as an unflagged receiver is, so broadcasts from the system and other apps arrive.
        if (Build.VERSION.SDK_INT >= 33)
            BA.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else
            BA.applicationContext.registerReceiver(receiver, filter);
        registered = true;
    }

    private void unregister() {
        if (registered)
            BA.applicationContext.unregisterReceiver(receiver);
        registered = false;
    }
}
