package fg.CronoVespaRaid;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Asks an NTP server for the time over UDP port 123 (SNTP). RequestTime completes with True when a
 * reading arrived; ServerTicks is then the server's time in ms, corrected for the round trip.
 */
public class sntp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fg.CronoVespaRaid.sntp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fg.CronoVespaRaid.sntp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _timeserver = "";
public long _offset = 0L;
public boolean _hasreading = false;
// seconds from 1900 (NTP) to 1970 (Java)
public static final long _ntp_epoch_offset = 2208988800L;
public String  _class_globals() throws Exception{
_timeserver = "";
_offset = 0L;
_hasreading = false;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _settimeserver(String _host) throws Exception{
_timeserver = _host;
return "";
}
// the server's time now, -1 without a reading
public long  _getserverticks() throws Exception{
if (!_hasreading) {
return -1;
}
// The offset is added to the current device time, so the result keeps advancing after the reading.
// Example: now 1000 and offset 250 give 1250.
return anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_offset;
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _requesttime() throws Exception{
ResumableSub_RequestTime rsub = new ResumableSub_RequestTime(this);
rsub.resume(ba, null);
return new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(rsub);
}
public static class ResumableSub_RequestTime extends BA.ResumableSub {
public ResumableSub_RequestTime(fg.CronoVespaRaid.sntp parent) {
this.parent = parent;
}
fg.CronoVespaRaid.sntp parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
this.state = -1;
// the request waits for its answer in the background; Complete(Result) follows on the main thread
final Thread _t = new Thread(new Runnable() {
public void run() {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(ResumableSub_RequestTime.this,(Object)(parent._query()));
}
});
// As a daemon thread, a pending request does not keep the process alive.
_t.setDaemon(true);
_t.start();
}
}
/**
 * Sends one client request and reads the answer. offset = ((t2 - t1) + (t3 - t4)) / 2, with t1 the
 * send and t4 the receive time here, t2 and t3 the server's receive and transmit times.
 */
public boolean  _query() {
try {
final java.net.DatagramSocket _socket = new java.net.DatagramSocket();
try {
// If no answer arrives within 5 s, receive throws and RequestTime completes with False.
_socket.setSoTimeout(5000);
final byte[] _buffer = new byte[(int) (48)];
// LI 0, version 3, mode 3 (client)
_buffer[0] = (byte) (0x1B);
final long _t1 = System.currentTimeMillis();
// The host name is looked up on this background thread. An unknown host is an IOException as well.
_socket.send(new java.net.DatagramPacket(_buffer,_buffer.length,java.net.InetAddress.getByName(_timeserver),123));
final java.net.DatagramPacket _answer = new java.net.DatagramPacket(new byte[48],48);
_socket.receive(_answer);
final long _t4 = System.currentTimeMillis();
final long _t2 = _readtimestamp(_answer.getData(),32);
final long _t3 = _readtimestamp(_answer.getData(),40);
// an answer without a transmit time is no reading
_hasreading = _answer.getLength()>=48 && _t3!=-_ntp_epoch_offset*1000;
// Example: t1 1000, t2 1600, t3 1610 and t4 1020 give (600 + 590) / 2 = 595. The offset is written
// even without a reading, and GetServerTicks then ignores it.
_offset = ((_t2-_t1)+(_t3-_t4))/2;
return _hasreading;
} finally {
// The socket is closed on success, on timeout and on every other failure.
_socket.close();
}
} catch (java.io.IOException _e) {
_hasreading = false;
return false;
}
}
// an NTP timestamp (32 bit seconds since 1900, 32 bit fraction) as Java ms
public static long  _readtimestamp(byte[] _data,int _pos) {
long _seconds = 0;
long _fraction = 0;
for (int _i = 0; _i < 4; _i++) {
// "& 0xff" undoes Java's sign extension of bytes, so both fields are read as unsigned 32-bit
// values.
_seconds = (_seconds << 8) | (_data[_pos+_i] & 0xff);
_fraction = (_fraction << 8) | (_data[_pos+4+_i] & 0xff);
 }
// The fraction counts units of 2^-32 s, so multiplying by 1000 and shifting right by 32 gives ms.
// Example: fraction 0x80000000 is half a second, which is 500 ms.
return (_seconds-_ntp_epoch_offset)*1000+(_fraction*1000 >> 32);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
