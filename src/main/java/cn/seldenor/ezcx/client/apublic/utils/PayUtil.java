/*
 * Starts an Alipay or WeChat Pay payment. zhifubao runs the blocking Alipay call on a new thread,
 * then getResult posts the result map to the class handler, where it becomes a PayResult and is
 * reported to the PayView as success or failure. WxPay copies server-supplied order fields into a
 * PayReq and hands it to WeChat without waiting for the outcome.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.seldenor.ezcx.client.apublic.common.listener.PayView;
import cn.seldenor.ezcx.client.apublic.model.entity.PayResult;
import cn.seldenor.ezcx.client.apublic.model.entity.WXPayBean;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtil {
    private static PayView payView1;
    /**
     * Created with the looper of the thread that first initializes the class, so getResult
     * callbacks run on that thread's looper.
     */
    static Handler handler = new Handler(Looper.myLooper());


    public static void zhifubao(final Activity activity, final String orderInfo, PayView payView) {
        payView1 = payView;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs off the calling
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // 将支付结果交回主线程处理
                getResult(payView, result);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private static void getResult(final PayView payView, final Map<String, String> map) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PayResult payResult = new PayResult(map);
                String resultStatus = payResult.getResultStatus();
                String resultInfo = payResult.getResult();
                LogUtil.log("resultStatus = " + resultStatus + " ,resultInfo = " + resultInfo);
                // Only status "9000" reports true; any other status reports false.
                if (resultStatus.equals("9000")) {
                    payView.getRusult(true);
                } else {
                    payView.getRusult(false);
                }

            }
        });

    }

    public static void WxPay(WXPayBean.DataBean.ChargeBean chargeBean, Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXPayBean.DataBean.ChargeBean.DatasBean datasBean = chargeBean.getDatas();
        Log.e("---", datasBean.toString());
        PayReq req = new PayReq();
        req.appId = datasBean.getAppid();
        req.partnerId = datasBean.getPartnerid();
        req.prepayId = datasBean.getPrepayid();
        req.nonceStr = datasBean.getNoncestr();
        req.timeStamp = datasBean.getTimestamp();
        req.packageValue = datasBean.getPackageX();
        req.sign = datasBean.getSign();
        req.extData = "app data";
        // The boolean returned by sendReq is discarded.
        api.sendReq(req);

    }
}
