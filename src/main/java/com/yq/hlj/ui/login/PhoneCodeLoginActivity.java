/*
 * Runs a login screen that signs a user in with a phone number and an SMS code. Getting a code
 * takes two server calls: `ServiceApi.verify` first, then, only when it answers "02",
 * `ServiceApi.code`. A one-second timer counts down before the code can be requested again, and an
 * SMS receiver can fill in the code by itself. Every server reply arrives in `onGetResult`, and
 * the `API_RESULT_CODE` field tells it which request the reply belongs to. A successful login
 * stores the user in memory, in preferences and in the local DB. A user with no local record is
 * also logged into `EMChatManager` before the app moves on to the profile-edit screen or
 * `MainActivity`.
 */
package com.yq.hlj.ui.login;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.util.NetUtils;
import com.umeng.analytics.MobclickAgent;
import com.fenvovan.hlj.bean.response.LoginResponseBean;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.PhoneUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.db.AuserDBHelper;
import com.yq.hlj.http.api.ServiceApi;
import com.yq.hlj.http.login.LoginApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.task.SaveGroupAndFriendTask;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.regist.YoheEditPersonMessage;
import com.yq.hlj.util.InitConfigUtil;
import com.yq.hlj.util.UMPushUtil;
import com.yq.hlj.view.SystemBarTintManager;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 手机号登陆
 */
public class PhoneCodeLoginActivity extends BaseActivity implements View.OnClickListener, IApiCallBack {

    private EditText phone_et;
    private EditText code_et;
    private Button getCode;
    /**
     * Says which request `onGetResult` is waiting for: 1 means verify, 0 means send code, 2 means
     * login. It must be set before each request is sent, because the reply is routed only by this
     * value.
     */
    private int API_RESULT_CODE = 0;
    /**
     * Seconds left before a code can be requested again. The timer thread decrements it and the
     * main thread reads it; 0 means the button is enabled.
     */
    private int time = 0;
    public final static String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private SmsReciver mSmsReciver;
    /**
     * Code the user entered at login time, passed on to the profile-edit screen as the "code"
     * extra.
     */
    private String loginCode = "";

    //计时器
    private Timer timer;
    //倒计时时间
    private static int NEXT_TIME = 60;

    /*倒计时刷新处理*/
    private Handler handler = new Handler() {
        // Runs on the thread that created the handler, here the activity's main thread, so the
        // timer task can update the button only through this message.
        public void handleMessage(Message msg) {
            refreshverifyResend();
        }
    };
    private InputMethodManager inputMethodManager;
    private NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        setContentView(R.layout.phone_code_login_layout);
        changeStatusBarColor();
        // Must be obtained here, because `onResume`, which runs after `onCreate`, uses it.
        notificationManager = (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears all of this app's notifications every time the screen comes to the foreground.
        notificationManager.cancelAll();
        // The same page name is ended in `onPause`, so each start has a matching end.
        MobclickAgent.onPageStart("com.fenvovan.hlj");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("com.fenvovan.hlj");
        MobclickAgent.onPause(context);
    }

    @Override
    public void changeStatusBarColor() {
        // Translucent status bars and tinting need API 19 or later; on older devices the default
        // status bar stays.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.white);
        }
    }

    private void initView() {
        // A daemon timer, so its thread does not keep the process alive; `onDestroy` cancels it.
        timer = new Timer(true);
        mSmsReciver = new PhoneCodeLoginActivity.SmsReciver();
        IntentFilter intentFilter = new IntentFilter(SMS_RECEIVED_ACTION);
        // The receiver is registered for the whole life of the activity and unregistered in
        // `onDestroy`; the two calls must stay paired.
        registerReceiver(mSmsReciver, intentFilter);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        phone_et = (EditText) findViewById(R.id.phone_et);
        code_et = (EditText) findViewById(R.id.code_et);
        getCode = (Button) findViewById(R.id.getCode);
        getCode.setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.regist_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                //获取验证码
                getCode();
                break;
            case R.id.login:
                //登录
                Log.i("PhoneCodeLoginActivity", "点击登录按钮");
                loginAction();
                break;
            case R.id.regist_tv:
                //注册用户
                IntentUtil.startActivityForResult(context, RegistWithCodeActivity.class, 100);
                break;
        }
    }

    /**
     * Checks in order: phone not empty, phone valid, code not empty, then sends the login request.
     * The first failed check shows its toast and sends nothing.
     */
    private void loginAction() {
        hideSoftKeyboard();

        if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.phone_empty));
        } else if (!PhoneUtil.isMobileNumber(phone_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.phone_error));
        } else if (TextUtils.isEmpty(code_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.code_empty));
        } else {
            DialogUtil.showProgressDialog(context, getString(R.string.login_waiting));
            Log.i("PhoneCodeLoginActivity", "发起登陆请求");
            // Routes the coming reply to the login branch of `onGetResult`.
            API_RESULT_CODE = 2;
            loginCode = code_et.getText().toString().trim();
            LoginApi.login(context, phone_et.getText().toString().trim(), code_et.getText().toString().trim(), this);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.phone_empty));
        } else if (!PhoneUtil.isMobileNumber(phone_et.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.phone_error));
        } else {
            hideSoftKeyboard();
            DialogUtil.showProgressDialog(context, "正在校验");
            DialogUtil.setPogressDialogCancelable();
            // A reply with 1 goes to the verify branch; only the "02" answer there moves on to
            // actually sending the code.
            API_RESULT_CODE = 1;
            //校验手机号有没有注册
            ServiceApi.verify(context, phone_et.getText().toString().trim(), "", this);
        }
    }

    /**
     * 刷新验证码重发时间
     */
    private void refreshverifyResend() {

        // With `time` at 0 the button is enabled and reads "重新发送". Any other value disables it and
        // shows the seconds left, e.g. 59 gives "59s重新发送".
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


    /**
     * 短信自动校验
     */
    public class SmsReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the raw PDUs from the broadcast extras. A missing bundle or PDU array is
            // ignored.
            if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
                Object[] object;
                SmsMessage msg;
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    object = (Object[]) bundle.get("pdus");
                    if (object == null) return;
                    for (Object pdu : object) {
                        msg = SmsMessage.createFromPdu((byte[]) pdu);
                        // Only a message from the fixed sender address, or one whose body contains
                        // the fixed keyword, is searched for a code.
                        if (msg.getOriginatingAddress().equals("10690000000000") || msg.getDisplayMessageBody().contains("示例")) {
                            // The first run of six letters or digits is taken, even from inside a
                            // longer run: "AB12CD34" gives "AB12CD". The `substring` keeps the six
                            // characters the pattern already matched.
                            Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6}");
                            Matcher matcher = pattern.matcher(msg.getDisplayMessageBody());
                            if (matcher.find()) {
                                String varifyContent = matcher.group().substring(0, 6);
                                code_et.setText(varifyContent);
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the `registerReceiver` in `initView`; cancelling the timer stops any countdown
        // task still scheduled.
        unregisterReceiver(mSmsReciver);
        timer.cancel();
    }

    /**
     * An `errorCode` of -1 means the request failed; any other value means a reply body arrived.
     * The three `API_RESULT_CODE` checks run in sequence, and only the branch matching the value
     * at entry does work. The verify branch sets the value to 0 after the 0 check has already run,
     * so the same reply is not handled twice.
     */
    @Override
    public void onGetResult(String requestUrl, final JSONObject response, int errorCode) {
        try {
            if (errorCode != -1) {//正常返回
                if (API_RESULT_CODE == 0) {//获取验证码
                    // Any errorcode other than "00" counts as a failure, and the server's message
                    // is shown, or "获取失败" if it is empty.
                    if (!"00".equals(response.optString("errorcode"))) {
                        DialogUtil.closeProgressDialog();
                        ToastUtil.showToast(context, TextUtils.isEmpty(response.optString("msg")) ? "获取失败" : response.optString("msg"));
                        return;
                    }
                    ToastUtil.showToast(context, "验证码已发送至您的手机");
                    // Starts the countdown at `NEXT_TIME`, 60, and draws the disabled button at
                    // once instead of waiting for the first tick.
                    time = NEXT_TIME;
                    refreshverifyResend();
                    // Each second the task decrements `time` and asks the handler to redraw. After
                    // 60 ticks `time` is 0, the redraw enables the button, and the task cancels
                    // itself.
                    TimerTask task = new TimerTask() {
                        @Override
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
                    // The first tick is one second after scheduling, then one per second.
                    timer.schedule(task, 1000, 1000);
                    DialogUtil.closeProgressDialog();
                }
                if (API_RESULT_CODE == 1) {
                    // Only "02" from verify leads on to sending a code. Any other errorcode closes
                    // the dialog and shows the message. `getString` throws if a key is missing,
                    // and the outer catch then shows the generic failure toast.
                    if (response.getString("errorcode").equals("02")) {
                        DialogUtil.showProgressDialog(context, "正在获取验证码");
                        API_RESULT_CODE = 0;
                        ServiceApi.code(context, phone_et.getText().toString().trim(), this);
                    } else {
                        DialogUtil.closeProgressDialog();
                        ToastUtil.showToast(context, TextUtils.isEmpty(response.getString("msg")) ? "获取失败" : response.getString("msg"));
                    }
                }
                // Login counts as successful when the bean reports success or its errorcode is
                // "02".
                if (API_RESULT_CODE == 2) {
                    Log.i("PhoneCodeLoginActivity", "从APP服务器获取数据完毕，判断是否进行操作：保存密码、存取数据、判断是否存在该用户数据、初始化个人信息、获取群组/好友数据、登录聊天服务器");

                    LoginResponseBean loginResponseBean = FastJsonUtil.parseObject(response.toString(), LoginResponseBean.class);
                    if (loginResponseBean != null && (loginResponseBean.isSuccess() || "02".equals(loginResponseBean.getErrorcode()))) {
                        Log.i("PhoneCodeLoginActivity", "登录APP服务器成功，保存用户个人信息到缓存中");
                        // Later steps read the user back from `BaseApplication`, so this must run
                        // first.
                        BaseApplication.setAuser(loginResponseBean.getResponse());

                        Log.i("PhoneCodeLoginActivity", "保存账号密码信息");
                        // Saves the credentials and turns on auto-login (1) in one commit.
                        final SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
                        preferencesManager
                                .setUserName(BaseApplication.getAuser().getMobile())
                                .setPassword(BaseApplication.getAuser().getPsw())
                                .setToken(BaseApplication.getAuser().getToken())
                                .setWkId(BaseApplication.getAuser().getWkId())
                                .setAutoLogin(1).commit();

                        UMPushUtil.setAlias(this, BaseApplication.getAuser().getWkId());

                        boolean isSendMsg = false;
                        // The lookup must come before `insertAuser` below. Otherwise the record
                        // would always exist and `isSendMsg` would always be false. `isSendMsg` is
                        // true only when this mobile has no local record yet.
                        try {
                            if (AuserDBHelper.getInstance(context).getAuserByMobile(phone_et.getText().toString().trim()) == null) {
                                isSendMsg = true;
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        // A DB failure here is only logged, and login goes on.
                        try {
                            AuserDBHelper.getInstance(this).insertAuser(loginResponseBean.getResponse());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }


                        InitConfigUtil.initConfigData(this, (BaseApplication) getApplication());

                        // An empty personal code sends the user to the profile-edit screen instead
                        // of `MainActivity`.
                        boolean haveNull = false;
                        if (TextUtils.isEmpty(loginResponseBean.getResponse().getMyCode())) {
                            haveNull = true;
                        }

                        // Only a mobile new to this device goes through the chat-server login,
                        // which then navigates on its own. A known mobile navigates right away and
                        // finishes.
                        if (isSendMsg) {
                            loginChatServer(BaseApplication.getAuser().getWkId(), BaseApplication.getAuser().getPsw(), haveNull);
                        } else {
                            if (haveNull) {
                                startActivity(new Intent(context, YoheEditPersonMessage.class).putExtra("isSendMsg", isSendMsg).putExtra("phone", BaseApplication.getAuser().getMobile()).putExtra("code", loginCode).putExtra("isFirst", true));
                            } else {
                                startActivity(new Intent(context, MainActivity.class).putExtra("isSendMsg", isSendMsg).putExtra("getloadAllConversations", true));
                            }
                            finish();
                            DialogUtil.closeProgressDialog();
                        }
                    } else {
                        DialogUtil.closeProgressDialog();
                        ToastUtil.showToast(context, loginResponseBean != null ? loginResponseBean.getMsg() : "抱歉！请求失败！");
                    }
                }
            } else {//出错时返回的值
                // With a network, a generic failure is shown; otherwise the no-network message.
                DialogUtil.closeProgressDialog();
                if (NetUtils.hasNetwork(context)) {
                    ToastUtil.showToast(context, "抱歉！请求失败！");
                } else {
                    ToastUtil.showToast(context, getString(R.string.the_current_network));
                }
            }
        } catch (Exception e) {
            // Any exception thrown while handling a reply closes the dialog and shows the generic
            // failure toast, so the progress dialog is never left open.
            e.printStackTrace();
            DialogUtil.closeProgressDialog();
            ToastUtil.showToast(context, "抱歉！请求失败！");
        }
    }


    /**
     * Logs into the chat server with the stored wkId and password. On success it loads the
     * blacklist, starts the group/friend sync and opens the same next screen chosen in
     * `onGetResult`. An empty username or password fails at once and never calls the server.
     */
    private void loginChatServer(final String username, final String password, final boolean haveNull) {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            Log.i("PhoneCodeLoginActivity", "开始登陆聊天服务器");
            EMChatManager.getInstance().login(username, password, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    Log.i("PhoneCodeLoginActivity", "成功登录聊天服务器，正在处理");
                    // Stores the nickname and credentials in the application before any later
                    // screen reads them.
                    EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.getAuser().getName());
                    BaseApplication.getInstance().setUserName(username);
                    BaseApplication.getInstance().setPassword(password);
                    try {
                        Log.i("PhoneCodeLoginActivity", "获取黑名单");
                        // A failure fetching or saving the blacklist shows a toast, but the login
                        // still goes on to navigation below.
                        List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
                        Log.i("PhoneCodeLoginActivity", "保存黑名单");
                        EMContactManager.getInstance().saveBlackList(blackList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.closeProgressDialog();
                                ToastUtil.showToast(context, "登录失败: 加载会话或黑名单失败");
                            }
                        });
                    }

                    // The dialog is closed only while the activity is still alive.
                    if (!context.isFinishing()) {
                        DialogUtil.closeProgressDialog();
                    }
                    //获取群组/好友
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("PhoneCodeLoginActivity", "发送请求：获取好友列表");
                            // Started on the UI thread; this call only starts the sync, so
                            // navigation below does not wait for it.
                            SaveGroupAndFriendTask.getInstance(context).saveGroupAndFriend();
                            Log.i("PhoneCodeLoginActivity", "已发送请求：获取好友列表");
                        }
                    });

                    // `isSendMsg` is passed as false here, unlike the direct path, which passes
                    // the computed value.
                    if (haveNull) {
                        startActivity(new Intent(context, YoheEditPersonMessage.class).putExtra("isSendMsg", false).putExtra("phone", BaseApplication.getAuser().getMobile()).putExtra("code", loginCode).putExtra("isFirst", true));
                    } else {
                        startActivity(new Intent(context, MainActivity.class).putExtra("isSendMsg", false).putExtra("getloadAllConversations", true));
                    }

                    finish();
                    DialogUtil.closeProgressDialog();
                    Log.i("PhoneCodeLoginActivity", "登陆完毕");
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                    // A failed chat login leaves the user on this screen with the dialog closed.
                    DialogUtil.closeProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(context, "登录失败");
                        }
                    });

                }
            });
        } else {
            // Reached when the user bean has no wkId or password, so no chat login is tried.
            DialogUtil.closeProgressDialog();
            ToastUtil.showToast(context, "登录失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration was started with request code 100; a successful result means the user is
        // already set up, so this screen closes.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    void hideSoftKeyboard() {
        // Hides the keyboard only when the window is not set to keep it hidden and some view has
        // focus, because the focused view supplies the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
