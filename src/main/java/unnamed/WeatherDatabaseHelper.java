/*
 * Creates and versions the local SQLite store for saved cities and their daily and hourly weather.
 * Callers get the single helper through getInstance, and SQLiteOpenHelper decides when to run the
 * two hooks. onCreate builds the city, day_weather and hour_weather tables when the database file
 * is new. onUpgrade adds columns when a file with an older stored version is opened. The tables
 * are tied together only by plain integer columns such as cityID and dayID, with no declared
 * foreign keys.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeatherDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The framework opens this file name. Changing it makes the helper open a different file, so
     * rows saved under the old name are no longer found.
     */
    private static final String DATABASE_NAME = "WorldWeatherDB.db";
    /**
     * This number is stored as the database's user_version. Opening a file with a lower number
     * runs onUpgrade with that number as oldVersion and 3 as newVersion. Raising it needs a
     * matching branch in onUpgrade. Lowering it reaches SQLiteOpenHelper's default onDowngrade,
     * which throws.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Built on the first getInstance call and then shared for the rest of the process.
     */
    private static WeatherDatabaseHelper instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * two helpers. Only the first caller's Context is used; later arguments are ignored once the
     * instance exists.
     */
    public static synchronized WeatherDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to build a helper. The null CursorFactory means the
     * framework's default cursors are used.
     */
    private WeatherDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One builder is reused for all three statements. setLength(0) after each execSQL empties
        // it; without that, the next CREATE would be appended to the previous statement's text.
        StringBuilder sql = new StringBuilder();
        // With "if not exists", the statement does nothing instead of failing when the table is
        // already there. SQLite maps declared types by affinity: names containing INT get INTEGER
        // affinity and names containing CHAR get TEXT affinity. The length in parentheses is not
        // enforced, so a varchar(80) column still stores longer text.
        sql.append("create table if not exists "); sql.append("city"); sql.append("(");
        sql.append("id"); sql.append(" integer primary key autoincrement,");
        sql.append("isLocated"); sql.append(" tinyint(1),");
        sql.append("cityName"); sql.append(" varchar(80),");
        sql.append("regionName"); sql.append(" varchar(80),");
        sql.append("countryName"); sql.append(" varchar(50),");
        sql.append("weatherLastUpdate"); sql.append(" varchar(30),");
        // latitude and longitude are kept as text. They are the only city columns besides the key
        // that reject NULL, so an insert that leaves either one out fails.
        sql.append("latitude"); sql.append(" varchar(50) not null,");
        sql.append("longitude"); sql.append(" varchar(50) not null,");
        // Rows inserted without a position get 0.
        sql.append("position"); sql.append(" integer default 0");
        sql.append(")");
        db.execSQL(sql.toString());
        sql.setLength(0);

        sql.append("create table if not exists "); sql.append("day_weather"); sql.append("(");
        sql.append("id"); sql.append(" integer primary key autoincrement,");
        // cityID points to a city row by value only. Nothing in the schema removes day rows when a
        // city is deleted; the repository's deleteDayWeatherByCity removes them by this column.
        sql.append("cityID"); sql.append(" integer not null,");
        sql.append("date"); sql.append(" varchar(20),");
        sql.append("week"); sql.append(" tinyint(2),");
        sql.append("precip"); sql.append(" varchar(10),");
        sql.append("humidity"); sql.append(" tinyint(3),");
        sql.append("pressure"); sql.append(" tinyint(5),");
        // tempC through feelsLikeF default to 0, so a row inserted without them reads back as 0
        // rather than NULL.
        sql.append("tempC"); sql.append(" tinyint(3) default 0,");
        sql.append("tempF"); sql.append(" tinyint(3) default 0,");
        sql.append("feelsLikeC"); sql.append(" tinyint(3) default 0,");
        sql.append("feelsLikeF"); sql.append(" tinyint(3) default 0,");
        sql.append("winddir16point"); sql.append(" varchar(10),");
        sql.append("windspeedkmph"); sql.append(" integer,");
        sql.append("windspeedmiles"); sql.append(" integer,");
        sql.append("weatherDesc"); sql.append(" varchar(100),");
        sql.append("localLanguageWeatherDesc"); sql.append(" varchar(100),");
        sql.append("sunrise"); sql.append(" varchar(20),");
        sql.append("sunset"); sql.append(" varchar(20),");
        sql.append("moonrise"); sql.append(" varchar(20),");
        sql.append("moonset"); sql.append(" varchar(20),");
        sql.append("weatherCode"); sql.append(" integer,");
        sql.append("maxtempC"); sql.append(" tinyint(3),");
        sql.append("mintempC"); sql.append(" tinyint(3),");
        sql.append("maxtempF"); sql.append(" tinyint(3),");
        sql.append("mintempF"); sql.append(" tinyint(3),");
        sql.append("uvIndex"); sql.append(" tinyint(3),");
        sql.append("chanceofrain"); sql.append(" tinyint(3) default 0,");
        sql.append("visibility"); sql.append(" tinyint(5)");
        sql.append(")");
        db.execSQL(sql.toString());
        sql.setLength(0);

        sql.append("create table if not exists "); sql.append("hour_weather"); sql.append("(");
        sql.append("id"); sql.append(" integer primary key autoincrement,");
        // Unlike day_weather.cityID, neither dayID nor cityID is declared not null here, so an
        // hour row can be stored without either link.
        sql.append("dayID"); sql.append(" integer,");
        sql.append("cityID"); sql.append(" integer,");
        sql.append("tempC"); sql.append(" tinyint(3),");
        sql.append("tempF"); sql.append(" tinyint(3),");
        sql.append("feelLikeC"); sql.append(" tinyint(3),");
        sql.append("feelLikeF"); sql.append(" tinyint(3),");
        sql.append("heatIndexC"); sql.append(" tinyint(3),");
        sql.append("heatIndexF"); sql.append(" tinyint(3),");
        sql.append("dewPointC"); sql.append(" tinyint(3),");
        sql.append("dewPointF"); sql.append(" tinyint(3),");
        sql.append("windChillC"); sql.append(" tinyint(3),");
        sql.append("windChillF"); sql.append(" tinyint(3),");
        sql.append("time"); sql.append(" tinyint(2),");
        sql.append("visibility"); sql.append(" tinyint(3),");
        sql.append("humidity"); sql.append(" tinyint(3),");
        sql.append("pressure"); sql.append(" tinyint(3),");
        sql.append("cloudCover"); sql.append(" tinyint(3),");
        sql.append("weatherCode"); sql.append(" integer,");
        sql.append("precipMM"); sql.append(" varchar(10),");
        sql.append("winddir16point"); sql.append(" varchar(10),");
        sql.append("winddirDegree"); sql.append(" varchar(10),");
        sql.append("windspeedkmph"); sql.append(" tinyint(3),");
        sql.append("windspeedmiles"); sql.append(" tinyint(3),");
        sql.append("windGustKmph"); sql.append(" tinyint(3),");
        sql.append("windGustMps"); sql.append(" tinyint(3),");
        sql.append("weatherDesc"); sql.append(" varchar(100),");
        sql.append("localLanguageWeatherDesc"); sql.append(" varchar(100),");
        sql.append("chanceofrain"); sql.append(" tinyint(3),");
        sql.append("chanceofremdry"); sql.append(" tinyint(3),");
        sql.append("chanceofwindy"); sql.append(" tinyint(3),");
        sql.append("chanceofovercast"); sql.append(" tinyint(3),");
        sql.append("chanceofsunshine"); sql.append(" tinyint(3),");
        sql.append("chanceoffrost"); sql.append(" tinyint(3),");
        sql.append("chanceofhightemp"); sql.append(" tinyint(3),");
        sql.append("chanceoffog"); sql.append(" tinyint(3),");
        sql.append("chanceofsnow"); sql.append(" tinyint(3),");
        // These ten chanceof columns are the ones onUpgrade adds to hour_weather for files created
        // at version 1. That way a fresh install and an upgraded file end up with the same column
        // names.
        sql.append("chanceofthunder"); sql.append(" tinyint(3)");

        sql.append(")");
        db.execSQL(sql.toString());
        sql.setLength(0);

    }

    /**
     * Each branch matches one exact (oldVersion, newVersion) pair rather than stepping through
     * versions one at a time, so a multi-version jump needs its own branch that repeats every
     * intermediate change. The framework passes DATABASE_VERSION, currently 3, as newVersion, so
     * only the 1-to-3 and 2-to-3 branches can match. For example, a version-2 file takes only the
     * last branch and gains the two localLanguageWeatherDesc columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1 && newVersion == 2) {
            // SQLite's ALTER TABLE adds one column per statement, hence one execSQL per column.
            // Existing rows get NULL in each added column.
            db.execSQL("alter table hour_weather add chanceofrain tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofremdry tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofwindy tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofovercast tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofsunshine tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceoffrost tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofhightemp tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceoffog tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofsnow tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofthunder tinyint(3); ");
        }
        if (oldVersion == 1 && newVersion == 3) {
            db.execSQL("alter table hour_weather add chanceofrain tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofremdry tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofwindy tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofovercast tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofsunshine tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceoffrost tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofhightemp tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceoffog tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofsnow tinyint(3); ");
            db.execSQL("alter table hour_weather add chanceofthunder tinyint(3); ");

            // Version 3 adds the translated description column to both weather tables. This branch
            // first repeats the 1-to-2 hour_weather additions because no other branch runs for
            // this pair.
            db.execSQL("alter table day_weather add localLanguageWeatherDesc varchar(100)");
            db.execSQL("alter table hour_weather add localLanguageWeatherDesc varchar(100)");

        }
        if (oldVersion == 2 && newVersion == 3) {
            db.execSQL("alter table day_weather add localLanguageWeatherDesc varchar(100)");
            db.execSQL("alter table hour_weather add localLanguageWeatherDesc varchar(100)");
        }

    }


}
