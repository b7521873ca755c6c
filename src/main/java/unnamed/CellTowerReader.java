package unnamed;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * Reads the serving cell from TelephonyManager. Without a cell (or without the right to read it)
 * both the cell id and the area code read as 0.
 */
public class CellTowerReader {
    private static CellTowerReader instance;

    public static synchronized CellTowerReader getInstance() {
        if (instance == null) {
            instance = new CellTowerReader();
        }
        return instance;
    }

    /**
     * The GSM cell id, or the CDMA base station id.
     */
    public int getCellId(Context context) {
        CellLocation location = getCellLocation(context);
        if (location instanceof GsmCellLocation) {
            return ((GsmCellLocation) location).getCid();
        }
        if (location instanceof CdmaCellLocation) {
            return ((CdmaCellLocation) location).getBaseStationId();
        }
        return 0;
    }

    /**
     * The GSM location area code, or the CDMA network id.
     */
    public int getLac(Context context) {
        CellLocation location = getCellLocation(context);
        if (location instanceof GsmCellLocation) {
            return ((GsmCellLocation) location).getLac();
        }
        if (location instanceof CdmaCellLocation) {
            return ((CdmaCellLocation) location).getNetworkId();
        }
        return 0;
    }

    private CellLocation getCellLocation(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephonyManager == null ? null : telephonyManager.getCellLocation();
        } catch (SecurityException e) {
            return null;
        }
    }
}
