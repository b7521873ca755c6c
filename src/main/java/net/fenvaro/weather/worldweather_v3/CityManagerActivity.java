package net.fenvaro.weather.worldweather_v3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.CityDao;
import unnamed.CityEntity;
import unnamed.DayWeather;
import unnamed.DragSortRecycler;
import unnamed.Geocoder2;
import unnamed.GeocoderFactory;
import unnamed.HourWeatherDao;
import unnamed.LocationWeatherUpdater;
import unnamed.TaskExecutor;
import unnamed.WeatherRepository;
import unnamed.WeatherUtils;

import weather.forecast.barometer.temperature.pro.R;

/**
 * The city manager. It edits WeatherUtils.cities, the list the main screen shows, and the store
 * with it. Row 0 is the located city, or, while there is none, the row that locates the device
 * (LocationActivity); the other rows are dragged to a new place by their handle and removed. A
 * city is added by name, typed as "name" or "name,countryCode". A change sets result 101 with
 * "hasOprated"; tapping a city sets result 101 with its page in "currentP" and closes.
 */
public class CityManagerActivity extends BaseActivity {

    private static final int REQUEST_LOCATE = 102;

    private CityAdapter adapter;
    private EditText cityNameInput;
    private boolean hasOperated = false;

    /**
     * The stored cities as the main screen shows them: the located city first, the others in
     * their stored order, each with its current day.
     */
    public static List<CityEntity> loadCities(Context context) {
        List<CityEntity> cities = new ArrayList<>();
        CityEntity located = null;
        for (CityEntity city : CityDao.getInstance(context).getAllCities()) {
            if (city.isLocated()) {
                located = city;
            } else {
                cities.add(city);
            }
        }
        if (located != null) {
            cities.add(0, located);
        }
        WeatherRepository weatherRepository = WeatherRepository.getInstance(context);
        for (CityEntity city : cities) {
            city.setDayWeather(weatherRepository.getDayWeatherByCity(city.getId()));
        }
        return cities;
    }

    /**
     * Asks the weather API for "name,countryCode" and stores the city with its forecast as
     * LocationWeatherUpdater stores the located one, with the API's name for the place. The
     * latitude and longitude columns keep the query's two parts: the service's refresh and
     * CityTimeZone ask with them. Null when the API gives no forecast.
     */
    static CityEntity storeCity(Context context, String name, String countryCode) {
        final CityEntity city = new CityEntity();
        city.setCityName(name);
        city.setCityLatitude(name);
        city.setCityLongitude(countryCode);
        List<DayWeather> days = GeocoderFactory.getGeocoder(context).getForecast(name, countryCode, new Geocoder2.GeocodeCallback() {
            @Override
            public void onGeocoded(String cityName, String regionName, String countryName) {
                city.setCityName(cityName);
                city.setRegionName(regionName);
                city.setCountryName(countryName);
            }
        });
        if (days == null || days.isEmpty()) {
            return null;
        }
        synchronized (WeatherService.class) {
            city.setLastUpdateInfo(new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US).format(new Date()));
            int id = CityDao.getInstance(context).insertCity(city);
            if (id <= 0) {
                return null;
            }
            city.setId(id);
            LocationWeatherUpdater.saveDays(city, days, WeatherRepository.getInstance(context), HourWeatherDao.getInstance(context));
        }
        return city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_manager);
        if (WeatherUtils.cities == null) {
            WeatherUtils.cities = loadCities(getApplicationContext());
        }

        RecyclerView cityList = findViewById(R.id.city_list);
        cityList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CityAdapter();
        cityList.setAdapter(adapter);

        DragSortRecycler dragSortRecycler = new DragSortRecycler();
        dragSortRecycler.setDragHandleId(R.id.iv_drag);
        dragSortRecycler.setDropListener(new DragSortRecycler.DropListener() {
            @Override
            public void onDrop(int from, int to) {
                moveCity(from, to);
            }
        });
        cityList.addItemDecoration(dragSortRecycler);
        cityList.addOnItemTouchListener(dragSortRecycler);
        cityList.addOnScrollListener(dragSortRecycler.getScrollListener());

        cityNameInput = findViewById(R.id.et_city_name);
        findViewById(R.id.btn_add_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCity();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LocationActivity has stored the located city and loaded WeatherUtils.cities again.
        if (requestCode == REQUEST_LOCATE && resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged();
            onCitiesChanged();
        }
    }

    /**
     * 0 when row 0 is the located city, 1 when it is the locating row: a city's row less this is
     * its page.
     */
    private int rowOffset() {
        List<CityEntity> cities = WeatherUtils.cities;
        return !cities.isEmpty() && cities.get(0).isLocated() ? 0 : 1;
    }

    private void onCitiesChanged() {
        hasOperated = true;
        setResult(101, new Intent().putExtra("hasOprated", hasOperated));
    }

    private void saveOrder() {
        List<CityEntity> cities = WeatherUtils.cities;
        int[] cityIds = new int[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            cityIds[i] = cities.get(i).getId();
        }
        CityDao.getInstance(getApplicationContext()).updatePositions(cityIds);
    }

    private void moveCity(int from, int to) {
        int offset = rowOffset();
        WeatherUtils.cities.add(to - offset, WeatherUtils.cities.remove(from - offset));
        saveOrder();
        adapter.notifyDataSetChanged();
        onCitiesChanged();
    }

    private void removeCity(int row) {
        CityEntity city = WeatherUtils.cities.remove(row - rowOffset());
        Context context = getApplicationContext();
        CityDao.getInstance(context).deleteCity(city.getId());
        WeatherRepository.getInstance(context).deleteDayWeatherByCity(city.getId());
        HourWeatherDao.getInstance(context).deleteByCityId(city.getId());
        adapter.notifyDataSetChanged();
        onCitiesChanged();
    }

    private void onRowClicked(int row) {
        int offset = rowOffset();
        if (row < offset) {
            startActivityForResult(new Intent(this, LocationActivity.class), REQUEST_LOCATE);
            return;
        }
        setResult(101, new Intent().putExtra("currentP", row - offset).putExtra("hasOprated", hasOperated));
        finish();
    }

    private void addCity() {
        String text = cityNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int comma = text.indexOf(',');
        final String name = (comma < 0 ? text : text.substring(0, comma)).trim();
        final String countryCode = comma < 0 ? "" : text.substring(comma + 1).trim();
        final Context context = getApplicationContext();
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final CityEntity city = storeCity(context, name, countryCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCityAdded(city);
                    }
                });
            }
        });
    }

    private void onCityAdded(CityEntity city) {
        if (city == null) {
            Toast.makeText(this, R.string.city_manager_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        WeatherUtils.cities.add(city);
        saveOrder();
        cityNameInput.setText("");
        adapter.notifyDataSetChanged();
        onCitiesChanged();
    }

    class CityAdapter extends RecyclerView.Adapter<CityHolder> {

        @Override
        public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false));
        }

        @Override
        public void onBindViewHolder(CityHolder holder, int position) {
            int offset = rowOffset();
            if (position < offset) {
                holder.nameView.setText(R.string.city_manager_locate);
                holder.removeView.setVisibility(View.GONE);
            } else {
                holder.nameView.setText(WeatherUtils.cities.get(position - offset).getCityName());
                holder.removeView.setVisibility(View.VISIBLE);
            }
            // Row 0 keeps its place.
            holder.dragView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return WeatherUtils.cities.size() + rowOffset();
        }
    }

    class CityHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final View removeView;
        final View dragView;

        CityHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_city_name);
            removeView = itemView.findViewById(R.id.tv_remove_city);
            dragView = itemView.findViewById(R.id.iv_drag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClicked(getBindingAdapterPosition());
                }
            });
            removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeCity(getBindingAdapterPosition());
                }
            });
        }
    }
}
