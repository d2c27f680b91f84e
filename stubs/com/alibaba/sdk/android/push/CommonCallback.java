// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push): registers locally and always succeeds.
package com.alibaba.sdk.android.push;

/** Result of a push call. */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
