/*
 * Turns a "target" extra from widgets and shortcuts into a stack of activities with MainActivity
 * at the bottom. onCreate queues routeTask on TaskExecutor. That task, off the main thread, loads
 * the shared city list when needed and builds the intents. startRouted then runs on the main
 * thread, launches them all together and finishes this activity. A missing or unknown target, or a
 * case whose conditions are not met, falls back to MainActivity alone.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import net.fenvaro.weather.worldweather_v3.CityManagerActivity;
import net.fenvaro.weather.worldweather_v3.HourDetailActivity;
import net.fenvaro.weather.worldweather_v3.MainActivity;
import net.fenvaro.weather.worldweather_v3.SettingActivity;
import net.fenvaro.weather.worldweather_v3.widgetlib.WidgetActivity;

public class ShortcutRouterActivity extends BaseActivity {
    public static final String TAG = "dgc";

    /**
     * Written by routeTask on the executor thread and read by startRouted, which runs after the
     * handoff through runOnUiThread.
     */
    Intent[] routedIntents = null;

    boolean handled = false;

    /**
     * Runs on the executor thread, stores its result in routedIntents and starts it on the main
     * thread.
     */
    Runnable routeTask = new Runnable() {

        @Override
        public void run() {
            routedIntents = resolveIntents();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startRouted();
                }
            });
        }
    };

    /**
     * Does the same work as DailyWeatherActivity.loadWeatherData: it fills WeatherUtils.cities
     * once, with the located city at index 0 and each city's stored day attached. resolveIntents
     * runs it synchronously on the executor thread.
     */
    Runnable loadTask = new Runnable() {

        @Override
        public void run() {
            if (WeatherUtils.cities != null && !WeatherUtils.cities.isEmpty()) {
                return;
            }

            List<CityEntity> cityEntities = CityDao.getInstance(getApplicationContext()).getAllCities();
            WeatherUtils.cities = new ArrayList<>();

            int found = 0;

            if (cityEntities != null) {
                CityEntity located = null;
                for (int i = 0; i < cityEntities.size(); i++) {
                    CityEntity city = cityEntities.get(i);
                    if (city.isLocated()) {
                        located = city;
                    } else {
                        WeatherUtils.cities.add(cityEntities.get(i));
                    }
                }
                if (located != null) {
                    WeatherUtils.cities.add(0, located);
                }
            }

            int size = WeatherUtils.cities.size();

            if (size > 0) {
                DayWeather dayWeather;
                WeatherRepository weatherRepository = WeatherRepository.getInstance(getApplicationContext());
                Time time = new Time();
                time.setToNow();
                for (int i = 0; i < size; i++) {
                    if (WeatherUtils.cities.get(i).isLocated() && found == 0) {
                        found++;
                    }
                    dayWeather = weatherRepository.getDayWeatherByCity(WeatherUtils.cities.get(i).getId());
                    WeatherUtils.cities.get(i).setDayWeather(dayWeather);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database work in routeTask stays off the main thread. This activity shows nothing
        // and waits for the intents.
        TaskExecutor.getExecutor().execute(routeTask);
    }

    /**
     * Starts the routed screens, or the main screen when there are none, and leaves.
     */
    private void startRouted() {
        if (routedIntents == null) {
            // A null result, whether from no target, an unknown target or an unmet case, opens the
            // main screen with no extras.
            routedIntents = new Intent[]{new Intent(this, MainActivity.class)};
        }
        // The last intent ends up on top, so Back from a detail screen returns to MainActivity
        // beneath it.
        startActivities(routedIntents);
        finish();
    }

    private Intent[] resolveIntents() {
        Intent[] routedIntents = null;
        String target = "";
        Intent intent = getIntent();

        if (intent != null) {
            target = intent.getStringExtra("target");
            if (!TextUtils.isEmpty(target)) {
                // Runs before the switch because every case that checks cities reads
                // WeatherUtils.cities, which may be empty in a fresh process.
                loadTask.run();
                switch (target) {
                    case "widget_hourly_weather":
                        int hourlyId = intent.getIntExtra("hourlyId", 0);
                        // -1 means no city was given, and both widget cases then fall back to the
                        // main screen alone.
                        int cityId = intent.getIntExtra("cityId", -1);
                        if (cityId != -1) {
                            List<CityEntity> cityEntities = WeatherUtils.cities;

                            for (int i = 0; i < cityEntities.size(); i++) {
                                CityEntity city = cityEntities.get(i);
                                if (city.getId() == cityId) {
                                    Intent resultMain = new Intent(this, MainActivity.class);
                                    resultMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    resultMain.putExtra("cityId", cityId);

                                    Intent resultDetail = new Intent(this, HourDetailActivity.class);
                                    DayWeather dayWeather = city.getDayWeather();
                                    if (dayWeather != null) {
                                        resultDetail.putExtra("dayWeather", dayWeather);
                                    } else {
                                        // A city with no stored day ends the search with no
                                        // intents built, so the fallback below opens only the main
                                        // screen.
                                        break;
                                    }

                                    String utcOffset = WeatherSettings.getInstance(this).getUtcOffset(city.getCityLatitude(), city.getCityLongitude());
                                    // Uses the same offset handling as HourlyWeatherFragment: the
                                    // offset is counted in minutes, so "-3.5" moves the clock back
                                    // by 3 h 30 min.
                                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC " + utcOffset));
                                    int minuteOffset = Math.round(Float.parseFloat(utcOffset) * 60);
                                    calendar.add(Calendar.MINUTE, minuteOffset);
                                    int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                                    // The local hour, 0 to 23, picks the list of hours the detail
                                    // screen pages through.
                                    Forecast[] hours = HourWeatherDao.getInstance(this).getHoursWithOffset(city.getDayWeather().getId(), city.getDayWeather().getCityId(), hourOfDay);
                                    List<Forecast> hourWeatherList = new ArrayList<>(Arrays.asList(hours));
                                    int position = 0;
                                    for (int pos = 0; pos < hourWeatherList.size(); pos++) {
                                        Forecast hourWeather = hourWeatherList.get(pos);
                                        // The last matching id wins, and with no match the detail
                                        // opens at position 0. For example, ids [11, 12, 13] with
                                        // hourlyId 12 give position 1.
                                        if (hourWeather.getId() == hourlyId) {
                                            position = pos;
                                        }
                                    }

                                    resultDetail.putExtra("position", position);
                                    resultDetail.putExtra("utcOffset", utcOffset);
                                    resultDetail.putExtra("total", hourWeatherList.size());
                                    resultDetail.putExtra("hourWeatherList", (Serializable) hourWeatherList);

                                    routedIntents = new Intent[2];
                                    routedIntents[0] = resultMain;
                                    routedIntents[1] = resultDetail;

                                    break;
                                }
                            }
                        }

                        // Reached when no city id was given, no city matched, or the matched city
                        // had no day. The main screen still receives the cityId extra, which may
                        // be -1.
                        if (routedIntents == null) {
                            Intent resultMain = new Intent(this, MainActivity.class);
                            resultMain.putExtra("cityId", cityId);
                            routedIntents = new Intent[1];
                            routedIntents[0] = resultMain;
                        }


                        break;
                    case "widget_daily_weather":
                        // DailyWeatherActivity compares this with each day's row id. The default
                        // of 0 leaves its pager on today.
                        int dailyId = intent.getIntExtra("dailyId", 0);
                        cityId = intent.getIntExtra("cityId", -1);
                        if (cityId != -1) {
                            List<CityEntity> cityEntities = WeatherUtils.cities;
                            for (int i = 0; i < cityEntities.size(); i++) {
                                CityEntity city = cityEntities.get(i);
                                if (city.getId() == cityId) {
                                    Intent resultMain = new Intent(this, MainActivity.class);
                                    resultMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    resultMain.putExtra("cityId", cityId);
                                    Intent hourly = new Intent(this, DailyWeatherActivity.class);
                                    // Both activities index the same shared WeatherUtils.cities
                                    // list, so index i picks the same city there.
                                    hourly.putExtra("position", i);
                                    hourly.putExtra("dailyId", dailyId);
                                    routedIntents = new Intent[2];
                                    routedIntents[0] = resultMain;
                                    routedIntents[1] = hourly;
                                    break;
                                }
                            }
                        }
                        if (routedIntents == null) {
                            Intent resultMain = new Intent(this, MainActivity.class);
                            resultMain.putExtra("cityId", cityId);
                            routedIntents = new Intent[1];
                            routedIntents[0] = resultMain;
                        }
                        break;
                    case "launch_main":
                        // Opens the main screen without checking that the city exists. It forwards
                        // -1 when no id was given.
                        cityId = intent.getIntExtra("cityId", -1);
                        Intent resultMain = new Intent(this, MainActivity.class);
                        resultMain.putExtra("cityId", cityId);
                        routedIntents = new Intent[1];
                        routedIntents[0] = resultMain;
                        break;
                    case "shortcut_settings":
                        // With no cities stored, this case builds nothing and the user lands on
                        // the main screen.
                        if (WeatherUtils.cities.size() > 0) {
                            Intent main = new Intent(this, MainActivity.class);
                            Intent settings = new Intent(this, SettingActivity.class);
                            routedIntents = new Intent[2];
                            routedIntents[0] = main;
                            routedIntents[1] = settings;
                        }
                        break;
                    case "shortcut_widget":
                        if (WeatherUtils.cities.size() > 0) {
                            Intent main = new Intent(this, MainActivity.class);
                            Intent widget = new Intent(this, WidgetActivity.class);
                            routedIntents = new Intent[2];
                            routedIntents[0] = main;
                            routedIntents[1] = widget;
                        }
                        break;
                    case "shortcut_hourly_weather":
                        int position = intent.getIntExtra("position", 0);
                        // Only positions past the end are rejected here. An accepted position is
                        // passed on as the city index for DailyWeatherActivity.
                        if (position < WeatherUtils.cities.size()) {
                            Intent main = new Intent(this, MainActivity.class);
                            Intent hourly = new Intent(this, DailyWeatherActivity.class);
                            hourly.putExtra("position", position);
                            routedIntents = new Intent[2];
                            routedIntents[0] = main;
                            routedIntents[1] = hourly;
                        }
                        break;
                    case "city_manager":
                        Intent home = new Intent(this, MainActivity.class);
                        Intent manager = new Intent(this, CityManagerActivity.class);
                        // Builds the manager stack without checking for cities, unlike the
                        // settings and widget shortcuts.
                        routedIntents = new Intent[]{home, manager};
                        break;
                    default:
                        // Leaves the result null, so an unknown target opens the main screen only.
                        break;

                }
            }
        }

        return routedIntents;
    }
}
