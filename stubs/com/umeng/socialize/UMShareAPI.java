// Stand-in for Umeng share (com.umeng.socialize): no share or sign-in platform app is present, so share and auth report failure.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * Platform sign-in. No platform app (WeChat, QQ, Weibo) is installed here, so a sign-in ends in
 * onError; removing a sign-in succeeds, since none is stored. Callbacks run on the main looper.
 */
public class UMShareAPI {
    /** The action codes handed to UMAuthListener. */
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                listener.onError(platform, ACTION_AUTHORIZE,
                        new IllegalStateException(platform + " is not installed; sign-in is not possible"));
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** Nothing is waiting for a platform result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void post(Runnable r) {
        handler.post(r);
    }
}
