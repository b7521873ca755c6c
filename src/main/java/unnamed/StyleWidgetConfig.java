package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

import atreides.lib.appwidget.AppWidgetConfigDataBase;

import weather.forecast.barometer.temperature.pro.R;

/**
 * Provider for the style widget, the twin of AutoWidgetProvider: its config is a single row keyed
 * by the class's simple name.
 */
public class StyleWidgetConfig extends BaseWidgetProvider {

    /**
     * Returns false when no row exists.
     */
    public static boolean setStyleId(int styleId) {
        final WidgetConfigEntry entry = getStyleEntry();
        if (entry != null) {
            entry.styleId = styleId;
            AppWidgetConfigDataBase.getInstance().configDao().update(entry);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes the old row first, so at most one style row exists. Layout and style start at -1
     * until set.
     */
    public static WidgetConfigEntry createStyleEntry(int appWidgetId) {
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
        return StyleWidgetConfig.class.getSimpleName();
    }

    public static WidgetConfigEntry getStyleEntry() {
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
        return getStyleEntry();
    }

    @Override
    public void onDisabled(Context context) {
        AppWidgetConfigDataBase.getInstance().configDao().deleteByKey(getWidgetKey());
    }
}
