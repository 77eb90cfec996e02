/*
 * Lets the user bind a phone before setting the pay password. Unlike its parent, the phone field
 * is editable and is prefilled with the signed-in user's mobile. onNext first sends phone and code
 * to bindPhone, and only an "00" errorcode continues to the parent's onNext, which opens the
 * password entry.
 */
package com.yq.hzd.ui.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.pay.AppToPayApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * 绑定手机号: binds the phone with its SMS code, then goes on to set the pay password (RESULT_OK).
 */
public class BindingPhoneActivity extends GetCodeSetPswActivity {

    private SweetAlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = new SweetAlertDialog(context);
        ((TextView) findViewById(R.id.title_tv)).setText("绑定手机号");
        // The parent locks the field because it shows a phone it was given; here the user must be
        // able to type the number to bind.
        phoneEt.setEnabled(true);
        if (BaseApplication.getAuser() != null) {
            phoneEt.setText(BaseApplication.getAuser().getMobile());
        }
    }

    @Override
    protected void onNext(final String phone, final String code) {
        mDialog.setMessage("正在绑定");
        mDialog.show();
        AppToPayApi.bindPhone(context, phone, code, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                mDialog.dismiss();
                // errorCode -1 means the request itself failed, so the response is not read; a
                // refusal from the server shows its msg and keeps the user on this screen.
                if (errorCode == -1) {
                    ToastUtil.showToast(context, getString(R.string.fail_access));
                } else if ("00".equals(response.optString("errorcode"))) {
                    BindingPhoneActivity.super.onNext(phone, code);
                } else {
                    ToastUtil.showToast(context, response.optString("msg"));
                }
            }
        });
    }
}
