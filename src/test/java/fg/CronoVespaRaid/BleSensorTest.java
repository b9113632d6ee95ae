package fg.CronoVespaRaid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

/** An "FS" BLE sensor: found by the Bluetooth icon's scan, connected, and its lines acted on. */
@RunWith(RobolectricTestRunner.class)
public class BleSensorTest {
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902), where notifications
     * are switched on.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private BluetoothAdapter adapter;
    /**
     * Records each value the app writes, with '|' after each one, so writes can be told apart.
     */
    private final StringBuilder written = new StringBuilder();
    private BluetoothGattCharacteristic data;

    @Before
    public void bleDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Both features are declared before the adapter is fetched, so the app sees a device
        // capable of BLE.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        adapter.enable();
    }

    /** An advertising device; an FS sensor (ffe0 service, ffe1 data) answers a connection. */
    private BluetoothDevice advertise(String name, String mac) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // Runs on each connection, so data always refers to the characteristic of the latest
        // connection.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), 0);
            // what the app writes lands in setValue(byte[]); the sensor's own value is set as text
            data = new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), 0x1a, 0x11) {
                @Override
                public boolean setValue(byte[] value) {
                    written.append(new String(value, StandardCharsets.UTF_8)).append('|');
                    return super.setValue(value);
                }
            };
            data.addDescriptor(new BluetoothGattDescriptor(CCCD, 0x11));
            data.setValue("");
            service.addCharacteristic(data);
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(data);
            // The app's callback learns of the connection here, and service discovery follows from
            // that.
            shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED);
        });
        // Signal strength -50 dBm and timestamp 0; each advertised device adds its own scan
        // result.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return device;
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The sensor sends a line (a notification of its data characteristic). */
    private void send(BluetoothDevice device, String line) {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // Only the last connection is live; after a reconnect, the earlier ones are closed.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        // The app reads newline-terminated lines, so each sent line gets its "\n".
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data, (line + "\n").getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the Bluetooth icon and lets the 5 s scan end (the progress shows meanwhile). */
    private static void scan() {
        main_2.mostCurrent._imgbluetoothinfo.getObject().performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(5000);
    }

    @Test
    public void fsDeviceFromTheIcon() throws Exception {
        BluetoothDevice fs = advertise("FS Device", "00:11:22:33:44:55");
        // With the adapter off, a click on the icon must first ask for Bluetooth.
        adapter.disable();
        AppStartTest.startApp();
        main_2.mostCurrent._imgbluetoothinfo.getObject().performClick();
        // the app asks for Bluetooth; the system reports it on
        assertTrue(adapter.isEnabled());
        // The scan and its progress dialog only follow this state broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON).putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_TURNING_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(5000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Common.Colors.Blue, AppStartTest.linkColour());
        // the first data (a read), then notify and the version command; a trigger device is not polled
        idle(1500);
        // 1500 ms after connecting, only the version command "3v" has been written; a trigger
        // device gets no poll.
        assertEquals("3v|", written.toString());
        send(fs, "v2");
        // The "v2" reply adds the header "5<1.8" and then "2s".
        assertEquals("3v|5<1.8|2s|", written.toString());
        send(fs, "s12.5;340");
        assertEquals(12.5, starter.bleOrBt.getSpeed(), 0);
        assertEquals(340, starter.totalDistanceTraveled, 0);
        send(fs, "b");
        // The app stamps the "b" line with the wall clock, so the time is checked to within one
        // second.
        assertEquals(System.currentTimeMillis(), starter.currentTime, 1000);
        assertEquals(DateTime.Time(starter.currentTime), main_2.mostCurrent._lbltimeelapsed.getText());
    }

    /** Only the FS names are taken; "FSdevice" is no trigger: it is polled, and its speed lapses. */
    @Test
    public void fsdeviceIsChosenByNameAndPolled() throws Exception {
        BluetoothDevice other = advertise("FS Sensor", "00:11:22:33:44:66");
        BluetoothDevice fs = advertise("FSdevice", "00:11:22:33:44:55");
        AppStartTest.startApp();
        scan();
        // "FS Sensor" is not one of the accepted names, so no connection was made to it.
        assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());
        idle(1100);
        send(fs, "s7.5");
        assertEquals(7.5, starter.bleOrBt.getSpeed(), 0);
        idle(600);
        // After the version command the polled device got "1" twice in these 1700 ms.
        assertEquals("3v|1|1|", written.toString());
        // a second without data (the app reads the wall clock)
        Thread.sleep(1000);
        idle(250);
        assertEquals(0, starter.bleOrBt.getSpeed(), 0);
    }

    /** Notify goes on a second after the first data; the version command is sent once. */
    @Test
    public void notifyAfterFirstDataAndVersionCommandOnce() {
        BluetoothDevice fs = advertise("FS Trigger", "00:11:22:33:44:55");
        AppStartTest.startApp();
        scan();
        BluetoothGattDescriptor cccd = data.getDescriptor(CCCD);
        // At 900 ms notification is still off and nothing has been written; by 1100 ms it is on.
        idle(900);
        assertNull(cccd.getValue());
        assertEquals("", written.toString());
        idle(200);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, cccd.getValue());
        send(fs, "x");
        idle(1100);
        // A second line does not repeat the version command.
        assertEquals("3v|", written.toString());
    }

    /** A lost link shows the broken-link toast and reconnects to the device of the last scan. */
    @Test
    public void reconnectsAfterDisconnect() throws Exception {
        BluetoothDevice fs = advertise("FS Device", "00:11:22:33:44:55");
        AppStartTest.startApp();
        scan();
        idle(1100);
        shadowOf(fs).simulateGattConnectionChange(0, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The Bluetooth connection is broken.", ShadowToast.getTextOfLatestToast());
        assertFalse(starter.bleOrBt.isConnected());
        idle(1200);
        // A reconnect opens a new connection, and each connection sends its own "3v".
        assertEquals(2, shadowOf(fs).getBluetoothGatts().size());
        assertTrue(starter.bleOrBt.isConnected());
        assertEquals("3v|3v|", written.toString());
    }

    /** With no FS device found, classic discovery starts. */
    @Test
    public void notFoundStartsClassicDiscovery() {
        advertise("HC-06", "00:11:22:33:44:55");
        AppStartTest.startApp();
        scan();
        // None of the advertised names is an FS name, so the app falls back to classic discovery.
        assertTrue(adapter.isDiscovering());
    }

    /** "n" asks for the speed, "s" alone gives a speed, "akku" warns of a low battery. */
    @Test
    public void otherMessages() throws Exception {
        BluetoothDevice fs = advertise("FS Device", "00:11:22:33:44:55");
        AppStartTest.startApp();
        scan();
        idle(1100);
        send(fs, "n");
        assertEquals("3v|5<1.8|", written.toString());
        double total = starter.totalDistanceTraveled;
        send(fs, "s9.5");
        assertEquals(9.5, starter.bleOrBt.getSpeed(), 0);
        // "s" without a distance leaves the total distance unchanged.
        assertEquals(total, starter.totalDistanceTraveled, 0);
        send(fs, "akku");
        assertEquals("The sensor's battery is too low.", ShadowToast.getTextOfLatestToast());
    }
}
