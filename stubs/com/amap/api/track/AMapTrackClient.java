// Stand-in for the AMap SDK (com.amap.api.track): the track service. Nothing records points into it here, so a
// terminal name gets a terminal id the first time it is asked for (kept in this process), a known terminal has
// covered 0 m and has an empty track, and an unknown terminal id fails. Answers come on the main looper.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AMapTrackClient {
    private static final Map<String, Long> TERMINALS = new HashMap<>();

    final Handler handler = new Handler(Looper.getMainLooper());

    public AMapTrackClient(Context context) {
    }

    public void queryTerminal(QueryTerminalRequest request, final OnTrackListener listener) {
        final QueryTerminalResponse r = terminal(request);
        handler.post(() -> listener.onQueryTerminalCallback(r));
    }

    public void queryDistance(DistanceRequest request, final OnTrackListener listener) {
        final DistanceResponse r = distance(request);
        handler.post(() -> listener.onDistanceCallback(r));
    }

    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        final HistoryTrackResponse r = history(request);
        handler.post(() -> listener.onHistoryTrackCallback(r));
    }

    static QueryTerminalResponse terminal(QueryTerminalRequest request) {
        String name = request.getTerminal();
        if (name == null || name.isEmpty()) return new QueryTerminalResponse(true, false, 0);
        synchronized (TERMINALS) {
            String key = request.getServiceId() + "/" + name;
            Long tid = TERMINALS.get(key);
            if (tid == null) {
                tid = (long) TERMINALS.size() + 1;
                TERMINALS.put(key, tid);
            }
            return new QueryTerminalResponse(true, true, tid);
        }
    }

    static boolean known(long terminalId) {
        synchronized (TERMINALS) {
            return TERMINALS.containsValue(terminalId);
        }
    }

    static DistanceResponse distance(DistanceRequest request) {
        return known(request.getTerminalId()) ? new DistanceResponse(true, 0, "")
                : new DistanceResponse(false, 0, "terminal not found");
    }

    static HistoryTrackResponse history(HistoryTrackRequest request) {
        return known(request.getTerminalId()) ? new HistoryTrackResponse(true, new HistoryTrack(new ArrayList<>(), 0))
                : new HistoryTrackResponse(false, null);
    }
}
