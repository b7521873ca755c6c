package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A placed widget's config row: the widget, the provider key it belongs to, and its layout and
 * style (-1 until chosen).
 */
@Entity(tableName = "widget_config")
public class WidgetConfigEntry {
    @PrimaryKey
    public int appWidgetId;
    public String widgetKey;
    public int layoutId;
    public int styleId;
}
