/*
 * Exercises the main screen's clock-and-battery view and the text resizer. Battery state is fed in
 * as sticky ACTION_BATTERY_CHANGED broadcasts, and atom-time results as maps with success, quality
 * and timeOffset. The tests then check the glyphs, the status icon bitmap and the icon name the
 * view saves to a file. That saved name lets a new main screen, here in landscape, show the same
 * icon, and hiding the icon later deletes the file. The clock tests confirm the static DateTime
 * time format is left untouched, and the resizer test confirms each view kind gets the largest
 * whole text size that fits inside its insets.
 */
package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** The clock and battery view of the main screen, and the text resizer it fits its labels with. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockAndBatteryTest {
    /**
     * The view writes the shown status icon's asset name into this file, and the tests read it
     * back byte for byte.
     */
    private static File saved() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "BitmapName.txt");
    }

    private static void battery(int level, int plugged) {
        // A sticky broadcast also reaches receivers registered afterwards. The scale of 100 makes
        // the level the percentage, and any nonzero plugged value reports a charging status.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged != 0 ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(clsclockandbattery clock, String asset) throws Exception {
        // sameAs compares dimensions, config and every pixel, so the drawable must be exactly the
        // decoded asset.
        Bitmap shown = ((BitmapDrawable) clock._statusicon.getObject().getDrawable()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(asset)));
    }

    private static Map atomResult(Object success, int quality) {
        Map m = new Map();
        m.Initialize();
        // A null success leaves the key out, to test a result with no success entry at all.
        if (success != null)
            m.Put("success", success);
        m.Put("quality", quality);
        m.Put("timeOffset", 0);
        return m;
    }

    /** Battery broadcast, props, and the status icon saved, restored by a new main screen and hidden later. */
    @Test
    public void clockAndBatteryOnTheMainScreen() throws Exception {
        AppStartTest.startApp();
        clsclockandbattery clock = main_2.mostCurrent._clockandbattery;
        assertEquals(Color.BLACK, ((GradientDrawable) ((View) clock._panel.getObject()).getBackground()).getColor().getDefaultColor());
        assertEquals(Color.WHITE, clock._percentlabel.getTextColor());

        battery(45, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("45 %", clock._percentlabel.getText());
        assertEquals("\uf243", clock._batteryicon.getText());
        assertEquals(View.VISIBLE, clock._chargeicon.getObject().getVisibility());

        // A successful quality-4 result saves on_100 as the icon name. The second start in
        // landscape must restore it from that file.
        main_2._getatomtime(atomResult(true, 4));
        RuntimeEnvironment.setQualifiers("+land");
        AppStartTest.startApp();
        clock = main_2.mostCurrent._clockandbattery;
        assertTrue(shows(clock, "white_atomzeit_on_100.png"));
        // the landscape layout narrowed the view: its parts were laid out again from its right edge
        assertEquals(clock._panel.getWidth() - Common.DipToCurrent(5), clock._percentlabel.getLeft() + clock._percentlabel.getWidth());

        clock._showatomoff();
        assertEquals(View.VISIBLE, clock._statusicon.getObject().getVisibility());
        // The hide is deferred: the file still exists until the looper runs. Running it hides the
        // icon, shows the large clock and deletes the file.
        clock._hideGpsAtomIconLater();
        assertTrue(saved().exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, clock._statusicon.getObject().getVisibility());
        assertEquals(View.VISIBLE, clock._largeclocklabel.getObject().getVisibility());
        assertFalse(saved().exists());
    }

    /** Above 90 full, above 70 three quarters, above 50 half, above 20 a quarter, else empty; the percent as given. */
    @Test
    public void batteryGlyphByLevel() {
        AppStartTest.startApp();
        clsclockandbattery clock = main_2.mostCurrent._clockandbattery;
        // Each pair straddles a threshold, so 91 and 90 get different glyphs. 105 and -1 lie
        // outside 0 to 100 and are still printed as given.
        int[] levels = {105, 91, 90, 71, 70, 51, 50, 21, 20, -1};
        String glyphs = "\uf240\uf240\uf241\uf241\uf242\uf242\uf243\uf243\uf244\uf244";
        for (int i = 0; i < levels.length; i++) {
            // An unplugged battery reports discharging, which leaves the charge icon gone, as
            // asserted after the loop.
            battery(levels[i], 0);
            assertEquals(levels[i] + " %", clock._percentlabel.getText());
            assertEquals(glyphs.substring(i, i + 1), clock._batteryicon.getText());
        }
        assertEquals(View.GONE, clock._chargeicon.getObject().getVisibility());
    }

    /** Quality below 2, below 4, 4 and more; without success the off icon. Shown and its name saved. */
    @Test
    public void atomIconByQuality() throws Exception {
        AppStartTest.startApp();
        clsclockandbattery clock = main_2.mostCurrent._clockandbattery;
        // Quality 1 gives on_25, 2 and 3 give on_50, and 4 gives on_100. A false or missing
        // success gives off even at quality 4.
        Object[][] cases = {{true, 1, "on_25"}, {true, 2, "on_50"}, {true, 3, "on_50"}, {true, 4, "on_100"}, {false, 4, "off"}, {null, 4, "off"}};
        for (Object[] c : cases) {
            clock._showatomsignal(atomResult(c[0], (Integer) c[1]));
            String icon = "white_atomzeit_" + c[2] + ".png";
            assertEquals(icon, new String(Files.readAllBytes(saved().toPath())));
            assertTrue(icon, shows(clock, icon));
        }
    }

    /** Both clock setters leave the caller's time format as it was; the text's time is today's. */
    @Test
    public void clockTextKeepsTheTimeFormat() throws Exception {
        AppStartTest.startApp();
        clsclockandbattery clock = main_2.mostCurrent._clockandbattery;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 34);
        c.set(Calendar.SECOND, 56);
        c.set(Calendar.MILLISECOND, 0);
        // The caller's format drops seconds, yet _setclocktime still renders 12:34:56.
        DateTime.setTimeFormat("HH:mm");
        clock._setclocktime(c.getTimeInMillis());
        assertEquals("12:34:56", clock._getclocktext());
        assertEquals("HH:mm", DateTime.getTimeFormat());
        clock._setclocktext("12:34");
        assertEquals("12:34", clock._largeclocklabel.getText());
        // Text without seconds reads back as today's 12:34:00, 56000 ms before the calendar time.
        assertEquals(c.getTimeInMillis() - 56000, clock._getclocktimemillis());
        assertEquals("HH:mm", DateTime.getTimeFormat());
        // DateTime's format is static, so it is reset here to keep HH:mm from leaking into later
        // tests.
        DateTime.setTimeFormat("HH:mm:ss");
    }

    /** Whether the text at this size (sp) fits the width and, measured as the resizer does, the height. */
    private static boolean fits(TextView v, String text, float size, int maxWidth, int maxHeight) {
        // Works on a copy, so measuring never changes the view's own paint.
        TextPaint p = new TextPaint(v.getPaint());
        // Converts sp to pixels, for example 12 sp at a scaledDensity of 2 becomes 24 px.
        p.setTextSize(size * v.getResources().getDisplayMetrics().scaledDensity);
        int lineWidth = v.getLayoutParams().width - v.getPaddingLeft() - v.getPaddingRight();
        // The width test uses the single-line text width. The height test wraps the text at the
        // layout width less padding.
        return p.measureText(text) <= maxWidth && StaticLayout.Builder.obtain(text, 0, text.length(), p, lineWidth).build().getHeight() <= maxHeight;
    }

    /** The largest whole size that fits the view less 5 dip of width (label), 10 dip each way (button), 30 dip of width (check box). */
    @Test
    public void textIsFittedToEachViewKind() throws Exception {
        AppStartTest.startApp();
        Context ctx = main_2.mostCurrent;
        clstextresizer resizer = new clstextresizer();
        resizer._initialize(main_2.processBA);
        TextView[] views = {new TextView(ctx), new Button(ctx), new CheckBox(ctx)};
        // Insets as {width, height} in dip: 5 and 0 for a label, 10 and 10 for a button, 30 and 0
        // for a check box.
        int[][] insets = {{5, 0}, {10, 10}, {30, 0}};
        int w = Common.DipToCurrent(200), h = Common.DipToCurrent(60);
        for (int i = 0; i < views.length; i++) {
            for (String text : new String[]{"Hi", "A much longer text for this view"}) {
                views[i].setLayoutParams(new BALayout.LayoutParams(0, 0, w, h));
                resizer._resizetext((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), views[i]), text, 1, true);
                // Converts the resulting pixel size back to sp, so it can be compared with whole
                // sizes.
                float size = views[i].getTextSize() / views[i].getResources().getDisplayMetrics().scaledDensity;
                int maxWidth = w - Common.DipToCurrent(insets[i][0]), maxHeight = h - Common.DipToCurrent(insets[i][1]);
                // The chosen size fits and one sp more does not, which makes it the largest whole
                // size that fits.
                assertTrue(text, fits(views[i], text, size, maxWidth, maxHeight));
                assertFalse(text, fits(views[i], text, size + 1, maxWidth, maxHeight));
            }
        }
        // a view narrower than 30 dip keeps its size
        views[0].setLayoutParams(new BALayout.LayoutParams(0, 0, Common.DipToCurrent(29), h));
        // Sets 20 sp first, so an unchanged size can be read back within 0.01.
        views[0].setTextSize(20);
        resizer._resizetext((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), views[0]), "Hi", 1, true);
        assertEquals(20, views[0].getTextSize() / views[0].getResources().getDisplayMetrics().scaledDensity, 0.01);
    }
}
