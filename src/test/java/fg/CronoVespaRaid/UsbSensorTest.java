/*
 * These tests drive the app's USB sensor link, starter.felUsb, through Robolectric's shadow
 * UsbManager. plug registers a device and sends the attach or detach broadcast, and send feeds
 * bytes into the serial object's receive as if the sensor had sent them. written reads back
 * everything the app wrote to that serial object. The assertions check the connection flag, the
 * link colour, the parsed distance, starter.currentTime and the written requests. State lives in
 * static fields of starter and main_2, so every test first calls AppStartTest.startApp and only
 * then plugs or sends.
 */
package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** A USB sensor is plugged in: the app connects and reads what it sends. */
@RunWith(RobolectricTestRunner.class)
public class UsbSensorTest {
    private static void send(String text) {
        starter.felUsb._serial.receive(text.getBytes(StandardCharsets.UTF_8));
        // Running the main looper's queue lets the work the received bytes triggered finish before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UsbDevice device(String product) {
        // Only the product name differs between tests. The device path, the two ids and the empty
        // configuration list are the same for every device.
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1a86, 0x7523, 0, 0, 0, "maker", product, "1.0",
                new UsbConfiguration[0], "", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
            public String getSerial(String packageName) {
                return "";
            }
        });
    }

    private static UsbManager usb() {
        return RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
    }

    /** The device is plugged in (or, with a null device, unplugged): the system's broadcast. */
    private static void plug(UsbDevice device, boolean permission) {
        // With a null device the manager's list is left unchanged, so the caller removes the
        // device first, as the first test does before unplugging.
        if (device != null)
            shadowOf(usb()).addOrUpdateUsbDevice(device, permission);
        String action = device != null ? UsbManager.ACTION_USB_DEVICE_ATTACHED : UsbManager.ACTION_USB_DEVICE_DETACHED;
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent(action), null);
        // Idling lets the broadcast receivers run before plug returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The written text accumulates over a test, so each expected string includes everything
     * written earlier in that test.
     */
    private static String written() {
        return new String(starter.felUsb._serial.getWritten(), StandardCharsets.UTF_8);
    }

    /** A trigger sends length-prefixed frames: the app follows its permission, frames and unplugging. */
    @Test
    public void triggerIsGrantedThenSendsFramesUntilUnplugged() throws Exception {
        AppStartTest.startApp();
        UsbDevice trigger = device("FS-Trigger");
        // Plugged in without permission, the trigger is not yet connected.
        plug(trigger, false);
        assertFalse(starter.felUsb._connected);
        // Five seconds pass without a grant, well inside the wait that
        // permissionIsAwaitedThirtySecondsOnly bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // No broadcast follows the grant; the app notices it while the looper idles for one more
        // second.
        shadowOf(usb()).addOrUpdateUsbDevice(trigger, true); // the user says yes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(starter.felUsb._connected);
        assertEquals(Common.Colors.Blue, AppStartTest.linkColour());

        // The first digit of a frame is its full length, counting that digit: "20" is a two-byte
        // frame carrying "0", which stamps currentTime.
        send("20");
        // A tolerance of 1000 ms allows for the time stamp being read from the clock during send.
        assertEquals(System.currentTimeMillis(), starter.currentTime, 1000);
        assertEquals(DateTime.Time(starter.currentTime), main_2.mostCurrent._lbltimeelapsed.getText());
        // The frame "5*123" is five bytes whose payload "*123" sets the distance to 123.
        send("5*123");
        assertEquals(123, starter.felUsb._getdistancetraveled(), 0);
        // asked for the speed and the sensor quantity, then for the next speed
        send("2+");
        send("2n");
        // Split up, "2+" wrote "5<1.8" and "2s", and "2n" wrote "5<1.8" again, giving this
        // concatenation.
        assertEquals("5<1.82s5<1.8", written());

        shadowOf(usb()).removeUsbDevice(trigger);
        // A null device sends the detach broadcast.
        plug(null, false);
        assertFalse(starter.felUsb._serial.IsInitialized());
        assertEquals(Common.Colors.Gray, AppStartTest.linkColour());
    }

    private static void connectTrigger() {
        AppStartTest.startApp();
        plug(device("FS-Trigger"), true);
    }

    @Test
    public void frameSplitAcrossReadsIsJoined() throws Exception {
        connectTrigger();
        // Zeroing currentTime makes the time frame at the end of this test observable.
        starter.currentTime = 0;
        send("5*1");
        send("2");
        // "5*1" followed by "2" makes only four of the five bytes announced, so the distance is
        // still unset.
        assertEquals(0, starter.felUsb._getdistancetraveled(), 0);
        send("320");
        // The "3" completes "5*123", and the remaining "20" is a whole time frame handled in the
        // same read.
        assertEquals(123, starter.felUsb._getdistancetraveled(), 0);
        assertEquals(System.currentTimeMillis(), starter.currentTime, 1000);
    }

    /** Each frame of a read is handled once, in turn; a byte that is no frame length is passed over. */
    @Test
    public void everyFrameOfOneReadIsHandled() throws Exception {
        connectTrigger();
        send("2+2+");
        // Each "2+" frame of the single read produced its own "5<1.8" and "2s".
        assertEquals("5<1.82s5<1.82s", written());
        send("5*1231");
        send("20x5*456");
        // The last distance frame, "5*456", comes after the time frame "20" and the stray "x", and
        // decides the distance.
        assertEquals(456, starter.felUsb._getdistancetraveled(), 0);
    }

    @Test
    public void sameProtocolKeepsLinkAnotherStopsIt() throws Exception {
        connectTrigger();
        // "3v2" is a three-byte frame reporting protocol 2, which keeps the link up; "3v3" reports
        // another protocol and closes the serial port.
        send("3v2");
        assertTrue(starter.felUsb._connected);
        send("3v3");
        assertFalse(starter.felUsb._serial.IsInitialized());
        assertEquals(Common.Colors.Gray, AppStartTest.linkColour());
        assertEquals(starter.languageHelper.getString("USBConnectedUnknown"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleCharacterCommandsOnlyUnderProtocol1() throws Exception {
        connectTrigger();
        // Zeroing currentTime lets the next assertion show that a lone "0" did nothing under the
        // default protocol.
        starter.currentTime = 0;
        send("0");
        assertEquals(0, starter.currentTime);
        // Setting the protocol field directly switches the parser to single-character commands
        // without a handshake frame.
        starter.felUsb._protocoll = "1";
        send("0");
        assertEquals(System.currentTimeMillis(), starter.currentTime, 1000);
        send("+");
        assertEquals("5<1.82s", written());
    }

    @Test
    public void noDeviceShowsNotConnected() throws Exception {
        AppStartTest.startApp();
        // With nothing plugged in, initialising the link fails and a "not connected" toast is
        // shown.
        starter._initfelusb(false);
        assertFalse(starter.felUsb._connected);
        assertEquals(starter.languageHelper.getString("USBNotConnected"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionIsAwaitedThirtySecondsOnly() throws Exception {
        AppStartTest.startApp();
        UsbDevice trigger = device("Arduino Leonardo");
        plug(trigger, false);
        // Thirty-one seconds pass before the grant, so the wait has ended. In the first test, a
        // grant after five seconds still connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        shadowOf(usb()).addOrUpdateUsbDevice(trigger, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(starter.felUsb._connected);
    }

    @Test
    public void sensorKitLinesAreReadAcrossChunks() throws Exception {
        AppStartTest.startApp();
        plug(device("USB2.0-Serial"), true);
        assertEquals(Common.Colors.Blue, AppStartTest.linkColour());

        // protocol 4: a distance and a total per line; lines end with CR LF and arrive in pieces
        send("v4\r");
        // Joined, the chunks form the lines "v4" and "s12.5;3.2". The second line sets the
        // distance to 12.5 and the total to 3.2.
        send("\ns12.5;3.");
        send("2\r\n");
        assertEquals(12.5, starter.felUsb._getdistancetraveled(), 0);
        assertEquals(3.2, starter.totalDistanceTraveled, 0);
        // the handshake, then the speed and the sensor quantity that protocol 4 asks for
        assertEquals("2v5<1.82s", written());

        // A line ending in LF without CR is still complete, and "b" stamps currentTime.
        send("b\n");
        assertEquals(System.currentTimeMillis(), starter.currentTime, 1000);
    }
}
