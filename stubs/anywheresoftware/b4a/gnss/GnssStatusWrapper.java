// Stand-in for B4A's GnssStatus type: the satellites of one Android GnssStatus report.
package anywheresoftware.b4a.gnss;

import android.location.GnssStatus;

import anywheresoftware.b4a.AbsObjectWrapper;

public class GnssStatusWrapper extends AbsObjectWrapper<GnssStatus> {
    public int SatelliteCount() {
        return getObject().getSatelliteCount();
    }

    /** Whether satellite number index (0 to SatelliteCount - 1) was used in the latest fix. */
    public boolean UsedInFix(int index) {
        return getObject().usedInFix(index);
    }
}
