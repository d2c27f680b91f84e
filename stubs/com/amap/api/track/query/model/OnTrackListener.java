// Stand-in for the AMap SDK (com.amap.api.track.query.model): receives track query answers, under the public names and
// under the obfuscated names a(...) that other code of the app calls (see com.amap.api.track.a_2).
package com.amap.api.track.query.model;

public interface OnTrackListener {
    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onDistanceCallback(DistanceResponse response);

    void onHistoryTrackCallback(HistoryTrackResponse response);

    void a(com.amap.api.track.j.b.i_2 queryTerminalResponse);

    void a(com.amap.api.track.j.b.c_2 distanceResponse);

    void a(com.amap.api.track.j.b.e_2 historyTrackResponse);
}
