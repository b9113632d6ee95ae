/*
 * Checks the designer layouts under Robolectric with native graphics, in portrait and in
 * landscape. Each script under SCRIPTS is compared with its JSON asset and then loaded, and the
 * resulting view bounds are checked against the arithmetic the scripts apply. Host is the bare
 * activity a layout loads into: it supplies the BA, the fields the tests read the views from, and
 * static subs that record the toolbar's events in a shared list. load() sets the qualifiers,
 * builds a fresh Host, idles the looper and only then loads the layout. The last test drives
 * clstoolbar's own methods and checks button slots, icon colours and the events raised.
 */
package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CheckBoxWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The designer layouts, each laid out by its script, and the toolbar custom view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutsTest {
    /**
     * Relative to the directory the tests run in; the first test strips three leading and five
     * trailing characters from each file name to get the layout name, so every file here must
     * follow that naming.
     */
    static final String SCRIPTS = "src/main/java/fg/CronoVespaRaid/designerscripts/";

    /** A module of the test's: its BA loads a layout, its fields get the views, its subs take the toolbar's events. */
    public static class Host extends Activity {
        /**
         * Static so load() and the static subs below can reach it; every new Host overwrites it,
         * so a layout must be loaded before the next Host is built.
         */
        public static BA processBA;
        /**
         * Shared by every Host and kept between tests; only the toolbar test clears it, before it
         * starts recording.
         */
        static final ArrayList<Object> events = new ArrayList<Object>();
        final ActivityWrapper root = new ActivityWrapper();
        public clstoolbar _toolbar1;
        public PanelWrapper _pnlclock, _pnlsound, _pnlbuttons, _pnlprivacypolicy;
        public ButtonWrapper _btnplus1000, _btnplus100, _btnplus10, _btnok, _btnback, _btndeletall;
        public CheckBoxWrapper _cbxprivacypolicy;
        public WebViewWrapper _wbvprivacypolicy;

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            // Built with the app's package name and this class's name, then loadHtSubs registers
            // this class's subs; the toolbar test shows its clicks arriving in the two subs below.
            processBA = new BA(this, null, null, "fg.CronoVespaRaid", getClass().getName());
            processBA.loadHtSubs(getClass());
            root.setObject(new BALayout(this));
            setContentView(root.getObject());
        }

        /**
         * The tag is the second argument given to _addbutton, so adding "B" with "second" records
         * "second".
         */
        public static void _toolbar1_toolbarclick(Object button) {
            events.add(((View) button).getTag());
        }

        public static void _toolbar1_navigationitemclick() {
            events.add("navigation");
        }
    }

    static Host load(String layout, String orientation) throws Exception {
        // Set before the activity is built, so the activity and the script that lays out the views
        // both see the chosen orientation.
        RuntimeEnvironment.setQualifiers(orientation);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Runs the pending layout pass, so the root has its size before the script positions views
        // against it.
        shadowOf(Looper.getMainLooper()).idle();
        host.root.LoadLayout(layout, Host.processBA);
        return host;
    }

    @Test
    public void everyLayoutHoldsTheViewsItsScriptNamesAndLoadsBothWays() throws Exception {
        // The directory listing has no fixed order; each layout is checked and then loaded both
        // ways, and a loading failure ends the whole test.
        for (String file : new java.io.File(SCRIPTS).list()) {
            String layout = file.substring(3, file.length() - 5);
            TreeSet<String> named = new TreeSet<String>(), shipped = new TreeSet<String>();
            // Collects every name the script reads through views.get("..."); a TreeSet ignores
            // duplicates and sorts, so the order of use doesn't matter.
            Matcher m = Pattern.compile("views\\.get\\(\"(\\w+)\"\\)").matcher(new String(Files.readAllBytes(Paths.get(SCRIPTS + file))));
            while (m.find())
                named.add(m.group(1));
            JSONArray views = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/assets/" + layout + ".json"))));
            for (int i = 0; i < views.length(); i++)
                shipped.add(views.getJSONObject(i).getString("name"));
            // The layout name is the failure message, so a mismatch shows which layout lacks a
            // view or ships an extra one.
            assertEquals(layout, named, shipped);
            load(layout, "+port");
            load(layout, "+land");
        }
    }

    /**
     * In landscape the status panel starts at 60 % of the width and ends 5 px above the bottom;
     * the crono panel is the smaller of height - 6 and left - 12, centred vertically. With a root
     * of 800 x 480: left 480, crono width min(474, 468) = 468.
     */
    @Test
    public void frmmainTakesItsLandscapeVariant() {
        RuntimeEnvironment.setQualifiers("+land");
        AppStartTest.startApp();
        ViewGroup root = (ViewGroup) main_2.mostCurrent._activity.getObject();
        View pnlcrono = root.getChildAt(0);
        // The status panel is the scroll view's grandparent, two levels up.
        View pnlstatusleiste = (View) ((View) main_2.mostCurrent._scrview.getObject().getParent()).getParent();
        assertEquals((int) (root.getWidth() * 0.6), pnlstatusleiste.getLeft());
        assertEquals(root.getHeight() - 5, pnlstatusleiste.getBottom());
        assertEquals(Math.min(root.getHeight() - 6, pnlstatusleiste.getLeft() - 12), pnlcrono.getWidth());
        assertEquals(root.getHeight() / 2 - pnlcrono.getHeight() / 2, pnlcrono.getTop());
    }

    @Test
    public void frmsincronizeButtonColumnsAndSoundPanel() throws Exception {
        for (String orientation : new String[]{"+port", "+land"}) {
            Host h = load("frmsincronize", orientation);
            int plus100 = h._btnplus100.getLeft();
            // The middle button is centred and its neighbours sit 5 px to each side: width 320 and
            // buttons 100 wide give lefts 5, 110 and 215, and pnlclock spans 5 to 315.
            assertEquals((int) (h.root.getObject().getWidth() / 2.0 - h._btnplus100.getWidth() / 2), plus100);
            assertEquals(plus100 - 5 - h._btnplus1000.getWidth(), h._btnplus1000.getLeft());
            assertEquals(plus100 + h._btnplus100.getWidth() + 5, h._btnplus10.getLeft());
            assertEquals(h._btnplus1000.getLeft(), h._pnlclock.getLeft());
            assertEquals(h._btnplus10.getLeft() + h._btnplus10.getWidth(), h._pnlclock.getLeft() + h._pnlclock.getWidth());
            if (orientation.equals("+port")) {
                // the 320x480 variant: below OK, right-aligned with it
                assertEquals(h._btnok.getTop() + h._btnok.getHeight() + 20, h._pnlsound.getTop());
                assertEquals(h._btnok.getLeft() + h._btnok.getWidth(), h._pnlsound.getLeft() + h._pnlsound.getWidth());
            } else {
                assertEquals(h._pnlclock.getTop(), h._pnlsound.getTop());
                assertEquals(h._pnlclock.getLeft() + h._pnlclock.getWidth() + 10, h._pnlsound.getLeft());
            }
        }
    }

    /**
     * The bar is 56 high in portrait and 48 in landscape, and it ends at the root's bottom. Its
     * two buttons take halves with 5 px margins: a bar of 320 gives back a width of 150 and delete
     * a left of 165 and a right edge of 315, with 1 px allowed for rounding.
     */
    @Test
    public void frmshowsavedlapsButtonBarHalves() throws Exception {
        for (String orientation : new String[]{"+port", "+land"}) {
            Host h = load("frmshowsavedlaps", orientation);
            int bar = h._pnlbuttons.getWidth();
            assertEquals(orientation.equals("+port") ? 56 : 48, h._pnlbuttons.getHeight());
            assertEquals(h.root.getObject().getHeight(), h._pnlbuttons.getTop() + h._pnlbuttons.getHeight());
            assertEquals((int) (bar / 2.0 - 10), h._btnback.getWidth());
            assertEquals((int) (bar / 2.0 + 5), h._btndeletall.getLeft());
            assertEquals(bar - 5.0, h._btndeletall.getLeft() + h._btndeletall.getWidth(), 1);
            assertEquals(orientation.equals("+port") ? 12 : 18, h._btnback.getTextSize(), 0.01);
        }
    }

    @Test
    public void frmprivacypolicyCheckBoxAtTheBottom() throws Exception {
        Host h = load("frmprivacypolicy", "+port");
        // The check box sits inside the panel in its bottom-right corner, and the web view's
        // height ends where the check box begins.
        assertSame(h._pnlprivacypolicy.getObject(), h._cbxprivacypolicy.getObject().getParent());
        assertEquals(h._pnlprivacypolicy.getHeight(), h._cbxprivacypolicy.getTop() + h._cbxprivacypolicy.getHeight());
        assertEquals(h._pnlprivacypolicy.getWidth(), h._cbxprivacypolicy.getLeft() + h._cbxprivacypolicy.getWidth());
        assertEquals(h._cbxprivacypolicy.getTop(), h._wbvprivacypolicy.getHeight());
    }

    /** The colour of the icon drawn on a toolbar button. */
    static int iconColor(View button) {
        // Scans column by column and returns the first fully opaque pixel; it returns 0 when none
        // is opaque, and throws ClassCastException when the background is not a BitmapDrawable.
        Bitmap b = ((BitmapDrawable) button.getBackground()).getBitmap();
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) >>> 24 == 255)
                    return b.getPixel(x, y);
        return 0;
    }

    @Test
    public void toolbarOfFrmhelpRaisesItsEventsOnTheLoadingModule() throws Exception {
        Host.events.clear();
        clstoolbar bar = load("frmhelp", "+port")._toolbar1;
        ViewGroup buttons = bar._toolbarpanel.getObject();
        assertEquals(-12627531, ((ColorDrawable) buttons.getBackground()).getColor());
        assertEquals("\ue5c4", bar._indicatorlabel.getText());
        bar._settitel("Help");
        bar._setsubtitel("1.0");
        // The title and the subtitle together are centred vertically in the panel, within 1 px.
        assertEquals(bar._toolbarpanel.getHeight(), 2 * bar._lbltitel.getTop() + bar._lbltitel.getHeight() + bar._subtitellabel.getHeight(), 1);
        bar._addbutton("A", "first", true);
        bar._addbutton("B", "second", true);
        int h = bar._baseview.getHeight();
        View second = buttons.getChildAt(1);
        // Buttons fill slots from the right, each as wide as the base view is high: width 360 and
        // h 56 put the second button at 248, and the title label ends there.
        assertEquals(bar._baseview.getWidth() - 2 * h, ((BALayout.LayoutParams) second.getLayoutParams()).left);
        assertEquals(bar._baseview.getWidth() - 2 * h - bar._lbltitel.getLeft(), bar._lbltitel.getWidth());
        // -1 is opaque white, so icons are drawn white until _updatebuttonbackground redraws one
        // in another colour.
        assertEquals(-1, iconColor(second));
        second.performClick();
        bar._indicatorlabel.getObject().performClick();
        assertEquals(Arrays.asList("second", "navigation"), Host.events);
        bar._updatebuttonbackground("second", 0xffff0000);
        assertEquals(0xffff0000, iconColor(second));
        bar._setindicator(bar._getindicator_menu());
        assertEquals("\uf0c9", bar._indicatorlabel.getText());
        bar._setindicator(bar._getindicator_none());
        assertEquals("", bar._indicatorlabel.getText());
        // With no indicator the title moves to 10 px from the left.
        assertEquals(10, bar._lbltitel.getLeft());
        // Clearing removes the buttons, so the next one added takes the rightmost slot again and
        // is the only child.
        bar._clear();
        bar._addbutton("C", "third", true);
        assertEquals(1, buttons.getChildCount());
        assertEquals(bar._baseview.getWidth() - h, ((BALayout.LayoutParams) buttons.getChildAt(0).getLayoutParams()).left);
    }
}
