/*
 * Runs the main forecast screen: a background task loads the saved cities into the shared static
 * WeatherUtils.cities list, with the located city moved to the front and each city given its
 * stored day weather, and then builds one pager page per city. The header title and the window
 * background follow the selected page, and the background is picked from the page's weather code
 * and its sunrise and sunset times. A wait layout stays up until two steps have both finished: the
 * city load and the first-launch settings check. These two steps meet through splashDone under a
 * class lock. On the first window focus the weather service is bound, and results from the city
 * manager and settings screens, new intents and location events rebuild the pages and store the
 * city order and the selected city id.
 */
package net.fenvaro.weather.worldweather_v3;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.fenvaro.weather.worldweather_v3.view.TabIndicator;
import net.fenvaro.weather.worldweather_v3.view.VerticalSwipeRefreshLayout;
import net.fenvaro.weather.worldweather_v3.widgetlib.WidgetActivity;

import unnamed.EventBus;
import unnamed.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.AdUnitIds;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CityDao;
import unnamed.CityEntity;
import unnamed.DayWeather;
import unnamed.DeviceUtils;
import unnamed.TaskExecutor;
import unnamed.ForecastPagerAdapter;
import unnamed.HourWeatherDao;
import unnamed.IWeatherService;
import unnamed.LocationCallback;
import unnamed.LocationFetcher;
import unnamed.LocationHelper;
import unnamed.LocationInfo;
import unnamed.LocationWeatherUpdater;
import unnamed.NotifyEvent;
import unnamed.WeatherRepository;
import unnamed.WeatherSettings;
import unnamed.ServiceBinder;
import unnamed.WeatherUtils;
import unnamed.CellLocationInfo;

import weather.forecast.barometer.temperature.pro.R;

public class MainActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, LocationCallback, LocationFetcher.LocateListener {

    /**
     * Tag used for this screen's debug and error logs.
     */
    public static final String LOG_TAG = "weather3" + MainActivity.class.getSimpleName();
    /**
     * Static flag that onCreate resets to false; nothing else in this class reads or sets it.
     */
    public static boolean reloadNeeded = false;
    public ViewPager viewPager;
    /**
     * Background resource most recently set on the pager's parent view. openWidgetSettings passes
     * it to the widget screen as "bgId".
     */
    int backgroundRes = R.drawable.djfhskdf;
    private ForecastPagerAdapter pagerAdapter;
    private TabIndicator tabIndicator;
    private ServiceBinder.ServiceHandle serviceBinding;
    private IWeatherService weatherService;
    private ImageView emptyView;
    private VerticalSwipeRefreshLayout refreshLayout;
    private ImageView addIcon;
    private ImageView proIcon;
    private ImageView settingIcon;
    private ImageView appWidgetIcon;
    /**
     * City id requested through the intent extra "cityId", where -1 means none. When the service
     * connects with update-on-startup on, this id picks the first page to show.
     */
    int pendingCityId = -1;
    /**
     * Splash handshake flag, read and written only inside synchronized (MainActivity.class).
     * Whichever of the city load and the first-launch check finishes first sets it to true. The
     * one that finishes second sees true and calls onSplashOver.
     */
    boolean splashDone = false;
    /**
     * Not read anywhere in this class.
     */
    private String secondaryUmengKey = "YOUR_UMENG_APP_KEY_2";
    /**
     * App key passed to the analytics SDK initialisation in onCreate.
     */
    private String umengAppKey = "YOUR_UMENG_APP_KEY";
    /**
     * Last page position that onPageSelected persisted. It starts at 0, so selecting page 0 first
     * does not save the position or city id again.
     */
    private int selectedPage;
    private TextView titleView;
    /**
     * Time of the last accepted tap in milliseconds. onClick and onOptionsItemSelected share it,
     * so one 800 ms debounce window covers both toolbar icons and menu items.
     */
    private long lastClickTime = 0L;
    /**
     * The four flags below hold the first-launch dialog's switch states. They default to true, and
     * the dialog's OK button writes them to WeatherSettings.
     */
    private boolean timeFormatFlag = true;
    private boolean windUnitFlag = true;
    private boolean tempUnitFlag = true;
    private boolean notificationFlag = true;
    private FrameLayout adLayout;
    private boolean pausedFlag = false;
    private boolean loadingFlag = false;

    private boolean guideShownFlag = true;
    /**
     * UTC offset stored for the city whose background was last computed. When it is empty, the
     * sunrise and sunset check uses the device clock instead.
     */
    private String utcOffset;

    /**
     * Returns the sub-locality, or the locality if the sub-locality is empty, and never returns
     * null. For example, an address with an empty sub-locality and locality "Springfield" yields
     * "Springfield", and a null address yields "". onLocationFound compares this value with the
     * located city's name.
     */
    private static String getDisplayLocality(Address address) {
        if (address == null) {
            return "";
        }
        String localityName = address.getSubLocality();
        if (TextUtils.isEmpty(localityName)) {
            localityName = address.getLocality();
        }
        return localityName == null ? "" : localityName;
    }

    /**
     * Re-syncs the pager after the located city is replaced or a new intent arrives. It picks the
     * target page, updates the background, header and tabs, writes the city order and selected id,
     * then broadcasts the change. It does nothing until setupViewPager has created the adapter.
     */
    private void refreshCityPages() {
        if (null != viewPager && null != pagerAdapter) {
            pagerAdapter.notifyDataSetChanged();

            int currentWeatherIdx = viewPager.getCurrentItem();

            if (null != getIntent()) {
                // Reads the requested city id again from the current intent. The loop below runs
                // only when the id is not -1.
                pendingCityId = getIntent().getIntExtra("cityId", -1);
                // -1 means no city was requested, so there is no city to look up.
                List<CityEntity> cities = WeatherUtils.cities;
                for (int i = 0; pendingCityId != -1 && i < cities.size(); i++) {
                    CityEntity city = cities.get(i);
                    if (pendingCityId == city.getId()) {
                        // The requested city is already on screen, so the method returns here. The
                        // background, header, persistence, broadcast and spinner reset below are
                        // all skipped.
                        if (i == viewPager.getCurrentItem()) return;
                        // Consumes the request by resetting the extra to -1, so a later call does
                        // not jump to this city again.
                        getIntent().putExtra("cityId", -1);
                        currentWeatherIdx = i;
                        break;
                    }
                }
            }

            if (pagerAdapter.getCount() > 0) {
                // The background here uses the page showing before the jump. updateCityHeader
                // below recomputes it for currentWeatherIdx, so the final background matches the
                // target page.
                CityEntity city = WeatherUtils.cities.get(viewPager.getCurrentItem());
                DayWeather dayWeather = city.getDayWeather();
                if (null != dayWeather) {
                    // Looks up the city's stored UTC offset by latitude and longitude. The sunrise
                    // and sunset time-range check runs with that offset when one exists, and on
                    // device time otherwise. Its boolean result and the weather code together
                    // select the background.
                    utcOffset = WeatherSettings.getInstance(this).getUtcOffset(city.getCityLatitude(), city.getCityLongitude());
                    int bg = WeatherUtils.getWeatherBackground(dayWeather.getWeatherCode(),
                            TextUtils.isEmpty(utcOffset) ? WeatherUtils.isWithinTimeRange(dayWeather.getSunrise(), dayWeather.getSunset())
                                    : WeatherUtils.isWithinTimeRangeWithOffset(dayWeather.getSunrise(), dayWeather.getSunset(), utcOffset));
                    ((View) viewPager.getParent()).setBackgroundResource(bg);
                    backgroundRes = bg;
                }
            } else {
                ((View) viewPager.getParent()).setBackgroundResource(R.drawable.djfhskdf);
                backgroundRes = R.drawable.djfhskdf;
            }

            List<CityEntity> cities = WeatherUtils.cities;
            // A negative index or an empty list shows the empty view and the "no cities" header
            // instead of selecting a page.
            if (null != cities && cities.size() > 0 && currentWeatherIdx >= 0) {
                emptyView.setVisibility(View.GONE);
                tabIndicator.setupWithViewpager(viewPager);
                try {
                    // Raises the offscreen limit to at least the target index, so the pages
                    // between the current page and the target stay built. For example, a target of
                    // 5 with a limit of 3 sets the limit to 5; a limit of 5 or more is left
                    // unchanged.
                    if (viewPager.getOffscreenPageLimit() < currentWeatherIdx) {
                        viewPager.setOffscreenPageLimit(currentWeatherIdx);
                    }
                    viewPager.setCurrentItem(currentWeatherIdx, false);
                } catch (Exception e) {
                    viewPager.setCurrentItem(0, false);
                }

                pagerAdapter.setCurrentPage(currentWeatherIdx);
                updateCityHeader(currentWeatherIdx);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                MainActivity.this.updateCityHeader(-1);
            }

            if (null != cities && cities.size() > 0) {
                // Builds the city ids in display order, where index i is the page position. For
                // example, cities [located id 7, id 3] give [7, 3]. CityDao stores this order, so
                // the next load keeps the same page order.
                int[] orderArray = new int[WeatherUtils.cities.size()];
                for (int i = 0; i < WeatherUtils.cities.size(); i++) {
                    orderArray[i] = WeatherUtils.cities.get(i).getId();
                }
                CityDao.getInstance(getApplicationContext()).updatePositions(orderArray);
                try {
                    // The index can fall outside the list, which throws. In that case city id 0 is
                    // saved instead.
                    WeatherSettings.getInstance(getApplicationContext()).saveCityId(WeatherUtils.cities.get(currentWeatherIdx).getId());
                } catch (Exception e) {
                    WeatherSettings.getInstance(getApplicationContext()).saveCityId(0);
                }
            }

            // Tells broadcast receivers listening for "V3_NOTIFY_CHANGE" that the city data
            // changed.
            sendBroadcast(new Intent("V3_NOTIFY_CHANGE"));

            onCitiesUpdated();

            // Stops the pull-to-refresh spinner. If the network is down, this also shows the
            // network error toast.
            setRefreshingState(false);
        }
    }

    /**
     * Runs once both splash steps are done. It hides the wait layout and shows the first city's
     * header. With no cities, it shows the empty view and opens the city manager with request code
     * 101, which onActivityResult handles. Any exception here is logged and swallowed.
     */
    private void onSplashOver() {
        try {
            findViewById(R.id.waitLayout).setVisibility(View.GONE);
            Log.d(LOG_TAG, "onSplashOver: SystemUtil.citys=" + WeatherUtils.cities);
            if (null != WeatherUtils.cities && WeatherUtils.cities.size() > 0) {
                if (null != emptyView) emptyView.setVisibility(View.GONE);
                MainActivity.this.updateCityHeader(0);
            } else {
                if (null != emptyView) emptyView.setVisibility(View.VISIBLE);
                MainActivity.this.updateCityHeader(-1);
                LocationActivity.onCityManagerOpen(this);
                this.startActivityForResult(new Intent(this, CityManagerActivity.class), 101);
            }
        } catch (Exception exception) {
            Log.e(LOG_TAG, "onSplashOver: ", exception);
        }
    }

    /**
     * Binds the header views and routes their taps to onClick. The pro icon is bound and clickable
     * but kept invisible.
     */
    private void initViews() {
        adLayout = findViewById(R.id.adLayout);
        emptyView = findViewById(R.id.emptyLayout);
        viewPager = findViewById(R.id.viewPager);
        tabIndicator = findViewById(R.id.tabIndicator);
        addIcon = findViewById(R.id.iv_add);
        proIcon = findViewById(R.id.iv_pro);
        proIcon.setVisibility(View.INVISIBLE);
        settingIcon = findViewById(R.id.iv_setting);
        appWidgetIcon = findViewById(R.id.iv_appwidget);
        titleView = findViewById(R.id.tv_title);
        addIcon.setOnClickListener(this);
        proIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        appWidgetIcon.setOnClickListener(this);
        titleView.setOnClickListener(this);

    }

    /**
     * When the binder arrives, it is wrapped as the weather service interface and updates are
     * started. If the update-on-startup setting is on, this also picks the start page, asks the
     * service to refresh, and redraws the pages. Remote failures are ignored.
     */
    ServiceConnection weatherServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            weatherService = IWeatherService.Stub.asInterface(service);
            try {
                weatherService.startUpdates();
            } catch (RemoteException e) {
            }

            if (WeatherSettings.getInstance(getApplicationContext()).isUpdateOnStartup()) {
                try {
                    if (null != viewPager) {
                        if (pagerAdapter != null)
                            pagerAdapter.notifyDataSetChanged();

                        // Starts from the saved page position. A city matching pendingCityId
                        // overrides it.
                        int pageIndex = WeatherSettings.getInstance(getApplicationContext()).getFragmentPosition();

                        if (null != WeatherUtils.cities) {
                            for (int i = 0; i < WeatherUtils.cities.size(); i++) {
                                CityEntity city = WeatherUtils.cities.get(i);
                                if (pendingCityId == city.getId()) {
                                    pageIndex = i;
                                    break;
                                }
                            }
                        }

                        // An out-of-range position falls back to page 0. For example, a saved
                        // position 4 with 3 cities (last index 2) shows page 0.
                        if (pageIndex < 0 || (null != WeatherUtils.cities && pageIndex > WeatherUtils.cities.size() - 1)) {
                            viewPager.setCurrentItem(0, false);
                        } else {
                            viewPager.setCurrentItem(pageIndex, false);
                        }
                    }
                    // This runs even when viewPager is still null, as long as update-on-startup is
                    // on.
                    weatherService.refreshWeather();

                    if (pagerAdapter != null)
                        pagerAdapter.refreshPages();

                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Runs on the TaskExecutor thread, started from onCreate. It rebuilds the city list from
     * storage, then does the splash handshake and schedules setupViewPager on the UI thread.
     */
    Runnable loadCitiesTask = new Runnable() {
        @Override
        public void run() {
            List<CityEntity> storedCities = CityDao.getInstance(getApplicationContext()).getAllCities();
            // Replaces the shared static list with a fresh one, so stored cities are never added
            // twice.
            WeatherUtils.cities = new ArrayList<>();

            if (null != storedCities) {
                // the located city is always shown first
                CityEntity locationCity = null;
                // Non-located cities keep their stored order. The located city is held back and
                // inserted at index 0, so stored [A, L, B] becomes [L, A, B]. If several cities
                // are located, only the last one is kept.
                for (int i = 0; i < storedCities.size(); i++) {
                    if (storedCities.get(i).isLocated()) {
                        locationCity = storedCities.get(i);
                    } else {
                        WeatherUtils.cities.add(storedCities.get(i));
                    }

                }
                if (null != locationCity) {
                    WeatherUtils.cities.add(0, locationCity);
                }
            }

            int size = WeatherUtils.cities.size();

            if (size > 0) {
                WeatherRepository weatherRepository = WeatherRepository.getInstance(getApplicationContext());
                HourWeatherDao hourWeatherDao = HourWeatherDao.getInstance(getApplicationContext());

                boolean refreshedLocCity = false;
                DayWeather dayWeather;
                Time now = new Time();
                now.setToNow();

                for (int i = 0; i < size; i++) {
                    if (WeatherUtils.cities.get(i).isLocated() && !refreshedLocCity) {
                        refreshedLocCity = true;
                    }

                    // Attaches each city's stored day weather, found by city id. The value may be
                    // null, and background code then uses the default drawable.
                    dayWeather = weatherRepository.getDayWeatherByCity(WeatherUtils.cities.get(i).getId());
                    WeatherUtils.cities.get(i).setDayWeather(dayWeather);
                }
            }

            onCitiesUpdated();

            // the splash ends once both the city loading and the first-launch settings are done
            synchronized (MainActivity.class) {
                if (splashDone) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSplashOver();
                        }
                    });
                } else {
                    splashDone = true;
                }
            }

            // setupViewPager creates views and the adapter, so it has to run on the UI thread
            // after the list is filled.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupViewPager();
                }
            });
        }
    };

    /**
     * Builds the pager UI from WeatherUtils.cities. It rebinds the header views, creates the
     * adapter, sets the first background, and adds the page listener and tab indicator. It also
     * registers the update receiver and starts WeatherService.
     */
    private void setupViewPager() {
        addIcon = findViewById(R.id.iv_add);
        proIcon = findViewById(R.id.iv_pro);
        proIcon.setVisibility(View.INVISIBLE);
        settingIcon = findViewById(R.id.iv_setting);
        appWidgetIcon = findViewById(R.id.iv_appwidget);
        titleView = findViewById(R.id.tv_title);
        addIcon.setOnClickListener(this);
        proIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        appWidgetIcon.setOnClickListener(this);
        titleView.setOnClickListener(MainActivity.this);
        // An empty list shows the "no cities" header and stops the spinner, but the pager is still
        // built.
        if (WeatherUtils.cities.size() <= 0) {
            MainActivity.this.updateCityHeader(-1);
            setRefreshingState(false);
        }

        View statusBar = findViewById(R.id.statusBar);
        // Below KitKat the status bar spacer view is removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBar.setVisibility(View.GONE);
        }

        adLayout = findViewById(R.id.adLayout);
        emptyView = findViewById(R.id.emptyLayout);
        viewPager = findViewById(R.id.viewPager);
        // Sets the offscreen limit from the saved page position, with 0 replaced by 3. For
        // example, a saved 5 keeps 5 pages on each side, and a saved 0 keeps 3.
        int pages = WeatherSettings.getInstance(getApplicationContext()).getFragmentPosition();
        pages = pages == 0 ? 3 : pages;
        viewPager.setOffscreenPageLimit(pages);
        pagerAdapter = new ForecastPagerAdapter(getSupportFragmentManager(), MainActivity.this);
        viewPager.setAdapter(pagerAdapter);

        pagerAdapter.notifyDataSetChanged();
        int realPageCount = pagerAdapter.getCount();
        if (realPageCount > 0) {
            // With pages present, the background comes from the current page's weather, or the
            // default drawable when that city has no day weather.
            CityEntity city = WeatherUtils.cities.get(viewPager.getCurrentItem());
            DayWeather dayWeather = city.getDayWeather();
            if (null != dayWeather) {
                utcOffset = WeatherSettings.getInstance(this).getUtcOffset(city.getCityLatitude(), city.getCityLongitude());
                int bg = WeatherUtils.getWeatherBackground(dayWeather.getWeatherCode(),
                        TextUtils.isEmpty(utcOffset) ? WeatherUtils.isWithinTimeRange(dayWeather.getSunrise(), dayWeather.getSunset())
                                : WeatherUtils.isWithinTimeRangeWithOffset(dayWeather.getSunrise(), dayWeather.getSunset(), utcOffset));
                ((View) viewPager.getParent()).setBackgroundResource(bg);
                backgroundRes = bg;
            } else {
                ((View) viewPager.getParent()).setBackgroundResource(R.drawable.djfhskdf);
                backgroundRes = R.drawable.djfhskdf;
            }
        } else {
            ((View) viewPager.getParent()).setBackgroundResource(R.drawable.djfhskdf);
            backgroundRes = R.drawable.djfhskdf;
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While a swipe is in progress (non-zero offset), all pages are deactivated. Once
                // the pager settles exactly on a page, they are all activated again.
                if (positionOffset != 0.0f) {
                    if (null != pagerAdapter) {
                        pagerAdapter.deactivateAll();
                    }
                } else {
                    if (null != pagerAdapter) {
                        pagerAdapter.activateAll();
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
                // The position, city id, header and adapter page are stored only when the page
                // really changes. The background, broadcast and hook run on every selection.
                if (MainActivity.this.selectedPage != position) {
                    MainActivity.this.selectedPage = position;
                    WeatherSettings.getInstance(getApplicationContext()).saveFragmentPosition(position);
                    WeatherSettings.getInstance(getApplicationContext()).saveCityId(WeatherUtils.cities.get(position).getId());
                    MainActivity.this.updateCityHeader(position);
                    pagerAdapter.setCurrentPage(position);
                }
                CityEntity city = WeatherUtils.cities.get(position);
                DayWeather dayWeather = city.getDayWeather();
                if (null != dayWeather) {
                    utcOffset = WeatherSettings.getInstance(MainActivity.this).getUtcOffset(city.getCityLatitude(), city.getCityLongitude());
                    int bg = WeatherUtils.getWeatherBackground(dayWeather.getWeatherCode(),
                            TextUtils.isEmpty(utcOffset) ? WeatherUtils.isWithinTimeRange(dayWeather.getSunrise(), dayWeather.getSunset())
                                    : WeatherUtils.isWithinTimeRangeWithOffset(dayWeather.getSunrise(), dayWeather.getSunset(), utcOffset));
                    ((View) viewPager.getParent()).setBackgroundResource(bg);
                    backgroundRes = bg;
                } else {
                    ((View) viewPager.getParent()).setBackgroundResource(R.drawable.djfhskdf);
                    backgroundRes = R.drawable.djfhskdf;
                }
                // Broadcasts "V3_OPEN_NOTIFY_ACTION" each time a page is selected.
                sendBroadcast(new Intent("V3_OPEN_NOTIFY_ACTION"));
                onCitiesUpdated();
            }
        });

        tabIndicator = findViewById(R.id.tabIndicator);
        // Sets the tab indicator's mode and margin values before it is attached to the pager.
        tabIndicator.setMode(1);
        tabIndicator.setMargin(16);
        tabIndicator.setupWithViewpager(viewPager);
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("V3_UPDATE_WHEN_OPEN");
        // The receiver is registered only here, after the city load. onDestroy wraps
        // unregisterReceiver in a try because the activity can be destroyed before this runs.
        registerReceiver(updateReceiver, updateFilter);

        try {
            Intent serviceIntent;

            // On Android 8.0 and later, the service is not started while the app is in the
            // background, and the method returns early. Any exception from startService is
            // swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (LocationHelper.isAppInBackground(BaseApplication.getInstance())) {
                    return;
                }
                serviceIntent = new Intent(MainActivity.this, WeatherService.class);
            } else {
                serviceIntent = new Intent(MainActivity.this, WeatherService.class);
            }
            startService(serviceIntent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Deactivates the pages, then opens the city manager with request code 101.
     */
    private void showCityManager() {
        pagerAdapter.deactivateAll();
        MainActivity.this.startActivityForResult(new Intent(MainActivity.this, CityManagerActivity.class), 101);
        LocationActivity.onCityManagerOpen(MainActivity.this);
    }

    /**
     * Shows the first-launch units dialog only when no temperature or wind unit is saved and the
     * "is_first_launch" flag is still true (its default). Every path ends in the splash handshake:
     * OK, cancel, or skipping the dialog.
     */
    private void checkFirstLaunchSettings() {
        SharedPreferences sp = getSharedPreferences("weather_settings", Context.MODE_PRIVATE);
        String tempUnit = sp.getString("tempUnit", "");
        String windSpeedUnit = sp.getString("windSpeedUnit", "");
        if (TextUtils.isEmpty(tempUnit) && TextUtils.isEmpty(windSpeedUnit) && WeatherSettings.getInstance(MainActivity.this).getObject("is_first_launch", Boolean.class, true)) {

            View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.vhsjdfglgg, null, false);
            SwitchCompat tempSwitch = dialogView.findViewById(R.id.switch_temp);
            SwitchCompat windSpeedSwitch = dialogView.findViewById(R.id.switch_wind_speed);
            SwitchCompat timeFormatSwitch = dialogView.findViewById(R.id.switch_time_format);
            SwitchCompat notificationSwitch = dialogView.findViewById(R.id.switch_notification);

            // While the dialog is open, each switch reports to onCheckedChanged, which updates the
            // matching flag field.
            tempSwitch.setOnCheckedChangeListener(MainActivity.this);
            windSpeedSwitch.setOnCheckedChangeListener(MainActivity.this);
            timeFormatSwitch.setOnCheckedChangeListener(MainActivity.this);
            notificationSwitch.setOnCheckedChangeListener(MainActivity.this);
            new AlertDialog.Builder(MainActivity.this, R.style.AppTheme_Dialog)
                    .setCancelable(true)
                    .setTitle(R.string.setting)
                    .setView(dialogView)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Persists the four flags collected from the switches.
                            WeatherSettings.getInstance(MainActivity.this).setTempUnit(tempUnitFlag);
                            WeatherSettings.getInstance(MainActivity.this).setWindSpeedUnit(windUnitFlag);
                            WeatherSettings.getInstance(MainActivity.this).setUse24Hour(timeFormatFlag);
                            WeatherSettings.getInstance(MainActivity.this).setNotificationTime(notificationFlag);

                            // Clearing the flag stops the dialog from showing again.
                            WeatherSettings.getInstance(MainActivity.this).putObject("is_first_launch", false);
                            // If notifications were turned off, "V3_CLOSE_NOTIFY_ACTION" is
                            // broadcast.
                            if (!notificationFlag) {
                                sendBroadcast(new Intent("V3_CLOSE_NOTIFY_ACTION"));
                            }
                            if (pagerAdapter != null) pagerAdapter.refreshPages();

                            dialog.dismiss();
                            // Dialog callbacks run on the UI thread, so onSplashOver is called
                            // directly here.
                            synchronized (MainActivity.class) {
                                if (splashDone) {
                                    onSplashOver();
                                } else {
                                    splashDone = true;
                                }
                            }
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling clears the first-launch flag but saves none of the switch values.
                    WeatherSettings.getInstance(MainActivity.this).putObject("is_first_launch", false);
                    synchronized (MainActivity.class) {
                        if (splashDone) {
                            onSplashOver();
                        } else {
                            splashDone = true;
                        }
                    }
                }
            }).show();
            // Runs right after the dialog is shown, without waiting for the user's choice.
            setRefreshingState(false);
        } else {
            synchronized (MainActivity.class) {
                if (splashDone) {
                    onSplashOver();
                } else {
                    splashDone = true;
                }
            }
        }
        // The extra is read, but the result is not used.
        getIntent().getBooleanExtra("splash_to_main", false);
    }

    /**
     * Opens the widget screen with the current background resource and request code 301. That
     * screen's result only reactivates the pages in onActivityResult.
     */
    private void openWidgetSettings() {
        pagerAdapter.deactivateAll();
        Intent widgetIntent = new Intent(MainActivity.this, WidgetActivity.class);
        widgetIntent.putExtra("bgId", backgroundRes);
        startActivityForResult(widgetIntent, 301);
    }

    /**
     * On "V3_UPDATE_WHEN_OPEN" it refreshes the adapter, marks loading as done, and redraws the
     * header for the current page. Exceptions are printed and ignored.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();

                if (TextUtils.equals(action, "V3_UPDATE_WHEN_OPEN")) {
                    if (null != MainActivity.this.pagerAdapter) {
                        MainActivity.this.pagerAdapter.notifyDataSetChanged();
                        MainActivity.this.pagerAdapter.notifyLoadDone();
                    }
                    if (viewPager != null) {
                        updateCityHeader(viewPager.getCurrentItem());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Opens the settings screen with request code 201. Its result makes onActivityResult redraw
     * the pages and broadcast a change.
     */
    private void openSettings() {
        pagerAdapter.deactivateAll();
        MainActivity.this.startActivityForResult(new Intent(MainActivity.this, SettingActivity.class), 201);
    }

    /**
     * Same steps as showCityManager, with the callback to LocationActivity made before the city
     * manager launches.
     */
    private void openLocationCityManager() {
        pagerAdapter.deactivateAll();
        LocationActivity.onCityManagerOpen(MainActivity.this);
        MainActivity.this.startActivityForResult(new Intent(MainActivity.this, CityManagerActivity.class), 101);
    }

    /**
     * Set after the first bind in onWindowFocusChanged, so later focus changes never bind again.
     */
    private boolean serviceBound = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The service is bound at most once, on the first focus gain. On Android 8.0 and later it
        // is bound only while the app is in the foreground. serviceBound marks this bind.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !LocationHelper.isAppInBackground(BaseApplication.getInstance())) {
            if (!serviceBound) {
                serviceBinding = ServiceBinder.bind(this, weatherServiceConnection);
                serviceBound = true;
                // The adapter is still null if the city load has not finished, and then no page is
                // activated here.
                if (pagerAdapter != null)
                    pagerAdapter.activateFirst();
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The widget icon drawable depends on whether pinning widgets is supported. appWidgetIcon
        // is already bound in initViews during onCreate.
        if (DeviceUtils.isWidgetPinSupported()) {
            appWidgetIcon.setImageResource(R.drawable.dkgsdf);
        } else {
            appWidgetIcon.setImageResource(R.mipmap.vbsdfhsd);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any location request when the screen is no longer visible.
        stopLocating();
    }

    private void stopLocating() {
        LocationFetcher.getInstance().stopLocate();
    }

    /**
     * Starts locating only when the list contains a located city. This activity receives the
     * results as both callback and listener.
     */
    private void refreshLocalCity() {
        boolean hasLocalCity = false;
        if (WeatherUtils.cities != null) {
            for (CityEntity city : WeatherUtils.cities) {
                if (city.isLocated()) {
                    hasLocalCity = true;
                    break;
                }
            }
        }
        if (hasLocalCity) {
            LocationFetcher.getInstance().startLocate(this, this, true);
            Log.d(LOG_TAG, "[location1]localCityRefresh: startLocation");
        }
    }

    /**
     * Only onServiceUnavailable and onLocationFound act on the location callbacks. The status
     * callbacks up to onLocationFailed do nothing.
     */
    @Override
    public void onNoPermission() {
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onLocationStart() {
    }

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onLocationFailed() {
    }

    @Override
    public void onServiceUnavailable(CellLocationInfo cellLocationInfo) {
        // Records an analytics event only when the cell info is present but invalid, and the
        // activity is not finishing.
        if (null != cellLocationInfo && !cellLocationInfo.isValid()) {
            if (!isFinishing()) {
                Analytics.onEvent(MainActivity.this, "Locate_GoogleServiceUnavailable");
            }
        }
    }

    @Override
    public void onLocationFound(LocationInfo location) {
        if (isFinishing()) return;
        Address currentAddr = location.getAddress();
        CityEntity localCity = null;
        if (null != WeatherUtils.cities) {
            for (CityEntity city : WeatherUtils.cities) {
                if (city.isLocated()) {
                    localCity = city;
                    break;
                }
            }
        }
        if (null != currentAddr && null != localCity) {
            String locality = getDisplayLocality(currentAddr);
            if (!locality.equals(localCity.getCityName())) {
                Toast.makeText(this, R.string.co_updating_weather, Toast.LENGTH_SHORT).show();
                TaskExecutor.getExecutor().execute(new LocationWeatherUpdater(location));
            }
        }
    }

    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * Returns -1 while the pager has not been bound yet.
     */
    public int getCurrentPageIndex() {
        return viewPager == null ? -1 : viewPager.getCurrentItem();
    }

    /**
     * Empty hook called after every change to the list or selection.
     */
    public void onCitiesUpdated() {
    }

    @Override
    public void onDataChanged() {

    }

    /**
     * Both branches post to the refresh layout, so the spinner update runs on the UI thread after
     * pending layout work. When offline, it shows a toast and forces the spinner off, whatever was
     * requested. Calls made before onCreate assigns refreshLayout return at once.
     */
    public void setRefreshingState(final boolean refreshing) {
        if (refreshLayout == null) return;
        if (!WeatherUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.refreshLayout.setRefreshing(false);
                }
            });
        } else {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * A negative index shows "no cities" and hides the location icon. An index inside the list
     * shows that city's name, shows the location icon only for the located city, and sets the
     * background. An index at or past the list size changes nothing.
     */
    public void updateCityHeader(int pageIndex) {
        if (pageIndex < 0) {
            titleView.setText(R.string.no_cities);
            findViewById(R.id.location_icon).setVisibility(View.GONE);
        }
        if (pageIndex >= 0 && pageIndex < WeatherUtils.cities.size()) {
            titleView.setText(WeatherUtils.cities.get(pageIndex).getCityName());

            if (WeatherUtils.cities.get(pageIndex).isLocated()) {
                findViewById(R.id.location_icon).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.location_icon).setVisibility(View.GONE);
            }

            CityEntity city = WeatherUtils.cities.get(pageIndex);
            DayWeather dayWeather = WeatherUtils.cities.get(pageIndex).getDayWeather();
            // An empty offset string sends the time check down the device-clock branch.
            utcOffset = city == null ? "" : WeatherSettings.getInstance(this).getUtcOffset(city.getCityLatitude(), city.getCityLongitude());
            if (null != dayWeather) {
                int bg = WeatherUtils.getWeatherBackground(dayWeather.getWeatherCode(),
                        TextUtils.isEmpty(utcOffset) ? WeatherUtils.isWithinTimeRange(dayWeather.getSunrise(), dayWeather.getSunset())
                                : WeatherUtils.isWithinTimeRangeWithOffset(dayWeather.getSunrise(), dayWeather.getSunset(), utcOffset));
                ((View) viewPager.getParent()).setBackgroundResource(bg);
                backgroundRes = bg;
            } else {
                ((View) viewPager.getParent()).setBackgroundResource(R.drawable.djfhskdf);
                backgroundRes = R.drawable.djfhskdf;
            }
        }
    }

    /**
     * Pages are always reactivated first, because every screen opened from here deactivated them.
     * Request 101 also notifies LocationActivity. The page rebuild runs only when request and
     * result code are both 101. Request 201 is handled only when the result code is not 101.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != pagerAdapter) {
            pagerAdapter.activateAll();
        }

        if (requestCode == 101) {
            LocationActivity.onCityManagerResult();
        }

        if (resultCode == 101) {
            if (requestCode == 101) {
                if (null != viewPager && null != pagerAdapter) {
                    pagerAdapter.notifyDataSetChanged();

                    int currentWeatherIdx = viewPager.getCurrentItem();
                    if (null != data) {
                        // The city manager can return the page to show in "currentP". Without it,
                        // the current page is kept.
                        currentWeatherIdx = data.getIntExtra("currentP", currentWeatherIdx);
                        data.getBooleanExtra("hasOprated", false);
                    }

                    if (pagerAdapter.getCount() > 0) {
                        // The background here is for the page shown before the jump.
                        // updateCityHeader below replaces it with the target page's background.
                        CityEntity city = WeatherUtils.cities.get(viewPager.getCurrentItem());
                        DayWeather dayWeather = city.getDayWeather();
                        if (null != dayWeather) {
                            utcOffset = WeatherSettings.getInstance(MainActivity.this).getUtcOffset(city.getCityLatitude(), city.getCityLongitude());
                            int bg = WeatherUtils.getWeatherBackground(dayWeather.getWeatherCode(),
                                    TextUtils.isEmpty(utcOffset) ? WeatherUtils.isWithinTimeRange(dayWeather.getSunrise(), dayWeather.getSunset())
                                            : WeatherUtils.isWithinTimeRangeWithOffset(dayWeather.getSunrise(), dayWeather.getSunset(), utcOffset));
                            ((View) viewPager.getParent()).setBackgroundResource(bg);
                            backgroundRes = bg;
                        }
                    } else {
                        ((View) viewPager.getParent()).setBackgroundResource(R.drawable.djfhskdf);
                        backgroundRes = R.drawable.djfhskdf;
                    }

                    List<CityEntity> cities = WeatherUtils.cities;
                    if (null != cities && cities.size() > 0 && currentWeatherIdx >= 0) {
                        emptyView.setVisibility(View.GONE);
                        tabIndicator.setupWithViewpager(viewPager);
                        try {
                            if (viewPager.getOffscreenPageLimit() < currentWeatherIdx) {
                                viewPager.setOffscreenPageLimit(currentWeatherIdx);
                            }
                            viewPager.setCurrentItem(currentWeatherIdx, false);
                        } catch (Exception e) {
                            viewPager.setCurrentItem(0, false);
                        }

                        pagerAdapter.setCurrentPage(currentWeatherIdx);
                        MainActivity.this.updateCityHeader(currentWeatherIdx);

                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        MainActivity.this.updateCityHeader(-1);
                    }

                    // Stores the returned list order and the selected city id, as refreshCityPages
                    // does. If the index is out of range, id 0 is saved.
                    if (null != cities && cities.size() > 0) {
                        int[] orderArray = new int[WeatherUtils.cities.size()];
                        for (int i = 0; i < WeatherUtils.cities.size(); i++) {
                            orderArray[i] = WeatherUtils.cities.get(i).getId();
                        }
                        CityDao.getInstance(getApplicationContext()).updatePositions(orderArray);
                        try {
                            WeatherSettings.getInstance(getApplicationContext()).saveCityId(WeatherUtils.cities.get(currentWeatherIdx).getId());
                        } catch (Exception e) {
                            WeatherSettings.getInstance(getApplicationContext()).saveCityId(0);
                            Log.e("onDestroy", "catch", e);
                        }
                    }
                }
                sendBroadcast(new Intent("V3_NOTIFY_CHANGE"));
                onCitiesUpdated();
                // Records the current time as the last automatic update time after cities were
                // managed.
                WeatherSettings.getInstance(this).saveAutoUpdateTime(System.currentTimeMillis());
                setRefreshingState(false);
            }
        } else if (requestCode == 201) {
            if (null != pagerAdapter) {
                pagerAdapter.refreshPages();
                pagerAdapter.notifyDataSetChanged();
            }

            sendBroadcast(new Intent("V3_NOTIFY_CHANGE"));
            onCitiesUpdated();
        }
    }

    @Override
    public void onBackPressed() {
        // Broadcasts the change and shows the exit dialog without calling super, so the back key
        // itself does not finish the activity.
        sendBroadcast(new Intent("V3_NOTIFY_CHANGE"));
        onCitiesUpdated();
        AppUtils.showExitDialog(this,true,true,true);


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps each first-launch switch to its flag. The wind-speed switch is inverted: checked
        // stores false and unchecked stores true.
        switch (buttonView.getId()) {
            case R.id.switch_notification:
                notificationFlag = isChecked;
                break;
            case R.id.switch_temp:
                tempUnitFlag = isChecked;
                break;
            case R.id.switch_time_format:
                timeFormatFlag = isChecked;
                break;
            case R.id.switch_wind_speed:
                windUnitFlag = !isChecked;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap counts only if more than 800 ms have passed since the last accepted tap. For
        // example, with taps at 1000, 1500 and 1900 ms, the first and third are accepted and the
        // second is dropped (500 is not over 800). Taps on the title and the iv_setting icon both
        // open the city manager.
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - lastClickTime > 800L) {
            lastClickTime = now;
            switch (v.getId()) {
                case R.id.iv_add:
                    openSettings();
                    break;
                case R.id.iv_appwidget:
                    openWidgetSettings();
                    break;
                case R.id.tv_title:
                case R.id.iv_setting:
                    openLocationCityManager();
                    break;
                case R.id.iv_pro:
                    AppUtils.openStorePage(this, "weather.forecast.barometer.temperature.pro");
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: content and views are set before the background load starts, because
        // setupViewPager and onSplashOver need the views. The first-launch check is posted so that
        // it runs after onCreate returns.
        super.onCreate(bundle);
        AppUtils.onActivityCreate(this);
        UMConfigure.init(this, umengAppKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // Posting to the main looper delays the dialog until the layout is in place.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                checkFirstLaunchSettings();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent-status flag is cleared unless Build.MANUFACTURER equals the checked
            // value. In both cases the layout is drawn behind a transparent status bar.
            if (!Build.MANUFACTURER.equals("HUAWEI")) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        if (null != getIntent()) {
            pendingCityId = getIntent().getIntExtra("cityId", -1);
        }
        setContentView(R.layout.vghjsjdhg);

        initViews();

        // Registers for the @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Loads the cities off the UI thread. setupViewPager runs later, so pagerAdapter stays
        // null until then.
        TaskExecutor.getExecutor().execute(loadCitiesTask);
        reloadNeeded = false;
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // With cities and a bound service, pull-to-refresh asks the service for new weather and
        // relocates the located city. Without a bound service it shows a failure toast. With no
        // cities it opens the city manager instead.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (WeatherUtils.cities != null && WeatherUtils.cities.size() > 0) {
                    if (null != weatherService) {
                        try {
                            weatherService.refreshWeather();
                            refreshLocalCity();
                        } catch (RemoteException e) {
                            setRefreshingState(false);
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, R.string.co_update_weather_fail, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    LocationActivity.onCityManagerOpen(MainActivity.this);
                    MainActivity.this.startActivityForResult(new Intent(
                            MainActivity.this, CityManagerActivity.class), 101);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.jshhvsdd, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent("V3_NOTIFY_CHANGE"));
        onCitiesUpdated();
        ServiceBinder.unbind(serviceBinding);
        try {
            unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(MainActivity.this);

        // viewPager is bound in initViews during onCreate, so it is set here even if the pager was
        // never built.
        int currentWeatherIdx = viewPager.getCurrentItem();

        WeatherSettings.getInstance(getApplicationContext()).saveFragmentPosition(currentWeatherIdx);
        if (null != WeatherUtils.cities && WeatherUtils.cities.size() > 0) {
            int[] orderArray = new int[WeatherUtils.cities.size()];
            for (int i = 0; i < WeatherUtils.cities.size(); i++) {
                orderArray[i] = WeatherUtils.cities.get(i).getId();
            }
            CityDao cityDao = CityDao.getInstance(getApplicationContext());
            cityDao.updatePositions(orderArray);

            // Logs an analytics event whose name ends with the stored city count. For example, 3
            // stored cities log "citycount3".
            List<CityEntity> citiesList = cityDao.getAllCities();
            if (null != citiesList && !citiesList.isEmpty()) {
                int cityCount = citiesList.size();
                Analytics.onEvent(
                        getApplicationContext(), "citycount"
                                + cityCount);
                Log.d("citycount", "citycount=" + cityCount);
            }
            try {
                WeatherSettings.getInstance(getApplicationContext()).saveCityId(WeatherUtils.cities.get(currentWeatherIdx).getId());
            } catch (Exception e) {
                // An out-of-range page index throws, so city id 0 is saved instead.
                WeatherSettings.getInstance(getApplicationContext()).saveCityId(0);
                Log.e("onDestroy", "catch", e);
            }
        } else {
            WeatherSettings.getInstance(getApplicationContext()).saveCityId(0);
        }

        // Resets the ad unit ids and runs the app-level destroy hook after the state is saved.
        AdUnitIds.reset();
        AppUtils.onActivityDestroy(this);
    }

    /**
     * Runs on the main thread. It replaces the first located city in the list with the event's
     * city, then re-syncs the pages. It is skipped when the event has no city, the pager is not
     * built, or the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationCityChange(final LocationWeatherUpdater.WeatherEvent event) {
        if (isFinishing()) return;
        if (null != event.city && null != pagerAdapter) {
            if (null != WeatherUtils.cities) {
                List<CityEntity> citiesList = WeatherUtils.cities;
                for (int i = 0; i < citiesList.size(); i++) {
                    if (citiesList.get(i).isLocated()) {
                        citiesList.set(i, event.city);
                        refreshCityPages();
                        break;
                    }
                }
            }
            Log.d(LOG_TAG, "onLocationCityChange: ");
        }
    }

    /**
     * Stores the new intent so refreshCityPages reads its "cityId". The intent is ignored until
     * the pager adapter exists.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != pagerAdapter && null != intent) {
            pendingCityId = intent.getIntExtra("cityId", -1);
            setIntent(intent);
            refreshCityPages();
            Log.d(LOG_TAG, LOG_TAG + ".onNewIntent: ");
        }
    }

    /**
     * Runs on the posting thread and reacts only to the message "notifyDataSetChanged", which
     * refreshes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNotifyEvent(NotifyEvent event) {
        if (event.getMessage().equals("notifyDataSetChanged")) {
            if (null != pagerAdapter) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shares the 800 ms debounce and lastClickTime with onClick.
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - lastClickTime > 800L) {
            lastClickTime = now;
            switch (item.getItemId()) {
                case R.id.setBtn:
                    openSettings();
                    break;
                case android.R.id.home:
                    showCityManager();
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with Analytics.onResume in onResume to mark the time this screen is in the
        // foreground.
        Analytics.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.onResume(MainActivity.this);
    }


}
