// Stand-in for B4A's runtime core (anywheresoftware.b4a.BA), written for this project from its own
// calls: the sub table of a module, events raised by name, Wait For, and B4A's conversions.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public HashMap<String, Method> htSubs;
    public final Object eventsTarget;
    public final String className;
    public final Context context;
    /** For a class: the BA of the module that created it; null for a module's own BA. */
    public BA processBA;
    public android.app.Service service;
    public android.app.Activity activity;
    private boolean paused;
    private Exception lastException;
    private final ArrayList<WaitForEntry> waitFor = new ArrayList<WaitForEntry>();

    /** The BA of a module (activity or service). */
    public BA(Context context, Object layout, BA notUsed, String packageName, String className) {
        this.context = context;
        this.eventsTarget = null;
        this.className = className;
        applicationContext = context.getApplicationContext();
        if (context instanceof android.app.Activity)
            activity = (android.app.Activity) context;
    }

    /** The BA of a class instance. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
        this.processBA = parent.processBA == null ? parent : parent.processBA;
    }

    public static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>();
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()) && !m.isSynthetic())
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
        }
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        paused = value;
    }

    public boolean isActivityPaused() {
        return paused;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Resumes a Wait For on this event first; otherwise calls the sub of that name, if any. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        // This stub ignores allowDuringPause and throwErrorIfMissingSub: events run even while the
        // activity is paused, and a missing sub is skipped silently. B4A instead drops events
        // raised during a pause unless allowed, and throws for a missing sub when asked to.
        event = event.toLowerCase();
        for (Iterator<WaitForEntry> it = waitFor.iterator(); it.hasNext(); ) {
            WaitForEntry w = it.next();
            if (w.event.equals(event) && (w.senderFilter == null || w.senderFilter == sender)) {
                it.remove();
                senderHolder.set(sender);
                try {
                    w.rs.resume(this, params);
                } catch (Exception e) {
                    throw toRuntime(e);
                }
                return null;
            }
        }
        return callSubByName(sender, event, params);
    }

    /** Calls sub {@code name} of this module or class with the given arguments; a missing sub is ignored. */
    public Object callSubByName(Object sender, String name, Object[] params) {
        Method m = htSubs == null ? null : htSubs.get(name.toLowerCase());
        if (m == null)
            return null;
        senderHolder.set(sender);
        try {
            return m.invoke(eventsTarget, params == null ? new Object[0] : params);
        } catch (Exception e) {
            throw toRuntime(e);
        }
    }

    public boolean subExists(String name) {
        return htSubs != null && htSubs.containsKey(name.toLowerCase());
    }

    /** Raises the event on the main thread, whichever thread calls. */
    public void raiseEventFromDifferentThread(final Object sender, final String event, final Object... params) {
        if (Looper.myLooper() == Looper.getMainLooper())
            raiseEvent(sender, event, params);
        else
            handler().post(new Runnable() {
                public void run() {
                    raiseEvent(sender, event, params);
                }
            });
    }

    public void registerWaitFor(String event, ResumableSub rs, Object senderFilter) {
        waitFor.add(new WaitForEntry(event.toLowerCase(), rs, senderFilter));
    }

    static RuntimeException toRuntime(Exception e) {
        Throwable t = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getCause() : e;
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    private static class WaitForEntry {
        final String event;
        final ResumableSub rs;
        final Object senderFilter;

        WaitForEntry(String event, ResumableSub rs, Object senderFilter) {
            this.event = event;
            this.rs = rs;
            this.senderFilter = senderFilter;
        }
    }

    public abstract static class ResumableSub {
        public int state;
        public BA waitForBA;
        public boolean completed;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return BigDecimal.valueOf(value).toPlainString();
    }

    public static String NumberToString(float value) {
        return NumberToString(Double.parseDouble(Float.toString(value)));
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Number)
            return (char) ((Number) o).intValue();
        return String.valueOf(o).charAt(0);
    }

    /** A B4A type as text: its public fields, as in "[IsInitialized=true, Name=...]". */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
