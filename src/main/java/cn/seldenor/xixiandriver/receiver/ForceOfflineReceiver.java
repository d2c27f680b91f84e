/*
 * Handles a forced logout: it clears the saved login flag, opens the login screen through the
 * router and finishes every activity held by ActivityHolder.
 */
package cn.seldenor.xixiandriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

public class ForceOfflineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 1.标记为未登录
        SPUtils.put(context.getApplicationContext(), "isLogin", false);

        // 2.跳转登录
        Intent koalaIntent = (Intent) ActivityRouter.route(context, "activity://app.NewloginAty");
        // A receiver's context is not an activity, so starting an activity from it needs a new
        // task.
        koalaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(koalaIntent);
        // 3.关闭所有activity
        ActivityHolder.finishActivities();
    }
}
