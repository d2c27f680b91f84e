// Stand-in for the AMap SDK (com.amap.api.navi.model): a calculated route: its steps, length (m) and time (s).
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final List<AMapNaviStep> steps;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(List<AMapNaviStep> steps, int allLength, int allTime) {
        this.steps = steps;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    public NaviLatLng getStartPoint() {
        return steps.get(0).getLinks().get(0).getCoords().get(0);
    }

    public NaviLatLng getEndPoint() {
        List<AMapNaviLink> links = steps.get(steps.size() - 1).getLinks();
        List<NaviLatLng> coords = links.get(links.size() - 1).getCoords();
        return coords.get(coords.size() - 1);
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }
}
