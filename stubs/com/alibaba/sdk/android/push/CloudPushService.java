// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push): registers locally and always succeeds.
package com.alibaba.sdk.android.push;

import android.content.Context;

/** The push client: device registration and aliases. */
public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void addAlias(String alias, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);
}
