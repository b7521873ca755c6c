/*
 * Binds one hourly Forecast per row of a detail list: weather icon, temperatures, wind,
 * precipitation, pressure and the chance percentages. Unit choices and the locale are read once in
 * the constructor, so rows bound later keep those settings even if the settings change. Day or
 * night icons depend on dayInfo's sunrise and sunset, which are converted once to seconds of the
 * day.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import weather.forecast.barometer.temperature.pro.R;

public class DetailAdapter extends BaseRecyclerAdapter<Forecast, ItemViewHolder> {

    /**
     * Day the hours belong to. Its sunrise and sunset strings also go to getWeatherIcon for every
     * row.
     */
    private DayWeather dayInfo;

    private int sunriseSeconds;

    private int sunsetSeconds;

    /**
     * Chooses the C or F getters for all five temperature fields. Read once at construction.
     */
    private boolean useCelsius;

    /**
     * Chooses km/h or mi/h for both wind speed and gust.
     */
    private boolean useKmh;
    private Locale locale;

    public DetailAdapter(int layoutId, Context context, List<Forecast> data, DayWeather dayInfo) {
        super(layoutId, data);
        this.dayInfo = dayInfo;
        // Bounds come from dayInfo's sunrise and sunset, in seconds of the day, and are matched
        // against hour * 3600 in convert.
        this.sunriseSeconds = WeatherUtils.parseTimeOfDay(dayInfo.getSunrise());
        this.sunsetSeconds = WeatherUtils.parseTimeOfDay(dayInfo.getSunset());
        this.useCelsius = WeatherSettings.getInstance(context).isTempUnitCelsius();
        this.useKmh = WeatherSettings.getInstance(context).isWindSpeedKmh();
        locale = WeatherUtils.getLocale(context);
    }

    @Override
    protected void convert(ItemViewHolder holder, Forecast item) {
        if (null != item) {
            // Example: with sunrise at 23400 seconds (6:30), hour 6 gives 21600 and counts as
            // night. Both bounds are inclusive, so an hour that falls exactly on sunset still
            // counts as day.
            holder.setImageResource(R.id.iv_weather, WeatherUtils.getWeatherIcon(item.getWeatherCode(), dayInfo.getSunrise(), dayInfo.getSunset(), item.getHour() * 3600 >= sunriseSeconds && item.getHour() * 3600 <= sunsetSeconds));
            // Only the number and a degree sign are shown, with no C or F letter.
            holder.setText(R.id.tv_temp, useCelsius ? item.getTempC() + "°" : item.getTempF() + "°");
            // With no localized description this shows the hour's own. Otherwise localized
            // text is used only for zh-CN/TW/HK, ja, ko, ru, es and pt, and other locales get the
            // plain description. Languages are compared through Locale so the codes match its own
            // normalized form.
            holder.setText(R.id.tv_status, TextUtils.isEmpty(item.getLocalLanguageWeatherDesc()) ? item.getWeatherDesc()
                    : (locale.getLanguage().equals((new java.util.Locale("zh")).getLanguage()) && locale.getCountry().equals("CN"))
                    || (locale.getLanguage().equals((new java.util.Locale("zh")).getLanguage()) && (locale.getCountry().equals("TW") || locale.getCountry().equals("HK")))
                    || (locale.getLanguage().equals((new java.util.Locale("ja")).getLanguage()))
                    || (locale.getLanguage().equals((new java.util.Locale("ko")).getLanguage()))
                    || (locale.getLanguage().equals((new java.util.Locale("ru")).getLanguage()))
                    || (locale.getLanguage().equals((new java.util.Locale("es")).getLanguage()))
                    || (locale.getLanguage().equals((new java.util.Locale("pt")).getLanguage()))
                    ? item.getLocalLanguageWeatherDesc() : item.getWeatherDesc());
            // Feels-like, heat index, dew point and wind chill follow the same unit switch as the
            // main temperature.
            holder.setText(R.id.tv_feels_like_temp, useCelsius ? item.getFeelsLikeC() + "°" : item.getFeelsLikeF() + "°");
            holder.setText(R.id.tv_heat_index_temp, useCelsius ? item.getHeatIndexC() + "°" : item.getHeatIndexF() + "°");
            holder.setText(R.id.tv_dew_point_temp, useCelsius ? item.getDewPointC() + "°" : item.getDewPointF() + "°");
            holder.setText(R.id.tv_wind_chill_temp, useCelsius ? item.getWindChillC() + "°" : item.getWindChillF() + "°");

            holder.setText(R.id.tv_speed, useKmh ? item.getWindSpeedKmph() + " km/h" : item.getWindSpeedMiles() + " mi/h");
            holder.setText(R.id.tv_gust, useKmh ? item.getWindGustKmph() + " km/h" : item.getWindGustMiles() + " mi/h");
            // The direction name comes from the 16-point code through WeatherUtils. The degree
            // value is shown separately on the next line.
            holder.setText(R.id.tv_direction, WeatherUtils.getWindDirectionName(context, item.getWindDir16Point()));

            holder.setText(R.id.tv_direction1, item.getWindDirDegree() + "°");
            // These values are shown as stored, with a fixed unit suffix that no setting changes.
            holder.setText(R.id.tv_precipitation, item.getPrecipitationMm() + "mm");
            holder.setText(R.id.tv_humidity, item.getHumidity() + "%");
            holder.setText(R.id.tv_visibility, item.getVisibilityKm() + " km");
            // Pressure is the only value whose formatting is looked up through WeatherSettings at
            // bind time rather than cached in the constructor.
            holder.setText(R.id.tv_pressure, WeatherSettings.getInstance(context).formatPressure(item.getPressure()));
            holder.setText(R.id.tv_cloud_cove, item.getCloudCover() + "%");
            holder.setText(R.id.tv_chance_of_rain, item.getChanceOfRain() + "%");
            holder.setText(R.id.tv_chance_of_windy, item.getChanceOfWindy() + "%");
            // tv_chance_of_cloudy shows the overcast chance.
            holder.setText(R.id.tv_chance_of_cloudy, item.getChanceOfOvercast() + "%");
            holder.setText(R.id.tv_chance_of_sunny, item.getChanceOfSunshine() + "%");
            holder.setText(R.id.tv_chance_of_fog, item.getChanceOfFog() + "%");
            holder.setText(R.id.tv_chance_of_snow, item.getChanceOfSnow() + "%");
            holder.setText(R.id.tv_thunder, item.getChanceOfThunder() + "%");
        }
    }
}
