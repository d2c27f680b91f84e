/*
 * Keeps a driver session's order push running. The constructor registers a broadcast receiver and
 * an EventBus subscriber, then connects two websockets and rebroadcasts their connection-state
 * changes inside the package. Socket messages arrive through onEventMainThread, which rebroadcasts
 * dispatched orders, opens the pop-order screen through openPopOrder, or sends a force-offline
 * broadcast. Broadcasts to ServiceBroadcastReceiver drive one Timer that repeats a single task at
 * a time: either PriceSendTask, which resends the price over a socket, or OrderPollTask, which
 * fetches nearby orders while the app is in the background. serviceType, period, lat, lon,
 * priceBean and foreground are shared between the main thread and the timer thread, and destroy
 * undoes what the constructor set up.
 */
package cn.seldenor.ezcx.client.apublic.utils.session;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.seldenor.ezcx.client.apublic.model.api.ApiModel;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.GetPriceBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OkhttpBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrderListTwoBean;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PassengerListBean;
import cn.seldenor.ezcx.client.apublic.model.entity.SendOrderBean;
import cn.seldenor.ezcx.client.apublic.common.transformer.SchedulerMapTransformer;
import cn.seldenor.ezcx.client.apublic.utils.OkhttpWebSocketUtil2;
import cn.seldenor.ezcx.client.apublic.utils.HttpUtils;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.OkhttpWebSocketUtil;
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

/*实时监听订单*/
public class OrderPushManager {
    private Context context;
    /**
     * Starts true, so OrderPollTask does nothing until a foreground_state broadcast sets it false.
     * It is volatile because the timer thread reads what the receiver writes.
     */
    private volatile boolean foreground = true;
    private Gson gson = new Gson();
    private Timer timer;
    private volatile int serviceType;
    /**
     * Repeat interval in milliseconds for the timer; 0 makes schedulePoll stop the timer instead
     * of scheduling anything.
     */
    private long period;
    /**
     * The one task the timer currently repeats. Price sending and order polling share this slot,
     * so starting one cancels the other.
     */
    private TimerTask pollTask;
    private double lat;
    private double lon;
    private GetPriceBean priceBean = new GetPriceBean();
    /**
     * Cached from SPUtils on the first poll, unlike openPopOrder, which reads uid and token fresh
     * on every call.
     */
    private int uid;
    private String token;
    /**
     * Reused across polls and cleared before each request to build the form body.
     */
    private StringBuilder queryBuilder;
    private SparseArray<String> apiUrls;
    private ServiceBroadcastReceiver serviceReceiver;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public OrderPushManager(Context context) {
        this.context = context;
        registerServiceReceiver();
        EventBus.getDefault().register(this);
        OkhttpWebSocketUtil.getInstance().connect(new OkhttpWebSocketUtil.WebSocketConnectListener() {
            @Override
            public void connectStateChange(int type) {
                // Each state change becomes a broadcast limited to this package by setPackage;
                // SocketStateHolder listens for this action.
                Intent intent = new Intent("cn.seldenor.xixiandriversocket_state_change");
                intent.putExtra("cn.seldenor.xixiandriversocket_change", type);
                intent.setPackage(OrderPushManager.this.context.getPackageName());
                OrderPushManager.this.context.sendBroadcast(intent);
            }
        });
        OkhttpWebSocketUtil2.getInstance().connect(new OkhttpWebSocketUtil2.WebSocketConnectListener() {
            @Override
            public void connectStateChange(int type) {
                // The second socket uses its own action so receivers can keep the two states
                // apart, while the extra key is shared.
                Intent intent = new Intent("cn.seldenor.xixiandriversocket_state_change_two");
                intent.putExtra("cn.seldenor.xixiandriversocket_change", type);
                intent.setPackage(OrderPushManager.this.context.getPackageName());
                OrderPushManager.this.context.sendBroadcast(intent);
            }
        });

        // Endpoints are keyed by the serviceType values that OrderPollTask handles; a serviceType
        // with no entry makes SparseArray.get return null.
        if (apiUrls == null) apiUrls = new SparseArray<>();
        apiUrls.put(2, "https://api.carhailing.example/api/express/nearbyorder");
        apiUrls.put(3, "https://api.carhailing.example/api/tailoredTaxi/nearbyOrder");
        apiUrls.put(4, "https://api.carhailing.example/api/designatedDriver/nearbyOrder");
        apiUrls.put(12, "https://api.carhailing.example/api/taxi/nearbyOrder");
    }

    /*监听socket返回数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OkhttpBean OkhttpBean) {
        // Runs on the main thread. The raw socket text is parsed as SendOrderBean, and a null
        // result, e.g. from empty text, drops the message.
        SendOrderBean sendOrderBean = getGson().fromJson(OkhttpBean.getText(), SendOrderBean.class);
        if (sendOrderBean != null) {
            if (sendOrderBean.getStatus() == 200) {
                if (sendOrderBean.getData() != null) {
                    //发广播
                    Intent intent = new Intent("cn.seldenor.xixiandriversocket_notify");
                    // The broadcast carries the unparsed text rather than the parsed bean.
                    intent.putExtra("cn.seldenor.xixiandriverOkhttpBeanText", OkhttpBean.getText());
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                    int strokeId = sendOrderBean.getData().getStroke_id();
                    int orderId = sendOrderBean.getData().getOrder_id();
                    int isFriendshake = sendOrderBean.getData().getIs_friendshake();
                    // Only a nonzero stroke id starts the pop-order flow; a payload with stroke id
                    // 0 is only rebroadcast.
                    if (strokeId != 0) {
                        LogUtil.log("系统派单啦");
                        LogUtil.log("APP后台运行");
                        openPopOrder(strokeId, orderId, isFriendshake);
                    }
                }
            } else if (sendOrderBean.getStatus() == 16) {
                // Status 16 sends force-offline with an explicit component, so the intent goes
                // only to that receiver class.
                Intent intent = new Intent("cn.seldenor.xixiandriver.FORCE_OFFLINE");
                intent.setComponent(new ComponentName("cn.seldenor.xixiandriver", "cn.seldenor.xixiandriver.receiver.ForceOfflineReceiver"));
                context.sendBroadcast(intent);
            }
        }
    }


    private Gson getGson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    private void registerServiceReceiver() {
        // The null check stops a second call from registering a duplicate receiver.
        if (serviceReceiver == null) {
            serviceReceiver = new ServiceBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.seldenor.xixiandriversocket_update");
            intentFilter.addAction("cn.seldenor.xixiandriverauto_refresh_list");
            intentFilter.addAction("cn.seldenor.xixiandriverstop");
            intentFilter.addAction("cn.seldenor.xixiandriverforeground_state");
            // On API 33 and later the receiver is not exported, so only this app's broadcasts
            // reach it. Older versions instead require senders to hold the package's SOCKET_UPDATE
            // permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(serviceReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(serviceReceiver, intentFilter, context.getPackageName() + ".permission.SOCKET_UPDATE", null);
            }
        }
    }

    private void stopTimer() {
        cancelPollTask();
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so the field is nulled and scheduleTimer
            // builds a fresh one next time.
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    private void cancelPollTask() {
        if (pollTask != null) {
            // A TimerTask keeps repeating until it is cancelled, and a task that has already been
            // scheduled cannot be scheduled again, so every caller of schedulePoll passes a new
            // instance.
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * A null bean changes nothing, not even the timer. Otherwise the bean replaces the stored one,
     * takes the current lat and lon, and is sent at once; PriceSendTask then repeats it every
     * period, starting 3000 ms later.
     */
    private void updatePrice(GetPriceBean priceBean) {
        if (priceBean != null) {
            this.priceBean = priceBean;
            if (this.priceBean.getContent() != null) {
                GetPriceBean.ContentBean getPriceBeanContent = this.priceBean.getContent();
                getPriceBeanContent.setLat(lat);
                getPriceBeanContent.setLon(lon);
                this.priceBean.setContent(getPriceBeanContent);
            }
            // Method "DriverSocket" goes to the second socket, and anything else, including null,
            // goes to the first; PriceSendTask repeats the same choice.
            if ("DriverSocket".equals(this.priceBean.getMethod())) {
                OkhttpWebSocketUtil2.getInstance().sendMsg(getGson().toJson(this.priceBean));
            } else {
                OkhttpWebSocketUtil.getInstance().sendMsg(getGson().toJson(this.priceBean));
            }
            schedulePoll(new PriceSendTask(), 3000);
        }
    }

    private void schedulePoll(TimerTask task, long delay) {
        // Example: with period 10000, the previous task is cancelled and the new one runs after
        // the delay, then every 10000 ms. With period 0, the timer stops and the task is dropped.
        if (period != 0) {
            cancelPollTask();
            pollTask = task;
            scheduleTimer(delay, period);
        } else {
            stopTimer();
        }
    }

    /**
     * These values are read on the next price send or poll and are not sent on their own.
     */
    public void setLocation(double Lat, double Lon) {
        lat = Lat;
        lon = Lon;
    }

    /**
     * Releases everything the constructor set up. Registration happens only in the constructor, so
     * the instance cannot be used again afterwards.
     */
    public void destroy() {
        LogUtil.log("destroy");
        stopTimer();
        subscriptions.unsubscribe();
        EventBus.getDefault().unregister(this);
        if (serviceReceiver != null) {
            context.unregisterReceiver(serviceReceiver);
            serviceReceiver = null;
        }
        OkhttpWebSocketUtil.getInstance().close();
        OkhttpWebSocketUtil2.getInstance().close();
    }

    private void scheduleTimer(long delay, long period) {
        if (timer == null) timer = new Timer();
        // Fixed-delay repetition on the timer's single background thread, so poll requests and
        // timed socket sends run off the main thread.
        timer.schedule(pollTask, delay, period);
    }

    //打开弹单界面
    public void openPopOrder(int strokeId, int orderID, int isFriendshake) {

        // The subscription is kept in subscriptions so destroy can cancel a pending request; uid
        // and token are read from SPUtils on each call.
        subscriptions
                .add(ApiModel.getInstance().getPassengerList((int) SPUtils.get(context, "uid", 0), (String) SPUtils.get(context, "token", ""), strokeId)
                        .compose(new SchedulerMapTransformer<PassengerListBean>(context))
                        .subscribe(new Observer<PassengerListBean>() {
                            @Override
                            public void onNext(PassengerListBean bean) {
                                if (bean.getStatus() == 200) {
                                    if (bean.getData().getOrders() != null) {
                                        for (OrdersBean ordersBean : bean.getData().getOrders()) {
                                            if (ordersBean.getOrder_id() == orderID) {
                                                // The screen opens only for the pushed order id, and
                                                // only while that order's stroke_status is below
                                                // 100.
                                                if (ordersBean.getStroke_status() < 100) {
                                                    Intent intent = (Intent) ActivityRouter.route(context, "activity://app.PopOrderActivity");
                                                    // NEW_TASK is required to start an activity from a
                                                    // context that is not an activity.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("strokeId", strokeId);
                                                    intent.putExtra("orderId", orderID);
                                                    // serviceType is the value last set by a
                                                    // socket_update or auto_refresh_list broadcast, and
                                                    // 0 before either arrives.
                                                    intent.putExtra("serviceType", serviceType);
                                                    intent.putExtra("is_friendshake", isFriendshake);
                                                    context.startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    ToastSingleUtil.showShort(context, bean.getError_desc());
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }
                        }));
    }


    /*抢单*/
    private class OrderPollTask extends TimerTask {
        @Override
        public void run() {
            if (!foreground) {
                // Copied once so that the URL and the response parsing agree, even if a broadcast
                // changes serviceType during the blocking request.
                final int serviceType = OrderPushManager.this.serviceType;
                //调用查询
                if (queryBuilder == null) queryBuilder = new StringBuilder();

                if (uid == 0) uid = (int) SPUtils.get(context.getApplicationContext(), "uid", 0);
                if (TextUtils.isEmpty(token)) {
                    token = (String) SPUtils.get(context.getApplicationContext(), "token", "");
                }
                queryBuilder.delete(0, queryBuilder.length());
                // With uid 7, the body reads uid=7&token=...&lat=...&lon=...&by_no=1&count=1.
                queryBuilder.append("uid=").append(uid).append("&token=").append(token)
                        .append("&lat=").append(lat).append("&lon=").append(lon)
                        .append("&by_no=").append(1).append("&count=").append(1);
                // The result is used as soon as doPost returns, so this timer thread waits for the
                // response before the next step.
                String result = HttpUtils.doPost(ApiDefine.host(apiUrls.get(serviceType)), queryBuilder.toString());
                // foreground is checked again, so a response that arrives after the app has come
                // back to the foreground is ignored.
                if (!TextUtils.isEmpty(result) && !foreground) {
                    // Types 2 and 4 are parsed as OrderListBean, and only the first order is
                    // shown.
                    if (serviceType == 2 || serviceType == 4) {
                        OrderListBean orderListBean = getGson().fromJson(result, OrderListBean.class);
                        List<OrderListBean.DataBean.OrdersBean> ordersBeenList = orderListBean == null || orderListBean.getData() == null ? null : orderListBean.getData().getOrders();
                        if (ordersBeenList != null && ordersBeenList.size() > 0) {
                            LogUtil.log("抢单：APP后台运行");
                            Intent intent = (Intent) ActivityRouter.route(context, "activity://app.PopGrabOrderActivity");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("serviceType", serviceType);
                            intent.putExtra("dataBean", ordersBeenList.get(0));
                            context.startActivity(intent);
                        }
                    } else if (serviceType == 3 || serviceType == 12) {
                        OrderListTwoBean orderListTwoBean = getGson().fromJson(result, OrderListTwoBean.class);
                        List<OrderListTwoBean.DataBean.OrdersBean> ordersBeenList = orderListTwoBean == null || orderListTwoBean.getData() == null ? null : orderListTwoBean.getData().getOrders();
                        if (ordersBeenList != null && ordersBeenList.size() > 0) {
                            LogUtil.log("抢单：APP后台运行");
                            // Types 3 and 12 use OrderListTwoBean, so the first order is copied
                            // field by field into an OrderListBean order, and the grab screen
                            // always receives the same type. The transaction price fills
                            // offer_price, and origin and destination keep only their address.
                            OrderListBean.DataBean.OrdersBean dataBean = new OrderListBean.DataBean.OrdersBean();
                            dataBean.setOrder_id(ordersBeenList.get(0).getOrder_id());
                            dataBean.setIs_appointment(ordersBeenList.get(0).getIs_appointment());
                            dataBean.setOffer_price(ordersBeenList.get(0).getTransaction_price());
                            dataBean.setOffer_distance(ordersBeenList.get(0).getOffer_distance());
                            dataBean.setDistance(ordersBeenList.get(0).getDistance());
                            dataBean.setThank_fee(ordersBeenList.get(0).getThank_fee());
                            dataBean.setAppointment_time(ordersBeenList.get(0).getAppointment_time());
                            dataBean.setOrigin(ordersBeenList.get(0).getOrigin().getAddress());
                            dataBean.setDestination(ordersBeenList.get(0).getDestination().getAddress());
                            Intent intent = (Intent) ActivityRouter.route(context, "activity://app.PopGrabOrderActivity");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("serviceType", serviceType);
                            intent.putExtra("dataBean", dataBean);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }
    }


    /*公布价格*/
    private class PriceSendTask extends TimerTask {

        @Override
        public void run() {
            // The latest lat and lon are stamped in before each send, so setLocation changes reach
            // the next tick.
            if (priceBean.getContent() != null) {
                priceBean.getContent().setLat(lat);
                priceBean.getContent().setLon(lon);
            }
            if ("DriverSocket".equals(priceBean.getMethod())) {
                OkhttpWebSocketUtil2.getInstance().sendMsg(getGson().toJson(priceBean));
            } else {
                OkhttpWebSocketUtil.getInstance().sendMsg(getGson().toJson(priceBean));
            }
        }
    }


    private class ServiceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.seldenor.xixiandriversocket_update".equals(action)) {
                // Missing extras read as 0. A period of 0 here makes updatePrice stop the timer
                // after its one immediate send.
                serviceType = intent.getIntExtra("cn.seldenor.xixiandriverserviceType", 0);
                period = intent.getLongExtra("cn.seldenor.xixiandrivertimer_period", 0);
                GetPriceBean priceBean = (GetPriceBean) intent.getSerializableExtra("cn.seldenor.xixiandriverGetPriceBean");
                updatePrice(priceBean);
            } else if ("cn.seldenor.xixiandriverauto_refresh_list".equals(action)) {

                serviceType = intent.getIntExtra("cn.seldenor.xixiandriverserviceType", 0);
                period = intent.getLongExtra("cn.seldenor.xixiandrivertimer_period", 0);
                // Order polling replaces any price task; the first poll runs after 5000 ms, then
                // once every period.
                schedulePoll(new OrderPollTask(), 5000);
            } else if ("cn.seldenor.xixiandriverstop".equals(action)) {
                stopTimer();
            } else if ("cn.seldenor.xixiandriverforeground_state".equals(action)) {
                // A missing extra counts as background, which turns polling on.
                foreground = intent.getBooleanExtra("cn.seldenor.xixiandriveris_foreground", false);
            }

        }
    }
}
