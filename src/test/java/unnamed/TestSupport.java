package unnamed;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new application, but the app's singletons are static: this
 * drops them, so that each test opens its own database and settings.
 */
final class TestSupport {

    static void resetSingletons() throws Exception {
        WeatherDatabaseHelper helper = (WeatherDatabaseHelper) staticField(WeatherDatabaseHelper.class).get(null);
        if (helper != null) {
            helper.close();
        }
        for (Class<?> type : new Class<?>[]{WeatherDatabaseHelper.class, CityDao.class,
                WeatherRepository.class, HourWeatherDao.class}) {
            staticField(type).set(null, null);
        }
        WeatherSettings.prefs = null;
        WeatherSettings.instance = null;
    }

    private static Field staticField(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }

    private TestSupport() {
    }
}
