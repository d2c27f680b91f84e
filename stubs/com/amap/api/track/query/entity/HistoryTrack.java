// Stand-in for the AMap SDK (com.amap.api.track.query.entity): a recorded track: its points and length (m).
package com.amap.api.track.query.entity;

import java.util.ArrayList;

public class HistoryTrack {
    private final ArrayList<Point> points;
    private final double distance;

    public HistoryTrack(ArrayList<Point> points, double distance) {
        this.points = points;
        this.distance = distance;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public double getDistance() {
        return distance;
    }

    public int getCount() {
        return points.size();
    }
}
