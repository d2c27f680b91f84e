package cn.seldenor.ezcx.thirdlibrary.amap;

import com.amap.api.maps.model.LatLng;

/**
 * Smooths location points with a Kalman filter on latitude and longitude, so that a jump
 * between two fixes is damped.
 */
public class PathSmoothTool {
    private static final double PROCESS_NOISE = 0.8;
    private static final double MEASUREMENT_NOISE = 3.0;

    private double lat;
    private double lng;
    private double variance = -1;

    /**
     * Filters cur, the newest fix, against the estimate; last starts the estimate on the first
     * call.
     */
    public LatLng kalmanFilterPoint(LatLng last, LatLng cur) {
        if (variance < 0) {
            lat = last.latitude;
            lng = last.longitude;
            variance = MEASUREMENT_NOISE;
        }
        variance += PROCESS_NOISE;
        double gain = variance / (variance + MEASUREMENT_NOISE);
        lat += gain * (cur.latitude - lat);
        lng += gain * (cur.longitude - lng);
        variance *= 1 - gain;
        return new LatLng(lat, lng);
    }
}
