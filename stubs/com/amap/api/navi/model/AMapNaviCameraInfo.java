// Stand-in for the AMap SDK (com.amap.api.navi.model): AMapNaviCameraInfo, a navigation callback argument whose content no code reads.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
