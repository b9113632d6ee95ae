/*
 * Tests mbbl's static helpers for the lap screens. First come the tick formatters at their edges,
 * where a tick is a count of ms. Then comes the lap detail panel, built from a lap file written to
 * the app's files directory and extended with icon rows and a divider. Then come the screen-width
 * text sizes, the undoing of a user font scale, and the icon, button, circle and device helpers.
 * All but the formatter test start the app first and use main_2's BA.
 */
package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** mbbl's helpers for the lap screens. */
@RunWith(RobolectricTestRunner.class)
public class MbblHelpersTest {
    /**
     * H is one hour in ms and DAY is 86,400,000. T is 3,600,000 + 120,000 + 3,450 = 3,723,450 ms.
     */
    private static final long H = 3600000, DAY = 24 * H, T = H + 2 * 60000 + 3450; // 01:02:03.45

    @Test
    public void tickFormattersAtTheirEdges() throws Exception {
        // mm:ss drops the hours and the sign, so -T gives 02:03, while mm:ss.zs keeps a leading
        // "-". 99 ms gives 09 hundredths. Whole days wrap away: 3 DAY + T gives 01:02:03.45, and
        // 400 days gives 00:00:00. The tenths digit of T (3450 ms) is 4, that of 99 ms is 0, and
        // that of -1999 ms is 9, taken without the sign.
        assertEquals("00:00", mbbl._getconverttickto_mmss(null, 0));
        assertEquals("02:03", mbbl._getconverttickto_mmss(null, -T));
        assertEquals("59:59", mbbl._getconverttickto_mmss(null, H - 1));
        assertEquals("02:03.45", mbbl._getconverttickto_mmsszs(null, T));
        assertEquals("-02:03.45", mbbl._getconverttickto_mmsszs(null, -T));
        assertEquals("00:00.09", mbbl._getconverttickto_mmsszs(null, 99));
        assertEquals("01:02:03.45", mbbl._getconverttickto_hhmmsszs(null, 3 * DAY + T));
        assertEquals("-23:59:59.99", mbbl._getconverttickto_hhmmsszs(null, -(DAY - 1)));
        assertEquals("-01:02:03", mbbl._gethourfromtick(null, -T));
        assertEquals("00:00:00", mbbl._gethourfromtick(null, 400 * DAY));
        assertEquals("45", mbbl._getconverttickto_zs(null, -T));
        assertEquals("99", mbbl._getconverttickto_zs(null, 999));
        assertEquals(4, mbbl._getconverttickto_dec(null, T));
        assertEquals(0, mbbl._getconverttickto_dec(null, 99));
        assertEquals(9, mbbl._getconverttickto_dec(null, -1999));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** A saved lap file: its header on line 4, its laps from line 12 on. */
    @Test
    public void lapDetailPanelShowsASavedLapFile() throws Exception {
        AppStartTest.startApp();
        StringBuilder file = new StringBuilder();
        for (int i = 0; i < 12; i++)
            file.append(i == 4 ? "Raid Piemonte,2025-05-01\n" : "x\n");
        file.append("1,00:01:05.25,00:01:05.25\n2,00:01:04.01,00:02:09.26\n");
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "lap1").toPath(), file.toString().getBytes());
        // The full screen width in pixels; the panel built for it is 70 % of the screen height.
        int width = Common.PerXToCurrent(100, null);

        PanelWrapper p = mbbl._createlapdetailpanel(main_2.processBA, "lap1", width);
        assertEquals(Common.PerYToCurrent(70, null), p.getHeight());
        // View 0 carries the list as its tag, view 1 is the title and view 2 is the header row,
        // whose third cell is "Split".
        fscustomlistview list = (fscustomlistview) p.GetView(0).getTag();
        assertEquals("Details of lap\nRaid Piemonte", text(p.GetView(1).getObject()));
        assertEquals("Split", text(((ViewGroup) p.GetView(2).getObject()).getChildAt(2)));
        // The list starts 80 dip down, below the title and the header, and each lap row is 30 dip
        // high.
        assertEquals(Common.DipToCurrent(80), list._getscrollview().getTop());
        ViewGroup rows = list._getscrollview().getPanel().getObject();
        assertEquals(2, rows.getChildCount());
        assertEquals(Common.DipToCurrent(30), ((BALayout.LayoutParams) rows.getChildAt(1).getLayoutParams()).top);
        assertEquals("00:02:09.26", text(((ViewGroup) rows.getChildAt(1)).getChildAt(2)));

        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "list").toPath(), "1,a,b\n2,c,d\n".getBytes());
        // the separator between the fields is a hidden string, shipped empty
        assertEquals("1ab\n2cd\n", mbbl._readlistastext(null, "list"));

        // icon rows and a divider go below the laps, as wide as the list
        LabelWrapper second = mbbl._createlabel(main_2.processBA, "3", Common.Gravity.CENTER, 14);
        mbbl.addIconRow(main_2.processBA, list, second, "Laps", Color.BLUE, "A", false, "laps");
        mbbl.addIconRowSimple(main_2.processBA, list, "Share", Color.BLUE, "B", true, "share");
        mbbl._adddividerrow(main_2.processBA, list);
        assertEquals(5, rows.getChildCount());
        assertEquals(2 * Common.DipToCurrent(30) + 2 * Common.DipToCurrent(50) + Common.DipToCurrent(1), list._getscrollview().getPanel().getHeight());
        ViewGroup iconRow = (ViewGroup) rows.getChildAt(2);
        assertEquals("Laps", text(iconRow.getChildAt(1)));
        assertEquals(list._getbase().getWidth() - Common.DipToCurrent(50), second.getLeft());
        assertTrue(((ImageView) iconRow.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void textSizeStepsWithTheScreenWidth() throws Exception {
        AppStartTest.startApp();
        // Each pair is a width in dp and the text size it must give; the qualifiers are changed
        // before each call, and 799 and 800 test the upper step.
        int[][] steps = {{480, 12}, {540, 14}, {799, 16}, {800, 18}};
        for (int[] s : steps) {
            RuntimeEnvironment.setQualifiers("w" + s[0] + "dp-h900dp-mdpi");
            assertEquals(s[1], mbbl._gettextsizeforscreen(null));
        }
    }

    /** With a user font scale, text goes back to the size it was designed with. */
    @Test
    public void userFontScaleIsUndone() throws Exception {
        // Set before the app starts, so the activity is created with the scale already in force.
        RuntimeEnvironment.setFontScale(1.5f);
        AppStartTest.startApp();
        BA ba = main_2.processBA;
        assertEquals(1.5f, mbbl._getfontscale(ba), 0);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        TextView elapsed = main_2.mostCurrent._lbltimeelapsed.getObject();
        float designed = main_2.mostCurrent._lbltimeelapsed.getTextSize();
        mbbl._scaleactivityfonts(ba, main_2.mostCurrent._activity);
        // getTextSize reports pixels, so the designed size is multiplied by the density; 0.75 dp
        // is allowed for rounding.
        assertEquals(designed * density, elapsed.getTextSize(), 0.75f * density);

        PanelWrapper p = new PanelWrapper();
        p.Initialize(ba, "");
        LabelWrapper l = mbbl._createtimelabel(ba, T, Common.Gravity.CENTER, 20);
        p.AddView(l.getObject(), 0, 0, 100, 30);
        // Scaling a panel leaves the text alone (T still reads 01:02:03.45) and brings the size
        // back to 20 sp.
        mbbl._scalepanelfonts(ba, p);
        assertEquals("01:02:03.45", l.getText());
        assertEquals(20 * density, l.getObject().getTextSize(), 0.75f * density);
    }

    /**
     * Counts pixels of exactly this colour, so antialiased edges don't count.
     */
    private static int pixels(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                n += b.getPixel(x, y) == color ? 1 : 0;
        return n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewAndDeviceHelpers() throws Exception {
        AppStartTest.startApp();
        BA ba = main_2.processBA;
        Bitmap icon = mbbl._rendericonbitmap(ba, "W", false, 20f, Color.RED).getObject();
        // The icon is 32 dip wide, and more than 10 pixels must be in the given colour.
        assertEquals(Common.DipToCurrent(32), icon.getWidth());
        assertTrue(pixels(icon, Color.RED) > 10);
        assertTrue(pixels(mbbl._createicondrawable(ba, "W", true, 20f, Color.GREEN).getObject().getBitmap(), Color.GREEN) > 10);

        ButtonWrapper b = mbbl._createbutton(ba, "OK", 18, mtypeface._sans_serif, "btnok");
        assertEquals("OK", b.getText());
        assertEquals(Color.WHITE, b.getTextColor());
        // White text on a gradient whose second colour is dark gray.
        assertEquals(Common.Colors.DarkGray, ((GradientDrawable) b.getObject().getBackground()).getColors()[1]);

        PanelWrapper dot = new PanelWrapper();
        dot.Initialize(ba, "");
        dot.SetLayoutAnimated(0, 0, 0, 40, 40);
        // A circle's corner radius is half the side: 40 gives 20.
        mbbl._makecircle(ba, dot, Color.RED);
        assertEquals(20f, ((GradientDrawable) dot.getObject().getBackground()).getCornerRadius(), 0);

        // Build.SERIAL is set by reflection, and the device id must come back as that value.
        ReflectionHelpers.setStaticField(android.os.Build.class, "SERIAL", "CVR-0042");
        assertEquals("CVR-0042", mbbl._getdeviceid(ba));
        Application app = RuntimeEnvironment.getApplication();
        // The feature is switched both ways, so the result follows the package manager rather than
        // a fixed value.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertFalse(mbbl._hassystemfeature(ba, PackageManager.FEATURE_BLUETOOTH_LE));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertTrue(mbbl._hassystemfeature(ba, PackageManager.FEATURE_BLUETOOTH_LE));
        // With mobile data connected the network counts as available.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataState(TelephonyManager.DATA_CONNECTED);
        assertTrue(mbbl._isnetworkavailable(ba));
    }
}
