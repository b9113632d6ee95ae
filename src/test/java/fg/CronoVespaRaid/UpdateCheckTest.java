package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The version check asks the version server (here on this machine) and announces a newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Test
    public void newerOnlineVersionIsAnnounced() throws Exception {
        final String[] query = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/statistik/datei.php", exchange -> {
            query[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "[{\"onlinversion\":\"2\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            AppStartTest.startApp();
            // the check after its connection test, pointed at the local server; the app's version code is 1
            clschecknewversion check = new clschecknewversion();
            Method init = clschecknewversion.class.getDeclaredMethod("innerInitialize", BA.class);
            init.setAccessible(true);
            init.invoke(check, starter.processBA);
            check._currentversion = 1;
            check._versionurl = "http://127.0.0.1:" + server.getAddress().getPort() + "/statistik/datei.php";
            check._checkversion(check._checkcode);
            String announcement = "A new version of the app is available.";
            for (int i = 0; i < 250 && !announcement.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("SELECT onlinversion FROM AppVersion WHERE package='fg.CronoVespaRaid'", query[0]);
            assertEquals(announcement, ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }
}
