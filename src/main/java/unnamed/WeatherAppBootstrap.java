/*
 * init stores the Application statically and registers a DeviceUtils.Provider whose callbacks
 * build widget data from CityDao, WeatherRepository, HourWeatherDao and WeatherSettings. Its
 * intent builders target ShortcutRouterActivity with a "target" extra. init must run before any
 * callback, because every callback reads app. Each widget update runs refreshTask on the
 * DeviceUtils executor; it fills WeatherUtils.cities when that list is empty, with the located
 * city first and day weather attached, then starts WeatherService and refreshes the widgets. The
 * daily and hourly converters parse date strings carrying a zone ID into epoch millis and pick a
 * local or English description by the default locale.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.fenvaro.weather.worldweather_v3.WeatherService;

public class WeatherAppBootstrap {
    /**
     * Null until init runs; refreshTask and every provider callback read it.
     */
    public static Application app;
    /**
     * A single shared runnable; it rebuilds the city list only when the list is null or empty, so
     * an already filled list is reused as it stands.
     */
    private static Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (WeatherUtils.cities == null || WeatherUtils.cities.isEmpty()) {
                List<CityEntity> allCities = CityDao.getInstance( app).getAllCities();
                WeatherUtils.cities = new ArrayList<>();
                CityEntity current = null;
                if (allCities != null) {
                    for (int i = 0; i < allCities.size(); i++) {
                        // Only the last located city is kept, and it goes to index 0: [A located,
                        // B, C located] becomes [C, B], and A is dropped.
                        if (allCities.get(i).isLocated()) {
                            current = allCities.get(i);
                        } else {
                            WeatherUtils.cities.add(allCities.get(i));
                        }
                    }
                    if (current != null) {
                        WeatherUtils.cities.add(0, current);
                    }
                }

                int cityCount = WeatherUtils.cities.size();
                if (cityCount > 0) {
                    WeatherRepository weatherRepository = WeatherRepository.getInstance( app);
                    Time currentTime = new Time();
                    currentTime.setToNow();

                    boolean hasLocatedCity = false;
                    for (int i = 0; i < cityCount; i++) {
                        if (WeatherUtils.cities.get(i).isLocated() && !hasLocatedCity) {
                            hasLocatedCity = true;
                        }
                        // Each city gets its day weather looked up by its id from the repository.
                        DayWeather dayWeather = weatherRepository.getDayWeatherByCity(WeatherUtils.cities.get(i).getId());
                        WeatherUtils.cities.get(i).setDayWeather(dayWeather);
                    }
                }
            }

            // Runs whether or not the list was rebuilt above.
            WeatherService.start(app);
            DeviceUtils.refreshWidgets();
        }
    };

    public static void init(Application application) {
        app = application;
        DeviceUtils.init(application, new DeviceUtils.Provider() {

            @Override
            public void onEvent(String event) {
                Analytics.logEvent(app, event);
            }

            @Override
            public boolean hasCities() {
                // Reads the database directly rather than the cached WeatherUtils.cities.
                List<CityEntity> cityEntityList = CityDao.getInstance(app).getAllCities();
                return cityEntityList != null && !cityEntityList.isEmpty();
            }

            @Override
            public Intent[] createMainIntents(int cityId) {
                Intent intent = new Intent(app, ShortcutRouterActivity.class);
                intent.putExtra("target", "launch_main");
                intent.putExtra("cityId", cityId);
                return new Intent[]{intent};
            }

            @Override
            public Intent[] createHourlyIntents(int cityId, int day) {
                Intent intent = new Intent(app, ShortcutRouterActivity.class);
                intent.putExtra("target", "widget_hourly_weather");
                intent.putExtra("cityId", cityId);
                // The day value is passed under the "hourlyId" key.
                intent.putExtra("hourlyId", day);
                return new Intent[]{intent};
            }

            @Override
            public int resolveStyle(int styleId) {
                return DeviceUtils.getStyleId(styleId);
            }

            @Override
            public boolean use24Hour() {
                return WeatherSettings.getInstance(app).isUse24Hour();
            }

            @Override
            public Intent[] createDailyIntents(int cityId, int day) {
                Intent intent = new Intent(app, ShortcutRouterActivity.class);
                intent.putExtra("target", "widget_daily_weather");
                intent.putExtra("cityId", cityId);
                // Here the day value goes under "dailyId".
                intent.putExtra("dailyId", day);
                return new Intent[]{intent};
            }

            @Override
            public DeviceUtils.CityInfo getCityInfo(int cityId) {
                CityEntity city = CityDao.getInstance(app).getCity(cityId);
                return toCityInfo(city);
            }

            @Override
            public boolean useCelsius() {
                return WeatherSettings.getInstance(app).isTempUnitCelsius();
            }

            @Override
            public String getDateFormat() {
                // Month-day followed by the weekday text, for example "03-14 Tue" in English.
                return "MM-dd E";
            }

            @Override
            public List<DeviceUtils.DailyForecast> getDailyForecasts(int cityId) {
                DeviceUtils.CityInfo cityInfo = getCityInfo(cityId);
                DayWeather todayWeather = WeatherRepository.getInstance(app).getTodayWeather(cityId);
                // Null when the city or today's weather is missing. The list holds today first,
                // then the ordered entries, and null entries are skipped.
                if (cityInfo == null || todayWeather == null) {
                    return null;
                }


                DayWeather[] orderedDayWeathers = WeatherRepository.getInstance(app).getOrderedDayWeatherArray(cityId, todayWeather.getId());
                if (orderedDayWeathers == null) {
                    return null;
                }

                List<DeviceUtils.DailyForecast> dailyForecasts = new ArrayList<>();

                DeviceUtils.DailyForecast today = toDailyForecast(todayWeather, cityInfo.timeZone);
                if (today != null) {
                    dailyForecasts.add(today);
                }
                for (DayWeather forecastDayWeather : orderedDayWeathers) {
                    DeviceUtils.DailyForecast forecast = toDailyForecast(forecastDayWeather, cityInfo.timeZone);
                    if (forecast != null) {
                        dailyForecasts.add(forecast);
                    }
                }
                return dailyForecasts;
            }

            @Override
            public List<DeviceUtils.HourlyForecast> getHourlyForecasts(int cityId) {
                CityEntity city = CityDao.getInstance(app).getCity(cityId);
                DeviceUtils.CityInfo cityInfo = toCityInfo(city);
                DayWeather todayWeather = WeatherRepository.getInstance(app).getTodayWeather(cityId);

                if (cityInfo == null || todayWeather == null) {
                    return null;
                }

                // city is non-null here, since toCityInfo returned non-null. A non-empty offset
                // that is not a number makes Float.parseFloat throw NumberFormatException.
                String timeZone = WeatherSettings.getInstance(app).getUtcOffset(city.getCityLatitude(), city.getCityLongitude());
                Calendar calendar;
                if (!TextUtils.isEmpty(timeZone)) {
                    // TimeZone.getTimeZone returns GMT for an ID it cannot read, so the clock
                    // starts from GMT before the shift below.
                    calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC " + timeZone));
                    // The offset is counted in minutes, so "5.5" adds 5 h 30 min, and 23:00
                    // shifted by "3" rolls over to 2:00 on the next day.
                    calendar.add(Calendar.MINUTE, Math.round(Float.parseFloat(timeZone) * 60));
                } else {
                    calendar = Calendar.getInstance();
                }
                // The hour of day in the city's offset, 0 to 23, or the device zone's hour when no
                // offset is stored.
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                Forecast[] hourWeatherEntities = HourWeatherDao.getInstance(app).getHoursWithOffset(todayWeather.getId(), cityId, hours);
                if (hourWeatherEntities == null) {
                    return null;
                }
                // These days are matched to each hour by id inside toHourlyForecast.
                DayWeather[] dayWeathers = WeatherRepository.getInstance(app).getDayWeatherBatch(cityId, todayWeather.getId());
                List<DayWeather> dayWeatherList = new ArrayList<>(Arrays.asList(dayWeathers));

                List<DeviceUtils.HourlyForecast> hourlyForecasts = new ArrayList<>();
                for (Forecast forecast : hourWeatherEntities) {
                    DeviceUtils.HourlyForecast hourlyForecast = toHourlyForecast(forecast, cityInfo.timeZone, dayWeatherList);
                    if (hourlyForecast != null) {
                        hourlyForecasts.add(hourlyForecast);
                    }
                }

                return hourlyForecasts;
            }

            @Override
            public Intent[] createCityManagerIntents() {
                Intent intent = new Intent(app, ShortcutRouterActivity.class);
                intent.putExtra("target", "city_manager");
                return new Intent[]{intent};
            }

            @Override
            public int getNextCityId(int current) {
                List<CityEntity> allCities = CityDao.getInstance( app).getAllCities();
                if (allCities == null || allCities.isEmpty()) {
                    return -1;
                }
                if (allCities.size() > 1) {
                    for (int i = 0; i < allCities.size(); i++) {
                        if (allCities.get(i).getId() == current) {
                            if (i < allCities.size() - 1) {
                                return allCities.get(i + 1).getId();
                            }
                            break;
                        }
                    }
                }
                return allCities.get(0).getId();
            }

            @Override
            public Intent[] createCityListIntents() {
                Intent intent = new Intent(app, ShortcutRouterActivity.class);
                intent.putExtra("target", "city_manager");
                return new Intent[]{intent};
            }

            // Nothing is done when a widget is removed.
            @Override
            public void onWidgetRemoved(int appWidgetId) {
            }

            @Override
            public void onWidgetUpdated(int appWidgetId) {
                // Each update submits refreshTask, which also restarts the service and refreshes
                // all widgets.
                DeviceUtils.getExecutor().execute(
                        WeatherAppBootstrap.refreshTask);
            }
        });
    }

    private static DeviceUtils.CityInfo toCityInfo(CityEntity entity) {
        if (entity == null) {
            return null;
        }
        // Concatenating with "" yields a String, so a null name becomes "null".
        return new DeviceUtils.CityInfo(entity.getId(), entity.getCityName()
                + "", CityTimeZone.getTimeZone(entity));
    }

    /**
     * Expects getDate as yyyy-MM-dd; a parse failure leaves date at 0 and only prints the stack
     * trace.
     */
    private static DeviceUtils.DailyForecast toDailyForecast(DayWeather dayWeather, TimeZone timeZone) {
        if (dayWeather == null) {
            return null;
        }
        // The zone ID is appended whole, "GMT+08:00", as the "z" pattern reads it.
        String dateStr = dayWeather.getDate() + " " + timeZone.getID();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd z", Locale.US);
        long date = 0;
        try {
            date = format.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Locale locale = Locale.getDefault();
        // A zh locale with another country, such as SG, falls into none of these groups and gets
        // the English description.
        boolean isChina = locale.getLanguage().equals(new Locale("zh").getLanguage()) &&
                locale.getCountry().equals("CN");
        boolean isTW = locale.getLanguage().equals(new Locale("zh").getLanguage()) &&
                (locale.getCountry().equals("TW")
                        || locale.getCountry().equals("HK"));
        boolean isJP = locale.getLanguage().equals(new Locale("ja").getLanguage());
        boolean isKR = locale.getLanguage().equals(new Locale("ko").getLanguage());
        boolean isRU = locale.getLanguage().equals(new Locale("ru").getLanguage());
        boolean isES = locale.getLanguage().equals(new Locale("es").getLanguage());
        boolean isPT = locale.getLanguage().equals(new Locale("pt").getLanguage());
        String desc;
        if (!TextUtils.isEmpty(dayWeather.getLocalLanguageWeatherDesc())) {
            // For zh-CN, zh-TW, zh-HK, ja, ko, ru, es and pt, the local-language description is
            // used when it is present. Otherwise the English one is used.
            desc = (isChina || isTW || isJP || isKR || isRU || isES || isPT) ? dayWeather.getLocalLanguageWeatherDesc() : dayWeather.getWeatherDesc();
        } else {
            desc = dayWeather.getWeatherDesc();
        }

        // Both the parsed epoch millis and the raw date string are passed on.
        return new DeviceUtils.DailyForecast(dayWeather.getId(), dayWeather.getMaxTempC(), dayWeather.getMinTempC(),
                dayWeather.getChanceOfRain(), date,dayWeather.getDate(), desc, dayWeather.getWeatherCode());
    }

    private static DeviceUtils.HourlyForecast toHourlyForecast(Forecast hourWeatherEntity, TimeZone timeZone, List<DayWeather> dayWeatherList) {
        if (hourWeatherEntity == null) {
            return null;
        }
        // Pads single digits, so 7 becomes "07:00" and 13 becomes "13:00".
        String hourStr = hourWeatherEntity.getHour() + "";
        if (hourStr.length() < 2) {
            hourStr = "0" + hourStr;
        }
        hourStr += ":00";
        String dateStr = hourStr + " " + timeZone.getID();
        for (DayWeather dayWeather : dayWeatherList) {
            if (dayWeather == null) {
                continue;
            }
            // The date prefix comes from the day whose getId equals this hour's
            // getDayWeatherId. Without a match, only the time and zone are parsed.
            if (dayWeather.getId() == hourWeatherEntity.getDayWeatherId()) {
                // The date is prepended with no separator, matching the "yyyy-MM-ddHH:mm z"
                // pattern.
                dateStr = dayWeather.getDate() + dateStr;
                break;
            }
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm z", Locale.US);
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm z", Locale.US);
        long date = 0;
        try {
            // A length of 25 means a 10-character date, then "07:00", then " GMT+08:00", so the full
            // pattern is used. Any other length falls back to "HH:mm z".
            SimpleDateFormat dateFormat = dateStr.length() == 25 ? dateTimeFormat : timeFormat;
            date = dateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            // On failure date stays 0 and the error is logged.
            Log.e("kkk", "HourlyWeatherEntityToCowBridgeHourlyWeather: ", e);
        }
        Locale locale = Locale.getDefault();
        boolean isChina = locale.getLanguage().equals(new Locale("zh").getLanguage()) &&
                locale.getCountry().equals("CN");
        boolean isTW = locale.getLanguage().equals(new Locale("zh").getLanguage()) &&
                (locale.getCountry().equals("TW")|| locale.getCountry().equals("HK"));
        boolean isJP = locale.getLanguage().equals(new Locale("ja").getLanguage());
        boolean isKR = locale.getLanguage().equals(new Locale("ko").getLanguage());
        boolean isRU = locale.getLanguage().equals(new Locale("ru").getLanguage());
        boolean isES = locale.getLanguage().equals(new Locale("es").getLanguage());
        boolean isPT = locale.getLanguage().equals(new Locale("pt").getLanguage());
        String desc;
        if (!TextUtils.isEmpty(hourWeatherEntity.getLocalLanguageWeatherDesc())) {
            desc = (isChina || isTW || isJP || isKR || isRU || isES || isPT) ? hourWeatherEntity.getLocalLanguageWeatherDesc() : hourWeatherEntity.getWeatherDesc();
        } else {
            desc = hourWeatherEntity.getWeatherDesc();
        }
        // dateStr is passed as built, with or without the date prefix.
        return new DeviceUtils.HourlyForecast(hourWeatherEntity.getId(), hourWeatherEntity.getTempC(),
                hourWeatherEntity.getChanceOfRain(), desc,
                date,dateStr, hourWeatherEntity.getWindSpeedKmph());
    }
}
