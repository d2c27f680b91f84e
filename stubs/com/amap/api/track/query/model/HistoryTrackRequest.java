// Stand-in for the AMap SDK (com.amap.api.track.query.model): asks for the points a terminal recorded in a time span.
package com.amap.api.track.query.model;

public class HistoryTrackRequest {
    private final long terminalId;

    public HistoryTrackRequest(long serviceId, long terminalId, long startTime, long endTime, int correction,
                               int recoup, int gap, int order, int page, int pageSize, String trackId) {
        this.terminalId = terminalId;
    }

    public long getTerminalId() {
        return terminalId;
    }
}
