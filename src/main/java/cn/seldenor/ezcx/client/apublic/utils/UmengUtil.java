/*
 * Wraps the Umeng social SDK: it shares a web card or plain text to a platform, opens a share
 * panel with a fixed set of platforms, and starts OAuth authorization or its removal. Share and
 * auth callbacks show short toasts through a weak reference to the activity. The auth result goes
 * to one static listener that auth or deleteauth sets. Every completion, error or cancel clears
 * it, so a later call replaces any pending listener.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.app.Activity;
import android.widget.Toast;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.common.listener.AccreditSuccessListener;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.lang.ref.WeakReference;
import java.util.Map;

public class UmengUtil {


    /**
     * Only one pending listener is held. A second auth or deleteauth before the first callback
     * overwrites it, and the first result then goes to the newer listener.
     */
    static AccreditSuccessListener mListener;

    /**
     * Shares straight to the given platform, with no panel: a web card with the app icon as
     * thumbnail.
     */
    public static void share(Activity activity, SHARE_MEDIA type, String title, String content, String targetUrl) {
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.icon));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(activity).setPlatform(type)
                .withMedia(web)
                .setCallback(new MyUMShareListeren(activity))
                .share();
    }

    /**
     * Shares plain text with no card: title, two spaces, content, then the URL directly appended.
     */
    public static void share4(Activity activity, SHARE_MEDIA type, String title, String content, String targetUrl) {
        new ShareAction(activity).setPlatform(type)
                .withText(title+"  "+content + targetUrl)
                .setCallback(new MyUMShareListeren(activity))
                .share();
    }

    public static void sharePlane(Activity activity) {

        sharePlane(activity, "Demo出行司机端", "点击下载Demo出行司机端", "http://api.demo-ride.example/web/share-invitation/");
    }

    /**
     * open() shows a panel limited to WEIXIN, WEIXIN_CIRCLE, SINA and QQ, instead of sharing
     * directly.
     */
    public static void sharePlane(Activity activity, String title, String content, String targetUrl) {
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.icon));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new MyUMShareListeren(activity))
                .open();
    }

    public static void sharePlane3(Activity activity, String title, String content, String targetUrl) {
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.icon));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new MyUMShareListeren(activity))
                .open();
    }

    /**
     * Same panel as sharePlane, with SMS in place of SINA.
     */
    public static void sharePlane2(Activity activity, String title, String content, String targetUrl) {
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.icon));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(new MyUMShareListeren(activity))
                .open();
    }

    /**
     * The listener is stored before the SDK call, so the callback can find it.
     */
    public static void auth(Activity activity, SHARE_MEDIA type, AccreditSuccessListener listener){
        mListener = listener;
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        mShareAPI.doOauthVerify(activity, type, new MyUMAuthListeren(activity));
    }
    /**
     * Uses the same listener field, so a successful removal also reaches accreditSuccess with the
     * SDK's map.
     */
    public static void deleteauth(Activity activity, SHARE_MEDIA type, AccreditSuccessListener listener){
        mListener = listener;
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        mShareAPI.deleteOauth(activity, type, new MyUMAuthListeren(activity));
    }

    /**
     * If the activity has already been collected, get() returns null and no toast is shown.
     */
    private static void showToast(WeakReference<Activity> reference, String text) {
        Activity activity = reference.get();
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static class MyUMAuthListeren implements UMAuthListener {

        /**
         * Held weakly, so a pending SDK callback does not keep the activity from being collected.
         */
        private WeakReference<Activity> reference;

        public MyUMAuthListeren(Activity activity) {
            reference = new WeakReference<>(activity);
        }


        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The listener is read and cleared before it is called. Each listener therefore gets
            // at most one result, and an auth started from inside accreditSuccess keeps its new
            // listener.
            AccreditSuccessListener listener = mListener;
            mListener = null;
            if (listener != null) {
                listener.accreditSuccess(map);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            mListener = null;
            showToast(reference, "授权失败");
            if (throwable != null) {
                throwable.printStackTrace();
                Log.e("throw", "throw: " + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            mListener = null;
            showToast(reference, "授权取消");
        }
    }


    private static class MyUMShareListeren implements UMShareListener {

        private WeakReference<Activity> reference;

        public MyUMShareListeren(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            share_media.equals(SHARE_MEDIA.SMS);

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast(reference, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast(reference, "分享失败");
            if (throwable != null) {
                throwable.printStackTrace();
                Log.e("throw", "throw: " + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast(reference, "分享取消");
        }
    }

}
