// Stand-in for B4A's GNSS Location type: one position fix from Android's LocationManager.
package anywheresoftware.b4a.gnss;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    /** UTC time of the fix, in milliseconds since 1970. */
    public long getTime() {
        return getObject().getTime();
    }
}
