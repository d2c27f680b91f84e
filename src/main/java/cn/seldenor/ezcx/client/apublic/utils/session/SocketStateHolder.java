/*
 * Singleton that tracks the connection state of two sockets from broadcasts and reposts each
 * change on EventBus. register attaches one receiver and unregister removes it, and repeated calls
 * to either do nothing because of the null check on receiver.
 */
package cn.seldenor.ezcx.client.apublic.utils.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.seldenor.ezcx.client.apublic.model.entity.OkhttpBean;

import org.greenrobot.eventbus.EventBus;

/*监听实时信息*/
public class SocketStateHolder {
    private SocketReceiver receiver;
    private static SocketStateHolder instance;
    /**
     * Last value from socket_state_change, 0 until the first broadcast arrives; stateTwo holds the
     * same for the second socket.
     */
    private int state;
    private int stateTwo;

    private SocketStateHolder() {

    }

    /**
     * Created on first use. The second null check inside the lock stops two racing threads from
     * each building an instance.
     */
    public static SocketStateHolder getInstance() {
        if (instance == null) {
            synchronized (SocketStateHolder.class) {
                if (instance == null) {
                    instance = new SocketStateHolder();
                }
            }
        }
        return instance;
    }


    //注册广播
    public void register(Context context) {
        if (receiver == null) {
            receiver = new SocketReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // No "socket_notify": the order push runs in this process (keepliving LocationService)
            // and its socket posts each message on EventBus itself; reposting the push's notify
            // would hand the message back to the push without end.
            intentFilter.addAction("cn.seldenor.xixiandriversocket_state_change");
            intentFilter.addAction("cn.seldenor.xixiandriversocket_state_change_two");
            // On API 33 and later only this app's own broadcasts are delivered; older versions
            // register without a permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }
    }

    //注销广播
    public void unregister(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public int getStateTwo() {
        return stateTwo;
    }

    public int getState() {
        return state;
    }

    public class SocketReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.seldenor.xixiandriversocket_notify".equals(action)) {//socket推送通知
                String OkhttpBeanText = intent.getStringExtra("cn.seldenor.xixiandriverOkhttpBeanText");
                EventBus.getDefault().post(new OkhttpBean(OkhttpBeanText));
            } else if ("cn.seldenor.xixiandriversocket_state_change".equals(action)) {
                state = intent.getIntExtra("cn.seldenor.xixiandriversocket_change", 0);
                // The int is boxed to Integer, and stateTwo is posted the same way, so subscribers
                // receive both as Integer events and cannot tell the sockets apart from the event
                // alone; getState and getStateTwo keep the two values separate.
                EventBus.getDefault().post(state);
            } else if ("cn.seldenor.xixiandriversocket_state_change_two".equals(action)) {
                stateTwo = intent.getIntExtra("cn.seldenor.xixiandriversocket_change", 0);
                EventBus.getDefault().post(stateTwo);
            }
        }
    }
}
