// Stand-in for the AMap SDK (com.amap.api.trace): "corrects" a track by keeping its points as given; the distance is
// the great-circle length along them (m), the waiting time the seconds spent between points less than 1 m apart.
// The answer comes on the main looper; an empty track fails.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    private static LBSTraceClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LBSTraceClient() {
    }

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) instance = new LBSTraceClient();
        return instance;
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordinateType,
                                    final TraceListener listener) {
        final List<LatLng> points = new ArrayList<>();
        double distance = 0;
        long waitingMs = 0;
        TraceLocation previous = null;
        for (TraceLocation t : locations) {
            LatLng p = new LatLng(t.getLatitude(), t.getLongitude());
            if (previous != null) {
                float d = AMapUtils.calculateLineDistance(points.get(points.size() - 1), p);
                distance += d;
                if (d < 1) waitingMs += Math.max(0, t.getTime() - previous.getTime());
            }
            points.add(p);
            previous = t;
        }
        final int meters = (int) Math.round(distance);
        final int waitingSeconds = (int) (waitingMs / 1000);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (points.isEmpty()) {
                    listener.onRequestFailed(lineID, "no track points");
                } else {
                    listener.onFinished(lineID, points, meters, waitingSeconds);
                }
            }
        });
    }
}
