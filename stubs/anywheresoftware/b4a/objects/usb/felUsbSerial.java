// Stand-in for B4A's felUsbSerial USB-serial driver. It is a stand-in for the device itself: no
// serial chip is driven (Robolectric has no shadow for one); a test feeds the bytes the device
// sends with receive() and reads what the app sent with getWritten().
package anywheresoftware.b4a.objects.usb;

import java.io.ByteArrayOutputStream;

import anywheresoftware.b4a.BA;

public class felUsbSerial {
    private String event;
    private Object device;
    private int interfaceIndex;
    private int baudRate;
    private int dataBits;
    private BA ba;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    /** Opens the port on the given device; its events are raised as eventName_DataAvailable. */
    public void Initialize(String eventName, Object usbDevice, int interfaceIndex) {
        this.event = eventName.toLowerCase() + "_dataavailable";
        this.device = usbDevice;
        this.interfaceIndex = interfaceIndex;
        this.ba = null;
    }

    public boolean IsInitialized() {
        return device != null;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    /** From now on, received bytes raise the DataAvailable event on this BA. */
    public void StartReading(BA ba) {
        if (device == null)
            throw new RuntimeException("Object should first be initialized (felUsbSerial).");
        this.ba = ba;
    }

    /** Sends the bytes to the device; a closed port sends nothing. */
    public void Write(byte[] data) {
        if (device == null)
            return;
        written.write(data, 0, data.length);
    }

    public void Close() {
        device = null;
        ba = null;
    }

    /** Test side: the device sends these bytes. They arrive, as a driver's reader thread delivers
     *  them, as one DataAvailable event on the main thread while the port is open and reading. */
    public void receive(byte[] data) {
        BA target = ba;
        if (device == null || target == null)
            return;
        target.raiseEventFromDifferentThread(this, event, (Object) data.clone());
    }

    /** Test side: every byte the app has written to the device so far. */
    public byte[] getWritten() {
        return written.toByteArray();
    }
}
