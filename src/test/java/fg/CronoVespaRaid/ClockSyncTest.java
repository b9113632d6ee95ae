package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;

/** The clock is kept in step with GPS or with an atom time (SNTP) server, as lstClockSynchModus says. */
@RunWith(RobolectricTestRunner.class)
public class ClockSyncTest {
    private static String savedIcon() throws Exception {
        return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "BitmapName.txt").toPath()));
    }

    private static GnssStatus satellites(int used) {
        GnssStatus.Builder b = new GnssStatus.Builder();
        for (int i = 0; i < 8; i++)
            b.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, 30, 45, 0, true, true, i < used, false, 0, false, 0);
        return b.build();
    }

    /** A fix 100 m north of the last one, 2 s later: GNSS reports at most one a second, 5 m apart. */
    private static void fix(ShadowLocationManager gps, long gpsTime) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(45 + starter.usedSatellites * 0.001);
        l.setTime(gpsTime);
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GPS time is taken only from a fix with at least 7 satellites. */
    @Test
    public void gpsTimeIsTakenWithSevenSatellites() throws Exception {
        AppStartTest.startApp();
        ShadowLocationManager gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));

        gps.simulateGnssStatus(satellites(6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, starter.usedSatellites);
        assertEquals("white_stat_sys_gps_on-50.png", savedIcon());
        fix(gps, System.currentTimeMillis() - 5000);
        assertEquals(0, starter.timeDifference);

        gps.simulateGnssStatus(satellites(7));
        shadowOf(Looper.getMainLooper()).idle();
        fix(gps, System.currentTimeMillis() - 5000);
        assertEquals(5000, starter.timeDifference, 500);
    }

    /** A local SNTP server, 10 s ahead of this clock, answers one request. */
    private static Thread sntpServer(final DatagramSocket socket) {
        Thread t = new Thread(() -> {
            try {
                DatagramPacket request = new DatagramPacket(new byte[48], 48);
                socket.receive(request);
                byte[] answer = new byte[48];
                answer[0] = 0x1C; // version 3, mode 4 (server)
                answer[1] = 1;
                long now = System.currentTimeMillis() + 10000;
                for (int pos : new int[]{32, 40}) {
                    long seconds = now / 1000 + 2208988800L, fraction = (now % 1000 << 32) / 1000;
                    for (int i = 0; i < 4; i++) {
                        answer[pos + i] = (byte) (seconds >> (24 - 8 * i));
                        answer[pos + 4 + i] = (byte) (fraction >> (24 - 8 * i));
                    }
                }
                socket.send(new DatagramPacket(answer, 48, request.getSocketAddress()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    @Test
    public void atomTimeServerSetsTheClock() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(123, InetAddress.getLoopbackAddress())) {
            Thread server = sntpServer(socket);
            AppStartTest.startApp("lstClockSynchModus", "Atom time", "lstTimeServer", "This machine \u2014 127.0.0.1");
            Application app = RuntimeEnvironment.getApplication();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(smatomtime.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(smatomtime.class, started).create().startCommand(0, 1);
            server.join(5000);
            for (int i = 0; i < 100 && starter.timeDifference == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(-10000, starter.timeDifference, 500);
            assertEquals("white_atomzeit_on_25.png", savedIcon());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(System.currentTimeMillis() + 10000, main_2.mostCurrent._clockandbattery._getclocktimemillis(), 1500);
        }
    }
}
