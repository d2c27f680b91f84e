// Stand-in for the AMap SDK (com.amap.api.track): the track service's lifecycle callbacks (code, message).
package com.amap.api.track;

public interface OnTrackLifecycleListener {
    void onBindServiceCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStartTrackCallback(int status, String message);

    void onStopGatherCallback(int status, String message);

    void onStopTrackCallback(int status, String message);
}
