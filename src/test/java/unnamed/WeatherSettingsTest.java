/*
 * Tests WeatherSettings against the weather_settings shared preferences. It covers pressure
 * formatting for each stored unit code and read-back of the unit switches, the UTC offset kept per
 * coordinate pair and a stored int array. The default locale is fixed to US so that decimals such
 * as 1.01 print with a dot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {

    private WeatherSettings settings;
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        Locale.setDefault(Locale.US);
        context = RuntimeEnvironment.getApplication();
        settings = WeatherSettings.getInstance(context);
    }

    @Test
    public void formatPressureShowsHectopascalsInTheChosenUnit() {
        assertEquals("1013 hPa", settings.formatPressure(1013));
        // Codes 1 to 5 pick a unit for 1013 hPa: 1 atm, 1.01 bar, 1013 hPa, 101.3 kPa or 101300
        // Pa; the unknown code "x" falls back to hPa.
        String[][] cases = {{"1", "1 atm"}, {"2", "1.01 bar"}, {"3", "1013 hPa"},
                {"4", "101.3 kPa"}, {"5", "101300 Pa"}, {"x", "1013 hPa"}};
        for (String[] c : cases) {
            setPressureUnit(c[0]);
            assertEquals(c[1], settings.formatPressure(1013));
        }
        // Unlike "x", the code "9" makes formatPressure return null.
        setPressureUnit("9");
        assertNull(settings.formatPressure(1013));
    }

    @Test
    public void unitSettingsReadBackWhatWasSet() {
        assertEquals(true, settings.isTempUnitCelsius());
        settings.setTempUnit(false);
        settings.setWindSpeedUnit(false);
        settings.setUse24Hour(false);
        assertEquals(false, settings.isTempUnitCelsius());
        assertEquals(false, settings.isWindSpeedKmh());
        assertEquals(false, settings.isUse24Hour());
        // With no offset saved for the pair "1.5", "2.5", the getter returns an empty string.
        assertEquals("", settings.getUtcOffset("1.5", "2.5"));
        settings.saveUtcOffset("5.5", "1.5", "2.5");
        assertEquals("5.5", settings.getUtcOffset("1.5", "2.5"));
        settings.putObject("page", new int[]{3, 4});
        assertEquals(4, settings.getObject("page", int[].class, null)[1]);
    }

    private void setPressureUnit(String code) {
        // Writes the raw preference key directly, bypassing any setter; commit stores it before
        // formatPressure reads it.
        context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE)
                .edit().putString("pressureUnit", code).commit();
    }
}
