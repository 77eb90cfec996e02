/*
 * Shows a dialog-styled screen whose texts and button visibility come from the launching intent's
 * extras. Only ok sets a result, so after cancel or back the caller gets Android's default
 * RESULT_CANCELED.
 */
package com.yq.hlj.hx.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yq.yh.R;

/**
 * A message in a dialog window (extras: msg, title, titleIsCancel to hide the title, cancel to offer a cancel
 * button). OK answers RESULT_OK.
 */
public class AlertDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hx_alert_dialog);
        TextView title = (TextView) findViewById(R.id.title);
        if (getIntent().getStringExtra("title") != null) {
            title.setText(getIntent().getStringExtra("title"));
        }
        // titleIsCancel hides the title even when a title extra was given.
        title.setVisibility(getIntent().getBooleanExtra("titleIsCancel", false) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
        findViewById(R.id.btn_cancel).setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
    }

    public void ok(View view) {
        setResult(RESULT_OK);
        finish();
    }

    public void cancel(View view) {
        finish();
    }
}
