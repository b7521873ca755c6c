/*
 * Robolectric tests of WeatherService, driven through the IWeatherService binder that bind()
 * returns. Each test starts from reset singletons and a fresh test weather API server, whose
 * request count the assertions read; tearDown stops it. The first test refreshes, waits for the
 * V3_UPDATE_WHEN_OPEN broadcast, then checks three things: the ongoing notification built from the
 * selected city's stored day, its redraw in Fahrenheit on V3_NOTIFY_CHANGE, and its removal on
 * V3_CLOSE_NOTIFY_ACTION. The second advances the main looper one update interval at a time. It
 * checks that a timed update reaches the server only when a network is active and, with the
 * Wi-Fi-only preference set, Wi-Fi is on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import net.fenvaro.weather.worldweather_v3.WeatherService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import standin.weatherapi.WeatherApiServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {

    private Application app;
    private WeatherApiServer server;

    @Before
    public void setUp() throws Exception {
        // Reset first, so that every getInstance call in this test builds on this test's
        // application and not on an instance left by an earlier test.
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.startWeatherApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRefreshNotifiesTheCurrentCitysWeatherUntilClosed() throws Exception {
        // Granted before the refresh so that the notification the refresh leads to can be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CityDao dao = CityDao.getInstance(app);
        dao.insertCity(TestSupport.city("London", "51.51", "-0.13"));
        // London is inserted first, so the notification must follow the saved city id and not just
        // the first stored row.
        int tokyo = dao.insertCity(TestSupport.city("Tokyo", "35.68", "139.69"));
        WeatherSettings settings = WeatherSettings.getInstance(app);
        settings.saveCityId(tokyo);
        // Set before the refresh; with it on, the test expects exactly one notification
        // afterwards.
        settings.setNotificationTime(true);

        bind().refreshWeather();
        // The refresh signals its end with this broadcast; reading the repository earlier could
        // find no stored day yet.
        TestSupport.awaitBroadcast("V3_UPDATE_WHEN_OPEN");
        DayWeather today = WeatherRepository.getInstance(app).getDayWeatherByCity(tokyo);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The title joins the stored temperature, the unit and the city name, so a stored tempC of
        // 18 gives "18°C Tokyo".
        assertEquals(today.getTempC() + "°C Tokyo", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(today.getWeatherDesc(), shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((shown.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Switching to Fahrenheit changes nothing until the broadcast below is handled; idling the
        // main looper runs its receiver, and the list is read again because the notification is
        // rebuilt.
        settings.setTempUnit(false);
        app.sendBroadcast(new Intent("V3_NOTIFY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        shown = shadowOf(manager).getAllNotifications();
        assertEquals(today.getTempF() + "°F Tokyo", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The close action must remove the notification, even though it was posted as ongoing.
        app.sendBroadcast(new Intent("V3_CLOSE_NOTIFY_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aTimedUpdateFetchesOnlyWithANetworkAndOnWifiWhenWifiOnlyIsOn() throws Exception {
        CityDao.getInstance(app).insertCity(TestSupport.city("Paris", "48.86", "2.35"));
        // commit writes synchronously, so the Wi-Fi-only flag is stored before the service starts
        // and reads it.
        app.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("auto_only_wifi", true).commit();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is kept here so it can be put back for the third interval.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        wifi.setWifiEnabled(false);
        bind().startUpdates();

        // Wi-Fi is off, so even with a network the first interval makes no request.
        runTimer();
        assertEquals(0, server.getRequestCount());

        wifi.setWifiEnabled(true);
        // Wi-Fi is on but no network is active, so the second interval still makes no request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        runTimer();
        assertEquals(0, server.getRequestCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Wi-Fi and a network are both present; the count is cumulative, so 1 means only this
        // interval fetched.
        runTimer();
        assertEquals(1, server.getRequestCount());
    }

    /** Lets one update interval pass and waits for what it started. */
    private void runTimer() throws InterruptedException {
        // Advancing the main looper's clock by one update interval lets the timer set up by
        // startUpdates fire once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WeatherSettings.updateInterval));
        // The executor is taken before the shutdown, so the wait below covers the one that
        // received the timer's work; the assertion fails the test if that work runs past 30
        // seconds.
        ExecutorService executor = TaskExecutor.getExecutor();
        TaskExecutor.shutdownExecutor();
        assertTrue(executor.awaitTermination(30, TimeUnit.SECONDS));
    }

    /**
     * Robolectric.setupService creates a new service instance on each call; the binder from onBind
     * is wrapped so that tests call it through the AIDL interface.
     */
    private IWeatherService bind() {
        WeatherService service = Robolectric.setupService(WeatherService.class);
        return IWeatherService.Stub.asInterface(service.onBind(new Intent(app, WeatherService.class)));
    }
}
