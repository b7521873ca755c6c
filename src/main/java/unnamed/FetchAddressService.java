/*
 * Turns one Location into a street Address on the IntentService worker thread and reports the
 * outcome through a ResultReceiver passed in the starting Intent. onHandleIntent reads the
 * receiver and the location from the extras and asks the platform Geocoder for at most one
 * address. It replies with code 0 and the Address as a parcelable, or with code 1 and a message
 * string. The receiver field is set anew for each intent, so both send helpers can only work after
 * it has been read and checked.
 */
package unnamed;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import weather.forecast.barometer.temperature.pro.R;

public class FetchAddressService extends IntentService {
    /**
     * Holds the receiver of the intent now being handled; sendResult and sendError both use it.
     */
    private ResultReceiver receiver;

    public FetchAddressService() {
        // The name given to super names the worker thread that runs onHandleIntent.
        super("FetchAddressIS");
    }

    private void sendResult(int resultCode, Bundle bundle) {
        receiver.send(resultCode, bundle);
    }

    private void sendError(int resultCode, String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("com.fenvaro.tools.location.RESULT_DATA_KEY", errorMsg);
        receiver.send(resultCode, bundle);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Stays empty unless a geocoding exception sets it; the emptiness check below uses this to
        // tell whether a catch has already chosen the message.
        String errorMessage = "";
        receiver = intent.getParcelableExtra("com.fenvaro.tools.location.RECEIVER");
        // Without a receiver no reply can be sent, so the intent is dropped after a log entry.
        if (receiver == null) {
            Log.wtf("FetchAddressIS", "No receiver received. There is nowhere to send the results.");
            return;
        }
        Location location = intent.getParcelableExtra("com.fenvaro.tools.location.LOCATION_DATA_EXTRA");
        if (location == null) {
            errorMessage = getString(R.string.no_location_data_provided);
            Log.wtf("FetchAddressIS", errorMessage);
            sendError(1, errorMessage);
            return;
        }
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    // Get just a single address.
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.service_not_available);
            Log.e("FetchAddressIS", errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = getString(R.string.invalid_lat_long_used);
            Log.e("FetchAddressIS", errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " + location.getLongitude(), illegalArgumentException);
        }
        // An exception leaves addresses null and an empty answer has size 0, and both end here. A
        // message set by a catch is kept; otherwise the no-address message is used. Example: an
        // IOException sends service_not_available with code 1.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
                Log.e("FetchAddressIS", errorMessage);
            }
            sendError(1, errorMessage);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();
            Bundle bundle = new Bundle();
            // Only the first address is passed on, as the whole Address parcelable; code 0 is what
            // LocationHelper's receiver treats as success.
            bundle.putParcelable("com.fenvaro.tools.location.ADDRESS", address);
            Log.i("FetchAddressIS", getString(R.string.address_found));
            sendResult(0, bundle);
        }
    }
}
