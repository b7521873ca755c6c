/*
 * Serves weather JSON through handle and answer, with each day built by day() from a hash of the
 * place and the date; no key parameter is read, whereas the real service rejects a request that
 * lacks a valid key.
 */
package standin.weatherapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stand-in for the worldweatheronline "premium v1 local weather" API, used by the tests and the
 * start command, since the real service cannot be reached from here. It serves
 * GET /premium/v1/weather.ashx on the loopback address and computes every answer from the query
 * and today's date: the same request on the same day gives the same answer. Only the JDK is used.
 */
public final class WeatherApiServer {
    static final String PATH = "/premium/v1/weather.ashx";
    static final String NO_MATCH =
            "{\"data\":{\"error\":[{\"msg\":\"Unable to find any matching weather location to the query submitted!\"}]}}";

    record Place(String name, String region, String country, String code, double lat, double lon, String offset) {}

    static final List<Place> PLACES = List.of(
            new Place("London", "City of London, Greater London", "United Kingdom", "GB", 51.517, -0.106, "0.0"),
            new Place("Paris", "Ile-de-France", "France", "FR", 48.867, 2.333, "1.0"),
            new Place("New York", "New York", "United States of America", "US", 40.714, -74.006, "-5.0"),
            new Place("Tokyo", "Tokyo", "Japan", "JP", 35.690, 139.692, "9.0"),
            new Place("Sydney", "New South Wales", "Australia", "AU", -33.883, 151.217, "10.0"),
            new Place("Lisbon", "Lisboa", "Portugal", "PT", 38.717, -9.133, "0.0"),
            new Place("Moscow", "Moscow City", "Russia", "RU", 55.752, 37.616, "3.0"),
            new Place("Beijing", "Beijing", "China", "CN", 39.929, 116.388, "8.0"),
            new Place("Mumbai", "Maharashtra", "India", "IN", 18.975, 72.826, "5.5"));

    // One row per weather code: code, cloud cover lo/hi, precipitation lo/hi (tenths of mm),
    // chance of rain (or snow) lo/hi, visibility km lo/hi, humidity lo/hi.
    static final int[][] CODES = {
            {113, 0, 15, 0, 0, 0, 5, 10, 10, 35, 60}, {116, 20, 50, 0, 0, 5, 15, 10, 10, 45, 70},
            {119, 55, 80, 0, 0, 10, 25, 9, 10, 55, 75}, {122, 85, 100, 0, 0, 15, 30, 8, 10, 60, 80},
            {143, 40, 75, 0, 0, 10, 20, 2, 4, 88, 100}, {176, 55, 80, 1, 6, 55, 75, 8, 10, 70, 88},
            {200, 70, 95, 5, 30, 60, 85, 6, 9, 70, 90}, {266, 75, 95, 1, 4, 70, 85, 5, 8, 80, 95},
            {296, 80, 100, 5, 20, 75, 90, 6, 9, 80, 95}, {302, 85, 100, 20, 50, 85, 100, 4, 7, 85, 98},
            {326, 80, 100, 2, 10, 70, 90, 3, 6, 80, 95}, {338, 90, 100, 20, 50, 85, 100, 2, 3, 85, 98}};
    // Descriptions in the order of CODES, then "Clear" (code 113 at night).
    static final String[] EN = {"Sunny", "Partly cloudy", "Cloudy", "Overcast", "Mist", "Patchy rain possible",
            "Thundery outbreaks possible", "Light drizzle", "Light rain", "Moderate rain", "Light snow", "Heavy snow", "Clear"};
    static final Map<String, String[]> LANG = Map.of(
            "zh", new String[]{"晴天", "局部多云", "多云", "阴天", "薄雾", "局部地区有阵雨", "局部地区有雷雨", "小毛毛雨", "小雨", "中雨", "小雪", "大雪", "晴朗"},
            "zh_tw", new String[]{"晴天", "局部多雲", "多雲", "陰天", "薄霧", "局部地區有陣雨", "局部地區有雷雨", "小毛毛雨", "小雨", "中雨", "小雪", "大雪", "晴朗"},
            "ja", new String[]{"晴れ", "所により曇り", "曇り", "本曇り", "霧", "所により雨", "所により雷雨", "弱い霧雨", "小雨", "雨", "小雪", "大雪", "快晴"},
            "ko", new String[]{"화창함", "구름 조금", "흐림", "매우 흐림", "옅은 안개", "곳에 따라 비", "곳에 따라 뇌우", "약한 이슬비", "약한 비", "보통 비", "약한 눈", "폭설", "맑음"},
            "ru", new String[]{"Солнечно", "Переменная облачность", "Облачно", "Пасмурно", "Дымка", "Местами дождь", "Местами грозы", "Слабая морось", "Небольшой дождь", "Умеренный дождь", "Небольшой снег", "Сильный снег", "Ясно"},
            "es", new String[]{"Soleado", "Parcialmente nublado", "Nublado", "Cubierto", "Neblina", "Posibilidad de lluvia irregular", "Posibilidad de tormentas", "Llovizna ligera", "Lluvia ligera", "Lluvia moderada", "Nieve ligera", "Nieve intensa", "Despejado"},
            "pt", new String[]{"Ensolarado", "Parcialmente nublado", "Nublado", "Encoberto", "Névoa", "Possibilidade de chuva irregular", "Possibilidade de trovoadas", "Chuvisco fraco", "Chuva fraca", "Chuva moderada", "Neve fraca", "Neve forte", "Céu limpo"});
    static final String[] POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
    static final String[] MOON = {"New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous", "Full Moon", "Waning Gibbous", "Last Quarter", "Waning Crescent"};
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    private final HttpServer server;
    private final ExecutorService executor;
    private final AtomicInteger requests = new AtomicInteger();

    private WeatherApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "weather-api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on the loopback address; port 0 picks a free port. */
    public static WeatherApiServer start(int port) throws IOException {
        return new WeatherApiServer(port);
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String getBaseUrl() { return "http://localhost:" + getPort(); }

    /** Requests served on /premium/v1/weather.ashx so far, errors included. */
    public int getRequestCount() { return requests.get(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        WeatherApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getBaseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!PATH.equals(ex.getRequestURI().getPath())) {
                send(ex, 404, "{\"data\":{\"error\":[{\"msg\":\"Not found\"}]}}");
                return;
            }
            requests.incrementAndGet();
            String body = answer(query(ex.getRequestURI().getRawQuery()), Instant.now());
            send(ex, body == null ? 400 : 200, body == null ? NO_MATCH : body);
        } catch (RuntimeException e) { // a bug here: say so rather than leave the client waiting
            e.printStackTrace();
            send(ex, 500, obj("data", obj("error", arr(obj("msg", "stand-in failure: " + e)))).toString());
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int i = part.indexOf('=');
                String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
                m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    /** The response body for the query parameters at the given instant, or null when q finds no place. */
    static String answer(Map<String, String> params, Instant now) {
        String q = params.getOrDefault("q", "").trim();
        Place p = q.isEmpty() ? null : resolve(q);
        if (p == null) return null;
        // Only the seven languages in LANG add a lang_ field; any other code gets English alone
        // here, though the real service translates into many more languages.
        String lang = LANG.containsKey(params.getOrDefault("lang", "")) ? params.get("lang") : null;
        int days = Math.max(1, Math.min(15, parseInt(params.get("num_of_days"), 1)));
        int tp = parseInt(params.get("tp"), 3);
        // Any tp other than 1 or 24 gives three-hourly data here, so 6 and 12, which the real
        // service accepts, come back as 3.
        if (tp != 1 && tp != 24) tp = 3;
        OffsetDateTime local = now.atOffset(ZoneOffset.ofTotalSeconds((int) Math.round(Double.parseDouble(p.offset()) * 3600)));

        List<Object> weather = new ArrayList<>();
        Hour c = null; // the current hour, from today
        for (int i = 0; i < days; i++) {
            Day d = day(p, local.toLocalDate().plusDays(i));
            if (i == 0) c = d.hours[local.getHour()];
            List<Object> hourly = new ArrayList<>();
            for (int h = 0; h < 24; h += tp) hourly.add(hourJson(d.hours[h], lang));
            double age = moonAge(d.date);
            double moonrise = (d.sunrise + age / 29.53 * 24) % 24;
            weather.add(obj("date", d.date, "astronomy", arr(obj("sunrise", clock(d.sunrise), "sunset", clock(d.sunset),
                            "moonrise", clock(moonrise), "moonset", clock((moonrise + 12.4) % 24),
                            "moon_phase", MOON[(int) Math.floor(age / 29.53 * 8 + 0.5) % 8],
                            "moon_illumination", Math.round((1 - Math.cos(2 * Math.PI * age / 29.53)) / 2 * 100))),
                    "maxtempC", d.maxC, "maxtempF", f(d.maxC), "mintempC", d.minC, "mintempF", f(d.minC),
                    "avgtempC", d.avgC, "avgtempF", f(d.avgC), "totalSnow_cm", fmt1(d.snowCm), "sunHour", fmt1(d.sunHours),
                    "uvIndex", d.uv, "hourly", arr(hourly)));
        }
        // weatherIconUrl is always an empty value here, where the real service gives a link to an
        // icon.
        return obj("data", obj(
                "request", arr(obj("type", q.matches(COORDS) ? "LatLon" : "City", "query", q)),
                "nearest_area", arr(obj("areaName", value(p.name()), "country", value(p.country()), "region", value(p.region()),
                        "latitude", String.format(Locale.US, "%.3f", p.lat()), "longitude", String.format(Locale.US, "%.3f", p.lon()))),
                "time_zone", arr(obj("localtime", local.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                        "utcOffset", p.offset(), "zone", "")),
                "current_condition", arr(obj("observation_time", now.atOffset(ZoneOffset.UTC).format(CLOCK),
                        "temp_C", c.tempC, "temp_F", f(c.tempC), "weatherCode", CODES[c.code][0],
                        "weatherIconUrl", value(""), "weatherDesc", value(EN[c.desc]),
                        lang == null ? null : "lang_" + lang, lang == null ? null : value(LANG.get(lang)[c.desc]),
                        "windspeedMiles", mph(c.windKmph), "windspeedKmph", c.windKmph, "winddirDegree", c.windDeg,
                        "winddir16Point", POINTS[(int) Math.round(c.windDeg / 22.5) % 16], "precipMM", fmt1(c.precip),
                        "humidity", c.humidity, "visibility", c.visibility, "pressure", c.pressure, "cloudcover", c.cloud,
                        "FeelsLikeC", c.feelsC, "FeelsLikeF", f(c.feelsC), "uvIndex", c.uv)),
                "weather", arr(weather))).toString();
    }

    static final String COORDS = "-?\\d+(\\.\\d+)?\\s*,\\s*-?\\d+(\\.\\d+)?";

    static Place resolve(String q) {
        int comma = q.indexOf(',');
        if (q.matches(COORDS)) {
            double lat = Double.parseDouble(q.substring(0, comma).trim()), lon = Double.parseDouble(q.substring(comma + 1).trim());
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) return null;
            for (Place p : PLACES) {
                if (Math.abs(p.lat() - lat) <= 0.5 && Math.abs(p.lon() - lon) <= 0.5) return p;
            }
            // Coordinates more than half a degree from every listed place get an area named after
            // the rounded coordinates and an offset from longitude alone, unlike the real service,
            // which names the nearest real area and its actual offset.
            return new Place(String.format(Locale.US, "%.1f,%.1f", lat, lon), "", "", "", lat, lon, Math.round(lon / 15) + ".0");
        }
        String name = (comma < 0 ? q : q.substring(0, comma)).trim(), code = comma < 0 ? "" : q.substring(comma + 1).trim();
        if (name.isEmpty()) return null;
        for (Place p : PLACES) {
            if (p.name().equalsIgnoreCase(name)) return p;
        }
        // A name not in PLACES gets latitude 0, longitude 0 and offset 0.0 here, where the real
        // service looks the place up.
        return new Place(name, "", code, code, 0, 0, "0.0");
    }

    /** One hour of weather; every number derives from (place, date, hour). */
    static final class Hour {
        int hour, code, desc, tempC, cloud, humidity, pressure, visibility, windKmph, windDeg, gustKmph, uv;
        int rain, snow, dewC, heatC, chillC, feelsC, fog, thunder;
        double precip;
    }

    static final class Day {
        LocalDate date;
        Hour[] hours = new Hour[24];
        double sunrise, sunset, snowCm, sunHours;
        int maxC = Integer.MIN_VALUE, minC = Integer.MAX_VALUE, avgC, uv;
    }

    static Day day(Place p, LocalDate date) {
        Day d = new Day();
        d.date = date;
        long seed = (p.name().toLowerCase(Locale.ROOT) + "|" + date).hashCode();
        int doy = date.getDayOfYear();
        double lat = p.lat();
        double decl = -23.44 * Math.cos(2 * Math.PI * (doy + 10) / 365.0);
        double cosW = -Math.tan(Math.toRadians(lat)) * Math.tan(Math.toRadians(decl));
        double half = Math.toDegrees(Math.acos(Math.max(-0.98, Math.min(0.98, cosW)))) / 15;
        double noon = 12 + (Double.parseDouble(p.offset()) * 15 - p.lon()) / 15;
        d.sunrise = Math.max(0, noon - half);
        d.sunset = Math.min(23.9, noon + half);
        double uvMax = 12 * Math.pow(Math.max(0, Math.cos(Math.toRadians(lat - decl))), 3);

        // Warmer near the equator, seasons opposite in the southern hemisphere, a random day offset.
        double wet = rnd(seed, 3);
        double mean = 27 - 0.006 * lat * lat + 0.003 * lat * lat * Math.signum(lat) * Math.cos(2 * Math.PI * (doy - 200) / 365.25)
                + (rnd(seed, 1) - 0.5) * 6;
        double range = (5 + 5 * rnd(seed, 2)) * (1 - 0.5 * wet);
        double windBase = 6 + 22 * rnd(seed, 4), dirBase = 360 * rnd(seed, 5);
        double pressureBase = 1024 - 26 * wet + (rnd(seed, 6) - 0.5) * 10;
        double sum = 0, cloudSum = 0;
        int dayHours = 0;
        for (int h = 0; h < 24; h++) {
            Hour x = new Hour();
            x.hour = h;
            // -1 at 5:00, +1 at 15:00
            double t = h >= 5 && h <= 15 ? -Math.cos(Math.PI * (h - 5) / 10) : Math.cos(Math.PI * ((h < 5 ? h + 24 : h) - 15) / 14);
            x.tempC = (int) Math.round(mean + range / 2 * t);
            double w = Math.max(0, Math.min(0.999, wet + (rnd(seed, 10 + h / 6) - 0.5) * 0.3));
            x.code = pick(w);
            if (x.code == 6 && x.tempC < 10) x.code = 9; // no thunder in the cold: moderate rain instead
            if (x.code >= 5 && x.code <= 9 && x.tempC < 2) x.code = w >= 0.9 ? 11 : 10;
            int[] row = CODES[x.code];
            double r = rnd(seed, 40 + h);
            boolean night = h < d.sunrise || h > d.sunset;
            x.desc = x.code == 0 && night ? 12 : x.code;
            x.cloud = lerp(row[1], row[2], r);
            x.precip = lerp(row[3], row[4], r) / 10.0;
            x.rain = x.code >= 10 ? 0 : lerp(row[5], row[6], r);
            x.snow = x.code >= 10 ? lerp(row[5], row[6], r) : 0;
            x.visibility = lerp(row[7], row[8], r);
            x.humidity = clamp(lerp(row[9], row[10], r) - (int) Math.round(8 * t), 30, 100);
            x.pressure = clamp((int) Math.round(pressureBase + 1.5 * Math.sin(h * Math.PI / 12)), 990, 1035);
            x.windKmph = Math.max(1, (int) Math.round(windBase * (0.7 + 0.3 * (t + 1)) + (x.code == 6 ? 12 : 0)));
            x.windDeg = Math.floorMod((int) Math.round(dirBase + 4 * h), 360);
            x.gustKmph = (int) Math.round(x.windKmph * 1.45 + 2);
            x.uv = night ? 0 : Math.max(1, (int) Math.round(uvMax * Math.sin(Math.PI * (h - d.sunrise) / (d.sunset - d.sunrise))
                    * (1 - 0.6 * x.cloud / 100.0)));
            feel(x);
            x.fog = x.code == 4 ? lerp(70, 90, r) : 0;
            x.thunder = x.code == 6 ? lerp(60, 90, r) : 0;
            d.hours[h] = x;
            d.maxC = Math.max(d.maxC, x.tempC);
            d.minC = Math.min(d.minC, x.tempC);
            d.uv = Math.max(d.uv, x.uv);
            if (x.code >= 10) d.snowCm += x.precip;
            if (!night) { cloudSum += x.cloud; dayHours++; }
            sum += x.tempC;
        }
        d.avgC = (int) Math.round(sum / 24);
        d.sunHours = (d.sunset - d.sunrise) * (1 - (dayHours == 0 ? 100 : cloudSum / dayHours) / 100);
        return d;
    }

    /** Dew point (Magnus), heat index (Rothfusz), wind chill and feels-like from temperature, humidity and wind. */
    static void feel(Hour x) {
        double t = x.tempC, rh = x.humidity, v = x.windKmph;
        double g = Math.log(rh / 100) + 17.62 * t / (243.12 + t);
        x.dewC = (int) Math.round(243.12 * g / (17.62 - g));
        double tf = t * 9 / 5 + 32;
        double hi = -42.379 + 2.04901523 * tf + 10.14333127 * rh - 0.22475541 * tf * rh - 0.00683783 * tf * tf
                - 0.05481717 * rh * rh + 0.00122874 * tf * tf * rh + 0.00085282 * tf * rh * rh - 0.00000199 * tf * tf * rh * rh;
        x.heatC = t >= 27 ? (int) Math.round(Math.max(t, (hi - 32) * 5 / 9)) : x.tempC;
        double wc = 13.12 + 0.6215 * t - 11.37 * Math.pow(v, 0.16) + 0.3965 * t * Math.pow(v, 0.16);
        x.chillC = t <= 10 && v > 4.8 ? (int) Math.round(Math.min(t, wc)) : x.tempC;
        x.feelsC = t >= 27 ? x.heatC : t <= 10 ? x.chillC : x.tempC;
    }

    static Object hourJson(Hour x, String lang) {
        return obj("time", x.hour * 100, "tempC", x.tempC, "tempF", f(x.tempC), "windspeedMiles", mph(x.windKmph),
                "windspeedKmph", x.windKmph, "winddirDegree", x.windDeg, "winddir16Point", POINTS[(int) Math.round(x.windDeg / 22.5) % 16],
                "weatherCode", CODES[x.code][0], "weatherIconUrl", value(""), "weatherDesc", value(EN[x.desc]),
                lang == null ? null : "lang_" + lang, lang == null ? null : value(LANG.get(lang)[x.desc]),
                "precipMM", fmt1(x.precip), "precipInches", fmt1(x.precip / 25.4), "humidity", x.humidity,
                "visibility", x.visibility, "visibilityMiles", mph(x.visibility), "pressure", x.pressure,
                "pressureInches", Math.round(x.pressure * 0.02953), "cloudcover", x.cloud, "HeatIndexC", x.heatC,
                "HeatIndexF", f(x.heatC), "DewPointC", x.dewC, "DewPointF", f(x.dewC), "WindChillC", x.chillC,
                "WindChillF", f(x.chillC), "WindGustMiles", mph(x.gustKmph), "WindGustKmph", x.gustKmph,
                "FeelsLikeC", x.feelsC, "FeelsLikeF", f(x.feelsC), "chanceofrain", x.rain,
                "chanceofremdry", 100 - Math.max(x.rain, x.snow), "chanceofwindy", clamp((x.windKmph - 15) * 4, 0, 100),
                "chanceofovercast", clamp((int) Math.round((x.cloud - 20) * 1.25), 0, 100), "chanceofsunshine", 100 - x.cloud,
                "chanceoffrost", clamp((3 - x.tempC) * 20, 0, 100), "chanceofhightemp", clamp((x.tempC - 22) * 10, 0, 100),
                "chanceoffog", x.fog, "chanceofsnow", x.snow, "chanceofthunder", x.thunder, "uvIndex", x.uv);
    }

    /** Index into CODES for a wetness in [0, 1): dry and clear at 0, rain and thunder near 1. */
    static int pick(double w) {
        double[] upTo = {0.30, 0.45, 0.55, 0.62, 0.67, 0.76, 0.82, 0.90, 0.95};
        int[] index = {0, 1, 2, 3, 4, 5, 7, 8, 9};
        for (int i = 0; i < upTo.length; i++) if (w < upTo[i]) return index[i];
        return 6;
    }

    /** Days since the last new moon at noon UTC (reference new moon 2000-01-06 18:14 UTC). */
    static double moonAge(LocalDate date) {
        double days = date.toEpochDay() - LocalDate.of(2000, 1, 6).toEpochDay() - 0.26;
        return ((days % 29.530588) + 29.530588) % 29.530588;
    }

    /** A stable pseudo-random number in [0, 1) for a seed and a salt (SplitMix64 finaliser). */
    static double rnd(long seed, int salt) {
        long z = seed * 0x9E3779B97F4A7C15L + salt * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return ((z ^ (z >>> 31)) >>> 11) * 0x1.0p-53;
    }

    static int lerp(int lo, int hi, double r) { return (int) Math.round(lo + (hi - lo) * r); }
    static int clamp(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }
    static int f(int c) { return (int) Math.round(c * 9 / 5.0 + 32); }
    static int mph(int kmh) { return (int) Math.round(kmh / 1.609); }
    static String fmt1(double v) { return String.format(Locale.US, "%.1f", v); }

    static String clock(double hours) {
        int minutes = Math.floorMod((int) Math.round(hours * 60), 24 * 60);
        return LocalTime.of(minutes / 60, minutes % 60).format(CLOCK);
    }

    static int parseInt(String s, int dflt) {
        return s != null && s.trim().matches("-?\\d{1,9}") ? Integer.parseInt(s.trim()) : dflt;
    }

    // --- a tiny JSON writer: obj/arr return JSON text; every other value is written as a JSON string.

    record Json(String text) {
        @Override public String toString() { return text; }
    }

    /** An object from key/value pairs; a pair whose key is null is left out. */
    static Json obj(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i] == null) continue;
            if (sb.length() > 1) sb.append(',');
            sb.append(str(kv[i])).append(':').append(kv[i + 1] instanceof Json ? kv[i + 1] : str(kv[i + 1]));
        }
        return new Json(sb.append('}').toString());
    }

    static Json arr(Object... items) { return arr(List.of(items)); }

    static Json arr(Collection<?> items) {
        StringBuilder sb = new StringBuilder("[");
        for (Object o : items) sb.append(sb.length() > 1 ? "," : "").append(o instanceof Json ? o : str(o));
        return new Json(sb.append(']').toString());
    }

    static Json value(String v) { return arr(obj("value", v)); }

    static String str(Object o) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : String.valueOf(o).toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }
}
