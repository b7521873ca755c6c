package net.fenvaro.weather.worldweather_v3;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import unnamed.BaseActivity;
import weather.forecast.barometer.temperature.pro.R;

/**
 * The settings screen: units, clock, the weather notification and when to update. The choices go
 * to "weather_settings" under the keys and values WeatherSettings reads. MainActivity opens it
 * with request 201 and redraws its pages on return; the settings shortcut opens it too.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingFragment())
                    .commit();
        }
    }

    public static class SettingFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceChangeListener {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            getPreferenceManager().setSharedPreferencesName("weather_settings");
            setPreferencesFromResource(R.xml.settings_preferences, rootKey);
            findPreference("notification_time").setOnPreferenceChangeListener(this);
        }

        /**
         * The notification switch: WeatherService shows the notification when it turns on (from
         * Android 13 the user must allow notifications first) and removes it when it turns off.
         * The broadcast arrives after the new value is stored.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            boolean on = (Boolean) newValue;
            if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
            requireContext().sendBroadcast(new Intent(on ? "V3_OPEN_NOTIFY_ACTION" : "V3_CLOSE_NOTIFY_ACTION"));
            return true;
        }
    }
}
