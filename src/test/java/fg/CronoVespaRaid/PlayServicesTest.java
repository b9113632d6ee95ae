/*
 * Two Robolectric tests start the app through AppStartTest.startApp and inspect the next activity
 * it started. With no com.google.android.gms package installed, a VIEW intent for that package's
 * market details page is expected. Once such a package is installed, nothing is started.
 */
package fg.CronoVespaRaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** main_2, first created, checks for Play services: missing, their store page is opened. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    @Test
    public void missingPlayServicesOpenTheStorePage() {
        Intent store = shadowOf(AppStartTest.startApp()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.google.android.gms", store.getDataString());
    }

    @Test
    public void installedPlayServicesOpenNothing() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // The package must be registered with the shadow package manager before startApp, because
        // the check runs as the app starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        assertNull(shadowOf(AppStartTest.startApp()).getNextStartedActivity());
    }
}
