/*
 * Single-method callback through which one AMapLocation result reaches its implementer.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

import com.amap.api.location.AMapLocation;

public interface LocationServiceCallBack {

    /**
     * 定位结果回调
     */
    void LocationSericecallBack(AMapLocation numRequests);

}
