// Stand-in for Google Play services' GoogleApiAvailability: Play services count as available when
// the device has their package installed; making them available opens their store page.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GoogleApiAvailability {
    private static final String PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** 0 is ConnectionResult.SUCCESS, 1 ConnectionResult.SERVICE_MISSING. */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            // Presence alone counts; the real class also reports disabled or outdated services.
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /** Starts the system's view of the Play services page in the store; returns no task. */
    public Object makeGooglePlayServicesAvailable(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)));
        return null;
    }
}
