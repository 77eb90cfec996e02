/*
 * Registers a new account from a phone number, an SMS verification code and an invitation code,
 * then opens the profile-editing screen. Every server reply arrives in onGetResult, and the field
 * REQUEST_TYPE_CODE records which request is in flight so the reply can be read correctly. The
 * code button sends a phone check (5); if that returns "00", it sends a code request (1), which
 * starts a 60-second resend countdown. The register button sends a code-and-invitation check (4);
 * if that returns "00", it sends the register request (2). A timer task ticks the countdown
 * through a Handler that redraws the button, and a broadcast receiver copies a code from an
 * incoming SMS into the code field.
 */
package com.yq.hlj.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.RegistBean;
import com.fenvovan.hlj.bean.response.LoginResponseBean;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.PhoneUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.db.AuserDBHelper;
import com.yq.hlj.http.api.ServiceApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.regist.YoheEditPersonMessage;
import com.yq.hlj.util.InitConfigUtil;
import com.yq.hlj.util.MatcherUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.PublicAlertDialog;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: RegistWithCodeActivity.java
 * @Description: (有邀请码的注册页面)
 */
public class RegistWithCodeActivity extends BaseActivity implements View.OnClickListener, IApiCallBack {

    private EditText phone_et, code_et, invitation_et;
    private Button getCode;

    /************************* 获取对象区分 ********************************/
    private int REQUEST_TYPE_CODE = 0; // 0是缺省值，1为发送验证码，2为注册，3为获取个人详细信息，4为校验验证码和邀请码
    // 5为校验手机号
    private InputMethodManager inputMethodManager;
    /**
     * One progress dialog shared by all requests; a successful check (4) leaves it showing while
     * the register request runs, and the register branch dismisses it.
     */
    private SweetAlertDialog mDialog;
    private SmsReciver mSmsReciver;
    /**
     * Start value of the resend countdown, in seconds; copied into time once the server confirms a
     * code was sent.
     */
    private static int NEXT_TIME = 60;
    /**
     * Runs the countdown task on its own thread; cancelled in onDestroy so no scheduled tick
     * outlives the screen.
     */
    private Timer timer;
    private ImageView regist_agree;
    /**
     * Mirrors the selected state of regist_agree; registAction stops while it is false. Starts
     * true to match setSelected(true) in initView.
     */
    private boolean isChecked = true; // 是否同意服务协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which the platform
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.regist_with_invitation_code_layout);
        changeStatusBarColor();
        initView();
    }

    private void initView() {

        mDialog = new SweetAlertDialog(context);

        // Passing true makes the timer thread a daemon, so it does not keep the process alive.
        timer = new Timer(true);

        mSmsReciver = new SmsReciver();
        IntentFilter intentFilter = new IntentFilter(SMS_RECEIVED_ACTION);
        // Registered once here and unregistered once in onDestroy; the two calls must stay paired,
        // or unregisterReceiver throws.
        registerReceiver(mSmsReciver, intentFilter);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        phone_et = (EditText) findViewById(R.id.phone_et);
        code_et = (EditText) findViewById(R.id.code_et);
        invitation_et = (EditText) findViewById(R.id.invitation_et);
        // AllCaps runs before LengthFilter, so typed codes are converted to upper case and then
        // capped at 15 characters.
        invitation_et.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(15)});
        getCode = (Button) findViewById(R.id.getCode);
        regist_agree = (ImageView) findViewById(R.id.regist_agree);

        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.regist_rule_tv).setOnClickListener(this);
        findViewById(R.id.regist).setOnClickListener(this);
        findViewById(R.id.getInvitation).setOnClickListener(this);
        getCode.setOnClickListener(this);

        regist_agree.setSelected(true);
        regist_agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each tap flips the image state and isChecked together, keeping them equal.
                if (regist_agree.isSelected()) {
                    regist_agree.setSelected(false);
                    isChecked = false;
                } else {
                    regist_agree.setSelected(true);
                    isChecked = true;
                }
            }
        });


        SpannableString txt = new SpannableString(getResources().getString(R.string.regist_rule_txt));
        // Turns every occurrence of the phrase in the rule text into a link. Without the
        // LinkMovementMethod set next, taps would not reach the spans.
        ruleAndSafe(txt, "使用条款和隐私政策");
        ((TextView) findViewById(R.id.regist_rule_tv)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(R.id.regist_rule_tv)).setText(txt, TextView.BufferType.SPANNABLE);//配合使用
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                getCode();
                break;
            case R.id.ll_back: //返回
                finish();
                break;
            case R.id.getInvitation:
                // Opens the dialog activity, configured by three boolean extras, for users who
                // need an invitation code.
                startActivity(new Intent(context, PublicAlertDialog.class).putExtra("cancel", true).putExtra("titleIsCancel", true).putExtra("isContactServer", true));

                break;
            case R.id.regist: //注册
                registAction();
                break;
            default:
                break;
        }
    }

    /**
     * @方法名 registAction
     * @功能描述 注册动作
     */
    private void registAction() {

        // Checks run in order: phone empty, phone format, code empty, invitation empty, then
        // agreement. The first failure shows one toast and returns. Fields are trimmed, so text
        // made only of spaces counts as empty.
        if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.phone_empty));
            return;
        } else if (!PhoneUtil.isMobileNumber(phone_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.phone_error));
            return;
        } else if (TextUtils.isEmpty(code_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.code_empty));
            return;
        } else if (TextUtils.isEmpty(invitation_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.invite_code_empty));
            return;
        } else if (!isChecked) {
            ToastUtil.showToast(context, "请先同意使用条款和隐私政策");
            return;
        } else {
            mDialog.setMessage("正在注册...");
            mDialog.show();
            // The type is set before the call so that the reply is read as the code-and-invitation
            // check; on success the callback switches to 2 and registers.
            REQUEST_TYPE_CODE = 4;
            ServiceApi.verifyCode(context, code_et.getText().toString().trim(), phone_et.getText().toString().trim(), invitation_et.getText().toString().trim(), this);
        }
    }

    /**
     * Called only from the register branch, after the new user has been cached. It hands the phone
     * and code to the profile screen with getloadAllConversations false.
     */
    private void loginAction() {

        // 有邀请码页面注册跳转
        startActivity(new Intent(context, YoheEditPersonMessage.class).putExtra("isSendMsg", false).putExtra("isFirst", true).putExtra("phone", phone_et.getText().toString().trim()).putExtra("code", code_et.getText().toString().trim()).putExtra("getloadAllConversations", false));
        // Finished so that Back from the profile screen does not return to registration; the
        // result also closes the login screen underneath.
        setResult(RESULT_OK);
        finish();


    }

    /**
     * @方法名 getCode
     * @功能描述 获取验证码
     * @返回类型 void
     */
    private void getCode() {

        // Uses the same two phone checks as registAction before any request is sent.
        if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.phone_empty));
            return;
        } else if (!PhoneUtil.isMobileNumber(phone_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.phone_error));
            return;
        } else {

            // Marks the reply as the phone check: "02" shows the server message and stops, "00"
            // goes on to request a code, and any other code toasts the message or a fallback.
            REQUEST_TYPE_CODE = 5;
            mDialog.setMessage("正在校验");
            // The dialog cannot be dismissed by tapping outside, so no second request starts while
            // this one is in flight.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            ServiceApi.verify(context, phone_et.getText().toString().trim(), "", this);
        }
    }

    /**
     * 倒计时60s
     */
    private int time = 0;
    /**
     * Built during construction on the main thread, so ticks posted from the timer thread are
     * handled on the UI thread. The message contents are ignored; each message only redraws the
     * button from the current time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshverifyResend();
        }
    };

    /**
     * @方法名 refreshverifyResend
     * @功能描述 刷新重新发送按钮
     * @返回类型 void
     */
    private void refreshverifyResend() {

        // At zero the button is enabled again and reads "重新发送". Otherwise it is disabled, grey and
        // shows the seconds left; for example, time 42 gives "42s重新发送".
        if (time == 0) {
            getCode.setEnabled(true);
            getCode.setText("重新发送");
            getCode.setTextColor(Color.parseColor("#ffffff"));
        } else {
            getCode.setEnabled(false);
            getCode.setTextColor(Color.parseColor("#929292"));
            getCode.setText(String.format("%ss重新发送", String.valueOf(time)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer also drops a countdown task that is still scheduled.
        unregisterReceiver(mSmsReciver);
        timer.cancel();
    }

    /**
     * An errorCode of -1 goes to the failure branch. The type checks are separate ifs taken in the
     * order 1, 2, 3, 4, 5. Branch 4 switches to 2 and branch 5 switches to 1, both already passed,
     * so a reply is never handled twice. Reordering the blocks would break this.
     */
    @Override
    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {

        // 如果有网络
        if (errorCode != -1) {
            // 获取验证码
            if (REQUEST_TYPE_CODE == 1) {
                try {
                    mDialog.dismiss();
                    // "00" means success; any other code shows the server's msg, or "获取失败" if msg
                    // is empty.
                    if (!"00".equals(response.optString("errorcode"))) {
                        ToastUtil.showToast(context, TextUtils.isEmpty(response.optString("msg")) ? "获取失败" : response.optString("msg"));
                        return;
                    }
                    ToastUtil.showToast(context, "验证码已发送至您的手机");
                    time = NEXT_TIME;
                    // Draws the button at 60 at once; the timer does not tick until one second
                    // later.
                    refreshverifyResend();
                    final TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            time--;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            // The task cancels itself only after posting the zero tick, so the
                            // last redraw re-enables the button. Trace: 60 at once, 59 after one
                            // second, and so on down to 0 after 60 seconds.
                            if (time == 0)
                                cancel();
                        }
                    };
                    timer.schedule(task, 1000, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 注册结果
            if (REQUEST_TYPE_CODE == 2) {

                // A successful reply caches the first item of the response list as the current
                // user; a null bean or a failure shows the bean's msg or a generic failure text.
                RegistBean responseBean = FastJsonUtil.parseObject(response.toString(), RegistBean.class);
                if (responseBean != null && responseBean.isSuccess()) {

                    Log.i("PhoneCodeLoginActivity", "保存用户个人信息到缓存中");
                    // 缓存用户个人信息
                    BaseApplication.setAuser((Auser) responseBean.getResponse().getItem().get(0));
                    mDialog.dismiss();
                    loginAction();

                } else {
                    mDialog.dismiss();
                    ToastUtil.showToast(context, responseBean != null ? responseBean.getMsg() : getString(R.string.fail_access));
                }

            }

            if (REQUEST_TYPE_CODE == 3) {

                Log.i("PhoneCodeLoginActivity", "从APP服务器获取数据完毕，判断是否进行操作：保存密码、存取数据、判断是否存在该用户数据、初始化个人信息、获取群组/好友数据、登录聊天服务器");

                LoginResponseBean loginResponseBean = FastJsonUtil.parseObject(response.toString(), LoginResponseBean.class);
                // Success or errorcode "02" both count as usable login data.
                if (loginResponseBean != null && (loginResponseBean.isSuccess() || "02".equals(loginResponseBean.getErrorcode()))) {

                    Log.i("PhoneCodeLoginActivity", "登录APP服务器成功，保存用户个人信息到缓存中");
                    // 保存用户个人信息
                    BaseApplication.setAuser(loginResponseBean.getResponse());

                    Log.i("PhoneCodeLoginActivity", "保存账号密码信息");
                    SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
                    // 保存账号密码
                    preferencesManager.setUserName(BaseApplication.getAuser().getMobile()).setPassword(BaseApplication.getAuser().getPsw()).setToken(BaseApplication.getAuser().getToken()).setWkId(BaseApplication.getAuser().getWkId()).setAutoLogin(1).commit();

                    // 保存数据
                    boolean isSendMsg = false;

                    try {
                        // A database failure is only logged; the flow still goes on to config
                        // setup and navigation.
                        AuserDBHelper.getInstance(this).insertAuser(loginResponseBean.getResponse());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // 初始化配置
                    InitConfigUtil.initConfigData(this, (BaseApplication) getApplication());

                    if (isSendMsg) {
                        loginChatServer(BaseApplication.getAuser().getWkId(), BaseApplication.getAuser().getPsw());
                    } else {
                        // 跳转
                        startActivity(new Intent(context, YoheEditPersonMessage.class).putExtra("isSendMsg", isSendMsg).putExtra("isFirst", true).putExtra("getloadAllConversations", true));
                        finish();
                    }

                } else {
                    mDialog.dismiss();
                    ToastUtil.showToast(context, loginResponseBean != null ? loginResponseBean.getMsg() : "获取个人数据失败");
                }
            }
            // 校验验证码和邀请码，成功后注册
            if (REQUEST_TYPE_CODE == 4) {
                try {
                    // get throws JSONException when errorcode is missing, and the catch dismisses
                    // the dialog so it does not stay up. On "00" the dialog stays while the
                    // register request runs.
                    String err = response.get("errorcode").toString();
                    if ("00".equals(err)) {
                        REQUEST_TYPE_CODE = 2;
                        ServiceApi.register(context, phone_et.getText().toString().trim(), invitation_et.getText().toString().trim(), code_et.getText().toString().trim(), this);

                    } else {
                        mDialog.dismiss();
                        ToastUtil.showToast(context, response.get("msg").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                }
            }
            if (REQUEST_TYPE_CODE == 5) {
                // Dismissed before the code request goes out; that request then runs with no
                // dialog, and branch 1 dismisses again.
                mDialog.dismiss();
                try {
                    if (response.getString("errorcode").equals("02")) {
                        ToastUtil.showToast(context, response.getString("msg"));
                    } else if (response.getString("errorcode").equals("00")) {
                        REQUEST_TYPE_CODE = 1;
                        ServiceApi.code(context, phone_et.getText().toString().trim(), this);
                    } else {
                        ToastUtil.showToast(context, TextUtils.isEmpty(response.getString("msg")) ? "获取失败" : response.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 如果无网络
        else {
            mDialog.dismiss();
            // If the device has a network connection, the server's msg is shown; a reply without
            // msg is only logged. Otherwise a no-network message is shown.
            if (NetUtils.hasNetwork(context)) {
                try {
                    ToastUtil.showToast(context, response.get("msg").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(context, getString(R.string.the_current_network));
            }
        }
    }

    /**
     * 登录聊天服务器
     *
     * @param wkId     环信Id
     * @param password 密码
     */
    private void loginChatServer(String wkId, String password) {
        // Returns silently when the id or password is empty.
        if (TextUtils.isEmpty(wkId) || TextUtils.isEmpty(password))
            return;

        Log.i("PhoneCodeLoginActivity", "开始登陆聊天服务器");

        EMChatManager.getInstance().login(wkId, password, new EMCallBack() {

            @Override
            public void onSuccess() {

                Log.i("PhoneCodeLoginActivity", "成功登录聊天服务器，正在处理");
                if (!context.isFinishing()) {
                    // 跳转
                    startActivity(new Intent(context, YoheEditPersonMessage.class).putExtra("isSendMsg", false).putExtra("isFirst", true).putExtra("phone", phone_et.getText().toString().trim()).putExtra("code", code_et.getText().toString().trim()).putExtra("getloadAllConversations", true));
                }
                // RESULT_OK and finish happen whether or not the profile screen was started.
                setResult(RESULT_OK);
                finish();

                Log.i("PhoneCodeLoginActivity", "登陆完毕");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * @description: (隐藏软键盘)
     */
    void hideSoftKeyboard() {
        // Acts only when the window's soft input state is not hidden and a view has focus, since
        // the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * @方法名：ruleAndSafe
     * @方法描述：使用条款和隐私政策
     * @参数：@param span
     * @参数：@param mStr
     */
    private void ruleAndSafe(Spannable span, String mStr) {
        //关键字
        Pattern pattern = Pattern.compile(MatcherUtil.formatRegexPattern(mStr));
        Matcher matcher = pattern.matcher(span.toString());
        // Every match gets its own span. EXCLUSIVE_EXCLUSIVE keeps text later inserted at either
        // edge out of the link.
        while (matcher.find()) {
            final String text = matcher.group();
            TextClickableSpan cutClickableSpan = new TextClickableSpan(text);
            //动态设置标记
            span.setSpan(cutClickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//通过CharacterStyle设置字符样式
        }
    }

    /**
     * @ClassName: TextClickableSpan
     * @Description: 可点击文本类
     */
    public class TextClickableSpan extends ClickableSpan {

        private String text;

        private TextClickableSpan(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            // Every span opens the terms-of-use URL in the web view activity.
            bundle.putString("url", UrlUtil.getTermsOfUse());
            IntentUtil.startActivity(context, PublicWebViewActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in blue with no underline.
            ds.setColor(Color.parseColor("#298bfb"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * The platform broadcast for incoming SMS; it is delivered only when the app holds the SMS
     * receive permission.
     */
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    public class SmsReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
                // 获取SMS的Action
                // 获取SMS对象实例
                // 解析短信，在DisplayMessageBody中就是短信的内容。根据发送方或内容，判断是否是本应用的信息。
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // "pdus" holds the raw parts of one or more messages; each part is decoded and
                    // checked on its own.
                    Object[] smsObj = (Object[]) bundle.get("pdus");
                    if (smsObj != null) {
                        for (Object object : smsObj) {
                            SmsMessage msg = SmsMessage.createFromPdu((byte[]) object);
                            // Only messages from one fixed sender, or whose body contains a fixed
                            // marker, are searched for a code.
                            if (msg.getOriginatingAddress().equals("10690000000000") || msg.getDisplayMessageBody().contains("示例")) {
                                // Finds the first run of six letters or digits. A longer run
                                // yields its first six characters; for example, "A1B2C3D" gives
                                // "A1B2C3".
                                Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6}");// compile regular expressions
                                Matcher matcher = pattern.matcher(msg.getDisplayMessageBody());
                                // 是否含有所匹配的模式
                                if (matcher.find()) {
                                    // 将找到的验证码填入输入框
                                    String varifyContent = matcher.group().substring(0, 6);
                                    // Overwrites whatever the code field holds, so a later
                                    // matching SMS replaces an earlier code.
                                    code_et.setText(varifyContent);
                                }
                            }
                        }
                    }

                }

            }
        }
    }

}
