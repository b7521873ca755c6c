/*
 * Stores the app's user settings in a private SharedPreferences file named weather_settings and
 * reads them back with defaults. getInstance must run first, because it loads the static prefs
 * that every instance method reads and writes. Unit settings are kept as numeric strings. Each
 * read parses them into the static cache fields and turns them into booleans or a formatted
 * pressure string. Generic helpers save objects as Gson JSON, and per-place UTC offsets are kept
 * under a city,countryCode key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.text.DecimalFormat;

import net.fenvaro.weather.worldweather_v3.BaseApplication;

public class WeatherSettings {

    /**
     * Shared by every instance; it is null until getInstance runs, and the instance methods assume
     * it is set.
     */
    public static SharedPreferences prefs;
    public static WeatherSettings instance;

    /**
     * Thirty minutes in milliseconds: 1000 * 60 * 30 = 1,800,000.
     */
    public static long updateInterval = 1000 * 60 * 30;
    public static boolean updateOnStartupDefault = true;
    public static boolean autoOnlyWifiDefault = false;
    public static boolean spareBoolA = false;

    public static int spareIntA = -1;
    /**
     * Each cache holds the last value its reader parsed from prefs, so it matches the stored
     * setting only after that reader runs; the pressure default 3 maps to hPa in formatPressure.
     */
    public static int tempUnitCache = 1;
    public static int windSpeedUnitCache = 1;
    public static int pressureUnitCache = 3;
    public static int use24HourCache = 2;


    public static boolean spareBoolB = true;

    public static boolean spareBoolC = false;

    /**
     * Loads prefs once from the context and creates the instance alongside it; later calls reuse
     * both and rebuild the instance only if it was cleared. The method is itself synchronized on
     * the class, so the inner blocks take the same lock again and add no further exclusion.
     */
    public static synchronized WeatherSettings getInstance(Context context) {
        if (prefs == null) {
            synchronized (WeatherSettings.class) {
                prefs = context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE);
                instance = new WeatherSettings();
            }
        }
        if(instance == null){
            synchronized (WeatherSettings.class) {
                instance = new WeatherSettings();
            }
        }
        return instance;
    }

    /**
     * Returns the installed version name, an empty string when the package reports none, or noName
     * when the lookup throws.
     */
    public static String getAppVersionName(Context context)      // 获取当前应用的版本名称
    {
        String versionName = "noName";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public int getFragmentPosition() {
        return prefs.getInt("cur_fragment_pos", 0);
    }

    public void saveFragmentPosition(int fragmentPosition) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("cur_fragment_pos", fragmentPosition);
        editor.apply();
    }

    public boolean isAutoOnlyWifi() {
        return prefs.getBoolean("auto_only_wifi", autoOnlyWifiDefault);
    }

    public boolean isUpdateOnStartup() {
        return prefs.getBoolean("update_startup", updateOnStartupDefault);
    }

    public boolean isUse24Hour() {
        // The setting is a string in which 2 means 24-hour and 1 means 12-hour, matching what
        // setUse24Hour writes.
        String use24HourStr = prefs.getString("use_24hour", "2");
        try {
            use24HourCache = Integer.parseInt(use24HourStr);
        } catch (NumberFormatException e) {
            // An unparseable value falls back to 2, so the method then reports 24-hour.
            use24HourCache = 2;
        }
        return use24HourCache == 2;
    }

    public void setTempUnit(boolean isCelsius) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tempUnit", isCelsius ? "1" : "2");
        editor.apply();
    }

    public void setUse24Hour(boolean use24Hour) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("use_24hour", use24Hour ? "2" : "1");
        editor.apply();
    }

    /**
     * Only a stored 1 counts as Celsius; 2 or any other number gives false, while a missing or
     * unparseable value gives true.
     */
    public boolean isTempUnitCelsius() {
        String tempUnitStr = prefs.getString("tempUnit", "1");
        boolean isCelsius = true;
        try {
            tempUnitCache = Integer.parseInt(tempUnitStr);
        } catch (NumberFormatException e) {
            tempUnitCache = 1;
        }
        if (tempUnitCache != 1) {
            isCelsius = false;
        }
        return isCelsius;
    }


    public void setWindSpeedUnit(boolean isKmPerHour) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("windSpeedUnit", isKmPerHour ? "1" : "2");
        editor.apply();
    }

    /**
     * Follows the same rule as the temperature unit: only 1 means km/h, and a missing or
     * unparseable value also counts as km/h.
     */
    public boolean isWindSpeedKmh() {
        String windUnitStr = prefs.getString("windSpeedUnit", "1");
        boolean isKmh = true;
        try {
            windSpeedUnitCache = Integer.parseInt(windUnitStr);
        } catch (NumberFormatException e) {
            windSpeedUnitCache = 1;
        }
        if (windSpeedUnitCache != 1) {
            isKmh = false;
        }
        return isKmh;
    }

    /**
     * Converts p, given in hPa, into the stored unit: 1 atm, 2 bar, 3 hPa, 4 kPa, 5 Pa. For p =
     * 1013 this gives 1 atm (0.99973 rounded), 1.01 bar, 1013 hPa, 101.3 kPa or 101300 Pa; any
     * other stored number leaves the result null.
     */
    public String formatPressure(int p) {
        String pstr=null;
        String pressureUnitStr = prefs.getString("pressureUnit", "3");
        try {
            pressureUnitCache = Integer.parseInt(pressureUnitStr);
        } catch (NumberFormatException e) {
            pressureUnitCache = 3;
        }
        // Allows up to two decimals and drops trailing zeros, so 1.00 prints as 1 and 1.013 as
        // 1.01.
        DecimalFormat df = new DecimalFormat("#.##");
        double f;
        switch (pressureUnitCache) {
            case 1:
                f= p;
                pstr = df.format(f * 0.0009869) + " atm";
                break;
            case 2:
                f= p;
                pstr = df.format(f * 0.001) + " bar";
                break;
            case 3:
                pstr = String.valueOf(p) + " hPa";
                break;
            case 4:
                f= p;
                pstr = df.format(f * 0.1) + " kPa";
                break;
            case 5:
                pstr = df.format((double) (p * 100)) + " Pa";
                break;
        }
        return pstr;
    }

    public boolean isNotificationTime() {
        return prefs.getBoolean("notification_time", false);
    }

    public void setNotificationTime(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notification_time", enabled);
        // commit writes synchronously on the calling thread, unlike the apply used by most setters
        // here.
        editor.commit();
    }

    public String getLastUpdateVersion() {
        // Defaults to noName, the same text getAppVersionName returns when its lookup fails.
        return prefs.getString("LAST_UPDATE_VERSION", "noName");
    }

    /**
     * Records the current app version as LAST_UPDATE_VERSION; any failure, such as prefs not yet
     * loaded, is swallowed and nothing is stored.
     */
    public void reset() {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LAST_UPDATE_VERSION", getAppVersionName(BaseApplication.getInstance()));
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * Serializes value to JSON with Gson and stores it as a string under key; getObject reads it
     * back.
     */
    public void putObject(String key, Object value) {
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, new Gson().toJson(value));
        edit.apply();
    }

    public void saveCityId(int id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("cur_city_id", id);
        editor.apply();
    }

    public int getCityId() {
        // Returns -1 when no city has been saved.
        return prefs.getInt("cur_city_id", -1);
    }

    /**
     * A missing or empty string returns defaultObj; otherwise the JSON is parsed into clazz, and
     * malformed text makes Gson throw.
     */
    public <T> T getObject(String key, Class<T> clazz, T defaultObj) {
        String jsonStr = prefs.getString(key, null);
        if (!TextUtils.isEmpty(jsonStr)) {
            return new Gson().fromJson(jsonStr, clazz);
        }
        return defaultObj;
    }

    public void removeKey(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public void saveAutoUpdateTime(long currentTimeMillis) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("auto_update_time", currentTimeMillis);
        // Written with commit, so the time is on disk before the method returns.
        editor.commit();
    }

    /**
     * The key is "city,countryCode"; getForecast stores the place's UTC offset here.
     */
    public void saveUtcOffset(String utcOffset, String city,String countryCode){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(city+","+countryCode, utcOffset);
        editor.apply();
    }

    /**
     * Returns an empty string when no offset is stored for the place, which getForecast uses to
     * decide whether to save one.
     */
    public String getUtcOffset(String city,String countryCode){
        return prefs.getString(city+","+countryCode,"");
    }
}
