// Billing stand-in for the Alipay SDK's PayTask (no registry serves it; no payment service is rebuilt):
// every payment answers "6001" (cancelled, not paid) unless a test has set testResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Test hook only: null by default, so payV2 answers "6001" (not paid). A test may set it (e.g.
     * to "9000") to make payV2 report that status; nothing in the app may set it.
     */
    public static volatile String testResultStatus = null;

    public PayTask(Activity activity) {
    }

    /** Blocking, as the SDK's; returns the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        if (status == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        } else {
            result.put("resultStatus", status);
            result.put("memo", "");
        }
        result.put("result", "");
        return result;
    }
}
