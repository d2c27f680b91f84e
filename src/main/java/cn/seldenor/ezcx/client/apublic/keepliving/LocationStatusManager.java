package cn.seldenor.ezcx.client.apublic.keepliving;

import android.content.Context;

import com.amap.api.location.AMapLocation;

/**
 * Keeps the state of the background location: the last good fix and how many fixes in a row
 * failed since then.
 */
public class LocationStatusManager {

    private static final LocationStatusManager INSTANCE = new LocationStatusManager();

    private AMapLocation lastLocation;
    private int failuresInARow;

    private LocationStatusManager() {
    }

    public static LocationStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the state, as when the location service starts or stops.
     */
    public synchronized void resetToInit(Context context) {
        lastLocation = null;
        failuresInARow = 0;
    }

    /**
     * Records one fix, good (error code 0) or failed.
     */
    public synchronized void onLocationResult(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            lastLocation = location;
            failuresInARow = 0;
        } else {
            failuresInARow++;
        }
    }

    public synchronized AMapLocation getLastLocation() {
        return lastLocation;
    }

    public synchronized int getFailuresInARow() {
        return failuresInARow;
    }
}
