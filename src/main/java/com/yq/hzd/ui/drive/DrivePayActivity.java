/*
 * Shows the payment screen for one trip item passed in under the intent extra "bean". It fills the
 * title and price texts from that DriveBean, keeps a person counter and a growing list of
 * name/phone rows, and lets the user pick between two payment options. onCreate runs its steps in
 * order: views are looked up, then listeners are bound, then data is filled, so the later steps
 * can rely on the fields set by initView. Tapping the pay row with the WeChat box checked asks
 * DriveApi for an order. Its callback turns the returned payment data into a PayReq, which is sent
 * through the IWXAPI registered at the end of onCreate.
 */
package com.yq.hzd.ui.drive;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.drive.NamePhoneListAdapter;
import com.yq.hlj.bean.drive.DriveBean;
import com.yq.hlj.bean.drive.DrivePayOrderResponse;
import com.yq.hlj.bean.drive.NamePhoneBean;
import com.yq.hlj.http.drive.DriveApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.IPAddressUtil;
import com.yq.hlj.util.MatcherUtil;
import com.yq.hlj.view.NoScrollListView;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 支付页面
 */

public class DrivePayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for the toasts, the adapter and the API calls.
     */
    private Context context;

    //返回
    private LinearLayout backLl;

    //微信支付
    private RelativeLayout wechatRl;
    /**
     * The two boxes act as one choice: a click on either row checks its own box and unchecks the
     * other, and initData starts with the WeChat box checked.
     */
    private CheckBox wechatCb;

    //支付宝
    private RelativeLayout alipayRl;
    private CheckBox alipayCb;

    //价格明细
    private LinearLayout priceDetailLl;
    private TextView priceContentTv;

    //总计
    private TextView totalPriceTv;

    //支付金额
    private TextView payPriceTv;

    private LinearLayout toPayLl;
    /**
     * Backing list of the name/phone adapter; rows are only appended, one per initNamePhoneData
     * call, and one row is added at creation.
     */
    private List<NamePhoneBean> namePhoneList = new ArrayList<>();
    private NamePhoneListAdapter adapter;

    //旅游价格
    private DriveBean bean = null;
    private TextView order_price;

    private Button addButton;
    private ImageView cut, add;
    /**
     * Holds the value last parsed from personNum by initSetPersonNum; it stays 0 until the first
     * tap, which is why setLayout hides the minus button when the screen opens.
     */
    private int num;

    private TextView personNum;
    /**
     * Created and registered in registerAPP at the end of onCreate, before any pay click can reach
     * wxpay.
     */
    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drive_pay_activity_layout);
        changeStatusBarColor();
        this.context = this;
        // The key is checked before reading, so a missing bean leaves the field null and initData
        // shows the error toast instead of filling in prices.
        if (getIntent().getExtras() != null) {
            Bundle args = getIntent().getExtras();
            if (args != null && args.containsKey("bean")) {
                bean = (DriveBean) getIntent().getSerializableExtra("bean");
            }
        }
        initView();
        initListener();
        initData();
        initNamePhoneData();
        setLayout();
        registerAPP();
    }

    private void registerAPP() {
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Hides the minus button whenever the count is zero or below, so the count cannot be pushed
     * under zero from the screen.
     */
    private void setLayout() {
        if (num <= 0) {
            cut.setVisibility(View.GONE);
        } else {
            cut.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 0 decrements and type 1 increments the number shown in personNum, re-reading the text
     * first so the TextView stays the source of the count; for example, text "1" with type 0 gives
     * 0, and setLayout then hides the minus button, while a decrement at 0 leaves the value
     * unchanged.
     */
    private void initSetPersonNum(int type) {
        num = Integer.parseInt(personNum.getText().toString().trim());
        //cut
        if (type == 0) {
            if (num > 0) {
                num = num - 1;
                personNum.setText(String.valueOf(num));
            }
        }
        //add
        if (type == 1) {
            num = num + 1;
            personNum.setText(String.valueOf(num));
        }
        setLayout();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        backLl = (LinearLayout) findViewById(R.id.ll_back);

        wechatRl = (RelativeLayout) findViewById(R.id.wechat);
        wechatCb = (CheckBox) findViewById(R.id.cb_wechat);

        alipayRl = (RelativeLayout) findViewById(R.id.alipay);
        alipayCb = (CheckBox) findViewById(R.id.cb_alipay);

        priceDetailLl = (LinearLayout) findViewById(R.id.ll_price_detail);
        priceContentTv = (TextView) findViewById(R.id.tv_price_content);

        totalPriceTv = (TextView) findViewById(R.id.tv_total_price);
        payPriceTv = (TextView) findViewById(R.id.tv_pay_price);

        toPayLl = (LinearLayout) findViewById(R.id.ll_topay);

        // The adapter is given the same list instance that initNamePhoneData appends to, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new NamePhoneListAdapter(context, namePhoneList);
        NoScrollListView namePhoneInfoLv = (NoScrollListView) findViewById(R.id.personDetail_lv);
        namePhoneInfoLv.setAdapter(adapter);
        order_price = (TextView) findViewById(R.id.order_price);
        addButton = (Button) findViewById(R.id.add_person_btn);

        //减少
        cut = (ImageView) findViewById(R.id.cut);
        //增加
        add = (ImageView) findViewById(R.id.add);
        //数字
        personNum = (TextView) findViewById(R.id.personNum);

    }

    private void initListener() {
        cut.setOnClickListener(this);
        add.setOnClickListener(this);
        addButton.setOnClickListener(this);

        backLl.setOnClickListener(this);

        wechatRl.setOnClickListener(this);

        alipayRl.setOnClickListener(this);

        toPayLl.setOnClickListener(this);

    }

    /**
     * Appends one blank row for another person's name and phone; it runs once at creation and
     * again on every add-person tap, and no row is removed here.
     */
    private void initNamePhoneData() {
        NamePhoneBean bean = new NamePhoneBean();
        bean.setName("");
        bean.setPhone("");

        namePhoneList.add(bean);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The default payment choice is set before the null check, so the boxes are consistent
        // even when no bean was passed.
        wechatCb.setChecked(true);
        alipayCb.setChecked(false);

        if (bean == null) {
            ToastUtil.showToast(context, "数据异常");
            return;
        }
        priceDetailLl.setVisibility(View.VISIBLE);

        priceContentTv.setText(bean.getActivityTitle());

        // The price is formatted into the total label, and a pattern built from the price by
        // MatcherUtil is searched in that text; for a cost estimate of 99.5 the matched "99.5"
        // range is coloured orange-red, and if nothing matches, totalPriceTv is left unset.
        String price = bean.getCostEstimate();
        String totalContent = String.format("总计%s元", price);
        Pattern pattern = Pattern.compile(MatcherUtil.formatRegexPattern(price));
        Matcher matcher = pattern.matcher(totalContent);
        if (matcher.find()) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(totalContent);
            ForegroundColorSpan ss = new ForegroundColorSpan(Color.parseColor("#FF5000"));
            ssb.setSpan(ss, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalPriceTv.setText(ssb);
        }

        // The same cost estimate string is shown unchanged in both the pay amount label and the
        // order price, each with a currency sign.
        payPriceTv.setText(String.format("支付金额：￥%s", bean.getCostEstimate()));
        order_price.setText(String.format("￥%s元", bean.getCostEstimate()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                initSetPersonNum(1);
                break;
            // 返回
            case R.id.ll_back:
                finish();
                break;

            case R.id.wechat:
                wechatCb.setChecked(true);
                alipayCb.setChecked(false);
                break;

            case R.id.alipay:
                wechatCb.setChecked(false);
                alipayCb.setChecked(true);
                break;
            case R.id.cut:
                initSetPersonNum(0);
                break;
            case R.id.add_person_btn:
                initNamePhoneData();
                break;

            case R.id.ll_topay:
                // An order is requested when the WeChat box is checked; with neither box checked,
                // a toast asks the user to choose a method.
                if (wechatCb.isChecked() || alipayCb.isChecked()) {
                    //微信
                    if (wechatCb.isChecked()) {
                        // Checked again here because initData only shows a toast and returns when
                        // the bean is missing, leaving the page usable.
                        if (bean == null) {
                            ToastUtil.showToast(context, "数据异常");
                            return;
                        }
                        // The last argument reaches DriveApi.getOrder as the payment method code
                        // 0.
                        getOrderToPay(bean.getId(), bean.getCostEstimate(), 0);
                    }

                } else {
                    ToastUtil.showToast(context, "请选择支付方式");
                }
                break;
        }
    }

    /**
     * Copies the order response fields, including its signature, one for one into a PayReq;
     * packageValue is the fixed value the WeChat app-payment request expects, and the request goes
     * to the IWXAPI registered in onCreate.
     */
    private void wxpay(DrivePayOrderResponse.Payment payData) {
        PayReq request = new PayReq();

        request.appId = payData.getAppid();
        request.partnerId = payData.getPartnerid();
        request.prepayId = payData.getPrepay_id();
        request.nonceStr = payData.getNoncestr();
        request.timeStamp = payData.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = payData.getSign();
        request.extData = "app data"; // optional

        msgApi.sendReq(request);
    }

    /**
     * Shows a progress dialog, then sends the item id and the device IP address to
     * DriveApi.getOrder; the callback closes the dialog first so it is dismissed on every outcome.
     */
    private void getOrderToPay(String id, String total, int payMethod) {
        DialogUtil.showProgressDialog(this, "正在生成订单...");
        String IP = IPAddressUtil.getInstance(context).IPAddress();
        DriveApi.getOrder(context, id, IP, payMethod, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject jsonObject, int errorCode) {
                DialogUtil.closeProgressDialog();
                try {
                    DrivePayOrderResponse responsebean = FastJsonUtil.parseObject(jsonObject.toString(), DrivePayOrderResponse.class);
                    // A success with a payment object goes to wxpay; a missing payment, a failed
                    // response (its own message, or a generic string when parsing gave null) and
                    // any exception each end in a toast.
                    if (responsebean != null && responsebean.isSuccess()) {
                        DrivePayOrderResponse.Payment paymentBean = responsebean.getPayment();
                        if (paymentBean != null) {
                            wxpay(paymentBean);
                        } else {
                            ToastUtil.showToast(context, "数据异常");
                        }
                    } else {
                        ToastUtil.showToast(context, responsebean != null ? responsebean.getMsg() : getResources().getString(R.string.fail_access));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, "客户端异常");

                }
            }
        });
    }
}
