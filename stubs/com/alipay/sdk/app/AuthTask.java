// Stand-in for the Alipay SDK (com.alipay.sdk.app): sign-in is not available here, so every request answers not authorised.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Asks Alipay for an authorisation; this build has no Alipay, so none is given. */
public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers at once with resultStatus "6001" and no result code: not authorised.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available; nothing was authorised");
        return result;
    }
}
