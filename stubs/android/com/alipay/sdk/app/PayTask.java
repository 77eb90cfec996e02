// Stand-in for the Alipay SDK (not served): billing stand-in; no Alipay here, so a payment answers unpaid unless a test has set paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Answers {"resultStatus": "9000"} when paid, else "6001" (left unpaid). A paid order is first reported to
     * the order string's notify_url, as the payment platform tells the merchant's server.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid && notifyPaid(orderInfo) ? "9000" : "6001");
        result.put("result", "");
        return result;
    }

    /** For tests only: makes the following payments succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static boolean notifyPaid(String orderInfo) {
        try {
            Map<String, String> fields = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(fields.get("notify_url") + "?trade_status=TRADE_SUCCESS&out_trade_no="
                    + URLEncoder.encode(fields.get("out_trade_no"), "UTF-8")).openConnection();
            boolean ok = connection.getResponseCode() == 200;
            connection.disconnect();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }
}
