package net.fenvaro.weather.worldweather_v3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.DayWeather;
import unnamed.DetailAdapter;
import unnamed.Forecast;
import unnamed.WeatherUtils;
import weather.forecast.barometer.temperature.pro.R;

/**
 * Shows the hours of one day as cards, one DetailAdapter card per hour, opened at the hour given
 * by "position" in "hourWeatherList". The title counts the shown card against "total"; the
 * background follows the day's weather code at the city's time of day ("utcOffset").
 */
public class HourDetailActivity extends BaseActivity {

    private LinearLayoutManager layoutManager;
    private int total;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hour_detail);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        DayWeather dayWeather = (DayWeather) intent.getSerializableExtra("dayWeather");
        List<Forecast> hourWeatherList = (List<Forecast>) intent.getSerializableExtra("hourWeatherList");
        String utcOffset = intent.getStringExtra("utcOffset");
        int position = intent.getIntExtra("position", 0);
        total = intent.getIntExtra("total", hourWeatherList.size());

        findViewById(R.id.detail_layout).setBackgroundResource(WeatherUtils.getWeatherBackground(dayWeather.getWeatherCode(),
                TextUtils.isEmpty(utcOffset) ? WeatherUtils.isWithinTimeRange(dayWeather.getSunrise(), dayWeather.getSunset())
                        : WeatherUtils.isWithinTimeRangeWithOffset(dayWeather.getSunrise(), dayWeather.getSunset(), utcOffset)));

        RecyclerView recyclerView = findViewById(R.id.rv_hour_detail);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new DetailAdapter(R.layout.item_hour_detail, this, hourWeatherList, dayWeather));
        recyclerView.scrollToPosition(position);
        showCount(position);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showCount(layoutManager.findFirstVisibleItemPosition());
                }
            }
        });
    }

    private void showCount(int position) {
        getSupportActionBar().setTitle((position + 1) + "/" + total);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
