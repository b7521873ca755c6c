package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import net.fenvaro.weather.worldweather_v3.CityManagerActivity;
import net.fenvaro.weather.worldweather_v3.HourDetailActivity;
import net.fenvaro.weather.worldweather_v3.MainActivity;
import net.fenvaro.weather.worldweather_v3.SettingActivity;
import net.fenvaro.weather.worldweather_v3.widgetlib.WidgetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.weatherapi.WeatherApiServer;

@RunWith(RobolectricTestRunner.class)
public class ShortcutRouterTest {

    private Application app;
    private WeatherApiServer server;
    /**
     * London's id; Tokyo's id is fetched but not kept.
     */
    private int london;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.startWeatherApi();
        london = TestSupport.fetchTwoCities()[0];
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.awaitTasks();
        server.stop();
    }

    @Test
    public void eachTargetStartsTheScreensItNames() throws Exception {
        // Today's day record id is passed as dailyId and must reach the day screen unchanged.
        int today = WeatherRepository.getInstance(app).getDayWeatherByCity(london).getId();
        route(new Intent().putExtra("target", "launch_main").putExtra("cityId", london), MainActivity.class);
        route(new Intent().putExtra("target", "widget_hourly_weather").putExtra("cityId", london),
                MainActivity.class, HourDetailActivity.class);
        // Index 1 is the second screen started, the day screen.
        Intent daily = route(new Intent().putExtra("target", "widget_daily_weather").putExtra("cityId", london)
                .putExtra("dailyId", today), MainActivity.class, DailyWeatherActivity.class)[1];
        assertEquals(today, daily.getIntExtra("dailyId", 0));
        route(new Intent().putExtra("target", "shortcut_settings"), MainActivity.class, SettingActivity.class);
        route(new Intent().putExtra("target", "shortcut_widget"), MainActivity.class, WidgetActivity.class);
        // position 1 is passed along with this target, which is expected to open the day screen on
        // top of the main screen.
        route(new Intent().putExtra("target", "shortcut_hourly_weather").putExtra("position", 1),
                MainActivity.class, DailyWeatherActivity.class);
        route(new Intent().putExtra("target", "city_manager"), MainActivity.class, CityManagerActivity.class);
        // An unknown target starts only the main screen.
        route(new Intent().putExtra("target", "somewhere"), MainActivity.class);
        // A city that is not stored opens the main screen alone.
        route(new Intent().putExtra("target", "widget_daily_weather").putExtra("cityId", 999), MainActivity.class);
    }

    /** Opens the router with the intent's extras and returns the screens it started, checked against the expected. */
    private Intent[] route(Intent extras, Class<?>... expected) throws Exception {
        // Copies the extras onto an explicit intent for the router.
        Intent intent = new Intent(app, ShortcutRouterActivity.class).putExtras(extras);
        ShortcutRouterActivity router = Robolectric.buildActivity(ShortcutRouterActivity.class, intent).setup().get();
        // The router may finish only after background work, so the main looper is polled until it
        // is finishing.
        TestSupport.idleUntil(router::isFinishing);
        Intent[] started = new Intent[expected.length];
        // The latest started screen comes first.
        for (int i = expected.length - 1; i >= 0; i--) {
            // Each call removes the newest started intent, so filling from the end leaves the
            // array in the order the screens were started.
            started[i] = shadowOf(app).getNextStartedActivity();
            assertEquals(expected[i].getName(), started[i].getComponent().getClassName());
            // Declared in the manifest, so a device can start it.
            assertNotNull(app.getPackageManager().resolveActivity(started[i], 0));
        }
        // Null here means the router started no screens beyond the expected ones.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(router.isFinishing());
        return started;
    }
}
