/*
 * Asks for an SMS verification code and then submits a points redemption with it. One IApiCallBack
 * serves three requests, and API_RESULT_CODE marks which one is outstanding: 1 checks the phone
 * through ServiceApi.verify, 0 sends the code through ServiceApi.code, and 2 redeems through
 * IntegralApi.integralRedeem. The flow is onCreate, then getCode (1); a "02" reply triggers the
 * send (0); success starts a 60-second Timer countdown that redraws the resend label via the
 * Handler. On a successful redemption a PublicAlertDialog opens, and its RESULT_OK finishes this
 * screen with RESULT_OK.
 */
package com.yq.hzd.ui.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.api.ServiceApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.view.PublicAlertDialog;
import com.yq.yh.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 验证码页面
 */
public class EditCodeActivity extends BaseActivity implements IApiCallBack {

    /**
     * A single field, so it only describes the most recent request; it is set just before each
     * call so the shared callback routes the reply.
     */
    private int API_RESULT_CODE = -1;
    private String phone = "";
    private TextView reSendTv;
    private EditText editText;
    private SweetAlertDialog mDialog;
    private String redeemTotal = "";

    /**
     * Length of the resend countdown in seconds.
     */
    private static int NEXT_TIME = 60;
    private int time = 0;
    private Timer timer;
    /**
     * The Timer task runs on a background thread, so it only posts messages; this Handler, created
     * with the activity on the main thread, does the view updates.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            refreshVerifyResend();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_code_layout);
        changeStatusBarColor();
        // Timer(true) runs its thread as a daemon so it cannot keep the process alive.
        timer = new Timer(true);
        mDialog = new SweetAlertDialog(context);
        reSendTv = (TextView) findViewById(R.id.reSendTv);
        editText = (EditText) findViewById(R.id.editText);

        // The code is requested automatically only when a user is logged in; otherwise phone stays
        // "".
        if (BaseApplication.getAuser() != null) {
            phone = BaseApplication.getAuser().getMobile();
            TextView phoneTv = (TextView) findViewById(R.id.phoneTv);
            phoneTv.setText(String.format("已发送验证码到手机号%s",phone));
            getCode();
        }
        // redeemTotal is the point amount that the submit button later sends with the code.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            if (bundle.containsKey("redeemTotal")){
                redeemTotal = bundle.getString("redeemTotal");
            }
        }
        findViewById(R.id.reSendTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())){
                    ToastUtil.showToast(context,"请先输入验证码！");
                    return;
                }else {
                    mDialog.setMessage("请稍候");
                    mDialog.show();
                    // Set before the request so the reply is handled by the redemption branch.
                    API_RESULT_CODE = 2;
                    IntegralApi.integralRedeem(context,redeemTotal,
                            editText.getText().toString().trim(),EditCodeActivity.this);
                }
            }
        });
    }

    private void getCode(){
        mDialog.setMessage("正在校验");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        API_RESULT_CODE = 1;
        ServiceApi.verify(context, phone, "",this);
        reSendTv.setTextColor(Color.parseColor("#929292"));
        reSendTv.setTextColor(Color.parseColor("#298bfb"));
    }

    private void refreshVerifyResend() {
        // At 0 the label becomes a clickable "重新发送"; otherwise it is disabled and shows the
        // remaining seconds, e.g. "42s".
        if (time == 0) {
            reSendTv.setClickable(true);
            reSendTv.setText("重新发送");
            reSendTv.setTextColor(Color.parseColor("#298bfb"));
        } else {
            reSendTv.setClickable(false);
            reSendTv.setTextColor(Color.parseColor("#929292"));
            reSendTv.setText(String.format("%ss", String.valueOf(time)));
        }
    }

    @Override
    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
        try {
            if (errorCode != -1) {
                // These are separate ifs, not else-if: branch 1 switches the state to 0 only after
                // branch 0 was already tested, so one reply is never handled twice.
                if (API_RESULT_CODE == 0) {
                    mDialog.dismiss();
                    if (!"00".equals(response.optString("errorcode"))) {
                        ToastUtil.showToast(context, TextUtils.isEmpty(response.optString("msg"))?
                                "获取失败":response.optString("msg"));
                        return;
                    }
                    ToastUtil.showToast(context, "验证码已发送至您的手机");
                    // time starts at 60 and the task first fires after 1000 ms, then every 1000
                    // ms: the label reads 60s, 59s and so on, and at 0 the task cancels itself and
                    // the last message re-enables resend.
                    time = NEXT_TIME;
                    refreshVerifyResend();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            time -= 1;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            if(time == 0){
                                cancel();
                            }
                        }
                    };
                    timer.schedule(timerTask,1000,1000);
                }
                if (API_RESULT_CODE == 1) {
                    // From the verify call, "02" is the go-ahead to send the code; any other code
                    // shows the server message, or "获取失败" if it is empty.
                    if (response.getString("errorcode").equals("02")) {
                        mDialog.setMessage("正在发送验证码");
                        API_RESULT_CODE = 0;
                        ServiceApi.code(context, phone, this);
                    } else {
                        mDialog.dismiss();
                        ToastUtil.showToast(context, TextUtils.isEmpty(response.getString("msg"))?
                                "获取失败":response.getString("msg"));
                    }
                }
                if (API_RESULT_CODE == 2) {
                    String err = response.get("errorcode").toString();
                    // Request code 1000 is matched in onActivityResult to close this screen once
                    // the alert is acknowledged.
                    if ("00".equals(err)){
                        startActivityForResult(new Intent(context, PublicAlertDialog.class)
                                .putExtra("btnStr","好的")
                                .putExtra("title","积分兑换申请已提交")
                                .putExtra("msg",
                                        getString(R.string.redeem_success_tip)),1000);
                    }else {
                        ToastUtil.showToast(context,response.get("msg").toString());
                    }
                    mDialog.dismiss();
                }
            } else {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any running countdown so no more messages reach the handler after the
        // activity is gone.
        timer.cancel();
    }
}
