/*
 * Shows the plan-choosing step of a car insurance quote: one compulsory item with its own
 * checkbox, a list of commercial items, and a start date for each kind. onCreate runs initView,
 * getBundle and initData in that order. initData loads the choices saved for this user and plate,
 * then starts two requests: one for start dates, handled in setDate, and one for the plan list,
 * handled in onGetResult. onGetResult sorts the list, takes the compulsory item out of it, links
 * related items by position and lays the saved picks over it. commitData checks the picks, saves
 * them and fills the quote bean before posting it, and the reply leads to an error dialog, a
 * verification-code window that calls commitData again, or the order detail screen.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AXQuotePriceBean;
import com.yq.hlj.bean.anxin.AxInsurePlanBean;
import com.yq.hlj.bean.anxin.AxQuoteResponseBean;
import com.yq.hlj.bean.anxin.CvrgListBean;
import com.yq.hlj.bean.anxin.OrderDetailResponseBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.DatePickerCallBack;
import com.yq.hlj.util.DatePickerLimitUtil;
import com.yq.hlj.view.ALChoosePlanWindow;
import com.yq.hlj.view.AxCodeEditWindow;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hlj.view.PublicAlertDialog;
import com.yq.hzd.ui.home.adapter.ALInsurePlanAdapter;
import com.yq.hzd.ui.home.bean.InsurePlanResponseBean;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the click listener for the back button, the next button and both date views, and as the
 * callback for the plan-list request started in initData.
 */
public class ALChooseInsurePlanActivity extends BaseActivity implements View.OnClickListener, IApiCallBack {
    private Button next_btn;
    private ImageView mandatoryCb;
    private TextView mandatoryTimeTv;
    private ImageView businessCb;
    private TextView businessTimeTv;
    private SweetAlertDialog dialog;
    private ALInsurePlanAdapter mAdapter;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them.
     */
    private final int CHOOSE_OPTION_CODE = 100;
    private final int DIALOG_REBACK_CODE = 101;
    private final int AX_CODE_EDIT = 102;
    private DatePickerLimitUtil datePickerLimitUtil;
    /**
     * Position in mList of the item whose option window is open; -1 means none, and
     * onActivityResult checks this before replacing an item.
     */
    private int index = -1;
    /**
     * Recomputed by checkCommList on each commit: the number of picked items other than vehicle
     * damage and third-party liability.
     */
    private int num = 0;//记录商业险投保的数量
    /**
     * Set by drawableBusinessCb: true when no item in mList has proIsInsure 1, which makes
     * commitData send no commercial product or dates.
     */
    private boolean commIsNull = false;//是否可以全都不投：商业险
    private String tInsrncBgnTmForJQ = "";//交强险起保时间
    private String tInsrncBgnTmForSY = "";//商业险起保时间
    /**
     * Tomorrow at the current time of day, computed once in initView; it is the fallback start
     * date for both kinds.
     */
    private Date nowData;//默认起保时间（次日）
    /**
     * Taken out of the server list by sortList (category 1), so it is never inside mList or the
     * adapter.
     */
    private AxInsurePlanBean axQzxBean = null;//强制险
    private AxInsurePlanBean axLocalQzxBean = null;//获取本地的强制险
    /**
     * The same list instance is handed to the adapter, so onGetResult refills it in place rather
     * than reassigning it.
     */
    private List<AxInsurePlanBean> mList = new ArrayList<>();
    private List<AxInsurePlanBean> localList = new ArrayList<>();
    private AXQuotePriceBean mBean;
    /**
     * Formats and holds every yyyy-MM-dd date on this screen; values are cut to its 10-character
     * length in setDate.
     */
    private SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Prefix for every SharedPreferences key, built from worker id and plate, so saved picks are
     * kept apart per user and per car; it stays empty when no quote bean came in.
     */
    private String localFileName = "";
    /**
     * Empty means no date was chosen or saved for this kind; setDate and the pickers fall back to
     * the server date then.
     */
    private String jqHasChooseTime = "";//用于存储交强险时间
    private String syHasChooseTime = "";//存储商业险起保时间
    /**
     * Verification codes typed in the code window; they stay empty until that window returns and
     * are sent on the next commit.
     */
    private String jqCode = "";
    private String syCode = "";
    /**
     * Query codes returned by a quote reply and sent back on the following commit, so a
     * resubmission after entering codes refers to the same quote.
     */
    private String qryJQ = "";
    private String qrySY = "";
    /**
     * First registration date of the car, sent with the plan-list request; initData substitutes
     * today when it is empty.
     */
    private String ymd = "";//车辆初登日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题内容，要再setContentView之前，否则会出错
        setContentView(R.layout.choose_insure_plan_layout);
        changeStatusBarColor();
        // initView must come first: it creates the dialog and finds the views that initData and
        // setDate write to.
        initView();
        // Must run before initData, which builds its preference keys from localFileName and sends
        // ymd.
        getBundle();
        initListener();
        initData();
    }

    /**
     * 从上个页面获取数据
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("AXQuotePriceBean")) {
                mBean = (AXQuotePriceBean) bundle.getSerializable("AXQuotePriceBean");
            }
        }
        //userId+车牌号
        if (mBean != null) {
            // Key prefix example: worker id u1 and plate A12 give u1/A12, so the saved list lives
            // under u1/A12list.
            localFileName = BaseApplication.getAuser().getWkId() + "/" + mBean.getAuatxVhl().getcPlateNo();
            if (mBean.getAuatxVhl() != null) {
                ymd = mBean.getAuatxVhl().getcFstRegYm();
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        dialog = new SweetAlertDialog(context);
        datePickerLimitUtil = new DatePickerLimitUtil(this);
        mandatoryCb = (ImageView) findViewById(R.id.mandatory_cb);
        mandatoryTimeTv = (TextView) findViewById(R.id.mandatory_time_tv);
        businessCb = (ImageView) findViewById(R.id.business_cb);
        businessTimeTv = (TextView) findViewById(R.id.business_time_tv);
        next_btn = (Button) findViewById(R.id.next_btn);
        // Adding one to DAY_OF_MONTH rolls the month and year over when today is the last day.
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DAY_OF_MONTH, 1);
        nowData = ca.getTime();

        //先赋值交强险和商业险的初始时间
        tInsrncBgnTmForJQ = date.format(new Date(nowData.getTime()));
        tInsrncBgnTmForSY = date.format(new Date(nowData.getTime()));
        mandatoryTimeTv.setText(tInsrncBgnTmForJQ);
        businessTimeTv.setText(tInsrncBgnTmForSY);
    }

    /**
     * 事件监听
     */
    private void initListener() {
        next_btn.setOnClickListener(this);
        mandatoryTimeTv.setOnClickListener(this);
        businessTimeTv.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        // Toggles the compulsory item between 1 (insure) and 0 (skip); any value other than 1
        // becomes 1. An isCheck of 1 locks it and shows popTip, or a fixed text when popTip is
        // empty.
        mandatoryCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the plan list arrives do nothing, since axQzxBean is still null
                // then.
                if (axQzxBean != null) {
                    if (axQzxBean.getIsCheck() == 1) {//判断强制险状态是否可用,不可用的话给出提示
                        String msg;
                        if (TextUtils.isEmpty(axQzxBean.getPopTip())) {
                            msg = "无法选择该险种";
                        } else {
                            msg = axQzxBean.getPopTip();
                        }
                        startActivity(new Intent(context, PublicAlertDialog.class)
                                .putExtra("btnStr", "好的")//第一个按钮中的字
                                .putExtra("title", "提示")
                                .putExtra("msg", msg));
                    } else {//强制险可以选择时
                        if (axQzxBean.getProIsInsure() == 1) {
                            axQzxBean.setProIsInsure(0);
                            mandatoryCb.setImageResource(R.drawable.choose_circle);
                        } else {
                            axQzxBean.setProIsInsure(1);
                            mandatoryCb.setImageResource(R.drawable.checkbox_on);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        try {
            //获取本地的强制险数据再进行初始化
            SharedPreferences preferences = context.getSharedPreferences("Insure", Context.MODE_PRIVATE);
            // Same keys that commitData writes, so the last submitted choices come back here.
            String axQzxBeanStr = preferences.getString(localFileName + "axQzxBean", "");//强制险
            String listStr = preferences.getString(localFileName + "list", "");//基本险and附加险
            // Read before getCarInterval is started, because its callback ends in setDate, which
            // decides from these two values which dates to show.
            jqHasChooseTime = preferences.getString(localFileName + "jqStartTime", "");
            syHasChooseTime = preferences.getString(localFileName + "syStartTime", "");

            getCarInterval();//获取商业险交强险的起保时间。

            if (!TextUtils.isEmpty(axQzxBeanStr)) {
                // Parsed with Gson although commitData writes it with FastJsonUtil; the field
                // names of the bean must match in both formats.
                axLocalQzxBean = new Gson().fromJson(axQzxBeanStr, new TypeToken<AxInsurePlanBean>() {
                }.getType());
            }
            if (!TextUtils.isEmpty(listStr)) {
                localList.clear();
                // The parsed list replaces localList; rePackListWithLocal reads it once the plan
                // list arrives.
                localList = new Gson().fromJson(listStr, new TypeToken<List<AxInsurePlanBean>>() {
                }.getType());
            }

            // onGetResult dismisses this dialog on every outcome of the plan request.
            dialog.setMessage("请稍候...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            if (TextUtils.isEmpty(ymd)) {
                ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            }
            InsurancesApi.axInsurePlan(context, ymd, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the saved picks on top of the fresh server list. Every item that can be chosen
     * (isCheck 0) is first reset to 2 (optional), so such an item that is not in the saved list
     * ends up optional, not at the server default. Items are matched by name, and if a name is
     * saved twice the later entry wins.
     * Nothing is reset when nothing was saved.
     */
    private void rePackListWithLocal() {
        // When nothing was saved, mList keeps the server defaults untouched.
        if (localList != null && localList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getIsCheck() == 0) {
                    mList.get(i).setProIsInsure(2);
                }
            }
            for (int i = 0; i < localList.size(); i++) {
                for (int j = 0; j < mList.size(); j++) {
                    if (localList.get(i).getProName().equals(mList.get(j).getProName())) {
                        if (mList.get(j).getIsCheck() == 0) {
                            mList.get(j).setProIsInsure(localList.get(i).getProIsInsure());//是否投保：0不投保，1必须投保，2可选投保
                        }
                        // A value of 3 on either side leaves the server's deductible setting in
                        // place.
                        if (mList.get(j).getProIsDeductible() != 3 && localList.get(i).getProIsDeductible() != 3) {
                            mList.get(j).setProIsDeductible(localList.get(i).getProIsDeductible());//是否是不计免赔险险 0：表示不计免赔-否 1：表示不计免赔-是
                        }
                        // Amount and its display text are copied even for items the user cannot
                        // choose.
                        mList.get(j).setLocalAmount(localList.get(i).getLocalAmount());
                        mList.get(j).setProDefaultAmout(localList.get(i).getProDefaultAmout());
                    }
                }
            }
        }
    }

    /**
     * 获取交强险与商业险的起保时间
     */
    private void getCarInterval() {
        // Owner name and plate come from the quote bean; the reply gives the dates from which each
        // kind may start.
        InsurancesApi.getCarInterval(context, mBean.getAuatxVhl().getcPlateNo(),
                mBean.getAuatxCarOwner().getcOwnerNme(), new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        // On a request error (-1) or a missing field the defaults stay, but
                        // setDate still runs so both views are refreshed.
                        if (errorCode != -1) {
                            try {
                                // If the first field is missing, the exception skips the second
                                // one as well.
                                tInsrncBgnTmForJQ = response.getJSONObject("response").getString("forceExpireDate");//交强险起保时间
                                tInsrncBgnTmForSY = response.getJSONObject("response").getString("businessExpireDate");//商业险起保时间
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            setDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 判断时间是否为空
     */
    private void setDate() throws ParseException {
        // An empty value falls back to tomorrow; a longer one, such as a yyyy-MM-dd HH:mm:ss value
        // of 19 characters, is cut to its first 10 characters.
        if (TextUtils.isEmpty(tInsrncBgnTmForJQ)) {
            tInsrncBgnTmForJQ = date.format(new Date(nowData.getTime()));
        } else {
            if (tInsrncBgnTmForJQ.length() > 10) {
                tInsrncBgnTmForJQ = tInsrncBgnTmForJQ.substring(0, 10);
            }
        }
        if (TextUtils.isEmpty(tInsrncBgnTmForSY)) {
            tInsrncBgnTmForSY = date.format(new Date(nowData.getTime()));
        } else {
            if (tInsrncBgnTmForSY.length() > 10) {
                tInsrncBgnTmForSY = tInsrncBgnTmForSY.substring(0, 10);
            }
        }
        // Saved choices are shown only when both exist; if either is missing, both views show the
        // server or default dates.
        if (TextUtils.isEmpty(jqHasChooseTime) || TextUtils.isEmpty(syHasChooseTime)) {
            mandatoryTimeTv.setText(tInsrncBgnTmForJQ);
            businessTimeTv.setText(tInsrncBgnTmForSY);
        } else {
            if (jqHasChooseTime.length() > 10) {
                jqHasChooseTime = jqHasChooseTime.substring(0, 10);
            }
            if (syHasChooseTime.length() > 10) {
                syHasChooseTime = syHasChooseTime.substring(0, 10);
            }
            mandatoryTimeTv.setText(jqHasChooseTime);
            businessTimeTv.setText(syHasChooseTime);
        }
    }

    /**
     * 获取保险的到期时间
     *
     * @param time 现在设的好的起保时间
     */
    private String getEndDate(String time) {
        String endTime = "";
        try {
            Calendar c = Calendar.getInstance();
            // Parses the yyyy-MM-dd start; a value that does not parse makes the method return an
            // empty string.
            Date d = new Date(stringToLong(time, "yyyy-MM-dd"));
            c.setTime(d);
            // One year minus one day: a start on day 15 of a month ends on day 14 of that month a
            // year later, and commitData adds 23:59:59 to it.
            c.add(Calendar.YEAR, 1);
            c.add(Calendar.DATE, -1);
            d = c.getTime();
            endTime = date.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endTime;
    }

    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = stringToDate(strTime, formatType);
        // Returns 0 only when stringToDate gives null; parse failures surface as ParseException
        // instead.
        return date == null ? 0L : date.getTime();
    }

    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType, Locale.getDefault());
        return formatter.parse(strTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.next_btn:
                commitData();
                break;
            case R.id.mandatory_time_tv:
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The server or default start is the lowest date offered, while the
                    // preselected date is the user's earlier choice when one exists.
                    String startDate = tInsrncBgnTmForJQ;
                    jsonObject.put("defaultDate", TextUtils.isEmpty(jqHasChooseTime) ? startDate : jqHasChooseTime);
                    jsonObject.put("startDate", startDate);
                    // The callback only records the date in jqHasChooseTime; commitData takes the
                    // date it submits from the TextView text.
                    datePickerLimitUtil.showDatePicker(mandatoryTimeTv, jsonObject.toString(), new DatePickerCallBack() {
                        @Override
                        public void onGetResult(boolean isSetting, String date) {
                            if (isSetting) {
                                jqHasChooseTime = date;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.business_time_tv:
                try {
                    JSONObject jsonObject = new JSONObject();

                    // Same as the compulsory picker, using the commercial start date and
                    // syHasChooseTime.
                    String startDate = tInsrncBgnTmForSY;
                    jsonObject.put("defaultDate", TextUtils.isEmpty(syHasChooseTime) ? startDate : syHasChooseTime);
                    jsonObject.put("startDate", startDate);
                    datePickerLimitUtil.showDatePicker(businessTimeTv, jsonObject.toString(), new DatePickerCallBack() {
                        @Override
                        public void onGetResult(boolean isSetting, String date) {
                            if (isSetting) {
                                syHasChooseTime = date;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // Called first because it also recounts num, which the second check below needs.
        boolean commIsCantCommit = checkCommList(mList);
        if (mList.size() > 0 && axQzxBean != null) {
            // Rejects a submission with the compulsory item set to 0 and no commercial item
            // picked.
            if (axQzxBean.getProIsInsure() == 0 && commIsNull) {
                ToastUtil.showToast(context, "至少选择一项进行投保");
            } else if (num > 0 && commIsCantCommit) {
                Toast.makeText(context, "商业险中必须选择 车损险或三者险 其中一项才能投保其他险", Toast.LENGTH_LONG).show();
            } else {
                dialog.setMessage("请稍候...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                try {
                    // Choices are saved before the quote request, so they return on the next visit
                    // even if the quote fails.
                    SharedPreferences preferences = context.getSharedPreferences("Insure", MODE_PRIVATE);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.remove(localFileName + "axQzxBean");
                        editor.putString(localFileName + "axQzxBean", FastJsonUtil.toJSONString(axQzxBean));

                        editor.remove(localFileName + "list");
                        editor.putString(localFileName + "list", FastJsonUtil.toJSONString(mList));

                        editor.remove(localFileName + "jqStartTime");
                        editor.putString(localFileName + "jqStartTime", mandatoryTimeTv.getText().toString().trim());

                        editor.remove(localFileName + "syStartTime");
                        editor.putString(localFileName + "syStartTime", businessTimeTv.getText().toString().trim());

                        // apply writes in the background; the screen does not wait for the disk.
                        editor.apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A new list holding the same bean objects, handed to cvrgListHandle.
                List<AxInsurePlanBean> sendList = new ArrayList<>();
                sendList.addAll(mList);//暂存保险数据

                // Only items with proIsInsure 1 become coverage entries.
                mBean.setCvrgList(cvrgListHandle(sendList));

                // Compulsory dates run from 00:00:00 on the chosen day to 23:59:59 one year minus
                // a day later; when it is not picked, its product and dates are sent empty.
                if (axQzxBean.getProIsInsure() == 1) {   //为强险支付标识
                    mBean.setcProdNoForJQ("033011");
                    mBean.settInsrncBgnTmForJQ(mandatoryTimeTv.getText().toString().trim() + " 00:00:00");
                    mBean.settInsrncEndTmForJQ(getEndDate(mandatoryTimeTv.getText().toString().trim()) + " 23:59:59");
                } else {
                    mBean.setcProdNoForJQ("");
                    mBean.settInsrncBgnTmForJQ("");
                    mBean.settInsrncEndTmForJQ("");
                }
                // Commercial dates follow the same rule, filled only when at least one item in
                // mList is picked.
                if (!commIsNull) {    //为商业险支付标识
                    mBean.setcProdNoForSY("033001");
                    mBean.settInsrncBgnTmForSY(businessTimeTv.getText().toString().trim() + " 00:00:00");
                    mBean.settInsrncEndTmForSY(getEndDate(businessTimeTv.getText().toString().trim()) + " 23:59:59");
                } else {
                    mBean.setcProdNoForSY("");
                    mBean.settInsrncBgnTmForSY("");
                    mBean.settInsrncEndTmForSY("");
                }
                // Codes from an earlier round; all four are empty on the first commit.
                mBean.setcQryCdeForJQ(qryJQ);
                mBean.setcHeckCodeForJQ(jqCode);
                mBean.setcQryCdeForSY(qrySY);
                mBean.setcHeckCodeForSY(syCode);

                InsurancesApi.axQueryInsure(context, mBean, new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        dialog.dismiss();
                        if (errorCode != -1) {
                            try {
                                // Only errorcode 00 is parsed; any other code shows the reply's
                                // msg as a quote failure and clears the verification codes.
                                if ("00".equals(response.getString("errorcode"))) {
                                    AxQuoteResponseBean responseBean = new Gson().fromJson(response.toString(), AxQuoteResponseBean.class);
                                    if (responseBean != null) {
                                        // Channel 1 is answered in this reply; any other channel
                                        // shows a notice opened for DIALOG_REBACK_CODE, after
                                        // which onActivityResult closes this screen.
                                        if (responseBean.getResponse().getChannel() == 1) {
                                            // Kept in fields so a resubmission with verification
                                            // codes sends them back.
                                            qryJQ = TextUtils.isEmpty(responseBean.getResponse().getcQryCdeJq()) ? "" : responseBean.getResponse().getcQryCdeJq();
                                            qrySY = TextUtils.isEmpty(responseBean.getResponse().getcQryCdeSy()) ? "" : responseBean.getResponse().getcQryCdeSy();

                                            boolean jq = false;//交强险是否需要验证码
                                            if (axQzxBean.getProIsInsure() == 1) {
                                                // Flag 0 ends the flow with the insurer's error
                                                // text; flag 2 means a code is required; other
                                                // values let the flow continue.
                                                if ("0".equals(responseBean.getResponse().getFlagJq())) {
                                                    jqCode = "";
                                                    syCode = "";

                                                    startActivity(new Intent(context, PublicAlertDialog.class)
                                                            .putExtra("btnStr", "好的")//第一个按钮中的字
                                                            .putExtra("title", "报价失败")
                                                            .putExtra("msg", responseBean.getResponse().getCerrResJq()));
                                                    return;
                                                } else if ("2".equals(responseBean.getResponse().getFlagJq())) {
                                                    jq = true;
                                                }
                                            }
                                            boolean sy = false;
                                            // Checked only when a commercial item is picked, with
                                            // the same meaning of the flags.
                                            if (!commIsNull) {
                                                if ("0".equals(responseBean.getResponse().getFlagSy())) {
                                                    jqCode = "";
                                                    syCode = "";

                                                    startActivity(new Intent(context, PublicAlertDialog.class)
                                                            .putExtra("btnStr", "好的")//第一个按钮中的字
                                                            .putExtra("title", "报价失败")
                                                            .putExtra("msg", responseBean.getResponse().getCerrResSy()));
                                                    return;
                                                } else if ("2".equals(responseBean.getResponse().getFlagSy())) {
                                                    sy = true;
                                                }
                                            }
                                            // These locals hide the fields of the same names; the
                                            // fields are set only from the code window's result,
                                            // which then calls commitData again.
                                            if (jq || sy) {//代表是否需要验证码
                                                String jqCode = TextUtils.isEmpty(responseBean.getResponse().getcHeckCodeJq()) ? "" : responseBean.getResponse().getcHeckCodeJq();
                                                String syCode = TextUtils.isEmpty(responseBean.getResponse().getcHeckCodeSy()) ? "" : responseBean.getResponse().getcHeckCodeSy();

                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("jq", jq);
                                                bundle.putBoolean("sy", sy);
                                                bundle.putString("jqCode", jqCode);
                                                bundle.putString("syCode", syCode);

                                                IntentUtil.startActivityForResult(context, AxCodeEditWindow.class, AX_CODE_EDIT, bundle);

                                            } else {
                                                // No code needed, so the order id goes straight to
                                                // the detail lookup.
                                                toDetail(responseBean.getResponse().getOrderId());
                                            }

                                        } else {
                                            startActivityForResult(new Intent(context, PublicAlertDialog.class)
                                                    .putExtra("btnStr", "好的")//第一个按钮中的字
                                                    .putExtra("title", "报价中......")
                                                    .putExtra("msg", getResources().getString(R.string.quote_success_tip)), DIALOG_REBACK_CODE);
                                        }

                                    } else {
                                        // The reply did not parse into a bean; codes are cleared
                                        // and the reply's msg is shown.
                                        jqCode = "";
                                        syCode = "";

                                        startActivity(new Intent(context, PublicAlertDialog.class)
                                                .putExtra("btnStr", "好的")//第一个按钮中的字
                                                .putExtra("title", "报价失败")
                                                .putExtra("msg", response.getString("msg")));
                                    }
                                } else {
                                    jqCode = "";
                                    syCode = "";

                                    startActivity(new Intent(context, PublicAlertDialog.class)
                                            .putExtra("btnStr", "好的")//第一个按钮中的字
                                            .putExtra("title", "报价失败")
                                            .putExtra("msg", response.getString("msg")));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Request error: only a toast, the choices stay for another attempt.
                            ToastUtil.showToast(context, getString(R.string.fail_access));
                        }
                    }
                });
            }
        } else {
            ToastUtil.showToast(context, "数据异常，暂时无法进行此操作");
        }


    }

    public void toDetail(final String orderId) {
        dialog.setMessage("请稍候...");
        // Unlike the other waits, this dialog can be dismissed by touching outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        InsurancesApi.insureOrderDetail(context, orderId, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        if ("00".equals(response.getString("errorcode"))) {
                            OrderDetailResponseBean responseBean = new Gson().fromJson(response.toString(),
                                    new TypeToken<OrderDetailResponseBean>() {
                                    }.getType());
                            // Needs both errorcode 00 and isSuccess with a non-null response;
                            // otherwise the reply's msg is shown.
                            if (responseBean != null && responseBean.getResponse() != null && responseBean.isSuccess()) {
                                if (responseBean.getResponse().getPicList() != null && responseBean.getResponse().getPicList().size() > 0) {
                                    for (int i = 0; i < responseBean.getResponse().getPicList().size(); i++) {
                                        // Image content is blanked so the JSON put in the Bundle
                                        // does not carry image data.
                                        responseBean.getResponse().getPicList().get(i).setImageContent("");//清除图片
                                    }
                                }
                                Bundle send = new Bundle();
                                send.putString("alResponseBean", new Gson().toJson(responseBean));

                                IntentUtil.startActivity(context, ALOrderDetailActivity.class, send);
                                dialog.dismiss();
                                // RESULT_OK tells the caller the order was created, and this
                                // screen closes behind the detail screen.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                dialog.dismiss();
                                ToastUtil.showToast(context, response.getString("msg"));
                            }
                        } else {
                            dialog.dismiss();
                            ToastUtil.showToast(context, response.getString("msg"));
                        }
                    } catch (Exception e) {
                        // Each failure path dismisses the dialog, so the screen is never left
                        // blocked.
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    dialog.dismiss();
                    ToastUtil.showToast(context, "获取数据失败，请检查网络！");
                }
            }
        });
    }

    /**
     * 处理险种保额的数据
     *
     * @param list 所有险种的list
     */
    private List<CvrgListBean> cvrgListHandle(List<AxInsurePlanBean> list) {
        // This local list hides the field mList; it only collects picked items from the given
        // list.
        List<CvrgListBean> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getProIsInsure() == 1) {
                CvrgListBean bean = new CvrgListBean();
                bean.setcCvrgNo(list.get(i).getProCode());
                // A deductible flag of 1 maps to the first code; any other value maps to the
                // second.
                bean.setcDductMrk(list.get(i).getProIsDeductible() == 1 ? "369003" : "369004");
                // Items whose name contains the glass word send their chosen value as the glass
                // type instead of as the amount.
                if (!list.get(i).getProName().contains("玻璃")) {
                    bean.setnAmt(list.get(i).getProDefaultAmout());
                } else {
                    bean.setcGlassTyp(list.get(i).getProDefaultAmout());
                }
                bean.setcCustCvrgNme(list.get(i).getProName());
                mList.add(bean);
            }
        }
        return mList;
    }

    /**
     * 校验商业险中是否有三者险 或者 车损险
     */
    private boolean checkCommList(List<AxInsurePlanBean> list) {
        // Returns true when neither vehicle damage nor third-party liability is picked. Example:
        // third-party and two extras picked gives false and num 2.
        num = 0;
        boolean isNoChoose = true;
        for (int i = 0; i < list.size(); i++) {
            if ("车辆损失险".equals(list.get(i).getProName())) {
                if (list.get(i).getProIsInsure() == 1) {
                    isNoChoose = false;
                }
            } else if ("第三者责任险".equals(list.get(i).getProName())) {
                if (list.get(i).getProIsInsure() == 1) {
                    if (list.get(i).getProIsInsure() == 1) {
                        isNoChoose = false;
                    }
                }
            } else {
                if (list.get(i).getProIsInsure() == 1) {
                    num++;
                }
            }
        }
        return isNoChoose;
    }

    //玻璃金额转换
    private List<String> handleLShowList(List<String> list) {
        List<String> showList = new ArrayList<>();
        // The first entry decides the mode for the whole list: below 10 means glass type codes,
        // 10000 or more means amounts, anything between passes through unchanged.
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
            if (Integer.valueOf(list.get(0).trim()) < 10) {
                for (int i = 0; i < list.size(); i++) {
                    // Codes 1 to 4 map to glass type labels; other codes are dropped from the
                    // shown list.
                    if (list.get(i).equals("1")) {
                        showList.add("进口玻璃");
                    }
                    if (list.get(i).equals("2")) {
                        showList.add("国产玻璃");
                    }
                    if (list.get(i).equals("3")) {
                        showList.add("进口特种");
                    }
                    if (list.get(i).equals("4")) {
                        showList.add("国产特种");
                    }
                }
            } else if (Integer.valueOf(list.get(0).trim()) >= 10000) {
                for (int i = 0; i < list.size(); i++) {
                    // Integer division: 50000 shows as 5万, and 15000 also shows as 1万.
                    showList.add(String.format("%s万", String.valueOf(Integer.valueOf(list.get(i).trim()) / 10000)));
                }
            } else {
                showList.addAll(list);
            }
        }
        return showList;
    }

    //处理副标题赋值
    private String handleLSpecialList(String Amout) {
        String localAmount = "";
        if (!TextUtils.isEmpty(Amout)) {
            // Same rules as handleLShowList for one value; an unknown type code below 10 gives an
            // empty label.
            if (Integer.valueOf(Amout.trim()) < 10) {
                if (Amout.equals("1")) {
                    localAmount = "进口玻璃";
                }
                if (Amout.equals("2")) {
                    localAmount = "国产玻璃";
                }
                if (Amout.equals("3")) {
                    localAmount = "进口特种";
                }
                if (Amout.equals("4")) {
                    localAmount = "国产特种";
                }
            } else if (Integer.valueOf(Amout.trim()) >= 10000) {
                localAmount = String.format("%s万", String.valueOf(Integer.valueOf(Amout.trim()) / 10000));
            } else {
                localAmount = Amout;
            }
        }
        return localAmount;
    }

    private List<AxInsurePlanBean> sortList(List<AxInsurePlanBean> list) {
        List<AxInsurePlanBean> lastList = new ArrayList<>();
        // A non-numeric amount makes Integer.valueOf throw; the catch then returns the empty
        // lastList, leaving the screen with no items.
        try {
            List<AxInsurePlanBean> jbList = new ArrayList<>();//基本险
            List<AxInsurePlanBean> fjList = new ArrayList<>();//附加险

            for (int i = 0; i < list.size(); i++) {
                // Display texts are filled before items are split, so the compulsory item gets
                // them too.
                list.get(i).setLocalAmoutArray(handleLShowList(list.get(i).getProAmoutArray()));
                list.get(i).setLocalAmount(handleLSpecialList(list.get(i).getProDefaultAmout()));

                if (list.get(i).getProCategary() == 1) {
                    // Category 1 is held apart as the compulsory item; if several items have it,
                    // the last one wins.
                    axQzxBean = list.get(i);
                } else if (list.get(i).getProCategary() == 2) {
                    jbList.add(list.get(i));
                } else {
                    // Any category other than 1 or 2 is rewritten to 3 and placed after the basic
                    // items.
                    list.get(i).setProCategary(3);
                    fjList.add(list.get(i));
                }
            }

            lastList.addAll(jbList);
            lastList.addAll(fjList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastList;
    }

    /**
     * 处理商业险 全不选图标的显示
     */
    public void drawableBusinessCb() {
        // Counts picked items in mList, which excludes the compulsory item, so commIsNull
        // describes only commercial items.
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getProIsInsure() == 1) {
                count++;
            }
        }

        if (count > 0) {
            commIsNull = false;
            businessCb.setImageResource(R.drawable.checkbox_on);
        } else {
            commIsNull = true;
            businessCb.setImageResource(R.drawable.choose_circle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Callback of the plan-list request sent in initData.
     */
    @Override
    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
        if (errorCode != -1) {
            try {
                InsurePlanResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), InsurePlanResponseBean.class);
                if (responseBean != null && responseBean.isSuccess()) {
                    // Cleared and refilled in place so the adapter below works on the same list
                    // instance as this class.
                    mList.clear();
                    mList.addAll(sortList(responseBean.getResponse().getItem()));
                    mAdapter = new ALInsurePlanAdapter(context, mList, mListener);
                    ((NoScrollListView) findViewById(R.id.business_insure_lv)).setAdapter(mAdapter);

                    // Order matters: positions are linked first, saved picks applied next, then
                    // the adapter is told to redraw.
                    packSubOrTopIndex();
                    rePackListWithLocal();
                    mAdapter.notifyDataSetChanged();

                    // Runs after the saved picks are applied so the icon and commIsNull reflect
                    // them.
                    drawableBusinessCb();
                    // Only the saved picked state is applied, and only when the server marks the
                    // compulsory item as choosable. isCheck and popTip stay as the server sent.
                    if (axLocalQzxBean != null && axQzxBean != null && axQzxBean.getIsCheck() == 0) {
                        axQzxBean.setProIsInsure(axLocalQzxBean.getProIsInsure());
                    }
                    if (axQzxBean != null) {
                        // Any value other than 1 shows the empty circle.
                        if (axQzxBean.getProIsInsure() == 1) {
                            mandatoryCb.setImageResource(R.drawable.checkbox_on);
                        } else {
                            mandatoryCb.setImageResource(R.drawable.choose_circle);
                        }
                    }
                } else {
                    ToastUtil.showToast(context, response.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dismissed on every path, including a request error, which gets no toast here.
        dialog.dismiss();
    }

    private void packSubOrTopIndex() {
        // Turns each item's subPro and topPro product codes into positions in mList; codes not
        // found are skipped and a code found twice adds both positions.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSubPro() != null && mList.get(i).getSubPro().size() > 0) {
                List<Integer> subIndex = new ArrayList<>();
                for (int j = 0; j < mList.get(i).getSubPro().size(); j++) {
                    for (int z = 0; z < mList.size(); z++) {
                        if (mList.get(z).getProCode().equals(mList.get(i).getSubPro().get(j).getProCode())) {
                            subIndex.add(z);
                        }
                    }
                }
                // Positions stay valid only while mList keeps its order; onActivityResult replaces
                // items at the same position, which keeps them.
                mList.get(i).setSubProIndex(subIndex);
            }
            if (mList.get(i).getTopPro() != null && mList.get(i).getTopPro().size() > 0) {
                List<Integer> topIndex = new ArrayList<>();
                for (int j = 0; j < mList.get(i).getTopPro().size(); j++) {
                    for (int z = 0; z < mList.size(); z++) {
                        if (mList.get(z).getProCode().equals(mList.get(i).getTopPro().get(j).getProCode())) {
                            topIndex.add(z);
                        }
                    }
                }
                mList.get(i).setTopProIndex(topIndex);
            }
        }
    }

    private ALInsurePlanAdapter.OptionClickListener mListener = new ALInsurePlanAdapter.OptionClickListener() {
        @Override
        public void optionOnClick(int position, View v) {
            // Items without amount options do not open the option window.
            if (mList.get(position).getProAmoutArray().size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("AxInsurePlanBean", mList.get(position));

                // Kept so onActivityResult knows which item the returned bean replaces.
                index = position;//记录上一个List的坐标位置
                IntentUtil.startActivityForResult(context, ALChoosePlanWindow.class, CHOOSE_OPTION_CODE, bundle);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_OPTION_CODE) {
            if (resultCode == RESULT_OK && data.getExtras() != null) {
                if (data.getExtras().containsKey("InsurePlanBean")) {
                    if (index != -1) {
                        // The returned bean replaces the old object at that position, so edits
                        // made in the window take effect only through this step.
                        mList.set(index, (AxInsurePlanBean) data.getExtras().getSerializable("InsurePlanBean"));
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Closes with RESULT_OK once the notice returns, whatever its result code.
        if (requestCode == DIALOG_REBACK_CODE) {
            setResult(RESULT_OK);
            finish();
        }
        // Request code 200 with RESULT_OK also closes this screen with RESULT_OK.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
        if (requestCode == AX_CODE_EDIT && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                if (data.getExtras().containsKey("jqCode")) {
                    jqCode = data.getExtras().getString("jqCode");
                }
                if (data.getExtras().containsKey("syCode")) {
                    syCode = data.getExtras().getString("syCode");
                }
                // Resubmits with the entered codes together with the query codes saved from the
                // previous reply.
                commitData();
            }
        }
    }
}
