/*
 * Keeps one WebSocket connection to an address read from stored preferences and reposts each
 * non-empty text frame it receives on EventBus as an OkhttpBean. connect records a listener and
 * posts a reusable Runnable to the main looper, which builds a client when there is none or it is
 * closed and starts its handshake. SOCKETSTATE is shared by the callbacks, close and conncetError,
 * and it decides whether onClose reconnects. sendMsg never queues: when it cannot send, it
 * reconnects and the message is lost.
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

public class OkhttpWebSocketUtil {
    public static OkhttpWebSocketUtil utils;
    /**
     * Bound to the main looper, so WebSocketThread.run executes on the main thread; the library
     * does the socket I/O on its own thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private WebSocketThread thread;
    private final String TAG = getClass().getSimpleName();
    private final int NOCONNECT = 0;
    private final int CONNECT = 1;
    private final int CLOSE = 2;
    private final int ERROR = 3;
    public int SOCKETSTATE = 0;
    /**
     * Volatile because it is replaced both from the main thread and from the socket's callback
     * thread.
     */
    private volatile MyWebSokectClient client;
    WebSocketConnectListener listener;

    private OkhttpWebSocketUtil() {
    }

    public static OkhttpWebSocketUtil getInstance() {
        if (utils == null) {
            synchronized (OkhttpWebSocketUtil.class) {
                if (utils == null) {
                    utils = new OkhttpWebSocketUtil();
                }
            }
        }
        return utils;
    }


    /**
     * Calling this several times before the main looper runs the post gives a single run, because
     * the pending one is removed first.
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
        MyWebSokectClient client = this.client;
        // An empty message is not sent; it only triggers a connect, which keeps an already open
        // client.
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
        // Set before closing so the resulting onClose sees NOCONNECT and does not schedule another
        // reconnect.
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
                    String port = (String) SPUtils.get(BaseApplication.getContext(), "wokerman_port", "");
                    // The URI is host, a colon and port, so the stored host must carry the scheme;
                    // empty values give ":", which fails to parse and is only printed below.
                    client = new MyWebSokectClient(new URI(wokerman_host + ":" + port));
                }
                // If the client is already open, it is kept as it is.
                if (!client.isOpen()) {
                    // Returns at once; the outcome arrives later through onOpen or onError.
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
            // Example: onError sets ERROR, the library then calls onClose, and this branch sleeps
            // 5000 ms on the callback thread before rebuilding; a close after a normal open or
            // after close() only logs.
            if (SOCKETSTATE == NOCONNECT || SOCKETSTATE == CONNECT) {
                Log.e(TAG, "关闭了");
            } else {
                SystemClock.sleep(5 * 1000);
                Log.e(TAG, "关闭了,重新连接");
                close();
                OkhttpWebSocketUtil.this.connect(listener);
            }
        }

        @Override
        public void onError(Exception ex) {
            Log.e(TAG, "链接错误");
            conncetError();
        }
    }

    /**
     * The reference is dropped, after closing it if still open, so the next run builds a fresh
     * client. ERROR makes a following onClose reconnect.
     */
    private void conncetError() {
        SOCKETSTATE = ERROR;
        MyWebSokectClient old = client;
        client = null;
        if (old != null && old.isOpen()) {
            old.close();
        }
        // The listener sees 3 here and 1 from onOpen, both on the socket's callback thread.
        if (listener != null) {
            listener.connectStateChange(SOCKETSTATE);
        }
    }

    public interface WebSocketConnectListener {
        void connectStateChange(int state);
    }


}
