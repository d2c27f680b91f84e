// Stand-in for Tencent IM (com.tencent.imsdk): signs in locally and keeps messages in memory.
package com.tencent.imsdk;

/** Hears changes of the IM connection. */
public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
