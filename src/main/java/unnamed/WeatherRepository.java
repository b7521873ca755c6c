/*
 * Maps rows of the day_weather table to DayWeather objects and back, using the database opened by
 * the shared WeatherDatabaseHelper. One repository is built on the first getInstance call and
 * keeps that helper; each method asks the helper for a readable or writable database on every
 * call. Reads come in three shapes: one row by city and id, one row for the city's current local
 * date, and pages of up to 10 or 15 rows whose ids are above a given id. Each reader copies
 * columns by name into new DayWeather objects and closes its cursor before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes day_weather rows as DayWeather objects through the shared
 * WeatherDatabaseHelper.
 */
public class WeatherRepository {

    /**
     * Set by the first getInstance call and returned by every later call.
     */
    private static WeatherRepository instance;

    /**
     * Gets the process-wide helper. If that helper already exists, the Context passed here has no
     * effect.
     */
    private WeatherRepository (Context context) {
        dbHelper = WeatherDatabaseHelper.getInstance(context);
    }

    private WeatherRepository () {

    }

    /**
     * Builds the repository only when none exists yet, so the Context given on later calls is
     * ignored.
     */
    public static WeatherRepository getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherRepository(context);
        }
        return instance;
    }

    /**
     * Source of every database handle in this class. Only the Context constructor sets it.
     */
    private WeatherDatabaseHelper dbHelper;

    /**
     * Stores one DayWeather as a new day_weather row and returns the new row id, or -1 if the
     * insert fails. The nullColumnHack only matters for an empty ContentValues, which never occurs
     * here.
     */
    public int insertDayWeather(DayWeather dailyRecord) {
        // Keys are the schema's column names, not the getter names; for example, getPrecipMM fills
        // precip. id is left out so SQLite's autoincrement assigns it, and insert returns that new
        // id.
        ContentValues contentValues = new ContentValues();
        contentValues.put("cityID", dailyRecord.getCityId());
        contentValues.put("date", dailyRecord.getDate());
        contentValues.put("week", dailyRecord.getWeek());
        contentValues.put("precip", dailyRecord.getPrecipMM());
        contentValues.put("humidity", dailyRecord.getHumidity());
        contentValues.put("pressure", dailyRecord.getPressure());
        contentValues.put("tempC", dailyRecord.getTempC());
        contentValues.put("tempF", dailyRecord.getTempF());
        contentValues.put("feelsLikeC", dailyRecord.getFeelsLikeC());
        contentValues.put("feelsLikeF", dailyRecord.getFeelsLikeF());
        contentValues.put("winddir16point", dailyRecord.getWindDir16Point());
        contentValues.put("windspeedkmph", dailyRecord.getWindSpeedKmph());
        contentValues.put("windspeedmiles", dailyRecord.getWindSpeedMiles());
        contentValues.put("weatherDesc", dailyRecord.getWeatherDesc());
        contentValues.put("localLanguageWeatherDesc", dailyRecord.getLocalLanguageWeatherDesc());
        contentValues.put("sunrise", dailyRecord.getSunrise());
        contentValues.put("sunset", dailyRecord.getSunset());
        contentValues.put("moonrise", dailyRecord.getMoonrise());
        contentValues.put("moonset", dailyRecord.getMoonset());
        contentValues.put("weatherCode", dailyRecord.getWeatherCode());
        contentValues.put("maxtempC", dailyRecord.getMaxTempC());
        contentValues.put("mintempC", dailyRecord.getMinTempC());
        contentValues.put("maxtempF", dailyRecord.getMaxTempF());
        contentValues.put("mintempF", dailyRecord.getMinTempF());
        contentValues.put("uvIndex", dailyRecord.getUvIndex());
        contentValues.put("chanceofrain", dailyRecord.getChanceOfRain());
        contentValues.put("visibility", dailyRecord.getVisibility());
        // getWritableDatabase opens the file and, on first use, creates or upgrades it. The first
        // call can therefore run the helper's onCreate or onUpgrade.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // insert returns the new row id as a long, which is narrowed to int here. A failed insert,
        // such as a NULL cityID in that not null column, comes back as -1 instead of throwing.
        return (int) db.insert("day_weather", "", contentValues);
    }

    /**
     * Delegates to getTodayWeather, so only the row dated today in the city's zone is returned, or
     * null when none is stored.
     */
    public DayWeather getDayWeatherByCity(int cityId) {
        return getTodayWeather(cityId);
    }

    /**
     * Returns the row only when both the city and the id match, so an id that belongs to another
     * city yields null. "limit 0,1" means skip none and take one.
     */
    public DayWeather getDayWeatherById(int cityId, int dayId) {
        DayWeather dailyRecord = null;
        String sql = "select * from day_weather where cityID=? and id = ? limit 0,1";
        String[] params = {String.valueOf(cityId), String.valueOf(dayId)};
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, params);
        // On a fresh cursor, moveToNext moves to the first row. It returns false when nothing
        // matched, which leaves the result null.
        if (cursor != null) {
            if (cursor.moveToNext()) {
                dailyRecord = new DayWeather();
                dailyRecord.setId(cursor.getInt(cursor.getColumnIndex("id")));
                // cityId comes from the argument, not the column; the WHERE clause makes them
                // equal.
                dailyRecord.setCityId(cityId);
                dailyRecord.setWeatherCode(cursor.getInt(cursor.getColumnIndex("weatherCode")));
                dailyRecord.setWeatherDesc(cursor.getString(cursor.getColumnIndex("weatherDesc")));
                dailyRecord.setLocalLanguageWeatherDesc(cursor.getString(cursor.getColumnIndex("localLanguageWeatherDesc")));
                dailyRecord.setPrecipMM(cursor.getString(cursor.getColumnIndex("precip")));
                dailyRecord.setTempC(cursor.getInt(cursor.getColumnIndex("tempC")));
                dailyRecord.setTempF(cursor.getInt(cursor.getColumnIndex("tempF")));
                dailyRecord.setSunrise(cursor.getString(cursor.getColumnIndex("sunrise")));
                dailyRecord.setSunset(cursor.getString(cursor.getColumnIndex("sunset")));
                dailyRecord.setMoonrise(cursor.getString(cursor.getColumnIndex("moonrise")));
                dailyRecord.setMoonset(cursor.getString(cursor.getColumnIndex("moonset")));
                dailyRecord.setWeek(cursor.getInt(cursor.getColumnIndex("week")));
                dailyRecord.setMinTempC(cursor.getInt(cursor.getColumnIndex("mintempC")));
                dailyRecord.setMinTempF(cursor.getInt(cursor.getColumnIndex("mintempF")));
                dailyRecord.setMaxTempC(cursor.getInt(cursor.getColumnIndex("maxtempC")));
                dailyRecord.setMaxTempF(cursor.getInt(cursor.getColumnIndex("maxtempF")));
                dailyRecord.setWindDir16Point(cursor.getString(cursor.getColumnIndex("winddir16point")));
                dailyRecord.setWindSpeedKmph(cursor.getInt(cursor.getColumnIndex("windspeedkmph")));
                dailyRecord.setWindSpeedMiles(cursor.getInt(cursor.getColumnIndex("windspeedmiles")));
                dailyRecord.setUvIndex(cursor.getInt(cursor.getColumnIndex("uvIndex")));
                dailyRecord.setPressure(cursor.getInt(cursor.getColumnIndex("pressure")));
                dailyRecord.setDate(cursor.getString(cursor.getColumnIndex("date")));
                dailyRecord.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
                dailyRecord.setFeelsLikeC(cursor.getInt(cursor.getColumnIndex("feelsLikeC")));
                dailyRecord.setFeelsLikeF(cursor.getInt(cursor.getColumnIndex("feelsLikeF")));
                dailyRecord.setChanceOfRain(cursor.getInt(cursor.getColumnIndex("chanceofrain")));
                dailyRecord.setVisibility(cursor.getInt(cursor.getColumnIndex("visibility")));
            }
            // The cursor is closed whether or not a row was found, before the method returns.
            cursor.close();
        }
        return dailyRecord;
    }

    /**
     * Looks up the row whose date text equals today's date in the city's own time zone. If
     * CityTimeZone has no zone for this id, the device zone is used instead.
     */
    public DayWeather getTodayWeather(int cityId) {
        DayWeather dailyRecord = null;
        TimeZone cityTimeZone = CityTimeZone.getTimeZone(cityId);
        // Locale.US keeps the digits ASCII, so the string can equal stored dates written in the
        // same yyyy-MM-dd form; dates stored in any other form never match. A new formatter is
        // made per call because SimpleDateFormat instances are not thread-safe to share.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (cityTimeZone == null) {
            fmt.setTimeZone(TimeZone.getDefault());
        } else {
            fmt.setTimeZone(cityTimeZone);
        }
        // Worked case: the device clock reads 23:30 UTC and the city zone is UTC+2. The city is
        // already at 01:30 on the next day, so the row for that next day is the one requested.
        String today = fmt.format(new Date());
        String sql = "select * from day_weather where cityID=? AND date=? limit 0,1";
        String[] params = {String.valueOf(cityId), today};
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, params);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                // Same column-to-field copying as getDayWeatherById. A new DayWeather field has to
                // be added to each of the five reader blocks and to insertDayWeather.
                dailyRecord = new DayWeather();
                dailyRecord.setId(cursor.getInt(cursor.getColumnIndex("id")));
                dailyRecord.setCityId(cityId);
                dailyRecord.setWeatherCode(cursor.getInt(cursor.getColumnIndex("weatherCode")));
                dailyRecord.setWeatherDesc(cursor.getString(cursor.getColumnIndex("weatherDesc")));
                dailyRecord.setLocalLanguageWeatherDesc(cursor.getString(cursor.getColumnIndex("localLanguageWeatherDesc")));
                dailyRecord.setPrecipMM(cursor.getString(cursor.getColumnIndex("precip")));
                dailyRecord.setTempC(cursor.getInt(cursor.getColumnIndex("tempC")));
                dailyRecord.setTempF(cursor.getInt(cursor.getColumnIndex("tempF")));
                dailyRecord.setSunrise(cursor.getString(cursor.getColumnIndex("sunrise")));
                dailyRecord.setSunset(cursor.getString(cursor.getColumnIndex("sunset")));
                dailyRecord.setMoonrise(cursor.getString(cursor.getColumnIndex("moonrise")));
                dailyRecord.setMoonset(cursor.getString(cursor.getColumnIndex("moonset")));
                dailyRecord.setWeek(cursor.getInt(cursor.getColumnIndex("week")));
                dailyRecord.setMinTempC(cursor.getInt(cursor.getColumnIndex("mintempC")));
                dailyRecord.setMinTempF(cursor.getInt(cursor.getColumnIndex("mintempF")));
                dailyRecord.setMaxTempC(cursor.getInt(cursor.getColumnIndex("maxtempC")));
                dailyRecord.setMaxTempF(cursor.getInt(cursor.getColumnIndex("maxtempF")));
                dailyRecord.setWindDir16Point(cursor.getString(cursor.getColumnIndex("winddir16point")));
                dailyRecord.setWindSpeedKmph(cursor.getInt(cursor.getColumnIndex("windspeedkmph")));
                dailyRecord.setWindSpeedMiles(cursor.getInt(cursor.getColumnIndex("windspeedmiles")));
                dailyRecord.setUvIndex(cursor.getInt(cursor.getColumnIndex("uvIndex")));
                dailyRecord.setPressure(cursor.getInt(cursor.getColumnIndex("pressure")));
                dailyRecord.setDate(cursor.getString(cursor.getColumnIndex("date")));
                dailyRecord.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
                dailyRecord.setFeelsLikeC(cursor.getInt(cursor.getColumnIndex("feelsLikeC")));
                dailyRecord.setFeelsLikeF(cursor.getInt(cursor.getColumnIndex("feelsLikeF")));
                dailyRecord.setChanceOfRain(cursor.getInt(cursor.getColumnIndex("chanceofrain")));
                dailyRecord.setVisibility(cursor.getInt(cursor.getColumnIndex("visibility")));
            }
            cursor.close();
        }
        return dailyRecord;
    }

    /**
     * Returns up to 10 rows for the city whose id is greater than afterId. Passing 0 admits every
     * row, because autoincrement ids start at 1. There is no ORDER BY, so SQL fixes neither which
     * 10 rows come back nor their order.
     */
    public List<DayWeather> getDayWeatherList(int cityId, int afterId) {
        List<DayWeather> result = null;
        // "limit 0,10" means offset 0 and at most 10 rows.
        String sql = "select * from day_weather where cityID = ? and id > ?limit 0,10 ";
        String[] params = {String.valueOf(cityId), String.valueOf(afterId)};
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, params);
        if (cursor != null) {
            // The list is created as soon as a cursor exists, so no matching rows gives an empty
            // list rather than null.
            result = new ArrayList<>();
            while(cursor.moveToNext()) {
                DayWeather dailyRecord = new DayWeather();
                dailyRecord.setId(cursor.getInt(cursor.getColumnIndex("id")));
                dailyRecord.setCityId(cityId);
                dailyRecord.setWeatherCode(cursor.getInt(cursor.getColumnIndex("weatherCode")));
                dailyRecord.setWeatherDesc(cursor.getString(cursor.getColumnIndex("weatherDesc")));
                dailyRecord.setLocalLanguageWeatherDesc(cursor.getString(cursor.getColumnIndex("localLanguageWeatherDesc")));
                dailyRecord.setPrecipMM(cursor.getString(cursor.getColumnIndex("precip")));
                dailyRecord.setTempC(cursor.getInt(cursor.getColumnIndex("tempC")));
                dailyRecord.setTempF(cursor.getInt(cursor.getColumnIndex("tempF")));
                dailyRecord.setSunrise(cursor.getString(cursor.getColumnIndex("sunrise")));
                dailyRecord.setSunset(cursor.getString(cursor.getColumnIndex("sunset")));
                dailyRecord.setMoonrise(cursor.getString(cursor.getColumnIndex("moonrise")));
                dailyRecord.setMoonset(cursor.getString(cursor.getColumnIndex("moonset")));
                dailyRecord.setWeek(cursor.getInt(cursor.getColumnIndex("week")));
                dailyRecord.setMinTempC(cursor.getInt(cursor.getColumnIndex("mintempC")));
                dailyRecord.setMinTempF(cursor.getInt(cursor.getColumnIndex("mintempF")));
                dailyRecord.setMaxTempC(cursor.getInt(cursor.getColumnIndex("maxtempC")));
                dailyRecord.setMaxTempF(cursor.getInt(cursor.getColumnIndex("maxtempF")));
                dailyRecord.setWindDir16Point(cursor.getString(cursor.getColumnIndex("winddir16point")));
                dailyRecord.setWindSpeedKmph(cursor.getInt(cursor.getColumnIndex("windspeedkmph")));
                dailyRecord.setWindSpeedMiles(cursor.getInt(cursor.getColumnIndex("windspeedmiles")));
                dailyRecord.setUvIndex(cursor.getInt(cursor.getColumnIndex("uvIndex")));
                dailyRecord.setPressure(cursor.getInt(cursor.getColumnIndex("pressure")));
                dailyRecord.setDate(cursor.getString(cursor.getColumnIndex("date")));
                dailyRecord.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
                dailyRecord.setFeelsLikeC(cursor.getInt(cursor.getColumnIndex("feelsLikeC")));
                dailyRecord.setFeelsLikeF(cursor.getInt(cursor.getColumnIndex("feelsLikeF")));
                dailyRecord.setChanceOfRain(cursor.getInt(cursor.getColumnIndex("chanceofrain")));
                dailyRecord.setVisibility(cursor.getInt(cursor.getColumnIndex("visibility")));
                result.add(dailyRecord);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Deletes every day_weather row for the city. It returns true whether or not any row matched,
     * because the count from delete is discarded. hour_weather rows with this cityID are left
     * untouched.
     */
    public boolean deleteDayWeatherByCity(int cityId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("day_weather", "cityID = ?", new String[]{
                String.valueOf(cityId)
        });
        return true;
    }

    /**
     * Like getDayWeatherList but sorted. ORDER BY is applied before LIMIT, so this picks the 10
     * earliest dates among the city's rows with id above afterId. It does not take the first 10
     * ids and then sort them.
     */
    public DayWeather[] getOrderedDayWeatherArray(int cityId, int afterId) {
        DayWeather[] result = null;
        // date is text, so rows sort by string. Zero-padded yyyy-MM-dd text sorts in calendar
        // order: month 09 comes before 10, whereas an unpadded 9 would sort after 10.
        String sql = "select * from day_weather where cityID = ? and id > ? ORDER BY date ASC limit 0,10 ";
        String[] params = {String.valueOf(cityId), String.valueOf(afterId)};
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, params);
        if (cursor != null) {
            // getCount steps through the whole result and returns the exact row count, at most 10,
            // so the array has no empty slots. position fills it in cursor order.
            result = new DayWeather[cursor.getCount()];
            int position = 0;
            while(cursor.moveToNext()) {
                DayWeather dailyRecord = new DayWeather();
                dailyRecord.setId(cursor.getInt(cursor.getColumnIndex("id")));
                dailyRecord.setCityId(cityId);
                dailyRecord.setWeatherCode(cursor.getInt(cursor.getColumnIndex("weatherCode")));
                dailyRecord.setWeatherDesc(cursor.getString(cursor.getColumnIndex("weatherDesc")));
                dailyRecord.setLocalLanguageWeatherDesc(cursor.getString(cursor.getColumnIndex("localLanguageWeatherDesc")));
                dailyRecord.setPrecipMM(cursor.getString(cursor.getColumnIndex("precip")));
                dailyRecord.setTempC(cursor.getInt(cursor.getColumnIndex("tempC")));
                dailyRecord.setTempF(cursor.getInt(cursor.getColumnIndex("tempF")));
                dailyRecord.setSunrise(cursor.getString(cursor.getColumnIndex("sunrise")));
                dailyRecord.setSunset(cursor.getString(cursor.getColumnIndex("sunset")));
                dailyRecord.setMoonrise(cursor.getString(cursor.getColumnIndex("moonrise")));
                dailyRecord.setMoonset(cursor.getString(cursor.getColumnIndex("moonset")));
                dailyRecord.setWeek(cursor.getInt(cursor.getColumnIndex("week")));
                dailyRecord.setMinTempC(cursor.getInt(cursor.getColumnIndex("mintempC")));
                dailyRecord.setMinTempF(cursor.getInt(cursor.getColumnIndex("mintempF")));
                dailyRecord.setMaxTempC(cursor.getInt(cursor.getColumnIndex("maxtempC")));
                dailyRecord.setMaxTempF(cursor.getInt(cursor.getColumnIndex("maxtempF")));
                dailyRecord.setWindDir16Point(cursor.getString(cursor.getColumnIndex("winddir16point")));
                dailyRecord.setWindSpeedKmph(cursor.getInt(cursor.getColumnIndex("windspeedkmph")));
                dailyRecord.setWindSpeedMiles(cursor.getInt(cursor.getColumnIndex("windspeedmiles")));
                dailyRecord.setUvIndex(cursor.getInt(cursor.getColumnIndex("uvIndex")));
                dailyRecord.setPressure(cursor.getInt(cursor.getColumnIndex("pressure")));
                dailyRecord.setDate(cursor.getString(cursor.getColumnIndex("date")));
                dailyRecord.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
                dailyRecord.setFeelsLikeC(cursor.getInt(cursor.getColumnIndex("feelsLikeC")));
                dailyRecord.setFeelsLikeF(cursor.getInt(cursor.getColumnIndex("feelsLikeF")));
                dailyRecord.setChanceOfRain(cursor.getInt(cursor.getColumnIndex("chanceofrain")));
                dailyRecord.setVisibility(cursor.getInt(cursor.getColumnIndex("visibility")));
                result[position] = dailyRecord;
                position++;
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Returns up to 15 rows with id above afterId, in no set order, as an array sized to the row
     * count.
     */
    public DayWeather[] getDayWeatherBatch(int cityId, int afterId) {
        DayWeather[] result = null;
        String sql = "select * from day_weather where cityID = ? and id > ? limit 0,15";
        String[] params = {String.valueOf(cityId), String.valueOf(afterId)};
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, params);
        if (cursor != null) {
            result = new DayWeather[cursor.getCount()];
            int position = 0;
            while(cursor.moveToNext()) {
                DayWeather dailyRecord = new DayWeather();
                dailyRecord.setId(cursor.getInt(cursor.getColumnIndex("id")));
                dailyRecord.setCityId(cityId);
                // This reader copies the same fields as the others except feelsLikeC and
                // feelsLikeF. Those two are not read, so they keep whatever value a new DayWeather
                // starts with.
                dailyRecord.setTempC(cursor.getInt(cursor.getColumnIndex("tempC")));
                dailyRecord.setTempF(cursor.getInt(cursor.getColumnIndex("tempF")));
                dailyRecord.setSunrise(cursor.getString(cursor.getColumnIndex("sunrise")));
                dailyRecord.setSunset(cursor.getString(cursor.getColumnIndex("sunset")));
                dailyRecord.setMoonrise(cursor.getString(cursor.getColumnIndex("moonrise")));
                dailyRecord.setMoonset(cursor.getString(cursor.getColumnIndex("moonset")));
                dailyRecord.setWeek(cursor.getInt(cursor.getColumnIndex("week")));
                dailyRecord.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
                dailyRecord.setWeatherCode(cursor.getInt(cursor.getColumnIndex("weatherCode")));
                dailyRecord.setPrecipMM(cursor.getString(cursor.getColumnIndex("precip")));
                dailyRecord.setMaxTempC(cursor.getInt(cursor.getColumnIndex("maxtempC")));
                dailyRecord.setMaxTempF(cursor.getInt(cursor.getColumnIndex("maxtempF")));
                dailyRecord.setMinTempC(cursor.getInt(cursor.getColumnIndex("mintempC")));
                dailyRecord.setMinTempF(cursor.getInt(cursor.getColumnIndex("mintempF")));
                dailyRecord.setWeatherDesc(cursor.getString(cursor.getColumnIndex("weatherDesc")));
                dailyRecord.setLocalLanguageWeatherDesc(cursor.getString(cursor.getColumnIndex("localLanguageWeatherDesc")));
                dailyRecord.setWindSpeedKmph(cursor.getInt(cursor.getColumnIndex("windspeedkmph")));
                dailyRecord.setWindSpeedMiles(cursor.getInt(cursor.getColumnIndex("windspeedmiles")));
                dailyRecord.setWindDir16Point(cursor.getString(cursor.getColumnIndex("winddir16point")));
                dailyRecord.setUvIndex(cursor.getInt(cursor.getColumnIndex("uvIndex")));
                dailyRecord.setPressure(cursor.getInt(cursor.getColumnIndex("pressure")));
                dailyRecord.setDate(cursor.getString(cursor.getColumnIndex("date")));
                dailyRecord.setChanceOfRain(cursor.getInt(cursor.getColumnIndex("chanceofrain")));
                dailyRecord.setVisibility(cursor.getInt(cursor.getColumnIndex("visibility")));
                result[position] = dailyRecord;
                position++;
            }
            cursor.close();
        }
        // Null only if rawQuery returned no cursor; when no rows match, the result is a
        // zero-length array.
        return result;
    }


}
