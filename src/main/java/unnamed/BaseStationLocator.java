package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Locates through Android's network location provider (cell towers and Wi-Fi) and looks each fix's
 * address up with android.location.Geocoder. All state is static, so there is one session per
 * process; start replaces an earlier one.
 */
public class BaseStationLocator {
    private static final String TAG = "zw";
    private static LocationManager locationManager;
    private static LocationListener locationListener;
    private static BaseStationListener listener;
    /**
     * Made by start; each fix of the session is geocoded with it.
     */
    static Geocoder geocoder;

    public static boolean isEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Asks for network fixes at most every minTime ms or minDistance m, delivered on the main
     * looper, so it may be called from any thread. A refused request and a provider that is turned
     * off report onBaseStationFailure.
     */
    @SuppressLint("MissingPermission")
    public static void start(Context context, long minTime, float minDistance, BaseStationListener listener) {
        stop();
        BaseStationLocator.listener = listener;
        geocoder = new Geocoder(context, Locale.getDefault());
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new NetworkLocationListener();
        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance,
                    locationListener, Looper.getMainLooper());
        } catch (RuntimeException e) {
            Log.e(TAG, "start: ", e);
            listener.onBaseStationFailure();
        }
    }

    public static void stop() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationManager = null;
        locationListener = null;
    }

    /**
     * The address lookup blocks, so it runs on the TaskExecutor; the fix is handed on with the
     * first address found, or with none.
     */
    private static class NetworkLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(final Location location) {
            final BaseStationListener target = listener;
            final Geocoder coder = geocoder;
            TaskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    LocationInfo locationInfo = new LocationInfo(location);
                    try {
                        List<Address> addresses = coder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            locationInfo.setAddress(addresses.get(0));
                        }
                    } catch (IOException | IllegalArgumentException e) {
                        Log.e(TAG, "onLocationChanged: ", e);
                    }
                    target.onBaseStationLocation(locationInfo);
                }
            });
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onBaseStationStatus(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onBaseStationFailure();
        }
    }

    public interface BaseStationListener {

        void onBaseStationLocation(LocationInfo locationInfo);

        void onBaseStationStatus(String provider, int status, Bundle extras);

        void onBaseStationFailure();
    }
}
