// Stand-in for the AMap SDK (com.amap.api.track.j.a): a recorded track under its obfuscated name (c() = points,
// b() = distance in m, a() = point count).
package com.amap.api.track.j.a;

import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;

import java.util.ArrayList;

public class c_2 extends HistoryTrack {
    private final ArrayList<f_2> points;

    public c_2(ArrayList<f_2> points, double distance) {
        super(new ArrayList<Point>(points), distance);
        this.points = points;
    }

    public ArrayList<f_2> c() {
        return points;
    }

    public double b() {
        return getDistance();
    }

    public int a() {
        return getCount();
    }
}
