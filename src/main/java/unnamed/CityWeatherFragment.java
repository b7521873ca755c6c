/*
 * newInstance puts the page's position in the arguments, onCreate reads it back, and onCreateView
 * builds the page and calls showWeather, which reads the city at that position in
 * WeatherUtils.cities with the user's unit and wind settings. As a PageCallback the page redraws
 * on refreshContent and onLoadDone, and after a load, successful or not, turns off MainActivity's
 * refresh indicator. root and hourlyView exist only between onCreateView and onDestroyView;
 * showWeather, activate and deactivate do nothing outside that span.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fenvaro.weather.worldweather_v3.HourDetailActivity;
import net.fenvaro.weather.worldweather_v3.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import weather.forecast.barometer.temperature.pro.R;

/**
 * The main screen's page of one city: its stored current weather and the hours from the city's
 * current local hour.
 */
public class CityWeatherFragment extends BaseWeatherFragment implements PageCallback {

    /**
     * Position in WeatherUtils.cities; 0 when the fragment has no arguments.
     */
    private int index;
    private View root;
    private RecyclerView hourlyView;

    public static CityWeatherFragment newInstance(int index) {
        CityWeatherFragment fragment = new CityWeatherFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getArguments() == null ? 0 : getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.city_page, container, false);
        hourlyView = root.findViewById(R.id.rv_hourly);
        hourlyView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        root.findViewById(R.id.btn_days).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The days screen gets the same position as "position".
                startActivity(new Intent(getContext(), DailyWeatherActivity.class).putExtra("position", index));
            }
        });
        showWeather();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so a later showWeather, activate or deactivate finds no view and
        // does nothing.
        root = null;
        hourlyView = null;
    }

    private void showWeather() {
        // Any missing piece leaves the page as it is, with no error shown: no view, no city list,
        // a position past its end, or no stored day.
        if (root == null || WeatherUtils.cities == null || index >= WeatherUtils.cities.size()) {
            return;
        }
        CityEntity city = WeatherUtils.cities.get(index);
        DayWeather day = city.getDayWeather();
        if (day == null) {
            return;
        }
        Context context = getContext();
        WeatherSettings settings = WeatherSettings.getInstance(context);
        boolean celsius = settings.isTempUnitCelsius();
        String utcOffset = settings.getUtcOffset(city.getCityLatitude(), city.getCityLongitude());
        // With no UTC offset for the city, day or night comes from the sunrise and sunset on the
        // device clock; otherwise the offset is applied.
        boolean isDay = TextUtils.isEmpty(utcOffset) ? WeatherUtils.isWithinTimeRange(day.getSunrise(), day.getSunset())
                : WeatherUtils.isWithinTimeRangeWithOffset(day.getSunrise(), day.getSunset(), utcOffset);

        ((ImageView) root.findViewById(R.id.iv_weather)).setImageResource(WeatherUtils.getWeatherIcon(day.getWeatherCode(), isDay));
        // Each value is picked in Celsius or Fahrenheit by the setting, from the stored pair
        // rather than converted.
        setText(R.id.tv_temp, (celsius ? day.getTempC() : day.getTempF()) + "°");
        setText(R.id.tv_status, description(day));
        setText(R.id.tv_high_low, getString(R.string.high_low, celsius ? day.getMaxTempC() : day.getMaxTempF(),
                celsius ? day.getMinTempC() : day.getMinTempF()));
        setText(R.id.tv_humidity, getString(R.string.humidity_value, day.getHumidity()));
        setText(R.id.tv_wind, WeatherUtils.getWindDirectionName(context, day.getWindDir16Point()) + " "
                + (settings.isWindSpeedKmh() ? day.getWindSpeedKmph() + " km/h" : day.getWindSpeedMiles() + " mi/h"));
        setText(R.id.tv_pressure, settings.formatPressure(day.getPressure()));

        TimeZone zone = CityTimeZone.getTimeZone(city);
        // The city's current hour picks where the hourly list starts; at 14:20 city time it is 14.
        int hour = Calendar.getInstance(zone == null ? TimeZone.getDefault() : zone).get(Calendar.HOUR_OF_DAY);
        // Kept as an ArrayList so the same hours feed the adapter and go, with their count, to the
        // hour detail screen.
        final ArrayList<Forecast> hours = new ArrayList<>(Arrays.asList(
                HourWeatherDao.getInstance(context).getHoursFromOffset(day.getId(), day.getCityId(), hour)));
        HourlyAdapter adapter = new HourlyAdapter(context, day.getSunrise(), day.getSunset(), hours.toArray(new Forecast[0]), utcOffset);
        // Final copies for the click listener; it sends the day, all shown hours and the tapped
        // position, so the detail screen can page through them.
        final DayWeather shownDay = day;
        final String offset = utcOffset;
        adapter.setListener(new HourlyAdapter.OnHourClickListener() {
            @Override
            public void onHourClick(HourlyAdapter affectedAdapter, View v, int position) {
                startActivity(new Intent(getContext(), HourDetailActivity.class)
                        .putExtra("dayWeather", shownDay)
                        .putExtra("hourWeatherList", hours)
                        .putExtra("position", position)
                        .putExtra("total", hours.size())
                        .putExtra("utcOffset", offset));
            }
        });
        hourlyView.setAdapter(adapter);
    }

    /**
     * The local-language description where the app's language has one, as DetailAdapter shows it.
     */
    private String description(DayWeather day) {
        Locale locale = WeatherUtils.getLocale(getContext());
        String language = locale.getLanguage();
        // Chinese counts only for China, Taiwan or Hong Kong: a zh locale for Singapore falls back
        // to getWeatherDesc, as does any language whose local text is empty.
        boolean local = Arrays.asList("ja", "ko", "ru", "es", "pt").contains(language)
                || (language.equals("zh") && Arrays.asList("CN", "TW", "HK").contains(locale.getCountry()));
        return local && !TextUtils.isEmpty(day.getLocalLanguageWeatherDesc()) ? day.getLocalLanguageWeatherDesc() : day.getWeatherDesc();
    }

    private void setText(int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private void endRefreshing() {
        // Only a MainActivity host has the refresh indicator; other hosts are left alone.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setRefreshingState(false);
        }
    }

    @Override
    public void refreshContent() {
        showWeather();
    }

    /**
     * Lets the hourly strip move again.
     */
    @Override
    public void activate() {
        if (hourlyView != null) {
            hourlyView.suppressLayout(false);
        }
    }

    /**
     * Holds the hourly strip still while the page is being swiped or covered.
     */
    @Override
    public void deactivate() {
        if (hourlyView != null) {
            // The scroll is stopped first so a fling does not carry on; suppressLayout then holds
            // layout passes and scrolling until activate.
            hourlyView.stopScroll();
            hourlyView.suppressLayout(true);
        }
    }

    @Override
    public void onLoadDone() {
        // Redrawn before the indicator is turned off, so the new data is on screen when it stops.
        showWeather();
        endRefreshing();
    }

    @Override
    public void onLoadError() {
        endRefreshing();
    }
}
