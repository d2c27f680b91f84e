// Stand-in for the AMap SDK (com.amap.api.fence): keeps round fences; when a fence is added while the device position
// (AMapLocationClient.configuredLocation, from the amap.location settings) lies inside it and the "in" action is
// active, it sends the fence broadcast (extras "event"=1, "customId", "fenceid", "fence") on the main looper.
package com.amap.api.fence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceClient {
    private static final int GEOFENCE_IN = 1;

    private static int nextFenceId = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private String action;
    private int activateAction = GEOFENCE_IN;

    public GeoFenceClient(Context context) {
        this.context = context;
    }

    public void createPendingIntent(String action) {
        this.action = action;
    }

    public void setActivateAction(int action) {
        activateAction = action;
    }

    public List<GeoFence> getAllGeoFence() {
        return new ArrayList<>(fences);
    }

    public void addGeoFence(DPoint center, float radius, String customId) {
        final GeoFence fence = new GeoFence(Integer.toString(nextFenceId++), customId,
                new DPoint(center.getLatitude(), center.getLongitude()), radius);
        fences.add(fence);
        // The fence is tested only here, once, against the configured position. AMap's client
        // instead keeps watching the location and can also report leaving a fence or staying in
        // it; this stub never rechecks a fence and never sends those events.
        AMapLocation here = AMapLocationClient.configuredLocation();
        if (action == null || (activateAction & GEOFENCE_IN) == 0 || here.getErrorCode() != 0) return;
        float d = AMapUtils.calculateLineDistance(new LatLng(here.getLatitude(), here.getLongitude()),
                new LatLng(center.getLatitude(), center.getLongitude()));
        if (d > radius) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!fences.contains(fence)) return;
                Bundle extras = new Bundle();
                extras.putInt("event", GEOFENCE_IN);
                extras.putString("customId", fence.getCustomId());
                extras.putString("fenceid", fence.getFenceId());
                extras.putParcelable("fence", fence);
                context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtras(extras));
            }
        });
    }

    public void removeGeoFence() {
        fences.clear();
    }

    public boolean removeGeoFence(GeoFence fence) {
        return fences.remove(fence);
    }
}
