package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import net.fenvaro.weather.worldweather_v3.CityManagerActivity;
import net.fenvaro.weather.worldweather_v3.HourDetailActivity;
import net.fenvaro.weather.worldweather_v3.MainActivity;
import net.fenvaro.weather.worldweather_v3.SettingActivity;
import net.fenvaro.weather.worldweather_v3.WeatherService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import standin.weatherapi.WeatherApiServer;
import weather.forecast.barometer.temperature.pro.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;
    private WeatherApiServer server;
    /**
     * Ids returned by insertCity, used to look up each city's stored weather and saved settings.
     */
    private int paris;
    private int lisbon;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.startWeatherApi();
        CityDao dao = CityDao.getInstance(app);
        paris = dao.insertCity(TestSupport.city("Paris", "48.86", "2.35"));
        CityEntity located = TestSupport.city("Lisbon", "38.72", "-9.14");
        // Marks Lisbon as the located city, which the tests expect on the first page.
        located.setLocated(true);
        lisbon = dao.insertCity(located);
        // Runs after both inserts so both cities get forecasts; it blocks until the service's
        // update broadcast arrives.
        TestSupport.refreshAllCities();
        // Not the first launch: the units are chosen.
        WeatherSettings.getInstance(app).setTempUnit(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity start() throws Exception {
        // setup() takes the activity through create, start and resume, but its data loads
        // asynchronously.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Polls the main looper for up to 30 s until the wait layout is gone, meaning the pages
        // have been filled.
        TestSupport.idleUntil(() -> controller.get().findViewById(R.id.waitLayout).getVisibility() == View.GONE);
        return controller.get();
    }

    /** Starts the main screen with the weather service bound, as it binds once it has focus. */
    private MainActivity startBound() throws Exception {
        WeatherService service = Robolectric.setupService(WeatherService.class);
        // Answers the activity's bindService call for WeatherService with this real service's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WeatherService.class), service.onBind(new Intent()));
        MainActivity activity = start();
        activity.onWindowFocusChanged(true);
        // Delivers the service connection callback queued by the bind.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** What a pull on the list does: the spinner shows and the layout calls its listener. */
    private static SwipeRefreshLayout pull(MainActivity activity) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        // The layout keeps its refresh listener in a private field with no getter, so reflection
        // reads it; calling it skips the touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first so a test can wait for the activity to switch the spinner off when the refresh
        // ends.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        return layout;
    }

    @Test
    public void showsTheLocatedCityFirstWithTheWeatherTheStandInSent() throws Exception {
        MainActivity activity = start();
        assertEquals("Lisbon", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.location_icon).getVisibility());
        DayWeather today = WeatherRepository.getInstance(app).getDayWeatherByCity(lisbon);
        View page = activity.viewPager.getChildAt(0);
        assertEquals(today.getTempC() + "°", ((TextView) page.findViewById(R.id.tv_temp)).getText().toString());
        // Compares the expected icon resource with the one the ImageView's drawable was created
        // from; a drawable not made from a resource reports 0, which is turned into -1 first.
        assertEquals(WeatherUtils.getWeatherIcon(today.getWeatherCode(), true),
                shadowOf(((ImageView) page.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId() == 0 ? -1
                        : shadowOf(((ImageView) page.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cityPageOpensTheTappedHourAndTheDayScreen() throws Exception {
        MainActivity activity = start();
        View page = activity.viewPager.getChildAt(0);
        RecyclerView strip = page.findViewById(R.id.rv_hourly);
        // The strip has no child views until measured and laid out; 2000 by 200 is wide enough for
        // a first hour item to exist.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 200);
        strip.getChildAt(0).performClick();
        // getNextStartedActivity removes the latest start, so the later call returns only the day
        // screen.
        Intent hour = shadowOf(activity).getNextStartedActivity();
        assertEquals(HourDetailActivity.class.getName(), hour.getComponent().getClassName());
        assertEquals(0, hour.getIntExtra("position", -1));
        List<?> hours = (List<?>) hour.getSerializableExtra("hourWeatherList");
        // The total extra must match the size of the hour list passed alongside it.
        assertEquals(hours.size(), hour.getIntExtra("total", -1));

        page.findViewById(R.id.btn_days).performClick();
        Intent days = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyWeatherActivity.class.getName(), days.getComponent().getClassName());
        assertEquals(0, days.getIntExtra("position", -1));
    }

    @Test
    public void returningFromSettingsRedrawsThePagesInTheNewUnit() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.iv_add).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        // false selects Fahrenheit, as the assertion below reads getTempF; the change is made
        // before the result arrives.
        WeatherSettings.getInstance(app).setTempUnit(false);
        // Even a cancelled result is expected to make the pages redraw in the stored unit.
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        DayWeather today = WeatherRepository.getInstance(app).getDayWeatherByCity(lisbon);
        View page = activity.viewPager.getChildAt(0);
        assertEquals(today.getTempF() + "°", ((TextView) page.findViewById(R.id.tv_temp)).getText().toString());
    }

    @Test
    public void aNewPlaceFoundReplacesTheLocatedCity() throws Exception {
        MainActivity activity = start();
        Location location = new Location("network");
        location.setLatitude(35.68);
        location.setLongitude(139.69);
        Address address = new Address(Locale.US);
        address.setLocality("Tokyo");
        LocationInfo found = new LocationInfo(location);
        found.setAddress(address);

        // The new place is handled in the background; the wait ends once the in-memory list's
        // first city is Tokyo, and the extra idle runs UI updates posted after that.
        activity.onLocationFound(found);
        TestSupport.idleUntil(() -> "Tokyo".equals(WeatherUtils.cities.get(0).getCityName()));
        shadowOf(Looper.getMainLooper()).idle();

        List<CityEntity> stored = CityDao.getInstance(app).getAllCities();
        // Still two rows: the located Lisbon is replaced, not joined by a third city.
        assertEquals(2, stored.size());
        // Picks whichever stored row is located, without assuming the DAO's order.
        CityEntity located = stored.get(stored.get(0).isLocated() ? 0 : 1);
        assertTrue(located.isLocated());
        assertEquals("Tokyo", located.getCityName());
        assertEquals("Tokyo", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        View page = activity.viewPager.getChildAt(0);
        assertEquals(WeatherRepository.getInstance(app).getDayWeatherByCity(located.getId()).getTempC() + "°",
                ((TextView) page.findViewById(R.id.tv_temp)).getText().toString());
    }

    @Test
    public void theCityManagersResultShowsItsOrderAndChosenPage() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.tv_title).performClick();
        Intent manager = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityManagerActivity.class.getName(), manager.getComponent().getClassName());

        // What the manager leaves behind after removing the located city.
        CityDao.getInstance(app).deleteCity(lisbon);
        // Mirrors the deletion in the in-memory list, where index 0 is Lisbon because the located
        // city comes first.
        WeatherUtils.cities.remove(0);
        // 101 is the request code the screen uses for the city manager; currentP picks page 0 and
        // hasOprated reports a change.
        shadowOf(activity).receiveResult(manager, 101, new Intent().putExtra("currentP", 0).putExtra("hasOprated", true));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.viewPager.getAdapter().getCount());
        assertEquals("Paris", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Paris is not the located city, so the location icon hides.
        assertEquals(View.GONE, activity.findViewById(R.id.location_icon).getVisibility());
    }

    @Test
    public void swipingShowsTheNextCityAndRemembersIt() throws Exception {
        MainActivity activity = start();
        // Page 1 is Paris, after the located Lisbon.
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Paris", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.location_icon).getVisibility());
        // The page index and the shown city's id are both saved; cur_city_id falls back to 0 if
        // never written.
        assertEquals(1, WeatherSettings.getInstance(app).getFragmentPosition());
        assertEquals(paris, WeatherSettings.prefs.getInt("cur_city_id", 0));
    }

    @Test
    public void pullToRefreshRefetchesThroughTheServiceAndStops() throws Exception {
        MainActivity activity = startBound();
        // A refetch stores a new day record with a new id, so comparing ids shows the data was
        // replaced.
        int before = WeatherRepository.getInstance(app).getDayWeatherByCity(lisbon).getId();
        // Drops broadcasts from setUp's refresh so the wait below only ends on this refresh's
        // broadcast.
        shadowOf(app).clearBroadcastIntents();

        SwipeRefreshLayout layout = pull(activity);
        TestSupport.awaitBroadcast("V3_UPDATE_WHEN_OPEN");
        TestSupport.idleUntil(() -> !layout.isRefreshing());

        assertNotEquals(before, WeatherRepository.getInstance(app).getDayWeatherByCity(lisbon).getId());
    }

    @Test
    public void pullToRefreshWithoutNetworkShowsTheErrorAndStops() throws Exception {
        MainActivity activity = startBound();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the refresh should fail with a
        // toast and still stop the spinner.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SwipeRefreshLayout layout = pull(activity);
        TestSupport.idleUntil(() -> !layout.isRefreshing());

        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoCitiesTheSplashOpensTheCityManager() throws Exception {
        // Both cities go before the activity starts, so it finds none.
        CityDao.getInstance(app).deleteCity(paris);
        CityDao.getInstance(app).deleteCity(lisbon);
        MainActivity activity = start();
        assertEquals(app.getString(R.string.no_cities), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ShadowActivity.IntentForResult manager = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CityManagerActivity.class.getName(), manager.intent.getComponent().getClassName());
        // The city manager is started for a result with the same request code, 101, that the
        // manager's result test sends back.
        assertEquals(101, manager.requestCode);
    }

    @Test
    public void backAsksWhetherToLeave() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button of the leave dialog finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchDialogSavesTheFourChoicesOnOk() throws Exception {
        // With all preferences cleared the app treats this as a first launch and shows the units
        // dialog.
        WeatherSettings.prefs.edit().clear().commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CompoundButton) dialog.findViewById(R.id.switch_temp)).setChecked(false);
        ((CompoundButton) dialog.findViewById(R.id.switch_wind_speed)).setChecked(true);
        ((CompoundButton) dialog.findViewById(R.id.switch_time_format)).setChecked(false);
        ((CompoundButton) dialog.findViewById(R.id.switch_notification)).setChecked(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WeatherSettings settings = WeatherSettings.getInstance(app);
        assertFalse(settings.isTempUnitCelsius());
        assertFalse(settings.isWindSpeedKmh());
        assertFalse(settings.isUse24Hour());
        assertFalse(settings.isNotificationTime());
        // After OK the loading continues; waiting for the wait layout to hide lets that work
        // finish inside the test.
        TestSupport.idleUntil(() -> controller.get().findViewById(R.id.waitLayout).getVisibility() == View.GONE);
    }
}
