package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder for one day's summary and its hourly forecasts. Nothing is derived: Celsius and
 * Fahrenheit values are set separately and never converted, so both must be set. Text fields such
 * as date, sunrise and precipMM are kept as given, unparsed. It is serialized together with
 * CityEntity, and serializing fails if any hourlyWeather element is not Serializable.
 */
public class DayWeather implements Serializable {
    private String date;
    private int maxTempC;
    private int maxTempF;

    private int minTempC;
    private int minTempF;

    private int avgTempC;
    private int avgTempF;

    private String sunrise;
    private String sunset;
    private String moonset;
    private String moonrise;
    private int sunHour;

    private String weatherDesc;
    private String localLanguageDesc;
    private String precipMM;
    private int totalSnowCm;
    private int uvIndex;

    private int humidityAvg;
    private int visibilityAvg;
    private String windDir16Point;
    private int windGustKmph;
    private int windGustMps;

    private int cloudCoverAvg;
    private int pressureAvg;

    private int heatIndexMaxC;
    private int windChillMaxC;
    private int dewPointMaxC;
    private int pressureMax;

    /**
     * Stays null until setHourlyWeather is called, and getHourlyWeather returns it as is.
     */
    private List<Forecast> hourlyWeather;

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeatIndexMaxC(int heatIndexMaxC) {
        this.heatIndexMaxC = heatIndexMaxC;
    }

    public void setAvgTempF(int avgTempF) {
        this.avgTempF = avgTempF;
    }

    public void setMaxTempC(int maxTempC) {
        this.maxTempC = maxTempC;
    }

    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc = weatherDesc;
    }

    /**
     * Keeps the given list itself, not a copy. HourWeatherDao.insertHours sorts the list it
     * receives in place, so passing this list there reorders it here too.
     */
    public void setHourlyWeather(List<Forecast> hourlyWeather) {
        this.hourlyWeather = hourlyWeather;
    }

    public void setMaxTempF(int maxTempF) {
        this.maxTempF = maxTempF;
    }

    public void setLocalLanguageDesc(String localLanguageDesc) {
        this.localLanguageDesc = localLanguageDesc;
    }

    public String getDate() {
        return date;
    }

    public void setMinTempC(int minTempC) {
        this.minTempC = minTempC;
    }

    public void setPrecipMM(String precipMM) {
        this.precipMM = precipMM;
    }

    public int getMinTempC() {
        return minTempC;
    }

    public void setMinTempF(int minTempF) {
        this.minTempF = minTempF;
    }

    public int getMinTempF() {
        return minTempF;
    }

    public void setAvgTempC(int avgTempC) {
        this.avgTempC = avgTempC;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public int getAvgTempC() {
        return avgTempC;
    }

    public int getAvgTempF() {
        return avgTempF;
    }

    public String getSunset() {
        return sunset;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public void setTotalSnowCm(int totalSnowCm) {
        this.totalSnowCm = totalSnowCm;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }

    public int getTotalSnowCm() {
        return totalSnowCm;
    }

    public void setSunHour(int sunHour) {
        this.sunHour = sunHour;
    }

    public void setWindDir16Point(String windDir16Point) {
        this.windDir16Point = windDir16Point;
    }

    public int getSunHour() {
        return sunHour;
    }

    public void setCloudCoverAvg(int cloudCoverAvg) {
        this.cloudCoverAvg = cloudCoverAvg;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setPressureAvg(int pressureAvg) {
        this.pressureAvg = pressureAvg;
    }

    public int getCloudCoverAvg() {
        return cloudCoverAvg;
    }

    public void setVisibilityAvg(int visibilityAvg) {
        this.visibilityAvg = visibilityAvg;
    }

    public int getPressureAvg() {
        return pressureAvg;
    }

    public void setHumidityAvg(int humidityAvg) {
        this.humidityAvg = humidityAvg;
    }

    public void setDewPointMaxC(int dewPointMaxC) {
        this.dewPointMaxC = dewPointMaxC;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public void setWindChillMaxC(int windChillMaxC) {
        this.windChillMaxC = windChillMaxC;
    }

    public String getMoonset() {
        return moonset;
    }

    public void setPressureMax(int pressureMax) {
        this.pressureMax = pressureMax;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public void setWindGustKmph(int windGustKmph) {
        this.windGustKmph = windGustKmph;
    }

    public String getLocalLanguageDesc() {
        return localLanguageDesc;
    }

    public void setWindGustMps(int windGustMps) {
        this.windGustMps = windGustMps;
    }

    public String getPrecipMM() {
        return precipMM;
    }

    public String getWindDir16Point() {
        return windDir16Point;
    }

    public int getHeatIndexMaxC() {
        return heatIndexMaxC;
    }

    public int getWindChillMaxC() {
        return windChillMaxC;
    }

    public int getDewPointMaxC() {
        return dewPointMaxC;
    }

    public int getPressureMax() {
        return pressureMax;
    }

    public int getHumidityAvg() {
        return humidityAvg;
    }

    public int getWindGustKmph() {
        return windGustKmph;
    }

    public int getWindGustMps() {
        return windGustMps;
    }

    public int getMaxTempC() {
        return maxTempC;
    }

    public int getMaxTempF() {
        return maxTempF;
    }

    public List<Forecast> getHourlyWeather() {
        return hourlyWeather;
    }

    public int getVisibilityAvg() {
        return visibilityAvg;
    }
}
