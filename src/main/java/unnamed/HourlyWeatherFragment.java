/*
 * Lists one day's hourly forecasts and opens a detail screen for a tapped hour. The factory
 * methods put the day and an optional UTC offset into the arguments, and onCreate reads them back
 * before onCreateView runs. onCreateView then asks HourWeatherDao for the hours. With an offset it
 * starts from the city's current local hour; without one it uses the day's plain hour query. A tap
 * hands the tapped index and the whole hour list to HourDetailActivity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import net.fenvaro.weather.worldweather_v3.HourDetailActivity;

import weather.forecast.barometer.temperature.pro.R;

public class HourlyWeatherFragment extends BaseWeatherFragment {
    private DayWeather dayWeather;
    private String utcOffset;
    private List<Forecast> hourWeathers;
    private RecyclerView recyclerView;

    /**
     * Used for pages other than today. With no "utcOffset" argument, onCreate falls back to "" and
     * onCreateView takes the getHoursByDay branch.
     */
    public static HourlyWeatherFragment newInstance(DayWeather day) {
        HourlyWeatherFragment fragment = new HourlyWeatherFragment();
        Bundle args = new Bundle();
        args.putSerializable("dayWeather", day);
        fragment.setArguments(args);
        return fragment;
    }

    public static HourlyWeatherFragment newInstance(DayWeather day, String utcOffset) {
        HourlyWeatherFragment fragment = new HourlyWeatherFragment();
        Bundle args = new Bundle();
        args.putSerializable("dayWeather", day);
        args.putString("utcOffset", utcOffset);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position comes from the adapter built on hourWeathers, so it indexes the same list sent
     * along here. The cast works because hourWeathers is always an ArrayList.
     */
    private void openHourDetail(int position) {
        Intent intent = new Intent(getContext(), HourDetailActivity.class);
        intent.putExtra("dayWeather", dayWeather);
        intent.putExtra("position", position);
        intent.putExtra("utcOffset", utcOffset);
        intent.putExtra("total", hourWeathers.size());
        intent.putExtra("hourWeatherList", (Serializable) hourWeathers);

        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.asdhjhg, container, false);
        recyclerView = rootView.findViewById(R.id.rv_hourly_weather);

        // A new list is made each time the view is built, so a recreated view never adds to hours
        // from an earlier one.
        hourWeathers = new ArrayList<>();
        if (!TextUtils.isEmpty(utcOffset)) {
            // The offset is counted in minutes, so "5.5" moves the clock on by 5 h 30 min. A
            // non-numeric offset throws NumberFormatException.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC " + utcOffset));
            int minuteOffset = Math.round(Float.parseFloat(utcOffset) * 60);
            // Going past 23 rolls into the next day and HOUR_OF_DAY wraps; for example, 22:00
            // plus 3 h reads back as 1.
            calendar.add(Calendar.MINUTE, minuteOffset);
            // The hour of day passed to the query is 0 to 23, taken after the shift, so it is the
            // city's local hour.
            hourWeathers.addAll(new ArrayList<>(Arrays.asList(HourWeatherDao.getInstance(getContext()).getHoursFromOffset(dayWeather.getId(), dayWeather.getCityId(), calendar.get(Calendar.HOUR_OF_DAY)))));
        } else {
            hourWeathers.addAll(new ArrayList<>(Arrays.asList(HourWeatherDao.getInstance(getContext()).getHoursByDay(dayWeather.getId(), dayWeather.getCityId()))));
        }

        WidgetHourAdapter hourAdapter = new WidgetHourAdapter(R.layout.vjsldjlgsldf, hourWeathers,
                getContext(), dayWeather);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Items don't change the RecyclerView's size, which lets it skip remeasuring when the data
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(hourAdapter);
        hourAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                openHourDetail(position);
            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dayWeather = (DayWeather) getArguments().get("dayWeather");
            // Both factories set a "dayWeather" argument. A missing "utcOffset" becomes "", which
            // onCreateView treats as no offset.
            utcOffset = getArguments().getString("utcOffset", "");
        }
    }
}
