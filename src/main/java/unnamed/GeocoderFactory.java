/*
 * Returns a new WorldWeatherSource as the Geocoder2 on every call.
 */
package unnamed;

import android.content.Context;

public class GeocoderFactory {

    public static Geocoder2 getGeocoder(Context context) {
        return new WorldWeatherSource(context);
    }
}
