/*
 * Shows the confirmation screen for a car insurance order that arrives as JSON, collects
 * applicant, insured and delivery details, and sends the user on to payment. onCreate builds the
 * views, parses the order, and then starts two independent requests. One request loads certificate
 * types into certificatesList, which backs both dropdown adapters. The other loads saved
 * applicant, insured and delivery data. The status field, read from getGenIns, sets the flow:
 * below 2 the form is editable and commit posts it before paying, while 2 or more locks the form
 * and commit goes straight to payment. An OK result from either payment screen closes this one.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.google.gson.Gson;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.PhoneUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AddressResponseBean;
import com.yq.hlj.bean.anxin.OrderDetailResponseBean;
import com.yq.hlj.bean.anxin.OrderMessageBean;
import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hlj.hx.chatuidemo.utils.SmallSmileUtils;
import com.yq.hlj.util.MatcherUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hlj.view.PublicAlertDialog;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.hzd.ui.home.adapter.ChooseDocumentAdapter;
import com.yq.hzd.ui.home.bean.InsApplicationBean;
import com.yq.hzd.ui.home.bean.InsDeliveryBean;
import com.yq.hzd.ui.home.bean.InsInsuredBean;
import com.yq.hzd.ui.home.bean.InsureAllConfigListBean;
import com.yq.hzd.ui.home.bean.InsureAllConfigResponseBean;
import com.yq.hzd.ui.home.db.NoticeCarInsureDBHelper;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Also acts as the click listener for every tappable row and button registered in initView,
 * dispatching on view id in onClick.
 */
public class ALSubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the screens started for a result; onActivityResult matches on them.
     * GOTO_PAY_CODE is for ALChoosePayWayActivity and AX_INSURE_PAY_CODE is for the payment web
     * page.
     */
    private int GOTO_PAY_CODE = 100;
    private int AX_INSURE_PAY_CODE = 101;
    /**
     * Request code for the clause-reading screen; an OK result from it is the only thing that sets
     * agree to true.
     */
    private int JUMP_TO_SUBMIT_CODE = 102;
    private SweetAlertDialog mDialog;
    private TextView text_tv;
    private EditText adress_name;
    private EditText adress_phone;
    private EditText adress_email;
    private EditText adress_detail;

    /**
     * Parsed order from the "alResponseBean" extra; it stays null when the extra is absent, and
     * then initData and getDeliveryAddress do nothing.
     */
    private OrderDetailResponseBean alResponseBean;
    /**
     * Raw JSON text of the same extra, kept unparsed so check_detail can forward it to
     * ALOrderReadActivity as it came in.
     */
    private String responseBean = "";
    private String carNo = "";
    private String total = "";
    private String orderId = "";
    private String jqOrderId = "";
    private String syOrderId = "";
    private String jqStartTime = "";
    private String jqEndTime = "";
    private String syStartTime = "";
    private String syEndTime = "";

    private LinearLayout insure_person_msg_ll, be_insure_person_msg_ll;
    private TextView type_tv1, type_tv2;
    private NoScrollListView choose_type_lv1, choose_type_lv2;
    private ChooseDocumentAdapter cAdapter;
    private ChooseDocumentAdapter bAdapter;
    private ImageView select_btn1, select_btn2;
    private ImageView agree_cb;

    /**
     * Copied from getGenIns in initData; -1 until then. At 2 or more, editing is locked and commit
     * only pays. A successful submit in commit also raises it to 2.
     */
    private int status = -1;
    private boolean agree = false;

    /**
     * One list shared by both certificate adapters, so any change to it must be followed by
     * notifyDataSetChanged on cAdapter and bAdapter.
     */
    private List<InsureAllConfigListBean> certificatesList = new ArrayList<>();
    /**
     * Certificate type codes chosen for the applicant (1) and the insured (2). They are set from
     * saved data or from handleItemClick and sent when the person is not the car owner.
     */
    private String cCertfCde1 = "";
    private String cCertfCde2 = "";

    /**
     * 1 means the applicant (1) or the insured (2) is the car owner and that person's section is
     * hidden; 0 means the section is shown and must be filled in.
     */
    private int withCarOwner1 = 0;
    private int withCarOwner2 = 0;


    /**
     * initView has to run before getBundle, because initData writes into the views and enables or
     * disables them. getBundle has to run before getDeliveryAddress, which needs alResponseBean
     * for the plate number. The two network calls then finish in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.al_submit_order_layout);
        changeStatusBarColor();

        initView();
        getBundle();
        initConfigData();
        getDeliveryAddress();
    }

    /**
     * Reads the order JSON from the intent. It is parsed with Gson and also kept as raw text. Only
     * a successfully parsed order triggers initData.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("alResponseBean")) {
                responseBean = getIntent().getStringExtra("alResponseBean");
                alResponseBean = new Gson().fromJson(getIntent().getStringExtra("alResponseBean"), OrderDetailResponseBean.class);
            }
        }
        if (alResponseBean != null) {
            initData();
        }
    }

    /**
     * Asks the server for the "CertificatesType" list. If the request fails (errorCode -1),
     * returns no items, or fails to parse, packLocalDataToCer fills in the built-in types instead.
     * Either way, both dropdowns are refreshed.
     */
    private void initConfigData() {
        InsurancesApi.getDoumentData(context, "CertificatesType", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        InsureAllConfigResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), InsureAllConfigResponseBean.class);
                        // All four null checks plus a non-empty item list are required; an empty
                        // server list counts as failure and falls back to the local types.
                        if (responseBean != null && responseBean.getResponse() != null && responseBean.getResponse().getItem() != null && responseBean.getResponse().getItem().size() > 0) {
                            certificatesList.clear();
                            certificatesList.addAll(responseBean.getResponse().getItem());

                            cAdapter.notifyDataSetChanged();
                            bAdapter.notifyDataSetChanged();
                        } else {
                            packLocalDataToCer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        packLocalDataToCer();
                    }
                } else {
                    packLocalDataToCer();
                }
            }
        });
    }

    /**
     * Replaces the list with five built-in certificate types, each a display name plus a value
     * code. The codes are what handleItemClick and commit submit, and what initAdressData matches
     * saved codes against.
     */
    private void packLocalDataToCer() {
        certificatesList.clear();

        certificatesList.add(new InsureAllConfigListBean("居民身份证", "120001"));
        certificatesList.add(new InsureAllConfigListBean("护照", "120002"));
        certificatesList.add(new InsureAllConfigListBean("军人证", "120003"));
        certificatesList.add(new InsureAllConfigListBean("组织机构代码", "110001"));
        certificatesList.add(new InsureAllConfigListBean("工商注册号码", "110002"));

        cAdapter.notifyDataSetChanged();
        bAdapter.notifyDataSetChanged();
    }

    /**
     * Loads previously saved applicant, insured and delivery data for this car's plate number. It
     * does nothing when the order or its car detail is missing.
     */
    private void getDeliveryAddress() {
        if (alResponseBean != null && alResponseBean.getResponse() != null && alResponseBean.getResponse().getCarDetail() != null) {
            InsurancesApi.getDeliveryAddress(context, alResponseBean.getResponse().getCarDetail().getcPlateNo(), new IApiCallBack() {
                @Override
                public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                    // A successful response fills the form through initAdressData. A parsed but
                    // unsuccessful one shows the server's "msg". A parse error is only printed. A
                    // transport failure shows a generic toast.
                    if (errorCode != -1) {
                        try {
                            AddressResponseBean responseBean = new Gson().fromJson(response.toString(),
                                    AddressResponseBean.class);
                            if (responseBean != null && responseBean.isSuccess()) {
                                initAdressData(responseBean.getResponse());
                            } else {
                                ToastUtil.showToast(context, response.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else {
                        ToastUtil.showToast(context, "获取收单信息失败");
                    }
                }
            });
        }
    }

    /**
     * Looks up every widget, then sets the default state: both person sections hidden, both select
     * buttons selected, and both withCarOwner flags at 1. It also builds the clickable clause text
     * and adds the length-warning watchers.
     */
    private void initView() {
        mDialog = new SweetAlertDialog(context);

        select_btn1 = (ImageView) findViewById(R.id.select_btn1);
        select_btn2 = (ImageView) findViewById(R.id.select_btn2);

        insure_person_msg_ll = (LinearLayout) findViewById(R.id.insure_person_msg_ll);
        be_insure_person_msg_ll = (LinearLayout) findViewById(R.id.be_insure_person_msg_ll);

        adress_name = (EditText) findViewById(R.id.adress_name);
        adress_phone = (EditText) findViewById(R.id.adress_phone);
        adress_email = (EditText) findViewById(R.id.adress_email);
        adress_detail = (EditText) findViewById(R.id.adress_detail);
        agree_cb = (ImageView) findViewById(R.id.agree_cb);

        text_tv = (TextView) findViewById(R.id.text_tv);

        // Used as an InputFilter, this drops any typed character that is not a letter, digit or
        // one of the listed symbols, including '@' and '.'. So spaces and non-Latin text cannot be
        // entered in the email field.
        DigitsKeyListener digits = DigitsKeyListener.getInstance("~!@#$%^&*()_+=-`.1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM");//仅包含数字和字母和特殊符号。
        adress_email.setFilters(new InputFilter[]{digits});

        type_tv1 = (TextView) findViewById(R.id.type_tv1);
        choose_type_lv1 = (NoScrollListView) findViewById(R.id.choose_type_lv1);
        // The "first" and "second" tags given here are the intoWhere values handleItemClick checks
        // to know which dropdown was used.
        cAdapter = new ChooseDocumentAdapter(context, certificatesList, "first");
        choose_type_lv1.setAdapter(cAdapter);

        type_tv2 = (TextView) findViewById(R.id.type_tv2);
        choose_type_lv2 = (NoScrollListView) findViewById(R.id.choose_type_lv2);
        bAdapter = new ChooseDocumentAdapter(context, certificatesList, "second");
        choose_type_lv2.setAdapter(bAdapter);

        // Both persons start as "same as car owner"; initAdressData or the msg_ll rows in onClick
        // can change this later.
        be_insure_person_msg_ll.setVisibility(View.GONE);
        select_btn2.setSelected(true);
        withCarOwner2 = 1;

        insure_person_msg_ll.setVisibility(View.GONE);
        select_btn1.setSelected(true);
        withCarOwner1 = 1;

        findViewById(R.id.msg_ll_1).setOnClickListener(this);
        findViewById(R.id.msg_ll_2).setOnClickListener(this);
        findViewById(R.id.choose_type_ll1).setOnClickListener(this);
        findViewById(R.id.choose_type_ll2).setOnClickListener(this);
        select_btn1.setOnClickListener(this);
        select_btn2.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_OK).setOnClickListener(this);
        findViewById(R.id.check_detail).setOnClickListener(this);

        // Each bracketed clause name in the agreement sentence becomes a link through
        // filterNumber. Tapping any of them opens the clause-reading screen, whose OK result ticks
        // the agreement box.
        StringBuilder sb = new StringBuilder();
        sb.append("我已阅读以上《保险条款》、《投保须知》、《投保声明》、《机动车综合商业保险免责说明书》、《特别约定》条款并遵守相关规定。");
        SpannableString ss = new SpannableString(sb.toString());

        // LinkMovementMethod is needed for taps on the ClickableSpans in text_tv to reach their
        // onClick.
        text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        filterNumber(ss, "《保险条款》", UrlUtil.commercialClausesUrl(context));
        filterNumber(ss, "《投保须知》", UrlUtil.compulsoryClausesUrl(context));
        filterNumber(ss, "《投保声明》", UrlUtil.commercialExemptionUrl(context));
        filterNumber(ss, "《机动车综合商业保险免责说明书》", UrlUtil.specialVehicleExemptionUrl(context));
        filterNumber(ss, "《特别约定》", UrlUtil.declarationUrl(context));
        text_tv.setText(SmallSmileUtils.getSmiledText(context, ss));

        adress_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns: the toast shows on every change while the text is 50 or more
                // characters long, and nothing is cut. The name watcher below does the same at 10.
                if (s.toString().length() >= 50) {
                    ToastUtil.showToast(context, "最多可输入50个字哦！");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adress_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() >= 10) {
                    ToastUtil.showToast(context, "最多可输入10个字哦！");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies saved data into the form. For each of applicant and insured, it sets the owner flag,
     * the section visibility and the select button, the name, the ID number and the certificate
     * label. It then fills the four delivery fields. Each block is skipped when its part of the
     * bean is null.
     */
    private void initAdressData(OrderMessageBean bean) {
        int i;
        // This answer can come before the certificate types; the built-in ones serve until then.
        if (certificatesList.isEmpty()) {
            packLocalDataToCer();
        }
        // withCarOwner1 from the server drives visibility the same way onClick does: 1 hides the
        // section and selects the button, any other value shows it.
        if (bean.getInsApplication() != null) {
            withCarOwner1 = bean.getInsApplication().getWithCarOwner();
            insure_person_msg_ll.setVisibility(withCarOwner1 == 1 ? View.GONE : View.VISIBLE);
            select_btn1.setSelected(withCarOwner1 == 1);
            ((EditText) findViewById(R.id.name_et1)).setText(bean.getInsApplication().getcAppNme());
            ((EditText) findViewById(R.id.user_id_et1)).setText(bean.getInsApplication().getcCertfCls());

            // The label is found by matching the saved code against each entry's value. For
            // example, a saved "120002" with the built-in list shows the second entry's name. An
            // empty saved code leaves type_tv1 as it was.
            cCertfCde1 = bean.getInsApplication().getcCertfCde();
            if (!TextUtils.isEmpty(cCertfCde1)) {
                boolean noFoundTheSame = true;
                for (i = 0; i < certificatesList.size(); i++) {
                    if (cCertfCde1.equals(certificatesList.get(i).getValue())) {
                        type_tv1.setText(certificatesList.get(i).getContent());
                        noFoundTheSame = false;
                        break;
                    }
                }
                // When the saved code is not in certificatesList, the first entry's name is shown
                // while cCertfCde1 keeps the saved code. The label and the submitted code can then
                // differ.
                if (noFoundTheSame) {
                    type_tv1.setText(certificatesList.get(0).getContent());
                }
            }
        }

        // Same handling as the applicant block above, applied to the insured person, type_tv2 and
        // cCertfCde2.
        if (bean.getInsInsured() != null) {
            withCarOwner2 = bean.getInsInsured().getWithCarOwner();
            be_insure_person_msg_ll.setVisibility(withCarOwner2 == 1 ? View.GONE : View.VISIBLE);
            select_btn2.setSelected(withCarOwner2 == 1);
            ((EditText) findViewById(R.id.name_et2)).setText(bean.getInsInsured().getcInsuredNme());
            ((EditText) findViewById(R.id.user_id_et2)).setText(bean.getInsInsured().getcCertfCls());

            cCertfCde2 = bean.getInsInsured().getcCertfCde();
            if (!TextUtils.isEmpty(cCertfCde2)) {
                boolean noFoundTheSame = true;
                for (i = 0; i < certificatesList.size(); i++) {
                    if (cCertfCde2.equals(certificatesList.get(i).getValue())) {
                        type_tv2.setText(certificatesList.get(i).getContent());
                        noFoundTheSame = false;
                        break;
                    }
                }
                if (noFoundTheSame) {
                    type_tv2.setText(certificatesList.get(0).getContent());
                }
            }
        }

        // getInsDevlivery is called by that exact name on the bean; it holds the recipient, phone,
        // email and address.
        if (bean.getInsDevlivery() != null) {
            adress_name.setText(bean.getInsDevlivery().getName());
            adress_phone.setText(bean.getInsDevlivery().getMobile());
            adress_email.setText(bean.getInsDevlivery().getEmail());
            adress_detail.setText(bean.getInsDevlivery().getAddress());
        }
    }

    /**
     * Fills the order summary from alResponseBean. Any exception, such as a null getResponse(), is
     * caught and shows the parse-error toast. Any fields set before the exception keep their
     * values.
     */
    private void initData() {
        try {
            if (alResponseBean != null) {
                status = alResponseBean.getResponse().getGenIns();
                // Once the order status reaches 2, every text field is disabled, and onClick
                // ignores the section and dropdown toggles. The form then shows the saved data
                // read-only.
                if (status >= 2) {
                    adress_name.setEnabled(false);
                    adress_phone.setEnabled(false);
                    adress_email.setEnabled(false);
                    adress_detail.setEnabled(false);

                    findViewById(R.id.name_et1).setEnabled(false);
                    findViewById(R.id.user_id_et1).setEnabled(false);

                    findViewById(R.id.name_et2).setEnabled(false);
                    findViewById(R.id.user_id_et2).setEnabled(false);
                }

                // A null or empty order id, plate number or total becomes "", so the bundles built
                // in commit never carry null for these.
                orderId = TextUtils.isEmpty(alResponseBean.getResponse().getOrderId()) ? "" : alResponseBean.getResponse().getOrderId();

                if (alResponseBean.getResponse().getCarDetail() != null)
                    carNo = TextUtils.isEmpty(alResponseBean.getResponse().getCarDetail().getcPlateNo()) ? "" : alResponseBean.getResponse().getCarDetail().getcPlateNo();

                total = TextUtils.isEmpty(alResponseBean.getResponse().getTotoAmt()) ? "" : alResponseBean.getResponse().getTotoAmt();
                ((TextView) findViewById(R.id.total)).setText(String.format("%s元", total));

                // The jq rows (contract id, its premium and tax) appear only when a jq order id
                // exists. Its start and end times are stored for the payment bundle. When the id
                // is absent those times stay "".
                if (!TextUtils.isEmpty(alResponseBean.getResponse().getJqOrderId())) {
                    findViewById(R.id.ctplContractId_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.ctp_total_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.tax_total_ll).setVisibility(View.VISIBLE);

                    jqOrderId = TextUtils.isEmpty(alResponseBean.getResponse().getJqOrderId()) ? "" : alResponseBean.getResponse().getJqOrderId();
                    ((TextView) findViewById(R.id.ctplContractId_tv)).setText(jqOrderId);

                    jqStartTime = alResponseBean.getResponse().gettInsrncBgnTmForJQ();
                    jqEndTime = alResponseBean.getResponse().gettInsrncEndTmForJQ();

                    String jqTotal = TextUtils.isEmpty(alResponseBean.getResponse().getnPrmForJq()) ? "" : String.format("￥%s", alResponseBean.getResponse().getnPrmForJq());
                    ((TextView) findViewById(R.id.ctp_total_tv)).setText(jqTotal);
                    String s = TextUtils.isEmpty(alResponseBean.getResponse().getnAggTax()) ? "" : String.format("￥%s", alResponseBean.getResponse().getnAggTax());
                    ((TextView) findViewById(R.id.tax_total_tv)).setText(s);
                } else {
                    findViewById(R.id.ctplContractId_ll).setVisibility(View.GONE);
                    findViewById(R.id.ctp_total_ll).setVisibility(View.GONE);
                    findViewById(R.id.tax_total_ll).setVisibility(View.GONE);
                }

                // Same pattern for the sy order: its contract id and premium rows are shown, and
                // its times are kept, only when a sy order id exists.
                if (!TextUtils.isEmpty(alResponseBean.getResponse().getSyOrderId())) {
                    findViewById(R.id.commContractId_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.comm_total_ll).setVisibility(View.VISIBLE);

                    syOrderId = TextUtils.isEmpty(alResponseBean.getResponse().getSyOrderId()) ? "" : alResponseBean.getResponse().getSyOrderId();
                    ((TextView) findViewById(R.id.commContractId_tv)).setText(syOrderId);

                    syStartTime = alResponseBean.getResponse().gettInsrncBgnTmForSY();
                    syEndTime = alResponseBean.getResponse().gettInsrncEndTmForSY();

                    String s = TextUtils.isEmpty(alResponseBean.getResponse().getTotoAmtSY()) ? "" : alResponseBean.getResponse().getTotoAmtSY();
                    ((TextView) findViewById(R.id.business_insure_tv)).setText(String.format("￥%s", s));
                } else {
                    findViewById(R.id.commContractId_ll).setVisibility(View.GONE);
                    findViewById(R.id.comm_total_ll).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "抱歉！解析错误！");
        }
    }

    /**
     * Toggle cases check status < 2, so once the order is locked the taps do nothing. Back and OK
     * work in every state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_OK:
                commit();
                break;
            // Tapping the applicant row flips between "same as car owner" (section hidden,
            // withCarOwner1 = 1) and "enter details" (section shown, withCarOwner1 = 0). isShown
            // is used to read the current state.
            case R.id.msg_ll_1:
                if (status < 2) {
                    if (insure_person_msg_ll.isShown()) {
                        insure_person_msg_ll.setVisibility(View.GONE);
                        select_btn1.setSelected(true);
                        withCarOwner1 = 1;
                    } else {
                        insure_person_msg_ll.setVisibility(View.VISIBLE);
                        select_btn1.setSelected(false);
                        withCarOwner1 = 0;
                    }
                }
                break;
            case R.id.choose_type_ll1:
                // Opens or closes the applicant certificate dropdown and swaps the arrow icon to
                // match; handleItemClick closes it again after a pick.
                if (status < 2) {
                    if (choose_type_lv1.isShown()) {
                        ((ImageView) findViewById(R.id.type_right_iv1)).setImageResource(R.drawable.black_down_icon);
                        choose_type_lv1.setVisibility(View.GONE);
                    } else {
                        ((ImageView) findViewById(R.id.type_right_iv1)).setImageResource(R.drawable.black_up_icon);
                        choose_type_lv1.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.msg_ll_2:
                if (status < 2) {
                    if (be_insure_person_msg_ll.isShown()) {
                        be_insure_person_msg_ll.setVisibility(View.GONE);
                        select_btn2.setSelected(true);
                        withCarOwner2 = 1;
                    } else {
                        be_insure_person_msg_ll.setVisibility(View.VISIBLE);
                        select_btn2.setSelected(false);
                        withCarOwner2 = 0;
                    }
                }
                break;
            case R.id.choose_type_ll2:
                if (status < 2) {
                    if (choose_type_lv2.isShown()) {
                        ((ImageView) findViewById(R.id.type_right_iv2)).setImageResource(R.drawable.black_down_icon);
                        choose_type_lv2.setVisibility(View.GONE);
                    } else {
                        ((ImageView) findViewById(R.id.type_right_iv2)).setImageResource(R.drawable.black_up_icon);
                        choose_type_lv2.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Forwards the original JSON text, not the parsed bean, to the detail screen.
            case R.id.check_detail:
                if (alResponseBean != null) {
                    Bundle send = new Bundle();
                    send.putString("alResponseBean", responseBean);
                    IntentUtil.startActivity(context, ALOrderReadActivity.class, send);
                }
                break;
        }
    }

    /**
     * Called with the picked certificate entry and the adapter's tag. It ignores any bean whose
     * category is not "CertificatesType". For a matching bean it stores the code, shows the name,
     * and closes that dropdown with its arrow reset.
     */
    public void handleItemClick(InsureAllConfigListBean bean, String intoWhere) {
        if (bean != null) {
            if ("CertificatesType".equals(bean.getCategory())) {
                if ("first".equals(intoWhere)) {
                    cCertfCde1 = bean.getValue();
                    type_tv1.setText(bean.getContent());
                    choose_type_lv1.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.type_right_iv1)).setImageResource(R.drawable.black_down_icon);
                }
                if ("second".equals(intoWhere)) {
                    cCertfCde2 = bean.getValue();
                    type_tv2.setText(bean.getContent());
                    choose_type_lv2.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.type_right_iv2)).setImageResource(R.drawable.black_down_icon);
                }
            }
        }
    }

    /**
     * Two paths, both gated on agree. When status is 2 or more, it goes straight to payment.
     * Otherwise it builds the applicant and insured beans, checks them and the delivery fields,
     * and posts everything with addDeliveryAddress; payment starts only after the server returns
     * "00".
     */
    private void commit() {
        if (status >= 2) {
            if (!agree) {
                ToastUtil.showToast(context, "请先阅读条款并同意条款");
            } else {
                mDialog.setMessage("请稍候");
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.show();

                Bundle bundle = new Bundle();
                bundle.putString("carNo", carNo);
                bundle.putString("total", total);
                bundle.putString("orderId", orderId);
                bundle.putString("jqOrderId", jqOrderId);
                bundle.putString("syOrderId", syOrderId);

                bundle.putString("jqStartTime", jqStartTime);
                bundle.putString("jqEndTime", jqEndTime);
                bundle.putString("syStartTime", syStartTime);
                bundle.putString("syEndTime", syEndTime);

                // Channel 1 pays through a web link from getPayUrl. Any other channel uses
                // ALChoosePayWayActivity with the bundle built above and isAx set to false.
                if (alResponseBean.getResponse().getChannel() == 1) {
                    getPayUrl();
                } else {
                    mDialog.dismiss();
                    //跳转本地支付
                    bundle.putBoolean("isAx", false);
                    IntentUtil.startActivityForResult(context, ALChoosePayWayActivity.class, GOTO_PAY_CODE, bundle);
                }
            }
        } else {
            if (!agree) {
                ToastUtil.showToast(context, "请先同意条款");
            } else {
                InsApplicationBean insApplicationBean = new InsApplicationBean();

                // When the applicant is the car owner, name, certificate type and number come from
                // getCarOwnerDetail, not from the form. If that detail is null, only the owner
                // flag is sent.
                if (withCarOwner1 == 1) {
                    insApplicationBean.setWithCarOwner(1);
                    if (alResponseBean.getResponse().getCarOwnerDetail() != null) {
                        insApplicationBean.setcAppNme(alResponseBean.getResponse().getCarOwnerDetail().getcOwnerNme());

                        // The owner's stored type may hold either a code or a display name, so
                        // each entry's value and content are both tried. For example, "护照" or
                        // "120002" against the built-in list both set the code "120002". With no
                        // match, no code is set.
                        for (int i = 0; i < certificatesList.size(); i++) {
                            if (alResponseBean.getResponse().getCarOwnerDetail().getcCertfCde().equals(certificatesList.get(i).getValue())) {
                                insApplicationBean.setcCertfCde(certificatesList.get(i).getValue());
                                break;
                            } else if (alResponseBean.getResponse().getCarOwnerDetail().getcCertfCde().equals(certificatesList.get(i).getContent())) {
                                insApplicationBean.setcCertfCde(certificatesList.get(i).getValue());
                                break;
                            }
                        }

                        insApplicationBean.setcCertfCls(alResponseBean.getResponse().getCarOwnerDetail().getcCertfCls());
                    }
                } else {
                    // Checks run in order: name, then certificate type, then number. The first
                    // empty one shows a toast and returns before any request is made.
                    if (TextUtils.isEmpty(((EditText) findViewById(R.id.name_et1)).getText().toString().trim())) {
                        ToastUtil.showToast(context, "投保人姓名不能为空哦~");
                        return;
                    } else if (TextUtils.isEmpty(type_tv1.getText().toString().trim())) {
                        ToastUtil.showToast(context, "请选择投保人证件类型~");
                        return;
                    } else if (TextUtils.isEmpty(((EditText) findViewById(R.id.user_id_et1)).getText().toString().trim())) {
                        ToastUtil.showToast(context, "投保人证件号码不能为空哦~");
                        return;
                    }
                    insApplicationBean.setWithCarOwner(0);
                    insApplicationBean.setcAppNme(((EditText) findViewById(R.id.name_et1)).getText().toString().trim());
                    insApplicationBean.setcCertfCls(((EditText) findViewById(R.id.user_id_et1)).getText().toString().trim());
                    insApplicationBean.setcCertfCde(cCertfCde1);
                }

                InsInsuredBean insuredBean = new InsInsuredBean();
                if (withCarOwner2 == 1) {
                    insuredBean.setWithCarOwner(1);
                    if (alResponseBean.getResponse().getCarOwnerDetail() != null) {
                        insuredBean.setcInsuredNme(alResponseBean.getResponse().getCarOwnerDetail().getcOwnerNme());
                        for (int i = 0; i < certificatesList.size(); i++) {
                            if (alResponseBean.getResponse().getCarOwnerDetail().getcCertfCde().equals(certificatesList.get(i).getValue())) {
                                insuredBean.setcCertfCde(certificatesList.get(i).getValue());
                                break;
                            } else if (alResponseBean.getResponse().getCarOwnerDetail().getcCertfCde().equals(certificatesList.get(i).getContent())) {
                                insuredBean.setcCertfCde(certificatesList.get(i).getValue());
                                break;
                            }
                        }
                        insuredBean.setcCertfCls(alResponseBean.getResponse().getCarOwnerDetail().getcCertfCls());
                    }
                } else {
                    if (TextUtils.isEmpty(((EditText) findViewById(R.id.name_et2)).getText().toString().trim())) {
                        ToastUtil.showToast(context, "被保人姓名不能为空哦~");
                        return;
                    } else if (TextUtils.isEmpty(type_tv2.getText().toString().trim())) {
                        ToastUtil.showToast(context, "请选择被保人证件类型~");
                        return;
                    } else if (TextUtils.isEmpty(((EditText) findViewById(R.id.user_id_et2)).getText().toString().trim())) {
                        ToastUtil.showToast(context, "被保人证件号码不能为空哦~");
                        return;
                    }
                    insuredBean.setWithCarOwner(0);
                    insuredBean.setcInsuredNme(((EditText) findViewById(R.id.name_et2)).getText().toString().trim());
                    insuredBean.setcCertfCls(((EditText) findViewById(R.id.user_id_et2)).getText().toString().trim());
                    insuredBean.setcCertfCde(cCertfCde2);
                }

                // The delivery checks run one by one down the else-if chain. The first failing
                // field gets a toast and focus, and only when all pass is the request sent, so no
                // early return is needed here.
                if (TextUtils.isEmpty(adress_name.getText().toString().trim())) {
                    ToastUtil.showToast(context, "收件人姓名不能为空哦~");
                    adress_name.requestFocus();
                } else if (TextUtils.isEmpty(adress_phone.getText().toString().trim())) {
                    ToastUtil.showToast(context, "手机号码不能为空哦~");
                    adress_phone.requestFocus();
                } else if (!PhoneUtil.isMobileNumber(adress_phone.getText().toString().trim())) {
                    ToastUtil.showToast(context, getString(R.string.phone_error));
                    adress_phone.requestFocus();
                } else if (TextUtils.isEmpty(adress_email.getText().toString().trim())) {
                    ToastUtil.showToast(context, "邮箱地址不能为空哦~");
                    adress_email.requestFocus();
                } else if (!PhoneUtil.isEmail(adress_email.getText().toString().trim())) {
                    ToastUtil.showToast(context, getString(R.string.email_error));
                    adress_email.requestFocus();
                } else if (TextUtils.isEmpty(adress_detail.getText().toString().trim())) {
                    ToastUtil.showToast(context, "详细地址不能为空哦~");
                    adress_detail.requestFocus();
                } else {
                    // The delivery bean also carries the plate number so the server can tie the
                    // address to this car.
                    InsDeliveryBean insDeliveryBean = new InsDeliveryBean();
                    insDeliveryBean.setName(adress_name.getText().toString().trim());
                    insDeliveryBean.setMobile(adress_phone.getText().toString().trim());
                    insDeliveryBean.setEmail(adress_email.getText().toString().trim());
                    insDeliveryBean.setcZipCde("");
                    insDeliveryBean.setAddress(adress_detail.getText().toString().trim());
                    insDeliveryBean.setCarNo(carNo);

                    mDialog.setMessage("正在生成订单");
                    mDialog.show();
                    // Posts applicant, insured and delivery data for orderId. The progress dialog
                    // is closed as soon as any answer arrives. A transport failure (errorCode -1)
                    // closes it with no other message.
                    InsurancesApi.addDeliveryAddress(context, insApplicationBean, insuredBean, insDeliveryBean, orderId, new IApiCallBack() {
                        @Override
                        public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                            mDialog.dismiss();
                            if (errorCode != -1) {
                                try {
                                    // "00" in the "errorcode" field marks success. Any other value
                                    // opens PublicAlertDialog showing the server's "msg".
                                    if ("00".equals(response.getString("errorcode"))) {
                                        // Raising status to 2 makes the next OK tap take the
                                        // payment-only path instead of posting again. The same
                                        // status is written to the local notice database for this
                                        // order id.
                                        status = 2;
                                        NoticeCarInsureDBHelper.getInstance(context).upDateStatus(orderId, 2);
                                        if (alResponseBean.getResponse().getChannel() == 1) {
                                            getPayUrl();
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("carNo", carNo);
                                            bundle.putString("total", total);
                                            bundle.putString("orderId", orderId);
                                            bundle.putString("jqOrderId", jqOrderId);
                                            bundle.putString("syOrderId", syOrderId);

                                            bundle.putString("jqStartTime", jqStartTime);
                                            bundle.putString("jqEndTime", jqEndTime);
                                            bundle.putString("syStartTime", syStartTime);
                                            bundle.putString("syEndTime", syEndTime);

                                            //跳转本地支付
                                            IntentUtil.startActivityForResult(context, ALChoosePayWayActivity.class, GOTO_PAY_CODE, bundle);
                                        }
                                    } else {
                                        startActivity(new Intent(context, PublicAlertDialog.class).putExtra("btnStr", "好的").putExtra("title", "提交失败")
                                                .putExtra("msg", response.getString("msg")));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Asks the server for a payment link for orderId and opens it in PublicWebViewActivity for a
     * result. The flags isAxPay true and needShare false are passed with it. The dialog is closed
     * whether or not the request succeeds.
     */
    private void getPayUrl() {
        if (mDialog != null) {
            mDialog.setMessage("正在生成订单");
            mDialog.show();
        }
        InsurancesApi.getPayUrl(this, orderId, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (errorCode != -1) {
                    try {
                        // getJSONObject and getString throw when "response" or "payUrl" is
                        // missing; the catch below only prints the error, so the user sees no
                        // toast in that case.
                        if (!TextUtils.isEmpty(response.getJSONObject("response").getString("payUrl"))) {
                            String url = response.getJSONObject("response").getString("payUrl");
                            Bundle urlbun = new Bundle();
                            urlbun.putString("url", url);
                            urlbun.putBoolean("isAxPay", true);
                            urlbun.putString("orderId", orderId);
                            urlbun.putBoolean("needShare", false);

                            IntentUtil.startActivityForResult(context, PublicWebViewActivity.class, AX_INSURE_PAY_CODE, urlbun);
                        } else {
                            ToastUtil.showToast(context, "获取支付链接失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The four checks are independent ifs, so each result is matched against all of them. An OK
     * from request 200, GOTO_PAY_CODE or AX_INSURE_PAY_CODE passes RESULT_OK up and closes this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 200 && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            if (requestCode == GOTO_PAY_CODE && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            if (requestCode == AX_INSURE_PAY_CODE && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            // The clause screen's OK is the only way agree becomes true; the checkbox image is
            // updated to match.
            if (requestCode == JUMP_TO_SUBMIT_CODE && resultCode == RESULT_OK) {
                agree = true;
                agree_cb.setImageResource(R.drawable.checkbox_on);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //特殊字符点击处理
    private void filterNumber(Spannable s, String mStr, String url) {
        // Only the first match of mStr gets a span; if the text is not found, nothing is marked.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters inserted at either edge out of the link.
        Matcher m = Pattern.compile(MatcherUtil.formatRegexPattern(mStr))// 匹配特殊字符
                .matcher(s.toString()); // 要匹配字符的内容

        if (m.find()) {
            String text = m.group();
            TextClickableSpan span = new TextClickableSpan(text, url);
            s.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Every clause link leads here and opens the same clause-reading screen under
     * JUMP_TO_SUBMIT_CODE.
     */
    private void gotoUrl(String url) {
        IntentUtil.startActivityForResult(context, SubmitReadInsureRuleActivity.class, JUMP_TO_SUBMIT_CODE);
    }

    /**
     * A non-static inner class, so each span can call the activity's gotoUrl when its text is
     * tapped.
     */
    public class TextClickableSpan extends ClickableSpan {
        private String text;
        private String url;

        public TextClickableSpan(String text, String url) {
            this.text = text;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            gotoUrl(url);
        }

        /**
         * Keeps the base styling, then removes the default link underline and sets a fixed blue
         * link color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#298bfb"));
        }
    }
}
