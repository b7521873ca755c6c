/*
 * Runs a location attempt that races a base-station locator against a Play services fix with
 * reverse geocoding, and reports each stage to a LocateListener on the main thread. startLocate
 * resets the per-attempt flags. It then either answers from a recent-fix timestamp in shared
 * preferences or runs locate on a pooled thread. locate checks permission and network, starts both
 * sources and a 10.5 s timeout. The source callbacks and the timer write into the shared
 * resultRunnable and post it; its run method calls the listener and, on timeout, failure or
 * success, tears the sources down.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LocationFetcher implements BaseStationLocator.BaseStationListener, LocationHelper.ServiceCallback {

    /**
     * The codes 1 to 8 select the branch in LocateStateRunnable.run. They are final fields with
     * constant initialisers, so they are constant expressions and can serve as switch labels.
     */
    public final int codeNoNetwork = 1;
    public final int codeNoPermission = 2;
    public final int codeStart = 3;
    public final int codeStatus = 4;
    public final int codeServiceUnavailable = 5;
    public final int codeTimeout = 6;
    public final int codeFailed = 7;
    public final int codeSuccess = 8;

    private Context context;
    private LocateListener listener;
    /**
     * Public and static, and also filled lazily by getInstance.
     */
    public static LocationFetcher instance;
    /**
     * Set once an attempt has started and cleared by a delivered fix or by stopLocate. While it is
     * set, another locate only reports status 16.
     */
    private boolean locating = false;

    private Executor executor;
    private Handler handler;
    /**
     * One runnable is reused for most reports. A setCode made before an earlier post has run
     * changes what that post delivers.
     */
    private LocateStateRunnable resultRunnable = new LocateStateRunnable();
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    /**
     * Failure is reported only when both sources have failed. Each failure callback sets its own
     * flag and checks the other flag under a lock on the class, so only the second failure posts
     * codeFailed.
     */
    private boolean googleFailed;
    private boolean baseStationFailed;

    private SharedPreferences prefs;
    /**
     * Set once either source delivers a fix with an address. Together with the received flags it
     * makes the other source's later fix be ignored.
     */
    private boolean hasLocation;
    private boolean baseStationReceived;
    private boolean googleReceived;

    private CountDownTimer timeoutTimer;
    /**
     * 10,500 ms in all, with 1 s ticks; onTick does nothing, so only onFinish matters.
     */
    private final long timeoutMillis = 10500;
    private static final String TAG = "zy";


    public LocationFetcher() {
        // The timer is built once per fetcher and restarted by each locate.
        timeoutTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                resultRunnable.setCode(codeTimeout);
                getHandler().post(resultRunnable);
            }
        };
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized LocationFetcher getInstance() {
        if (instance == null) {
            instance = new LocationFetcher();
        }
        return instance;
    }

    /**
     * Runs on an executor thread. Every outcome reaches the listener through posts to the
     * main-thread handler.
     */
    private void locate() {
        if (context == null) {
            return;
        }
        // Example: without permission only codeNoPermission is set, no source starts, and the post
        // after the branches delivers it.
        boolean hasPermission = LocationPermissionChecker.getInstance().hasLocationPermission(context);
        if (!hasPermission) {
            resultRunnable.setCode(codeNoPermission);

        } else {
            boolean baseStationReady = BaseStationLocator.isEnabled(context);
            if (!baseStationReady) {
                resultRunnable.setCode(codeNoNetwork);
            } else {
                // A second attempt while one is running reports status 16 and returns early, so
                // the trailing post is skipped.
                if (locating) {
                    resultRunnable.setStatus(16);
                    resultRunnable.setCode(codeStatus);
                    getHandler().post(resultRunnable);
                    return;
                }
                CellTowerReader reader = CellTowerReader.getInstance();
                int cellId = reader.getCellId(context);
                int lac = reader.getLac(context);
                CellLocationInfo baseStation = new CellLocationInfo(cellId, lac);
                Runnable runnable;
                // With a valid cell (nonzero lac), the Play services path is started through the
                // main-thread handler. Otherwise the listener gets codeServiceUnavailable with the
                // cell data, and the base-station locator still starts below.
                if (baseStation.isValid()) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            LocationHelper.start(context, LocationFetcher.this);
                        }
                    };
                } else {
                    // A runnable of its own, so that setting codeStart below does not overwrite
                    // the report before it runs.
                    LocateStateRunnable unavailable = new LocateStateRunnable();
                    unavailable.setCode(codeServiceUnavailable);
                    unavailable.setBaseStation(baseStation);
                    runnable = unavailable;
                }
                getHandler().post(runnable);
                // The arguments 1000 * 60 * 30 = 1,800,000 and 5000 are passed as they stand; this
                // fetcher receives the callbacks.
                BaseStationLocator.start(context, 1000 * 60 * 30, 5000, this);
                if (timeoutTimer != null) {
                    timeoutTimer.start();
                }
                locating = true;
                // Set after the posts above, so the post after the branches delivers codeStart. It
                // shares that post with the permission and network outcomes.
                resultRunnable.setCode(codeStart);
            }

        }
        getHandler().post(resultRunnable);
    }

    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    @Override
    public void onBaseStationFailure() {
        // Locks on the same class object as onFailure, so the two flags are set and read together.
        synchronized (LocationFetcher.class) {
            baseStationFailed = true;
            if (!googleFailed) {
                return;
            }
            Log.d(TAG, "onLocationFaild: Base Station");
            resultRunnable.setCode(codeFailed);
            getHandler().post(resultRunnable);
        }
    }

    /**
     * Resets every per-attempt flag before anything else, so a new attempt never sees the previous
     * attempt's received or failed state.
     */
    public void startLocate(Context context, LocateListener listener, boolean hasCache) {
        googleFailed = false;
        baseStationFailed = false;
        hasLocation = false;
        baseStationReceived = false;
        googleReceived = false;
        this.context = context;
        this.listener = listener;
        if (hasCache) {
            if (prefs == null) {
                prefs = this.context.getSharedPreferences("SP_LOCATION_SETTING", Context.MODE_PRIVATE);
            }
            // A missing timestamp reads as 0, so a first run never counts as cached. Example: a
            // fix 90 minutes old gives 5,400,000 < 7,200,000, so status 17 is posted and no locate
            // runs.
            long lastLocationTime = prefs.getLong("LastLocationTime", 0);
            // A location younger than two hours is reused instead of locating again.
            if (System.currentTimeMillis() - lastLocationTime < 2 * DateUtils.HOUR_IN_MILLIS) {
                resultRunnable.setStatus(17);
                resultRunnable.setCode(codeStatus);
                getHandler().post(resultRunnable);
                return;
            }
        }
        // locate runs off the caller's thread on the pooled executor.
        getExecutor().execute(startRunnable);
    }

    @Override
    public void onBaseStationStatus(String provider, int status, Bundle extras) {

    }

    @Override
    public void onBaseStationLocation(LocationInfo locationInfo) {
        // A callback without a Location is ignored and does not count as received.
        if(locationInfo.getLocation()==null){
            return;
        }
        // If the Play services fix already arrived with an address, this result is dropped. If
        // that fix had no address, this one is still reported.
        if (googleReceived && hasLocation) {
            return;
        }
        baseStationReceived = true;
        if (locationInfo.getAddress() != null) {
            hasLocation = true;
        }
        locating = false;
        resultRunnable.setCode(codeSuccess);
        // A fromGoogle value of false makes run stop only the base-station locator after success.
        resultRunnable.setResult(locationInfo, false);
        getHandler().post(resultRunnable);
        Log.d(TAG, "Base Station Location: finish");
    }

    @Override
    public void onFailure() {
        // Mirrors onBaseStationFailure under the same class lock.
        synchronized (LocationFetcher.class) {
            googleFailed = true;
            if (!baseStationFailed) {
                return;
            }
            Log.d(TAG, "onLocationFaild: Google");
            resultRunnable.setCode(codeFailed);
            getHandler().post(resultRunnable);
        }
    }

    @Override
    public void onLocation(LocationInfo locationInfo) {
        if(locationInfo.getLocation()==null){
            return;
        }
        // Mirrors the base-station check: ignored once a base-station fix with an address has
        // arrived.
        if (baseStationReceived && hasLocation) {
            return;
        }
        googleReceived = true;
        if (locationInfo.getAddress() != null) {
            hasLocation = true;
        }
        locating = false;
        resultRunnable.setCode(codeSuccess);
        resultRunnable.setResult(locationInfo, true);
        getHandler().post(resultRunnable);
        Log.d(TAG, "Google Location: finish");
    }

    /**
     * Creates a cached thread pool on first use.
     */
    public Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * Bound to the main looper and recreated on the next call after stopLocate clears it.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }


    /**
     * Stops both sources, cancels the timer and removes pending posts of the shared runnable.
     * Clearing listener makes any report already posted return early.
     */
    public void stopLocate() {
        locating = false;
        BaseStationLocator.stop();
        LocationHelper.stop(context);
        cancelTimeout();
        getHandler().removeCallbacks(resultRunnable);
        listener = null;
        handler = null;
    }

    /**
     * Carries the latest report to the listener. Its fields keep their values between posts, so a
     * status or result set earlier stays until it is overwritten.
     */
    class LocateStateRunnable implements Runnable {
        private int code;
        private CellLocationInfo baseStation;
        private LocationInfo result;
        private boolean fromGoogle;
        private int status;

        public void setCode(int code) {
            this.code = code;
        }

        public void setBaseStation(CellLocationInfo baseStation) {
            this.baseStation = baseStation;
        }

        public void setResult(LocationInfo result, boolean fromGoogle) {
            this.result = result;
            this.fromGoogle = fromGoogle;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public void run() {
            // After stopLocate the listener is null, so late posts do nothing.
            if (listener == null) {
                return;
            }
            switch (code) {
                case codeNoNetwork:
                    Log.d(TAG, "onNoNetwordLocationResult: ");
                    listener.onNoNetwork();
                    break;
                case codeNoPermission:
                    Log.d(TAG, "onNoPermissionGrantedResult: ");
                    listener.onNoPermission();
                    break;
                case codeStart:
                    Log.d(TAG, "onLocationStart: ");
                    listener.onLocationStart();
                    break;
                case codeStatus:
                    Log.d(TAG, "onLocationStatus: ");
                    listener.onStatus(status);
                    break;
                case codeServiceUnavailable:
                    Log.d(TAG, "onGoogleServiceUnavailabile: ");
                    listener.onServiceUnavailable(baseStation);
                    break;
                case codeTimeout:
                    Log.d(TAG, "onLocationTimeOut: ");
                    listener.onTimeout();
                    // stopLocate inside run also clears the listener, which ends the attempt.
                    stopLocate();
                    break;
                case codeFailed:
                    listener.onLocationFailed();
                    stopLocate();
                    break;
                case codeSuccess:
                    // Saving the time of success is what the two-hour cache check in startLocate
                    // reads.
                    if (prefs == null) {
                        prefs = context.getSharedPreferences("SP_LOCATION_SETTING", Context.MODE_PRIVATE);
                    }
                    prefs.edit().putLong("LastLocationTime", System.currentTimeMillis()).commit();
                    listener.onLocationFound(result);
                    if (fromGoogle) {
                        LocationHelper.stop(context);
                    } else {
                        BaseStationLocator.stop();
                    }
                    cancelTimeout();
                    // Drops any further pending posts of this same runnable, such as a timeout
                    // report queued meanwhile.
                    getHandler().removeCallbacks(resultRunnable);
                    break;
            }
        }
    }

    /**
     * Every method is called on the main thread, from LocateStateRunnable.run.
     */
    public interface LocateListener {

        void onNoPermission();

        void onNoNetwork();

        void onLocationStart();

        void onStatus(int status);

        void onServiceUnavailable(CellLocationInfo baseStation);

        void onTimeout();

        void onLocationFailed();

        void onLocationFound(LocationInfo result);
    }
}
