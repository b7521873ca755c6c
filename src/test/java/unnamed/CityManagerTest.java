/*
 * Drives the city manager and locating screens under Robolectric against a local weather API
 * server. It checks what ends up in the city store, in the shared list WeatherUtils.cities, in the
 * stored forecasts and in the results handed back to the main screen. Robolectric does not run
 * activities started for a result, so tests build them from the recorded intent and feed their
 * results back by hand. Locations, geocoder answers and cell info come from Robolectric shadows.
 */
package unnamed;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.fenvaro.weather.worldweather_v3.CityManagerActivity;
import net.fenvaro.weather.worldweather_v3.LocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.weatherapi.WeatherApiServer;
import weather.forecast.barometer.temperature.pro.R;

@RunWith(RobolectricTestRunner.class)
public class CityManagerTest {

    private Application app;
    private WeatherApiServer server;
    private LocationManager locationManager;
    private CityDao dao;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // The fetcher's static instance is also set to null, so a fetcher left by an earlier test
        // is not reused.
        LocationFetcher.instance = null;
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.startWeatherApi();
        dao = CityDao.getInstance(app);
        locationManager = app.getSystemService(LocationManager.class);
        // Enabled for every test; the test where both sources fail turns it off again after
        // locating has begun.
        shadowOf(locationManager).setProviderEnabled(NETWORK_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // Runs after every test, before the server stops, and pairs with the onCityManagerOpen
        // call made in the locating test.
        LocationActivity.onCityManagerResult();
        server.stop();
    }

    @Test
    public void locatingAddsTheLocatedCityWithItsForecastFirstAndTellsTheMainScreen() throws Exception {
        // Stored before locating, so the test can check that the located city goes ahead of an
        // older city.
        int paris = dao.insertCity(TestSupport.city("Paris", "Paris", "FR"));
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        final boolean[] changed = {false};
        LocationActivity.onCityManagerOpen(new LocationCallback() {
            @Override
            public void closeActivity() {
            }

            @Override
            public void onDataChanged() {
                changed[0] = true;
            }
        });

        CityManagerActivity manager = Robolectric.setupActivity(CityManagerActivity.class);
        // Without a located city, row 0 is not a city, and a click on it starts LocationActivity
        // for a result.
        row(manager, 0).performClick();
        Intent locate = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), locate.getComponent().getClassName());
        // Robolectric records started activities but does not run them, so the locating activity
        // is built here from the recorded intent.
        LocationActivity locating = Robolectric.buildActivity(LocationActivity.class, locate).setup().get();

        // A simulated fix only reaches registered listeners, so the test waits until the activity
        // has registered one on the network provider.
        TestSupport.idleUntil(() -> !shadowOf(locationManager).getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
        Address address = new Address(Locale.US);
        address.setLocality("Lisbon");
        address.setAdminArea("Lisboa");
        address.setCountryName("Portugal");
        // The shadowed geocoder of the locator answers any lookup with this one address, which is
        // how the city becomes Lisbon.
        shadowOf(BaseStationLocator.geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(NETWORK_PROVIDER);
        fix.setLatitude(38.72);
        fix.setLongitude(-9.14);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        TestSupport.idleUntil(locating::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(locating).getResultCode());
        assertTrue(changed[0]);
        // Index 0 holds the located city even though Paris was stored first; Paris moves to index
        // 1.
        CityEntity located = WeatherUtils.cities.get(0);
        assertTrue(located.isLocated());
        assertEquals("Lisbon", located.getCityName());
        assertEquals(paris, WeatherUtils.cities.get(1).getId());
        assertEquals(2, dao.getAllCities().size());
        DayWeather today = WeatherRepository.getInstance(app).getDayWeatherByCity(located.getId());
        // The expected days are fetched again for the fix's coordinates, given as strings, and
        // compared with what locating stored.
        List<DayWeather> sentDays = new WorldWeatherSource(app).getForecast("38.72", "-9.14");
        DayWeather sent = sentDays.get(0);
        assertEquals(sent.getDate(), today.getDate());
        assertEquals(sent.getMaxTempC(), today.getMaxTempC());
        assertEquals(today.getId(), located.getDayWeather().getId());

        shadowOf(manager).receiveResult(locate, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> true);
        // After locating, row 0 shows the located city itself, and the stored cities follow from
        // row 1.
        assertEquals("Lisbon", name(manager, 0));
        assertEquals("Paris", name(manager, 1));
        assertTrue(shadowOf(manager).getResultIntent().getBooleanExtra("hasOprated", false));
        assertEquals(101, shadowOf(manager).getResultCode());
    }

    @Test
    public void withoutTheLocationPermissionTheListenerHearsOnNoPermissionAndNothingIsStored() throws Exception {
        // With both location permissions denied, the activity asks for them in this order; the
        // checks then show that nothing was registered, stored or fetched.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationActivity locating = Robolectric.setupActivity(LocationActivity.class);

        TestSupport.idleUntil(() -> shadowOf(locating).getLastRequestedPermission() != null);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                shadowOf(locating).getLastRequestedPermission().requestedPermissions);
        assertEquals(app.getString(R.string.locate_no_permission), status(locating));
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
        assertTrue(dao.getAllCities().isEmpty());
        // No request reached the server, so no forecast was fetched for a city that was never
        // found.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void withoutACellTheListenerHearsThatTheServiceIsUnavailableWithTheCellAndThenTheStart() throws Exception {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        List<Object[]> heard = new ArrayList<>();
        // A dynamic proxy implements the listener and records every callback's method name with
        // its first argument, or null when there is none, whatever methods the interface declares.
        LocationFetcher.getInstance().startLocate(app, (LocationFetcher.LocateListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LocationFetcher.LocateListener.class},
                (proxy, method, args) -> heard.add(new Object[]{method.getName(), args == null ? null : args[0]})), false);
        TestSupport.idleUntil(() -> heard.size() >= 2);

        assertEquals("onServiceUnavailable", heard.get(0)[0]);
        // No cell location is set on the telephony shadow in this test, so the cell info handed
        // over is expected to be invalid.
        assertFalse(((CellLocationInfo) heard.get(0)[1]).isValid());
        assertEquals("onLocationStart", heard.get(1)[0]);
        assertEquals(2, heard.size());
        LocationFetcher.getInstance().stopLocate();
    }

    @Test
    public void whenBothSourcesFailTheFailureIsReported() throws Exception {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // A real cell, so that the fused source runs beside the network provider.
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(1001, 42);
        shadowOf(app.getSystemService(TelephonyManager.class)).setCellLocation(cell);
        LocationActivity locating = Robolectric.setupActivity(LocationActivity.class);
        TestSupport.idleUntil(() -> !shadowOf(locationManager).getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());

        // Turning the provider off after its listener has registered makes the network source
        // fail; the wait then expects the failed status, and the checks expect that no listeners
        // or cities are left.
        shadowOf(locationManager).setProviderEnabled(NETWORK_PROVIDER, false);
        TestSupport.idleUntil(() -> app.getString(R.string.locate_failed).equals(status(locating)));
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
        assertTrue(dao.getAllCities().isEmpty());
    }

    @Test
    public void addingACityByNameStoresItWithItsForecastUnderTheQuery() throws Exception {
        CityManagerActivity manager = Robolectric.setupActivity(CityManagerActivity.class);
        ((EditText) manager.findViewById(R.id.et_city_name)).setText("New York, US");
        manager.findViewById(R.id.btn_add_city).performClick();
        TestSupport.idleUntil(() -> WeatherUtils.cities.size() == 1);

        CityEntity stored = dao.getAllCities().get(0);
        assertEquals("New York", stored.getCityName());
        // The query is split at its comma: "New York, US" gives the name and latitude field "New
        // York" and the longitude field "US".
        assertEquals("New York", stored.getCityLatitude());
        assertEquals("US", stored.getCityLongitude());
        // Five hours behind UTC: -5 × 3,600,000 = -18,000,000 ms of raw offset.
        assertEquals(-5 * 3600000, CityTimeZone.getTimeZone(stored.getId()).getRawOffset());
        DayWeather today = WeatherRepository.getInstance(app).getDayWeatherByCity(stored.getId());
        // A value at index 23 means the day's hour array was filled up to its last hour.
        assertNotNull(HourWeatherDao.getInstance(app).getHoursByDay(today.getId(), stored.getId())[23]);
        assertEquals(stored.getId(), WeatherUtils.cities.get(0).getId());
        assertEquals("New York", name(manager, 1));
        assertEquals(101, shadowOf(manager).getResultCode());
    }

    @Test
    public void draggingTheSecondCityAboveTheFirstChangesTheStoredOrder() throws Exception {
        int london = dao.insertCity(TestSupport.city("London", "London", "GB"));
        int tokyo = dao.insertCity(TestSupport.city("Tokyo", "Tokyo", "JP"));
        CityManagerActivity manager = Robolectric.setupActivity(CityManagerActivity.class);
        TestSupport.idleUntil(() -> true);

        RecyclerView list = manager.findViewById(R.id.city_list);
        View row = row(manager, 2);
        View handle = row.findViewById(R.id.iv_drag);
        int[] listAt = new int[2];
        int[] handleAt = new int[2];
        list.getLocationInWindow(listAt);
        handle.getLocationInWindow(handleAt);
        // The handle's centre in the list's own coordinates, since the touch events are handed to
        // the list directly and not through the window.
        float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Moving up one and a half row heights takes the dragged row past the row above it.
        touch(list, MotionEvent.ACTION_MOVE, x, y - row.getHeight() * 1.5f);
        touch(list, MotionEvent.ACTION_UP, x, y - row.getHeight() * 1.5f);
        TestSupport.idleUntil(() -> true);

        List<CityEntity> stored = dao.getAllCities();
        assertEquals(tokyo, stored.get(0).getId());
        assertEquals(london, stored.get(1).getId());
        assertEquals(tokyo, WeatherUtils.cities.get(0).getId());
        assertEquals("Tokyo", name(manager, 1));
        assertEquals(101, shadowOf(manager).getResultCode());
        assertTrue(shadowOf(manager).getResultIntent().getBooleanExtra("hasOprated", false));
    }

    @Test
    public void removingACityRemovesItsRows() throws Exception {
        CityEntity london = TestSupport.city("London", "London", "GB");
        // The stored id is set back on the entity, so the days saved below are linked to London.
        london.setId(dao.insertCity(london));
        WeatherRepository repository = WeatherRepository.getInstance(app);
        LocationWeatherUpdater.saveDays(london, new WorldWeatherSource(app).getForecast("London", "GB"),
                repository, HourWeatherDao.getInstance(app));
        int dayId = repository.getDayWeatherByCity(london.getId()).getId();
        CityManagerActivity manager = Robolectric.setupActivity(CityManagerActivity.class);

        row(manager, 1).findViewById(R.id.tv_remove_city).performClick();

        assertTrue(dao.getAllCities().isEmpty());
        assertTrue(WeatherUtils.cities.isEmpty());
        assertNull(repository.getDayWeatherByCity(london.getId()));
        assertNull(HourWeatherDao.getInstance(app).getHoursByDay(dayId, london.getId())[0]);
        assertTrue(shadowOf(manager).getResultIntent().getBooleanExtra("hasOprated", false));
    }

    @Test
    public void tappingACityReturnsItsPage() throws Exception {
        dao.insertCity(TestSupport.city("London", "London", "GB"));
        dao.insertCity(TestSupport.city("Tokyo", "Tokyo", "JP"));
        // Row 2 is Tokyo; with no located city the rows are shifted by one, so its list index is
        // 1.
        assertEquals(1, tap(2));

        CityEntity lisbon = TestSupport.city("Lisbon", "38.72", "-9.14");
        lisbon.setLocated(true);
        dao.insertCity(lisbon);
        // The held list is dropped after Lisbon is stored. The second tap expects index 2 for the
        // same row, so once the located city exists, row and list index coincide.
        WeatherUtils.cities = null;
        assertEquals(2, tap(2));
    }

    private int tap(int row) throws Exception {
        CityManagerActivity manager = Robolectric.setupActivity(CityManagerActivity.class);
        row(manager, row).performClick();
        assertTrue(manager.isFinishing());
        assertEquals(101, shadowOf(manager).getResultCode());
        return shadowOf(manager).getResultIntent().getIntExtra("currentP", -1);
    }

    private static View row(CityManagerActivity manager, int position) throws Exception {
        // The list lays out its rows in posted work, and findViewHolderForAdapterPosition returns
        // null for a row not laid out yet, so it idles first.
        TestSupport.idleUntil(() -> true);
        RecyclerView list = manager.findViewById(R.id.city_list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(CityManagerActivity manager, int position) throws Exception {
        return ((TextView) row(manager, position).findViewById(R.id.tv_city_name)).getText().toString();
    }

    private static String status(LocationActivity locating) {
        return ((TextView) locating.findViewById(R.id.tv_locate_status)).getText().toString();
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event uses the current uptime as both its down time and its event time, with no
        // meta keys, and is recycled after the list handles it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
