// Stand-in for the AMap SDK (com.amap.api.track.query.model): the distance covered (m), or why there is none.
package com.amap.api.track.query.model;

public class DistanceResponse {
    private final boolean success;
    private final double distance;
    private final String errorMsg;

    public DistanceResponse(boolean success, double distance, String errorMsg) {
        this.success = success;
        this.distance = distance;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getDistance() {
        return distance;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
