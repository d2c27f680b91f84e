// Stand-in for the AMap SDK (com.amap.api.track.query.model): the terminal found for a name.
package com.amap.api.track.query.model;

public class QueryTerminalResponse {
    private final boolean success;
    private final boolean terminalExist;
    private final long tid;

    public QueryTerminalResponse(boolean success, boolean terminalExist, long tid) {
        this.success = success;
        this.terminalExist = terminalExist;
        this.tid = tid;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isTerminalExist() {
        return terminalExist;
    }

    public long getTid() {
        return tid;
    }
}
