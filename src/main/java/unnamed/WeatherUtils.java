/*
 * Static helpers that map weather condition codes to icon, background and notification drawables
 * and turn compass-point wind strings into degrees or localized names. They also grade wind speed,
 * decide day or night from sunrise and sunset strings, parse and format dates, and check network
 * and Wi-Fi state. The day/night checks reduce every "hh:mm AM/PM" string to seconds since
 * midnight through parseTimeOfDay, so all three times compare on one scale. Where no sunrise or
 * sunset is given, isWithinTimeRange returns true and the mappers that use it fall back to the day
 * variant when isDay is set.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import weather.forecast.barometer.temperature.pro.R;

public class WeatherUtils {

	public static List<CityEntity> cities;

	/**
	 * Gives S the angle 0 and adds 22.5 per step clockwise through W to N at 180 and ENE at 247.5.
	 * E, ESE, SE and SSE take negative angles instead: -90, -67.5, -45, -22.5. Any other string,
	 * including lowercase, keeps 0 just like S, and null throws on equals.
	 */
	public static float windDirectionToDegrees(String wind_direction) {
		float degrees = 0;

		if (wind_direction.equals("N")) {
			degrees = 180;
		} else if (wind_direction.equals("NE")) {
			degrees = 225;
		} else if (wind_direction.equals("NNE")) {
			degrees = 202.5f;
		} else if (wind_direction.equals("ENE")) {
			degrees = 247.5f;
		} else if (wind_direction.equals("S")) {
			degrees = 0;
		} else if (wind_direction.equals("SE")) {
			degrees = -45;
		} else if (wind_direction.equals("SSE")) {
			degrees = -22.5f;
		} else if (wind_direction.equals("SW")) {
			degrees = 45;
		} else if (wind_direction.equals("SSW")) {
			degrees = 22.5f;
		} else if (wind_direction.equals("W")) {
			degrees = 90;
		} else if (wind_direction.equals("WSW")) {
			degrees = 67.5f;
		} else if (wind_direction.equals("NW")) {
			degrees = 135;
		} else if (wind_direction.equals("WNW")) {
			degrees = 112.5f;
		} else if (wind_direction.equals("NNW")) {
			degrees = 157.5f;
		} else if (wind_direction.equals("E")) {
			degrees = -90;
		} else if (wind_direction.equals("ESE")) {
			degrees = -67.5f;
		}
		return degrees;
	}

	/**
	 * Passes isDay as true, so the day variant depends only on the sunrise/sunset check.
	 */
	public static int getWeatherIcon(int code_weather, String sunrise,
			String sunset) {
		return getWeatherIcon(code_weather, sunrise, sunset, true);
	}

	/**
	 * Tests the code against fixed groups in order and returns the first match; every branch
	 * assigns, so the initial weather_icon16 never survives. Codes 113, 116, 119, 122, 176, 179,
	 * 248 and 260 have two variants, and the first is taken only when isDay is true and the
	 * current time lies between sunrise and sunset. Codes in no group get weather_icon30.
	 */
	public static int getWeatherIcon(int code_weather, String sunrise,
			String sunset, boolean isDay) {
		int icon_id = R.drawable.weather_icon16;
		if (395 == code_weather || 392 == code_weather) {
			icon_id = R.drawable.weather_icon22;
		} else if (389 == code_weather || 386 == code_weather) {
			icon_id = R.drawable.weather_icon19;
		} else if (314 == code_weather || 311 == code_weather
				|| 320 == code_weather || 317 == code_weather
				|| 365 == code_weather || 362 == code_weather
				|| 182 == code_weather) {
			icon_id = R.drawable.weather_icon24;
		} else if (374 == code_weather || 377 == code_weather) {
			icon_id = R.drawable.weather_icon26;
		} else if (350 == code_weather) {
			icon_id = R.drawable.weather_icon25;
		} else if (371 == code_weather || 332 == code_weather
				|| 329 == code_weather || 368 == code_weather
				|| 326 == code_weather || 323 == code_weather) {
			icon_id = R.drawable.weather_icon21;
		} else if (179 == code_weather) {
			if (isDay && isWithinTimeRange(sunrise, sunset)) {
				icon_id = R.drawable.weather_icon05;
			} else {
				icon_id = R.drawable.weather_icon10;
			}
		} else if (359 == code_weather) {
			icon_id = R.drawable.weather_icon18;
		} else if (356 == code_weather) {
			icon_id = R.drawable.weather_icon17;
		} else if (353 == code_weather) {
			icon_id = R.drawable.weather_icon16;
		} else if (338 == code_weather || 335 == code_weather) {
			icon_id = R.drawable.weather_icon21;
		} else if (308 == code_weather || 305 == code_weather) {
			icon_id = R.drawable.weather_icon18;
		} else if (302 == code_weather || 299 == code_weather) {
			icon_id = R.drawable.weather_icon17;
		} else if (296 == code_weather || 293 == code_weather
				|| 284 == code_weather || 281 == code_weather
				|| 266 == code_weather || 263 == code_weather
				|| 185 == code_weather) {
			icon_id = R.drawable.weather_icon16;
		} else if (176 == code_weather) {
			if (isDay && isWithinTimeRange(sunrise, sunset)) {
				icon_id = R.drawable.weather_icon04;
			} else {
				icon_id = R.drawable.weather_icon09;
			}
		} else if (260 == code_weather || 248 == code_weather) {
			if (isDay && isWithinTimeRange(sunrise, sunset)) {
				icon_id = R.drawable.weather_icon03;
			} else {
				icon_id = R.drawable.weather_icon08;
			}
		} else if (143 == code_weather) {
			icon_id = R.drawable.weather_icon15;
		} else if (230 == code_weather || 227 == code_weather) {
			icon_id = R.drawable.weather_icon21;
		} else if (200 == code_weather) {
			icon_id = R.drawable.weather_icon23;
		} else if (122 == code_weather) {
			if (isDay && isWithinTimeRange(sunrise, sunset)) {
				icon_id = R.drawable.weather_icon28;
			} else {
				icon_id = R.drawable.weather_icon11;
			}
		} else if (119 == code_weather || 116 == code_weather) {
			if (isDay && isWithinTimeRange(sunrise, sunset)) {
				icon_id = R.drawable.weather_icon02;
			} else {
				icon_id = R.drawable.weather_icon07;
			}
		} else if (113 == code_weather) {
			if (isDay && isWithinTimeRange(sunrise, sunset)) {
				icon_id = R.drawable.weather_icon01;
			} else {
				icon_id = R.drawable.weather_icon06;
			}
		} else {
			icon_id = R.drawable.weather_icon30;
		}
		return icon_id;
	}

	/**
	 * With null sunrise and sunset the time check returns true, so isDay alone picks the variant.
	 */
	public static int getWeatherIcon(int code_weather, boolean isDay) {
		return getWeatherIcon(code_weather, null, null, isDay);
	}

	public static int px2dp(Context ctx, float px) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		// Divides by density, then rounds half up for non-negative input: 3 px at density 1.5
		// gives 2 + 0.5 = 2.5, truncated to 2.
		return (int) ((px / scale) + .5f);

	}

	/**
	 * Buckets an integer into 0–2, 3–4, 5–6, 7–9 and 10 or more, each with its own string; 8 gives
	 * strong and 12 gives very_strong. A negative value matches no bucket and keeps the initial
	 * strong text.
	 */
	public static String getWindStrengthText(Context ctx, int km_gio) {
		String wind_strength = ctx.getResources().getString(R.string.strong);
		if (km_gio >= 0 && km_gio <= 2) {
			wind_strength = ctx.getString(R.string.weakest);
		} else if (km_gio >= 3 && km_gio <= 4) {
			wind_strength = ctx.getString(R.string.weak);
		} else if (km_gio >= 5 && km_gio <= 6) {
			wind_strength = ctx.getString(R.string.medium);
		} else if (km_gio >= 7 && km_gio <= 9) {
			wind_strength = ctx.getString(R.string.strong);
		} else if (km_gio >= 10) {
			wind_strength = ctx.getString(R.string.very_strong);
		}
		return wind_strength;
	}

	/**
	 * Matches only the 16 exact uppercase abbreviations; any other string falls back to the N
	 * text, and null throws on equals.
	 */
	public static String getWindDirectionName(Context ctx, String wind_direction) {
		String wind_direction_text = ctx.getString(R.string.n);
		if (wind_direction.equals("N")) {
			wind_direction_text = ctx.getString(R.string.n);
		} else if (wind_direction.equals("NNE")) {
			wind_direction_text = ctx.getString(R.string.nne);
		} else if (wind_direction.equals("NE")) {
			wind_direction_text = ctx.getString(R.string.ne);
		} else if (wind_direction.equals("ENE")) {
			wind_direction_text = ctx.getString(R.string.ene);
		} else if (wind_direction.equals("E")) {
			wind_direction_text = ctx.getString(R.string.e);
		} else if (wind_direction.equals("ESE")) {
			wind_direction_text = ctx.getString(R.string.ese);
		} else if (wind_direction.equals("SE")) {
			wind_direction_text = ctx.getString(R.string.se);
		} else if (wind_direction.equals("SSE")) {
			wind_direction_text = ctx.getString(R.string.sse);
		} else if (wind_direction.equals("S")) {
			wind_direction_text = ctx.getString(R.string.s);
		} else if (wind_direction.equals("SSW")) {
			wind_direction_text = ctx.getString(R.string.ssw);
		} else if (wind_direction.equals("SW")) {
			wind_direction_text = ctx.getString(R.string.sw);
		} else if (wind_direction.equals("WSW")) {
			wind_direction_text = ctx.getString(R.string.wsw);
		} else if (wind_direction.equals("W")) {
			wind_direction_text = ctx.getString(R.string.w);
		} else if (wind_direction.equals("WNW")) {
			wind_direction_text = ctx.getString(R.string.wnw);
		} else if (wind_direction.equals("NW")) {
			wind_direction_text = ctx.getString(R.string.nw);
		} else if (wind_direction.equals("NNW")) {
			wind_direction_text = ctx.getString(R.string.nnw);
		}
		return wind_direction_text;
	}

	/**
	 * Appends lines with no separator, so line breaks are lost: "a\nb" becomes "ab". Bytes are
	 * decoded with the platform default charset. An IOException ends the loop and returns what was
	 * read so far. Closing the stream is left to the caller.
	 */
	public static String readStream(InputStream in) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Builds a new formatter per call in the device's default locale, so month and day names
	 * follow the device language.
	 */
	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern,
				Locale.getDefault());
		return format.format(date);
	}

	/**
	 * Returns false only for 113, 116, 119, 122 and 200; every other value, including codes no
	 * mapper here lists, gives true.
	 */
	public static boolean isPrecipitationOrFogCode(int code) {
		return !(code == 113 || code == 119 || code == 116 || code == 122 || code == 200);
	}

	/**
	 * True whenever an active network entry exists; its connection state is not checked.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * Null or empty times count as day. Otherwise the device clock is compared, inclusively, with
	 * the two times in seconds since midnight. With sunrise "06:10 AM" (22200) and sunset "07:45
	 * PM" (71100), 01:00 PM (46800) is day. If sunset parses earlier than sunrise, no time
	 * qualifies.
	 */
	public static boolean isWithinTimeRange(String bdt_sunrise,
			String bdt_sunset) {
		if (bdt_sunrise == null || bdt_sunset == null
				|| bdt_sunrise.isEmpty() || bdt_sunset.isEmpty()) {
			return true;
		}
		// Locale.US keeps the marker as "AM"/"PM", the exact text parseTimeOfDay searches for.
		String dt_current_time = new SimpleDateFormat("hh:mm a", Locale.US)
				.format(new Date());
		boolean isDay = false;
		int currentTime = parseTimeOfDay(dt_current_time);
		int sunriseTime = parseTimeOfDay(bdt_sunrise);
		int sunsetTime = parseTimeOfDay(bdt_sunset);
		if (currentTime >= sunriseTime && currentTime <= sunsetTime) {
			isDay = true;
		}
		return isDay;
	}

	/**
	 * Like isWithinTimeRange, but the current time is the UTC clock moved by offset hours rather
	 * than the device clock, so the check follows the city's local time.
	 */
	public static boolean isWithinTimeRangeWithOffset(String bdt_sunrise,
			String bdt_sunset, String offset) {
		if (TextUtils.isEmpty(bdt_sunrise) || TextUtils.isEmpty(bdt_sunset)
				|| TextUtils.isEmpty(offset)) {
			return true;
		}
		// "UTC " followed by the offset is not a recognized zone ID, so TimeZone.getTimeZone falls
		// back to GMT and the calendar starts from UTC fields. At 18:00 UTC an offset of "5.5"
		// gives 23:30, printed "11:30 PM".
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
		boolean isDay = false;
		// The offset is counted in minutes: "5.5" adds 5 h 30 min. A non-numeric offset makes
		// parseFloat throw.
		Calendar calendar = Calendar.getInstance(TimeZone
				.getTimeZone("UTC " + offset));
		// 22:00 plus 5 h rolls over to 03:00 of the next day.
		calendar.add(Calendar.MINUTE,
				Math.round(Float.parseFloat(offset) * 60));
		// The Date is built from the calendar's fields in the device zone and sdf prints in that
		// same zone, so the printed clock equals the shifted calendar clock. Only hours, minutes
		// and AM/PM reach the output.
		Date currentLocalTime = new Date(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		String dt_current_time = sdf.format(currentLocalTime);
		int currentTime = parseTimeOfDay(dt_current_time);
		int sunriseTime = parseTimeOfDay(bdt_sunrise);
		int sunsetTime = parseTimeOfDay(bdt_sunset);
		if (currentTime >= sunriseTime && currentTime <= sunsetTime) {
			isDay = true;
		}
		return isDay;
	}

	/**
	 * Sorts a value into slots 0 to 19: below 1 gives 0, 1–5 gives 1, and so on up to 221–250
	 * giving 18, with anything above 250 giving 19. For example, 40 falls in 39–49 and gives 6.
	 * Value 74 meets the 62–74 test first and gives 8.
	 */
	public static int getTimeSlot(int utcOffset) {
		int timeSlot = 0;
		if (utcOffset < 1) {
			timeSlot = 0;
		} else if (utcOffset >= 1 && utcOffset <= 5) {
			timeSlot = 1;
		} else if (utcOffset >= 6 && utcOffset <= 11) {
			timeSlot = 2;
		} else if (utcOffset >= 12 && utcOffset <= 19) {
			timeSlot = 3;
		} else if (utcOffset >= 20 && utcOffset <= 28) {
			timeSlot = 4;
		} else if (utcOffset >= 29 && utcOffset <= 38) {
			timeSlot = 5;
		} else if (utcOffset >= 39 && utcOffset <= 49) {
			timeSlot = 6;
		} else if (utcOffset >= 50 && utcOffset <= 61) {
			timeSlot = 7;
		} else if (utcOffset >= 62 && utcOffset <= 74) {
			timeSlot = 8;
		} else if (utcOffset >= 74 && utcOffset <= 88) {
			timeSlot = 9;
		} else if (utcOffset >= 89 && utcOffset <= 102) {
			timeSlot = 10;
		} else if (utcOffset >= 103 && utcOffset <= 117) {
			timeSlot = 11;
		} else if (utcOffset >= 118 && utcOffset <= 134) {
			timeSlot = 12;
		} else if (utcOffset >= 135 && utcOffset <= 149) {
			timeSlot = 13;
		} else if (utcOffset >= 150 && utcOffset <= 166) {
			timeSlot = 14;
		} else if (utcOffset >= 167 && utcOffset <= 183) {
			timeSlot = 15;
		} else if (utcOffset >= 184 && utcOffset <= 201) {
			timeSlot = 16;
		} else if (utcOffset >= 202 && utcOffset <= 220) {
			timeSlot = 17;
		} else if (utcOffset >= 221 && utcOffset <= 250) {
			timeSlot = 18;
		} else {
			timeSlot = 19;
		}
		return timeSlot;
	}

	/**
	 * Picks the same drawable as getNotificationIcon for every code. The difference is that here
	 * the day variants for 113, 116, 119, 122, 176, 179, 248 and 260 also require the current time
	 * to lie between sunrise and sunset. The initial value is kept only through cases 305, 308 and
	 * 359, which assign it again.
	 */
	public static int getWeatherBackground(int weatherId, String sunrise,
			String sunset, boolean isDay) {
		int res = R.drawable.nvbsdhf;
		switch (weatherId) {
		case 113:
			if (isDay && isWithinTimeRange(sunrise, sunset))
				res = R.drawable.kcnvghf;
			else
				res = R.drawable.jdhvgjshgv;
			break;
		case 116:
		case 119:
			if (isDay && isWithinTimeRange(sunrise, sunset))
				res = R.drawable.kdgjsd;
			else
				res = R.drawable.jkbhvjshdfkf;
			break;
		case 122:
			if (isDay && isWithinTimeRange(sunrise, sunset))
				res = R.drawable.vnnsdfkh;
			else
				res = R.drawable.kjvgsjhdfk;
			break;
		case 185:
		case 263:
		case 266:
		case 281:
		case 284:
		case 293:
		case 296:
		case 353:
			res = R.drawable.kjgvlsndfsbh;
			break;
		case 176:
			if (isDay && isWithinTimeRange(sunrise, sunset))
				res = R.drawable.ksdhgkshg;
			else
				res = R.drawable.kdvnsdf;
			break;
		case 143:
			res = R.drawable.kvnsldlss;
			break;
		case 179:
			if (isDay && isWithinTimeRange(sunrise, sunset))
				res = R.drawable.jhvbwshf;
			else
				res = R.drawable.knvsdfnke;
			break;
		case 260:
		case 248:
			if (isDay && isWithinTimeRange(sunrise, sunset))
				res = R.drawable.kdjslfg;
			else
				res = R.drawable.nbvndjf;
			break;

		case 308:
		case 305:
		case 359:
			res = R.drawable.nvbsdhf;
			break;
		case 314:
		case 320:
		case 311:
		case 317:
		case 365:
		case 362:
		case 182:
			res = R.drawable.nvnskff;
			break;
		case 299:
		case 302:
		case 356:
			res = R.drawable.sjdhsdkfh;
			break;
		case 395:
		case 392:
			res = R.drawable.ksdghldjh;
			break;
		case 389:
		case 386:
			res = R.drawable.kvnsdbnfkf;
			break;
		case 377:
		case 374:
			res = R.drawable.vjnfkfk;
			break;
		case 350:
			res = R.drawable.vnnbsdfn;
			break;
		case 371:
		case 332:
		case 329:
		case 368:
		case 326:
		case 323:
		case 338:
		case 335:
			res = R.drawable.kvshdfh;
			break;
		case 200:
			res = R.drawable.kvsjhdvk;
			break;
		case 230:
		case 227:
			res = R.drawable.kvshdfh;
			break;
		default:
			res = R.drawable.kjfsjnvbb;
			break;
		}
		return res;
	}

	/**
	 * Chooses from day/night pairs by isDay alone, with no clock check; many codes share the same
	 * pair. Every branch assigns, and codes in no group get djfhskdf whatever isDay is.
	 */
	public static int getWeatherBackground(int weatherId, boolean isDay) {
		int res = R.drawable.vhsdghfk;
		if (395 == weatherId || 392 == weatherId) {
			res = isDay ? R.drawable.vsdjfkg : R.drawable.vbhsdjfhsf;
		} else if (389 == weatherId || 386 == weatherId) {
			res = isDay ? R.drawable.kvsdhfh : R.drawable.vgsdf;
		} else if (314 == weatherId || 311 == weatherId || 320 == weatherId
				|| 317 == weatherId || 377 == weatherId || 374 == weatherId
				|| 365 == weatherId || 362 == weatherId || 350 == weatherId
				|| 182 == weatherId) {
			res = isDay ? R.drawable.kvsdhfh : R.drawable.vgsdf;
		} else if (371 == weatherId || 332 == weatherId || 329 == weatherId) {
			res = isDay ? R.drawable.vsdjfkg : R.drawable.vbhsdjfhsf;
		} else if (368 == weatherId || 326 == weatherId || 323 == weatherId) {
			res = isDay ? R.drawable.vsdjfkg : R.drawable.vbhsdjfhsf;
		} else if (179 == weatherId) {
			res = isDay ? R.drawable.vsdjfkg : R.drawable.vbhsdjfhsf;
		} else if (359 == weatherId) {
			res = isDay ? R.drawable.kvsdhfh : R.drawable.vgsdf;
		} else if (356 == weatherId) {
			res = isDay ? R.drawable.kvsdhfh : R.drawable.vgsdf;
		} else if (353 == weatherId) {
			res = isDay ? R.drawable.kvsdhfh : R.drawable.vgsdf;
		} else if (338 == weatherId || 335 == weatherId) {
			res = isDay ? R.drawable.vsdjfkg : R.drawable.vbhsdjfhsf;
		} else if (308 == weatherId || 305 == weatherId) {
			res = isDay ? R.drawable.kvsdhfh : R.drawable.vgsdf;
		} else if (302 == weatherId || 299 == weatherId) {
			res = isDay ? R.drawable.kvsdhfh : R.drawable.vgsdf;
		} else if (296 == weatherId || 293 == weatherId || 284 == weatherId
				|| 281 == weatherId || 266 == weatherId || 263 == weatherId
				|| 185 == weatherId) {
			res = isDay ? R.drawable.kvsdhfh : R.drawable.vgsdf;
		} else if (176 == weatherId) {
			res = isDay ? R.drawable.kvsdhfh : R.drawable.vgsdf;
		} else if (260 == weatherId || 248 == weatherId) {
			res = isDay ? R.drawable.vndhsdfgfh : R.drawable.nbbfsdf;
		} else if (143 == weatherId) {
			res = isDay ? R.drawable.vhsdfjl : R.drawable.kbjskdfhhh;
		} else if (230 == weatherId || 227 == weatherId) {
			res = isDay ? R.drawable.vsdjfkg : R.drawable.vbhsdjfhsf;
		} else if (200 == weatherId) {
			res = isDay ? R.drawable.kvsdhfh : R.drawable.vgsdf;
		} else if (122 == weatherId) {
			res = isDay ? R.drawable.jvskdfhj : R.drawable.vndjfh;
		} else if (119 == weatherId || 116 == weatherId) {
			res = isDay ? R.drawable.djfhskdf : R.drawable.vhsdghfk;
		} else if (113 == weatherId) {
			res = isDay ? R.drawable.djfhskdf : R.drawable.vhsdghfk;
		} else {
			res = R.drawable.djfhskdf;
		}
		return res;
	}

	// Converts an "hh:mm AM/PM" time to seconds since midnight.
	public static int parseTimeOfDay(String time) {
		int seconds = 0;
		String[] amParts, pmParts;
		int hours = 0;
		int minutes = 0;
		// 12 AM keeps only its minutes and 12 PM keeps hour 12, so "12:30 AM" is 1800 and "12:30
		// PM" is 45000. "03:15 PM" is 15*3600 + 15*60 = 54900. A string with neither uppercase
		// marker returns 0, and a missing colon or non-numeric part throws.
		if (time.contains("AM")) {
			// The split needs a space before the marker: "6:10AM" leaves "10AM" as the minutes and
			// parseInt throws.
			amParts = time.split(" AM")[0].split(":");
			hours = Integer.parseInt(amParts[0]);
			minutes = Integer.parseInt(amParts[1]);
			if (hours == 12) {
				return minutes * 60;
			}
			seconds = hours * 60 * 60 + minutes * 60;
		} else if (time.contains("PM")) {
			pmParts = time.split(" PM")[0].split(":");
			hours = Integer.parseInt(pmParts[0]);
			minutes = Integer.parseInt(pmParts[1]);
			if (hours != 12) {
				hours = hours + 12;
			}
			seconds = hours * 60 * 60 + minutes * 60;
		}

		return seconds;
	}

	/**
	 * Returns null instead of throwing when the text doesn't match the pattern, so callers must
	 * check for null. Parsing uses the default locale and time zone.
	 */
	public static Date parseDate(String date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		Date parsed = null;
		try {
			parsed = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return parsed;
	}

	/**
	 * True only for WIFI_STATE_ENABLED; enabling, disabling, unknown states and a missing
	 * WifiManager all give false.
	 */
	public static boolean isWifiEnabled(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		if (wifiManager == null) {
			return false;
		} else {
			return (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED);
		}
	}

	/**
	 * Sunrise and sunset are not read here: isDay alone picks the day or night drawable for 113,
	 * 116, 119, 122, 176, 179, 248 and 260. Codes in no group get kjfsjnvbb.
	 */
	public static int getNotificationIcon(int weatherId, String sunrise,
			String sunset, boolean isDay) {
		int res = R.drawable.kjgvlsndfsbh;
		if (395 == weatherId || 392 == weatherId) {
			res = R.drawable.ksdghldjh;
		} else if (389 == weatherId || 386 == weatherId) {
			res = R.drawable.kvnsdbnfkf;
		} else if (314 == weatherId || 311 == weatherId || 320 == weatherId
				|| 317 == weatherId || 365 == weatherId || 362 == weatherId
				|| 182 == weatherId) {
			res = R.drawable.nvnskff;
		} else if (374 == weatherId || 377 == weatherId) {
			res = R.drawable.vjnfkfk;
		} else if (350 == weatherId) {
			res = R.drawable.vnnbsdfn;
		} else if (371 == weatherId || 332 == weatherId || 329 == weatherId
				|| 368 == weatherId || 326 == weatherId || 323 == weatherId) {
			res = R.drawable.kvshdfh;
		} else if (179 == weatherId) {
			res = isDay ? R.drawable.jhvbwshf : R.drawable.knvsdfnke;
		} else if (359 == weatherId) {
			res = R.drawable.nvbsdhf;
		} else if (356 == weatherId) {
			res = R.drawable.sjdhsdkfh;
		} else if (353 == weatherId) {
			res = R.drawable.kjgvlsndfsbh;
		} else if (338 == weatherId || 335 == weatherId) {
			res = R.drawable.kvshdfh;
		} else if (308 == weatherId || 305 == weatherId) {
			res = R.drawable.nvbsdhf;
		} else if (302 == weatherId || 299 == weatherId) {
			res = R.drawable.sjdhsdkfh;
		} else if (296 == weatherId || 293 == weatherId || 284 == weatherId
				|| 281 == weatherId || 266 == weatherId || 263 == weatherId
				|| 185 == weatherId) {
			res = R.drawable.kjgvlsndfsbh;
		} else if (176 == weatherId) {
			res = isDay ? R.drawable.ksdhgkshg : R.drawable.kdvnsdf;
		} else if (260 == weatherId || 248 == weatherId) {
			res = isDay ? R.drawable.kdjslfg : R.drawable.nbvndjf;
		} else if (143 == weatherId) {
			res = R.drawable.kvnsldlss;
		} else if (230 == weatherId || 227 == weatherId) {
			res = R.drawable.kvshdfh;
		} else if (200 == weatherId) {
			res = R.drawable.kvsjhdvk;
		} else if (122 == weatherId) {
			res = isDay ? R.drawable.vnnsdfkh : R.drawable.kjvgsjhdfk;
		} else if (119 == weatherId || 116 == weatherId) {
			res = isDay ? R.drawable.kdgjsd : R.drawable.jkbhvjshdfkf;
		} else if (113 == weatherId) {
			res = isDay ? R.drawable.kcnvghf : R.drawable.jdhvgjshgv;
		} else {
			res = R.drawable.kjfsjnvbb;
		}
		return res;
	}

	/**
	 * From Android N the configuration holds a locale list whose first entry is the primary one.
	 * Earlier versions only have the single locale field.
	 */
	public static Locale getLocale(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return context.getResources().getConfiguration().getLocales().get(0);
		}
		return context.getResources().getConfiguration().locale;
	}
}
