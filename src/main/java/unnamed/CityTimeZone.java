/*
 * Turns the UTC offset that WeatherSettings keeps for a city's coordinates into a fixed GMT
 * TimeZone. The city is found by id through CityDao or passed in directly. A null city, a missing
 * offset or any parse error gives null.
 */
package unnamed;

import java.util.Locale;
import java.util.TimeZone;

import net.fenvaro.weather.worldweather_v3.BaseApplication;

public class CityTimeZone {

	public static TimeZone getTimeZone(int cityId) {
		CityEntity city = CityDao.getInstance(BaseApplication.getInstance()).getCity(
				cityId);
		return getTimeZone(city);
	}

	public static TimeZone getTimeZone(CityEntity city) {
		if (city == null)
			return null;
		try {
			String time_zone = WeatherSettings
					.getInstance(BaseApplication.getInstance()).getUtcOffset(
							city.getCityLatitude(), city.getCityLongitude());
			if (time_zone != null) {
				// The cached offset in hours becomes a GMT offset in hours and minutes: "5.5"
				// becomes "GMT+5:30" and "-3" becomes "GMT-3:00".
				int minutes = Math.abs(Math.round(Float.parseFloat(time_zone) * 60));
				String hoursMinutes = minutes / 60 + ":" + String.format(Locale.US, "%02d", minutes % 60);
				// The sign comes from the string because minutes is absolute: "-0.5" gives
				// "GMT-0:30".
				if (time_zone.contains("-")) {
					time_zone = "GMT-" + hoursMinutes;
				} else {
					time_zone = "GMT+" + hoursMinutes;
				}
				return TimeZone.getTimeZone(time_zone);
			}
		} catch (Exception e) {
		}
		return null;
	}
}
