package atreides.lib.appwidget;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.Update;

import java.util.List;

import unnamed.DeviceUtils;
import unnamed.WidgetConfigEntry;

/**
 * Stand-in for the widget library's config database, which is not part of this build: a Room
 * database of one table, a WidgetConfigEntry row per placed widget, opened in the context the app
 * hands DeviceUtils. The picker reads it on the main thread, so main-thread queries are allowed.
 */
@Database(entities = {WidgetConfigEntry.class}, version = 1, exportSchema = false)
public abstract class AppWidgetConfigDataBase extends RoomDatabase {

    private static AppWidgetConfigDataBase instance;

    public static synchronized AppWidgetConfigDataBase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(DeviceUtils.getAppContext(), AppWidgetConfigDataBase.class, "appwidget_config.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract ConfigDao configDao();

    @Dao
    public interface ConfigDao {
        @Query("SELECT * FROM widget_config WHERE widgetKey = :widgetKey LIMIT 1")
        WidgetConfigEntry findByKey(String widgetKey);

        @Query("SELECT * FROM widget_config")
        LiveData<List<WidgetConfigEntry>> getAllConfigs();

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(WidgetConfigEntry entry);

        @Update
        void update(WidgetConfigEntry entry);

        @Query("DELETE FROM widget_config WHERE widgetKey = :widgetKey")
        void deleteByKey(String widgetKey);
    }
}
