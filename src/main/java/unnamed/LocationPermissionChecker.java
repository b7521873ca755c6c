/*
 * Tells whether the app holds location permission, as a lazily created single instance that
 * LocationFetcher asks before it starts locating.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class LocationPermissionChecker {
    private static final String TAG = "zz";
    private static LocationPermissionChecker instance;

    public LocationPermissionChecker() {
    }

    public static LocationPermissionChecker getInstance() {
        if (instance == null) {
            instance = new LocationPermissionChecker();
        }
        return instance;
    }

    public boolean hasLocationPermission(Context context) {
        int fineLocation = PermissionUtil.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        int coarseLocation = PermissionUtil.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
        // Both fine and coarse location must be granted; if either is missing the result is false.
        return fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED;
    }

}
