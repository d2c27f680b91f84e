/*
 * RxJava map function that passes each item through unchanged. When the item, read as a BaseBean,
 * carries status 16, it first sends an explicit force-offline broadcast to a receiver component in
 * another package.
 */
package cn.seldenor.ezcx.client.apublic.common.transformer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.seldenor.ezcx.client.apublic.model.entity.BaseBean;

import rx.functions.Func1;

/**
 * 授权失败转换器
 *
 */

public class AuthiFailtureFunction<T, R> implements Func1<T, R> {
    private Context context;

    public AuthiFailtureFunction(Context context) {
        this.context = context;
    }

    @Override
    public R call(T t) {
        // The unchecked cast throws ClassCastException if T is not a BaseBean.
        BaseBean baseBean = (BaseBean) t;
        int status = baseBean.getStatus();
        if (status == 16) {
            //账号被顶
            Intent intent = new Intent("cn.seldenor.xixiandriver.FORCE_OFFLINE");
            intent.setComponent(new ComponentName("cn.seldenor.xixiandriver", "cn.seldenor.xixiandriver.receiver.ForceOfflineReceiver"));
            context.sendBroadcast(intent);
        }
        return (R) t;
    }
}
