package unnamed;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

/**
 * Joins the home-screen widgets to the app: the app hands over its context and a Provider of its
 * cities, forecasts and the intents the widgets open, and the widgets ask for them here.
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    private static Context appContext;
    private static Provider provider;

    /**
     * What the widgets need from the app. Temperatures are in °C; useCelsius tells how to show them.
     */
    public interface Provider {
        void onEvent(String event);

        boolean hasCities();

        Intent[] createMainIntents(int cityId);

        Intent[] createHourlyIntents(int cityId, int hourlyId);

        int resolveStyle(int styleId);

        boolean use24Hour();

        Intent[] createDailyIntents(int cityId, int dailyId);

        CityInfo getCityInfo(int cityId);

        boolean useCelsius();

        String getDateFormat();

        List<DailyForecast> getDailyForecasts(int cityId);

        List<HourlyForecast> getHourlyForecasts(int cityId);

        Intent[] createCityManagerIntents();

        int getNextCityId(int current);

        Intent[] createCityListIntents();

        void onWidgetRemoved(int appWidgetId);

        void onWidgetUpdated(int appWidgetId);
    }

    public static class CityInfo {
        public final int id;
        public final String name;
        public final TimeZone timeZone;

        public CityInfo(int id, String name, TimeZone timeZone) {
            this.id = id;
            this.name = name;
            this.timeZone = timeZone;
        }
    }

    /**
     * One day: its row id, temperatures, chance of rain, start (ms) and date text, description and
     * weather code.
     */
    public static class DailyForecast {
        public final int id;
        public final int maxTempC;
        public final int minTempC;
        public final int chanceOfRain;
        public final long time;
        public final String date;
        public final String description;
        public final int weatherCode;

        public DailyForecast(int id, int maxTempC, int minTempC, int chanceOfRain, long time, String date,
                             String description, int weatherCode) {
            this.id = id;
            this.maxTempC = maxTempC;
            this.minTempC = minTempC;
            this.chanceOfRain = chanceOfRain;
            this.time = time;
            this.date = date;
            this.description = description;
            this.weatherCode = weatherCode;
        }
    }

    public static class HourlyForecast {
        public final int id;
        public final int tempC;
        public final int chanceOfRain;
        public final String description;
        public final long time;
        public final String date;
        public final int windSpeedKmph;

        public HourlyForecast(int id, int tempC, int chanceOfRain, String description, long time, String date,
                              int windSpeedKmph) {
            this.id = id;
            this.tempC = tempC;
            this.chanceOfRain = chanceOfRain;
            this.description = description;
            this.time = time;
            this.date = date;
            this.windSpeedKmph = windSpeedKmph;
        }
    }

    public static void init(Application app, Provider cityProvider) {
        appContext = app;
        provider = cityProvider;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ExecutorService getExecutor() {
        return TaskExecutor.getExecutor();
    }

    public static Provider getProvider() {
        return provider;
    }

    /**
     * The style a stored style id draws: -1 (none chosen yet) draws the first style.
     */
    public static int getStyleId(int styleId) {
        return styleId < 0 ? 0 : styleId;
    }

    /**
     * True when the launcher can place a widget on request (API 26 and later).
     */
    public static boolean isWidgetPinSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && AppWidgetManager.getInstance(appContext).isRequestPinAppWidgetSupported();
    }

    public static void loadImage(Context context, ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Draws every placed widget of the app again with the current data, on the calling thread.
     */
    public static void refreshWidgets() {
        AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
        for (ComponentName component : getWidgetProviders()) {
            int[] ids = manager.getAppWidgetIds(component);
            if (ids == null || ids.length == 0) {
                continue;
            }
            try {
                BaseWidgetProvider widget = (BaseWidgetProvider) Class.forName(component.getClassName())
                        .getDeclaredConstructor().newInstance();
                widget.updateWidgets(appContext, manager, ids);
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "refreshWidgets: " + component, e);
            }
        }
    }

    /**
     * Draws every placed widget again off the calling thread.
     */
    public static void updateAllWidgets() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                refreshWidgets();
            }
        });
    }

    /**
     * Sends each widget provider an update for its widgets, as the system does on its schedule,
     * so the app also brings its data up to date (Provider.onWidgetUpdated).
     */
    public static void requestWidgetRefresh() {
        AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
        for (ComponentName component : getWidgetProviders()) {
            int[] ids = manager.getAppWidgetIds(component);
            if (ids == null || ids.length == 0) {
                continue;
            }
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.setComponent(component);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            appContext.sendBroadcast(intent);
        }
    }

    /**
     * The app's widget providers: its receivers of the widget update action.
     */
    private static List<ComponentName> getWidgetProviders() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setPackage(appContext.getPackageName());
        List<ComponentName> components = new ArrayList<>();
        for (ResolveInfo info : appContext.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            components.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return components;
    }
}
