// Stand-in for an NTP (atom time) server, which can't be had here: on 127.0.0.1, UDP port 123, it
// answers each SNTP request with this machine's clock plus the offset it is given.
package servers;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SntpServer implements Closeable {
    private final DatagramSocket socket;
    private final long offset;

    /** Answers from now on until closed; offset (ms) is added to this machine's clock. */
    public SntpServer(long offset) throws IOException {
        this.offset = offset;
        socket = new DatagramSocket(123, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::serve, "SntpServer");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        try {
            while (true) {
                DatagramPacket request = new DatagramPacket(new byte[48], 48);
                socket.receive(request);
                long received = System.currentTimeMillis() + offset;
                byte[] q = request.getData(), answer = new byte[48];
                answer[0] = (byte) (q[0] & 0x38 | 4); // no leap warning, the client's version, mode 4 (server)
                // Reference ID and reference timestamp stay zero, unlike a real stratum 1 server,
                // which fills both.
                answer[1] = 1; // stratum 1: its own clock
                System.arraycopy(q, 40, answer, 24, 8); // originate: the client's transmit time
                put(answer, 32, received);
                put(answer, 40, System.currentTimeMillis() + offset);
                socket.send(new DatagramPacket(answer, 48, request.getSocketAddress()));
            }
        } catch (IOException closed) {
            // close() ends the loop
        }
    }

    /** Java ms as an NTP timestamp: 32 bit seconds since 1900, 32 bit fraction. */
    private static void put(byte[] b, int pos, long ms) {
        long seconds = ms / 1000 + 2208988800L, fraction = (ms % 1000 << 32) / 1000;
        for (int i = 0; i < 4; i++) {
            b[pos + i] = (byte) (seconds >> (24 - 8 * i));
            b[pos + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
