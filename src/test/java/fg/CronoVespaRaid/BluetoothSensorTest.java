package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.concurrent.Callable;

/** An HC-06 sensor module over classic Bluetooth, from the Bluetooth icon on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSensorTest {
    static final String HC06 = "98:D3:31:F5:1A:2B";
    final Application app = RuntimeEnvironment.getApplication();
    BluetoothAdapter adapter;

    /** Starts the app on a device with classic Bluetooth only (no BLE). */
    void start(String... settings) {
        // Only classic Bluetooth is declared, so the app takes the HC-06 path rather than BLE.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        AppStartTest.startApp(settings);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
    }

    /** What the system broadcasts when discovery sees a device. */
    void found(String name, String mac) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void discoveryFinished() {
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(Callable<Boolean> condition) throws Exception {
        // Polls at most 500 times at 10 ms, about 5 s; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** Robolectric gives each device one socket: the module's end of the link. */
    ShadowBluetoothSocket module(String mac) throws Exception {
        return shadowOf(adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(null));
    }

    /** The module sends these bytes; returns once the app has handled them. */
    void send(String text, Callable<Boolean> handled) throws Exception {
        OutputStream feeder = module(HC06).getInputStreamFeeder();
        feeder.write(text.getBytes(StandardCharsets.UTF_8));
        feeder.flush(); // wakes the reader at once
        until(handled);
    }

    /** Reads the next n bytes the app wrote to the module. */
    String written(int n) throws Exception {
        InputStream sink = module(HC06).getOutputStreamSink();
        byte[] b = new byte[n];
        int got = 0;
        // Gives up after about 5 s and returns only the bytes received, so the caller's
        // assertEquals shows what arrived.
        for (int i = 0; i < 500 && got < n; i++) {
            if (sink.available() > 0)
                got += sink.read(b, got, n - got);
            else
                Thread.sleep(10);
        }
        return new String(b, 0, got, StandardCharsets.UTF_8);
    }

    @After
    public void closeLink() throws Exception {
        // Either field can be null when the test never got as far as a connection.
        if (starter.bleOrBt != null && starter.bleOrBt.bt != null)
            starter.bleOrBt.bt._disconnect();
    }

    /** The Bluetooth icon: the app switches Bluetooth on, and the system tells when it is on. */
    void clickIcon() {
        main_2.mostCurrent._imgbluetoothinfo.getObject().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text ends in a single ellipsis character, U+2026, not three dots.
        assertEquals("Switching Bluetooth on\u2026", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_TURNING_ON));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app connected to the HC-06, its header and version request read. */
    void connect(String... settings) throws Exception {
        start(settings);
        clickIcon();
        found("HC-06", HC06);
        discoveryFinished();
        until(() -> starter.bleOrBt.isConnected());
        // Seven bytes: the header "5<1.8" followed by the version request "2v".
        assertEquals("5<1.82v", written(7));
    }

    @Test
    public void hc06FoundByDiscoveryConnectsAndSendsATrigger() throws Exception {
        // A sensor quantity of 3 shows up later as the command "3s3".
        start("txtSensorQuantity", "3");
        clickIcon();
        assertTrue(adapter.isDiscovering());
        // A device with another name leaves discovery running; an HC-06 stops it.
        found("Galaxy S9", "11:22:33:44:55:66");
        assertTrue(adapter.isDiscovering());
        found("HC-06", HC06);
        assertFalse(adapter.isDiscovering());
        discoveryFinished();
        until(() -> starter.bleOrBt.isConnected());
        // The connected module's address is stored for later starts.
        assertEquals(HC06, starter.preferenceManager.getString("BtMacAddress"));
        assertEquals(Common.Colors.Blue, AppStartTest.linkColour());
        // the header with the distance per pulse, then the version request
        assertEquals("5<1.82v", written(7));

        // The version reply "3v2" sets command number 2, and the app answers with the quantity,
        // "3s3".
        send("3v2", () -> starter.bleOrBt.getCommandNumber() == 2);
        assertEquals("3s3", written(3));
        send("5*123", () -> starter.bleOrBt.getSpeed() == 123);
        long before = System.currentTimeMillis();
        // "20" carries no time; the app takes the current wall-clock time.
        send("20", () -> starter.currentTime != 0);
        assertEquals(before, starter.currentTime, 1000);
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(starter.currentTime), main_2.mostCurrent._lbltimeelapsed.getText());
    }

    @Test
    public void messageSplitAcrossReads() throws Exception {
        connect();
        clsbluetooth bt = starter.bleOrBt.bt;
        // "5*1" is incomplete and stays buffered (3 bytes); "23" completes "5*123", and the buffer
        // empties.
        send("5*1", () -> bt._data.getLength() == 3);
        send("23", () -> bt._data.getLength() == 0);
        assertEquals(123, starter.bleOrBt.getSpeed(), 0);
        // a message with stray separators behind it in the same read
        starter.currentTime = 0;
        send("20**", () -> starter.currentTime != 0);
        // The trailing separators are dropped rather than kept as the start of a message.
        assertEquals(0, bt._data.getLength());
    }

    /** Four pulses 1.8 m apart: three gaps' distance over the time from the first to the fourth. */
    @Test
    public void pulseSpeed() throws Exception {
        connect();
        clsbluetooth bt = starter.bleOrBt.bt;
        long a0 = System.currentTimeMillis();
        send("+", () -> bt._counttimr1 == 1);
        long a1 = System.currentTimeMillis();
        // At least 300 ms between the first and fourth pulse keeps the upper bound's divisor well
        // above zero.
        Thread.sleep(300);
        send("+", () -> bt._counttimr1 == 2);
        send("+", () -> bt._counttimr1 == 3);
        long b0 = System.currentTimeMillis();
        // The pulse counter returns to 0 on the fourth pulse, when the speed is computed.
        send("+", () -> bt._counttimr1 == 0);
        long b1 = System.currentTimeMillis();
        double speed = starter.bleOrBt.getSpeed();
        // 3 gaps × 1.8 m over the elapsed ms × 3600 gives km/h; for example, 400 ms gives 48.6.
        // The true interval lies between b0 - a1 and b1 - a0.
        assertTrue(speed >= 3 * 1.8 / (b1 - a0) * 3600 && speed <= 3 * 1.8 / (b0 - a1) * 3600);
    }

    /** The timer polls "1" until the version reply sets another mode, then "21"; no data for a second is standstill. */
    @Test
    public void pollByModeAndStandstill() throws Exception {
        connect("txtSensorQuantity", "3");
        // 200 ms of looper time lets the poll timer fire once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("1", written(1));
        send("3v2", () -> starter.bleOrBt.getCommandNumber() == 2);
        assertEquals("3s3", written(3));
        send("5*123", () -> starter.bleOrBt.getSpeed() == 123);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("21", written(2));
        assertEquals(123, starter.bleOrBt.getSpeed(), 0);
        // Standstill is measured on the wall clock, so the test sleeps in real time before running
        // the timer.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, starter.bleOrBt.getSpeed(), 0);
    }

    @Test
    public void sendSettingsWritesQuantityThenHeader() throws Exception {
        connect("txtSensorQuantity", "4");
        starter.bleOrBt.sendSettings();
        assertEquals("3s4", written(3));
        // The header follows the quantity only after a delay, so the looper must run 100 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("5<1.8", written(5));
    }

    @Test
    public void endOfStreamBreaksTheLink() throws Exception {
        connect();
        // Closing the feeder ends the app's input stream, which the app treats as a lost link.
        module(HC06).getInputStreamFeeder().close();
        until(() -> !starter.bleOrBt.isConnected());
        assertEquals("The Bluetooth connection is broken.", ShadowToast.getTextOfLatestToast());
        assertEquals(Common.Colors.Gray, AppStartTest.linkColour());
    }

    /** Bluetooth is turned off on disconnect only when the app turned it on. */
    @Test
    public void disconnectTurnsOffOnlyWhatTheAppTurnedOn() throws Exception {
        connect();
        starter.bleOrBt.disconnect();
        assertFalse(starter.bleOrBt.isConnected());
        // The icon click had switched Bluetooth on, so disconnect switches it off again.
        assertFalse(adapter.isEnabled());

        // Enabled before the app starts, so the app did not turn it on and must leave it on.
        adapter.enable();
        start();
        starter.bleOrBt.disconnect();
        assertTrue(adapter.isEnabled());
    }

    /** Of the modules found, the one stored is taken; a failed connect forgets it. */
    @Test
    public void storedAddressPreferredAndClearedWhenConnectFails() throws Exception {
        String stored = "98:D3:31:00:00:07";
        start("BtMacAddress", stored);
        // the module is out of reach: its socket can't connect
        adapter.getRemoteDevice(stored).createRfcommSocketToServiceRecord(null).close();
        clickIcon();
        found("HC-06", HC06);
        found("HC-07", stored);
        // The same module reported twice is listed once: 2 devices in all.
        found("HC-07", stored);
        discoveryFinished();
        assertEquals(2, starter.bleOrBt.bt._discovereddevices.getSize());
        assertEquals(stored, starter.bleOrBt.bt._selecteddevice.Mac);
        // The stored address is cleared only after the failed connect, on another thread, hence
        // the wait.
        until(() -> starter.preferenceManager.getString("BtMacAddress").isEmpty());
        assertFalse(starter.bleOrBt.isConnected());
    }
}
