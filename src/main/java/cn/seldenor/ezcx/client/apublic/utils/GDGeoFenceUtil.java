/*
 * Lazily created singleton around a geofence client; initGeoFenceClient must run before any add or
 * remove by ID. It creates the client on the application context and sets
 * GEOFENCE_BROADCAST_ACTION, so fence events arrive as broadcasts with that action. addGeoFence
 * skips a fence whose custom ID already exists. removeGeoFence() clears all fences and drops the
 * client, so later adds need init again.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.DPoint;

import java.util.List;

public class GDGeoFenceUtil {

    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    static volatile GDGeoFenceUtil instance;

    private GDGeoFenceUtil() {

    }

    public static GDGeoFenceUtil getInstance() {
        if (instance == null) {
            synchronized (GDGeoFenceUtil.class) {
                if (instance == null) {
                    instance = new GDGeoFenceUtil();
                }
            }
        }
        return instance;
    }

    private GeoFenceClient geoFenceClient;

    public void initGeoFenceClient(Context context) {
        geoFenceClient = new GeoFenceClient(context.getApplicationContext());
        geoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        setActivateAction(1);
    }

    public void setActivateAction(int geoFenceClientAction) {
        geoFenceClient.setActivateAction(geoFenceClientAction);
    }

    /**
     * Uses geoFenceClient without a null check, so it throws NullPointerException before init or
     * after removeGeoFence().
     */
    public void addGeoFence(double lat, double lng, int rad, String customId) {
        boolean isAdded = false;
        // 判断列表中是否有该customId的围栏
        List<GeoFence> fences = geoFenceClient.getAllGeoFence();
        for (int i = 0; i < fences.size(); i++) {
            if (customId.equals(fences.get(i).getCustomId())) {
                isAdded = true;
                break;
            }
        }
        // 如果当前列表中有该customId 则不添加围栏
        if (isAdded) {
            return;
        }

        DPoint centerPoint = new DPoint();
        centerPoint.setLatitude(lat);
        centerPoint.setLongitude(lng);
        // rad is passed straight to the client as the fence radius.
        geoFenceClient.addGeoFence(centerPoint, rad, customId);
    }

    public void removeGeoFence() {
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
            // After this, addGeoFence and removeGeoFence(String) throw until initGeoFenceClient
            // runs again.
            geoFenceClient = null;
        }
    }

    /**
     * Removes only the first fence whose custom ID matches; if none matches, nothing happens.
     */
    public void removeGeoFence(String customId) {
        List<GeoFence> fences = geoFenceClient.getAllGeoFence();
        for (int i = 0; i < fences.size(); i++) {
            if (customId.equals(fences.get(i).getCustomId())) {
                removeGeoFence(fences.get(i));
                break;
            }
        }
    }

    public void removeGeoFence(GeoFence fence) {
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence(fence);
        }
    }



}
