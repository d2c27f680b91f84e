// Stand-in for Tencent IM (com.tencent.imsdk): signs in locally and keeps messages in memory.
package com.tencent.imsdk;

/** Result of an IM call that returns a value. */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
