/*
 * Draws each home-screen widget from DeviceUtils.getProvider(): onUpdate and the NEXT_CITY
 * broadcast both go through updateWidgets, which builds the RemoteViews of each widget id in
 * bindViews. A widget's city id is stored in the "widget_city" preferences under the widget id as
 * a string, written only when next-city is tapped and removed in onDeleted; getCityId reads it
 * with a fallback. Subclasses provide the full and placeholder layouts and the config entry.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import weather.forecast.barometer.temperature.pro.R;

/**
 * A home-screen widget showing one city: its name, today's temperatures, description and icon,
 * and the next hours. Taps open the app through the Provider's intents; the next-city button
 * moves the widget on to the following city. Each widget keeps its city in the preferences.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    private static final String PREFS = "widget_city";

    /**
     * Parallel arrays for the five hourly slots: index i in each names the same slot, and
     * bindViews fills slot i from the i-th hourly forecast.
     */
    private static final int[] HOUR_VIEWS = {R.id.ll_hour_1, R.id.ll_hour_2, R.id.ll_hour_3, R.id.ll_hour_4, R.id.ll_hour_5};
    private static final int[] HOUR_TIMES = {R.id.tv_hour_time_1, R.id.tv_hour_time_2, R.id.tv_hour_time_3, R.id.tv_hour_time_4, R.id.tv_hour_time_5};
    private static final int[] HOUR_TEMPS = {R.id.tv_hour_temp_1, R.id.tv_hour_temp_2, R.id.tv_hour_temp_3, R.id.tv_hour_temp_4, R.id.tv_hour_temp_5};

    /**
     * The views for a widget with weather to show. size is the widget's minimum width in dp.
     */
    protected abstract RemoteViews buildRemoteViews(Context context, WidgetConfigEntry entry, int size);

    /**
     * The views for a widget with no city or no weather yet.
     */
    protected abstract RemoteViews buildPlaceholderViews(Context context, WidgetConfigEntry entry, int size);

    /**
     * This provider's config row, or null when none is stored.
     */
    protected abstract WidgetConfigEntry getEntry();

    /**
     * Prefixed with the package name so the action belongs to this app; bindViews puts it on the
     * next-city button and onReceive matches it.
     */
    static String getNextCityAction(Context context) {
        return context.getPackageName() + ".widget.action.NEXT_CITY";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This custom action is handled here and not passed to super, whose dispatch covers only
        // the standard widget broadcasts.
        if (getNextCityAction(context).equals(intent.getAction())) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            // The current city is resolved with getCityId's fallback before stepping, so a widget
            // with no stored city, or a removed one, moves on from the first city.
            int nextCityId = DeviceUtils.getProvider().getNextCityId(getCityId(context, appWidgetId));
            getPrefs(context).edit().putInt(String.valueOf(appWidgetId), nextCityId).apply();
            updateWidgets(context, AppWidgetManager.getInstance(context), new int[]{appWidgetId});
            return;
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds);
        // Widgets are drawn before the provider hears of each update.
        for (int appWidgetId : appWidgetIds) {
            DeviceUtils.getProvider().onWidgetUpdated(appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // One editor collects every removal and is applied once after the loop.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        for (int appWidgetId : appWidgetIds) {
            editor.remove(String.valueOf(appWidgetId));
            DeviceUtils.getProvider().onWidgetRemoved(appWidgetId);
        }
        editor.apply();
    }

    /**
     * Draws the widgets with the Provider's current data.
     */
    void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The entry is read once and shared by all the widgets in this call.
        WidgetConfigEntry entry = getEntry();
        for (int appWidgetId : appWidgetIds) {
            // Reads 0 when the host has given no minimum width.
            int size = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            appWidgetManager.updateAppWidget(appWidgetId, bindViews(context, entry, appWidgetId, size));
        }
    }

    /**
     * The widget's city is the one it was moved to, or the first city when it has none or that
     * city is gone.
     */
    private int getCityId(Context context, int appWidgetId) {
        // -1 marks no stored city; the fallback is not written back, so the preference changes
        // only on a next-city tap.
        int cityId = getPrefs(context).getInt(String.valueOf(appWidgetId), -1);
        if (cityId == -1 || DeviceUtils.getProvider().getCityInfo(cityId) == null) {
            cityId = DeviceUtils.getProvider().getNextCityId(-1);
        }
        return cityId;
    }

    private RemoteViews bindViews(Context context, WidgetConfigEntry entry, int appWidgetId, int size) {
        DeviceUtils.Provider provider = DeviceUtils.getProvider();
        int cityId = getCityId(context, appWidgetId);
        DeviceUtils.CityInfo city = provider.getCityInfo(cityId);
        // days stays null without a city, which sends the widget to the placeholder.
        List<DeviceUtils.DailyForecast> days = city == null ? null : provider.getDailyForecasts(cityId);
        // Request codes differ per widget and per tap, so no tap's PendingIntent replaces another's.
        int requestCode = appWidgetId * 16;
        if (days == null || days.isEmpty()) {
            RemoteViews views = buildPlaceholderViews(context, entry, size);
            views.setOnClickPendingIntent(R.id.widget_root, activities(context, requestCode, provider.createMainIntents(cityId)));
            return views;
        }
        DeviceUtils.DailyForecast today = days.get(0);
        // A city without a time zone is shown in the device's zone.
        TimeZone timeZone = city.timeZone != null ? city.timeZone : TimeZone.getDefault();
        boolean celsius = provider.useCelsius();

        RemoteViews views = buildRemoteViews(context, entry, size);
        views.setTextViewText(R.id.tv_city, city.name);
        views.setTextViewText(R.id.tv_date, format(provider.getDateFormat(), today.time, timeZone));
        views.setImageViewResource(R.id.iv_weather, WeatherUtils.getWeatherIcon(today.weatherCode, true));
        views.setTextViewText(R.id.tv_max_temp, temperature(today.maxTempC, celsius));
        views.setTextViewText(R.id.tv_min_temp, temperature(today.minTempC, celsius));
        views.setTextViewText(R.id.tv_desc, today.description);

        List<DeviceUtils.HourlyForecast> hours = provider.getHourlyForecasts(cityId);
        // For example 15:00 shows as "15:00" with 24-hour time and "3 PM" otherwise, in the
        // default locale.
        String hourFormat = provider.use24Hour() ? "HH:mm" : "h a";
        for (int i = 0; i < HOUR_VIEWS.length; i++) {
            // Slots past the end of the hourly list, or all five when there is no list, are
            // hidden.
            if (hours == null || i >= hours.size()) {
                views.setViewVisibility(HOUR_VIEWS[i], View.GONE);
                continue;
            }
            DeviceUtils.HourlyForecast hour = hours.get(i);
            // Visibility is set on both paths, so the result does not hang on the layout's
            // default.
            views.setViewVisibility(HOUR_VIEWS[i], View.VISIBLE);
            views.setTextViewText(HOUR_TIMES[i], format(hourFormat, hour.time, timeZone));
            views.setTextViewText(HOUR_TEMPS[i], temperature(hour.tempC, celsius));
            views.setOnClickPendingIntent(HOUR_VIEWS[i], activities(context, requestCode + 4 + i,
                    provider.createHourlyIntents(cityId, hour.id)));
        }

        views.setOnClickPendingIntent(R.id.widget_root, activities(context, requestCode, provider.createMainIntents(cityId)));
        views.setOnClickPendingIntent(R.id.ll_today, activities(context, requestCode + 1, provider.createDailyIntents(cityId, today.id)));
        views.setOnClickPendingIntent(R.id.tv_city_manager, activities(context, requestCode + 2, provider.createCityManagerIntents()));
        Intent next = new Intent(getNextCityAction(context));
        // Explicit component, so the broadcast reaches this concrete provider class and no other
        // receiver.
        next.setComponent(new ComponentName(context, getClass()));
        next.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and replaces its extras, so
        // each redraw refreshes the targets; FLAG_IMMUTABLE keeps the host from filling them in.
        views.setOnClickPendingIntent(R.id.tv_next_city, PendingIntent.getBroadcast(context, requestCode + 3, next,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    private static PendingIntent activities(Context context, int requestCode, Intent[] intents) {
        // getActivities starts the intents as one back stack, the last on top.
        return PendingIntent.getActivities(context, requestCode, intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static String temperature(int celsius, boolean useCelsius) {
        // Fahrenheit is rounded after a float step: 21 °C gives 21*9 = 189, /5f = 37.8, +32 =
        // 69.8, shown as "70°"; Celsius is shown as stored.
        return (useCelsius ? celsius : Math.round(celsius * 9 / 5f + 32)) + "°";
    }

    private static String format(String pattern, long time, TimeZone timeZone) {
        // A new formatter per call, set to the city's zone, so times read in the city's local
        // time.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(time));
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
