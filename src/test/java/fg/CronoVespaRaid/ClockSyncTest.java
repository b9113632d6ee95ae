package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import servers.SntpServer;

/** The clock is kept in step with GPS or with an atom time (SNTP) server, as lstClockSynchModus says. */
@RunWith(RobolectricTestRunner.class)
public class ClockSyncTest {
    private static File savedIconFile() {
        // Holds the name of the last status icon written; the tests compare it to tell which icon
        // the app chose.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "BitmapName.txt");
    }

    private static String savedIcon() throws Exception {
        return new String(Files.readAllBytes(savedIconFile().toPath()));
    }

    /** Idles the main looper until done, for at most ms of real time (background replies). */
    static void await(long ms, BooleanSupplier done) throws InterruptedException {
        // Checks done before each sleep, so it returns as soon as done holds; after ms it just
        // stops, and the caller's asserts decide.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(20);
            // Replies from background threads are posted to the main looper, so they are only seen
            // once it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The status icon shows beside the small clock; the large clock is hidden. */
    private static void assertIconBesideSmallClock() {
        clsclockandbattery clock = main_2.mostCurrent._clockandbattery;
        assertEquals(View.VISIBLE, clock._statusicon.getObject().getVisibility());
        assertEquals(View.VISIBLE, clock._lblclock.getObject().getVisibility());
        assertEquals(View.GONE, clock._largeclocklabel.getObject().getVisibility());
    }

    private static GnssStatus satellites(int used) {
        GnssStatus.Builder b = new GnssStatus.Builder();
        // Eight GPS satellites, of which the first used are marked as used, so
        // starter.usedSatellites ends up equal to used (0 to 8).
        for (int i = 0; i < 8; i++)
            b.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, 30, 45, 0, true, true, i < used, false, 0, false, 0);
        return b.build();
    }

    /** A fix 100 m north of the last one, 2 s later: GNSS reports at most one a second, 5 m apart. */
    private static void fix(ShadowLocationManager gps, long gpsTime) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // Latitude depends on the satellite count: 6 gives 45.006 and 7 gives 45.007, which is
        // 0.001 degree, about 111 m, apart.
        l.setLatitude(45 + starter.usedSatellites * 0.001);
        // The GPS time is 5 s behind the wall clock, so an accepted location makes timeDifference
        // about 5000.
        l.setTime(gpsTime);
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GPS time is taken only from a fix with at least 7 satellites; then the icon shows full signal. */
    @Test
    public void gpsTimeIsTakenWithSevenSatellites() throws Exception {
        AppStartTest.startApp();
        ShadowLocationManager gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));

        gps.simulateGnssStatus(satellites(6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, starter.usedSatellites);
        assertEquals("white_stat_sys_gps_on-50.png", savedIcon());
        fix(gps, System.currentTimeMillis() - 5000);
        // With only six satellites the location is ignored and the difference stays 0.
        assertEquals(0, starter.timeDifference);

        main_2._infomsgboxshow(); // an info box still open
        gps.simulateGnssStatus(satellites(7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("white_stat_sys_gps_on-100.png", savedIcon());
        assertIconBesideSmallClock();
        // Reaching seven satellites closes the info box opened above.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        fix(gps, System.currentTimeMillis() - 5000);
        // 500 ms covers the time between stamping the location and handling it.
        assertEquals(5000, starter.timeDifference, 500);
    }

    /** Starts the app in atom time mode with this time server; returns the smatomtime service it starts. */
    private static Intent atomTimeApp(String server) {
        AppStartTest.startApp("lstClockSynchModus", "Atom time", "lstTimeServer", "This machine \u2014 " + server);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(smatomtime.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void run(Intent service) {
        Robolectric.buildService(smatomtime.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void atomTimeServerSetsTheClock() throws Exception {
        // The server runs 10000 ms ahead, so timeDifference becomes -10000 and the clock shows the
        // wall clock plus 10 s.
        try (SntpServer server = new SntpServer(10000)) {
            run(atomTimeApp("127.0.0.1"));
            await(5000, () -> starter.timeDifference != 0);
            assertEquals(-10000, starter.timeDifference, 500);
            // One answer gives the 25 icon; four answers give the 100 icon.
            assertEquals("white_atomzeit_on_25.png", savedIcon());
            assertIconBesideSmallClock();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(System.currentTimeMillis() + 10000, main_2.mostCurrent._clockandbattery._getclocktimemillis(), 1500);
        }
    }

    /** One attempt every 6 s: the first shows the info box, the fourth closes it and stops the timer. */
    @Test
    public void fourthAttemptClosesTheBoxAndStopsTheTimer() throws Exception {
        try (SntpServer server = new SntpServer(10000)) {
            run(atomTimeApp("127.0.0.1"));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            for (int attempt = 1; attempt <= 4; attempt++) {
                if (attempt > 1)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                Integer reported = attempt; // each answer is reported with its attempt number
                // The answer count sits under "quality"; the loop waits until it equals this
                // attempt's number.
                await(5000, () -> reported.equals(smatomtime._resultmap.Get("quality")));
            }
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Only the first attempt opens a box; the later ones never reopen it.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            assertEquals("white_atomzeit_on_100.png", savedIcon());
            // Two more 6 s periods with no new answer show the timer is stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            assertEquals(4, smatomtime._quality);
        }
    }

    /** A request nobody answers (the client gives up after 5 s) is a failure: the "off" icon, the offset kept. */
    @Test
    public void unansweredRequestKeepsTheOffset() throws Exception {
        Intent service = atomTimeApp("127.0.0.2");
        // Set after the app starts and before the service runs; a failure must leave it as it is.
        starter.timeDifference = 7000;
        run(service);
        // 6 s outlasts the client's 5 s timeout; the icon file only appears once the result is
        // handled.
        await(6000, () -> savedIconFile().exists());
        assertEquals("white_atomzeit_off.png", savedIcon());
        assertEquals(7000, starter.timeDifference);
    }

    /** Without network no request is made: the result as it stands (no success) shows the "off" icon. */
    @Test
    public void noNetworkShowsTheOffIcon() throws Exception {
        Intent service = atomTimeApp("127.0.0.1");
        // A null active network means no connection; it is set after start-up and before the
        // service runs.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        starter.timeDifference = 7000;
        run(service);
        // No wait is needed, because the "off" icon is written while the service starts.
        assertEquals("white_atomzeit_off.png", savedIcon());
        assertEquals(7000, starter.timeDifference);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
