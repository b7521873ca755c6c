/*
 * Pairs a DayWeather with an integer key for use in a BaseItemList; getId reports dayId, not the
 * DayWeather's own id.
 */
package unnamed;

public class DayWeatherEntry implements Keyed {
    public int dayId;
    public DayWeather dayWeather;

    public DayWeatherEntry(int dayId, DayWeather dayWeather) {
        this.dayId = dayId;
        this.dayWeather = dayWeather;
    }

    @Override
    public int getId() {
        return this.dayId;
    }

    public DayWeather getDayWeather() {
        return this.dayWeather;
    }
}
