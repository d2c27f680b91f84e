// Stand-in for the AMap SDK (com.amap.api.navi.view): draws a navigation route on a map as a line through its points,
// with a start and an end marker.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private final AMap map;
    private AMapNaviPath path;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    private Polyline line;
    private Marker startMarker;
    private Marker endMarker;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endBitmap = bitmap;
    }

    public void setAMapNaviPath(AMapNaviPath path) {
        this.path = path;
    }

    public void addToMap() {
        removeFromMap();
        if (path == null) return;
        List<LatLng> points = new ArrayList<>();
        for (AMapNaviStep step : path.getSteps()) {
            for (AMapNaviLink link : step.getLinks()) {
                for (NaviLatLng p : link.getCoords()) {
                    LatLng q = new LatLng(p.getLatitude(), p.getLongitude());
                    if (points.isEmpty() || !points.get(points.size() - 1).equals(q)) points.add(q);
                }
            }
        }
        // The route is drawn as one plain line of fixed width and colour, whereas the AMap
        // RouteOverLay draws it with its own route textures.
        line = map.addPolyline(new PolylineOptions().addAll(points).width(20).color(0xff3a85f4));
        startMarker = map.addMarker(new MarkerOptions().position(points.get(0))
                .icon(startBitmap == null ? null : BitmapDescriptorFactory.fromBitmap(startBitmap)));
        endMarker = map.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(endBitmap == null ? null : BitmapDescriptorFactory.fromBitmap(endBitmap)));
    }

    public void removeFromMap() {
        if (line != null) line.remove();
        if (startMarker != null) startMarker.remove();
        if (endMarker != null) endMarker.remove();
        line = null;
        startMarker = null;
        endMarker = null;
    }
}
