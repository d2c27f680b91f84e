// Stand-in for the AMap SDK (com.amap.api.navi.model): navigation progress: what is left (m, s) and where on the route.
package com.amap.api.navi.model;

public class NaviInfo {
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final int curStep;
    private final int curLink;

    public NaviInfo(int pathRetainDistance, int pathRetainTime, int curStep, int curLink) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.curStep = curStep;
        this.curLink = curLink;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public int getCurStep() {
        return curStep;
    }

    public int getCurLink() {
        return curLink;
    }
}
