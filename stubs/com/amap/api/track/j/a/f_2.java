// Stand-in for the AMap SDK (com.amap.api.track.j.a): a track point under its obfuscated name (a() = lat, b() = lng).
package com.amap.api.track.j.a;

import com.amap.api.track.query.entity.Point;

public class f_2 extends Point {
    public f_2(double lat, double lng) {
        super(lat, lng);
    }

    public double a() {
        return getLat();
    }

    public double b() {
        return getLng();
    }
}
