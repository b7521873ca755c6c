/*
 * Holds one forecast row as plain mutable fields behind matching getters and setters that store
 * and return values unchanged, with no checks. Every field starts at Java's default of 0, false or
 * null until its setter runs, so a fresh instance reads as an ordinary hour with null text fields.
 * With only primitive and String fields, a whole instance can go through Java serialization, for
 * example as one Intent or Bundle extra.
 */
package unnamed;

import java.io.Serializable;

/**
 * One hour of a day's forecast, a row of hour_weather. Temperatures come in Celsius and
 * Fahrenheit as the API gives them; nothing is converted. A sun event is no forecast: it marks
 * where the hourly strip shows sunrise or sunset, at getHour.
 */
public class Forecast implements Serializable {
    /**
     * When no serialVersionUID is declared, Java computes one from the class's shape. Adding,
     * removing or retyping a field, or changing non-private methods, therefore makes copies
     * serialized earlier fail to read back.
     */
    private int id;
    private int dayWeatherId;
    /**
     * Stored as given with no range check; for a sun event this is the value the strip places the
     * marker by.
     */
    private int hour;
    private int tempC;
    /**
     * Each C and F pair is two separate fields: setting one never changes the other, so code that
     * edits a value must set both to keep them in step.
     */
    private int tempF;
    private int feelsLikeC;
    private int feelsLikeF;
    private int heatIndexC;
    private int heatIndexF;
    private int dewPointC;
    private int dewPointF;
    private int windChillC;
    private int windChillF;
    private int weatherCode;
    /**
     * Null until set, so code that shows the text must expect null on a fresh instance.
     */
    private String weatherDesc;
    /**
     * Kept beside weatherDesc, not in place of it; each setter touches only its own field.
     */
    private String localLanguageWeatherDesc;
    private int humidity;
    private int visibilityKm;
    private int pressure;
    private int cloudCover;
    /**
     * Held as text rather than a number, so readers parse it themselves and must handle null or
     * text that does not parse.
     */
    private String precipitationMm;
    private String windDir16Point;
    /**
     * Also text, unlike the int speeds below; compare or sort by it only after parsing.
     */
    private String windDirDegree;
    /**
     * The Kmph and Miles pairs for speed and gust follow the same rule as the temperature pairs:
     * two values set independently.
     */
    private int windSpeedKmph;
    private int windSpeedMiles;
    private int windGustKmph;
    private int windGustMiles;
    /**
     * The chance fields are plain ints with no range check; a setter stores a negative value or
     * one over 100 unchanged.
     */
    private int chanceOfRain;
    private int chanceOfRemDry;
    private int chanceOfWindy;
    private int chanceOfOvercast;
    private int chanceOfSunshine;
    private int chanceOfFrost;
    private int chanceOfHighTemp;
    private int chanceOfFog;
    private int chanceOfSnow;
    private int chanceOfThunder;
    /**
     * False by default, so a row counts as a sun event only after setSunEvent(true); its other
     * fields keep whatever was set, or their defaults.
     */
    private boolean sunEvent;

    /**
     * Returns the id last passed to setId, or 0 if it was never set; duplicates between instances
     * are not detected here.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A plain int with no reference to another object, so finding the related row is up to the
     * caller.
     */
    public int getDayWeatherId() {
        return dayWeatherId;
    }

    public void setDayWeatherId(int dayWeatherId) {
        this.dayWeatherId = dayWeatherId;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getTempC() {
        return tempC;
    }

    public void setTempC(int tempC) {
        this.tempC = tempC;
    }

    public int getTempF() {
        return tempF;
    }

    public void setTempF(int tempF) {
        this.tempF = tempF;
    }

    public int getFeelsLikeC() {
        return feelsLikeC;
    }

    public void setFeelsLikeC(int feelsLikeC) {
        this.feelsLikeC = feelsLikeC;
    }

    public int getFeelsLikeF() {
        return feelsLikeF;
    }

    public void setFeelsLikeF(int feelsLikeF) {
        this.feelsLikeF = feelsLikeF;
    }

    public int getHeatIndexC() {
        return heatIndexC;
    }

    public void setHeatIndexC(int heatIndexC) {
        this.heatIndexC = heatIndexC;
    }

    public int getHeatIndexF() {
        return heatIndexF;
    }

    public void setHeatIndexF(int heatIndexF) {
        this.heatIndexF = heatIndexF;
    }

    public int getDewPointC() {
        return dewPointC;
    }

    public void setDewPointC(int dewPointC) {
        this.dewPointC = dewPointC;
    }

    public int getDewPointF() {
        return dewPointF;
    }

    public void setDewPointF(int dewPointF) {
        this.dewPointF = dewPointF;
    }

    public int getWindChillC() {
        return windChillC;
    }

    public void setWindChillC(int windChillC) {
        this.windChillC = windChillC;
    }

    public int getWindChillF() {
        return windChillF;
    }

    public void setWindChillF(int windChillF) {
        this.windChillF = windChillF;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc = weatherDesc;
    }

    public String getLocalLanguageWeatherDesc() {
        return localLanguageWeatherDesc;
    }

    public void setLocalLanguageWeatherDesc(String localLanguageWeatherDesc) {
        this.localLanguageWeatherDesc = localLanguageWeatherDesc;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getVisibilityKm() {
        return visibilityKm;
    }

    public void setVisibilityKm(int visibilityKm) {
        this.visibilityKm = visibilityKm;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getCloudCover() {
        return cloudCover;
    }

    public void setCloudCover(int cloudCover) {
        this.cloudCover = cloudCover;
    }

    public String getPrecipitationMm() {
        return precipitationMm;
    }

    public void setPrecipitationMm(String precipitationMm) {
        this.precipitationMm = precipitationMm;
    }

    public String getWindDir16Point() {
        return windDir16Point;
    }

    public void setWindDir16Point(String windDir16Point) {
        this.windDir16Point = windDir16Point;
    }

    public String getWindDirDegree() {
        return windDirDegree;
    }

    public void setWindDirDegree(String windDirDegree) {
        this.windDirDegree = windDirDegree;
    }

    public int getWindSpeedKmph() {
        return windSpeedKmph;
    }

    public void setWindSpeedKmph(int windSpeedKmph) {
        this.windSpeedKmph = windSpeedKmph;
    }

    public int getWindSpeedMiles() {
        return windSpeedMiles;
    }

    public void setWindSpeedMiles(int windSpeedMiles) {
        this.windSpeedMiles = windSpeedMiles;
    }

    public int getWindGustKmph() {
        return windGustKmph;
    }

    public void setWindGustKmph(int windGustKmph) {
        this.windGustKmph = windGustKmph;
    }

    public int getWindGustMiles() {
        return windGustMiles;
    }

    public void setWindGustMiles(int windGustMiles) {
        this.windGustMiles = windGustMiles;
    }

    public int getChanceOfRain() {
        return chanceOfRain;
    }

    public void setChanceOfRain(int chanceOfRain) {
        this.chanceOfRain = chanceOfRain;
    }

    public int getChanceOfRemDry() {
        return chanceOfRemDry;
    }

    public void setChanceOfRemDry(int chanceOfRemDry) {
        this.chanceOfRemDry = chanceOfRemDry;
    }

    public int getChanceOfWindy() {
        return chanceOfWindy;
    }

    public void setChanceOfWindy(int chanceOfWindy) {
        this.chanceOfWindy = chanceOfWindy;
    }

    public int getChanceOfOvercast() {
        return chanceOfOvercast;
    }

    public void setChanceOfOvercast(int chanceOfOvercast) {
        this.chanceOfOvercast = chanceOfOvercast;
    }

    public int getChanceOfSunshine() {
        return chanceOfSunshine;
    }

    public void setChanceOfSunshine(int chanceOfSunshine) {
        this.chanceOfSunshine = chanceOfSunshine;
    }

    public int getChanceOfFrost() {
        return chanceOfFrost;
    }

    public void setChanceOfFrost(int chanceOfFrost) {
        this.chanceOfFrost = chanceOfFrost;
    }

    public int getChanceOfHighTemp() {
        return chanceOfHighTemp;
    }

    public void setChanceOfHighTemp(int chanceOfHighTemp) {
        this.chanceOfHighTemp = chanceOfHighTemp;
    }

    public int getChanceOfFog() {
        return chanceOfFog;
    }

    public void setChanceOfFog(int chanceOfFog) {
        this.chanceOfFog = chanceOfFog;
    }

    public int getChanceOfSnow() {
        return chanceOfSnow;
    }

    public void setChanceOfSnow(int chanceOfSnow) {
        this.chanceOfSnow = chanceOfSnow;
    }

    public int getChanceOfThunder() {
        return chanceOfThunder;
    }

    public void setChanceOfThunder(int chanceOfThunder) {
        this.chanceOfThunder = chanceOfThunder;
    }

    /**
     * Code that charts or averages the hours can test this first to leave marker rows out.
     */
    public boolean isSunEvent() {
        return sunEvent;
    }

    /**
     * Changing the flag leaves every other field as it is, so a row turned into a marker keeps its
     * earlier values.
     */
    public void setSunEvent(boolean sunEvent) {
        this.sunEvent = sunEvent;
    }
}
