package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not part of this build: it writes what would be
 * reported to the log.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public static void logException(Context context, Throwable error) {
        Log.w(TAG, "exception", error);
    }
}
