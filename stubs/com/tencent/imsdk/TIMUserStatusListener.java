// Stand-in for Tencent IM (com.tencent.imsdk): signs in locally and keeps messages in memory.
package com.tencent.imsdk;

/** Hears changes of the signed-in user's state. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
