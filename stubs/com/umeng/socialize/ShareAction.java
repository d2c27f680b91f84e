// Stand-in for Umeng share (com.umeng.socialize): no share or sign-in platform app is present, so share and auth report failure.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds and sends a share. share() goes to the set platform; open() first shows a plain list of
 * the display platforms to pick from. No platform app is installed here, so the listener hears
 * onStart and then onError; closing the list without a pick is onCancel.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMWeb web;
    private UMImage image;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        if (platforms != null && platforms.length > 0) {
            this.displayList = platforms;
        }
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        UMShareAPI.get(activity).post(new Runnable() {
            @Override
            public void run() {
                deliver(target);
            }
        });
    }

    public void open() {
        final SHARE_MEDIA[] choices = displayList.clone();
        String[] names = new String[choices.length];
        for (int i = 0; i < choices.length; i++) {
            names[i] = choices[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        platform = choices[which];
                        deliver(platform);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(platform);
                        }
                    }
                })
                .show();
    }

    private void deliver(SHARE_MEDIA target) {
        if (callback == null) {
            return;
        }
        callback.onStart(target);
        if (web == null && image == null && (text == null || text.isEmpty())) {
            callback.onError(target, new IllegalArgumentException("nothing to share"));
        } else {
            callback.onError(target, new IllegalStateException(target + " is not installed; nothing was shared"));
        }
    }
}
