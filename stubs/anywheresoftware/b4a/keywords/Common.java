// Stand-in for B4A's keywords (anywheresoftware.b4a.keywords.Common), written from this project's
// calls: CallSub and its delayed forms, IsPaused, Sleep and Wait For, conversions and screen units.
package anywheresoftware.b4a.keywords;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Random;

/**
 * Gives B4A's keywords as static methods; a call by name reaches a module through its static
 * processBA field or a class instance through its BA, and delayed calls, Sleep and resumable-sub
 * completion are posted to BA's handler.
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final Colors Colors = null;
    public static final Gravity Gravity = null;
    public static final DateTime DateTime = null;
    public static final Regex Regex = null;
    public static final File File = null;
    public static final TypefaceWrapper Typeface = null;
    /**
     * Starts at 1 and nothing here sets it, while B4A's Density is the device's dpi / 160.
     */
    public static float Density = 1f;
    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Abs(double value) {
        return Math.abs(value);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        nf.setMinimumFractionDigits(minimumFractions);
        nf.setGroupingUsed(groupingUsed);
        return nf.format(number);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    /**
     * The id and color are ignored: the message goes only to Android's info log under tag B4A,
     * rather than also to B4A's coloured IDE log.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.activity, "", text, true, true);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * metrics().density);
    }

    /**
     * The ba argument is ignored and the percentage is of the whole display's width (50 on a
     * 1080-pixel display gives 540), not of the activity's width as in B4A; PerYToCurrent does the
     * same with the display's height.
     */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * metrics().widthPixels);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * metrics().heightPixels);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    // --- modules and subs called by name ---

    /** The BA that a call to this component goes to: a module's static processBA, or a class instance's BA. */
    private static BA targetBA(Object component) {
        if (component instanceof Class) {
            try {
                return (BA) ((Class<?>) component).getField("processBA").get(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return component instanceof B4AClass ? ((B4AClass) component).getBA() : null;
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = targetBA(component);
        return target == null || target.isActivityPaused();
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA target = targetBA(component);
        return target != null && target.subExists(sub);
    }

    private static Object callSub(BA ba, Object component, String sub, Object... args) throws Exception {
        if (component instanceof BA.SubDelegator) {
            Object r = ((BA.SubDelegator) component).callSub(sub, ba.eventsTarget, args);
            if (r != BA.SubDelegator.SubNotFound)
                return r;
        }
        BA target = targetBA(component);
        if (target == null || (target.activity != null && target.isActivityPaused()))
            return "";
        return target.callSubByName(ba.eventsTarget, sub, args);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return callSub(ba, component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
        return callSub(ba, component, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) throws Exception {
        return callSub(ba, component, sub, arg1, arg2);
    }

    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
        BA.handler().post(new Runnable() {
            public void run() {
                try {
                    callSub(ba, component, sub, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * A paused target, or one without a BA, drops the call here, whereas B4A's CallSubDelayed
     * first starts the activity or service.
     */
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, arg);
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) service));
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, (Class<?>) service));
    }

    // --- resumable subs ---

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    rs.resume(ba, null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, milliseconds);
    }

    /** Registers {@code rs} to resume with the arguments of the next {@code event} raised on {@code ba}. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        if (senderFilter instanceof ResumableSubWrapper) {
            BA.ResumableSub awaited = ((ResumableSubWrapper) senderFilter).rs;
            awaited.waitForBA = ba;
            senderFilter = awaited;
        }
        ba.registerWaitFor(event, rs, senderFilter);
    }

    /** Completes a resumable sub: raises Complete(value) on the BA that waits for it. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.handler().post(new Runnable() {
            public void run() {
                rs.completed = true;
                if (rs.waitForBA != null)
                    rs.waitForBA.raiseEvent(rs, "complete", value);
            }
        });
    }

    public static class ResumableSubWrapper {
        public final BA.ResumableSub rs;

        public ResumableSubWrapper(BA.ResumableSub rs) {
            this.rs = rs;
        }
    }
}
