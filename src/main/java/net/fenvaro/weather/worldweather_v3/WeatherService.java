package net.fenvaro.weather.worldweather_v3;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.CityDao;
import unnamed.CityEntity;
import unnamed.DayWeather;
import unnamed.GeocoderFactory;
import unnamed.Geocoder2;
import unnamed.HourWeatherDao;
import unnamed.IWeatherService;
import unnamed.LocationWeatherUpdater;
import unnamed.ResponseCache;
import unnamed.TaskExecutor;
import unnamed.WeatherRepository;
import unnamed.WeatherSettings;
import unnamed.WeatherUtils;

/**
 * Keeps the stored forecasts fresh: on request and, once started, every
 * WeatherSettings.updateInterval. After each refresh it broadcasts V3_UPDATE_WHEN_OPEN.
 */
public class WeatherService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshAll();
        }
    };

    private final Runnable timedUpdate = new Runnable() {
        @Override
        public void run() {
            TaskExecutor.getExecutor().execute(refreshTask);
            handler.postDelayed(this, WeatherSettings.updateInterval);
        }
    };

    private final IWeatherService.Stub binder = new IWeatherService.Stub() {
        @Override
        public void startUpdates() {
            handler.removeCallbacks(timedUpdate);
            handler.postDelayed(timedUpdate, WeatherSettings.updateInterval);
        }

        @Override
        public void stopUpdates() {
            handler.removeCallbacks(timedUpdate);
        }

        @Override
        public void refreshWeather() {
            TaskExecutor.getExecutor().execute(refreshTask);
        }

        @Override
        public void clearCache() {
            ResponseCache.getInstance(WeatherService.this).clear();
        }
    };

    /**
     * Starts the service; where the system refuses a start from the background, nothing happens.
     */
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, WeatherService.class));
        } catch (Exception ignore) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timedUpdate);
        super.onDestroy();
    }

    /**
     * Fetches every stored city again and replaces its days and hours. A city whose fetch gives
     * nothing keeps what it had.
     */
    private void refreshAll() {
        synchronized (WeatherService.class) {
            CityDao cityDao = CityDao.getInstance(this);
            WeatherRepository weatherRepository = WeatherRepository.getInstance(this);
            HourWeatherDao hourWeatherDao = HourWeatherDao.getInstance(this);
            Geocoder2 geocoder = GeocoderFactory.getGeocoder(this);
            for (CityEntity city : cityDao.getAllCities()) {
                List<DayWeather> days = geocoder.getForecast(city.getCityLatitude(), city.getCityLongitude());
                if (days == null || days.isEmpty()) {
                    continue;
                }
                weatherRepository.deleteDayWeatherByCity(city.getId());
                hourWeatherDao.deleteByCityId(city.getId());
                LocationWeatherUpdater.saveDays(city, days, weatherRepository, hourWeatherDao);
                cityDao.updateLastUpdate(city.getId(),
                        new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US).format(new Date()));
                List<CityEntity> shown = WeatherUtils.cities;
                if (shown != null) {
                    for (CityEntity entity : shown) {
                        if (entity.getId() == city.getId()) {
                            entity.setDayWeather(city.getDayWeather());
                        }
                    }
                }
            }
        }
        sendBroadcast(new Intent("V3_UPDATE_WHEN_OPEN"));
    }
}
