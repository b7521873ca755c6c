/*
 * Gets high-accuracy fixes from the Play services fused client and turns each fix into a
 * LocationInfo with an address by starting FetchAddressService. start first checks the device
 * location settings and requests updates only if they pass. Each update stores lastLocation and
 * starts the service; the service's reply comes back to LocationResultHandler. That handler pairs
 * lastLocation with the returned Address and calls the ServiceCallback. Failed settings, failed
 * geocoding, or a background start on Android O and later call onFailure.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Iterator;
import java.util.List;

/**
 * All state is static, so there is one location session per process. Calling start again stops
 * any earlier session and replaces its clients, callbacks and handler.
 */
public class LocationHelper {
    private static FusedLocationProviderClient fusedClient;
    private static SettingsClient settingsClient;
    private static LocationRequest locationRequest;
    private static LocationSettingsRequest settingsRequest;
    private static LocationCallback locationCallback;
    private static LocationResultHandler resultHandler;
    private static Intent serviceIntent;
    /**
     * The latest fix, read when the geocoding reply arrives; a newer fix stored before the reply
     * is the one paired with the address. stop does not clear it.
     */
    private static Location lastLocation;
    /**
     * Set only by the two-argument start and kept across stop.
     */
    private static ServiceCallback listener;
    private static final String TAG = "zv";

    public static void start(final Context context) {
        if (context == null) {
            return;
        }
        // Stops any earlier session first, so its updates and address service end before the
        // clients are replaced.
        stop(context);
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
        settingsClient = LocationServices.getSettingsClient(context);
        // new Handler() binds to the calling thread's looper, so results arrive on that thread;
        // LocationFetcher calls start from a main-thread post.
        resultHandler = new LocationResultHandler(new Handler());
        createLocationCallback(context);
        createLocationRequest();
        buildSettingsRequest();
        // The settings check is asynchronous; updates are requested only in its success listener.
        settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResult) {
                        Log.i(TAG, "All location settings are satisfied.");
                        // stop may have cleared the client between start and this callback; the
                        // check then skips the request.
                        if (LocationHelper.fusedClient != null) {
                            LocationHelper.fusedClient
                                    .requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                        }
                        // A fix from an earlier session lets an address lookup begin before the
                        // first new update arrives.
                        if (lastLocation != null) {
                            startAddressService(context);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Unsatisfied location settings count as a failure of this source.
                        listener.onFailure();
                    }
                });
    }

    public static void start(Context context, ServiceCallback listener) {
        LocationHelper.listener = listener;
        start(context);
    }

    /**
     * The clients and requests are cleared only when both the client and the callback exist. The
     * address service is stopped in every case, and lastLocation, resultHandler and listener keep
     * their values.
     */
    public static void stop(Context context) {
        if (fusedClient != null && locationCallback != null) {
            fusedClient.removeLocationUpdates(locationCallback);
            fusedClient = null;
            settingsClient = null;
            locationCallback = null;
            locationRequest = null;
            settingsRequest = null;
        }
        stopAddressService(context);
    }

    /**
     * Finds this package's process among the running processes. Any importance other than
     * IMPORTANCE_FOREGROUND counts as background, and a process that is not found gives false.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackGround = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        Iterator<RunningAppProcessInfo> appProcs = processes.iterator();
        RunningAppProcessInfo process;
        String processName;
        while (appProcs.hasNext()) {
            process = appProcs.next();
            processName = process.processName;
            if (processName.equals(context.getPackageName())) {
                if (process.importance
                        != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isInBackGround = true;
                    Log.i("ProcessState", "处于后台" + process.processName);

                } else {
                    isInBackGround = false;
                    Log.i("ProcessState", "处于前台" + process.processName);
                }
                break;
            }
        }
        return isInBackGround;
    }

    private static void createLocationCallback(final Context context) {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // getLastLocation gives the most recent fix in the delivered batch.
                lastLocation = locationResult.getLastLocation();
                startAddressService(context);
            }
        };
    }

    /**
     * A new intent is built for each fix and kept so that stop can stop the service.
     */
    private static void startAddressService(Context context) {
        serviceIntent = new Intent(context, FetchAddressService.class);
        serviceIntent.putExtra("com.fenvaro.tools.location.RECEIVER", resultHandler);
        serviceIntent.putExtra("com.fenvaro.tools.location.LOCATION_DATA_EXTRA", lastLocation);
        // From Android O on, a background app may not start a service, so in that case onFailure
        // is reported instead of starting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isAppInBackground(context)) {
            Log.d(TAG, "startIntentService: isBackground");
            listener.onFailure();
            if(serviceIntent != null)
                context.stopService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    private static void createLocationRequest() {
        // Only the priority is set on the request.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private static void stopAddressService(Context context) {
        if (serviceIntent != null && context != null) {
            context.stopService(serviceIntent);
            serviceIntent = null;
        }
    }

    /**
     * The settings check covers exactly this request, so this must run after
     * createLocationRequest.
     */
    private static void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    public interface ServiceCallback {
        void onLocation(LocationInfo locationInfo);

        void onFailure();
    }

    /**
     * Parcelled into the service intent. Code 1 means a geocoding error and code 0 an address,
     * matching FetchAddressService; any other code is ignored.
     */
    static class LocationResultHandler extends ResultReceiver {

        LocationResultHandler(Handler handler) {

            super(handler);

        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == 1) {
                String errorStr = resultData.getString("com.fenvaro.tools.location.RESULT_DATA_KEY");
                listener.onFailure();
            } else if (resultCode == 0) {
                // Combines the lastLocation held at receive time with the returned Address.
                LocationInfo locationInfo = new LocationInfo(lastLocation);
                locationInfo.setAddress(resultData.getParcelable("com.fenvaro.tools.location.ADDRESS"));
                listener.onLocation(locationInfo);
            }

        }

    }
}
