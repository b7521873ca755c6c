package net.fenvaro.weather.worldweather_v3.widgetlib;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.WeatherCardConfig;

/**
 * The widget picker screen: WeatherCardConfig over the background given as "bgId" (a drawable id;
 * none when absent).
 */
public class WidgetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int bgId = getIntent().getIntExtra("bgId", 0);
        if (bgId != 0) {
            getWindow().setBackgroundDrawableResource(bgId);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new WeatherCardConfig())
                    .commit();
        }
    }
}
