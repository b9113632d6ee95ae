/*
 * Calls the main activity's subs the way other modules call them, through CallSubNew, CallSubNew2,
 * CallSubNew3 and CallSubDelayed with the sender's BA. The first test checks the progress and info
 * dialogs, the toasts, a failed atom time result, the link colour and the speed request written to
 * a USB serial kit. The second test checks lap rows added to the scroll view, and the third checks
 * that text-to-speech stays silent until its engine has started successfully. Delayed calls are
 * only posted to the main looper, so idle() must run before their results are read.
 */
package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** What the other modules ask of the main screen, the lap rows, and the spoken numbers. */
@RunWith(RobolectricTestRunner.class)
public class MainMessagesTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each message in the call form its sender uses, from that sender's BA. */
    @Test
    public void mainScreenAnswersTheModulesMessages() throws Exception {
        AppStartTest.startApp();
        Application app = RuntimeEnvironment.getApplication();
        Object main = main_2.getObject();
        BA ba = starter.processBA;

        // true shows the dialog with this message; the call with "" and false below hides that
        // same dialog.
        Common.CallSubNew3(ba, main, "ShowProgressDialog", "Connecting to FS-1", true);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connecting to FS-1", shadowOf(dialog).getMessage().toString());
        Common.CallSubNew3(ba, main, "ShowProgressDialog", "", false);
        assertFalse(dialog.isShowing());

        // Posted, not called, so the looper must idle before the info dialog exists.
        Common.CallSubDelayed(ba, main, "InfoMsgboxShow");
        idle();
        dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Synchronising with the atom time\u2026", shadowOf(dialog).getMessage().toString());
        Common.CallSubNew(ba, main, "InfoMsgboxClose");
        assertFalse(dialog.isShowing());

        // Each pair is a sub's name and the text of the toast it must show.
        String[][] toasts = {{"ShowAkkuIsTooLow", "The sensor's battery is too low."},
                {"ShowMessageNewVersion", "A new version of the app is available."},
                {"ShowMessageBluetoothAdminEnabled", "Please switch Bluetooth on in the system settings."}};
        for (String[] t : toasts) {
            Common.CallSubNew(ba, main, t[0]);
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
        }

        // a failed atom time request leaves the clock's difference and shows the "off" icon
        starter.timeDifference = 1234;
        Map failed = new Map();
        failed.Initialize();
        // Only "success" is set; the offset set just before must come through unchanged.
        failed.Put("success", false);
        Common.CallSubNew2(ba, main, "GetAtomTime", failed);
        assertEquals(1234, starter.timeDifference);

        Common.CallSubNew(ba, main, "ShowBluetoothInfo");
        // Gray while the Bluetooth link is down and blue once bt is connected; the flag is put
        // back afterwards so the USB step sees no Bluetooth link.
        assertEquals(Common.Colors.Gray, AppStartTest.linkColour());
        starter.bleOrBt.bt._connected = true;
        Common.CallSubNew(ba, main, "ShowBluetoothInfo");
        assertEquals(Common.Colors.Blue, AppStartTest.linkColour());
        starter.bleOrBt.bt._connected = false;

        // the USB sensor kit is the connected link: the next speed is written to it
        UsbDevice kit = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1a86, 0x7523, 0, 0, 0, "QinHeng", "USB2.0-Serial", "1.0",
                new UsbConfiguration[0], "", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
            public String getSerial(String packageName) {
                return "";
            }
        });
        // Registered with permission granted, then announced by the attach broadcast, so the app
        // opens the kit before anything is written.
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(kit, true);
        app.sendOrderedBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED), null);
        idle();
        // Counts the bytes already written while connecting, so only the bytes from
        // CallForNextSpeed are compared.
        int sent = starter.felUsb._serial.getWritten().length;
        starter.distancePerPulse = 2.25;
        Common.CallSubNew(starter.felUsb.getBA(), main, "CallForNextSpeed");
        byte[] written = starter.felUsb._serial.getWritten();
        // The bytes written after the count must be exactly this text, which holds the distance
        // per pulse of 2.25 as set above.
        assertEquals("6<2.25", new String(written, sent, written.length - sent, StandardCharsets.UTF_8));
    }

    /**
     * A log line with a lap number, a lap time and a total time, both in ms.
     */
    private static clslogline line(int no, long lap, long total) throws Exception {
        clslogline l = new clslogline();
        l._initialize(starter.processBA);
        l._nolap = no;
        l._timelap = lap;
        l._timetotal = total;
        return l;
    }

    /** Lap lines come as mbbl.addLogLine sends them; each is a row below the others. */
    @Test
    public void loggedLinesAreRowsBelowEachOther() throws Exception {
        AppStartTest.startApp();
        // 65250 ms shows as 00:01:05.25, and 3600000 + 4010 as 01:00:04.01, so hours are shown
        // too.
        Common.CallSubDelayed2(starter.processBA, main_2.getObject(), "AddLineToScrollView", line(1, 65250, 65250));
        Common.CallSubDelayed2(starter.processBA, main_2.getObject(), "AddLineToScrollView", line(2, 3600000 + 4010, 3600000 + 69260));
        idle();
        ViewGroup rows = main_2.mostCurrent._scrview.getPanel().getObject();
        int rowHeight = Common.DipToCurrent(30);
        assertEquals(2, rows.getChildCount());
        // Each row is 30 dip high and goes below the one before, and the panel grows to hold both
        // rows.
        assertEquals(rowHeight, rows.getChildAt(1).getTop());
        assertEquals(2 * rowHeight, main_2.mostCurrent._scrview.getPanel().getHeight());
        String[][] texts = {{"1", "00:01:05.25", "00:01:05.25"}, {"2", "01:00:04.01", "01:01:09.26"}};
        for (int r = 0; r < 2; r++)
            for (int c = 0; c < 3; c++)
                assertEquals(texts[r][c], ((TextView) ((ViewGroup) rows.getChildAt(r)).getChildAt(c)).getText().toString());
    }

    /** Nothing is spoken until the engine is ready with the app's language. */
    @Test
    public void numbersAreSpokenOnceTheEngineIsReady() throws Exception {
        AppStartTest.startApp();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech speech = shadowOf(engine);
        Common.CallSubNew2(starter.processBA, starter.getObject(), "Start_Speech", 5);
        assertNull(speech.getLastSpokenText());

        // An engine that failed to start stays silent, the same as one that has not started yet.
        speech.getOnInitListener().onInit(TextToSpeech.ERROR);
        Common.CallSubNew2(starter.processBA, starter.getObject(), "Start_Speech", 5);
        assertNull(speech.getLastSpokenText());

        // English is made available before the successful start, so the engine can take the app's
        // language; the assert below expects it to be set to "en".
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("en", speech.getCurrentLanguage().getLanguage());
        Common.CallSubNew2(starter.processBA, starter.getObject(), "Start_Speech", 10);
        assertEquals("10", speech.getLastSpokenText());
    }
}
