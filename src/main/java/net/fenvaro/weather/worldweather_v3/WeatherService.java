package net.fenvaro.weather.worldweather_v3;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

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
import weather.forecast.barometer.temperature.pro.R;

/**
 * Keeps the stored forecasts fresh: on request and, once started, every
 * WeatherSettings.updateInterval. After each refresh it broadcasts V3_UPDATE_WHEN_OPEN. While the
 * notification setting is on it shows the current city's weather in an ongoing notification,
 * updated after each refresh and on V3_NOTIFY_CHANGE or V3_OPEN_NOTIFY_ACTION, and removed on
 * V3_CLOSE_NOTIFY_ACTION.
 */
public class WeatherService extends Service {

    private static final String CHANNEL_ID = "weather";
    private static final int NOTIFICATION_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshAll();
        }
    };

    /**
     * Fetches only with a network, and only on Wi-Fi while auto_only_wifi is on.
     */
    private final Runnable timedUpdate = new Runnable() {
        @Override
        public void run() {
            if (WeatherUtils.isNetworkAvailable(WeatherService.this)
                    && (!WeatherSettings.getInstance(WeatherService.this).isAutoOnlyWifi()
                    || WeatherUtils.isWifiEnabled(WeatherService.this))) {
                TaskExecutor.getExecutor().execute(refreshTask);
            }
            handler.postDelayed(this, WeatherSettings.updateInterval);
        }
    };

    private final BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("V3_CLOSE_NOTIFY_ACTION".equals(intent.getAction())) {
                NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
            } else {
                updateNotification();
            }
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
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("V3_NOTIFY_CHANGE");
        filter.addAction("V3_OPEN_NOTIFY_ACTION");
        filter.addAction("V3_CLOSE_NOTIFY_ACTION");
        ContextCompat.registerReceiver(this, notifyReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timedUpdate);
        unregisterReceiver(notifyReceiver);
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
        updateNotification();
        sendBroadcast(new Intent("V3_UPDATE_WHEN_OPEN"));
    }

    /**
     * Shows the current city's weather icon, temperature in the chosen unit and description;
     * removes the notification while the setting is off or the city has no weather for today.
     */
    private void updateNotification() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        WeatherSettings settings = WeatherSettings.getInstance(this);
        CityEntity city = getCurrentCity();
        if (!settings.isNotificationTime() || city == null || city.getDayWeather() == null) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        DayWeather weather = city.getDayWeather();
        String offset = settings.getUtcOffset(city.getCityLatitude(), city.getCityLongitude());
        boolean isDay = TextUtils.isEmpty(offset)
                ? WeatherUtils.isWithinTimeRange(weather.getSunrise(), weather.getSunset())
                : WeatherUtils.isWithinTimeRangeWithOffset(weather.getSunrise(), weather.getSunset(), offset);
        String temperature = settings.isTempUnitCelsius() ? weather.getTempC() + "°C" : weather.getTempF() + "°F";
        String description = TextUtils.isEmpty(weather.getLocalLanguageWeatherDesc()) ? weather.getWeatherDesc() : weather.getLocalLanguageWeatherDesc();

        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.weather_notification_channel)).build());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(WeatherUtils.getNotificationIcon(weather.getWeatherCode(),
                        weather.getSunrise(), weather.getSunset(), isDay))
                .setContentTitle(temperature + " " + city.getCityName())
                .setContentText(description)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * The city saved as current (WeatherSettings.saveCityId), else the first; from the shown list,
     * or from the store when no list is loaded.
     */
    private CityEntity getCurrentCity() {
        List<CityEntity> cities = WeatherUtils.cities;
        boolean stored = cities == null;
        if (stored) {
            cities = CityDao.getInstance(this).getAllCities();
        }
        if (cities.isEmpty()) {
            return null;
        }
        int cityId = WeatherSettings.getInstance(this).getCityId();
        CityEntity current = cities.get(0);
        for (CityEntity city : cities) {
            if (city.getId() == cityId) {
                current = city;
            }
        }
        if (stored) {
            current.setDayWeather(WeatherRepository.getInstance(this).getDayWeatherByCity(current.getId()));
        }
        return current;
    }
}
