/*
 * Shows one city's forecast days as swipeable pages of hourly lists, and tints the screen
 * background to suit the selected day's weather and whether it is daytime. onCreate first makes
 * sure the shared WeatherUtils.cities list is filled from the database. It then picks the city at
 * the "position" extra and collects today plus a batch of further days from WeatherRepository.
 * Those days go to DayPagerAdapter, together with the UTC offset cached for the city's
 * coordinates. The same offset and the same day list feed the page-change listener. An optional
 * "dailyId" extra selects the starting page, and when no days are found the activity finishes at
 * once.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import weather.forecast.barometer.temperature.pro.R;

public class DailyWeatherActivity extends BaseActivity {

    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FrameLayout adLayout;
    /**
     * Days in page order, with today's weather at index 0. After nulls are removed, this list
     * matches the adapter's own copy entry for entry.
     */
    private List<DayWeather> dayWeathers;
    /**
     * Stays null when no city is found, and may be empty when WeatherSettings has nothing cached.
     * Either way the daylight check runs without an offset.
     */
    private String utcOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cksdjlsdjf);

        coordinatorLayout = findViewById(R.id.coordinator_layout);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_weather);
        adLayout = findViewById(R.id.ad_layout);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.hour_weather);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        dayWeathers = new ArrayList<>();
        // Must run before WeatherUtils.cities is read on the next line, because on a fresh process
        // that list may still be empty.
        loadWeatherData();

        List<CityEntity> cityEntities = WeatherUtils.cities;

        int position = getIntent().getIntExtra("position", 0);
        // A position at or past the end of the list gives no city. No days are then collected, and
        // the activity finishes further down.
        CityEntity city = position < cityEntities.size() ? cityEntities.get(position) : null;

        DayWeather currentDay = null;
        if (city != null) {
            currentDay = city.getDayWeather();
            utcOffset = WeatherSettings.getInstance(this).getUtcOffset(city.getCityLatitude(), city.getCityLongitude());
        }

        if (currentDay != null) {
            int background;
            // With no cached offset, the time of day comes from sunrise and sunset alone.
            // Otherwise the offset shifts it to the city's local time.
            if (TextUtils.isEmpty(utcOffset)) {
                background = WeatherUtils.getWeatherBackground(currentDay.getWeatherCode(), WeatherUtils.isWithinTimeRange(currentDay.getSunrise(),
                        currentDay.getSunset()));
            } else {
                background = WeatherUtils.getWeatherBackground(currentDay.getWeatherCode(), WeatherUtils.isWithinTimeRangeWithOffset(currentDay.getSunrise(),
                        currentDay.getSunset(), utcOffset));
            }
            coordinatorLayout.setBackgroundResource(background);
            // If the day's stored row id or the city id is 0 or less, no pages are built.
            if (city.getId() > 0 && currentDay.getId() > 0) {
                // Today's row comes first so that it becomes page 0, the only page whose fragment
                // gets the offset. The repository's batch for this city and current-day id follows
                // it.
                dayWeathers.add(WeatherRepository.getInstance(this).getTodayWeather(city.getId()));
                dayWeathers.addAll(new ArrayList<>(Arrays.asList(WeatherRepository.getInstance(this).getDayWeatherBatch(city.getId(), currentDay.getId()))));
            }
        }

        // Days the repository did not find are dropped here as in the adapter, so a page index is
        // also an index into this list. An empty list leaves nothing to page through, so the
        // activity finishes.
        dayWeathers.removeAll(Collections.singleton(null));
        if (dayWeathers != null && !dayWeathers.isEmpty()) {
            DayPagerAdapter dayPagerAdapter = new DayPagerAdapter(this, getSupportFragmentManager());
            // Set before the adapter is attached, because getItem reads the field whenever it
            // creates a page's fragment.
            dayPagerAdapter.utcOffset = utcOffset;
            dayPagerAdapter.setDays(dayWeathers);
            viewPager.setAdapter(dayPagerAdapter);
            // Tab labels come from DayPagerAdapter.getPageTitle, one for each day.
            tabLayout.setupWithViewPager(viewPager);

            if (getIntent() != null) {
                // dailyId is compared with each day's row id. A value of 0 means
                // no preselection, and the pager stays on today.
                int selectedDailyId = getIntent().getIntExtra("dailyId", 0);
                if (selectedDailyId != 0) {
                    for (int i = 0; i < dayWeathers.size(); i++) {
                        if (dayWeathers.get(i).getId() == selectedDailyId) {
                            // Page indexes and list indexes agree because the nulls were removed
                            // above. If no row id matches, the pager stays on page 0.
                            viewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }

            // Only the selection matters here. The scroll callbacks are left empty.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Updates background.
                    int background;
                    if (TextUtils.isEmpty(utcOffset)) {
                        // Uses the same rule as onCreate for the day at the selected index, so
                        // swiping to a later day shows that day's weather and daylight.
                        background = WeatherUtils.getWeatherBackground(dayWeathers.get(position).getWeatherCode(), WeatherUtils.isWithinTimeRange(dayWeathers.get(position).getSunrise(),
                                dayWeathers.get(position).getSunset()));
                    } else {
                        background = WeatherUtils.getWeatherBackground(dayWeathers.get(position).getWeatherCode(), WeatherUtils.isWithinTimeRangeWithOffset(dayWeathers.get(position).getSunrise(),
                                dayWeathers.get(position).getSunset(), utcOffset));
                    }

                    coordinatorLayout.setBackgroundResource(background);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.kvsjhdshjfhhh, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen, and the event is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Fills WeatherUtils.cities at most once, returning at once if it already holds a city.
     * Otherwise it reads every city, keeps the non-located ones in database order and puts the
     * located one at index 0. If several are marked located, only the last one read is kept; for
     * example, A(located), B, C(located) gives [C, B]. Each kept city then gets its stored day
     * weather attached.
     */
    private void loadWeatherData() {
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
                    // Located cities are held back here so that the one kept lands at index 0,
                    // which the "position" extra relies on.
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
                // The repository may return null for a city with no stored day. onCreate then
                // treats that city as having nothing to show.
                dayWeather = weatherRepository.getDayWeatherByCity(WeatherUtils.cities.get(i).getId());
                WeatherUtils.cities.get(i).setDayWeather(dayWeather);
            }
        }
    }

    /**
     * Builds one HourlyWeatherFragment per day and labels each tab. As a state adapter, it may
     * drop and recreate off-screen fragments, which rebuild from their arguments.
     */
    static class DayPagerAdapter extends FragmentStatePagerAdapter {

        private List<DayWeather> days;
        private String[] weekNames;
        private Context context;

        /**
         * Package-visible so the activity can set it before setDays. Only page 0 receives it.
         */
        String utcOffset;

        public DayPagerAdapter(Context context, FragmentManager manager) {
            super(manager);
            this.context = context;

            Resources res = context.getResources();
            // The week names are read once per adapter and indexed by DayWeather.getWeek() in
            // getPageTitle.
            weekNames = res.getStringArray(R.array.week);
        }

        @Override
        public BaseWeatherFragment getItem(int position) {
            // Only today's page gets the offset. Its fragment then selects hours starting from the
            // city's current local hour, while later pages take the getHoursByDay branch.
            if (position == 0) {
                return HourlyWeatherFragment.newInstance(days.get(position), utcOffset);
            }
            return HourlyWeatherFragment.newInstance(days.get(position));
        }

        /**
         * Copies into a fresh list and skips nulls, so a null argument gives zero pages. It does
         * not notify the pager, so it has to be called before setAdapter, as onCreate does.
         */
        public void setDays(List<DayWeather> weatherList) {
            days = new ArrayList<>();
            if (weatherList != null) {
                for (DayWeather weather : weatherList) {
                    if (weather != null) {
                        days.add(weather);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                DayWeather dayWeather = days.get(position);
                String title;
                if (position == 0) {
                    title = context.getString(R.string.today) + "\n";
                    // Gives the localized "today" label, a newline, then the two-digit month and
                    // day joined by a slash.
                    title += WeatherUtils.formatDate(WeatherUtils.parseDate(dayWeather.getDate(), "yyyy-MM-dd"), "MM/dd");
                } else {
                    // The week holds Calendar.DAY_OF_WEEK minus 1, as stored by
                    // LocationWeatherUpdater, so Sunday gives 0. The week array must list seven
                    // names starting with Sunday.
                    title = weekNames[dayWeather.getWeek()] + "\n";
                    title += WeatherUtils.formatDate(WeatherUtils.parseDate(dayWeather.getDate(), "yyyy-MM-dd"), "MM/dd");
                }
                return title;
            } catch (Exception e) {
            }
            return "-";
        }
    }
}
