/*
 * Runs the phone-verification screen that starts either sign-up or password reset, chosen by an
 * int extra under EXTRA_TYPE. The get-code button first checks the number with ServiceApi.verify,
 * then has ServiceApi.code send an SMS code and starts a countdown. During the countdown a Timer
 * thread lowers the shared time field and messages a main-thread Handler, which redraws the button
 * through refreshverifyResend. The next button sends the number and typed code to
 * ServiceApi.verifyCode and, on errorcode "00", opens PasswordSettingActivity for a result; an OK
 * result closes this screen as well. A nested BroadcastReceiver parses incoming SMS and searches
 * selected messages for a six-character code.
 */
package com.yq.hlj.ui.regist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.bean.base.ResponseBean;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.api.ServiceApi;
import com.yq.hlj.listener.SimplePasswordTextWatcher;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.yh.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Action string that SmsReciver compares against the incoming intent's action before it reads
     * any message data.
     */
    public final static String SMS_RECEIVED_ACTION
            = "android.provider.Telephony.SMS_RECEIVED";
    public static String EXTRA_PHONE = "EXTRA_PHONE";
    public static String EXTRA_PASSWORD = "EXTRA_PASSWORD";
    /**
     * Countdown length in seconds; each timer tick lowers time by one, so the get-code button
     * stays disabled for about this long.
     */
    private static int NEXT_TIME = 60;
    /**
     * Key of the int extra that selects the flow; onCreate reads it, and the verify step forwards
     * it to PasswordSettingActivity.
     */
    public static String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Flow values held in type; because a missing int extra reads as 0, an intent without the key
     * selects registration.
     */
    public static int TYPE_REGIST = 0;
    public static int TYPE_FORGET = 1;
    private TextView regetCode;
    private TextView html;
    private Button getCode;
    private EditText userNameEt;
    private EditText pwdEt;
    private EditText verifyCode;
    private CheckBox registAgree;
    private CheckBox registDisplay;
    private Button zhuce;
    private LinearLayout back;
    private TextView registTitle;
    private LinearLayout lin;
    Bundle bundle = new Bundle();
    private Timer timer;
    /**
     * Seconds left in the countdown; written on the timer thread and read on the main thread in
     * refreshverifyResend, with 0 meaning a new code may be requested.
     */
    private int time = 0;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and the timer thread's messages run the view updates on the UI thread; the message
     * itself is ignored, and the refresh reads the current time field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            refreshverifyResend();

        }
    };
    private int REQUEST_CODE = -1;
    private Context context;
    private String phone;
    private String password;
    private ProgressDialog dialog;
    /**
     * Registration until onCreate replaces it with the value from the launching intent.
     */
    private int type = TYPE_REGIST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        changeStatusBarColor();
        context = this;
        initView();
        initListener();
        // The launching intent must carry an extras bundle, since getExtras() is dereferenced
        // directly; the type then decides the title, the agreement check and which server check
        // the get-code button uses.
        type = getIntent().getExtras().getInt(EXTRA_TYPE);
        if (type == TYPE_REGIST) {
            // Registration starts with the agreement box ticked; onClick blocks the next step in
            // this flow whenever it is unticked.
            registAgree.setChecked(true);
            registTitle.setText(R.string.regist_title);
            zhuce.setText("下一步");
        } else if (type == TYPE_FORGET) {
            // INVISIBLE hides the container in the reset flow but keeps its space, so the rest of
            // the layout does not shift.
            lin.setVisibility(View.INVISIBLE);
            registTitle.setText(R.string.regist_title_forget);
            zhuce.setText("下一步");
        }
        // One dialog is shared by every request: callers show it only when it is not already
        // showing, and callbacks dismiss it only when it is showing, so overlapping requests never
        // stack dialogs.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.verify_waiting));
        dialog.setCanceledOnTouchOutside(false);
        phone = userNameEt.getText().toString().trim();
        password = pwdEt.getText().toString();
        // A daemon timer, so its thread does not keep the process alive; one timer serves every
        // countdown and is cancelled in onDestroy.
        timer = new Timer(true);
    }

    private void initView() {
        html = (TextView) findViewById(R.id.html);
        lin = (LinearLayout) findViewById(R.id.lin_display);
        regetCode = (TextView) findViewById(R.id.regetCode);
        getCode = (Button) findViewById(R.id.getCode);
        userNameEt = (EditText) findViewById(R.id.user_name_et);
        pwdEt = (EditText) findViewById(R.id.user_pwd_et);
        zhuce = (Button) findViewById(R.id.verify_next);
        registAgree = (CheckBox) findViewById(R.id.regist_agree);
        registDisplay = (CheckBox) findViewById(R.id.regist_display_password);
        registTitle = (TextView) findViewById(R.id.regist_title_content);
        back = (LinearLayout) findViewById(R.id.ll_back);
        verifyCode = (EditText) findViewById(R.id.verify_code);
    }

    private void initListener() {
        getCode.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        // Opens the terms page in the in-app web view, passing the address under the key "url".
        html.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                String url = UrlUtil.getTermsOfUse();
                bundle.putString("url", url);
                IntentUtil.startActivity(RegistActivity.this, PublicWebViewActivity.class, bundle);
            }
        });
        // Swapping between the visible and the hidden password variants shows or masks the typed
        // characters without clearing them.
        registDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        pwdEt.addTextChangedListener(new SimplePasswordTextWatcher(context, pwdEt));
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order (phone, then code, then the agreement for registration only); the
        // first one that fails shows a toast and no request is sent.
        if (R.id.verify_next == v.getId()) {
            if (TextUtils.isEmpty(userNameEt.getText().toString().trim())) {
                ToastUtil.showToast(context, "请输入手机号码！");
            } else if (TextUtils.isEmpty(verifyCode.getText().toString().trim())) {
                ToastUtil.showToast(context, "请输入验证码！");
            } else if (type == TYPE_REGIST && !registAgree.isChecked()) {

                ToastUtil.showToast(context, "您还未同意《使用条款和隐私政策》");
            } else {
                if (!dialog.isShowing()) {
                    dialog.setMessage("正在验证...");
                    dialog.show();
                }
                // Sends the typed code and number with the same fixed string argument that the
                // verify calls use; the dialog text is replaced so it describes this step.
                ServiceApi.verifyCode(this, verifyCode.getText().toString().trim(), userNameEt.getText().toString().trim(), "332301", new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // An errorCode of -1 marks a failed request; otherwise the body's
                        // errorcode decides, and a missing key throws JSONException, which is only
                        // printed and leaves the user without a message.
                        if (errorCode != -1) {
                            try {
                                String err = response.get("errorcode").toString();
                                if ("00".equals(err)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(EXTRA_TYPE, type);
                                    bundle.putString("phone", userNameEt.getText().toString().trim());
                                    bundle.putString("code", verifyCode.getText().toString().trim());
                                    bundle.putBoolean("isFirst", true);
                                    // Passes the flow type, phone, code and isFirst flag with
                                    // request code 0; onActivityResult closes this screen when
                                    // that activity returns RESULT_OK.
                                    IntentUtil.startActivityForResult(context, PasswordSettingActivity.class, 0, bundle);
                                } else {
                                    ToastUtil.showToast(context, response.get("msg").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtil.showToast(context, "获取数据失败");
                        }
                    }
                });

            }


        } else if (R.id.ll_back == v.getId()) {
            finish();
        } else if (R.id.getCode == v.getId()) {
            if (type == TYPE_REGIST) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                // Registration flow: the number is checked first, and only a successful
                // ResponseBean lets the SMS code be requested.
                ServiceApi.verify(context, userNameEt.getText().toString().trim(), "332301", new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        // A null response gives a null bean, so the else branch runs; any
                        // exception there, such as a missing msg, is caught below and printed.
                        ResponseBean responseBean = response == null ? null : FastJsonUtil.parseObject(response.toString(), ResponseBean.class);
                        try {
                            if (responseBean != null && responseBean.isSuccess()) {
                                ServiceApi.code(context, userNameEt.getText().toString().trim(), new IApiCallBack() {
                                    @Override
                                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                                        if (errorCode != -1) {
                                            // Any errorcode other than "00" is a failure; the
                                            // server's msg is shown, or a generic text when msg is
                                            // empty.
                                            if (!"00".equals(response.optString("errorcode"))) {
                                                ToastUtil.showToast(context, TextUtils.isEmpty(response.optString("msg")) ? "获取失败" : response.optString("msg"));
                                                return;
                                            }
                                            //成功获取验证码
                                            zhuce.setEnabled(true);
                                            ToastUtil.showToast(context, "验证码已发送至您的手机");
                                            //验证码倒计时60s
                                            time = NEXT_TIME;
                                            // Refreshing right after setting time to 60 disables
                                            // the button and shows 60 seconds before the first
                                            // tick arrives.
                                            refreshverifyResend();
                                            // Trace: the first run at 1 s sets time to 59, and at
                                            // about 60 s time reaches 0; that last message still
                                            // goes out, so the refresh re-enables the button
                                            // before the task cancels itself.
                                            TimerTask task = new TimerTask() {

                                                public void run() {

                                                    time--;
                                                    Message message = new Message();
                                                    message.what = 1;
                                                    handler.sendMessage(message);
                                                    if (time == 0) {
                                                        cancel();
                                                    }
                                                }
                                            };
                                            try {
                                                // Fixed-delay ticks, one second apart, starting one
                                                // second after scheduling.
                                                timer.schedule(task, 1000, 1000);
                                            } catch (IllegalStateException e) {
                                                // The screen is already destroyed and its timer cancelled.
                                            }
                                        } else {
                                            //获取验证码失败，请检查网络。
                                            ToastUtil.showToast(context, "验证码发送失败，请检查网络！");
                                        }
                                    }
                                });
                            } else {
                                ToastUtil.showToast(context, response.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } else if (type == TYPE_FORGET) {
                // Unlike the registration branch, the reset flow checks that the number is
                // non-empty before any request.
                if (TextUtils.isEmpty(userNameEt.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入手机号码！");
                } else {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    ServiceApi.verify(context, userNameEt.getText().toString().trim(), "332301", new IApiCallBack() {
                        @Override
                        public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                            if (errorCode != -1) {
                                try {
                                    // The reset flow proceeds only when the check returns
                                    // errorcode "02", whereas registration needs a successful
                                    // ResponseBean; any other code shows the server's msg.
                                    if (response.getString("errorcode").equals("02")) {
                                        ServiceApi.code(context, userNameEt.getText().toString().trim(), new IApiCallBack() {
                                            @Override
                                            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                                                if (errorCode != -1) {
                                                    if (!"00".equals(response.optString("errorcode"))) {
                                                        ToastUtil.showToast(context, TextUtils.isEmpty(response.optString("msg")) ? "获取失败" : response.optString("msg"));
                                                        return;
                                                    }
                                                    //成功获取验证码
                                                    zhuce.setEnabled(true);
                                                    ToastUtil.showToast(context, "验证码已发送至您的手机");
                                                    //验证码倒计时60s
                                                    time = NEXT_TIME;
                                                    refreshverifyResend();
                                                    TimerTask task = new TimerTask() {

                                                        public void run() {

                                                            time--;
                                                            Message message = new Message();
                                                            message.what = 1;
                                                            handler.sendMessage(message);
                                                            if (time == 0) {
                                                                cancel();
                                                            }
                                                        }
                                                    };
                                                    try {
                                                        timer.schedule(task, 1000, 1000);
                                                    } catch (IllegalStateException e) {
                                                        // The screen is already destroyed and its timer cancelled.
                                                    }
                                                } else {
                                                    ToastUtil.showToast(context, "验证码发送失败，请检查网络！");
                                                }
                                            }
                                        });
                                    } else {
                                        ToastUtil.showToast(context, response.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Shown when the number check itself fails at the request level
                                // (errorCode -1).
                                ToastUtil.showToast(context, "获取验证码失败，请检查网络！");
                            }
                            // Runs after either outcome of the outer callback, so the dialog shown
                            // before the check is always closed here.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops all ticks so nothing posts to the handler after the screen is gone; any later
        // schedule call then throws the IllegalStateException caught above.
        timer.cancel();
    }

    /**
     * Draws the get-code button from time: at 0 the hint is hidden and the normal style restored
     * and enabled; otherwise the button is greyed and disabled, and e.g. time 45 shows
     * "45秒后可重新获取验证码".
     */
    private void refreshverifyResend() {
        if (time == 0) {
            regetCode.setVisibility(View.INVISIBLE);
            ColorStateList textColor = ColorStateList.valueOf(0xff363636);
            getCode.setBackgroundResource(R.drawable.getcode_button);

            getCode.setTextColor(textColor);
            getCode.setEnabled(true);

        } else {
            regetCode.setVisibility(View.VISIBLE);
            getCode.setEnabled(false);
            ColorStateList textColor = ColorStateList.valueOf(0xffd7d7d7);
            getCode.setBackgroundResource(R.drawable.login_button_enable_false);
            getCode.setTextColor(textColor);
            regetCode.setText(time + "秒后可重新获取验证码");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen; the request code is not checked, so every child
        // started for a result can end this flow.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Receives SMS broadcasts and extracts a candidate code from selected messages; nothing in
     * this class registers it.
     */
    public class SmsReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
                // sms短信接收动作

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Each element of the "pdus" array holds the raw bytes of one message part,
                    // turned into an SmsMessage below.
                    Object[] smsObj = (Object[]) bundle.get("pdus");
                    for (Object object : smsObj) {
                        SmsMessage msg = SmsMessage.createFromPdu((byte[]) object);
                        // sms短信创建动作
                        Date date = new Date(msg.getTimestampMillis());
                        //日期
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        format.format(date);
                        // Logs the sender and raw millisecond timestamp of each message part.
                        Log.i(RegistActivity.class.getSimpleName(),
                                "number:" + msg.getOriginatingAddress() + "  time:"
                                        + msg.getTimestampMillis());

                        // Only messages from one fixed sender, or whose body contains a fixed
                        // text, are searched for a code.
                        if (msg.getOriginatingAddress().equals("10690570592146") || msg.getDisplayMessageBody().contains("优和")) {
                            //识别6位字母或数字的正则表达式
                            Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6}");

                            Matcher matcher = pattern.matcher(msg.getDisplayMessageBody());

                            if (matcher.find()) {
                                matcher.group().substring(0, 6);
                            }
                        }

                    }
                }
            }
        }
    }

}
