package net.fenvaro.weather.worldweather_v3;

import android.app.Application;

import unnamed.WeatherAppBootstrap;

/**
 * The app's Application: the context that code without one of its own reaches through
 * getInstance().
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        WeatherAppBootstrap.init(this);
    }
}
