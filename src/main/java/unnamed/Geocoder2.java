package unnamed;

import java.util.List;

/**
 * Looks up the forecast for a place and, through the callbacks, the place's name.
 */
public interface Geocoder2 {

    /**
     * The days of the forecast for "city,countryCode" (or "latitude,longitude"), each with its
     * hours; null when there is none.
     */
    List<DayWeather> getForecast(String city, String countryCode, GeocodeCallback... callbacks);

    interface GeocodeCallback {
        void onGeocoded(String cityName, String regionName, String countryName);
    }
}
