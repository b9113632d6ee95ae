/*
 * Checks the app's cold start under Robolectric. A shared launcher clears the B4A statics, writes
 * the requested preferences and grants fine location. It then creates the starter service before
 * the main activity and drains the main looper. One test reads the defaults the starter writes,
 * checks that the crono panel is centred and that the Start and Lap buttons flank the lap line. It
 * also waits for the clock to tick and saves a screenshot of the main screen.
 */
package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The host's part: the starter service is created, then main_2 is launched. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /** The link icon's colour: blue while a sensor is connected, grey otherwise. */
    static int linkColour() {
        // Reads the current main screen's icon and expects its background to be a ColorDrawable.
        return ((ColorDrawable) main_2.mostCurrent._imgbluetoothinfo.getObject().getBackground()).getColor();
    }

    /**
     * Starts the app in a new process as its host does, with these settings and the update check (a
     * call to the internet) switched off unless they switch it on. B4A keeps its modules in statics,
     * which Robolectric keeps between tests: they are reset first.
     */
    static main_2 startApp(String... settings) {
        // The statics are cleared first, so the starter and main_2 below initialise as they would
        // in a new process.
        starter.processBA = null;
        smatomtime.processBA = null;
        main_2.processBA = null;
        main_2.processGlobalsRun = false;
        main_2.isFirst = true;
        Application app = RuntimeEnvironment.getApplication();
        // The update check is turned off first, so a later "cbxCheckUpdate", "true" pair
        // overwrites it.
        SharedPreferences.Editor prefs = app.getSharedPreferences("fg.CronoVespaRaid_preferences", 0).edit().putBoolean("cbxCheckUpdate", false);
        // Settings come as key/value pairs, for example startApp("txtSensorQuantity", "3") stores
        // the string "3". An odd count throws at settings[i + 1].
        for (int i = 0; i < settings.length; i += 2)
            if (settings[i].startsWith("cbx")) // a check box: "true" or "false"
                prefs.putBoolean(settings[i], Boolean.parseBoolean(settings[i + 1]));
            else
                prefs.putString(settings[i], settings[i + 1]);
        // Committed synchronously, so the starter created below already reads these values.
        prefs.commit();
        // Granted up front, so the starter's GPS flag can be on, as the first test asserts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(starter.class).create();
        // setup() drives the activity through create, start and resume before it is returned.
        main_2 activity = Robolectric.buildActivity(main_2.class).setup().get();
        // Runs the tasks that start-up posted to the main looper, so the layout is complete on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void starterWritesDefaultsAndMainShowsFrmmain() throws Exception {
        main_2 activity = startApp();
        // With no stored settings, these values come from the defaults the starter writes.
        assertEquals("GPS", starter.preferenceManager.getString("lstClockSynchModus"));
        assertEquals("Analog", starter.preferenceManager.getString("lstCronotype"));
        assertEquals("Portrait", starter.preferenceManager.getString("rbtScreenOrientation"));
        assertTrue(starter._gps_on);

        ViewGroup root = (ViewGroup) main_2.mostCurrent._activity.getObject();
        View pnlcrono = root.getChildAt(0);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Checks the panel's centre against the screen's centre within one pixel. With a 480 px
        // screen it must lie at 240 ± 1.
        assertEquals(screenWidth / 2.0, pnlcrono.getLeft() + pnlcrono.getWidth() / 2.0, 1);

        // The scroll view's parent is the lap line panel, and that panel's parent is the status
        // bar holding the buttons.
        View pnllapline = (View) main_2.mostCurrent._scrview.getObject().getParent();
        ViewGroup pnlstatusleiste = (ViewGroup) pnllapline.getParent();
        View btnstart = null, btnlap = null;
        for (int i = 0; i < pnlstatusleiste.getChildCount(); i++) {
            View v = pnlstatusleiste.getChildAt(i);
            if (v instanceof Button && ((Button) v).getText().toString().equals("Start"))
                btnstart = v;
            if (v instanceof Button && ((Button) v).getText().toString().equals("Lap"))
                btnlap = v;
        }
        // Start must end at or before the lap line's left edge, and Lap must begin at or after its
        // right edge.
        assertTrue(btnstart.getRight() <= pnllapline.getLeft());
        assertTrue(btnlap.getLeft() >= pnllapline.getRight());

        clsclockandbattery clock = main_2.mostCurrent._clockandbattery;
        assertSame(clock, clock._panel.getTag());
        // Advancing the looper by a second lets the clock's timer fill in its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(clock._getclocktext().matches("\\d\\d:\\d\\d:\\d\\d"));

        // Native graphics mode makes this draw real pixels. The PNG is written under target
        // relative to the working directory.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
