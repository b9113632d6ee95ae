package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** A USB sensor kit is plugged in: the app connects and reads its text lines. */
@RunWith(RobolectricTestRunner.class)
public class UsbSensorTest {
    private static void send(String text) {
        starter.felUsb._serial.receive(text.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sensorKitLinesAreReadAcrossChunks() throws Exception {
        AppStartTest.startApp();
        Application app = RuntimeEnvironment.getApplication();
        UsbDevice kit = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1a86, 0x7523, 0, 0, 0, "QinHeng", "USB2.0-Serial", "1.0",
                new UsbConfiguration[0], "", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
            public String getSerial(String packageName) {
                return "";
            }
        });
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(kit, true);
        app.sendOrderedBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Common.Colors.Blue, ((ColorDrawable) main_2.mostCurrent._imgbluetoothinfo.getObject().getBackground()).getColor());

        // protocol 4: a distance and a total per line; lines end with CR LF and arrive in pieces
        send("v4\r");
        send("\ns12.5;3.");
        send("2\r\n");
        assertEquals(12.5, starter.felUsb._getdistancetraveled(), 0);
        assertEquals(3.2, starter.totalDistanceTraveled, 0);
        // the handshake, then the speed and the sensor quantity that protocol 4 asks for
        assertEquals("2v5<1.82s", new String(starter.felUsb._serial.getWritten(), StandardCharsets.UTF_8));

        send("b\n");
        assertEquals(System.currentTimeMillis(), starter.timeStamp, 1000);
    }
}
