/*
 * Holds one day's weather for one city as a serializable bean: temperatures, wind, sun and moon
 * times, rain chance and the list of hourly Forecast entries, filled through setters and read
 * through getters with no derived values. Nothing converts between units, so each
 * Celsius/Fahrenheit or km/h/miles pair is only as consistent as the code that fills it. No equals
 * or hashCode is defined, so two instances compare by reference.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class DayWeather implements Serializable {
    /**
     * Kept as text; nothing here parses or validates it.
     */
    private String date;
    /**
     * id identifies this day record and cityId the city it belongs to; both stay 0 until set, and
     * 0 cannot be told apart from unset.
     */
    private int id;
    private int cityId;

    private int week;
    private int humidity;

    private int pressure;
    private int tempC;

    private String windDir16Point;
    private String weatherDesc;
    /**
     * Sunrise, sunset, moonrise and moonset are stored as text without parsing.
     */
    private String sunset;
    private String sunrise;
    private int feelsLikeF;

    private String moonrise;
    private String moonset;
    /**
     * precipMM is text while most other measures are ints.
     */
    private String precipMM;
    private int feelsLikeC;
    private int tempF;

    private int weatherCode;
    private int maxTempC;
    /**
     * Independent of weatherDesc; neither string is derived from the other.
     */
    private String localLanguageWeatherDesc;
    /**
     * chanceOfRain, visibility and the other int measures accept any int, with no range checks.
     */
    private int chanceOfRain;
    private int visibility;

    private int windSpeedKmph;
    private int windSpeedMiles;

    private int minTempC;
    private int minTempF;
    private int maxTempF;
    private int uvIndex;

    /**
     * Stored by reference: setHourlyWeather keeps the given list and getHourlyWeather returns that
     * same list, so changes through either side are shared. HourWeatherDao.insertHours sorts its
     * list argument in place, which reorders this list too if the same list is passed. Serializing
     * this object also needs the list and its Forecast elements to be serializable.
     */
    private List<Forecast> hourlyWeather;

    public void setDate(String date) {
        this.date = date;
    }

    public void setMinTempC(int minTempC) {
        this.minTempC = minTempC;
    }

    public void setTempC(int tempC) {
        this.tempC = tempC;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public void setHourlyWeather(List<Forecast> hourlyWeather) {
        this.hourlyWeather = hourlyWeather;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }

    public String getDate() {
        return date;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setPrecipMM(String precipMM) {
        this.precipMM = precipMM;
    }

    public int getWeek() {
        return week;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setWindDir16Point(String windDir16Point) {
        this.windDir16Point = windDir16Point;
    }

    public int getPressure() {
        return pressure;
    }

    public int getTempC() {
        return tempC;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public void setTempF(int tempF) {
        this.tempF = tempF;
    }

    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc = weatherDesc;
    }

    public int getTempF() {
        return tempF;
    }

    public void setFeelsLikeC(int feelsLikeC) {
        this.feelsLikeC = feelsLikeC;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public int getFeelsLikeC() {
        return feelsLikeC;
    }

    public void setFeelsLikeF(int feelsLikeF) {
        this.feelsLikeF = feelsLikeF;
    }

    public void setLocalLanguageWeatherDesc(String localLanguageWeatherDesc) {
        this.localLanguageWeatherDesc = localLanguageWeatherDesc;
    }

    public int getFeelsLikeF() {
        return feelsLikeF;
    }

    public void setWindSpeedKmph(int windSpeedKmph) {
        this.windSpeedKmph = windSpeedKmph;
    }

    public String getWindDir16Point() {
        return windDir16Point;
    }

    public void setWindSpeedMiles(int windSpeedMiles) {
        this.windSpeedMiles = windSpeedMiles;
    }

    public int getWindSpeedKmph() {
        return windSpeedKmph;
    }

    public void setMaxTempC(int maxTempC) {
        this.maxTempC = maxTempC;
    }

    public int getWindSpeedMiles() {
        return windSpeedMiles;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setMaxTempF(int maxTempF) {
        this.maxTempF = maxTempF;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setMinTempF(int minTempF) {
        this.minTempF = minTempF;
    }

    public String getSunset() {
        return sunset;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public void setChanceOfRain(int chanceOfRain) {
        this.chanceOfRain = chanceOfRain;
    }

    public String getMoonset() {
        return moonset;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public String getPrecipMM() {
        return precipMM;
    }

    public String getLocalLanguageWeatherDesc() {
        return localLanguageWeatherDesc;
    }

    public int getMinTempC() {
        return minTempC;
    }

    public int getMinTempF() {
        return minTempF;
    }

    public int getMaxTempF() {
        return maxTempF;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getChanceOfRain() {
        return chanceOfRain;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getId() {
        return id;
    }

    public int getCityId() {
        return cityId;
    }

    /**
     * Returns null until setHourlyWeather is called.
     */
    public List<Forecast> getHourlyWeather() {
        return hourlyWeather;
    }

    public int getMaxTempC() {
        return maxTempC;
    }
}
