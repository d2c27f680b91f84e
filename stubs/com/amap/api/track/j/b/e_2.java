// Stand-in for the AMap SDK (com.amap.api.track.j.b): the history track answer under its obfuscated name
// (d() = success, e() = the track).
package com.amap.api.track.j.b;

import com.amap.api.track.query.model.HistoryTrackResponse;

public class e_2 extends HistoryTrackResponse {
    private final com.amap.api.track.j.a.c_2 track;

    public e_2(boolean success, com.amap.api.track.j.a.c_2 track) {
        super(success, track);
        this.track = track;
    }

    public boolean d() {
        return isSuccess();
    }

    public com.amap.api.track.j.a.c_2 e() {
        return track;
    }
}
