/*
 * Callbacks through which the tracking code delivers a finished route, each new location and the
 * current mileage.
 */
package cn.seldenor.ezcx.client.apublic.utils.mileageutil;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface OnMileageInfoListener {
    void onTraceFinished(List<LatLng> list);

    void onLocationChanged(AMapLocation aMapLocation);

    void onMileageChanged(float mileage);
}
