/*
 * Lets the user pay for the first order of a stroke by WeChat, Alipay or account balance, and
 * returns to the main screen once payment succeeds. Setup reads the stroke id, asks the presenter
 * for its orders and registers a receiver for WeChat results, and showOrderInfo keeps the order id
 * that every payment click sends. Alipay results come back as a Message to payHandler on the main
 * thread. WeChat results arrive as a broadcast. Both success paths show a toast, call
 * goToMainActivity, set RESULT_OK and finish. The hardware back key is swallowed and the header
 * back button is hidden.
 */
package cn.seldenor.ezcx.expressbus.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.seldenor.ezcx.client.apublic.base.BaseActivity;
import cn.seldenor.ezcx.client.apublic.model.entity.OrdersBean;
import cn.seldenor.ezcx.client.apublic.model.entity.PayResult;
import cn.seldenor.ezcx.client.apublic.model.entity.WXPayBean;
import cn.seldenor.ezcx.client.apublic.utils.ActivityHolder;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;
import cn.seldenor.ezcx.client.apublic.widget.HeadLayout;
import cn.seldenor.ezcx.expressbus.R;
import cn.seldenor.ezcx.expressbus.presenter.ExpressPayPresenter;
import cn.seldenor.ezcx.thirdlibrary.router.ActivityRouter;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class ExpressPayExpressValetOrder extends BaseActivity<ExpressPayExpressValetOrder, ExpressPayPresenter> implements
        View.OnClickListener{
    private RelativeLayout wxLayout;
    private RelativeLayout alipayLayout;
    private RelativeLayout yueLayout;
    private TextView priceView;
    private int orderId;
    private int strokeId;
    private IWXAPI wxApi;
    /**
     * Registered in disableRefresh and unregistered in onDestroy. The null check there covers a
     * teardown that happens before setup registered it.
     */
    private ExpressPayExpressValetOrder.WxPayResultReceiver payResultReceiver;

    /**
     * Reads only element 0 of the list. It stores that order's id for the payment clicks, which
     * send 0 (the field default) until this runs, and shows the transaction price as plain
     * String.valueOf text.
     */
    public void showOrderInfo(List<OrdersBean> list){
        String s =String.valueOf(list.get(0).getTransaction_price());
        orderId = list.get(0).getOrder_id();
        priceView.setText(s);
    }

    /**
     * 支付宝支付业务
     */
    public void startAlipay(String charge) {
        LogUtil.log("charge = "+charge);

        // payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result map
        // goes back through payHandler as a message with what = 1, the only case the handler acts
        // on.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ExpressPayExpressValetOrder.this);
                Map<String, String> result = alipay.payV2(charge, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付业务
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    // msg.obj is the Map that payV2 returned in startAlipay, so this unchecked
                    // cast matches what the worker thread posted.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtil.log("resultStatus = " + resultStatus + " ,resultInfo = " + resultInfo);

                    // TextUtils.equals also returns false for a null status, so a missing status
                    // takes the failure branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        final String toast = "支付成功";
                        Toast.makeText(ExpressPayExpressValetOrder.this, toast, Toast.LENGTH_SHORT).show();
                        goToMainActivity();
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        Toast.makeText(ExpressPayExpressValetOrder.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_express_valetorder;
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();

        //微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // A missing extra gives stroke id 0, and the order request is still sent with that value.
        strokeId = getIntent().getIntExtra("mStrokeId", 0);
        presenter.getOrders(strokeId);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.seldenor.xixiandriver.ACTION_WX_PAY_SECCSESS");
        payResultReceiver = new ExpressPayExpressValetOrder.WxPayResultReceiver();
        // From Android 13, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. On
        // older versions, a sender must hold the named permission for the receiver to get its
        // broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, intentFilter, getPackageName() + ".permission.WX_PAY_RESULT", null);
        }


    }

    @Override
    public void onClick(View v) {

        // Each row maps to a method code: 1 goes through wxPay, while 2 and 4 go through pay.
        if (v.getId() == R.id.rl_wx){
            //微信
            presenter.wxPay(orderId,1);
        }else if (v.getId()==R.id.rl_alipay){
            //支付宝
            presenter.pay(orderId,2);

        }else if (v.getId()==R.id.rl_yue){
            presenter.pay(orderId,4);
            //余额
        }
    }

    /**
     * Handles the WeChat result broadcast. An intent without errCode reads as 0 and so counts as
     * success. Codes -1 and -2 show a toast, and any other code is only logged.
     */
    public class WxPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("收到广播","onReceive: 收到广播");

            int errCode = intent.getIntExtra("errCode", 0);
            if (errCode == 0) {
                Log.i("WxPay", " 收到广播成功");
                onPaySuccess();

            } else if (errCode == -1) {
                Log.i("WxPay", " 失败");
                ToastSingleUtil.showShort(getBaseContext(), "支付失败，请检查签名或者APPID异常");


            } else if (errCode == -2) {
                Log.i("WxPay", " 取消");
                ToastSingleUtil.showShort(getBaseContext(), "用户取消支付");
            } else {
                Log.i("WxPay", "未知" + errCode);
            }


        }
    }



    /**
     * 回到主页面
     */
    public void goToMainActivity() {
        // If MainActivity is already in the stack, every other screen is closed. Otherwise the
        // whole stack is cleared and a fresh MainActivity is started through the router, whose
        // result is cast to an Intent.
        if (ActivityHolder.isActivityOpen("cn.seldenor.xixiandriver.ui.activity.MainActivity")) {//回到MainActivity界面
            ActivityHolder.finishAllExcept(new String[] {"cn.seldenor.xixiandriver.ui.activity.MainActivity"});
        }else {
            //页面栈里面没有MainActivity,跳转到MainActivity
            ActivityHolder.getInstance().finishAll();//清空页面栈中的所有页面
            Intent intent = (Intent) ActivityRouter.route(getBaseContext(), "activity://app.MainActivity");
            startActivity(intent);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }

    }

    /**
     * Consuming KEYCODE_BACK keeps the user on this screen while a payment is pending. Every other
     * key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 支付成功回调
     */
    public void onPaySuccess() {
        ToastSingleUtil.showShort(getBaseContext(), "支付成功");
        goToMainActivity();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        HeadLayout headLayout = findViewById(R.id.fl_head);
        priceView = findViewById(R.id.tv_price);
        wxLayout = findViewById(R.id.rl_wx);
        alipayLayout = findViewById(R.id.rl_alipay);
        yueLayout = findViewById(R.id.rl_yue);

        headLayout.setBackVisibility(false);
        wxLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        yueLayout.setOnClickListener(this);

    }

    @Override
    protected ExpressPayPresenter createPresenter() {
        return new ExpressPayPresenter();
    }

    /**
     * Copies the server-provided prepay fields into PayReq unchanged, adds a fixed extData string,
     * and hands the request to WeChat. The outcome arrives later through WxPayResultReceiver.
     */
    public void startWxPay(WXPayBean.DataBean.ChargeBean result) {
        WXPayBean.DataBean.ChargeBean.DatasBean datas = result.getDatas();

        PayReq request = new PayReq();
        request.appId = datas.getAppid();
        request.partnerId = datas.getPartnerid();
        request.prepayId = datas.getPrepayid();
        request.nonceStr = datas.getNoncestr();
        request.timeStamp = datas.getTimestamp();
        request.packageValue = datas.getPackageX();
        request.sign = datas.getSign();
        request.extData = "app data";
        wxApi.sendReq(request);
    }
}
