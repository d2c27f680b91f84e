// Stand-in for the AMap SDK (com.amap.api.navi): route calculation answers from its input: the route runs straight
// through the given points (start, way points, end; one step of one link per leg), its length is the great-circle
// length and its time that length at an assumed average speed (driving 40 km/h, riding 15 km/h). The listeners hear,
// on the main looper, onCalculateRouteSuccess (both forms); startNavi then reports onStartNavi, the start position
// (on the route) and the progress at the start (all the length and time left, step 0, link 0). It moves no further.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AMapNavi {
    private static final double DRIVE_SPEED_MPS = 40 / 3.6;
    private static final double RIDE_SPEED_MPS = 15 / 3.6;
    private static AMapNavi instance;

    private interface Call {
        void on(AMapNaviListener listener);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath path;
    private int naviGeneration;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        handler.post(() -> {
            if (listeners.contains(listener)) listener.onInitNaviSuccess();
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) return false;
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) points.addAll(wayPoints);
        points.add(to.get(0));
        return calculate(points, DRIVE_SPEED_MPS);
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        if (from == null || to == null) return false;
        return calculate(Arrays.asList(from, to), RIDE_SPEED_MPS);
    }

    private boolean calculate(List<NaviLatLng> points, double speed) {
        List<AMapNaviStep> steps = new ArrayList<>();
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1);
            NaviLatLng b = points.get(i);
            length += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
            steps.add(new AMapNaviStep(Collections.singletonList(new AMapNaviLink(Arrays.asList(a, b)))));
        }
        final AMapNaviPath calculated = new AMapNaviPath(steps, (int) Math.round(length), (int) Math.round(length / speed));
        post(-1, l -> l.onCalculateRouteSuccess(new int[]{12}));
        post(-1, l -> l.onCalculateRouteSuccess(new AMapCalcRouteResult()));
        path = calculated;
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    public boolean startNavi(final int naviType) {
        if (path == null) return false;
        final AMapNaviPath p = path;
        int gen = ++naviGeneration;
        post(gen, l -> l.onStartNavi(naviType));
        post(gen, l -> l.onLocationChange(new AMapNaviLocation(p.getStartPoint(), true)));
        post(gen, l -> l.onNaviInfoUpdate(new NaviInfo(p.getAllLength(), p.getAllTime(), 0, 0)));
        return true;
    }

    public void stopNavi() {
        naviGeneration++;
    }

    public void stopGPS() {
    }

    public void startAimlessMode(int mode) {
    }

    public void destroy() {
        naviGeneration++;
        listeners.clear();
        path = null;
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }

    /** Calls each listener on the main looper; gen >= 0 drops the call if navigation stopped since. */
    private void post(final int gen, final Call call) {
        handler.post(() -> {
            if (gen >= 0 && gen != naviGeneration) return;
            for (AMapNaviListener l : new ArrayList<>(listeners)) call.on(l);
        });
    }
}
