/*
 * Tests the path from a fetched forecast to stored rows. LocationWeatherUpdater turns a location
 * fix into the located city with its forecast and posts a WeatherEvent. WeatherService refreshes
 * every stored city. WorldWeatherSource reuses an earlier response until the service clears the
 * cache. A failed fetch leaves the stored rows as they were. setUp resets singletons and starts a
 * test API server for each test. assertStoredAsSent compares the stored days and hours with the
 * JSON that server sent for a "latitude,longitude" query.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Looper;

import net.fenvaro.weather.worldweather_v3.WeatherService;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.weatherapi.WeatherApiServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateTest {

    private Application app;
    private WeatherApiServer server;

    /**
     * Records the event and the thread that delivered it; the fields are volatile because
     * whichever thread delivers the event writes them and the test thread reads them.
     */
    public static class LocatedCityListener {
        volatile LocationWeatherUpdater.WeatherEvent event;
        volatile Thread thread;

        /**
         * With ThreadMode.MAIN, an event posted from a worker thread is queued to the main looper
         * and delivered only when the looper runs, which is why the test idles it.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLocationCityChange(LocationWeatherUpdater.WeatherEvent event) {
            this.event = event;
            this.thread = Thread.currentThread();
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.startWeatherApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void locatingStoresThePlaceAsTheLocatedCityWithItsForecast() throws Exception {
        // An earlier located city is stored and put in WeatherUtils.cities; locating must replace
        // it, not keep it next to the new one.
        CityEntity earlier = TestSupport.city("Earlier", "10.0", "10.0");
        earlier.setLocated(true);
        earlier.setId(CityDao.getInstance(app).insertCity(earlier));
        WeatherUtils.cities = new ArrayList<>();
        WeatherUtils.cities.add(earlier);

        Location location = new Location("network");
        location.setLatitude(38.72);
        location.setLongitude(-9.14);
        Address address = new Address(Locale.US);
        address.setLocality("Lisbon");
        address.setAdminArea("Lisboa");
        address.setCountryName("Portugal");
        // Names for the city come from this address: locality, admin area and country.
        LocationInfo info = new LocationInfo(location);
        info.setAddress(address);

        LocatedCityListener listener = new LocatedCityListener();
        EventBus.getDefault().register(listener);
        try {
            // The updater runs on its own thread so the event is posted off the main thread; join
            // waits for storage to finish before idle delivers the event.
            Thread worker = new Thread(new LocationWeatherUpdater(info));
            worker.start();
            worker.join();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // EventBus.getDefault is process-wide, so the listener is unregistered even if the run
            // throws, keeping it out of later tests.
            EventBus.getDefault().unregister(listener);
        }

        List<CityEntity> cities = CityDao.getInstance(app).getAllCities();
        assertEquals(1, cities.size());
        CityEntity located = cities.get(0);
        assertEquals("Lisbon", located.getCityName());
        assertEquals("Portugal", located.getCountryName());
        assertTrue(located.isLocated());
        // The located city is stored as a new row with a new id, and the earlier city's days are
        // gone.
        assertNotEquals(earlier.getId(), located.getId());
        assertEquals(0, WeatherRepository.getInstance(app).getDayWeatherList(earlier.getId(), 0).size());

        assertNotNull(listener.event);
        // The event must arrive on the main looper's thread and carry the newly stored city.
        assertEquals(Looper.getMainLooper().getThread(), listener.thread);
        assertEquals(located.getId(), listener.event.city.getId());

        JSONObject sent = TestSupport.standInData(server, "38.72,-9.14");
        assertStoredAsSent(located.getId(), sent);
    }

    @Test
    public void aFixWithoutAnAddressTakesItsNamesFromTheForecast() throws Exception {
        Location location = new Location("network");
        location.setLatitude(35.68);
        location.setLongitude(139.69);
        // Run directly on the test thread; without an address, the city and country names must
        // come from the forecast's first nearest_area entry.
        new LocationWeatherUpdater(new LocationInfo(location)).run();

        CityEntity located = CityDao.getInstance(app).getAllCities().get(0);
        JSONObject area = TestSupport.standInData(server, "35.68,139.69").getJSONArray("nearest_area").getJSONObject(0);
        assertTrue(located.isLocated());
        assertEquals(area.getJSONArray("areaName").getJSONObject(0).getString("value"), located.getCityName());
        assertEquals(area.getJSONArray("country").getJSONObject(0).getString("value"), located.getCountryName());
    }

    @Test
    public void serviceRefreshReplacesTheForecastOfEveryStoredCity() throws Exception {
        CityDao dao = CityDao.getInstance(app);
        int london = dao.insertCity(TestSupport.city("London", "51.51", "-0.13"));
        int tokyo = dao.insertCity(TestSupport.city("Tokyo", "35.68", "139.69"));
        // The in-memory list is loaded so the last assertion can check that the service also
        // updated it.
        WeatherUtils.cities = dao.getAllCities();

        IWeatherService service = bind();
        service.refreshWeather();
        TestSupport.awaitBroadcast("V3_UPDATE_WHEN_OPEN");
        // One request per stored city: two cities give two requests.
        assertEquals(2, server.getRequestCount());

        assertStoredAsSent(london, TestSupport.standInData(server, "51.51,-0.13"));
        assertStoredAsSent(tokyo, TestSupport.standInData(server, "35.68,139.69"));
        assertNotNull(dao.getAllCities().get(1).getLastUpdateInfo());
        // The second city in memory must hold the same day row the repository now returns as
        // today's.
        assertEquals(WeatherRepository.getInstance(app).getDayWeatherByCity(tokyo).getId(),
                WeatherUtils.cities.get(1).getDayWeather().getId());
    }

    @Test
    public void aSecondFetchWithinTheCacheLifetimeAsksNothingUntilTheCacheIsCleared() throws Exception {
        WorldWeatherSource source = new WorldWeatherSource(app);
        List<DayWeather> first = source.getForecast("48.86", "2.35");
        List<DayWeather> second = source.getForecast("48.86", "2.35");
        // The second call for the same coordinates is answered without a request, and it returns
        // the same days.
        assertEquals(1, server.getRequestCount());
        assertEquals(first.size(), second.size());
        assertEquals(first.get(0).getMaxTempC(), second.get(0).getMaxTempC());

        // clearCache on the bound service also affects this separate WorldWeatherSource, so the
        // next call makes a second request.
        bind().clearCache();
        source.getForecast("48.86", "2.35");
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void anUnreachableServerLeavesTheStoredForecastAsItWas() throws Exception {
        int paris = CityDao.getInstance(app).insertCity(TestSupport.city("Paris", "48.86", "2.35"));
        IWeatherService service = bind();
        service.refreshWeather();
        TestSupport.awaitBroadcast("V3_UPDATE_WHEN_OPEN");
        DayWeather before = WeatherRepository.getInstance(app).getDayWeatherByCity(paris);

        // The cache is cleared so the next refresh must go to the server, which is now stopped.
        service.clearCache();
        server.stop();
        // Earlier broadcasts are cleared so the wait below ends only on the second refresh's
        // broadcast, not the first one still recorded.
        shadowOf(app).clearBroadcastIntents();
        service.refreshWeather();
        TestSupport.awaitBroadcast("V3_UPDATE_WHEN_OPEN");

        DayWeather after = WeatherRepository.getInstance(app).getDayWeatherByCity(paris);
        // The failed refresh keeps the same today row, its values and its 24 hours.
        assertEquals(before.getId(), after.getId());
        assertEquals(before.getMaxTempC(), after.getMaxTempC());
        assertEquals(24, HourWeatherDao.getInstance(app).getHoursByDay(after.getId(), paris).length);
        // With the server down, a fetch for coordinates never cached returns null.
        assertNull(new WorldWeatherSource(app).getForecast("1.0", "1.0"));
    }

    private IWeatherService bind() {
        WeatherService service = Robolectric.setupService(WeatherService.class);
        return IWeatherService.Stub.asInterface(service.onBind(new Intent(app, WeatherService.class)));
    }

    /**
     * The stored days and hours of the city hold what the stand-in sent: today's row the first
     * day, each later day after it, with the day's and the hours' values where WorldWeatherSource
     * puts them.
     */
    private void assertStoredAsSent(int cityId, JSONObject sent) throws Exception {
        JSONArray days = sent.getJSONArray("weather");
        JSONObject now = sent.getJSONArray("current_condition").getJSONObject(0);
        WeatherRepository repository = WeatherRepository.getInstance(app);
        DayWeather today = repository.getDayWeatherByCity(cityId);
        JSONObject first = days.getJSONObject(0);
        assertEquals(first.getString("date"), today.getDate());
        assertEquals(first.getInt("maxtempC"), today.getMaxTempC());
        assertEquals(first.getInt("maxtempF"), today.getMaxTempF());
        assertEquals(first.getInt("mintempC"), today.getMinTempC());
        assertEquals(first.getInt("mintempF"), today.getMinTempF());
        assertEquals(first.getInt("uvIndex"), today.getUvIndex());
        // Weather code, current temperature and description come from current_condition, while the
        // max, min and UV values come from the first day of weather.
        assertEquals(now.getInt("weatherCode"), today.getWeatherCode());
        assertEquals(now.getInt("temp_C"), today.getTempC());
        assertEquals(now.getJSONArray("weatherDesc").getJSONObject(0).getString("value"), today.getWeatherDesc());
        assertEquals(first.getJSONArray("astronomy").getJSONObject(0).getString("sunrise"), today.getSunrise());

        DayWeather[] later = repository.getOrderedDayWeatherArray(cityId, today.getId());
        // Later days are capped at 10: 3 days sent give 2 rows, 14 sent give 10.
        assertEquals(Math.min(days.length() - 1, 10), later.length);
        assertEquals(days.getJSONObject(1).getString("date"), later[0].getDate());
        assertEquals(days.getJSONObject(1).getInt("maxtempC"), later[0].getMaxTempC());

        Forecast[] hours = HourWeatherDao.getInstance(app).getHoursByDay(today.getId(), cityId);
        JSONArray hourly = first.getJSONArray("hourly");
        assertEquals(24, hourly.length());
        for (int h = 0; h < 24; h++) {
            JSONObject hour = hourly.getJSONObject(h);
            // The time field counts in hundreds, so "900" is hour 9 and "0" is hour 0.
            assertEquals(hour.getInt("time") / 100, hours[h].getHour());
            assertEquals(hour.getInt("tempC"), hours[h].getTempC());
            assertEquals(hour.getInt("weatherCode"), hours[h].getWeatherCode());
            assertEquals(hour.getInt("WindGustMiles"), hours[h].getWindGustMiles());
            assertEquals(hour.getInt("chanceofrain"), hours[h].getChanceOfRain());
        }
    }
}
