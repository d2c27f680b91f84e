// Stand-in for the AMap SDK (com.amap.api.maps.utils.overlay): a marker that steps along given points over a total
// duration, one point per equal time slice, on the main looper.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private int totalDurationSeconds;
    private BitmapDescriptor descriptor;
    private Marker marker;
    private int step;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    /** Puts the marker on the first point. */
    public void setPoints(List<LatLng> newPoints) {
        handler.removeCallbacksAndMessages(null);
        points.clear();
        points.addAll(newPoints);
        if (points.isEmpty()) return;
        if (marker == null || !map.getMapScreenMarkers().contains(marker)) {
            marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor));
        } else {
            marker.setPosition(points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalDurationSeconds = seconds;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    public void startSmoothMove() {
        if (marker == null || points.size() < 2) return;
        final long slice = totalDurationSeconds * 1000L / (points.size() - 1);
        step = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                step++;
                marker.setPosition(points.get(step));
                // The marker jumps straight to each point and is never turned, whereas the AMap
                // SmoothMoveMarker glides between points and rotates the marker to face its
                // heading.
                if (step < points.size() - 1) handler.postDelayed(this, slice);
            }
        }, slice);
    }
}
