/*
 * Stores cities in the "city" table of the database that WeatherDatabaseHelper provides, and reads
 * them back as CityEntity objects. One shared instance comes from getInstance, and each method
 * asks the helper for a readable or writable database on every call. The position column ties the
 * calls together: insertCity gives new rows 100, updatePositions numbers a chosen order from 0,
 * and getAllCities sorts by it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CityDao {

    private static CityDao instance;

    private WeatherDatabaseHelper dbHelper;

    private CityDao(Context context) {
        dbHelper = WeatherDatabaseHelper.getInstance(context);
    }

    private CityDao() {

    }

    /**
     * Only the first call's context is used, and later calls return the same instance.
     * Synchronized so two threads can't each build one.
     */
    public synchronized static CityDao getInstance(Context context) {
        if (instance == null) {
            instance = new CityDao(context);
        }
        return instance;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert cast to int, which is -1 when the insert
     * fails. A null city returns 0 without touching the database.
     */
    public int insertCity(CityEntity city) {
        if (city == null) return 0;

        ContentValues values = new ContentValues();

        values.put("cityName", city.getCityName());
        values.put("regionName", city.getRegionName());
        values.put("countryName", city.getCountryName());
        values.put("latitude", city.getCityLatitude());
        values.put("longitude", city.getCityLongitude());
        values.put("weatherLastUpdate", city.getLastUpdateInfo());
        values.put("isLocated", city.isLocated() ? 1 : 0);
        // New rows get position 100. After updatePositions numbers a list of up to 100 cities from
        // 0 to 99, a fresh city sorts after all of them.
        values.put("position", 100);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        return (int) database.insert("city", "", values);
    }

    /**
     * Fills only id, name, latitude and longitude from the first matching row. Region, country,
     * update info and the located flag stay at CityEntity's defaults. Returns null when no row has
     * this id.
     */
    public CityEntity getCity(int id) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("city", null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        CityEntity city = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                city = new CityEntity();
                city.setId(cursor.getInt(cursor.getColumnIndex("id")));
                city.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                city.setCityLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                city.setCityLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            }

            cursor.close();

        }

        return city;

    }

    /**
     * Returns every row, lowest position first, with all stored fields set. An empty table gives
     * an empty list, and null comes back only if the query yields no cursor.
     */
    public List<CityEntity> getAllCities() {

        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("city", null, null, null, null,
                null, "position asc");
        List<CityEntity> cities = null;
        if (cursor != null) {
            cities = new ArrayList<CityEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                CityEntity city = new CityEntity();
                city.setId(cursor.getInt(cursor.getColumnIndex("id")));
                city.setCityLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                city.setCityLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                city.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
                city.setRegionName(cursor.getString(cursor.getColumnIndex("regionName")));
                city.setCountryName(cursor.getString(cursor.getColumnIndex("countryName")));
                city.setLastUpdateInfo(cursor.getString(cursor.getColumnIndex("weatherLastUpdate")));
                // isLocated is stored as 1 or 0, and any other stored value reads as false.
                city.setLocated(cursor.getInt(cursor.getColumnIndex("isLocated")) == 1 ? true : false);

                cities.add(city);
            }
            cursor.close();
        }

        return cities;

    }

    public boolean updateLastUpdate(int id, String lastUpdate) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put("weatherLastUpdate", lastUpdate);
        database.update("city", values, "id=?",
                new String[]{String.valueOf(id)});
        return true;
    }

    public boolean setLocated(int id, boolean isLocated) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("isLocated", isLocated ? 1 : 0);
        database.update("city", values, "id=?",
                new String[]{String.valueOf(id)});

        return true;
    }

    /**
     * Gives each id its index in the array as its position, so {7, 3, 9} puts city 7 at 0, city 3
     * at 1 and city 9 at 2. Ids not in the array keep their old position, and a repeated id ends
     * with its last index. Always returns true.
     */
    public boolean updatePositions(int[] cityIds) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        for (int i = 0; i < cityIds.length; i++) {
            values.put("position", i);
            database.update("city", values, "id=?",
                    new String[]{String.valueOf(cityIds[i])});


        }

        return true;
    }

    public boolean deleteCity(int id) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        database.delete("city", "id=?", new String[]{String.valueOf(id)});

        return true;
    }
}
