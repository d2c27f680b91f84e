/*
 * Shows a paged, pull-to-refresh list of orders and, when the saved "morderType" value is 0,
 * reloads page 1 every 6 seconds and reads the loaded orders aloud every 30 seconds. With any
 * other value, onResume instead waits for a socket state of 1 and then broadcasts the stored
 * location. The attached presenter fetches pages, and onOrdersLoaded, onSuccess, onError,
 * showGrabFailure and onOrderSelected are the public entry points for its results. The orders list
 * is shared by those callbacks, the adapter and the announce timer thread, and ordersLock guards
 * its writes and the announce loop. The timers and the handler's retry callbacks live outside the
 * view, which is why onDestroy cancels them through stopTimers and the handler.
 */
package cn.seldenor.ezcx.expressbus.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seldenor.ezcx.client.apublic.model.entity.GetPriceBean;
import cn.seldenor.ezcx.client.apublic.utils.DialogUtils;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.utils.MessageHelper;
import cn.seldenor.ezcx.client.apublic.utils.NetworkUtils;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.ezcx.client.apublic.utils.StringUtil;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.utils.session.SocketStateHolder;
import cn.seldenor.ezcx.client.apublic.widget.LoadingDialog;
import cn.seldenor.ezcx.client.apublic.widget.PopupDialog;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.adapter.ExpressbusListAdapter;
import cn.seldenor.ezcx.expressbus.bean.ExpressbusListBean;
import cn.seldenor.ezcx.expressbus.presenter.ExpressbusListPresenter;
import cn.seldenor.ezcx.expressbus.ui.activity.ExpressbusOrderDetailActivity;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExpressbusListFragment extends Fragment {


    private MaterialRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Passed to the adapter as the same list object, so clearing or adding here changes what the
     * RecyclerView shows on the next notifyDataSetChanged.
     */
    private List<ExpressbusListBean.DataBean.OrdersBean> orders;
    private ExpressbusListAdapter adapter;

    protected ExpressbusListPresenter presenter;

    private LoadingDialog loadingDialog;
    /**
     * Taken from the last page's "more" count; load-more only advances pageIndex while this is
     * true.
     */
    private boolean hasMore;
    /**
     * One-based page for the next loadOrders call: page 1 replaces the list and later pages append
     * to it.
     */
    private int pageIndex = 1;
    /**
     * Lets the "no orders nearby" toast appear once per cycle; pull-to-refresh, onResume and
     * onDestroy set it back to true.
     */
    private boolean firstLoad = true;

    /**
     * Overwritten by the announce task with each order it turns into speech.
     */
    ExpressbusListBean.DataBean.OrdersBean currentOrder = new ExpressbusListBean.DataBean.OrdersBean();
    protected MessageHelper voiceBroadcaster;

    private Handler handler = new Handler();
    /**
     * Both polling loops share this runnable; whichever loop runs first creates it, and each loop
     * reposts it every second while its condition is unmet.
     */
    private Runnable retryRunnable;
    private Timer refreshTimer;
    private Timer announceTimer;

    private PopupDialog grabFailureDialog;
    private int orderType;
    /**
     * Set to 1 by RefreshReceiver and never reset here, so once it is set, later resumes in the
     * non-zero mode skip the location wait.
     */
    int refreshFlag = 0;
    private RefreshReceiver refreshReceiver;


    public static ExpressbusListFragment newInstance() {
        return new ExpressbusListFragment();
    }

    public void stopVoice() {
        if (voiceBroadcaster != null) {
            voiceBroadcaster.stop();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set on the host activity's window, so the screen stays on for the whole
        // activity and not only for this fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter is protected and can be overridden; a null result only skips attachView.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        loadingDialog = new LoadingDialog(getActivity());
        orders = new ArrayList<>();
        DialogUtils.setActive(getActivity(), true);

        voiceBroadcaster = MessageHelper.getInstance(getActivity().getApplicationContext());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.expressbus_fragment_expressbus_list, container, false);
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.mrl_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_expressbus);

        // The mode is read each time the view is created, and onResume branches on it: 0 selects
        // polling and announcing, anything else selects the location path.
        orderType = (int) SPUtils.get(getActivity(), "morderType", 0);
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        // The receiver is unregistered in onDestroy rather than when the view is destroyed, so it
        // stays registered across view recreation.
        getActivity().registerReceiver(refreshReceiver, intentFilter);


        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down starts again from page 1 and allows the empty-list toast to show
                // again.
                firstLoad = true;
                pageIndex = 1;
                loadOrders();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Without more pages, the indicators are closed right away because no request will
                // follow to close them.
                if (hasMore) {
                    pageIndex++;
                    loadOrders();
                } else {
                    finishRefresh();
                    ToastSingleUtil.showShort(getActivity().getApplicationContext(), getString(R.string.the_end));
                }
            }

        });

        return view;
    }

    @Override
    public void onDestroy() {
        // Teardown covers the dialog, receiver, presenter link, list, timers and every queued
        // handler message.
        hideLoading();


        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        presenter.detachView();
        adapter = null;
        firstLoad = true;
        if (orders != null) {
            orders.clear();
            orders = null;
        }
        stopTimers();
        // A null token removes every queued message and runnable on this handler, including the
        // retry loop and pending refresh posts.
        handler.removeCallbacksAndMessages(null);
        DialogUtils.setActive(getActivity(), false);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        firstLoad = true;
        if (orderType == 0) {
            showLoading();
            pageIndex = 1;

            // The driver socket is stopped first. Then the list refresh starts at once and repeats
            // every 6 s, and the announce wait polls until the list has rows.
            stopDriverSocket();
            startRefreshTimer();
            waitForOrdersThenAnnounce();
        } else {
            // In this mode no announcements run, so any leftover announce timer is cancelled.
            cancelAnnounceTimer();
            if (refreshFlag == 0)
                waitForDriverOnlineThenLocate();
        }

    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

    }


    private void stopDriverSocket() {
        if (getActivity() != null) {
            // setPackage limits delivery of the broadcast to receivers in this app.
            Intent tmp = new Intent("cn.seldenor.xixiandriverstop");
            tmp.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(tmp);

        }
    }


    private void startRefreshTimer() {
        // The null guard keeps repeated onResume calls from stacking timers. The first run starts
        // immediately and later runs follow every 6000 ms on the timer's own thread.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new OrderRefreshTask(), 0, 6000);
        }
    }


    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            // The timer is cancelled, purged and then set to null, so the next startRefreshTimer
            // call creates a new one.
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }


    /**
     * stopDriverSocket and sendStopDriverBroadcast send the same stop action.
     */
    public void stopTimers() {
        cancelRefreshTimer();
        stopDriverSocket();
        sendStopDriverBroadcast();

        cancelAnnounceTimer();

    }


    public void loadOrders() {
        // Requests the current pageIndex; the results come back through the public callbacks
        // below.
        presenter.getOrderList(pageIndex);
    }


    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    protected ExpressbusListPresenter createPresenter() {
        return new ExpressbusListPresenter();
    }


    /**
     * onSuccess and onError do the same thing: they close the loading dialog and the refresh
     * indicators.
     */
    public void onSuccess() {
        hideLoading();
        finishRefresh();
    }

    public void onError() {
        hideLoading();
        finishRefresh();
    }

    private void finishRefresh() {
        // refreshLayout is null until onCreateView has run.
        if (refreshLayout != null) {
            refreshLayout.c();
            refreshLayout.d();
        }
    }


    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }


    /**
     * Page 1 clears the list and later pages append to it. For example, with pageIndex 2, 10
     * existing rows and 10 new ones, the list ends with 20 rows.
     */
    public void onOrdersLoaded(ExpressbusListBean.DataBean dataBean) {
        synchronized (ordersLock) {
            if (pageIndex == 1) {
                orders.clear();
            }

            if (dataBean.getOrders() != null && dataBean.getOrders().size() > 0) {
                orders.addAll(dataBean.getOrders());
            }
        }

        // A positive "more" count turns load-more on. A zero does not turn it off here; the
        // load-more handler then sees hasMore as false.
        hasMore = dataBean.getMore() > 0;
        if (hasMore) {
            if (refreshLayout != null) {
                refreshLayout.setLoadMore(true);
            }
        }

        // The adapter is built from the first result and bound to the shared list; later results
        // only notify it.
        if (adapter == null) {
            adapter = new ExpressbusListAdapter(getActivity(), orders, R.layout.expressbus_item_expressbus_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            adapter.setOnGrabOrderListener(new ExpressbusListAdapter.GrabOrderListener() {
                @Override
                public void onGrabOrder(int position, String order_id) {
                    // The stored location is read as strings, with "0" when nothing is stored.
                    String address = (String) SPUtils.get(getActivity().getApplicationContext(), "address", "0");
                    String lat = (String) SPUtils.get(getActivity().getApplicationContext(), "lat", "0");
                    String lon = (String) SPUtils.get(getActivity().getApplicationContext(), "lon", "0");
                    // The list is cleared and the view notified before the grab request, so no
                    // order stays tappable while the grab is in flight.
                    synchronized (ordersLock) {
                        orders.clear();
                    }
                    adapter.notifyDataSetChanged();
                    presenter.grabOrder(position, order_id, address, lat, lon);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        // The toast is shown while firstLoad is true and then turned off, so the 6-second
        // refreshes do not repeat it.
        if (orders.size() == 0) {


            if (firstLoad) {
                ToastSingleUtil.showShort(getActivity().getApplicationContext(), getString(R.string.no_order_in_near));
                firstLoad = false;

            }
        } else {
            if (isResumed()) {

            }
        }
    }

    public void showGrabFailure(String desc) {
        // The dialog is built on first use and reused after that. Closing it discards the instance
        // and reloads page 1, so the next failure builds a new dialog.
        if (grabFailureDialog == null) {
            grabFailureDialog = new PopupDialog(getActivity()).setLayout(R.layout.expressbus_dialog_eb_grab_order_failure).setGravity(Gravity.CENTER).build();
            View dialogView = grabFailureDialog.getContentView();
            dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    grabFailureDialog.dismiss();
                    grabFailureDialog = null;
                    pageIndex = 1;
                    loadOrders();
                }
            });
        }

        // An empty desc leaves whatever text the layout or an earlier call put in the view.
        if (!TextUtils.isEmpty(desc)) {
            ((TextView) grabFailureDialog.getContentView().findViewById(R.id.tv_error_desc)).setText(desc);
        }
        grabFailureDialog.show();
    }

    public void onOrderSelected(int order_id, String order_type) {
        // order_type is compared with localized strings. A real-time order stops the timers and
        // opens the detail screen, an appointment order sends "shuaxin", and any other value does
        // nothing.
        if (getString(R.string.real_time_order).equals(order_type)) {
            stopTimers();
            ExpressbusOrderDetailActivity.launch(getActivity(), order_id);
        } else if (getString(R.string.appointment_order).equals(order_type)) {

            getActivity().sendBroadcast(new Intent("shuaxin"));

        }
    }

    private void sendLocationUpdate() {
        if (getActivity() != null) {
            String lat1 = (String) SPUtils.get(getActivity().getApplicationContext(), "lat", (Object) "0");
            String lon1 = (String) SPUtils.get(getActivity().getApplicationContext(), "lon", (Object) "0");
            // Both still at the default "0" means no fix yet: toast instead of sending 0,0.
            if ("0".equals(lat1) && "0".equals(lon1)) {
                hideLoading();
                ToastSingleUtil.showShort(getActivity().getApplicationContext(), getString(R.string.failed_to_get_current_location));
            } else {
                // Builds a "DriverSocket" message from the stored coordinates, token and uid. It
                // is broadcast inside this app with a period of 0 and service type 2.
                // Double.parseDouble throws if a stored value is not numeric.
                GetPriceBean priceBean = new GetPriceBean();

                GetPriceBean.ContentBean contentBean = new GetPriceBean.ContentBean();
                contentBean.setLat(Double.parseDouble(lat1));
                contentBean.setLon(Double.parseDouble(lon1));
                contentBean.setToken((String) SPUtils.get(ExpressbusListFragment.this.getActivity(), "token", ""));
                contentBean.setUid((int) SPUtils.get(ExpressbusListFragment.this.getActivity(), "uid", 0));

                priceBean.setContent(contentBean);
                priceBean.setMethod("DriverSocket");
                Intent tmp = new Intent("cn.seldenor.xixiandriversocket_update");
                tmp.setPackage(getActivity().getPackageName());
                tmp.putExtra("cn.seldenor.xixiandriverGetPriceBean", priceBean);
                tmp.putExtra("cn.seldenor.xixiandrivertimer_period", 0L);
                tmp.putExtra("cn.seldenor.xixiandriverserviceType", 2);
                getActivity().sendBroadcast(tmp);
            }

        }
    }

    private void sendStopDriverBroadcast() {
        if (getActivity() != null) {
            Intent socketStopIntent = new Intent("cn.seldenor.xixiandriverstop");
            socketStopIntent.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(socketStopIntent);
        }
    }

    private void scheduleAutoRefresh() {
        if (getActivity() != null) {
            // Asks a receiver in this app to refresh with a period of 15000 ms and service type 2;
            // the offline branch of OrderRefreshTask sends this.
            Intent autoRefreshIntent = new Intent("cn.seldenor.xixiandriverauto_refresh_list");
            autoRefreshIntent.setPackage(getActivity().getPackageName());
            autoRefreshIntent.putExtra("cn.seldenor.xixiandrivertimer_period", 15000L);
            autoRefreshIntent.putExtra("cn.seldenor.xixiandriverserviceType", 2);
            getActivity().sendBroadcast(autoRefreshIntent);
        }
    }

    private void cancelAnnounceTimer() {
        if (announceTimer != null) {
            announceTimer.cancel();
            announceTimer.purge();
            announceTimer = null;
        }
    }

    private void startAnnounceTimer() {
        // Announcements start immediately and repeat every 30000 ms; the null guard ignores repeat
        // calls.
        if (announceTimer == null) {
            announceTimer = new Timer();
            announceTimer.schedule(new OrderAnnounceTask(), 0, 30000);
        }
    }

    // Polls once a second until orders are loaded, then starts the voice announcements.
    private void waitForOrdersThenAnnounce() {
        if (orders == null || orders.size() <= 0) {
            if (retryRunnable == null) {
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        waitForOrdersThenAnnounce();
                    }
                };
            }
            handler.postDelayed(retryRunnable, 1000L);
            return;
        }
        // Removes any retry that is still queued before the announcements start.
        handler.removeCallbacks(retryRunnable);
        startAnnounceTimer();
    }

    // Polls once a second until the socket state is 1, then sends the current location.
    private void waitForDriverOnlineThenLocate() {
        // This loop posts the same retryRunnable field as waitForOrdersThenAnnounce, and the
        // object is created by whichever loop needs it first.
        if (SocketStateHolder.getInstance().getStateTwo() == 1) {
            handler.removeCallbacks(retryRunnable);
            LogUtil.log("aaaa");
            sendLocationUpdate();
        } else {
            if (retryRunnable == null) {
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        waitForDriverOnlineThenLocate();
                    }
                };
            }
            handler.postDelayed(retryRunnable, 1000L);
        }
    }

    /**
     * Rebuilt from scratch on each announce run, on the timer thread.
     */
    List<String> announceTexts = new LinkedList<>();
    private final Object ordersLock = new Object();

    private class OrderAnnounceTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, not the main thread, and does nothing while the network is
            // down.
            if (NetworkUtils.getInstance().isConnected()) {
                announceTexts.clear();
                synchronized (ordersLock) {
                // The lock keeps a page load or grab from clearing the list while it is being
                // iterated.
                for (int i = 0; i < orders.size(); i++) {
                    currentOrder = orders.get(i);

                    // The distance is divided by 1000.0 and followed by the kilometer string, so a
                    // distance of 2500 is passed to formatNumber as 2.5.
                    String tips = getString(R.string.recommended_for_you) +
                            ((currentOrder.getIs_appointment() == 0) ? getString(R.string.real_time)
                                    : getString(R.string.appointment)) +
                            getString(R.string.order) + getString(R.string.comma) + getString(R.string.from) + currentOrder.getOrigin()
                            + getString(R.string.comma) + getString(R.string.to) + currentOrder.getDestination() + getString(R.string.away_from_you)
                            + StringUtil.formatNumber((double) (currentOrder.getDistance() / 1000.0)) +
                            getString(R.string.kilometer);

                    announceTexts.add(tips);
                }
                }


                // A new round is queued only when nothing is speaking, so a round longer than 30 s
                // is not queued twice. An interval of 5000 is set before the texts are queued.
                if (!voiceBroadcaster.isSpeaking()) {
                    voiceBroadcaster.setInterval(5000);

                    for (String announceText : announceTexts) {
                        voiceBroadcaster.speak(announceText);
                    }
                }
            }
        }
    }

    private class OrderRefreshTask extends TimerTask {
        @Override
        public void run() {
            // The work is posted to the handler so that loadOrders and stopTimers run on the
            // thread that created the fragment rather than on the timer thread. When offline, it
            // stops everything and hands refreshing over to the auto-refresh broadcast.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.getInstance().isConnected()) {
                        pageIndex = 1;
                        loadOrders();
                    } else {
                        stopTimers();
                        scheduleAutoRefresh();
                    }
                }
            });
        }
    }



    protected class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored, and refreshFlag keeps its value.
            if (intent.getAction().equals("refresh")) {
                refreshFlag = 1;
            }

        }

    }
}
