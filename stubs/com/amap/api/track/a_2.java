// Stand-in for the AMap SDK (com.amap.api.track): the track client under the obfuscated name the app calls (a_2 with
// a(request, listener) = queryDistance / queryHistoryTrack / queryTerminal); it answers as AMapTrackClient does,
// through the listener's a(...) callbacks.
package com.amap.api.track;

import android.content.Context;

import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;

public class a_2 extends AMapTrackClient {
    public a_2(Context context) {
        super(context);
    }

    public void a(com.amap.api.track.j.b.b_2 request, final OnTrackListener listener) {
        DistanceResponse r = distance(request);
        final com.amap.api.track.j.b.c_2 out = new com.amap.api.track.j.b.c_2(r.isSuccess(), r.getDistance(), r.getErrorMsg());
        handler.post(() -> listener.a(out));
    }

    public void a(com.amap.api.track.j.b.d_2 request, final OnTrackListener listener) {
        HistoryTrackResponse r = history(request);
        com.amap.api.track.j.a.c_2 track = null;
        if (r.getHistoryTrack() != null) {
            HistoryTrack t = r.getHistoryTrack();
            ArrayList<com.amap.api.track.j.a.f_2> points = new ArrayList<>();
            for (Point p : t.getPoints()) points.add(new com.amap.api.track.j.a.f_2(p.getLat(), p.getLng()));
            track = new com.amap.api.track.j.a.c_2(points, t.getDistance());
        }
        final com.amap.api.track.j.b.e_2 out = new com.amap.api.track.j.b.e_2(r.isSuccess(), track);
        handler.post(() -> listener.a(out));
    }

    public void a(com.amap.api.track.j.b.h_2 request, final OnTrackListener listener) {
        QueryTerminalResponse r = terminal(request);
        final com.amap.api.track.j.b.i_2 out = new com.amap.api.track.j.b.i_2(r.isSuccess(), r.isTerminalExist(), r.getTid());
        handler.post(() -> listener.a(out));
    }
}
