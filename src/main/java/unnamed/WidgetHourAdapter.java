/*
 * Binds hourly forecasts for a widget list: time label, day or night icon, temperature with its
 * unit letter, and humidity. Units, clock style, and sunrise and sunset seconds are read once when
 * the adapter is built.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import weather.forecast.barometer.temperature.pro.R;

public class WidgetHourAdapter extends BaseRecyclerAdapter<Forecast, ItemViewHolder> {

    private Context context;
    private DayWeather dayInfo;
    private boolean useCelsius;
    /**
     * Fixed at construction, so a later change to the clock setting needs a new adapter.
     */
    private boolean use24Hour;
    private int sunriseSeconds;
    private int sunsetSeconds;

    public WidgetHourAdapter(int layoutId, List<Forecast> data, Context context, DayWeather dayInfo) {
        super(layoutId, data);
        this.context = context;
        this.dayInfo = dayInfo;
        // Parsed once for the day or night test, while getWeatherIcon still receives the raw
        // strings.
        this.sunriseSeconds = WeatherUtils.parseTimeOfDay(dayInfo.getSunrise());
        this.sunsetSeconds = WeatherUtils.parseTimeOfDay(dayInfo.getSunset());
        this.useCelsius = WeatherSettings.getInstance(context).isTempUnitCelsius();
        this.use24Hour = WeatherSettings.getInstance(context).isUse24Hour();
    }

    @Override
    protected void convert(ItemViewHolder holder, Forecast item) {
        if (item != null) {
            // In 12-hour mode 15 shows "3PM", 9 shows "9AM", 12 shows "12PM" and 0 shows "12AM".
            holder.setText(R.id.tv_time, use24Hour ? item.getHour() + ":00" : (item.getHour() + 11) % 12 + 1 + (item.getHour() < 12 ? "AM" : "PM"));
            // Day or night icon chosen by comparing hour * 3600 with dayInfo's sunrise and
            // sunset in seconds.
            holder.setImageResource(R.id.iv_weather, WeatherUtils.getWeatherIcon(item.getWeatherCode(), dayInfo.getSunrise(), dayInfo.getSunset(), item.getHour() * 3600 >= sunriseSeconds && item.getHour() * 3600 <= sunsetSeconds));
            // Unlike the detail list, this adds the unit letter after the degree sign.
            holder.setText(R.id.tv_temp, useCelsius ? item.getTempC() + "°C" : item.getTempF() + "°F");
            // The label and the value are joined with a space, followed by a percent sign.
            holder.setText(R.id.tv_humidity, context.getString(R.string.widget_humidity) + " " + item.getHumidity() + "%");
        }
    }
}
