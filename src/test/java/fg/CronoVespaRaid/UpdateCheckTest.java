package fg.CronoVespaRaid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;

import servers.VersionServer;

/** At the start the starter asks the version server (here a local stand-in) and announces a newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static final String ANNOUNCEMENT = "A new version of the app is available.";

    // The check calls two fixed https addresses: this JVM-wide hook sends an https host to http on
    // 127.0.0.1, at the port that the system property "local:<host>" names; others are unreachable.
    // It can be set once per JVM, and Robolectric loads this class once per sandbox: a later load
    // finds it set, reading the same properties.
    static {
        try {
            // Returning null for any other protocol keeps Java's built-in handlers, so the local
            // http connection opened below still works.
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    String port = System.getProperty("local:" + u.getHost());
                    if (port == null)
                        throw new ConnectException(u.getHost() + " is not reachable from here");
                    // getFile keeps path and query, so the local server sees the same request as
                    // the https host would.
                    return new URL("http", "127.0.0.1", Integer.parseInt(port), u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // by this class in another class loader
        }
    }

    /** Starts the app with the check on; the server answers the version server and, when online, the connection test. */
    private static main_2 startApp(VersionServer server, boolean online) {
        System.setProperty("local:updates.example", String.valueOf(server.port()));
        if (online)
            System.setProperty("local:www.google.com", String.valueOf(server.port()));
        else
            System.clearProperty("local:www.google.com");
        return AppStartTest.startApp("cbxCheckUpdate", "true");
    }

    /** The manifest's version code is 1; the table has 2, and a row of another app first. */
    @Test
    public void newerVersionIsAnnouncedOnceMainRuns() throws Exception {
        // The row of another app comes first, so the check must pick this package's row rather
        // than the first one.
        try (VersionServer server = new VersionServer(new Object[]{"other.app", 9}, new Object[]{"fg.CronoVespaRaid", 2})) {
            main_2 activity = startApp(server, true);
            // While main_2 is paused, the answers may arrive but no announcement may show.
            activity.onPause(); // main_2 goes to the background before the answers come
            server.start();
            // A condition that is never true gives the check time to finish before the negative
            // assertion.
            ClockSyncTest.await(2000, () -> false);
            assertFalse(ShadowToast.showedToast(ANNOUNCEMENT));
            activity.onResume();
            // Runs the work posted on the main looper after the resume, where the announcement is
            // expected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ClockSyncTest.await(3000, () -> ShadowToast.showedToast(ANNOUNCEMENT));
            assertTrue(ShadowToast.showedToast(ANNOUNCEMENT));
        }
    }

    /** Answers to the check that end it quietly. */
    private static void assertQuiet(int onlineVersion, boolean online) throws Exception {
        try (VersionServer server = new VersionServer(new Object[]{"other.app", 9}, new Object[]{"fg.CronoVespaRaid", onlineVersion})) {
            server.start();
            startApp(server, online);
            ClockSyncTest.await(2000, () -> false);
            assertFalse(ShadowToast.showedToast(ANNOUNCEMENT));
        }
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // Online version 1 equals the manifest's version code, so nothing is newer.
        assertQuiet(1, true);
    }

    @Test
    public void failedConnectionTestEndsQuietly() throws Exception {
        assertQuiet(2, false);
    }
}
