/*
 * Fetches a 15-day forecast for a city and country from the World Weather Online HTTP API and
 * parses the JSON into a list of DayWeather objects, each carrying its hourly Forecast entries.
 * The Context constructor builds the request URL once. It picks a response language from the
 * device locale and appends the API key from the manifest meta-data, and the same locale later
 * decides which lang_ field supplies the localized descriptions. fetchJson serves a cached
 * response when there is one and otherwise downloads and caches it. getForecast parses that text,
 * stores the place's UTC offset in WeatherSettings once, and passes the nearest area's names to
 * any geocode callbacks.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fenvaro.weather.worldweather_v3.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldWeatherSource implements Geocoder2 {
    public static final String TAG = "dhg";
    /**
     * URL template in which fetchJson replaces $q with the location and the constructor completes
     * the trailing key= with the API key.
     */
    private String apiUrl = "http://api.worldweatheronline.com/premium/v1/weather.ashx?q=$q&format=json&num_of_days=15&includeLocation=yes&showlocaltime=yes&mca=no&fx=yes&tp=1&key=";
    private ResponseCache cache;
    /**
     * Set only by the Context constructor; it also chooses which lang_ field getForecast reads.
     */
    private Locale locale;

    /**
     * Leaves cache and locale null, so fetchJson and getForecast need an object built with a
     * Context.
     */
    public WorldWeatherSource(){}

    public WorldWeatherSource(Context context){
        ApplicationInfo appInfo;
        try {
            // Reads the manifest meta-data, which supplies the API key and the optional base URL
            // used below.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            appInfo = null;
        }

        locale = WeatherUtils.getLocale(context);
        // Chinese is split by country: zh for CN, zh_tw for TW or HK. The other languages match on
        // language alone, and any unlisted locale keeps the default URL with no lang parameter.
        if (locale.getLanguage().equals(new Locale("zh").getLanguage()) && locale.getCountry().equals("CN")) {
            apiUrl = "http://api.worldweatheronline.com/premium/v1/weather.ashx?q=$q&format=json&num_of_days=15&includeLocation=yes&lang=zh&showlocaltime=yes&mca=no&fx=yes&tp=1&key=";
        } else if (locale.getLanguage().equals(new Locale("zh").getLanguage()) && (locale.getCountry().equals("TW") || locale.getCountry().equals("HK"))) {
            apiUrl = "http://api.worldweatheronline.com/premium/v1/weather.ashx?q=$q&format=json&num_of_days=15&includeLocation=yes&lang=zh_tw&showlocaltime=yes&mca=no&fx=yes&tp=1&key=";
        } else if (locale.getLanguage().equals(new Locale("ja").getLanguage())) {
            apiUrl = "http://api.worldweatheronline.com/premium/v1/weather.ashx?q=$q&format=json&num_of_days=15&includeLocation=yes&lang=ja&showlocaltime=yes&mca=no&fx=yes&tp=1&key=";
        } else if (locale.getLanguage().equals(new Locale("ko").getLanguage())) {
            apiUrl = "http://api.worldweatheronline.com/premium/v1/weather.ashx?q=$q&format=json&num_of_days=15&includeLocation=yes&lang=ko&showlocaltime=yes&mca=no&fx=yes&tp=1&key=";
        } else if (locale.getLanguage().equals(new Locale("ru").getLanguage())) {
            apiUrl = "http://api.worldweatheronline.com/premium/v1/weather.ashx?q=$q&format=json&num_of_days=15&includeLocation=yes&lang=ru&showlocaltime=yes&mca=no&fx=yes&tp=1&key=";
        } else if (locale.getLanguage().equals(new Locale("es").getLanguage())) {
            apiUrl = "http://api.worldweatheronline.com/premium/v1/weather.ashx?q=$q&format=json&num_of_days=15&includeLocation=yes&lang=es&showlocaltime=yes&mca=no&fx=yes&tp=1&key=";
        }else if (locale.getLanguage().equals(new Locale("pt").getLanguage())) {
            apiUrl = "http://api.worldweatheronline.com/premium/v1/weather.ashx?q=$q&format=json&num_of_days=15&includeLocation=yes&lang=pt&showlocaltime=yes&mca=no&fx=yes&tp=1&key=";
        }

        // From API level 26 (Android 8.0) on, the request goes over HTTPS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            apiUrl = apiUrl.replace("http://", "https://");
        }

        // The key is appended directly after key=, so that must stay the last parameter in every
        // template above.
        apiUrl += appInfo.metaData.getString("api.worldweatheronline.API_KEY");
        // The address that answers, set beside the key, replaces the API's own.
        String baseUrl = appInfo.metaData.getString("api.worldweatheronline.BASE_URL");
        if (!TextUtils.isEmpty(baseUrl)) {
            // The pattern accepts http or https, so it still matches after the HTTPS upgrade; only
            // the scheme and host are swapped, and path, query and key are kept.
            apiUrl = apiUrl.replaceFirst("https?://api\\.worldweatheronline\\.com", baseUrl);
        }


        cache = ResponseCache.getInstance(context);
    }

    /**
     * Returns the raw response body for a place, from the cache when present and otherwise from
     * the network. On an I/O failure it logs the error and returns the cached value it started
     * with, which is null or empty.
     */
    public String fetchJson(String city, String countryCode) {
        InputStream is = null;
        // The cache key joins city and country with no separator, so London and GB give LondonGB,
        // while the request itself uses a comma.
        String json = cache.get(city + countryCode);

        if(TextUtils.isEmpty(json)) {
            // Uri.encode keeps the comma literal, so New York and US put New%20York,US in place of
            // $q.
            String url = apiUrl.replace("$q", Uri.encode(city + "," + countryCode, ","));

            try {
                URL connectURL = new URL(url);
                URLConnection connection = connectURL.openConnection();
                connection.setDoInput(true);
                // Only the connect step is limited to 6000 ms; no timeout is set here for reading
                // the body.
                connection.setConnectTimeout(6000);
                connection.connect();
                is = new BufferedInputStream(connection.getInputStream());
                json = WeatherUtils.readStream(is);

                // The fresh body is stored under the same key the lookup above uses, so later
                // calls for this place read it back instead of fetching.
                if (cache != null)
                    cache.put(city + countryCode, json, 3600);
            } catch (IOException e) {
                Log.e(TAG, "[run1]loadAllForJson: ", e);
                // Failures are reported both as a named event and as the exception itself.
                Analytics.logEvent(BaseApplication.getInstance(), "HttpIoException");
                Analytics.logException(BaseApplication.getInstance(), e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return json;
        }else return json;
    }

    @Override
    public List getForecast(String city, String countryCode, Geocoder2.GeocodeCallback... callbacks) {
        String json = fetchJson(city, countryCode);

        // Both null and empty text mean nothing was fetched or cached for this place.
        if (json == null || json.isEmpty()) {
            return null;
        }
        List days = null;
        try {
            JSONObject rootJsonObject = new JSONObject(json);
            final JSONObject dataObj = rootJsonObject.getJSONObject("data");

            // The offset is saved only the first time a place is parsed; later responses do not
            // overwrite it.
            if(TextUtils.isEmpty(WeatherSettings.getInstance(BaseApplication.getInstance()).getUtcOffset(city, countryCode))){
                String utcOffset = dataObj.getJSONArray("time_zone").getJSONObject(0).getString("utcOffset");
                WeatherSettings.getInstance(BaseApplication.getInstance()).saveUtcOffset(utcOffset, city, countryCode);
            }

            // Geocoding is best effort: any error reading nearest_area is swallowed so the
            // forecast still parses, and each callback gets the first area's city, region and
            // country names.
            if (callbacks != null && callbacks.length > 0) {
                try {
                    final JSONArray areaArray = dataObj.getJSONArray("nearest_area");
                    if (areaArray != null && areaArray.length() > 0) {
                        final JSONObject areaObj = areaArray.getJSONObject(0);
                        final String cityName = areaObj.getJSONArray("areaName").getJSONObject(0).getString("value");
                        final String regionName = areaObj.getJSONArray("region").getJSONObject(0).getString("value");
                        final String country = areaObj.getJSONArray("country").getJSONObject(0).getString("value");

                        for (Geocoder2.GeocodeCallback callback : callbacks) {
                            // Callbacks run synchronously on the parsing thread, in argument
                            // order, before any day is parsed.
                            callback.onGeocoded(cityName, regionName, country);
                        }
                    }

                } catch (Exception e) {
                }
            }


            JSONArray weatherArray = dataObj.getJSONArray("weather");
            if(weatherArray == null)
                return null;

            // The URL asks for 15 days, but the list holds however many entries the array actually
            // contains.
            int dayCount = weatherArray.length();
            days = new ArrayList<>(dayCount);

            JSONObject hourObj = null;
            // middle hour of the latest day that had hourly data
            JSONObject midHourObj = null;
            JSONObject dayObj = null;
            for (int i = 0; i < dayCount; i++) {
                DayWeather day = new DayWeather();
                dayObj = weatherArray.getJSONObject(i);
                day.setDate(dayObj.getString("date"));
                //temp
                day.setMaxTempC(dayObj.getInt("maxtempC"));
                day.setMaxTempF(dayObj.getInt("maxtempF"));
                day.setMinTempC(dayObj.getInt("mintempC"));
                day.setMinTempF(dayObj.getInt("mintempF"));
                //uv
                day.setUvIndex(dayObj.getInt("uvIndex"));

                // Only the first astronomy entry is read.
                JSONObject astronomy = dayObj.getJSONArray("astronomy").getJSONObject(0);
                day.setSunrise(astronomy.getString("sunrise"));
                day.setSunset(astronomy.getString("sunset"));
                day.setMoonrise(astronomy.getString("moonrise"));
                day.setMoonset(astronomy.getString("moonset"));

                // hourly holds the day's per-hour entries, and each becomes one Forecast in the
                // same order.
                JSONArray hourArray = dayObj.getJSONArray("hourly");
                int hourCount = hourArray.length();
                List<Forecast> hourList = new ArrayList<>(hourCount);
                for (int j = 0; j < hourCount; j++) {
                    hourObj = hourArray.getJSONObject(j);
                    Forecast hourDetail = new Forecast();
                    hourDetail.setTempC(hourObj.getInt("tempC"));
                    hourDetail.setTempF(hourObj.getInt("tempF"));
                    //time
                    hourDetail.setHour(hourObj.getInt("time") / 100);
                    hourDetail.setWeatherCode(hourObj.getInt("weatherCode"));
                    //相对湿度
                    hourDetail.setHumidity(hourObj.getInt("humidity"));
                    hourDetail.setPrecipitationMm(hourObj.getString("precipMM"));
                    hourDetail.setWindDir16Point(hourObj.getString("winddir16Point"));
                    hourDetail.setWindDirDegree(hourObj.getString("winddirDegree"));
                    hourDetail.setWindSpeedKmph(hourObj.getInt("windspeedKmph"));
                    hourDetail.setWindSpeedMiles(hourObj.getInt("windspeedMiles"));

                    hourDetail.setWindGustKmph(hourObj.getInt("WindGustKmph"));
                    hourDetail.setWindGustMiles(hourObj.getInt("WindGustMiles"));

                    hourDetail.setDewPointC(hourObj.getInt("DewPointC"));//露点气温摄氏度/华氏度
                    hourDetail.setDewPointF(hourObj.getInt("DewPointF"));

                    hourDetail.setFeelsLikeC(hourObj.getInt("FeelsLikeC"));
                    hourDetail.setFeelsLikeF(hourObj.getInt("FeelsLikeF"));
                    hourDetail.setHeatIndexC(hourObj.getInt("HeatIndexC"));
                    hourDetail.setHeatIndexF(hourObj.getInt("HeatIndexF"));
                    hourDetail.setWindChillC(hourObj.getInt("WindChillC"));
                    hourDetail.setWindChillF(hourObj.getInt("WindChillF"));

                    hourDetail.setVisibilityKm(hourObj.getInt("visibility"));
                    hourDetail.setPressure(hourObj.getInt("pressure"));
                    hourDetail.setCloudCover(hourObj.getInt("cloudcover"));

                    hourDetail.setChanceOfRain(hourObj.getInt("chanceofrain"));
                    hourDetail.setChanceOfRemDry(hourObj.getInt("chanceofremdry"));
                    hourDetail.setChanceOfWindy(hourObj.getInt("chanceofwindy"));
                    hourDetail.setChanceOfOvercast(hourObj.getInt("chanceofovercast"));
                    hourDetail.setChanceOfSunshine(hourObj.getInt("chanceofsunshine"));
                    hourDetail.setChanceOfFrost(hourObj.getInt("chanceoffrost"));
                    hourDetail.setChanceOfHighTemp(hourObj.getInt("chanceofhightemp"));
                    hourDetail.setChanceOfFog(hourObj.getInt("chanceoffog"));
                    hourDetail.setChanceOfSnow(hourObj.getInt("chanceofsnow"));
                    hourDetail.setChanceOfThunder(hourObj.getInt("chanceofthunder"));

                    // Only the first weatherDesc entry is used, here and for the day descriptions
                    // below.
                    hourDetail.setWeatherDesc(hourObj.getJSONArray("weatherDesc").getJSONObject(0).getString("value"));

                    // getJSONArray throws when the key is absent, which ends the whole parse. For
                    // locales outside this list hourLangArray stays null and no local description is set.
                    // The same rule applies to the two copies below.
                    JSONArray hourLangArray = null;
                    if (locale.getLanguage().equals(new Locale("zh").getLanguage()) && locale.getCountry().equals("CN")) {
                        hourLangArray = hourObj.getJSONArray("lang_zh");
                    } else if (locale.getLanguage().equals(new Locale("zh").getLanguage()) && (locale.getCountry().equals("TW") || locale.getCountry().equals("HK"))) {
                        hourLangArray = hourObj.getJSONArray("lang_zh_tw");
                    } else if (locale.getLanguage().equals(new Locale("ja").getLanguage())) {
                        hourLangArray = hourObj.getJSONArray("lang_ja");
                    } else if (locale.getLanguage().equals(new Locale("ko").getLanguage())) {
                        hourLangArray = hourObj.getJSONArray("lang_ko");
                    } else if (locale.getLanguage().equals(new Locale("ru").getLanguage())) {
                        hourLangArray = hourObj.getJSONArray("lang_ru");
                    } else if (locale.getLanguage().equals(new Locale("es").getLanguage())) {
                        hourLangArray = hourObj.getJSONArray("lang_es");
                    } else if (locale.getLanguage().equals(new Locale("pt").getLanguage())) {
                        hourLangArray = hourObj.getJSONArray("lang_pt");
                    }

                    if (hourLangArray != null) {
                        hourDetail.setLocalLanguageWeatherDesc(hourLangArray.getJSONObject(0).getString("value"));
                    }

                    // Integer division picks the middle index: 24 entries give index 12, 8 give 4,
                    // and a single entry gives 0.
                    if (j == hourCount / 2) {
                        // The day takes the middle hour's chance of rain and visibility; for day 0
                        // the visibility is overwritten below by current_condition.
                        day.setChanceOfRain(hourObj.getInt("chanceofrain"));
                        day.setVisibility(hourObj.getInt("visibility"));
                        // Kept across days so that later days can take their summary from it; a
                        // day with no hourly entries never reaches this branch and reuses the
                        // previous day's middle hour.
                        midHourObj = hourObj;
                    }

                    hourList.add(hourDetail);
                }

                day.setHourlyWeather(hourList);

                // Day 0 describes current conditions from current_condition, while every later day
                // takes its summary from its own middle hour.
                if (i == 0) {
                    JSONObject currentObj = dataObj.getJSONArray("current_condition").getJSONObject(0);
                    day.setPrecipMM(currentObj.getString("precipMM"));
                    day.setHumidity(currentObj.getInt("humidity"));
                    day.setVisibility(currentObj.getInt("visibility"));
                    day.setPressure(currentObj.getInt("pressure"));
                    day.setTempC(currentObj.getInt("temp_C"));
                    day.setTempF(currentObj.getInt("temp_F"));
                    day.setFeelsLikeF(currentObj.getInt("FeelsLikeF"));
                    day.setFeelsLikeC(currentObj.getInt("FeelsLikeC"));

                    day.setWeatherCode(currentObj.getInt("weatherCode"));
                    day.setWindDir16Point(currentObj.getString("winddir16Point"));
                    day.setWindSpeedKmph(currentObj.getInt("windspeedKmph"));
                    day.setWindSpeedMiles(currentObj.getInt("windspeedMiles"));
                    day.setWeatherDesc(currentObj.getJSONArray("weatherDesc").getJSONObject(0).getString("value"));

                    JSONArray currentLangArray = null;
                    if (locale.getLanguage().equals(new Locale("zh").getLanguage()) && locale.getCountry().equals("CN")) {
                        currentLangArray = currentObj.getJSONArray("lang_zh");
                    } else if (locale.getLanguage().equals(new Locale("zh").getLanguage()) && (locale.getCountry().equals("TW") || locale.getCountry().equals("HK"))) {
                        currentLangArray = currentObj.getJSONArray("lang_zh_tw");
                    } else if (locale.getLanguage().equals(new Locale("ja").getLanguage())) {
                        currentLangArray = currentObj.getJSONArray("lang_ja");
                    } else if (locale.getLanguage().equals(new Locale("ko").getLanguage())) {
                        currentLangArray = currentObj.getJSONArray("lang_ko");
                    } else if (locale.getLanguage().equals(new Locale("ru").getLanguage())) {
                        currentLangArray = currentObj.getJSONArray("lang_ru");
                    } else if (locale.getLanguage().equals(new Locale("es").getLanguage())) {
                        currentLangArray = currentObj.getJSONArray("lang_es");
                    } else if (locale.getLanguage().equals(new Locale("pt").getLanguage())) {
                        currentLangArray = currentObj.getJSONArray("lang_pt");
                    }
                    if (currentLangArray != null) {
                        day.setLocalLanguageWeatherDesc(currentLangArray.getJSONObject(0).getString("value"));
                    }
                } else {
                    // Reads the same fields as the current_condition branch but under the hourly
                    // names, tempC and tempF rather than temp_C and temp_F.
                    day.setPrecipMM(midHourObj.getString("precipMM"));
                    day.setHumidity(midHourObj.getInt("humidity"));
                    day.setPressure(midHourObj.getInt("pressure"));
                    day.setTempC(midHourObj.getInt("tempC"));
                    day.setTempF(midHourObj.getInt("tempF"));
                    day.setFeelsLikeC(midHourObj.getInt("FeelsLikeC"));
                    day.setFeelsLikeF(midHourObj.getInt("FeelsLikeF"));

                    day.setWeatherCode(midHourObj.getInt("weatherCode"));
                    day.setWindDir16Point(midHourObj.getString("winddir16Point"));
                    day.setWindSpeedKmph(midHourObj.getInt("windspeedKmph"));
                    day.setWindSpeedMiles(midHourObj.getInt("windspeedMiles"));
                    day.setWeatherDesc(midHourObj.getJSONArray("weatherDesc").getJSONObject(0).getString("value"));

                    JSONArray midHourLangArray = null;
                    if (locale.getLanguage().equals(new Locale("zh").getLanguage()) && locale.getCountry().equals("CN")) {
                        midHourLangArray = midHourObj.getJSONArray("lang_zh");
                    } else if (locale.getLanguage().equals(new Locale("zh").getLanguage()) && (locale.getCountry().equals("TW") || locale.getCountry().equals("HK"))) {
                        midHourLangArray = midHourObj.getJSONArray("lang_zh_tw");
                    } else if (locale.getLanguage().equals(new Locale("ja").getLanguage())) {
                        midHourLangArray = midHourObj.getJSONArray("lang_ja");
                    } else if (locale.getLanguage().equals(new Locale("ko").getLanguage())) {
                        midHourLangArray = midHourObj.getJSONArray("lang_ko");
                    } else if (locale.getLanguage().equals(new Locale("ru").getLanguage())) {
                        midHourLangArray = midHourObj.getJSONArray("lang_ru");
                    } else if (locale.getLanguage().equals(new Locale("es").getLanguage())) {
                        midHourLangArray = midHourObj.getJSONArray("lang_es");
                    } else if (locale.getLanguage().equals(new Locale("pt").getLanguage())) {
                        midHourLangArray = midHourObj.getJSONArray("lang_pt");
                    }
                    if (midHourLangArray != null) {
                        day.setLocalLanguageWeatherDesc(midHourLangArray.getJSONObject(0).getString("value"));
                    }
                }
                // The day is added only after all its fields parse, so a failure leaves no
                // half-built day in the list.
                days.add(day);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Analytics.logEvent(BaseApplication.getInstance(), "DataError");
        }
        // Null here means parsing failed before the weather array was read.
        return days;
    }

}
