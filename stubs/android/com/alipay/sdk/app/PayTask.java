// Stand-in for the Alipay SDK (not served): billing stand-in; no Alipay here, so every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Answers {"resultStatus": "9000"} when paid, else "6001" (the user left unpaid). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "未支付");
        return result;
    }

    /** For tests only: makes the following payments succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
