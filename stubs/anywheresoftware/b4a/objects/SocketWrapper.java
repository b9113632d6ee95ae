// Stand-in for B4A's Network library socket types; only ServerSocket (a java.net.ServerSocket and
// the device's IP address) is used by this project.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Enumeration;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper {

    public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
        /** Opens a server socket on the port (0 picks a free one). */
        public void Initialize(BA ba, int port, String eventName) throws IOException {
            // eventName is dropped: this stub raises no NewConnection event, which B4A's
            // ServerSocket raises after Listen.
            setObject(new ServerSocket(port));
        }

        /** The first non-loopback IPv4 address of an interface that is up, or "127.0.0.1" when there is none. */
        public String GetMyIP() throws SocketException {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null)
                return "127.0.0.1";
            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (!ni.isUp())
                    continue;
                for (Enumeration<InetAddress> addresses = ni.getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress a = addresses.nextElement();
                    if (a instanceof Inet4Address && !a.isLoopbackAddress())
                        return a.getHostAddress();
                }
            }
            return "127.0.0.1";
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
