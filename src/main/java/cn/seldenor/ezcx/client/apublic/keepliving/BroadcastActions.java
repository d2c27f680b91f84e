/*
 * Holds the action string for broadcasts that carry location data.
 */
package cn.seldenor.ezcx.client.apublic.keepliving;

public class BroadcastActions {

    /**
     * 接收定位数据广播
     */
    public static final String ACTION_RECEIVE_LOCATION_DATA
            = "cn.seldenor.xixiandriverlocation_in_background";


}
