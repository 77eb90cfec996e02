/*
 * Reads three password fields and checks them in a fixed order. Only when every check passes does
 * it call SettingApi.changePassword behind a progress dialog. The callback closes the dialog. On
 * errorcode "00" it stores the new password through SharedPreferencesManager and finishes; every
 * other outcome only shows a toast.
 */
package com.yq.hlj.ui.me.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.setting.SettingApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * Changes the login password: the old one, then the new one twice (6 to 16 characters).
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldEt, newEt, confirmEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_change_password_activity);
        changeStatusBarColor();
        oldEt = (EditText) findViewById(R.id.old_pwd_et);
        newEt = (EditText) findViewById(R.id.new_pwd_et);
        confirmEt = (EditText) findViewById(R.id.confirm_pwd_et);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only ll_back and confirm_tv register this listener, so any click that is not ll_back is
        // handled as the confirm button.
        if (v.getId() == R.id.ll_back) {
            finish();
            return;
        }
        // Both values are trimmed, so leading and trailing spaces never count toward length or
        // equality.
        String oldPwd = oldEt.getText().toString().trim();
        final String newPwd = newEt.getText().toString().trim();
        // The checks run in order and the first failure wins. Example: an empty old password with
        // new "abc" reports only the missing old password, not the short new one.
        String problem = null;
        if (TextUtils.isEmpty(oldPwd)) {
            problem = "请输入原密码";
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            problem = "新密码须为6-16位";
        } else if (!newPwd.equals(confirmEt.getText().toString().trim())) {
            problem = "两次输入的新密码不一致";
        } else if (newPwd.equals(oldPwd)) {
            problem = "新密码不能与原密码相同";
        }
        if (problem != null) {
            ToastUtil.showToast(this, problem);
            return;
        }
        DialogUtil.showProgressDialog(this, "正在修改");
        SettingApi.changePassword(this, oldPwd, newPwd, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                DialogUtil.closeProgressDialog();
                // errorCode -1 is tested first, and that branch does not read response; the other
                // two branches call response.optString.
                if (errorCode == -1) {
                    ToastUtil.showToast(context, getString(R.string.fail_access));
                } else if ("00".equals(response.optString("errorcode"))) {
                    // newPwd is final so this callback can use it. It is stored only on "00", so a
                    // rejected change leaves the saved password as it was.
                    new SharedPreferencesManager(context).setPassword(newPwd).commit();
                    ToastUtil.showToast(context, "密码修改成功");
                    finish();
                } else {
                    ToastUtil.showToast(context, response.optString("msg"));
                }
            }
        });
    }
}
