/*
 * Drives the weather app's home-screen widget and its style picker under Robolectric, against a
 * local weather API server started fresh for each test. Each test first resets shared singletons
 * through TestSupport, and each ends by awaiting TestSupport's tasks before the server is stopped.
 * placeAutoWidget hosts a widget on the shadow AppWidgetManager and stores its auto-widget row.
 * openPicker starts WidgetActivity, and clickOption taps a row in the picker's list. Every step
 * that posts work idles the main looper before the asserts read views, toasts or stored rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fenvaro.weather.worldweather_v3.widgetlib.WidgetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import standin.weatherapi.WeatherApiServer;
import weather.forecast.barometer.temperature.pro.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private Application app;
    private WeatherApiServer server;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.startWeatherApi();
        // The shadow lets the tests host widgets, read the views each widget shows through
        // getViewFor, and switch pin support on.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void tearDown() throws Exception {
        // Kept ahead of server.stop(), so the order matters: work the test started is awaited
        // while its server can still answer.
        TestSupport.awaitTasks();
        server.stop();
    }

    @Test
    public void autoWidgetShowsTheFirstCityAndItsNextCityTapTheOther() throws Exception {
        // fetchTwoCities gives the new city ids in order; the asserts below take the first as
        // London and expect Tokyo as the other one.
        int london = TestSupport.fetchTwoCities()[0];
        int id = placeAutoWidget();
        // onUpdate is called by hand, as the launcher would call it, so the provider pushes views
        // for this id before getViewFor reads them.
        widgets.getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});

        // The expected values come from the repository, so the widget is checked against stored
        // data rather than fixed temperatures.
        DayWeather today = WeatherRepository.getInstance(app).getDayWeatherByCity(london);
        View view = widgets.getViewFor(id);
        assertEquals("London", text(view, R.id.tv_city));
        assertEquals(today.getMaxTempC() + "°", text(view, R.id.tv_max_temp));
        assertEquals(today.getMinTempC() + "°", text(view, R.id.tv_min_temp));
        assertEquals(today.getWeatherDesc(), text(view, R.id.tv_desc));

        // The click fires the widget's PendingIntent; Robolectric records the activity start
        // instead of launching it, and getNextStartedActivity hands back that Intent.
        view.findViewById(R.id.ll_today).performClick();
        Intent day = shadowOf(app).getNextStartedActivity();
        assertEquals("widget_daily_weather", day.getStringExtra("target"));
        assertEquals(london, day.getIntExtra("cityId", -1));
        assertEquals(today.getId(), day.getIntExtra("dailyId", -1));

        String[] shown = new String[2];
        // The view is fetched again on each pass after idling; two taps show that the order wraps:
        // London, then Tokyo, then London again.
        for (int i = 0; i < 2; i++) {
            widgets.getViewFor(id).findViewById(R.id.tv_next_city).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown[i] = text(widgets.getViewFor(id), R.id.tv_city);
        }
        assertEquals("Tokyo", shown[0]);
        assertEquals("London", shown[1]);
    }

    @Test
    public void choosingAStyleWithAPlacedWidgetStoresItAndSaysSo() throws Exception {
        TestSupport.fetchTwoCities();
        placeAutoWidget();

        // Position 2 is style 1 (see clickOption), which is the value getAutoEntry must then hold.
        clickOption(openPicker(), 2);
        assertEquals(1, AutoWidgetProvider.getAutoEntry().styleId);
        assertEquals(app.getString(R.string.co_apply_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingAStyleWithNoCitiesSaysSoAndStoresNothing() throws Exception {
        // No fetchTwoCities here, so there are no cities and the entry's styleId must stay at -1.
        placeAutoWidget();

        clickOption(openPicker(), 2);
        assertEquals(-1, AutoWidgetProvider.getAutoEntry().styleId);
        assertEquals(app.getString(R.string.co_no_cities), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Where pinning is not supported the picker explains how to add the widget; where it is, the
     * launcher's pin callback stores the placed widget's row with the chosen style.
     */
    @Test
    public void withNoPlacedWidgetThePickerGuidesAndThePinCallbackStoresTheRow() throws Exception {
        CityDao.getInstance(app).insertCity(TestSupport.city("Paris", "48.86", "2.35"));
        WidgetActivity activity = openPicker();

        // The shadow starts with pin support off, so tapping style 0 shows the guide dialog
        // instead of making a pin request.
        clickOption(activity, 1);
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WidgetStylePickerFragment.WidgetGuideDialog.TAG);
        assertNotNull(guide);
        assertEquals(app.getString(R.string.co_add_wg_step1), text(guide.getDialog().getWindow().getDecorView(), R.id.tv_step));

        widgets.setRequestPinAppWidgetSupported(true);
        clickOption(activity, 3);
        // FLAG_NO_CREATE returns only a PendingIntent that the picker has already registered; if
        // the tap made no pin request, this is null and shadowOf fails below.
        PendingIntent callback = PendingIntent.getBroadcast(app, 0, new Intent(app.getPackageName()
                + ".widget.action.ACTION_PIN_WIDGET_AUTO").setPackage(app.getPackageName()), PendingIntent.FLAG_NO_CREATE);
        // The launcher fills in the placed widget's id, which Android 12 and later allow only
        // into a mutable callback.
        assertNotEquals(0, shadowOf(callback).getFlags() & PendingIntent.FLAG_MUTABLE);
        // The launcher's reply is simulated by sending the callback with widget id 7 filled in;
        // idling delivers the broadcast.
        callback.send(app, 0, new Intent().putExtra("appWidgetId", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, AutoWidgetProvider.getAutoEntry().appWidgetId);
        // Position 3 is style 2.
        assertEquals(2, AutoWidgetProvider.getAutoEntry().styleId);

        // The picker's view goes and comes back twice while the picker stays; callbacks still arrive.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment picker = fragments.findFragmentById(android.R.id.content);
        for (int i = 0; i < 2; i++) {
            // commitNow runs each transaction at once, so the view really goes and comes back
            // before the next step.
            fragments.beginTransaction().detach(picker).commitNow();
            fragments.beginTransaction().attach(picker).commitNow();
        }
        // A second id shows the row is still updated by a callback sent after the view came back.
        callback.send(app, 0, new Intent().putExtra("appWidgetId", 8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, AutoWidgetProvider.getAutoEntry().appWidgetId);
    }

    private int placeAutoWidget() throws InterruptedException {
        // WeatherCardFragment is passed as the provider class with layout R.layout.vsdfgsg;
        // createAutoEntry then stores the row for the new id, and awaitTasks runs before the id is
        // returned.
        int id = widgets.createWidget(WeatherCardFragment.class, R.layout.vsdfgsg);
        AutoWidgetProvider.createAutoEntry(id);
        TestSupport.awaitTasks();
        return id;
    }

    private WidgetActivity openPicker() {
        Intent intent = new Intent(app, WidgetActivity.class).putExtra("bgId", R.drawable.djfhskdf);
        // setup() takes the activity through create, start and resume; idling then lets the
        // picker's list lay out its rows.
        WidgetActivity activity = Robolectric.buildActivity(WidgetActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Taps the option at the position: 1 to 3 are the auto widget's styles 0 to 2.
     */
    private static void clickOption(WidgetActivity activity, int position) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The list is taken as the first child of the content view, so the picker's RecyclerView
        // must be the root of what fills android.R.id.content.
        RecyclerView options = (RecyclerView) content.getChildAt(0);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen after the idle in openPicker.
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view does not contain it.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
