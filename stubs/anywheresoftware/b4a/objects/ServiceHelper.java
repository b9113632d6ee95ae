// Stand-in for B4A's ServiceHelper: the starter service is created before any other module runs;
// what starts before it waits in a queue that the starter runs once it is created.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        /** Called from the starter's onCreate: runs what waited for it. */
        public static boolean runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> copy = new ArrayList<Runnable>(waiting);
            waiting.clear();
            for (Runnable r : copy)
                r.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        private static void startStarter(Context context) {
            Intent in = new Intent();
            in.setClassName(context, context.getPackageName() + ".starter");
            context.startService(in);
        }

        /** Runs {@code start} now when the starter exists; returns false when it must wait. */
        public static boolean onStartCommand(BA processBA, Runnable start) {
            if (!starterCreated)
                return false;
            start.run();
            return true;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            if (!starterCreated)
                startStarter(processBA.context);
            return starterCreated;
        }

        /** An activity's start: true when the starter exists, else it starts it and queues {@code layout}. */
        public static boolean startFromActivity(Context activity, Runnable layout) {
            if (starterCreated)
                return true;
            waiting.add(layout);
            startStarter(activity);
            return false;
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
