/*
 * Shows the balance instructions as a fixed layout without a title bar; the no-title feature is
 * requested before setContentView, as the window requires.
 */
package com.yq.hzd.ui.wallet;

import android.os.Bundle;
import android.view.Window;

import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

/**
 * 余额说明
 */
public class BalanceInstructionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.balance_instructions_layout);
        changeStatusBarColor();
    }
}
