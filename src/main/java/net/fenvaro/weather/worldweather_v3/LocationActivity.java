package net.fenvaro.weather.worldweather_v3;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.CellLocationInfo;
import unnamed.CityEntity;
import unnamed.LocationCallback;
import unnamed.LocationFetcher;
import unnamed.LocationInfo;
import unnamed.LocationWeatherUpdater;
import unnamed.TaskExecutor;
import unnamed.WeatherUtils;

import weather.forecast.barometer.temperature.pro.R;

/**
 * Finds the device's place with LocationFetcher and stores it as the located city with
 * LocationWeatherUpdater, then returns RESULT_OK with WeatherUtils.cities loaded again. While the
 * city manager is open, the main screen is kept here as the LocationCallback and hears
 * onDataChanged when the located city changed.
 */
public class LocationActivity extends BaseActivity implements LocationFetcher.LocateListener {

    private static final int REQUEST_PERMISSION = 103;
    private static LocationCallback locationCallback;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView statusView;

    /**
     * The main screen opens the city manager.
     */
    public static void onCityManagerOpen(LocationCallback callback) {
        locationCallback = callback;
    }

    /**
     * The city manager has returned to the main screen.
     */
    public static void onCityManagerResult() {
        locationCallback = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        statusView = findViewById(R.id.tv_locate_status);
        locate();
    }

    @Override
    protected void onDestroy() {
        LocationFetcher.getInstance().stopLocate();
        super.onDestroy();
    }

    private void locate() {
        LocationFetcher.getInstance().startLocate(getApplicationContext(), this, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        locate();
    }

    @Override
    public void onNoPermission() {
        statusView.setText(R.string.locate_no_permission);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION);
    }

    @Override
    public void onNoNetwork() {
        statusView.setText(R.string.locate_no_network);
    }

    @Override
    public void onLocationStart() {
        statusView.setText(R.string.locate_locating);
    }

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onServiceUnavailable(CellLocationInfo baseStation) {
    }

    @Override
    public void onTimeout() {
        statusView.setText(R.string.locate_timeout);
    }

    @Override
    public void onLocationFailed() {
        statusView.setText(R.string.locate_failed);
    }

    /**
     * A fix without an address cannot name the city; the other source may still bring one.
     */
    @Override
    public void onLocationFound(LocationInfo result) {
        if (result.getAddress() == null) {
            statusView.setText(R.string.no_address_found);
            return;
        }
        LocationFetcher.getInstance().stopLocate();
        final int locatedBefore = getLocatedCityId();
        final LocationWeatherUpdater updater = new LocationWeatherUpdater(result);
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                updater.run();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLocatedCitySaved(locatedBefore);
                    }
                });
            }
        });
    }

    private void onLocatedCitySaved(int locatedBefore) {
        WeatherUtils.cities = CityManagerActivity.loadCities(getApplicationContext());
        if (getLocatedCityId() == locatedBefore) {
            statusView.setText(R.string.locate_failed);
            return;
        }
        if (locationCallback != null) {
            locationCallback.onDataChanged();
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The id of the located city in WeatherUtils.cities, 0 when there is none.
     */
    private static int getLocatedCityId() {
        List<CityEntity> cities = WeatherUtils.cities;
        return cities != null && !cities.isEmpty() && cities.get(0).isLocated() ? cities.get(0).getId() : 0;
    }
}
