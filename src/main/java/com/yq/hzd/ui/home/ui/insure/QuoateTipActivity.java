package com.yq.hzd.ui.home.ui.insure;

import android.os.Bundle;
import android.view.Window;

import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

/**
 * Tells the user that a quote is still being priced by the insurer and will show in the list once done.
 */
public class QuoateTipActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.quoate_tip_layout);
        changeStatusBarColor();
    }
}
