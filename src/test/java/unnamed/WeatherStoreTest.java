/*
 * Tests the SQLite-backed stores: CityDao for cities, WeatherRepository for days and
 * HourWeatherDao for hours. It round-trips every field of a city, a day and an hour, and checks
 * the display order after updatePositions and deleteCity. It also checks that today's row is
 * picked by the city's saved UTC offset, that hour windows start at an offset, and that a
 * version-1 WorldWeatherDB.db is upgraded with its rows kept. The helpers fullDay and hour give
 * every field a distinct value, so a value stored in or read from the wrong column fails an
 * assertion.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WeatherStoreTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void storesCityWithItsDaysAndHoursAndReadsThemBack() {
        CityEntity city = TestSupport.city("Lisbon", "38.72", "-9.14");
        city.setRegionName("Lisboa");
        city.setCountryName("Portugal");
        city.setLastUpdateInfo("10:30");
        city.setLocated(true);
        // insertCity returns the new row id, which keys this city's days and hours below.
        int cityId = CityDao.getInstance(context).insertCity(city);

        // Lisbon is the only city stored, so it is the first one listed.
        CityEntity stored = CityDao.getInstance(context).getAllCities().get(0);
        assertEquals(cityId, stored.getId());
        assertEquals("Lisbon", stored.getCityName());
        assertEquals("Lisboa", stored.getRegionName());
        assertEquals("Portugal", stored.getCountryName());
        assertEquals("38.72", stored.getCityLatitude());
        assertEquals("-9.14", stored.getCityLongitude());
        assertEquals("10:30", stored.getLastUpdateInfo());
        assertTrue(stored.isLocated());

        // Dated today in the default zone; no UTC offset is saved for this city's coordinates.
        DayWeather day = fullDay(cityId, today(TimeZone.getDefault()));
        int dayId = WeatherRepository.getInstance(context).insertDayWeather(day);
        DayWeather read = WeatherRepository.getInstance(context).getDayWeatherByCity(cityId);
        assertEquals(dayId, read.getId());
        assertEquals(cityId, read.getCityId());
        assertEquals(day.getDate(), read.getDate());
        assertEquals(day.getWeek(), read.getWeek());
        assertEquals(day.getPrecipMM(), read.getPrecipMM());
        assertEquals(day.getHumidity(), read.getHumidity());
        assertEquals(day.getPressure(), read.getPressure());
        assertEquals(day.getTempC(), read.getTempC());
        assertEquals(day.getTempF(), read.getTempF());
        assertEquals(day.getFeelsLikeC(), read.getFeelsLikeC());
        assertEquals(day.getFeelsLikeF(), read.getFeelsLikeF());
        assertEquals(day.getWindDir16Point(), read.getWindDir16Point());
        assertEquals(day.getWindSpeedKmph(), read.getWindSpeedKmph());
        assertEquals(day.getWindSpeedMiles(), read.getWindSpeedMiles());
        assertEquals(day.getWeatherDesc(), read.getWeatherDesc());
        assertEquals(day.getLocalLanguageWeatherDesc(), read.getLocalLanguageWeatherDesc());
        assertEquals(day.getSunrise(), read.getSunrise());
        assertEquals(day.getSunset(), read.getSunset());
        assertEquals(day.getMoonrise(), read.getMoonrise());
        assertEquals(day.getMoonset(), read.getMoonset());
        // The six columns that WorldWeatherSource fills from the API's day: weather code,
        // temperatures and UV index.
        assertEquals(day.getWeatherCode(), read.getWeatherCode());
        assertEquals(day.getMaxTempC(), read.getMaxTempC());
        assertEquals(day.getMinTempC(), read.getMinTempC());
        assertEquals(day.getMaxTempF(), read.getMaxTempF());
        assertEquals(day.getMinTempF(), read.getMinTempF());
        assertEquals(day.getUvIndex(), read.getUvIndex());
        assertEquals(day.getChanceOfRain(), read.getChanceOfRain());
        assertEquals(day.getVisibility(), read.getVisibility());

        List<Forecast> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            hours.add(hour(h));
        }
        // The hours go in as 23 down to 0, yet they are expected back as 0 to 23, so getHoursByDay
        // must order by hour and not by insertion.
        Collections.reverse(hours);
        // A non-empty list makes insertHours return true; the hours test shows an empty list
        // returns false.
        assertTrue(HourWeatherDao.getInstance(context).insertHours(cityId, dayId, hours));
        Forecast[] readHours = HourWeatherDao.getInstance(context).getHoursByDay(dayId, cityId);
        assertEquals(24, readHours.length);
        for (int h = 0; h < 24; h++) {
            Forecast expected = hour(h);
            Forecast actual = readHours[h];
            // Every hour row must carry the id of the day it was inserted under.
            assertEquals(dayId, actual.getDayWeatherId());
            assertEquals(expected.getHour(), actual.getHour());
            assertEquals(expected.getTempC(), actual.getTempC());
            assertEquals(expected.getTempF(), actual.getTempF());
            assertEquals(expected.getFeelsLikeC(), actual.getFeelsLikeC());
            assertEquals(expected.getFeelsLikeF(), actual.getFeelsLikeF());
            assertEquals(expected.getHeatIndexC(), actual.getHeatIndexC());
            assertEquals(expected.getHeatIndexF(), actual.getHeatIndexF());
            assertEquals(expected.getDewPointC(), actual.getDewPointC());
            assertEquals(expected.getDewPointF(), actual.getDewPointF());
            assertEquals(expected.getWindChillC(), actual.getWindChillC());
            assertEquals(expected.getWindChillF(), actual.getWindChillF());
            assertEquals(expected.getWeatherCode(), actual.getWeatherCode());
            assertEquals(expected.getWeatherDesc(), actual.getWeatherDesc());
            assertEquals(expected.getLocalLanguageWeatherDesc(), actual.getLocalLanguageWeatherDesc());
            assertEquals(expected.getHumidity(), actual.getHumidity());
            assertEquals(expected.getVisibilityKm(), actual.getVisibilityKm());
            assertEquals(expected.getPressure(), actual.getPressure());
            assertEquals(expected.getCloudCover(), actual.getCloudCover());
            assertEquals(expected.getPrecipitationMm(), actual.getPrecipitationMm());
            assertEquals(expected.getWindDir16Point(), actual.getWindDir16Point());
            assertEquals(expected.getWindDirDegree(), actual.getWindDirDegree());
            assertEquals(expected.getWindSpeedKmph(), actual.getWindSpeedKmph());
            assertEquals(expected.getWindSpeedMiles(), actual.getWindSpeedMiles());
            assertEquals(expected.getWindGustKmph(), actual.getWindGustKmph());
            assertEquals(expected.getWindGustMiles(), actual.getWindGustMiles());
            // All ten chance values are compared at once, in the order that chances lists them.
            assertArrayEquals(chances(expected), chances(actual));
        }
    }

    @Test
    public void updatePositionsSetsTheDisplayOrderAndNewCitiesComeLast() {
        CityDao dao = CityDao.getInstance(context);
        int a = dao.insertCity(TestSupport.city("A", "1", "1"));
        int b = dao.insertCity(TestSupport.city("B", "2", "2"));
        int c = dao.insertCity(TestSupport.city("C", "3", "3"));

        // The given array sets the display order c, a, b regardless of insertion order.
        dao.updatePositions(new int[]{c, a, b});
        // D is inserted after the reorder and is expected after all three reordered cities.
        int d = dao.insertCity(TestSupport.city("D", "4", "4"));

        assertArrayEquals(new int[]{c, a, b, d}, ids(dao.getAllCities()));
        // Deleting a keeps the relative order of the rest; getCity then returns null for a.
        dao.deleteCity(a);
        assertArrayEquals(new int[]{c, b, d}, ids(dao.getAllCities()));
        assertNull(dao.getCity(a));
        assertEquals("B", dao.getCity(b).getCityName());
    }

    @Test
    public void todaysRowIsTodayInTheCitysTimeZone() {
        // At any moment UTC+14 and UTC-12 are on different dates.
        TimeZone east = TimeZone.getTimeZone("GMT+14");
        TimeZone west = TimeZone.getTimeZone("GMT-12");
        WeatherSettings settings = WeatherSettings.getInstance(context);
        WeatherRepository repository = WeatherRepository.getInstance(context);
        int eastId = CityDao.getInstance(context).insertCity(TestSupport.city("Kiritimati", "1.87", "-157.4"));
        int westId = CityDao.getInstance(context).insertCity(TestSupport.city("Baker", "0.19", "-176.47"));
        // Offsets are saved in hours under the same latitude and longitude strings the cities were
        // inserted with.
        settings.saveUtcOffset("14.0", "1.87", "-157.4");
        settings.saveUtcOffset("-12.0", "0.19", "-176.47");
        // Each city gets two rows, the west date first and the east date second, so insertion
        // order alone cannot give both answers. At 12:00 UTC, UTC+14 is already at 02:00 the next
        // day while UTC-12 is at 00:00 the same day.
        for (int cityId : new int[]{eastId, westId}) {
            repository.insertDayWeather(fullDay(cityId, today(west)));
            repository.insertDayWeather(fullDay(cityId, today(east)));
        }

        assertEquals(today(east), repository.getDayWeatherByCity(eastId).getDate());
        assertEquals(today(west), repository.getDayWeatherByCity(westId).getDate());
        // An id with no city and no days gives null.
        assertNull(repository.getDayWeatherByCity(westId + 100));
    }

    @Test
    public void hoursFromOffsetStopAtTheEndOfTheFirstDay() {
        HourWeatherDao dao = HourWeatherDao.getInstance(context);
        List<Forecast> first = new ArrayList<>();
        List<Forecast> second = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            first.add(hour(h));
            second.add(hour(h));
        }
        // City 7 gets days 10 and 11, each with hours 0 to 23.
        dao.insertHours(7, 10, first);
        dao.insertHours(7, 11, second);
        // An empty list stores nothing and returns false.
        assertFalse(dao.insertHours(7, 12, new ArrayList<>()));

        // Offset 5 on day 10 gives hours 5 through 23 of that day only: 24 - 5 = 19 rows.
        Forecast[] window = dao.getHoursFromOffset(10, 7, 5);
        assertEquals(19, window.length);
        assertEquals(5, window[0].getHour());
        assertEquals(23, window[18].getHour());
        // Offset 24 is past the last hour, so the window is empty.
        assertEquals(0, dao.getHoursFromOffset(10, 7, 24).length);

        // getHoursWithOffset runs on into the next day.
        Forecast[] next = dao.getHoursWithOffset(10, 7, 20);
        // From hour 20 the 24 rows are hours 20 to 23 of day 10 and then hours 0 to 19 of day 11,
        // so index 4 is day 11 at hour 0.
        assertEquals(24, next.length);
        assertEquals(11, next[4].getDayWeatherId());
        assertEquals(0, next[4].getHour());
        // After deleteByCityId returns true, no hours remain for city 7.
        assertTrue(dao.deleteByCityId(7));
        assertEquals(0, dao.getHoursWithOffset(10, 7, 0).length);
    }

    @Test
    public void versionOneDatabaseIsUpgradedKeepingItsRows() {
        // The file is the database the DAOs are expected to open, so creating it first makes them
        // find version-1 tables.
        File file = context.getDatabasePath("WorldWeatherDB.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-1 schema: day_weather has no local-language description column, and
        // hour_weather has neither that column nor the chance columns other than rain.
        old.execSQL("create table city(id integer primary key autoincrement, isLocated tinyint(1),"
                + " cityName varchar(80), regionName varchar(80), countryName varchar(50),"
                + " weatherLastUpdate varchar(30), latitude varchar(50) not null,"
                + " longitude varchar(50) not null, position integer default 0)");
        old.execSQL("create table day_weather(id integer primary key autoincrement,"
                + " cityID integer not null, date varchar(20), week tinyint(2), precip varchar(10),"
                + " humidity tinyint(3), pressure tinyint(5), tempC tinyint(3) default 0,"
                + " tempF tinyint(3) default 0, feelsLikeC tinyint(3) default 0,"
                + " feelsLikeF tinyint(3) default 0, winddir16point varchar(10), windspeedkmph integer,"
                + " windspeedmiles integer, weatherDesc varchar(100), sunrise varchar(20),"
                + " sunset varchar(20), moonrise varchar(20), moonset varchar(20), weatherCode integer,"
                + " maxtempC tinyint(3), mintempC tinyint(3), maxtempF tinyint(3), mintempF tinyint(3),"
                + " uvIndex tinyint(3), chanceofrain tinyint(3) default 0, visibility tinyint(5))");
        old.execSQL("create table hour_weather(id integer primary key autoincrement, dayID integer,"
                + " cityID integer, tempC tinyint(3), tempF tinyint(3), feelLikeC tinyint(3),"
                + " feelLikeF tinyint(3), heatIndexC tinyint(3), heatIndexF tinyint(3),"
                + " dewPointC tinyint(3), dewPointF tinyint(3), windChillC tinyint(3),"
                + " windChillF tinyint(3), time tinyint(2), visibility tinyint(3), humidity tinyint(3),"
                + " pressure tinyint(3), cloudCover tinyint(3), weatherCode integer,"
                + " precipMM varchar(10), winddir16point varchar(10), winddirDegree varchar(10),"
                + " windspeedkmph tinyint(3), windspeedmiles tinyint(3), windGustKmph tinyint(3),"
                + " windGustMps tinyint(3), weatherDesc varchar(100))");
        old.execSQL("insert into city(cityName, latitude, longitude, isLocated) values ('Old', '5', '6', 0)");
        // Setting the version to 1 makes the stores' next open treat this as an older database to
        // upgrade.
        old.setVersion(1);
        // Closed before the DAOs open the same file.
        old.close();

        // The row inserted into the old table must survive the upgrade.
        assertEquals("Old", CityDao.getInstance(context).getAllCities().get(0).getCityName());
        // City id 1 is the id autoincrement gave the only row inserted into the old city table.
        int dayId = WeatherRepository.getInstance(context).insertDayWeather(fullDay(1, today(TimeZone.getDefault())));
        // The local-language description needs a column the version-1 table lacked, so reading it
        // back shows the upgrade added it.
        assertEquals("local day", WeatherRepository.getInstance(context).getDayWeatherList(1, 0).get(0).getLocalLanguageWeatherDesc());
        List<Forecast> hours = new ArrayList<>();
        hours.add(hour(3));
        HourWeatherDao.getInstance(context).insertHours(1, dayId, hours);
        Forecast read = HourWeatherDao.getInstance(context).getHoursByDay(dayId, 1)[0];
        assertEquals("local 3", read.getLocalLanguageWeatherDesc());
        // The hour's chance values also need columns the old hour_weather lacked.
        assertArrayEquals(chances(hour(3)), chances(read));
    }

    /** A day as WorldWeatherSource and LocationWeatherUpdater fill it, every stored field distinct. */
    private static DayWeather fullDay(int cityId, String date) {
        DayWeather day = new DayWeather();
        day.setCityId(cityId);
        day.setDate(date);
        day.setWeek(3);
        day.setPrecipMM("0.4");
        day.setHumidity(71);
        day.setPressure(1016);
        day.setTempC(18);
        day.setTempF(64);
        day.setFeelsLikeC(17);
        day.setFeelsLikeF(63);
        day.setWindDir16Point("NNW");
        day.setWindSpeedKmph(13);
        day.setWindSpeedMiles(8);
        day.setWeatherDesc("Partly cloudy");
        day.setLocalLanguageWeatherDesc("local day");
        day.setSunrise("07:12 AM");
        day.setSunset("05:41 PM");
        day.setMoonrise("11:02 PM");
        day.setMoonset("10:15 AM");
        day.setWeatherCode(116);
        day.setMaxTempC(21);
        day.setMinTempC(11);
        day.setMaxTempF(70);
        day.setMinTempF(52);
        day.setUvIndex(4);
        day.setChanceOfRain(35);
        day.setVisibility(10);
        return day;
    }

    /**
     * Each field adds a different constant to h, so fields differ within an hour and every hour
     * differs from the others; hour(3) has tempC 4, tempF 5 and local description "local 3".
     */
    private static Forecast hour(int h) {
        Forecast f = new Forecast();
        f.setHour(h);
        f.setTempC(h + 1);
        f.setTempF(h + 2);
        f.setFeelsLikeC(h + 3);
        f.setFeelsLikeF(h + 4);
        f.setHeatIndexC(h + 5);
        f.setHeatIndexF(h + 6);
        f.setDewPointC(h + 7);
        f.setDewPointF(h + 8);
        f.setWindChillC(h + 9);
        f.setWindChillF(h + 10);
        f.setWeatherCode(113 + h);
        f.setWeatherDesc("desc " + h);
        f.setLocalLanguageWeatherDesc("local " + h);
        f.setHumidity(h + 11);
        f.setVisibilityKm(h + 12);
        f.setPressure(1000 + h);
        f.setCloudCover(h + 13);
        // Built as a string, so hour 3 gives "0.3" and hour 12 gives "0.12".
        f.setPrecipitationMm("0." + h);
        f.setWindDir16Point("SW" + h);
        f.setWindDirDegree(String.valueOf(200 + h));
        f.setWindSpeedKmph(h + 14);
        f.setWindSpeedMiles(h + 15);
        f.setWindGustKmph(h + 16);
        f.setWindGustMiles(h + 17);
        f.setChanceOfRain(h + 18);
        f.setChanceOfRemDry(h + 19);
        f.setChanceOfWindy(h + 20);
        f.setChanceOfOvercast(h + 21);
        f.setChanceOfSunshine(h + 22);
        f.setChanceOfFrost(h + 23);
        f.setChanceOfHighTemp(h + 24);
        f.setChanceOfFog(h + 25);
        f.setChanceOfSnow(h + 26);
        f.setChanceOfThunder(h + 27);
        return f;
    }

    /**
     * Collects the ten chance values in a fixed order so two hours can be compared with one array
     * assertion.
     */
    private static int[] chances(Forecast f) {
        return new int[]{f.getChanceOfRain(), f.getChanceOfRemDry(), f.getChanceOfWindy(),
                f.getChanceOfOvercast(), f.getChanceOfSunshine(), f.getChanceOfFrost(),
                f.getChanceOfHighTemp(), f.getChanceOfFog(), f.getChanceOfSnow(), f.getChanceOfThunder()};
    }

    /**
     * Keeps the list order, so the assertion checks the display order and not just which ids are
     * present.
     */
    private static int[] ids(List<CityEntity> cities) {
        int[] ids = new int[cities.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = cities.get(i).getId();
        }
        return ids;
    }

    /**
     * Formats the current instant as yyyy-MM-dd in the given zone; Locale.US keeps the digits
     * ASCII so the result compares equal to the stored date text.
     */
    private static String today(TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(zone);
        return format.format(new Date());
    }
}
