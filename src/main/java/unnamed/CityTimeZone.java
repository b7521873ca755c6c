package unnamed;

import java.util.TimeZone;

import net.fenvaro.weather.worldweather_v3.BaseApplication;

public class CityTimeZone {

	public static TimeZone getTimeZone(int cityId) {
		CityEntity city = CityDao.getInstance(BaseApplication.getInstance()).getCity(
				cityId);
		return getTimeZone(city);
	}

	/**
	 * Null for a null city, a missing cached value or any exception.
	 */
	public static TimeZone getTimeZone(CityEntity city) {
		if (city == null)
			return null;
		try {
			String time_zone = WeatherSettings
					.getInstance(BaseApplication.getInstance()).getCachedJson(
							city.getCityLatitude(), city.getCityLongitude());
			if (time_zone != null) {
				// The cached offset loses its fraction and gains a GMT prefix: "5.5" becomes
				// "GMT+5" and "-3" becomes "GMT-3".
				if (time_zone.contains(".")) {
					time_zone = time_zone.substring(0,
							time_zone.indexOf("."));
				}
				if (time_zone.contains("-")) {
					time_zone = "GMT" + time_zone;
				} else {
					time_zone = "GMT+" + time_zone;
				}
				// Unrecognised IDs come back as GMT rather than null.
				return TimeZone.getTimeZone(time_zone);
			}
		} catch (Exception e) {
		}
		return null;
	}
}
