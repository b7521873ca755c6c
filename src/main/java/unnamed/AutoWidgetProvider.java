/*
 * Keeps one shared configuration row for the auto widget in the app widget config database, keyed
 * by this class's simple name, and offers static helpers to create, read and change it. The picker
 * fragment and the widget callbacks both use these helpers. createAutoEntry must run before the
 * two setters, because the setters change an existing row and never create one. Rendering uses the
 * same layout whatever the entry or size. onDisabled deletes the row. onUpdate sends the stored
 * style id as an event from a background executor, at most once per ten minutes.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import atreides.lib.appwidget.AppWidgetConfigDataBase;

import weather.forecast.barometer.temperature.pro.R;

public class AutoWidgetProvider extends BaseWidgetProvider {
    /**
     * Time in milliseconds of the last style report. It is static, so every provider instance
     * shares the same ten-minute window, and starting at 0 lets the first update report.
     */
    private static volatile long lastRefreshTime = 0L;

    public AutoWidgetProvider() {
    }

    /**
     * Returns false when no entry exists yet, and creates nothing in that case.
     */
    public static boolean setAutoLayoutId(int layoutId) {
        final WidgetConfigEntry entry = AppWidgetConfigDataBase.getInstance().configDao().findByKey(getWidgetKey());
        if (entry != null) {
            entry.layoutId = layoutId;
            AppWidgetConfigDataBase.getInstance().configDao().update(entry);
            return true;
        } else {
            return false;
        }
    }

    public static boolean setAutoStyleId(int styleId) {
        final WidgetConfigEntry entry = AppWidgetConfigDataBase.getInstance().configDao().findByKey(getWidgetKey());
        if (entry != null) {
            entry.styleId = styleId;
            AppWidgetConfigDataBase.getInstance().configDao().update(entry);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deleting the old row first keeps at most one row under this key. Layout and style start at
     * -1 until a setter changes them.
     */
    public static WidgetConfigEntry createAutoEntry(int appWidgetId) {
        AppWidgetConfigDataBase.getInstance().configDao().deleteByKey(getWidgetKey());
        final WidgetConfigEntry entry = new WidgetConfigEntry();
        entry.appWidgetId = appWidgetId;
        entry.widgetKey = getWidgetKey();
        entry.layoutId = -1;
        entry.styleId = -1;
        AppWidgetConfigDataBase.getInstance().configDao().insert(entry);
        return entry;
    }

    public static String getWidgetKey() {
        return AutoWidgetProvider.class.getSimpleName();
    }

    public static WidgetConfigEntry getAutoEntry() {
        return AppWidgetConfigDataBase.getInstance().configDao().findByKey(getWidgetKey());
    }

    @Override
    protected RemoteViews buildRemoteViews(Context context, WidgetConfigEntry entry, int size) {
        return new RemoteViews(context.getPackageName(), R.layout.vsdfgsg);
    }

    @Override
    protected RemoteViews buildPlaceholderViews(Context context, WidgetConfigEntry entry, int size) {
        return new RemoteViews(context.getPackageName(), R.layout.vsdfgsg);
    }

    @Override
    protected WidgetConfigEntry getEntry() {
        return getAutoEntry();
    }

    @Override
    public void onDisabled(Context context) {
        AppWidgetConfigDataBase.getInstance().configDao().deleteByKey(AutoWidgetProvider.getWidgetKey());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Example: after a report at 1,000,000 ms, an update at 1,500,000 is skipped because it is
        // below 1,600,000, while an update at 1,600,000 reports again.
        long nowTimes = System.currentTimeMillis();
        // Report the current style at most once every ten minutes
        if (nowTimes < lastRefreshTime + 600000) {
            return;
        }
        // The time is stored before the background task is queued, so further updates inside the
        // window return early instead of queuing more reports.
        lastRefreshTime = nowTimes;
        DeviceUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final WidgetConfigEntry entry = getAutoEntry();
                if (entry != null) {
                    DeviceUtils.getProvider().onEvent("WidgetAuto.Style." + entry.styleId);
                }
            }
        });
    }
}
