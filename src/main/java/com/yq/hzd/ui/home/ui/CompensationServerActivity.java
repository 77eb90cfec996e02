package com.yq.hzd.ui.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

/**
 * Claims service (理赔服务): how a claim goes, and a call to the service line to report one.
 */
public class CompensationServerActivity extends BaseActivity {
    /** The service line, as on the payment-complete screen. */
    private static final String SERVICE_PHONE = "4000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.compensation_server_layout);
        changeStatusBarColor();
        findViewById(R.id.call_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(context, "未找到对应的应用程序！");
                }
            }
        });
    }
}
