package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import weather.forecast.barometer.temperature.pro.R;

/**
 * Keeps the open screens, so that leaving the app closes them all, and opens the app's store page.
 */
public class AppUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void onActivityCreate(Activity activity) {
        activities.add(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Asks whether to leave. Leaving finishes the activity, or every open screen with closeAll; with
     * offerRating the dialog also offers the store page.
     */
    public static void showExitDialog(final Activity activity, boolean cancelable, boolean offerRating, final boolean closeAll) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (closeAll) {
                            for (Activity open : new ArrayList<>(activities)) {
                                open.finish();
                            }
                        }
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        if (offerRating) {
            builder.setNeutralButton(R.string.rate, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openStorePage(activity, activity.getPackageName());
                }
            });
        }
        builder.show();
    }

    /**
     * The store app's page of the package, or its web page where no store app is installed.
     */
    public static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignore) {
            }
        }
    }
}
