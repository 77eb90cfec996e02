/*
 * Lets the user see and change an account binding through one server call that takes an action
 * string. onCreate shows a progress dialog and sends "get" with an empty account. Confirm sends
 * "binding" with the trimmed text from the input field. Every result toasts the server's msg, and
 * a successful binding closes the screen.
 */
package com.yq.hlj.ui.me.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.getuser.GetUserInfosApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import org.json.JSONObject;

public class AccountBindingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown only in onCreate and dismissed by the first result; later binding requests run without
     * it.
     */
    private ProgressDialog dialog;
    private EditText editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_binding_layout);
        changeStatusBarColor();

        editText = (EditText)findViewById(R.id.editText);

        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候...");
        // Touching outside only hides the dialog; the request keeps running.
        dialog.setCanceledOnTouchOutside(true);

        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
        handleByAction("get", "");
    }

    @Override
    public void back(View v){
        finish();
    }
    public void confirm(View v){
        // The text is trimmed before sending; an empty field is sent as an empty string.
        String str = editText.getText().toString().trim();
        handleByAction("binding", str);
    }

    /**
     * Both actions share this callback, and action is final because the callback reads it.
     */
    private void handleByAction(final String action, String account) {
        GetUserInfosApi.accountBindingByAction(context, action, account, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        // A missing "msg" key throws before the success check, so the exception is
                        // caught and the screen stays open.
                        ToastUtil.showToast(context, response.getString("msg"));
                        // Only a "binding" result with errorcode "00" closes the screen; optString
                        // yields an empty string when the key is absent.
                        if ("binding".equals(action) && "00".equals(response.optString("errorcode"))) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(context, "网络请求失败！");
                }
                // Dismiss runs after every result, success or failure.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v){

    }

}
