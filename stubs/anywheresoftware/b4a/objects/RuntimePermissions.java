// Stand-in for B4A's RuntimePermissions: asks for a dangerous permission and raises
// Activity_PermissionResult(Permission, Result) on the activity's BA.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    public void CheckAndRequest(final BA ba, final String permission) {
        if (ba.activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            BA.handler().post(new Runnable() {
                public void run() {
                    ba.raiseEvent(null, "activity_permissionresult", permission, true);
                }
            });
        } else {
            ba.activity.requestPermissions(new String[]{permission}, 1);
        }
    }
}
