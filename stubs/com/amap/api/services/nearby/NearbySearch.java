// Stand-in for the AMap SDK (com.amap.api.services.nearby): the nearby service keeps the last position each user
// published (in this process) until that user's entry is cleared.
package com.amap.api.services.nearby;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;
import java.util.Map;

public class NearbySearch {
    private static final Map<String, UploadInfo> PUBLISHED = new HashMap<>();
    private static NearbySearch instance;

    private String userID;

    private NearbySearch() {
    }

    public static synchronized NearbySearch getInstance(Context context) {
        if (instance == null) instance = new NearbySearch();
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void uploadNearbyInfoAsyn(UploadInfo info) {
        if (info == null || info.getUserID() == null) return;
        UploadInfo copy = new UploadInfo();
        copy.setCoordType(info.getCoordType());
        LatLonPoint p = info.getPoint();
        copy.setPoint(p == null ? null : new LatLonPoint(p.getLatitude(), p.getLongitude()));
        copy.setUserID(info.getUserID());
        synchronized (PUBLISHED) {
            PUBLISHED.put(copy.getUserID(), copy);
        }
    }

    public void clearUserInfoAsyn() {
        synchronized (PUBLISHED) {
            PUBLISHED.remove(userID);
        }
    }

    /** The position the user last published, or null. */
    public static UploadInfo getPublished(String userID) {
        synchronized (PUBLISHED) {
            return PUBLISHED.get(userID);
        }
    }
}
