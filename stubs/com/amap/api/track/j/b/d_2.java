// Stand-in for the AMap SDK (com.amap.api.track.j.b): the history track request under its obfuscated name.
package com.amap.api.track.j.b;

import com.amap.api.track.query.model.HistoryTrackRequest;

public class d_2 extends HistoryTrackRequest {
    public d_2(long serviceId, long terminalId, long startTime, long endTime, int correction, int recoup, int gap,
               int order, int page, int pageSize, String trackId) {
        super(serviceId, terminalId, startTime, endTime, correction, recoup, gap, order, page, pageSize, trackId);
    }
}
