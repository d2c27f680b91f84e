/*
 * Maintains a WebSocket to the stored host on the port saved under socket_send_orders_port and
 * publishes every non-empty incoming text on EventBus as an OkhttpBean. Each connect call stores
 * the listener and reposts one shared Runnable on the main looper; that runnable creates a client
 * if needed and begins the handshake. Callbacks, close and conncetError all write SOCKETSTATE, and
 * onClose uses it to choose between only logging and a delayed reconnect. Failed sends are not
 * retried; they trigger a reconnect instead.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.entity.OkhttpBean;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * @describe:第二个websocket请求类
 */

public class OkhttpWebSocketUtil2 {
    public static OkhttpWebSocketUtil2 utils;
    /**
     * Tied to the main looper, so the posted runnable runs on the main thread while the library
     * does the network I/O on its own thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private WebSocketThread thread;
    private final String TAG = getClass().getSimpleName();
    private final int NOCONNECT = 0;
    private final int CONNECT = 1;
    private final int CLOSE = 2;
    private final int ERROR = 3;
    public int SOCKETSTATE = 0;
    private volatile MyWebSokectClient client;
    WebSocketConnectListener listener;

    private OkhttpWebSocketUtil2() {
    }

    public static OkhttpWebSocketUtil2 getInstance() {
        if (utils == null) {
            synchronized (OkhttpWebSocketUtil2.class) {
                if (utils == null) {
                    utils = new OkhttpWebSocketUtil2();
                }
            }
        }
        return utils;
    }


    /**
     * A post still waiting in the queue is removed first, so several quick calls lead to one run;
     * the newest listener is the one kept.
     */
    public void connect(WebSocketConnectListener listener) {
        this.listener = listener;
        if (thread == null) {
            thread = new WebSocketThread();
        } else {
            handler.removeCallbacks(thread);
        }
        handler.post(thread);
    }

    public void sendMsg(String msg) {
        // Copied to a local so the checks and the send use one object even if conncetError clears
        // the field meanwhile.
        MyWebSokectClient client = this.client;
        // With an empty message nothing is sent; this only makes sure a connection exists.
        if (TextUtils.isEmpty(msg) || client == null) {
            connect(listener);
        } else {
            if (client.isOpen()) {
                Log.e(TAG, "发送消息" + msg);
                try {
                    client.send(msg);
                } catch (Exception e) {
                    Log.e(TAG, "连接异常，重新连接");
                    close();
                    connect(listener);
                }
            } else {
                close();
                connect(listener);
            }
        }
    }

    public void close() {
        // NOCONNECT is set first so the onClose caused by this close only logs.
        SOCKETSTATE = NOCONNECT;
        if (client != null) {
            client.close();
            client = null;
        }
    }

    class WebSocketThread implements Runnable {

        @Override
        public void run() {
            try {
                if (client == null || client.isClosed()) {
                    String wokerman_host = (String) SPUtils.get(BaseApplication.getContext(), "wokerman_host", "");
                    String port = (String) SPUtils.get(BaseApplication.getContext(), "socket_send_orders_port", "");
                    // Host and port are joined with a colon, so the stored host must already
                    // include the scheme; a malformed or empty value makes new URI throw, and that
                    // is only printed.
                    client = new MyWebSokectClient(new URI(wokerman_host + ":" + port));
                }
                // If the client is already open, it is kept as it is.
                if (!client.isOpen()) {
                    // Non-blocking; success or failure is reported later via onOpen or onError.
                    client.connect();
                } else {
                    Log.e(TAG, "已连接");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    class MyWebSokectClient extends WebSocketClient {
        public MyWebSokectClient(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.e(TAG, "连接成功");
            SOCKETSTATE = CONNECT;
            if (listener != null) {
                Log.e(TAG, "开始发送数据");
                listener.connectStateChange(SOCKETSTATE);
            } else {
                Log.e(TAG, "不发送");
            }
        }

        @Override
        public void onMessage(String message) {
            if (!TextUtils.isEmpty(message)) {
                Log.e(TAG, "接收消息" + message);
                EventBus.getDefault().post(new OkhttpBean(message));
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // After close() or a normal open, onClose only logs; in any other state, such as ERROR
            // from conncetError, it waits 5000 ms on the callback thread and then rebuilds.
            if (SOCKETSTATE == NOCONNECT || SOCKETSTATE == CONNECT) {
                Log.e(TAG, "出错了,code = " + code + "res = " + reason);
            } else {
                SystemClock.sleep(5 * 1000);
                Log.e(TAG, "关闭了,重新连接");
                close();
                OkhttpWebSocketUtil2.this.connect(listener);
            }
        }

        @Override
        public void onError(Exception ex) {
            Log.e(TAG, "链接错误");
            ex.printStackTrace();
            conncetError();
        }
    }

    /**
     * The client is closed if still open and discarded, so the next connect creates a new one.
     * Setting ERROR makes the following onClose reconnect.
     */
    private void conncetError() {
        SOCKETSTATE = ERROR;
        MyWebSokectClient old = client;
        client = null;
        if (old != null && old.isOpen()) {
            old.close();
        }
        // Receives 3 here and 1 from onOpen, on the library's callback thread.
        if (listener != null) {
            listener.connectStateChange(SOCKETSTATE);
        }
    }

    public interface WebSocketConnectListener {
        void connectStateChange(int state);
    }


}
