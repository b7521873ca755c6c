/*
 * Opens the settings screen, changes each preference through its row on screen, and checks that
 * WeatherSettings reads every change back and that switching the notification time sends open and
 * close broadcasts. choose opens a list preference's dialog and clicks an entry; tap scrolls the
 * preference into view, finds its row through the adapter position and clicks it. Both helpers
 * need the screen field to be set first and idle the main looper after each click so saving and
 * broadcasting have run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import net.fenvaro.weather.worldweather_v3.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Set by the test from the activity before choose or tap are called.
     */
    private PreferenceFragmentCompat screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // US formatting gives the pressure string a period as decimal separator, as in "1.01 bar".
        Locale.setDefault(Locale.US);
    }

    @Test
    public void eachChoiceIsStoredWhereWeatherSettingsReadsIt() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings settings = WeatherSettings.getInstance(app);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // The preference fragment is placed directly in the activity's content view.
        screen = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);

        // Index 1 of the unit lists gives Fahrenheit, non-km/h wind and bar pressure; index 0 of
        // use_24hour gives 12-hour time.
        choose("tempUnit", 1);
        choose("windSpeedUnit", 1);
        choose("pressureUnit", 1);
        choose("use_24hour", 0);
        tap("notification_time");
        tap("update_startup");
        tap("auto_only_wifi");

        assertFalse(settings.isTempUnitCelsius());
        assertFalse(settings.isWindSpeedKmh());
        // With bar chosen, 1013 is shown as "1.01 bar".
        assertEquals("1.01 bar", settings.formatPressure(1013));
        assertFalse(settings.isUse24Hour());
        assertTrue(settings.isNotificationTime());
        assertFalse(settings.isUpdateOnStartup());
        assertTrue(settings.isAutoOnlyWifi());
        // Turning the notification time on is expected to send the open action.
        assertEquals("V3_OPEN_NOTIFY_ACTION", lastBroadcast(app));

        // A second tap turns it off and sends the close action.
        tap("notification_time");
        assertFalse(settings.isNotificationTime());
        assertEquals("V3_CLOSE_NOTIFY_ACTION", lastBroadcast(app));
    }

    private static String lastBroadcast(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last recorded broadcast is the newest; an empty list would fail with an index
        // exception.
        return sent.get(sent.size() - 1).getAction();
    }

    /** Opens the list of the preference and picks the entry at index. */
    private void choose(String key, int index) {
        tap(key);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the list item lets the dialog store the entry and close.
        shadowOf(dialog.getListView()).performItemClick(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String key) {
        // Scrolling makes the row exist as a view holder; the idle lets the scroll be processed.
        screen.scrollToPreference(key);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.getListView();
        // The preference list's adapter maps a key to its row position.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(key);
        // Returns null if the row is not laid out, which is why the scroll comes first.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
