// Stand-in for the AMap SDK (com.amap.api.track.query.model): asks for the distance a terminal covered in a time span.
package com.amap.api.track.query.model;

public class DistanceRequest {
    private final long terminalId;

    public DistanceRequest(long serviceId, long terminalId, long startTime, long endTime, long trackId,
                           int correction, int recoup, int gap) {
        this.terminalId = terminalId;
    }

    public long getTerminalId() {
        return terminalId;
    }
}
