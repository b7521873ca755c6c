/*
 * Stores hourly Forecast rows for a city and day in the hour_weather table and rebuilds Forecast
 * objects from them. Writes go through insertHours, which sorts the given list and inserts one row
 * per entry under the given city and day ids, and deleteByCityId, which drops a city's rows. Three
 * readers map rows back by column name: getHoursByDay fills a fixed 24-slot array for one day,
 * while getHoursFromOffset and getHoursWithOffset page through that day and later ones and size
 * their arrays to the rows found. Column names used on write and read must stay identical.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HourWeatherDao {
    /**
     * Stays null until getInstance runs; the public constructor never assigns it, so instances
     * made with new are not shared.
     */
    private static HourWeatherDao instance = null;

    private HourWeatherDao() { }

    /**
     * Public as well as private-no-arg, so callers can build extra instances; each takes its
     * helper from WeatherDatabaseHelper.getInstance.
     */
    public HourWeatherDao(Context context) {
        this.dbHelper = WeatherDatabaseHelper.getInstance(context);
    }

    /**
     * Builds the shared DAO on the first call; only that first call's context ever reaches the
     * database helper.
     */
    public static HourWeatherDao getInstance(Context context){
        if (instance==null)
            instance = new HourWeatherDao(context);

        return instance;
    }

    /**
     * Supplies the readable and writable database handles for every method below; set only by the
     * public constructor.
     */
    private WeatherDatabaseHelper dbHelper;

    /**
     * Deletes every hour_weather row for the city across all days and returns true whether or not
     * any row matched, since the count from delete is not read.
     */
    public boolean deleteByCityId(int cityId)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("hour_weather", "cityID=?", new String[] { String.valueOf(cityId)});
        return true;
    }

    /**
     * Returns false without touching the database when the list is null or empty; otherwise
     * inserts one row per Forecast and returns true. Every row gets the dayId and cityId
     * arguments, not values taken from the Forecast, and the caller's list is reordered in place
     * by the sort below.
     */
    public boolean insertHours(int cityId, int dayId, List<Forecast> weatherList)
    {
        if(weatherList != null && weatherList.size() > 0){
            // One ContentValues is reused for all rows; each pass puts the same keys, so every
            // value from the previous row is overwritten before the next insert.
            ContentValues cv = new ContentValues();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // order by day first, then by time of day
            Collections.sort(weatherList, new Comparator() {
                @Override
                public int compare(Object first, Object second) {
                    // Raw Comparator, so each element is cast to Forecast before comparing.
                    return compareForecasts((Forecast) first, (Forecast) second);
                }

                // Orders by getDayWeatherId and, on ties, by getHour, using the sign of a plain
                // difference. Example: (day 2, hour 300), (day 1, hour 900), (day 2, hour 0) sort
                // to (1, 900), (2, 0), (2, 300), because 1 - 2 is negative and, within day 2, 0 -
                // 300 is negative.
                public int compareForecasts(Forecast forecast1, Forecast forecast2) {
                    if (forecast1.getDayWeatherId() == forecast2.getDayWeatherId()) {
                        return (forecast1.getHour() - forecast2.getHour());
                    } else {
                        return (forecast1.getDayWeatherId() - forecast2.getDayWeatherId());
                    }
                }
            });

            // Rows are inserted in sorted order; the readers add no ORDER BY, so any order they
            // see comes from SQLite, not from this sort.
            for(Forecast hw : weatherList) {
                // The dayId argument is written for every row, even though the sort grouped
                // entries by their own getDayWeatherId; entries from several days all land under
                // this one dayID.
                cv.put("dayID", dayId);
                cv.put("cityID", cityId);
                cv.put("tempC", hw.getTempC());
                cv.put("tempF", hw.getTempF());

                // Column spellings such as feelLikeC differ from the getter names; the readers use
                // the same spellings, so a rename must touch insert and every reader together.
                cv.put("feelLikeC", hw.getFeelsLikeC());
                cv.put("feelLikeF", hw.getFeelsLikeF());
                cv.put("heatIndexC", hw.getHeatIndexC());
                cv.put("heatIndexF", hw.getHeatIndexF());
                cv.put("dewPointC", hw.getDewPointC());
                cv.put("dewPointF", hw.getDewPointF());
                cv.put("windChillC", hw.getWindChillC());
                cv.put("windChillF", hw.getWindChillF());

                cv.put("time", hw.getHour());
                cv.put("humidity", hw.getHumidity());
                cv.put("visibility", hw.getVisibilityKm());
                cv.put("pressure", hw.getPressure());
                cv.put("cloudCover", hw.getCloudCover());
                cv.put("weatherCode", hw.getWeatherCode());
                cv.put("winddir16point", hw.getWindDir16Point());
                cv.put("winddirDegree", hw.getWindDirDegree());
                cv.put("windspeedkmph", hw.getWindSpeedKmph());
                cv.put("windspeedmiles", hw.getWindSpeedMiles());

                cv.put("windGustKmph", hw.getWindGustKmph());
                // The windGustMps column takes getWindGustMiles, and readers hand it back to
                // setWindGustMiles, so the value round-trips unchanged despite the column name.
                cv.put("windGustMps", hw.getWindGustMiles());

                cv.put("weatherDesc", hw.getWeatherDesc());
                cv.put("localLanguageWeatherDesc", hw.getLocalLanguageWeatherDesc());
                cv.put("precipMM", hw.getPrecipitationMm());

                cv.put("chanceofrain", hw.getChanceOfRain());
                cv.put("chanceofremdry", hw.getChanceOfRemDry());
                cv.put("chanceofwindy", hw.getChanceOfWindy());
                cv.put("chanceofovercast", hw.getChanceOfOvercast());
                cv.put("chanceofsunshine", hw.getChanceOfSunshine());
                cv.put("chanceoffrost", hw.getChanceOfFrost());
                cv.put("chanceofhightemp", hw.getChanceOfHighTemp());
                cv.put("chanceoffog", hw.getChanceOfFog());
                cv.put("chanceofsnow", hw.getChanceOfSnow());
                cv.put("chanceofthunder", hw.getChanceOfThunder());

                // The id that insert returns is not checked, so true means only that the list had
                // entries, not that each row was stored.
                db.insert("hour_weather", "", cv);
            }
            return true;
        }

        return false;
    }

    // Returns a fixed array of 24 slots; slots without a matching row stay null.
    public Forecast[] getHoursByDay(int dayId, int cityId)
    {
        // Stays null only if the query yields no cursor; otherwise a 24-slot array is returned
        // even when no row matches.
        Forecast[] result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String params[] = new String[]{String.valueOf(dayId), String.valueOf(cityId)};
        // Null columns selects every column, and no orderBy is given, so rows arrive in SQLite's
        // own order.
        Cursor cursor = db.query("hour_weather",null,"dayID = ? and cityID = ?", params, null, null, null);
        if(cursor != null){
            result = new Forecast[24];
            int index = 0;
            // Slots fill in the order rows arrive, not by their time value: with 8 matching rows,
            // result[0] to result[7] hold them in cursor order. The index < 24 test runs first, so
            // rows past the 24th are never read.
            while(index < 24 && cursor.moveToNext()) {
                Forecast hour = new Forecast();
                // Unlike getHoursFromOffset, this reader also restores the row id and dayID.
                hour.setId(cursor.getInt(cursor.getColumnIndex("id")));
                hour.setDayWeatherId(cursor.getInt(cursor.getColumnIndex("dayID")));
                hour.setHour(cursor.getInt(cursor.getColumnIndex("time")));

                hour.setWeatherCode(cursor.getInt(cursor.getColumnIndex("weatherCode")));
                hour.setWeatherDesc(cursor.getString(cursor.getColumnIndex("weatherDesc")));
                hour.setLocalLanguageWeatherDesc(cursor.getString(cursor.getColumnIndex("localLanguageWeatherDesc")));

                hour.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));

                hour.setVisibilityKm(cursor.getInt(cursor.getColumnIndex("visibility")));

                hour.setPressure(cursor.getInt(cursor.getColumnIndex("pressure")));
                hour.setCloudCover(cursor.getInt(cursor.getColumnIndex("cloudCover")));

                hour.setTempC(cursor.getInt(cursor.getColumnIndex("tempC")));
                hour.setTempF(cursor.getInt(cursor.getColumnIndex("tempF")));

                hour.setFeelsLikeC(cursor.getInt(cursor.getColumnIndex("feelLikeC")));
                hour.setFeelsLikeF(cursor.getInt(cursor.getColumnIndex("feelLikeF")));
                hour.setHeatIndexC(cursor.getInt(cursor.getColumnIndex("heatIndexC")));
                hour.setHeatIndexF(cursor.getInt(cursor.getColumnIndex("heatIndexF")));
                hour.setDewPointC(cursor.getInt(cursor.getColumnIndex("dewPointC")));
                hour.setDewPointF(cursor.getInt(cursor.getColumnIndex("dewPointF")));
                hour.setWindChillC(cursor.getInt(cursor.getColumnIndex("windChillC")));
                hour.setWindChillF(cursor.getInt(cursor.getColumnIndex("windChillF")));

                hour.setWindSpeedKmph(cursor.getInt(cursor.getColumnIndex("windspeedkmph")));
                hour.setWindSpeedMiles(cursor.getInt(cursor.getColumnIndex("windspeedmiles")));

                hour.setWindGustKmph(cursor.getInt(cursor.getColumnIndex("windGustKmph")));
                hour.setWindGustMiles(cursor.getInt(cursor.getColumnIndex("windGustMps")));

                hour.setWindDir16Point(cursor.getString(cursor.getColumnIndex("winddir16point")));
                hour.setWindDirDegree(cursor.getString(cursor.getColumnIndex("winddirDegree")));

                hour.setPrecipitationMm(cursor.getString(cursor.getColumnIndex("precipMM")));

                hour.setChanceOfRain(cursor.getInt(cursor.getColumnIndex("chanceofrain")));
                hour.setChanceOfRemDry(cursor.getInt(cursor.getColumnIndex("chanceofremdry")));
                hour.setChanceOfWindy(cursor.getInt(cursor.getColumnIndex("chanceofwindy")));
                hour.setChanceOfOvercast(cursor.getInt(cursor.getColumnIndex("chanceofovercast")));
                hour.setChanceOfSunshine(cursor.getInt(cursor.getColumnIndex("chanceofsunshine")));
                hour.setChanceOfFrost(cursor.getInt(cursor.getColumnIndex("chanceoffrost")));
                hour.setChanceOfHighTemp(cursor.getInt(cursor.getColumnIndex("chanceofhightemp")));
                hour.setChanceOfFog(cursor.getInt(cursor.getColumnIndex("chanceoffog")));
                hour.setChanceOfSnow(cursor.getInt(cursor.getColumnIndex("chanceofsnow")));
                hour.setChanceOfThunder(cursor.getInt(cursor.getColumnIndex("chanceofthunder")));
                result[index] = hour;
                index++;
            }

            cursor.close();
        }

        return result;
    }

    /**
     * Reads that day and later ones for the city (dayID >= dayId), skipping the first rowOffset
     * matches and taking at most 24 - rowOffset, so the window never reaches past the 24th match.
     * Example: rowOffset 5 gives LIMIT 19 OFFSET 5, rows 6 to 24; rowOffset 24 gives LIMIT 0 and
     * an empty array.
     */
    public Forecast[] getHoursFromOffset(int dayId, int cityId, int rowOffset)
    {
        Forecast[] result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Limit and offset are ints joined into the SQL text, while dayId and cityId are bound. A
        // rowOffset above 24 makes the limit negative, which SQLite treats as no upper bound.
        String queryStr = "select * from hour_weather where dayID >= ? and cityID = ? limit " + (24-rowOffset) + " OFFSET " + rowOffset;
        String params[] = new String[]{String.valueOf(dayId), String.valueOf(cityId)};
        Cursor cursor = db.rawQuery(queryStr, params);
        if(cursor != null){
            // Sized from getCount, so no slot stays null; with no match the array has length zero.
            result = new Forecast[cursor.getCount()];
            int index = 0;
            while(cursor.moveToNext()) {
                Forecast hour = new Forecast();
                // This reader leaves id and dayWeatherId unset, so returned rows carry no marker
                // of the day they came from.
                hour.setHour(cursor.getInt(cursor.getColumnIndex("time")));

                hour.setWeatherCode(cursor.getInt(cursor.getColumnIndex("weatherCode")));
                hour.setWeatherDesc(cursor.getString(cursor.getColumnIndex("weatherDesc")));
                hour.setLocalLanguageWeatherDesc(cursor.getString(cursor.getColumnIndex("localLanguageWeatherDesc")));

                hour.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));

                hour.setVisibilityKm(cursor.getInt(cursor.getColumnIndex("visibility")));

                hour.setPressure(cursor.getInt(cursor.getColumnIndex("pressure")));
                hour.setCloudCover(cursor.getInt(cursor.getColumnIndex("cloudCover")));

                hour.setTempC(cursor.getInt(cursor.getColumnIndex("tempC")));
                hour.setTempF(cursor.getInt(cursor.getColumnIndex("tempF")));

                hour.setFeelsLikeC(cursor.getInt(cursor.getColumnIndex("feelLikeC")));
                hour.setFeelsLikeF(cursor.getInt(cursor.getColumnIndex("feelLikeF")));
                hour.setHeatIndexC(cursor.getInt(cursor.getColumnIndex("heatIndexC")));
                hour.setHeatIndexF(cursor.getInt(cursor.getColumnIndex("heatIndexF")));
                hour.setDewPointC(cursor.getInt(cursor.getColumnIndex("dewPointC")));
                hour.setDewPointF(cursor.getInt(cursor.getColumnIndex("dewPointF")));
                hour.setWindChillC(cursor.getInt(cursor.getColumnIndex("windChillC")));
                hour.setWindChillF(cursor.getInt(cursor.getColumnIndex("windChillF")));

                hour.setWindSpeedKmph(cursor.getInt(cursor.getColumnIndex("windspeedkmph")));
                hour.setWindSpeedMiles(cursor.getInt(cursor.getColumnIndex("windspeedmiles")));

                hour.setWindGustKmph(cursor.getInt(cursor.getColumnIndex("windGustKmph")));
                hour.setWindGustMiles(cursor.getInt(cursor.getColumnIndex("windGustMps")));

                hour.setWindDir16Point(cursor.getString(cursor.getColumnIndex("winddir16point")));
                hour.setWindDirDegree(cursor.getString(cursor.getColumnIndex("winddirDegree")));

                hour.setPrecipitationMm(cursor.getString(cursor.getColumnIndex("precipMM")));

                hour.setChanceOfRain(cursor.getInt(cursor.getColumnIndex("chanceofrain")));
                hour.setChanceOfRemDry(cursor.getInt(cursor.getColumnIndex("chanceofremdry")));
                hour.setChanceOfWindy(cursor.getInt(cursor.getColumnIndex("chanceofwindy")));
                hour.setChanceOfOvercast(cursor.getInt(cursor.getColumnIndex("chanceofovercast")));
                hour.setChanceOfSunshine(cursor.getInt(cursor.getColumnIndex("chanceofsunshine")));
                hour.setChanceOfFrost(cursor.getInt(cursor.getColumnIndex("chanceoffrost")));
                hour.setChanceOfHighTemp(cursor.getInt(cursor.getColumnIndex("chanceofhightemp")));
                hour.setChanceOfFog(cursor.getInt(cursor.getColumnIndex("chanceoffog")));
                hour.setChanceOfSnow(cursor.getInt(cursor.getColumnIndex("chanceofsnow")));
                hour.setChanceOfThunder(cursor.getInt(cursor.getColumnIndex("chanceofthunder")));
                result[index] = hour;
                index++;
            }

            cursor.close();
        }

        return result;
    }

    /**
     * Same day-and-later query as getHoursFromOffset, but the limit stays at 24, so the window
     * holds up to 24 rows after rowOffset. Example: rowOffset 5 returns matches 6 to 29, which can
     * include later days' rows.
     */
    public Forecast[] getHoursWithOffset(int dayId, int cityId, int rowOffset)
    {
        Forecast[] result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String queryStr = "select * from hour_weather where dayID >= ? and cityID = ? limit 24 OFFSET " + rowOffset;
        String params[] = new String[]{String.valueOf(dayId), String.valueOf(cityId)};
        Cursor cursor = db.rawQuery(queryStr, params);
        if(cursor != null){
            // Array length follows the row count, between zero and 24.
            result = new Forecast[cursor.getCount()];
            int index = 0;
            while(cursor.moveToNext()) {
                Forecast hour = new Forecast();
                // Sets id and dayWeatherId like getHoursByDay, so each Forecast keeps the day it
                // was stored under even when the window spans days.
                hour.setId(cursor.getInt(cursor.getColumnIndex("id")));
                hour.setDayWeatherId(cursor.getInt(cursor.getColumnIndex("dayID")));
                hour.setHour(cursor.getInt(cursor.getColumnIndex("time")));
                hour.setHour(cursor.getInt(cursor.getColumnIndex("time")));

                hour.setWeatherCode(cursor.getInt(cursor.getColumnIndex("weatherCode")));
                hour.setWeatherDesc(cursor.getString(cursor.getColumnIndex("weatherDesc")));
                hour.setLocalLanguageWeatherDesc(cursor.getString(cursor.getColumnIndex("localLanguageWeatherDesc")));

                hour.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));

                hour.setVisibilityKm(cursor.getInt(cursor.getColumnIndex("visibility")));

                hour.setPressure(cursor.getInt(cursor.getColumnIndex("pressure")));
                hour.setCloudCover(cursor.getInt(cursor.getColumnIndex("cloudCover")));

                hour.setTempC(cursor.getInt(cursor.getColumnIndex("tempC")));
                hour.setTempF(cursor.getInt(cursor.getColumnIndex("tempF")));

                hour.setFeelsLikeC(cursor.getInt(cursor.getColumnIndex("feelLikeC")));
                hour.setFeelsLikeF(cursor.getInt(cursor.getColumnIndex("feelLikeF")));
                hour.setHeatIndexC(cursor.getInt(cursor.getColumnIndex("heatIndexC")));
                hour.setHeatIndexF(cursor.getInt(cursor.getColumnIndex("heatIndexF")));
                hour.setDewPointC(cursor.getInt(cursor.getColumnIndex("dewPointC")));
                hour.setDewPointF(cursor.getInt(cursor.getColumnIndex("dewPointF")));
                hour.setWindChillC(cursor.getInt(cursor.getColumnIndex("windChillC")));
                hour.setWindChillF(cursor.getInt(cursor.getColumnIndex("windChillF")));

                hour.setWindSpeedKmph(cursor.getInt(cursor.getColumnIndex("windspeedkmph")));
                hour.setWindSpeedMiles(cursor.getInt(cursor.getColumnIndex("windspeedmiles")));

                hour.setWindGustKmph(cursor.getInt(cursor.getColumnIndex("windGustKmph")));
                hour.setWindGustMiles(cursor.getInt(cursor.getColumnIndex("windGustMps")));

                hour.setWindDir16Point(cursor.getString(cursor.getColumnIndex("winddir16point")));
                hour.setWindDirDegree(cursor.getString(cursor.getColumnIndex("winddirDegree")));

                hour.setPrecipitationMm(cursor.getString(cursor.getColumnIndex("precipMM")));

                hour.setChanceOfRain(cursor.getInt(cursor.getColumnIndex("chanceofrain")));
                hour.setChanceOfRemDry(cursor.getInt(cursor.getColumnIndex("chanceofremdry")));
                hour.setChanceOfWindy(cursor.getInt(cursor.getColumnIndex("chanceofwindy")));
                hour.setChanceOfOvercast(cursor.getInt(cursor.getColumnIndex("chanceofovercast")));
                hour.setChanceOfSunshine(cursor.getInt(cursor.getColumnIndex("chanceofsunshine")));
                hour.setChanceOfFrost(cursor.getInt(cursor.getColumnIndex("chanceoffrost")));
                hour.setChanceOfHighTemp(cursor.getInt(cursor.getColumnIndex("chanceofhightemp")));
                hour.setChanceOfFog(cursor.getInt(cursor.getColumnIndex("chanceoffog")));
                hour.setChanceOfSnow(cursor.getInt(cursor.getColumnIndex("chanceofsnow")));
                hour.setChanceOfThunder(cursor.getInt(cursor.getColumnIndex("chanceofthunder")));
                result[index] = hour;
                index++;
            }

            cursor.close();
        }

        return result;
    }
}
