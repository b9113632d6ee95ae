// Stand-in for B4A's GNSS library: GPS fixes and satellite status from Android's LocationManager.
package anywheresoftware.b4a.gnss;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class GNSS {
    private String eventName;
    private LocationManager manager;
    private LocationListener locationListener;
    private GnssStatus.Callback statusCallback;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase();
        manager = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Starts GPS location updates and satellite status reports; both are delivered on the main
     *  thread and raise LocationChanged and GnssStatus on the given BA. */
    public void Start(final BA ba, long minimumTime, float minimumDistance) {
        Stop();
        final String locationEvent = eventName + "_locationchanged";
        final String statusEvent = eventName + "_gnssstatus";
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                LocationWrapper w = new LocationWrapper();
                w.setObject(location);
                ba.raiseEvent(GNSS.this, locationEvent, w);
            }
        };
        statusCallback = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                GnssStatusWrapper w = new GnssStatusWrapper();
                w.setObject(status);
                ba.raiseEvent(GNSS.this, statusEvent, w);
            }
        };
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance,
                locationListener, Looper.getMainLooper());
        manager.registerGnssStatusCallback(statusCallback, BA.handler());
    }

    public void Stop() {
        if (locationListener != null)
            manager.removeUpdates(locationListener);
        if (statusCallback != null)
            manager.unregisterGnssStatusCallback(statusCallback);
        locationListener = null;
        statusCallback = null;
    }
}
