/*
 * Validates the two password fields, then logs in with the phone and SMS code through LoginUtil.
 * Only after that login succeeds does it send the new password via MyInfoApi.alterMyInfo under the
 * logged-in user's id. A single SweetAlertDialog stays up across both network steps and is
 * dismissed on every outcome of either one.
 */
package com.yq.hlj.ui.regist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.myinfo.MyInfoApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.LoginCallBack;
import com.yq.hlj.util.LoginUtil;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * Last step of RegistActivity: sets the password of the phone proven by its SMS code (extras EXTRA_TYPE,
 * phone, code, isFirst), then returns RESULT_OK; on a first registration it goes on to EditPersonMessage.
 */
public class PasswordSettingActivity extends BaseActivity {
    private EditText pwdEt;
    private EditText pwdAgainEt;
    private SweetAlertDialog dialog;
    private String phone;
    private String code;
    /**
     * Defaults to false when the extra is missing, and EditPersonMessage is then not started.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.password_setting_layout);
        changeStatusBarColor();
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        // A missing type falls back to TYPE_REGIST and shows the registration title.
        int type = getIntent().getIntExtra(RegistActivity.EXTRA_TYPE, RegistActivity.TYPE_REGIST);
        ((TextView) findViewById(R.id.title_tv)).setText(type == RegistActivity.TYPE_FORGET ? R.string.regist_title_forget : R.string.regist_title);
        pwdEt = (EditText) findViewById(R.id.pwd_et);
        pwdAgainEt = (EditText) findViewById(R.id.pwd_again_et);
        dialog = new SweetAlertDialog(context);
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is not trimmed, so spaces count toward the length and must match in both
        // fields.
        final String pwd = pwdEt.getText().toString();
        // Example: 5 characters fail, 6 and 16 pass, and 17 fail.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showToast(context, getString(R.string.password_length_tip));
        } else if (!pwd.equals(pwdAgainEt.getText().toString())) {
            ToastUtil.showToast(context, getString(R.string.password_differ_tip));
        } else {
            dialog.setMessage(getString(R.string.verify_waiting));
            dialog.show();
            // savePassword is reached only from a successful login, and it takes the user id from
            // BaseApplication.getAuser().
            LoginUtil.getInstance(context).login(phone, code, new LoginCallBack() {
                @Override
                public void onGetResult(Boolean isSuccess, String msg) {
                    if (isSuccess) {
                        savePassword(pwd);
                    } else {
                        // On login failure the dialog closes here. On success it stays up until
                        // savePassword's callback dismisses it.
                        dialog.dismiss();
                        ToastUtil.showToast(context, msg);
                    }
                }
            });
        }
    }

    private void savePassword(String pwd) {
        // Sends an EditPersonalInfo request with action update_password and field password,
        // carrying pwd exactly as typed.
        MyInfoApi.alterMyInfo(context, "EditPersonalInfo", BaseApplication.getAuser().getWkId(), "update_password", "password", pwd, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                dialog.dismiss();
                // errorCode -1 is tested first, and that branch does not read response.
                if (errorCode == -1) {
                    ToastUtil.showToast(context, getString(R.string.network_fail));
                } else if (!"00".equals(response.optString("errorcode"))) {
                    ToastUtil.showToast(context, response.optString("msg"));
                } else {
                    // EditPersonMessage is started before finish, so it takes over from this
                    // screen; the caller still receives RESULT_OK.
                    if (isFirst) {
                        startActivity(new Intent(context, EditPersonMessage.class).putExtra("isSendMsg", false).putExtra("getloadAllConversations", true));
                    }
                    // RESULT_OK is set only on a "00" reply. A network or server failure leaves
                    // the screen open for another try.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
