// Stand-in for Tencent IM (com.tencent.imsdk): signs in locally and keeps messages in memory.
package com.tencent.imsdk.ext.ugc;

import com.tencent.imsdk.TIMValueCallBack;

/** A value callback that also hears progress (current, sent bytes, total bytes). */
public interface IMUGCUploadListener<T> extends TIMValueCallBack<T> {
    void onProgress(int percent, long done, long total);
}
