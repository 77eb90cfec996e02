/*
 * Lets the user write a verification message and send a friend request to the user whose id
 * arrives in the "ADDID" intent extra. onCreate wires the back button to finish, the send button
 * to addContact, and pre-fills the message box when it first gains focus. addContact stops
 * requests to oneself or to an existing contact with an AlertDialog activity. Otherwise it shows a
 * progress dialog and sends an "AddContactApply" command message through CMDMessageApi, whose
 * callback closes the dialog and either returns RESULT_OK or shows a failure toast.
 */
package com.yq.hlj.ui.homeland.neighbordetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.easemob.chat.EMContactManager;
import com.easemob.util.NetUtils;
import com.fenvovan.hlj.bean.base.ResponseBean;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.CMDMessage.CMDMessageApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * 是针对增加好友时候，发送验证信息的显示
 */
public class SendValidationActivity extends BaseActivity {
    private EditText validation_message;
    private TextView send;
    private LinearLayout title_back;
    private SweetAlertDialog mDialog;
    private Context context;
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.send_validation_message);
        changeStatusBarColor();
        context = this;
        mDialog = new SweetAlertDialog(context);
        // A missing extra becomes an empty string, so the equals and containsKey checks in
        // addContact never see null.
        userId = getIntent().getStringExtra("ADDID");
        if (userId == null) {
            userId = "";
        }
        validation_message = (EditText) findViewById(R.id.validation_message);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        send = (TextView) findViewById(R.id.send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addContact();
            }
        });
        // The R.string.i_am text is inserted only when the box gains focus while empty, so text
        // the user has already typed is kept.
        validation_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (validation_message != null && "".equals(validation_message.getText().toString())) {
                        validation_message.setText(getString(R.string.i_am));
                    }
                }
            }
        });

    }

    /**
     * 添加contact
     */
    public void addContact() {
        if (BaseApplication.getInstance().getUserName().equals(userId)) {
            String s = getString(R.string.not_add_myself);
            startActivity(new Intent(this, AlertDialog.class).putExtra("msg", s));
            return;
        }

        // An existing contact splits into two cases: one on the blacklist gets a message on how to
        // restore them, any other gets the already-friend message, and neither sends a request.
        if (BaseApplication.getInstance().getContactList().containsKey(userId)) {
            if (EMContactManager.getInstance().getBlackListUsernames().contains(userId)) {//已在黑名单中
                startActivity(new Intent(this, AlertDialog.class).putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
                return;
            }
            String s = getString(R.string.This_user_is_already_your_friend);
            startActivity(new Intent(this, AlertDialog.class).putExtra("msg", s));
            return;
        }
        String message = getResources().getString(R.string.Is_sending_a_request);
        mDialog.setMessage(message);
        mDialog.show();

        //发送消息
        CMDMessageApi.sendContactMessages(context, "AddContactApply", userId, BaseApplication.getAuser().getWkId(), validation_message.getText().toString(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject jsonObjectResult, int responseCode) {
                ResponseBean responseBean = null;
                // Any parse failure, including a null result whose toString throws, is swallowed
                // and leaves responseBean null, which the else branch treats as a failed request.
                try {
                    responseBean = FastJsonUtil.parseObject(jsonObjectResult.toString(), ResponseBean.class);
                } catch (Exception e) {
                }
                if (responseBean != null && responseBean.isSuccess()) {
                    mDialog.dismiss();
                    ToastUtil.showToast(context, getResources().getString(R.string.send_successful));
                    // RESULT_OK tells the starting activity that the request went out.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    mDialog.dismiss();
                    String message = getResources().getString(R.string.Request_add_buddy_failure);
                    // The toast suffix is chosen in order: no network gives the cannot-connect
                    // text, a null bean with network gives the server-failure text, and otherwise
                    // the server's own msg is appended.
                    ToastUtil.showToast(context, message + (NetUtils.hasNetwork(context) ? (responseBean == null ? "服务器请求失败" : responseBean.getMsg()) : "无法连接网络"));
                }
            }
        });

    }

}
