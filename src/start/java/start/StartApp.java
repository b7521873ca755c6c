/*
 * Launches the app once under Robolectric and saves what it draws. A local weather API server is
 * started first, and its base URL is written into the package's manifest metadata. Then the
 * launcher activity is resolved and set up, the main looper is drained for a while, and every root
 * window is drawn into a bitmap and written out as a PNG. The finally block stops the server
 * whether launching or drawing succeeds or throws.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.weatherapi.WeatherApiServer;

/**
 * Starts the app in its host, Robolectric: the weather API stand-in on loopback, the manifest's
 * launcher activity pointed at it, and a PNG of each window it shows in target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WeatherApiServer server = WeatherApiServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Edited before any activity is built, so the URL is already in place when the
            // launcher starts.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("api.worldweatheronline.BASE_URL", server.getBaseUrl());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(launcher, launch).setup();
            // Fifty idle passes 20 ms apart, about one second in all, let work done on other
            // threads post back to the main thread before drawing.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            File dir = new File("target/start");
            dir.mkdirs();
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                View root = windows.getRootView(name);
                Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(picture));
                // Each run of characters other than letters, digits and dots becomes one
                // underscore, which gives a usable file name.
                File file = new File(dir, name.replaceAll("[^A-Za-z0-9.]+", "_") + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("window " + name + ": " + file.getAbsolutePath());
            }
        } finally {
            server.stop();
        }
    }
}
