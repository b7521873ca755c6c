package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import net.fenvaro.weather.worldweather_v3.WeatherService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import atreides.lib.appwidget.AppWidgetConfigDataBase;

import standin.weatherapi.WeatherApiServer;

/**
 * Robolectric gives every test a new application, but the app's singletons are static: this
 * drops them, so that each test opens its own database, settings and cache.
 */
final class TestSupport {

    static void resetSingletons() throws Exception {
        WeatherDatabaseHelper helper = (WeatherDatabaseHelper) staticField(WeatherDatabaseHelper.class).get(null);
        if (helper != null) {
            helper.close();
        }
        AppWidgetConfigDataBase widgets = (AppWidgetConfigDataBase) staticField(AppWidgetConfigDataBase.class).get(null);
        if (widgets != null) {
            widgets.close();
        }
        for (Class<?> type : new Class<?>[]{WeatherDatabaseHelper.class, CityDao.class,
                WeatherRepository.class, HourWeatherDao.class, ResponseCache.class, AppWidgetConfigDataBase.class}) {
            staticField(type).set(null, null);
        }
        WeatherSettings.prefs = null;
        WeatherSettings.instance = null;
        WeatherUtils.cities = null;
    }

    /**
     * Starts the weather API stand-in on a free port and points the app's manifest setting at it.
     */
    static WeatherApiServer startWeatherApi() throws Exception {
        WeatherApiServer server = WeatherApiServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("api.worldweatheronline.BASE_URL", server.getBaseUrl());
        return server;
    }

    /**
     * Runs the main looper until the app has sent a broadcast with the action, for at most 30 s.
     */
    static void awaitBroadcast(String action) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no broadcast " + action);
    }

    static CityEntity city(String name, String latitude, String longitude) {
        CityEntity city = new CityEntity();
        city.setCityName(name);
        city.setCityLatitude(latitude);
        city.setCityLongitude(longitude);
        return city;
    }

    /**
     * Runs the main looper, letting background work go on, until the condition holds (30 s at most).
     */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    private static Field staticField(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }

    private TestSupport() {
    }

    /**
     * Fetches every stored city from the weather API through the app's weather service.
     */
    static void refreshAllCities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherService service = Robolectric.setupService(WeatherService.class);
        // An earlier refresh's broadcast must not end the wait for this one.
        shadowOf(app).clearBroadcastIntents();
        IWeatherService.Stub.asInterface(service.onBind(new Intent(app, WeatherService.class))).refreshWeather();
        awaitBroadcast("V3_UPDATE_WHEN_OPEN");
    }

    /**
     * The "data" the stand-in sends for the place, asked as the app asks it.
     */
    static JSONObject standInData(WeatherApiServer server, String place) throws Exception {
        URL url = new URL(server.getBaseUrl() + "/premium/v1/weather.ashx?q=" + place
                + "&format=json&num_of_days=15&includeLocation=yes&showlocaltime=yes&mca=no&fx=yes&tp=1&key=k");
        try (InputStream in = url.openStream()) {
            return new JSONObject(WeatherUtils.readStream(in)).getJSONObject("data");
        }
    }

    /**
     * Waits until the tasks handed to the shared executor have run; the next task gets a new one.
     */
    static void awaitTasks() throws InterruptedException {
        ExecutorService executor = TaskExecutor.getExecutor();
        TaskExecutor.shutdownExecutor();
        executor.awaitTermination(30, TimeUnit.SECONDS);
    }

    /**
     * Stores London and Tokyo and fetches their forecasts from the weather API stand-in through the
     * service; returns their ids.
     */
    static int[] fetchTwoCities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int[] ids = {CityDao.getInstance(app).insertCity(city("London", "51.51", "-0.13")),
                CityDao.getInstance(app).insertCity(city("Tokyo", "35.68", "139.69"))};
        refreshAllCities();
        return ids;
    }
}
