// Stand-in for the AMap navigation SDK's resource class (com.amap.api.navi): the names the code refers to. The SDK's
// resources are not here, so these ids are 0 (no resource): overridePendingTransition(0, 0) runs no animation.
package com.amap.api.navi;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int amap_navi_color_bg_btn_commit = 0;
        public static int amap_navi_color_text_btn_commit = 0;
    }

    public static final class layout {
        public static int amap_navi_api_hudlayout = 0;
        public static int amap_navi_lbs_activity_route = 0;
    }
}
