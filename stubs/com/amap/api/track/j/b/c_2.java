// Stand-in for the AMap SDK (com.amap.api.track.j.b): the distance answer under its obfuscated name (d() = success,
// e() = distance in m, c() = error message).
package com.amap.api.track.j.b;

import com.amap.api.track.query.model.DistanceResponse;

public class c_2 extends DistanceResponse {
    public c_2(boolean success, double distance, String errorMsg) {
        super(success, distance, errorMsg);
    }

    public boolean d() {
        return isSuccess();
    }

    public double e() {
        return getDistance();
    }

    public String c() {
        return getErrorMsg();
    }
}
