/*
 * Asks for the pay password in a grid and hands it straight back: once the grid is full,
 * onInputFinish returns the entry as extra "psw" with RESULT_OK and finishes. The close button
 * finishes without a result, so callers see a cancel. The entry is not checked here.
 */
package com.yq.hzd.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jungly.gridpasswordview.GridPasswordView;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

/**
 * 输入支付密码: returns the six digits as extra "psw" (RESULT_OK).
 */
public class EditPasswordDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_password_dialog);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridPasswordView pswView = (GridPasswordView) findViewById(R.id.pswView);
        // Clicks the grid as the user would, so typing can start without a tap.
        pswView.performClick();
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                setResult(RESULT_OK, new Intent().putExtra("psw", psw));
                finish();
            }
        });
    }
}
