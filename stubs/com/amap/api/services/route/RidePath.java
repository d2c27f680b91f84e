// Stand-in for the AMap SDK (com.amap.api.services.route): one ride route, as its steps and length in metres.
package com.amap.api.services.route;

import java.util.List;

public class RidePath {
    private final List<RideStep> steps;
    private final float distance;

    public RidePath(List<RideStep> steps, float distance) {
        this.steps = steps;
        this.distance = distance;
    }

    public List<RideStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }
}
