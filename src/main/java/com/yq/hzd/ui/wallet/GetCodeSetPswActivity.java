/*
 * Checks a phone by SMS code before the pay password is set. sendCode and the next button both
 * require the trimmed phone to match an 11-digit pattern starting with 1. The next button also
 * needs a non-empty code before it calls onNext, which subclasses override to do work first.
 * onNext sends phone and code to SetUpToPayPswActivity under SET_PSW. When that chain answers
 * RESULT_OK, this screen passes RESULT_OK on to its own caller and finishes.
 */
package com.yq.hzd.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.api.ServiceApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * 验证手机号后设置支付密码: sends an SMS code to the bound "phone", then the password is entered twice
 * (SetUpToPayPswActivity, ConfirmPswActivity) and saved with that code (RESULT_OK).
 */
public class GetCodeSetPswActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult; results for any other code are ignored.
     */
    private final int SET_PSW = 100;
    protected EditText phoneEt;
    private EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallet_code_layout);
        changeStatusBarColor();
        phoneEt = (EditText) findViewById(R.id.phone_et);
        codeEt = (EditText) findViewById(R.id.code_et);
        phoneEt.setText(getIntent().getStringExtra("phone"));
        // The phone comes from the "phone" extra and is locked here; BindingPhoneActivity unlocks
        // it after this runs.
        phoneEt.setEnabled(false);
        ((TextView) findViewById(R.id.title_tv)).setText("验证手机号");
        findViewById(R.id.get_code_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern must match the whole text: "13900070011" passes, while the 10-digit
                // "1390007001" or any number starting with 2 fails.
                if (!phone().matches("1\\d{10}")) {
                    ToastUtil.showToast(context, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(codeEt.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请先输入验证码！");
                } else {
                    onNext(phone(), codeEt.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Read from the field on every call, so the checks and the values sent always use the current
     * trimmed text.
     */
    protected String phone() {
        return phoneEt.getText().toString().trim();
    }

    private void sendCode() {
        if (!phone().matches("1\\d{10}")) {
            ToastUtil.showToast(context, "请输入正确的手机号");
            return;
        }
        ServiceApi.code(context, phone(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // errorCode is checked first, so the response is not read when the request failed;
                // a failed request and a refusal show the same fail_access message.
                if (errorCode != -1 && "00".equals(response.optString("errorcode"))) {
                    ToastUtil.showToast(context, "验证码已发送至您的手机");
                } else {
                    ToastUtil.showToast(context, getString(R.string.fail_access));
                }
            }
        });
    }

    /** Goes on to entering the new password. */
    protected void onNext(String phone, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        // The "phone" and "code" keys are the ones ConfirmPswActivity reads when it saves the
        // password.
        IntentUtil.startActivityForResult(context, SetUpToPayPswActivity.class, SET_PSW, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result leaves this screen open, so the user can try again.
        if (requestCode == SET_PSW && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
