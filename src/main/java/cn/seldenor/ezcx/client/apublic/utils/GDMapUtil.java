/*
 * Singleton that uploads a user's position to the nearby search service and clears it again.
 * uploadLocation reuses one UploadInfo, overwrites its point and user ID on each call, and sends
 * it asynchronously. clearLocation asks the service to clear that user, destroys the NearbySearch
 * instance and drops the cached UploadInfo, so the next upload builds a fresh one.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;

public class GDMapUtil {

    private static volatile GDMapUtil instance;

    private GDMapUtil() {

    }

    public static GDMapUtil getInstance() {
        if (instance == null) {
            synchronized (GDMapUtil.class) {
                if (instance == null) {
                    instance = new GDMapUtil();
                }
            }
        }
        return instance;
    }

    private UploadInfo mUploadInfo;

    // 上传用户当前位置信息
    public void uploadLocation(Context context, String id, double latitude, double longitude) {
        if (mUploadInfo == null) {
            mUploadInfo = new UploadInfo();
        }
        mUploadInfo.setCoordType(1);
        mUploadInfo.setPoint(new LatLonPoint(latitude, longitude));
        mUploadInfo.setUserID(id);
        // Uses the application context, so the shared NearbySearch instance does not hold the
        // caller.
        NearbySearch.getInstance(context.getApplicationContext()).uploadNearbyInfoAsyn(mUploadInfo);
    }

    // 清除服务上的位置信息
    public void clearLocation(Context context, String id) {
        LogUtil.log("clearLocation");
        NearbySearch.getInstance(context).setUserID(id);
        NearbySearch.getInstance(context).clearUserInfoAsyn();
        destroy();
        mUploadInfo = null;
    }

    public void destroy() {
        NearbySearch.destroy();
    }

    /**
     * Returns null before the first upload and after clearLocation.
     */
    public UploadInfo getUploadInfo() {
        return mUploadInfo;
    }
}
