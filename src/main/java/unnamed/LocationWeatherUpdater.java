/*
 * Background task that turns a found position into the stored located city. It builds a CityEntity
 * from the location and its address, then fetches forecast days through the geocoder. While
 * holding the lock on WeatherService.class, it removes the old located city and its day and hour
 * rows, inserts the new city, and saves its days with saveDays. It then posts a WeatherEvent on
 * the default EventBus. saveDays is public and static so other writers can reuse it; it expects
 * the city's id to be set already.
 */
package unnamed;

import android.location.Address;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.fenvaro.weather.worldweather_v3.BaseApplication;
import net.fenvaro.weather.worldweather_v3.WeatherService;

public class LocationWeatherUpdater implements Runnable {
    public static final String TAG = "dgd";

    /**
     * Supplies both the address and the location. The address may be null, but run dereferences
     * the location without checking it.
     */
    private LocationInfo locationInfo;

    public LocationWeatherUpdater(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * Prefers the sub-locality and falls back to the locality when that is empty. It returns ""
     * when there is no address or the locality is null, and run treats that empty name as a cue to
     * ask the geocoder for names.
     */
    private static String getPlaceName(Address address) {
        if (address == null) {
            return "";
        }

        // Finds address's name.
        String name = address.getSubLocality();
        if (TextUtils.isEmpty(name)) {
            name = address.getLocality();
        }

        if (name == null) {
            return "";
        }
        return name;
    }

    @Override
    public void run() {
        // Gets address & location.
        final Address address = locationInfo.getAddress();
        Location location = locationInfo.getLocation();
        final CityEntity city = new CityEntity();
        // Coordinates are stored as decimal strings, and the same strings are passed to the
        // forecast request below.
        city.setCityLatitude(String.valueOf(location.getLatitude()));
        city.setCityLongitude(String.valueOf(location.getLongitude()));
        city.setCityName(getPlaceName(address));
        // Without an address the region and country stay empty, and the geocoder's callback below
        // fills them with the name.
        city.setRegionName(address == null ? null : address.getAdminArea());
        city.setCountryName(address == null ? null : address.getCountryName());
        city.setLocated(true);

        Geocoder2 geocoder = GeocoderFactory.getGeocoder(BaseApplication.getInstance());
        // The array holds a single element. When the place name is empty, that element is a
        // callback that overwrites name, region and country; otherwise it is null.
        List<DayWeather> days = geocoder.getForecast(city.getCityLatitude(), city.getCityLongitude(), new Geocoder2.GeocodeCallback[]{TextUtils.isEmpty(city.getCityName()) ? new Geocoder2.GeocodeCallback() {
            @Override
            public void onGeocoded(String cityName, String regionName, String countryName) {
                city.setCityName(cityName);
                city.setRegionName(regionName);
                city.setCountryName(countryName);
            }
        } : null});

        // If there are no days, nothing is stored and the previously located city stays as it was.
        if (days != null && days.size() > 0) {
            // Adds new city.
            synchronized (WeatherService.class) {
                try {
                    CityDao cityDao = CityDao.getInstance(BaseApplication.getInstance());
                    HourWeatherDao hourWeatherDao = new HourWeatherDao(BaseApplication.getInstance());
                    WeatherRepository weatherRepository = WeatherRepository.getInstance(BaseApplication.getInstance());

                    // Formats a 12-hour clock with an AM/PM marker, such as 03:05 PM. Locale.US
                    // keeps the marker and digits the same on every device.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
                    Date date = new Date();
                    city.setLastUpdateInfo(dateFormat.format(date));

                    // Deletes old location.
                    if (WeatherUtils.cities != null) {
                        // Only the first located city in the in-memory list is removed, along with
                        // its city, hour and day rows.
                        for (CityEntity cityEntity : WeatherUtils.cities) {
                            if (cityEntity.isLocated()) {

                                cityDao.deleteCity(cityEntity.getId());
                                hourWeatherDao.deleteByCityId(cityEntity.getId());
                                weatherRepository.deleteDayWeatherByCity(cityEntity.getId());

                                break;
                            }
                        }
                    }

                    // Inserts city to db.
                    int id = cityDao.insertCity(city);
                    // The old located city has already been deleted by this point, so an insert
                    // that returns 0 or less leaves no located city stored and posts no event.
                    if (id > 0) {
                        city.setId(id);
                        saveDays(city, days, weatherRepository, hourWeatherDao);

                        Log.d(TAG, "run: ");

                        // The event carries the new row id and the current day that saveDays just
                        // set.
                        EventBus.getDefault().post(new WeatherEvent(city));
                    }

                    // Empties the list the geocoder returned once its days have been stored.
                    days.clear();
                } catch (Exception e) {
                    // Any failure is printed and the lock is released. No event is posted in that
                    // case.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Stores the days of the saved city (its id set), each with its hours, and makes the earliest
     * day its current one. Callers hold the lock on WeatherService.class.
     */
    public static void saveDays(CityEntity city, List<DayWeather> days, WeatherRepository weatherRepository, HourWeatherDao hourWeatherDao) {
        int id = city.getId();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // Dates are in the "yyyy-MM-dd" form, so comparing the strings gives calendar order and
        // index 0 is the earliest day.
        Collections.sort(days, new Comparator<DayWeather>() {
            @Override
            public int compare(DayWeather o1, DayWeather o2) {
                return o1.getDate().compareTo(o2.getDate());
            }

        });
        for (int i = 0; i < days.size(); i++) {
            DayWeather dayWeather = days.get(i);
            // The hour queries later use the city id together with the day's id.
            dayWeather.setCityId(id);
            try {
                Date parsedDate = dateFormat.parse(dayWeather.getDate());
                calendar.setTime(parsedDate);
                // Sunday gives 1 - 1 = 0, and Saturday gives 7 - 1 = 6. If the date fails to
                // parse, the week is left as it was.
                dayWeather.setWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1);
            } catch (ParseException e) {
            }

            int dayWeatherId = weatherRepository.insertDayWeather(dayWeather);
            // Each day's hours are saved under the city id and the new day row id, which are the
            // two keys the hour queries use.
            hourWeatherDao.insertHours(id, dayWeatherId, dayWeather.getHourlyWeather());

            //bind current weather to city
            if (i == 0) {
                // The earliest day keeps its own row id and becomes the city's current day.
                dayWeather.setId(dayWeatherId);
                city.setDayWeather(dayWeather);
            }

        }
    }

    /**
     * Posted once a located city has been fully stored, carrying the saved city with its id and
     * current day.
     */
    public static class WeatherEvent {
        public CityEntity city;

        public WeatherEvent(CityEntity city) {
            this.city = city;
        }
    }

}
