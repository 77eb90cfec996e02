package com.yq.hlj.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string signed by the server through the Alipay SDK and reports the outcome on the main thread.
 */
public class AlipayUtil {
    /** Alipay's result status for a completed payment. */
    private static final String PAID = "9000";

    private Context context;

    public AlipayUtil(Context context) {
        this.context = context;
    }

    public interface PayResultListener {
        void paySuccess();

        void payFailure();
    }

    public void pay(final String orderInfo, final PayResultListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The SDK blocks until the user leaves its page, so it runs off the main thread.
                Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
                final boolean paid = result != null && PAID.equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            listener.paySuccess();
                        } else {
                            listener.payFailure();
                        }
                    }
                });
            }
        }).start();
    }
}
