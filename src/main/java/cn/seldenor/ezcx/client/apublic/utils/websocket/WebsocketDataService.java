/*
 * Owns two socket connections and one Timer, and is driven by in-app broadcasts from the UI.
 * Construction registers a receiver, subscribes to the EventBus and opens both sockets; their
 * state changes are rebroadcast for WebSocketDataProxy. An update broadcast stores a GetPriceBean,
 * stamps it with the coordinates last given to setLatLng, sends it on the socket its method
 * selects and then resends it on the timer. A refresh broadcast instead polls a nearby-order
 * endpoint on the timer while the app is in the background, opening a grab-order screen for the
 * first result. OkhttpBean events with status 200 are forwarded to the proxy and may trigger a
 * passenger-list lookup, and destroy releases all of it.
 */
package cn.seldenor.ezcx.client.apublic.utils.websocket;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.entity.GetPriceBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OkhttpBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderListTwoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.SendOrderBean;
import cn.seldenor.ezcx.client.apublic.utils.HttpUtils;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.OkhttpWebSocketUtil;
import cn.seldenor.ezcx.client.apublic.utils.OkhttpWebSocketUtil2;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class WebsocketDataService {

    /**
     * 设置 socket 数据, 返回状态 并 通知
     */
    public static final String ACTION_SOCKET_UPDATE = "cn.seldenor.xixiandriver" + "socket_update";
    /**
     * socket 消息通知
     */
    public static final String PARAM_SOCKET_NOTIFY_DATA = "cn.seldenor.xixiandriver" + "OkhttpBeanText";
    /**
     * socket 连接状态
     */
    public static final String PARAM_SOCKET_STATE = "cn.seldenor.xixiandriver" + "socket_change";
    public static final String PARAM_SERVICE_TYPE = "cn.seldenor.xixiandriver" + "serviceType";
    public static final String PARAM_UPDATE_BEAN_NAME = "cn.seldenor.xixiandriver" + "GetPriceBean";
    /**
     * 定时器搜索时间，0即停止
     */
    public static final String PARAM_TIMER_PERIOD = "cn.seldenor.xixiandriver" + "timer_period";


    /**
     * 定时器刷新广播
     */
    public static final String ACTION_AUTO_REFRESH_LIST = "cn.seldenor.xixiandriver" + "auto_refresh_list";
    /**
     * 停止定时器
     */
    public static final String ACTION_STOP = "cn.seldenor.xixiandriver" + "stop";
    /**
     * Created on the first start and discarded by stopTimer. Its single thread runs the scheduled
     * tasks one after another, never two at once.
     */
    private Timer mTimer;
    /**
     * The one task currently scheduled. dealTimer cancels it before installing a new one, because
     * a TimerTask object can be scheduled only once.
     */
    private TimerTask mTimerTask;
    /**
     * Period in ms taken from the last update or refresh broadcast. A value of 0, which is also
     * the default when the extra is missing, makes dealTimer stop the timer instead of scheduling.
     */
    private long mTimePeriod;   // 定时器时间
    /**
     * Last payload sent. SocketTimerTask resends whatever this holds at run time, and each
     * non-null update replaces it.
     */
    private GetPriceBean mSocketData;
    /**
     * Written by broadcasts on the main thread and read on the Timer thread. It selects both the
     * endpoint URL and the parsing branch.
     */
    private volatile int mServiceType;
    /**
     * 经纬度
     */
    private double mLat, mLng;
    private Gson mGson;

    private WebSocketDataReceiver mWebSocketDataReceiver;
    private Context mContext;

    /**
     * 当前是否位于前台
     */
    public static final String ACTION_FOREGROUND_STATE = "cn.seldenor.xixiandriver" + "foreground_state";
    public static final String PARAM_IS_FOREGROUND = "cn.seldenor.xixiandriver" + "is_foreground";
    /**
     * Starts true, so background polling does nothing until a foreground-state broadcast sets it
     * false. A missing extra counts as background.
     */
    private volatile boolean isForeground = true;
    /**
     * Read from SPUtils the first time a poll finds it empty, then reused.
     */
    private String mToken;
    /**
     * Read from SPUtils the first time a poll finds it 0, then reused.
     */
    private int mUid;
    /**
     * Reused for each poll's form body and emptied before appending.
     */
    private StringBuilder mBuilder;
    /**
     * Keys are the service types the poller handles: 2, 3, 4 and 12.
     */
    private SparseArray<String> mUrls;
    /**
     * Holds the passenger-list request subscriptions. It is created on the first lookup and
     * unsubscribed and dropped by destroy.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * The Context is kept for every broadcast and activity start, and for the receiver
     * registration that destroy undoes.
     */
    public WebsocketDataService(Context context) {
        mGson = new Gson();
        mSocketData = new GetPriceBean();
        mContext = context;
        /**
         * 注册广播监听
         * 接收到UI 主发出来的 更新 请求
         */
        registerWebSocketDataReceiver();

        /**
         * 注册mainEventBus
         */
        EventBus.getDefault().register(this);

        /**
         * 链接websocket，监听连接情况
         */
        OkhttpWebSocketUtil.getInstance().connect(new OkhttpWebSocketUtil.WebSocketConnectListener() {
            // Each status change of the first socket is rebroadcast as ACTION_SOCKET_STATE_CHANGE,
            // which the proxy caches and posts on the EventBus.
            @Override
            public void connectStateChange(int status) {
                Intent intent = new Intent(WebSocketDataProxy.ACTION_SOCKET_STATE_CHANGE);
                intent.putExtra(PARAM_SOCKET_STATE, status);
                // Limiting the broadcast to this package keeps it inside the app, which lets the
                // not-exported proxy receiver accept it.
                intent.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent);
            }
        });
        OkhttpWebSocketUtil2.getInstance().connect(new OkhttpWebSocketUtil2.WebSocketConnectListener() {
            // The second socket reports through the _TWO action, so the proxy keeps its state
            // separately.
            @Override
            public void connectStateChange(int status) {
                Intent intent = new Intent(WebSocketDataProxy.ACTION_SOCKET_STATE_CHANGE_TWO);
                intent.putExtra(PARAM_SOCKET_STATE, status);
                intent.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent);
            }
        });

        /**
         * 请求列表
         */
        if (mUrls == null) {
            mUrls = new SparseArray<>();
        }
        // Each path goes through ApiDefine.host when polled. Types 2 and 4 answer in the
        // OrderListBean shape, while 3 and 12 answer in the OrderListTwoBean shape.
        mUrls.put(2, "https://api.example/api/express/nearbyorder");
        mUrls.put(3, "https://api.example/api/tailoredTaxi/nearbyOrder");
        mUrls.put(4, "https://api.example/api/designatedDriver/nearbyOrder");
        mUrls.put(12, "https://api.example/api/taxi/nearbyOrder");
    }

    private void registerWebSocketDataReceiver() {
        if (mWebSocketDataReceiver == null) {
            mWebSocketDataReceiver = new WebSocketDataReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_SOCKET_UPDATE);
            filter.addAction(ACTION_AUTO_REFRESH_LIST);
            filter.addAction(ACTION_STOP);
            filter.addAction(ACTION_FOREGROUND_STATE);
            // From API 33 the receiver is not exported. Older versions instead require senders to
            // hold a permission named after this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mWebSocketDataReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mWebSocketDataReceiver, filter, mContext.getPackageName() + ".permission.SOCKET_UPDATE", null);
            }
        }
    }


    /**
     * Runs on the Timer thread and asks for one page holding one order (by_no=1, count=1) of
     * nearby orders for the current service type. isForeground is checked both before and after
     * the request, so a reply that arrives after the app returns to the foreground opens no popup.
     */
    private class RefreshListTimerTask extends TimerTask {
        @Override
        public void run() {
            if (isForeground) return;
            // Copied once so the URL and the parse branch use the same type even if a broadcast
            // changes mServiceType during the run.
            final int serviceType = mServiceType;
            if (mBuilder == null) mBuilder = new StringBuilder();
            if (mUid == 0) mUid = (int) SPUtils.get(mContext.getApplicationContext(), "uid", 0);
            if (TextUtils.isEmpty(mToken)) mToken = (String) SPUtils.get(mContext.getApplicationContext(), "token", "");
            mBuilder.delete(0, mBuilder.length());
            // Example: with uid 7, token abc, lat 34.2 and lng 108.9, the body is
            // uid=7&token=abc&lat=34.2&lon=108.9&by_no=1&count=1.
            mBuilder.append("uid=").append(mUid).append("&").append("token=").append(mToken).append("&").append("lat=").append(mLat).append("&").append("lon=").append(mLng)
                    .append("&").append("by_no=").append(1).append("&").append("count=").append(1);
            // Synchronous call on the timer thread. TextUtils.isEmpty treats null and "" alike, so
            // either one ends this run.
            String doPost = HttpUtils.doPost(ApiDefine.host(mUrls.get(serviceType)), mBuilder.toString());
            if (TextUtils.isEmpty(doPost)) return;
            if (isForeground) return;
            // Types 2 and 4 already parse into the order type the popup expects, so the first
            // order is passed as it is. A type outside 2, 3, 4 and 12 is polled but ignored.
            if (serviceType == 2 || serviceType == 4) {
                OrderListBean bean = getGson().fromJson(doPost, OrderListBean.class);
                if (bean == null || bean.getData() == null) return;
                List<OrderListBean.DataBean.OrdersBean> orders = bean.getData().getOrders();
                if (orders != null && orders.size() > 0) {
                    LogUtil.log("抢单：APP后台运行");
                    // The route result is cast to Intent. NEW_TASK is needed when an activity is
                    // started from a Context that is not an Activity.
                    Intent intent = (Intent) ActivityRouter.route(mContext, "activity://app.PopGrabOrderActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("serviceType", serviceType);
                    intent.putExtra("dataBean", orders.get(0));
                    mContext.startActivity(intent);
                }
            } else if (serviceType == 3 || serviceType == 12) {
                OrderListTwoBean bean = getGson().fromJson(doPost, OrderListTwoBean.class);
                if (bean == null || bean.getData() == null) return;
                List<OrderListTwoBean.DataBean.OrdersBean> orders = bean.getData().getOrders();
                if (orders != null && orders.size() > 0) {
                    LogUtil.log("抢单：APP后台运行");
                    // This shape is copied field by field into the OrderListBean order type, so
                    // the popup receives a single extra type. transaction_price fills offer_price,
                    // and origin and destination keep only their address.
                    OrderListBean.DataBean.OrdersBean ordersBean = new OrderListBean.DataBean.OrdersBean();
                    ordersBean.setOrder_id(orders.get(0).getOrder_id());
                    ordersBean.setIs_appointment(orders.get(0).getIs_appointment());
                    ordersBean.setOffer_price(orders.get(0).getTransaction_price());
                    ordersBean.setOffer_distance(orders.get(0).getOffer_distance());
                    ordersBean.setDistance(orders.get(0).getDistance());
                    ordersBean.setThank_fee(orders.get(0).getThank_fee());
                    ordersBean.setAppointment_time(orders.get(0).getAppointment_time());
                    ordersBean.setOrigin(orders.get(0).getOrigin().getAddress());
                    ordersBean.setDestination(orders.get(0).getDestination().getAddress());
                    Intent intent = (Intent) ActivityRouter.route(mContext, "activity://app.PopGrabOrderActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("serviceType", serviceType);
                    intent.putExtra("dataBean", ordersBean);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * 处理数据并发送，3s 后由定时器重复发送
     */
    private void parseData(GetPriceBean newData) {
        // A null bean is ignored, which leaves the previous payload and timer as they were.
        if (newData == null) return;
        mSocketData = newData;
        // The content's coordinates are overwritten with the last setLatLng values. Before any
        // setLatLng call, both are 0.0.
        if (mSocketData.getContent() != null) {
            GetPriceBean.ContentBean content = mSocketData.getContent();
            content.setLat(mLat);
            content.setLon(mLng);
            mSocketData.setContent(content);
        }
        // A method of DriverSocket goes to the second connection. Any other value, null included,
        // goes to the first.
        if ("DriverSocket".equals(mSocketData.getMethod())) {
            OkhttpWebSocketUtil2.getInstance().sendMsg(getGson().toJson(mSocketData));
        } else {
            OkhttpWebSocketUtil.getInstance().sendMsg(getGson().toJson(mSocketData));
        }
        // The payload is sent once now, then SocketTimerTask repeats it after 3000 ms and every
        // mTimePeriod ms after that. With a period of 0 the immediate send still happens, but the
        // running timer is stopped.
        dealTimer(new SocketTimerTask(), 3000);
    }

    /**
     * Serializes mSocketData afresh on each run and routes it by the same method rule as
     * parseData.
     */
    private class SocketTimerTask extends TimerTask {
        @Override
        public void run() {
            if ("DriverSocket".equals(mSocketData.getMethod())) {
                OkhttpWebSocketUtil2.getInstance().sendMsg(getGson().toJson(mSocketData));
            } else {
                OkhttpWebSocketUtil.getInstance().sendMsg(getGson().toJson(mSocketData));
            }
        }
    }

    /**
     * 启动定时器，周期为 mTimePeriod，为0时停止
     *
     * @param startTime 首次延迟时间
     */
    private void dealTimer(TimerTask task, long startTime) {
        // Example: a period of 10000 with startTime 3000 runs at 3 s, 13 s, 23 s and so on. A
        // period of 0 cancels the task and the Timer.
        if (mTimePeriod != 0) {
            // Cancelling first leaves at most one task on the Timer.
            cancelTask();
            mTimerTask = task;
            startTimer(startTime, mTimePeriod);
        } else {
            stopTimer();
        }
    }

    /**
     * Runs on the main thread for each OkhttpBean posted to the default EventBus while this object
     * is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OkhttpBean okhttpBean) {
        // Gson returns null for null or empty text, in which case the event is dropped.
        SendOrderBean sendOrderBean = getGson().fromJson(okhttpBean.getText(), SendOrderBean.class);
        if (sendOrderBean == null) return;
        if (sendOrderBean.getStatus() == 200) {
            if (sendOrderBean.getData() == null) {
                return;
            }
            // The raw text is rebroadcast to WebSocketDataProxy before the dispatch check is made.
            Intent intent = new Intent(WebSocketDataProxy.ACTION_SOCKET_NOTIFY);
            intent.putExtra(PARAM_SOCKET_NOTIFY_DATA, okhttpBean.getText());
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
            int stroke_id = sendOrderBean.getData().getStroke_id();
            int order_id = sendOrderBean.getData().getOrder_id();
            int is_friendshake = sendOrderBean.getData().getIs_friendshake();
            // A non-zero stroke_id leads to a passenger-list check of the stroke and order ids
            // before any popup is shown.
            if (stroke_id != 0) {
                LogUtil.log("系统派单啦");
                LogUtil.log("APP后台运行");
                getOrderDetail(stroke_id, order_id, is_friendshake);
            }
        } else if (sendOrderBean.getStatus() == 16) {
            // Status 16 sends an explicit broadcast to a fixed receiver component. No status other
            // than 200 and 16 is handled.
            Intent intent = new Intent("cn.seldenor.xixiandriver.FORCE_OFFLINE");
            intent.setComponent(new ComponentName("cn.seldenor.xixiandriver", "cn.seldenor.xixiandriver.receiver.ForceOfflineReceiver"));
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Runs on the main thread. Each action overwrites mServiceType and mTimePeriod before
     * rescheduling, so the Timer thread reads the new values on its next run.
     */
    private class WebSocketDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_SOCKET_UPDATE.equals(action)) {
                mServiceType = intent.getIntExtra(PARAM_SERVICE_TYPE, 0);
                mTimePeriod = intent.getLongExtra(PARAM_TIMER_PERIOD, 0);
                GetPriceBean bean = (GetPriceBean) intent.getSerializableExtra(PARAM_UPDATE_BEAN_NAME);
                parseData(bean);
            } else if (ACTION_AUTO_REFRESH_LIST.equals(action)) {
                mServiceType = intent.getIntExtra(PARAM_SERVICE_TYPE, 0);
                mTimePeriod = intent.getLongExtra(PARAM_TIMER_PERIOD, 0);
                // Polling waits 5000 ms before the first request and then repeats every
                // mTimePeriod ms.
                dealTimer(new RefreshListTimerTask(), 5000);
            } else if (ACTION_STOP.equals(action)) {
                // Stops whichever task is scheduled, whether resend or poll.
                stopTimer();
            } else if (ACTION_FOREGROUND_STATE.equals(action)) {
                isForeground = intent.getBooleanExtra(PARAM_IS_FOREGROUND, false);
            }
        }
    }

    /**
     * Only stores the values. They affect the next parseData and the next poll, but not a payload
     * already being resent.
     */
    public void setLatLng(double lat, double lng) {
        mLat = lat;
        mLng = lng;
    }

    /**
     * 释放操作
     */
    public void destroy() {
        LogUtil.log("destroy");
        // The timer stops first so that no task runs against closed sockets. After that, the
        // subscriptions, the EventBus registration and the receiver are released, and both sockets
        // are closed.
        stopTimer();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        EventBus.getDefault().unregister(this);
        if (mWebSocketDataReceiver != null) {
            mContext.unregisterReceiver(mWebSocketDataReceiver);
            mWebSocketDataReceiver = null;
        }
        OkhttpWebSocketUtil.getInstance().close();
        OkhttpWebSocketUtil2.getInstance().close();
    }

    private Gson getGson() {
        if (mGson == null) mGson = new Gson();
        return mGson;
    }

    /**
     * Timer.schedule throws IllegalStateException for a task that was already scheduled or
     * cancelled, which is why each dealTimer call is given a new task.
     */
    private void startTimer(long delayTime, long period) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(mTimerTask, delayTime, period);
    }


    /**
     * 取消定时器任务
     */
    private void cancelTask() {
        if (mTimerTask != null) {
            // Cancelling only the task keeps the Timer thread alive for the next schedule; only
            // stopTimer ends the Timer itself.
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 停止清除定时器
     */
    private void stopTimer() {
        cancelTask();
        if (mTimer != null) {
            // purge drops cancelled tasks from the queue before the Timer thread is ended. A new
            // Timer is created on the next start.
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Fetches the passenger list for stroke_id using the stored uid and token. For each listed
     * order whose id equals order_id and whose stroke status is below 100, it opens
     * PopOrderActivity with the current mServiceType. Errors are only printed, and a non-200
     * status shows the server's error_desc as a toast.
     */
    public void getOrderDetail(int stroke_id, int order_id, int is_friendshake) {
        // The CompositeSubscription is kept in a field and unsubscribed in destroy.
        if (mCompositeSubscription == null) mCompositeSubscription = new CompositeSubscription();
        mCompositeSubscription.add(
                ApiModel.getInstance()
                        .getPassengerList((int) SPUtils.get(mContext, "uid", 0), (String) SPUtils.get(mContext, "token", ""),stroke_id)
                        .compose(new SchedulerMapTransformer<PassengerListBean>(mContext))
                        .subscribe(new Observer<PassengerListBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(PassengerListBean passengerListBean) {
                                if (passengerListBean.getStatus() == 200) {
                                    if (passengerListBean.getData().getOrders() != null) {
                                        List<OrdersBean> orders = passengerListBean.getData().getOrders();
                                        for (OrdersBean ordersBean : orders) {
                                            if (ordersBean.getOrder_id() == order_id) {
                                                // An order with a stroke status of 100 or more opens
                                                // nothing.
                                                if(ordersBean.getStroke_status() < 100){
                                                    Intent intent = (Intent) ActivityRouter.route(mContext, "activity://app.PopOrderActivity");
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("strokeId", stroke_id);
                                                    intent.putExtra("orderId", order_id);
                                                    intent.putExtra("serviceType", mServiceType);
                                                    intent.putExtra("is_friendshake", is_friendshake);
                                                    mContext.startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    ToastSingleUtil.showShort(mContext, passengerListBean.getError_desc());
                                }
                            }
                        })
        );
    }
}
