// Stand-in for Google Play services' GoogleApiAvailability. Play services are not available on this
// host, so it always reports them missing and cannot make them available.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** 1 is ConnectionResult.SERVICE_MISSING. */
    public int isGooglePlayServicesAvailable(Context context) {
        return 1;
    }

    /** There is nothing to install from here, so no task is started. */
    public Object makeGooglePlayServicesAvailable(Activity activity) {
        return null;
    }
}
