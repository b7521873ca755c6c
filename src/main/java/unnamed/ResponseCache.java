package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps responses in the app's cache directory, one file per key, each for the number of seconds
 * it was put with.
 */
public class ResponseCache {

    private static ResponseCache instance;

    private final File dir;

    private ResponseCache(File dir) {
        this.dir = dir;
    }

    public static synchronized ResponseCache getInstance(Context context) {
        if (instance == null) {
            instance = new ResponseCache(new File(context.getCacheDir(), "responses"));
        }
        return instance;
    }

    /**
     * The value stored under key, or null when there is none or it has expired.
     */
    public synchronized String get(String key) {
        File file = file(key);
        try {
            String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int split = stored.indexOf('\n');
            if (System.currentTimeMillis() < Long.parseLong(stored.substring(0, split))) {
                return stored.substring(split + 1);
            }
            file.delete();
        } catch (IOException | RuntimeException e) {
            // Nothing stored, or a file that is not one of ours.
        }
        return null;
    }

    public synchronized void put(String key, String value, int seconds) {
        dir.mkdirs();
        long expires = System.currentTimeMillis() + seconds * 1000L;
        try {
            Files.write(file(key).toPath(), (expires + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file(key).delete();
        }
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
