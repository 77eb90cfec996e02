/*
 * Second step of setting the pay password. The password grid is clicked at start, and when it is
 * full onInputFinish compares the entry with the "firstPsw" extra. On a match, save sends the
 * "phone" and "code" extras and the password to setPayPassword. An "00" answer marks the password
 * as bound in MainActivity, sets RESULT_OK and finishes; any other server answer shows its msg and
 * finishes without a result. On a mismatch the screen finishes at once, with no result.
 */
package com.yq.hzd.ui.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.yq.hlj.http.pay.AppToPayApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.MainActivity;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * 确认支付密码: the second entry must equal "firstPsw"; then the password is saved with the SMS "code" sent
 * to "phone" (RESULT_OK). A different entry goes back to the first one.
 */
public class ConfirmPswActivity extends BaseActivity {

    private SweetAlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_up_to_pay_the_password);
        changeStatusBarColor();
        mDialog = new SweetAlertDialog(context);
        ((TextView) findViewById(R.id.hint_txt)).setText("再次输入密码");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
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
                // A missing "firstPsw" extra makes equals return false, so the entry is handled as
                // a mismatch.
                if (psw.equals(getIntent().getStringExtra("firstPsw"))) {
                    save(psw);
                } else {
                    ToastUtil.showToast(context, "两次输入的密码不一致，请重新输入");
                    // No result is set, so the caller sees a cancel.
                    finish();
                }
            }
        });
    }

    private void save(String psw) {
        mDialog.setMessage("正在提交");
        mDialog.show();
        AppToPayApi.setPayPassword(context, getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"), psw,
                new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        mDialog.dismiss();
                        // A failed request returns before the response is read and leaves this
                        // screen open.
                        if (errorCode == -1) {
                            ToastUtil.showToast(context, getString(R.string.fail_access));
                            return;
                        }
                        if ("00".equals(response.optString("errorcode"))) {
                            // Static flag on MainActivity, set to 1 only after the server has
                            // accepted the password.
                            MainActivity.is_password_binding = 1;
                            ToastUtil.showToast(context, "支付密码设置成功");
                            setResult(RESULT_OK);
                        } else {
                            ToastUtil.showToast(context, response.optString("msg"));
                        }
                        // Both success and a server refusal close the screen; only success carries
                        // RESULT_OK.
                        finish();
                    }
                });
    }
}
