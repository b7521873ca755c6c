/*
 * Checks the day screen and the hourly views against forecasts served by a local weather API
 * server for one stored city, Tokyo at UTC+9. Each test resets singletons, starts the server,
 * stores Tokyo and refreshes all cities, then opens DailyWeatherActivity through open with a list
 * position and a day id. The tabs, pager page, hour rows, hour detail card and backgrounds are
 * compared with the served JSON or with values worked out from the current UTC time. Several
 * expectations therefore depend on the hour at which the tests run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.fenvaro.weather.worldweather_v3.HourDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import standin.weatherapi.WeatherApiServer;
import weather.forecast.barometer.temperature.pro.R;

@RunWith(RobolectricTestRunner.class)
public class DayScreenTest {

    private Application app;
    private WeatherApiServer server;
    private int tokyo;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.startWeatherApi();
        tokyo = CityDao.getInstance(app).insertCity(TestSupport.city("Tokyo", "35.68", "139.69"));
        TestSupport.refreshAllCities();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dayScreenListsTheStoredDaysAndOpensTheTappedHourInTheChosenUnits() throws Exception {
        WeatherSettings settings = WeatherSettings.getInstance(app);
        // False for temperature and wind gives Fahrenheit and miles per hour, as the card checks
        // below expect; pressure unit "4" gives kilopascals.
        settings.setTempUnit(false);
        settings.setWindSpeedUnit(false);
        WeatherSettings.prefs.edit().putString("pressureUnit", "4").commit();
        JSONObject sent = TestSupport.standInData(server, "35.68,139.69");
        JSONArray days = sent.getJSONArray("weather");
        // Tokyo's current hour at its fixed offset of nine hours.
        int localHour = OffsetDateTime.now(ZoneOffset.ofHours(9)).getHour();
        // Two rows after the current hour, or fewer near midnight: at 22 it is min(2, 1) = 1,
        // which is the hour 23.
        int tapped = Math.min(2, 23 - localHour);
        // The tapped hour snows, with wind from the east-northeast and a description of its own.
        JSONObject hour = days.getJSONObject(0).getJSONArray("hourly").getJSONObject(localHour + tapped);
        // The hourly array holds one entry per hour of the day, so entry localHour + tapped is the
        // row tapped below.
        hour.put("chanceofsnow", 74).put("winddir16Point", "ENE").put("weatherDesc", description("Light snow"));
        sent.getJSONArray("current_condition").getJSONObject(0).put("weatherDesc", description("Mist"));
        // The edited response, wrapped under "data", is cached for an hour under the two
        // coordinates joined, so the refresh below can find it in place of the server's own.
        ResponseCache.getInstance(app).put("35.68139.69", new JSONObject().put("data", sent).toString(), 3600);
        TestSupport.refreshAllCities();

        DailyWeatherActivity activity = open(0, 0);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(days.length(), tabs.getTabCount());
        // The first tab reads Today and each later tab reads its weekday, each over the month and
        // day that monthDay gives.
        assertEquals("Today\n" + monthDay(days, 0), tabs.getTabAt(0).getText().toString());
        String weekday = LocalDate.parse(days.getJSONObject(1).getString("date")).getDayOfWeek()
                .getDisplayName(TextStyle.FULL, Locale.US);
        assertEquals(weekday + "\n" + monthDay(days, 1), tabs.getTabAt(1).getText().toString());

        RecyclerView hours = activity.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rv_hourly_weather);
        // Only the hours from the current one to 23 are listed: at 15 that is 24 - 15 = 9 rows.
        assertEquals(24 - localHour, hours.getAdapter().getItemCount());
        // The hour is not zero-padded, so 9 in the morning reads "9:00".
        assertEquals(localHour + ":00", text(hours.findViewHolderForAdapterPosition(0).itemView, R.id.tv_time));

        hours.findViewHolderForAdapterPosition(tapped).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HourDetailActivity.class.getName(), detail.getComponent().getClassName());

        HourDetailActivity detailActivity = Robolectric.buildActivity(HourDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = detailActivity.findViewById(R.id.rv_hour_detail);
        // The detail list opens scrolled to the tapped hour, at the same position it had in the
        // day list.
        assertEquals(tapped, ((LinearLayoutManager) cards.getLayoutManager()).findFirstVisibleItemPosition());
        View card = cards.findViewHolderForAdapterPosition(tapped).itemView;
        assertEquals(hour.getInt("tempF") + "°", text(card, R.id.tv_temp));
        assertEquals(hour.getInt("windspeedMiles") + " mi/h", text(card, R.id.tv_speed));
        assertEquals(hour.getInt("humidity") + "%", text(card, R.id.tv_humidity));
        // Pressure unit 4 scales the hourly value by 0.1: 1013 becomes "101.3 kPa".
        assertEquals(new DecimalFormat("#.##").format(hour.getInt("pressure") * 0.1) + " kPa", text(card, R.id.tv_pressure));
        assertEquals("74%", text(card, R.id.tv_chance_of_snow));
        assertEquals(app.getString(R.string.ene), text(card, R.id.tv_direction));
        assertEquals("Light snow", text(card, R.id.tv_status));
    }

    @Test
    public void dailyIdPreselectsItsDayAndTheBackgroundFollowsTheShownDaysWeatherCode() {
        WeatherSettings.getInstance(app).setUse24Hour(false);
        DayWeather today = WeatherRepository.getInstance(app).getTodayWeather(tokyo);
        DayWeather[] later = WeatherRepository.getInstance(app).getDayWeatherBatch(tokyo, today.getId());
        // Today is page 0 and the batch follows it, so later[2] is preselected as page 3.
        DailyWeatherActivity activity = open(0, later[2].getId());
        ViewPager pager = activity.findViewById(R.id.vp_weather);
        assertEquals(3, pager.getCurrentItem());
        // A whole day's hours in the 12-hour clock, as the day screen and the city page label them.
        RecyclerView hours = activity.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rv_hourly_weather);
        assertEquals("12AM", label(hours.getAdapter(), hours, 0, R.id.tv_time));
        assertEquals("12PM", label(hours.getAdapter(), hours, 12, R.id.tv_time));
        assertEquals("1PM", label(hours.getAdapter(), hours, 13, R.id.tv_time));
        // The strip's first row reads "Now" and its sun rows go last.
        Forecast[] strip = {new Forecast(), new Forecast(), new Forecast()};
        strip[2].setHour(12);
        // Positions 1 and 2 show strip[1], left unset, and strip[2], set to hour 12; the city page
        // puts a space before AM and PM, unlike the day screen.
        HourlyAdapter cityPage = new HourlyAdapter(app, "11:00 PM", "11:30 PM", strip, "9.0");
        assertEquals("12 AM", label(cityPage, hours, 1, R.id.timeTxt));
        assertEquals("12 PM", label(cityPage, hours, 2, R.id.timeTxt));

        // A day whose weather code and maximum temperature pick different backgrounds.
        int page = 1;
        // Searches the later days for the first one whose weather code and maximum temperature,
        // each taken as a code, pick different backgrounds; page is that day's pager page.
        while (background(later[page - 1].getWeatherCode(), later[page - 1]) == background(later[page - 1].getMaxTempC(), later[page - 1])) {
            page++;
        }
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        View coordinator = activity.findViewById(R.id.coordinator_layout);
        // The shown day's background must be the one its weather code picks, not the one its
        // temperature would pick.
        assertEquals(background(later[page - 1].getWeatherCode(), later[page - 1]),
                shadowOf(coordinator.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aHalfHourOffsetCountsItsHalfHour() throws Exception {
        holdTokyo(WeatherRepository.getInstance(app).getTodayWeather(tokyo));
        // Half an hour east past the half hour and west before it, so the whole hours alone would
        // give another hour.
        OffsetDateTime utc = OffsetDateTime.now(ZoneOffset.UTC);
        double halfHour = utc.getMinute() >= 30 ? 9.5 : -3.5;
        WeatherSettings.getInstance(app).saveUtcOffset(String.valueOf(halfHour), "35.68", "139.69");
        RecyclerView hours = open(0, 0).getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rv_hourly_weather);
        // At 10:40 UTC, 9.5 hours give 20:10 and 24 - 20 = 4 rows, where the whole 9 hours would
        // give 19:40 and 5 rows; at 10:20, -3.5 gives 06:50 and 18 rows, where -3 would give 07:20
        // and 17.
        assertEquals(24 - utc.plusMinutes(Math.round(halfHour * 60)).getHour(), hours.getAdapter().getItemCount());

        // Day or night: a day from ten minutes before to ten after the time at such an offset has begun.
        double offset = 12 - utc.getHour() + 0.5;
        LocalTime local = utc.plusMinutes(Math.round(offset * 60)).toLocalTime();
        DateTimeFormatter clock = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
        assertTrue(WeatherUtils.isWithinTimeRangeWithOffset(local.minusMinutes(10).format(clock),
                local.plusMinutes(10).format(clock), String.valueOf(offset)));
    }

    @Test
    public void theSunRowsSitBesideTheirHours() {
        WeatherSettings.getInstance(app).setUse24Hour(true);
        // Eight rows at 0, 3, 6 and so on up to 21 o'clock, in the 24-hour clock set above.
        Forecast[] strip = new Forecast[8];
        for (int i = 0; i < strip.length; i++) {
            strip[i] = new Forecast();
            strip[i].setHour(i * 3);
        }
        // Sunrise is at 6:20 AM and sunset at 4 PM, so sunset falls between the 15:00 and 18:00
        // rows.
        HourlyAdapter adapter = new HourlyAdapter(app, "06:20 AM", "04:00 PM", strip, "");
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        int sunset = 0;
        // The sunset row is found by its text, the five_sunset string, in the temperature field.
        while (!app.getString(R.string.five_sunset).equals(label(adapter, list, sunset, R.id.tempTxt))) {
            sunset++;
        }
        // By night the sunset row comes before the first hour after it, by day after that hour.
        assertEquals(WeatherUtils.isWithinTimeRange("06:20 AM", "04:00 PM") ? "18:00" : "15:00",
                label(adapter, list, sunset - 1, R.id.timeTxt));
    }

    @Test
    public void aDayTheStoreNoLongerHoldsIsLeftOutOfThePages() throws Exception {
        DayWeather today = WeatherRepository.getInstance(app).getTodayWeather(tokyo);
        DayWeather[] later = WeatherRepository.getInstance(app).getDayWeatherBatch(tokyo, today.getId());
        // The list was loaded before today's row went, as it is when the date turns.
        holdTokyo(today);
        // Deletes today's row straight from the database but leaves it in the held list.
        WeatherDatabaseHelper.getInstance(app).getWritableDatabase().delete("day_weather", "id = ?",
                new String[]{String.valueOf(today.getId())});

        DailyWeatherActivity activity = open(0, later[2].getId());
        assertEquals(later.length, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        // With today gone, later[2] is the pager's page 2, not page 3 as when today is shown.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_weather)).getCurrentItem());
    }

    @Test
    public void aPositionPastTheStoredCitiesClosesTheDayScreen() {
        // Only Tokyo is stored, so position 1 lies past the end of the list and the screen
        // finishes, even though the list itself was loaded.
        assertTrue(open(1, 0).isFinishing());
        assertNotEquals(0, WeatherUtils.cities.size());
    }

    private DailyWeatherActivity open(int position, int dailyId) {
        // The position picks the city in WeatherUtils.cities, and dailyId the day to preselect.
        Intent intent = new Intent(app, DailyWeatherActivity.class).putExtra("position", position).putExtra("dailyId", dailyId);
        DailyWeatherActivity activity = Robolectric.buildActivity(DailyWeatherActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The city list as the main screen holds it, with Tokyo's day as it was loaded then. */
    private void holdTokyo(DayWeather day) {
        CityEntity city = CityDao.getInstance(app).getCity(tokyo);
        city.setDayWeather(day);
        WeatherUtils.cities = new ArrayList<>(Collections.singletonList(city));
    }

    private static int background(int code, DayWeather day) {
        // Day or night is judged from the day's sunrise and sunset at Tokyo's offset of nine
        // hours.
        return WeatherUtils.getWeatherBackground(code, WeatherUtils.isWithinTimeRangeWithOffset(day.getSunrise(), day.getSunset(), "9.0"));
    }

    private static String monthDay(JSONArray days, int index) throws Exception {
        String date = days.getJSONObject(index).getString("date");
        // Characters 5–6 and 8 onward of a yyyy-MM-dd date, which gives MM/dd.
        return date.substring(5, 7) + "/" + date.substring(8);
    }

    private static JSONArray description(String text) throws Exception {
        // The weatherDesc shape: an array of one object whose value is the text.
        return new JSONArray().put(new JSONObject().put("value", text));
    }

    /** The text that the adapter binds into the view of a row that it creates in the list. */
    private static String label(RecyclerView.Adapter adapter, RecyclerView list, int position, int id) {
        // The view type is taken from the position, so rows of different kinds each get the holder
        // their type needs.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return text(row.itemView, id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
