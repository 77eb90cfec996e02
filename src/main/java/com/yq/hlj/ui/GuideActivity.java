/*
 * Shows the guide layout. The start button opens phone-code login and closes this screen.
 */
package com.yq.hlj.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.ui.login.PhoneCodeLoginActivity;
import com.yq.yh.R;

/**
 * Shown on the first start of a version; leads on to the login screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(context, PhoneCodeLoginActivity.class);
                // Finished so that pressing back on the login screen leaves the app instead of
                // coming back here.
                finish();
            }
        });
    }
}
