/*
 * Lets the user enter how many points to redeem against a balance passed in as the float extra
 * "pointsAll". Each text change re-checks the input against that balance and toggles the submit
 * button and hint text. Submitting opens EditCodeActivity with the entered amount for a result.
 * RESULT_OK from it is passed back to this screen's caller, which then closes.
 */
package com.yq.hzd.ui.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.group.accounts.EditInputFilter;
import com.yq.yh.R;

/**
 * 积分可兑余额
 */

public class IntegralRedeemActivity extends BaseActivity {

    private final int GET_CODE = 1000;
    private TextView totalTv;
    private Button submitTv;
    private EditText redeemEt;
    /**
     * Stays 0 if the "pointsAll" extra is missing, so then any positive input counts as over the
     * balance.
     */
    private float total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.integral_redeem_layout);
        changeStatusBarColor();
        initView();
        setListener();
        // initView must run first, since setListener and getBundle both use the views it finds.
        getBundle();
    }

    private void initView() {
        totalTv = (TextView) findViewById(R.id.totalTv);
        submitTv = (Button) findViewById(R.id.submitTv);
        redeemEt = (EditText) findViewById(R.id.redeemEt);
        InputFilter[] filters = {new EditInputFilter(Integer.MAX_VALUE)};
        redeemEt.setFilters(filters);
    }

    private void setListener() {
        redeemEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the button state always matches the current trimmed
                // text.
                onEditChangeUi(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is caught here rather than in onEditChangeUi, which leaves the
                // button enabled for empty text.
                if (TextUtils.isEmpty(redeemEt.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请先输入您要兑现的积分数");
                    return;
                }
                redeemHandle();

            }
        });
    }

    /**
     * Parsing decides the state. For example, with total 100, "150" disables the button and shows
     * the over-balance warning, while "80" enables it and shows the balance. The float is
     * concatenated directly, so the balance reads "100.0".
     */
    private void onEditChangeUi(String str) {
        try {
            float f = Float.valueOf(str);
            if (f > total) {
                submitTv.setEnabled(false);
                submitTv.setBackgroundResource(R.drawable.unenable_color_public_btn);
                totalTv.setTextColor(Color.parseColor("#E55007"));
                totalTv.setText("积分数已超过可兑换余额");
            } else {
                submitTv.setEnabled(true);
                submitTv.setBackgroundResource(R.drawable.theme_color_public_btn);
                totalTv.setTextColor(Color.parseColor("#929292"));
                totalTv.setText("可兑换余额" + total + "积分");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Float.valueOf throws on empty text as well as on malformed text such as "1.2.3".
            // Empty text is treated as neutral (button enabled, balance shown), and anything else
            // disables the button with a format error.
            if (TextUtils.isEmpty(str)) {
                submitTv.setEnabled(true);
                submitTv.setBackgroundResource(R.drawable.theme_color_public_btn);
                totalTv.setTextColor(Color.parseColor("#929292"));
                totalTv.setText("可兑换余额" + total + "积分");
            } else {
                submitTv.setEnabled(false);
                submitTv.setBackgroundResource(R.drawable.unenable_color_public_btn);
                totalTv.setTextColor(Color.parseColor("#E55007"));
                totalTv.setText("输入格式错误");
            }

        }
    }

    private void getBundle() {
        Bundle mBundle = getIntent().getExtras();
        // Enables the button and shows the balance only when the extra is present.
        if (mBundle != null && mBundle.containsKey("pointsAll")) {
            total = mBundle.getFloat("pointsAll");
            submitTv.setEnabled(true);
            submitTv.setBackgroundResource(R.drawable.theme_color_public_btn);
            totalTv.setTextColor(Color.parseColor("#929292"));
            totalTv.setText("可兑换余额" + total + "积分");
        }
    }

    private void redeemHandle() {
        Bundle bundle = new Bundle();
        // Sends the raw, untrimmed field text, while the checks above use the trimmed text.
        bundle.putString("redeemTotal", redeemEt.getText().toString());
        IntentUtil.startActivityForResult(context, EditCodeActivity.class, GET_CODE, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the GET_CODE request closes this screen. Cancelling
        // EditCodeActivity leaves the user here to edit the amount.
        if (requestCode == GET_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
