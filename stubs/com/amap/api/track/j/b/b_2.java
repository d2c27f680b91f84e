// Stand-in for the AMap SDK (com.amap.api.track.j.b): the distance request under its obfuscated name.
package com.amap.api.track.j.b;

import com.amap.api.track.query.model.DistanceRequest;

public class b_2 extends DistanceRequest {
    public b_2(long serviceId, long terminalId, long startTime, long endTime, long trackId, int correction, int recoup, int gap) {
        super(serviceId, terminalId, startTime, endTime, trackId, correction, recoup, gap);
    }
}
