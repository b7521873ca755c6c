package unnamed;

/**
 * Makes the main screen's pages.
 */
public class PageFactory {

    /**
     * The page of the city at index in WeatherUtils.cities.
     */
    public static BaseWeatherFragment newPage(int index) {
        return CityWeatherFragment.newInstance(index);
    }
}
