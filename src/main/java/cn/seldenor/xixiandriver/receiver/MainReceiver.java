/*
 * Broadcast receiver that finishes every activity tracked by ActivityHolder whenever it receives a
 * broadcast, with no check of the intent.
 */
package cn.seldenor.xixiandriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;

/**
 * 关闭所有activity
 */

public class MainReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityHolder.finishActivities();
    }
}
