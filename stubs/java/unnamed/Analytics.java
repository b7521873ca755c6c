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

    public static void onEvent(Context context, String event) {
        logEvent(context, event);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void logException(Context context, Throwable error) {
        Log.w(TAG, "exception", error);
    }
}
