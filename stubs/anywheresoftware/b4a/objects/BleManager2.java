// Stand-in for B4A's BLE2 library (BleManager2): Bluetooth LE scanning and a GATT client on Android's
// BluetoothLeScanner and BluetoothGatt.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.ParcelUuid;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

public class BleManager2 {
    public static final int STATE_POWERED_OFF = 0;
    public static final int STATE_POWERED_ON = 1;
    public static final int STATE_UNSUPPORTED = 2;

    /** Client Characteristic Configuration descriptor: switches notifications / indications on and off. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BA ba;
    private String event;
    private BroadcastReceiver stateReceiver;

    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;

    private BluetoothGatt gatt;
    private GattCallback gattCallback;
    /** GATT requests run one at a time: each starts when the previous one has been answered. */
    private final ArrayDeque<Runnable> operations = new ArrayDeque<Runnable>();
    private boolean operationRunning;
    private ReadRequest reading;

    /** Raises <EventName>_StateChanged (State As Int) now and whenever the adapter turns on or off. */
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase();
        Context context = BA.applicationContext;
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        int state = currentState();
        if (state != STATE_UNSUPPORTED) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int s = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (s == BluetoothAdapter.STATE_ON)
                        raise("_statechanged", STATE_POWERED_ON);
                    else if (s == BluetoothAdapter.STATE_OFF)
                        raise("_statechanged", STATE_POWERED_OFF);
                }
            };
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        raise("_statechanged", state);
    }

    private static int currentState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BA.applicationContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            return STATE_UNSUPPORTED;
        return adapter.getState() == BluetoothAdapter.STATE_ON ? STATE_POWERED_ON : STATE_POWERED_OFF;
    }

    /** Events reach the B4A code through the main looper, as Android's own callbacks would. */
    private void raise(String name, final Object... args) {
        final BA b = ba;
        final String full = event + name;
        BA.handler().post(new Runnable() {
            public void run() {
                b.raiseEvent(BleManager2.this, full, args);
            }
        });
    }

    private static BluetoothAdapter adapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
            throw new IllegalStateException("Bluetooth is not supported.");
        return adapter;
    }

    /**
     * Scans for devices advertising one of the services (all devices when the list is uninitialized
     * or empty) and raises <EventName>_DeviceFound (Name, DeviceId, AdvertisingData, RSSI).
     */
    public void Scan2(List serviceUuids, boolean allowDuplicates) {
        StopScan();
        BluetoothLeScanner s = adapter().getBluetoothLeScanner();
        if (s == null)
            throw new IllegalStateException("Bluetooth is not powered on.");
        java.util.List<ScanFilter> filters = null;
        if (serviceUuids != null && serviceUuids.IsInitialized() && serviceUuids.getSize() > 0) {
            filters = new ArrayList<ScanFilter>();
            for (int i = 0; i < serviceUuids.getSize(); i++)
                filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(String.valueOf(serviceUuids.Get(i)))).build());
        }
        final boolean duplicates = allowDuplicates;
        final HashSet<String> seen = new HashSet<String>();
        scanner = s;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (scanCallback != this)
                    return;
                BluetoothDevice device = result.getDevice();
                String mac = device.getAddress();
                if (!duplicates && !seen.add(mac))
                    return;
                ScanRecord record = result.getScanRecord();
                String name = record == null ? null : record.getDeviceName();
                if (name == null)
                    name = device.getName();
                raise("_devicefound", name == null ? "" : name, mac, advertisingData(record), (double) result.getRssi());
            }

            @Override
            public void onScanFailed(int errorCode) {
                Log.w("B4A", "BLE scan failed, error " + errorCode);
            }
        };
        s.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
    }

    /** The advertisement's records: AD type (Int) to its data (bytes). */
    private static Map advertisingData(ScanRecord record) {
        Map m = new Map();
        m.Initialize();
        byte[] raw = record == null ? null : record.getBytes();
        if (raw == null)
            return m;
        int i = 0;
        while (i < raw.length) {
            int length = raw[i] & 0xff;
            if (length == 0 || i + length >= raw.length)
                break;
            m.Put(raw[i + 1] & 0xff, Arrays.copyOfRange(raw, i + 2, i + 1 + length));
            i += length + 1;
        }
        return m;
    }

    public void StopScan() {
        ScanCallback callback = scanCallback;
        BluetoothLeScanner s = scanner;
        scanCallback = null;
        scanner = null;
        if (callback != null && s != null) {
            try {
                s.stopScan(callback);
            } catch (IllegalStateException e) {
                // the adapter was turned off, which ended the scan
            }
        }
    }

    /**
     * Connects to the device and discovers its services, then raises <EventName>_Connected (Services
     * As List). A lost connection raises <EventName>_Disconnected.
     */
    public void Connect(String macAddress) {
        closeGatt();
        BluetoothDevice device = adapter().getRemoteDevice(macAddress);
        GattCallback callback = new GattCallback();
        gattCallback = callback;
        BluetoothGatt g = device.connectGatt(BA.applicationContext, false, callback, BluetoothDevice.TRANSPORT_LE,
                BluetoothDevice.PHY_LE_1M_MASK, BA.handler());
        if (gattCallback == callback)
            gatt = g;
    }

    /** Ends the connection; this does not raise Disconnected. */
    public void Disconnect() {
        closeGatt();
    }

    private void closeGatt() {
        BluetoothGatt g = forgetConnection();
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }

    /** Drops the connection's state, pending requests included; its callbacks are ignored from now on. */
    private BluetoothGatt forgetConnection() {
        BluetoothGatt g = gatt;
        gatt = null;
        gattCallback = null;
        operations.clear();
        operationRunning = false;
        reading = null;
        return g;
    }

    /** Reads the readable characteristics of the service, then raises <EventName>_DataAvailable (Service, Characteristics). */
    public void ReadData(String service) {
        final BluetoothGattService s = service(service);
        enqueue(new Runnable() {
            public void run() {
                ReadRequest r = new ReadRequest(s);
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                    if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0)
                        r.pending.add(c);
                }
                reading = r;
                readNext(r);
            }
        });
    }

    /** Starts the next read of the request; with none left, raises its event and ends the operation. */
    private void readNext(ReadRequest r) {
        while (!r.pending.isEmpty()) {
            if (gatt.readCharacteristic(r.pending.poll()))
                return;
        }
        reading = null;
        raise("_dataavailable", r.service.getUuid().toString().toLowerCase(), r.values);
        operationDone();
    }

    public void SetNotify(String service, String characteristic, boolean notify) {
        BluetoothGattCharacteristic c = characteristic(service, characteristic);
        if (!gatt.setCharacteristicNotification(c, notify))
            Log.w("B4A", "setCharacteristicNotification failed for " + characteristic);
        final BluetoothGattDescriptor descriptor = c.getDescriptor(CCCD);
        if (descriptor == null)
            return;
        final byte[] value;
        if (!notify)
            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        else if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        else
            value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        enqueue(new Runnable() {
            public void run() {
                if (gatt.writeDescriptor(descriptor, value) != BluetoothStatusCodes.SUCCESS)
                    operationDone();
            }
        });
    }

    public void WriteData(String service, String characteristic, byte[] data) {
        final BluetoothGattCharacteristic c = characteristic(service, characteristic);
        final byte[] value = data.clone();
        enqueue(new Runnable() {
            public void run() {
                int result = gatt.writeCharacteristic(c, value, c.getWriteType());
                if (result != BluetoothStatusCodes.SUCCESS) {
                    Log.w("B4A", "writeCharacteristic failed, status " + result);
                    operationDone();
                }
            }
        });
    }

    private BluetoothGattService service(String uuid) {
        if (gatt == null)
            throw new IllegalStateException("Not connected.");
        BluetoothGattService s = gatt.getService(UUID.fromString(uuid));
        if (s == null)
            throw new IllegalArgumentException("Service not found: " + uuid);
        return s;
    }

    private BluetoothGattCharacteristic characteristic(String service, String uuid) {
        BluetoothGattCharacteristic c = service(service).getCharacteristic(UUID.fromString(uuid));
        if (c == null)
            throw new IllegalArgumentException("Characteristic not found: " + uuid);
        return c;
    }

    private void enqueue(Runnable operation) {
        operations.add(operation);
        if (!operationRunning)
            nextOperation();
    }

    private void nextOperation() {
        Runnable operation = operations.poll();
        operationRunning = operation != null;
        if (operation != null)
            operation.run();
    }

    private void operationDone() {
        operationRunning = false;
        nextOperation();
    }

    private static class ReadRequest {
        final BluetoothGattService service;
        final ArrayDeque<BluetoothGattCharacteristic> pending = new ArrayDeque<BluetoothGattCharacteristic>();
        final Map values = new Map();

        ReadRequest(BluetoothGattService service) {
            this.service = service;
            values.Initialize();
        }
    }

    /** Callbacks of one connection; they arrive on the main looper (the Handler given to connectGatt). */
    private class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (gattCallback != this)
                return;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!g.discoverServices())
                    raise("_connected", services(g));
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                forgetConnection();
                g.close();
                raise("_disconnected");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (gattCallback == this)
                raise("_connected", services(g));
        }

        private List services(BluetoothGatt g) {
            List list = new List();
            list.Initialize();
            for (BluetoothGattService s : g.getServices())
                list.Add(s.getUuid().toString().toLowerCase());
            return list;
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            read(c, value, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            read(c, value == null ? null : value.clone(), status);
        }

        private void read(BluetoothGattCharacteristic c, byte[] value, int status) {
            ReadRequest r = reading;
            if (gattCallback != this || r == null)
                return;
            if (status == BluetoothGatt.GATT_SUCCESS && value != null)
                r.values.Put(c.getUuid().toString().toLowerCase(), value);
            readNext(r);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (gattCallback == this)
                operationDone();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (gattCallback == this)
                operationDone();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            if (gattCallback != this)
                return;
            Map m = new Map();
            m.Initialize();
            m.Put(c.getUuid().toString().toLowerCase(), value);
            BluetoothGattService s = c.getService();
            raise("_dataavailable", s == null ? "" : s.getUuid().toString().toLowerCase(), m);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            onCharacteristicChanged(g, c, value == null ? new byte[0] : value.clone());
        }
    }
}
