/*
 * Withdraws wallet balance to a WeChat account. On start it reads the balance and phone from the
 * launching intent and fetches the allowed amount range and the withdrawals left. It enables the
 * submit button only while the typed amount fits that range and at least one withdrawal is left
 * today. A click runs WeChat authorization if no openId and name are held yet, then password entry
 * in EditPasswordDialog, then the withdrawal request. When GetMoneySuccessActivity returns
 * RESULT_OK, this screen finishes as well.
 */
package com.yq.hzd.ui.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.wallet.ExchangeLimitBean;
import com.yq.hlj.bean.wallet.ExchangeLimitResponseBean;
import com.yq.hlj.http.pay.AppToPayApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.group.accounts.EditInputFilter;
import com.yq.hlj.util.IPAddressUtil;
import com.yq.hlj.util.ShareUtils;
import com.yq.hlj.util.UMLoginCallback;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * 提现界面
 *
 */
public class GetMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for EditPasswordDialog; onActivityResult reads the "psw" extra only for this
     * code together with RESULT_OK.
     */
    private final int EDIT_PASSWORD_CODE = 100; //密码输入页面请求码
    /**
     * Request code for GetMoneySuccessActivity; an OK reply to it closes this screen too.
     */
    private final int GET_MONEY_SUCCESS_CODE = 101; //提现成功码
    private Context context;
    private EditText money_et;
    private TextView getAllMoney;
    private Button getMoney;
    private LinearLayout back;
    /**
     * money follows the text field on every change and is sent as typed; balance and phone come
     * from the intent; wxOpenId and wxName stay empty until authorization succeeds, and while
     * empty each submit click authorizes again.
     */
    private String money, password, phone, IP, wxOpenId, wxName, balance;
    /**
     * dialog covers the authorization step and getMoneyDialog the withdrawal request; each is
     * dismissed in its own callback.
     */
    private ProgressDialog dialog, getMoneyDialog;
    private InputMethodManager inputMethodManager;
    /**
     * Inclusive amount range taken from the limit response; both are 0 until it arrives.
     */
    private float floor, ceiling;
    /**
     * Withdrawals left today and this month; dateCount is 0 until the limit response, so the
     * button cannot be enabled before then.
     */
    private int dateCount, monthCount;
    private TextView date_count, month_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.get_money_from_wallet_layout);
        changeStatusBarColor();
        context = this;

        // Extras must be read before initView, which writes balance into the balance label.
        getBundle();

        initView();

        // The limit request is asynchronous, so setListener runs before floor, ceiling and the
        // counts are known.
        getExchangeLimit();

        setListener();
    }

    //读取传入的余额和手机号
    private void getBundle() {
        // A missing bundle or key leaves balance or phone null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("money")) {
                balance = bundle.getString("money");
            }
            if (bundle.containsKey("phone")) {
                phone = bundle.getString("phone");
            }
        }
    }

    private void initView() {
        dialog = new ProgressDialog(this);
        getMoneyDialog = new ProgressDialog(this);
        inputMethodManager =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        back = (LinearLayout) findViewById(R.id.ll_back);
        getAllMoney = (TextView) findViewById(R.id.get_all);
        money_et = (EditText) findViewById(R.id.money_et);
        date_count = (TextView) findViewById(R.id.date_count);
        month_count = (TextView) findViewById(R.id.month_count);
        InputFilter[] filters = {new EditInputFilter(999999)};
        money_et.setFilters(filters);

        getMoney = (Button) findViewById(R.id.getMoney);

        TextView money_show = (TextView) findViewById(R.id.money_show_tv);
        // Shows the balance string exactly as received, e.g. "100.50" reads 当前余额:100.50元.
        money_show.setText(String.format("当前余额:%s元", balance));

        // The device IP is read once here and sent later with the withdrawal request.
        IP = IPAddressUtil.getInstance(context).IPAddress();
    }

    private void setListener() {
        back.setOnClickListener(this);
        getAllMoney.setOnClickListener(this);
        getMoney.setOnClickListener(this);

        money_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入之前
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps money in step with the field, so onClick and getMonenHandle always use the
                // latest text.
                money = s.toString();
                setButtonStyle(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入之后
            }
        });
    }

    /**
     * Enables the button only when withdrawals remain today, the field is non-empty and floor <=
     * amount <= ceiling; every other case gets the grey disabled style. Example: with floor 10,
     * ceiling 5000 and dateCount 2, typing 20 enables it, while 5 or 6000 disables it. The monthly
     * count is shown on screen but never checked here.
     */
    private void setButtonStyle(CharSequence s) {
        if (dateCount > 0) {
            if (s.length() > 0) {
                if (Float.valueOf(money) >= floor && Float.valueOf(money) <= ceiling) {
                    getMoney.setTextColor(Color.parseColor("#ffffff"));
                    getMoney.setEnabled(true);
                    getMoney.setBackgroundResource(R.drawable.login_button_bg);
                } else {
                    getMoney.setTextColor(Color.parseColor("#a7b3c3"));
                    getMoney.setEnabled(false);
                    getMoney.setBackgroundResource(R.drawable.login_new_draw);
                }
            } else {
                getMoney.setTextColor(Color.parseColor("#a7b3c3"));
                getMoney.setEnabled(false);
                getMoney.setBackgroundResource(R.drawable.login_new_draw);
            }
        } else {
            getMoney.setTextColor(Color.parseColor("#a7b3c3"));
            getMoney.setEnabled(false);
            getMoney.setBackgroundResource(R.drawable.login_new_draw);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.get_all://全部提现
                // setText also fires onTextChanged, which re-runs setButtonStyle, so "withdraw
                // all" is still held to the floor and ceiling.
                money_et.setText(balance);
                money = balance;
                break;
            case R.id.getMoney://提现
                // Compares as floats, e.g. 200 against a balance of 150.50 shows the over-balance
                // toast and stops there.
                if (Float.valueOf(money) > Float.valueOf(balance)) {
                    ToastUtil.showToast(context, "提现金额不能超过当前余额！");
                } else {
                    // Authorization is skipped once an openId and name were stored by an earlier
                    // success in this screen.
                    if (!TextUtils.isEmpty(wxOpenId) && !TextUtils.isEmpty(wxName)) {
                        Intent intent = new Intent(context, EditPasswordDialog.class);
                        startActivityForResult(intent, EDIT_PASSWORD_CODE);
                    } else {
                        //授权
                        withdrawDepositToWX(SHARE_MEDIA.WEIXIN);
                    }
                }
                break;
        }
    }

    /**
     * 授权
     *
     * @param platform 授权方式
     */
    private void withdrawDepositToWX(SHARE_MEDIA platform) {
        dialog.setMessage("正在拉取授权信息...");
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // On success the openId and nickname are stored and the flow moves straight on to password
        // entry, the same step a click takes when they are already held.
        ShareUtils.getShareInstance().login(context, platform, new UMLoginCallback() {

            @Override
            public void onComplete(SHARE_MEDIA platform, String openId, String name, String iconurl, int gender) {
                ToastUtil.showToast(context, "授权成功");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                wxOpenId = openId;
                wxName = name;
                Intent intent = new Intent(context, EditPasswordDialog.class);
                startActivityForResult(intent, EDIT_PASSWORD_CODE);
            }

            @Override
            public void onError(String error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // An empty error text only closes the dialog, with no toast.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showToast(context, error);
                }
            }
        });
    }

    /**
     * 获取提现额度及剩余提现次数
     */
    private void getExchangeLimit() {
        AppToPayApi.getExchangeLimit(context, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject data, int result) {
                // A result of -1 marks a failed request; any other value is parsed as the limit
                // response.
                if (result != -1) {
                    try {
                        ExchangeLimitResponseBean bean = FastJsonUtil.parseObject(data.toString(), ExchangeLimitResponseBean.class);
                        if (bean != null && bean.isSuccess()) {
                            // Only the first entry of the item list is used.
                            ExchangeLimitBean item = bean.getResponse().getItem().get(0);
                            floor = item.getFloor();
                            ceiling = item.getCeiling();
                            dateCount = item.getDay_exchange_count_left();
                            monthCount = item.getMonth_exchange_count_left();
                            TextView textView = (TextView) findViewById(R.id.bottom_txt);
                            // The range is shown cut to whole yuan, e.g. floor 10.5 and ceiling
                            // 5000 read 提现额度为10~5000元.
                            textView.setText("提现额度为" + String.valueOf((int)floor) + "~" + String.valueOf((int)ceiling) + "元");
                            date_count.setText(String.valueOf(dateCount));
                            month_count.setText(String.valueOf(monthCount));
                        }
                    } catch (Exception e) {
                        // Any parse problem, such as an empty item list, is only logged; no toast
                        // is shown.
                        Log.i("wallet", "解析错误");
                    }
                } else {
                    ToastUtil.showToast(context, "获取数据失败，请检查网络");
                    Log.i("wallet", "获取最低额度失败");
                }
            }
        });
    }

    /**
     * 提现处理
     */
    private void getMonenHandle(String openId, String name) {
        // Sends the typed amount string, the stored openId and name, the IP, the phone and the
        // password returned by EditPasswordDialog.
        AppToPayApi.withdrawDepositToWX(context, openId, name, money, IP, phone, password, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject data, int result) {
                if (result != -1) {
                    try {
                        // Success is errorcode "00"; otherwise the server's msg text is shown.
                        if ("00".equals(data.getString("errorcode"))) {
                            Intent intent = new Intent(context, GetMoneySuccessActivity.class);
                            startActivityForResult(intent, GET_MONEY_SUCCESS_CODE);
                        } else {
                            ToastUtil.showToast(context, data.getString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.get_money_txt));
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.get_money_txt));
                }
                // The progress dialog opened in onActivityResult is closed on every outcome,
                // including errors.
                if (getMoneyDialog != null && getMoneyDialog.isShowing()) {
                    getMoneyDialog.dismiss();
                }
            }
        });
    }

    /**
     * 收起软键盘
     */
    void hideSoftKeyboard() {
        // Hides the keyboard only when the window's soft-input mode is not the hidden state and
        // some view holds focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_PASSWORD_CODE && resultCode == RESULT_OK) {
            // EditPasswordDialog hands back the entered password in the "psw" extra.
            password = data.getStringExtra("psw");
            hideSoftKeyboard();
            // An empty password sends no request and shows no dialog.
            if (!TextUtils.isEmpty(password)) {
                getMoneyDialog.setMessage("正在提现...");
                getMoneyDialog.setCanceledOnTouchOutside(false);
                if (getMoneyDialog != null && !getMoneyDialog.isShowing()) {
                    getMoneyDialog.show();
                }
                getMonenHandle(wxOpenId, wxName);
            }
        }
        // An OK reply from the success screen also closes this one, returning to whatever opened
        // it.
        if (requestCode == GET_MONEY_SUCCESS_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
