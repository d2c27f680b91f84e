// Stand-in for the Alipay SDK (com.alipay.sdk.app): billing is not available here, so every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Starts an Alipay payment; this build has no Alipay, so the payment is never made. */
public class PayTask {
    /** The status Alipay uses when the user leaves the payment unpaid. */
    public static final String STATUS_UNPAID = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers at once (real calls block) with resultStatus "6001": the order stays unpaid.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_UNPAID);
        result.put("result", "");
        result.put("memo", "Alipay is not available; the order was not paid");
        return result;
    }
}
