/*
 * Shows a row of hourly forecasts with two extra rows, one for sunrise and one for sunset, spliced
 * in where they fall among the hours. The constructor converts sunrise and sunset to seconds of
 * the day, finds the insertion indexes, builds the combined items array and keeps those indexes.
 * The holders' click handler later uses them to skip the sun rows and map a row back to its hour
 * index. bindHolder draws sun rows with their exact time and a label, and hour rows with time,
 * temperature, icon and a chance value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import weather.forecast.barometer.temperature.pro.R;

public class HourlyAdapter extends RecyclerView.Adapter {
    public static final String TAG = "dgj";
    /**
     * Hours plus the two sun rows, in display order.
     */
    private Forecast[] items;
    private OnHourClickListener listener;
    private SimpleDateFormat timeFormat;
    /**
     * Seconds of the day. Each stays 24 when its string is null or empty.
     */
    int sunriseSeconds = 24;
    int sunsetSeconds = 24;
    /**
     * Positions of the sun rows in items once the constructor has inserted them. The click handler
     * relies on these.
     */
    int sunriseIndex = 0;
    int sunsetIndex = 0;
    /**
     * Text shown in place of the time on row 0.
     */
    String nowLabel = null;
    private Context context;

    public HourlyAdapter(Context context, String sunrise, String sunset, Forecast[] hourly, String utcOffset) {
        Log.d(TAG, "HourAdapter: " + sunrise + " " + sunset);
        if (null != sunrise && !sunrise.isEmpty()) this.sunriseSeconds = WeatherUtils.parseTimeOfDay(sunrise);
        if (null != sunset && !sunset.isEmpty()) this.sunsetSeconds = WeatherUtils.parseTimeOfDay(sunset);
        context = this.context = context;
        nowLabel = this.context.getString(R.string.now);
        // With no utcOffset, the current time is checked against sunrise and sunset directly;
        // otherwise the offset version is used. Night decides how the sunset row is placed below.
        boolean isNightTime = TextUtils.isEmpty(utcOffset) ? !WeatherUtils.isWithinTimeRange(sunrise, sunset) : !WeatherUtils.isWithinTimeRangeWithOffset(sunrise, sunset, utcOffset);
        // Only the minutes of the current hour, in seconds. In daytime these are added to an
        // hour's seconds before the comparison with sunset.
        int seconds = Calendar.getInstance().get(Calendar.MINUTE) * 60;
        // Both start past the end, so a sunrise or sunset not found among the hours puts its row
        // at the end, with sunrise before sunset.
        sunriseIndex = hourly.length;
        sunsetIndex = hourly.length + 1;
        for (int i = 0; i < hourly.length; i++) {
            // Example: hours 5, 6, 7 with sunrise 23400 (6:30). At i=1, 21600 <= 23400 and the
            // next hour's 25200 >= 23400, so sunriseIndex becomes 2. A later match would overwrite
            // it.
            if (hourly[i].getHour() * 3600 <= sunriseSeconds && (i + 1 < hourly.length && hourly[i + 1].getHour() * 3600 >= sunriseSeconds)) {
                sunriseIndex = i + 1;
            }
            // Example: hours 18, 19, 20 with sunset 70200 (19:30). At night, i=2 matches because
            // 72000 > 70200 and 68400 <= 70200, giving 2. In daytime at minute 20, 68400 + 1200
            // still fits, and the index is one further on, 3.
            if (hourly[i].getHour() * 3600 > sunsetSeconds && (i - 1 >= 0 && hourly[i - 1].getHour() * 3600 + (isNightTime ? 0 : seconds) <= sunsetSeconds)) {
                sunsetIndex = isNightTime ? i : i + 1;
            }
        }
        List<Forecast> hourlies = new ArrayList<>(Arrays.asList(hourly));
        Forecast sunriseForecast = new Forecast();
        Forecast sunsetForecast = new Forecast();
        sunriseForecast.setHour(sunriseSeconds);
        sunriseForecast.setSunEvent(true);
        sunsetForecast.setHour(sunsetSeconds);
        sunsetForecast.setSunEvent(true);
        // The sunrise row goes in first. A sunset index found among the hours then moves on by
        // one, which also keeps it equal to the row's real position for the click mapping.
        if (sunriseIndex < sunsetIndex) {
            hourlies.add(sunriseIndex, sunriseForecast);
            // If the index is still hourly.length + 1, it equals the list size once sunrise is
            // added, so the sunset row is appended last.
            if (sunsetIndex <= hourly.length) sunsetIndex++;
            hourlies.add(sunsetIndex, sunsetForecast);
        } else {
            // Sunset goes in first, and sunrise then moves one place further along so it stays
            // behind the sunset row.
            hourlies.add(sunsetIndex, sunsetForecast);
            if (sunriseIndex < hourlies.size()) {
                sunriseIndex = sunriseIndex + 1;
                hourlies.add(sunriseIndex, sunriseForecast);
            } else {
                hourlies.add(sunriseForecast);
            }
        }
        items = new Forecast[hourlies.size()];
        hourlies.toArray(items);
        // timeFormat is used only for sun rows. bindHolder reapplies the pattern on each bind, so
        // a changed 24-hour setting shows up when the row is bound again. Locale.US keeps AM and
        // PM in English.
        timeFormat = new SimpleDateFormat(WeatherSettings.getInstance(this.context).isUse24Hour() ? "HH:mm" : "h:mm a", Locale.US);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HourViewHolder) holder, position);
    }

    /**
     * The holder's position is stored before anything else, because the click handler reads it to
     * tell sun rows from hours.
     */
    public void bindHolder(HourViewHolder holder, int position) {
        holder.position = position;
        if (items[position] == null) return;

        // For sun rows this holds seconds of the day, since setHour was given sunriseSeconds or
        // sunsetSeconds. For hour rows it holds the hour, 0 to 23.
        int seconds = items[position].getHour();
        if (items[position].isSunEvent()) {
            Date date = new Date();
            // Example: 23400 gives hours 6 and minutes (23400 - 21600) / 60 = 30, so 6:30. Any
            // value before hour 12 is labelled sunrise, and anything later is labelled sunset.
            int hours = seconds / 3600;
            date.setHours(hours);
            date.setMinutes((seconds - hours * 3600) / 60);
            timeFormat.applyPattern(WeatherSettings.getInstance(context).isUse24Hour() ? "HH:mm" : "h:mm a");
            holder.timeView.setText(timeFormat.format(date));
            holder.timeView.setTextColor(0xBFFFFFFF);
            holder.tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            holder.tempView.setText(hours < 12 ? context.getResources().getString(R.string.five_sunrise) : context.getResources().getString(R.string.five_sunset));
            holder.chanceView.setVisibility(View.INVISIBLE);
            holder.iconView.setImageResource(hours < 12 ? R.mipmap.jvckshjdhg : R.mipmap.hvhshgfd);
        } else {
            int secondsPerHour = 3600;
            // The hour is converted to seconds and compared with sunrise and sunset, with both
            // bounds inclusive.
            if (seconds * secondsPerHour >= sunriseSeconds && seconds * secondsPerHour <= sunsetSeconds) {
                holder.iconView.setImageResource(WeatherUtils.getWeatherIcon(items[position].getWeatherCode(), true));
            } else {
                holder.iconView.setImageResource(WeatherUtils.getWeatherIcon(items[position].getWeatherCode(), false));
            }

            // In 12-hour mode 15 shows "3 PM", 9 shows "9 AM", 12 shows "12 PM" and 0 shows "12 AM".
            holder.timeView.setText(WeatherSettings.getInstance(context).isUse24Hour() ? seconds + ":00" : (seconds + 11) % 12 + 1 + (seconds >= 12 ? " PM" : " AM"));
            holder.timeView.setTextColor(0xBFFFFFFF);
            holder.tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.tempView.setText((WeatherSettings.getInstance(context).isTempUnitCelsius() ? items[position].getTempC() : items[position].getTempF()) + "\u00b0");

            // The largest of these ten chances is shown, but only for precipitation or fog codes.
            // For other codes the text is cleared.
            int[] chances = new int[]{items[position].getChanceOfRain(), items[position].getChanceOfFog(), items[position].getChanceOfFrost(), items[position].getChanceOfHighTemp(), items[position].getChanceOfOvercast(), items[position].getChanceOfRemDry(), items[position].getChanceOfSnow(), items[position].getChanceOfSunshine(), items[position].getChanceOfThunder(), items[position].getChanceOfWindy()};
            int maxChance = chances[0];
            for (int j = 1; j < chances.length; j++) {
                if (chances[j] > maxChance) maxChance = chances[j];
            }
            holder.chanceView.setVisibility(View.VISIBLE);
            holder.chanceView.setText(WeatherUtils.isPrecipitationOrFogCode(items[position].getWeatherCode()) ? maxChance + "%" : "");
            // Row 0 shows the now label in place of its hour, in a different color.
            if (position == 0) {
                holder.timeView.setText(nowLabel);
                holder.timeView.setTextColor(0xFFFFE400);
            }
        }
    }

    public void setListener(OnHourClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each holder registers its own click listener, which reads the adapter's listener at click
     * time. setListener can therefore be called after holders exist.
     */
    public HourViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View itemView = inflater.inflate(R.layout.kgjosdfigs, parent, false);
        return new HourViewHolder(itemView);
    }

    public interface OnHourClickListener {
        void onHourClick(HourlyAdapter affectedAdapter, View v, int position);
    }

    /**
     * Inner class, so its click handler can read the adapter's listener and the sun row indexes.
     */
    class HourViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView tempView;
        public ImageView iconView;
        public TextView chanceView;
        protected int position;

        public HourViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.timeTxt);
            tempView = itemView.findViewById(R.id.tempTxt);
            iconView = itemView.findViewById(R.id.icon);
            chanceView = itemView.findViewById(R.id.rate);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("kkk", "onClick: a=" + listener + "position=" + position);
                    // sunrise/sunset rows are not clickable and are skipped in the reported index
                    if (listener != null && position != sunriseIndex && position != sunsetIndex) {
                        // Each sun row before the clicked row shifts the index down by one.
                        // Example: with sun rows at 2 and 5, a click on row 4 reports hour 3 and a
                        // click on row 6 reports hour 4.
                        int hourIndex = position;
                        if (position > sunriseIndex) hourIndex--;
                        if (position > sunsetIndex) hourIndex--;
                        listener.onHourClick(HourlyAdapter.this, itemView, hourIndex);
                    }
                }
            });
        }
    }
}
