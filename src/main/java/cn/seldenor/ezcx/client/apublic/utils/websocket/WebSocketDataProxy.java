/*
 * Relays socket events that arrive as in-app broadcasts onto the default EventBus, and keeps the
 * latest connection state of each of the two sockets. Nothing is relayed until
 * registerWebSocketDataReceiver has been called with a Context. After that, the inner receiver
 * turns a notify broadcast into an OkhttpBean event and turns each state-change broadcast into an
 * Integer event. It caches that Integer so getState and getState2 can report it later.
 * unRegisterWebSocketDataReceiver should get the same Context that was used to register.
 */
package cn.seldenor.ezcx.client.apublic.utils.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.seldenor.ezcx.client.apublic.model.entity.OkhttpBean;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   :   WebSocket 连接
 */
public class WebSocketDataProxy {

    /**
     * getInstance creates this on the first call and checks again inside the class lock, so two
     * threads that both saw null do not each assign a new object.
     */
    private static WebSocketDataProxy mWebSocketDataProxy = null;

    /**
     * Non-null only while registered, so repeated register calls do nothing. Unregister resets it
     * so that a later register adds a fresh receiver.
     */
    private WebSocketDataReceiver mWebSocketDataReceiver;


    /**
     * socket通知
     */
    public static final String ACTION_SOCKET_NOTIFY = "cn.seldenor.xixiandriver" + "socket_notify";
    /**
     * socket连接状态改变
     */
    public static final String ACTION_SOCKET_STATE_CHANGE = "cn.seldenor.xixiandriver" + "socket_state_change";
    /**
     * socket连接状态改变
     */
    public static final String ACTION_SOCKET_STATE_CHANGE_TWO = "cn.seldenor.xixiandriver" + "socket_state_change" + "_two";
    /**
     * Last status carried by an ACTION_SOCKET_STATE_CHANGE broadcast. It is 0 before any arrives
     * or when the extra is absent.
     */
    private int mWebSocketState;
    /**
     * Last status carried by an ACTION_SOCKET_STATE_CHANGE_TWO broadcast, with the same default of
     * 0.
     */
    private int mWebSocketState2;

    public static WebSocketDataProxy getInstance() {
        if (mWebSocketDataProxy == null) {
            synchronized (WebSocketDataProxy.class) {
                if (mWebSocketDataProxy == null) {
                    mWebSocketDataProxy = new WebSocketDataProxy();
                }
            }
        }
        return mWebSocketDataProxy;
    }

    private WebSocketDataProxy() {
    }

    /**
     * 注册
     */
    public void registerWebSocketDataReceiver(Context context) {
        if (mWebSocketDataReceiver == null) {
            mWebSocketDataReceiver = new WebSocketDataReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_SOCKET_NOTIFY);
            filter.addAction(ACTION_SOCKET_STATE_CHANGE);
            filter.addAction(ACTION_SOCKET_STATE_CHANGE_TWO);
            // On API 33 and above the not-exported flag is passed, so broadcasts from other apps
            // are not delivered to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mWebSocketDataReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(mWebSocketDataReceiver, filter);
            }
        }
    }

    /**
     * 解除注册
     */
    public void unRegisterWebSocketDataReceiver(Context context) {
        if (mWebSocketDataReceiver != null) {
            context.unregisterReceiver(mWebSocketDataReceiver);
            mWebSocketDataReceiver = null;
        }
    }

    public int getState() {
        return mWebSocketState;
    }

    public int getState2() {
        return mWebSocketState2;
    }
    /**
     * Dispatches by action. Both state actions post a boxed Integer, so any Integer subscriber
     * receives updates for either socket.
     */
    public class WebSocketDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_SOCKET_NOTIFY.equals(action)) {
                EventBus.getDefault().post(new OkhttpBean(intent.getStringExtra(WebsocketDataService.PARAM_SOCKET_NOTIFY_DATA)));
            } else if (ACTION_SOCKET_STATE_CHANGE.equals(action)) {
                // Stored before posting, so a subscriber that calls getState while handling the
                // event already sees the new value.
                mWebSocketState = intent.getIntExtra(WebsocketDataService.PARAM_SOCKET_STATE, 0);
                EventBus.getDefault().post(mWebSocketState);
            }else if (ACTION_SOCKET_STATE_CHANGE_TWO.equals(action)) {
                mWebSocketState2 = intent.getIntExtra(WebsocketDataService.PARAM_SOCKET_STATE, 0);
                EventBus.getDefault().post(mWebSocketState2);
            }
        }
    }
}
