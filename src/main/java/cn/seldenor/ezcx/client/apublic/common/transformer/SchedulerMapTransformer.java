/*
 * Rx transformer that runs upstream work on the io scheduler and delivers results on the main
 * thread. Because map follows observeOn, decryption, parsing and toasts all run on the main
 * thread. A bean whose privDecrypts is non-empty is decrypted and parsed again from JSON. The
 * resulting status then chooses the side effect: 16 sends a force-offline broadcast plus a
 * StatusCons toast. Statuses 53, 137, 117 and 200 pass silently, and any other status toasts the
 * bean's error description. The bean is always returned, so subscribers still see failure
 * statuses.
 */
package cn.seldenor.ezcx.client.apublic.common.transformer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.seldenor.ezcx.client.apublic.common.constant.StatusCons;
import cn.seldenor.ezcx.client.apublic.crypto.AesCipher;
import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;

import com.google.gson.Gson;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SchedulerMapTransformer<T extends BaseBean> implements Observable.Transformer<T, T> {

    private Context context;

    public SchedulerMapTransformer(Context context) {
        // Keeps the application context rather than the caller's, so the transformer holds no
        // Activity reference while it broadcasts and shows toasts.
        this.context = context.getApplicationContext();
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T t) {
                        T baseBean = t;
                        String p = baseBean.privDecrypts;
                        if (!TextUtils.isEmpty(p)) {
                            String decrypt;
                            // The shared cipher is locked as RequestEncryptor locks it.
                            synchronized (AesCipher.getInstance()) {
                                decrypt = AesCipher.getInstance().decrypt(p, "AES_KEY_PLACEHOLDER".getBytes());
                            }
                            // Replaces the emitted bean with a new instance of the same runtime
                            // class, built only from the decrypted JSON. Fields set on the outer
                            // bean are not carried over.
                            baseBean = (T) new Gson().fromJson(decrypt, t.getClass());
                        }

                        int status = baseBean.getStatus();
                        if(status == 16){
                            Intent intent=new Intent("cn.seldenor.xixiandriver.FORCE_OFFLINE");
                            intent.setComponent(new ComponentName("cn.seldenor.xixiandriver","cn.seldenor.xixiandriver.receiver.ForceOfflineReceiver"));
                            context.sendBroadcast(intent);
                            ToastSingleUtil.showShort(context, StatusCons.getString(status));
                        }else if(status != 53&&status != 137&&status != 117&&status != 200){
                            ToastSingleUtil.showShort(context, baseBean.getError_desc());
                        }
                        return (T) baseBean;
                    }
                });
    }
}
