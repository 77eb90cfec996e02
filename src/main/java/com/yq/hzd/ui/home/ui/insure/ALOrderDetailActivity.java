/*
 * Shows the detail of an insurance order that arrives as a JSON string in the launching intent,
 * and lets the user share a quote image or go on to the next step. onCreate builds two
 * code-to-label dictionaries, parses the JSON into an OrderDetailResponseBean, and then initData
 * copies the order, vehicle, owner and delivery fields into the layout, hiding rows whose data is
 * missing. The raw JSON string is kept so that handleData can pass it on unchanged to either the
 * photo-upload page or the submit page, chosen by a flag in the order. The share action fetches a
 * base64 image from InsurancesApi on first use and caches it for later taps. When the next step
 * reports success, onActivityResult closes this page with RESULT_OK.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AuatxVhlBean;
import com.yq.hlj.bean.anxin.CarOwnerDetail;
import com.yq.hlj.bean.anxin.DeliveryDetailBean;
import com.yq.hlj.bean.anxin.OrderDetailResponseBean;
import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hlj.view.ShareImageDialog;
import com.yq.hzd.ui.home.adapter.ALOrderInsureItemAdapter;
import com.yq.hzd.ui.home.bean.InsureAllConfigListBean;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;


@SuppressWarnings({"StringBufferReplaceableByString", "ResultOfMethodCallIgnored", "CanBeFinal"})
public class ALOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    // Progress dialog shown only while the share image is being fetched. It is dismissed in the
    // network callback whether the fetch succeeds or fails.
    private SweetAlertDialog mDialog;
    // Request code for the submit page. onActivityResult checks it so that a successful return
    // also closes this page.
    private int GOTO_PAY_CODE = 100;
    // Request code for the photo-upload page. onActivityResult handles it the same way as
    // GOTO_PAY_CODE.
    private int COMMIT_CAR_PIC = 101;
    // Stays empty until initData reads it from the parsed response. getShareOrderDraw sends it to
    // the server, so sharing before a successful parse sends an empty id.
    private String orderId = "";
    private OrderDetailResponseBean alResponseBean;
    // Unparsed JSON from the intent. handleData forwards this exact text, so the next page gets
    // every field, including ones the bean does not show here.
    private String responseStr = "";
    // Cache of the base64 share image. Once it is non-empty, share taps open the image dialog
    // directly and make no new request.
    private String sharePic = "";
    //证件类型列表
    private List<InsureAllConfigListBean> certificatesList = new ArrayList<>();
    //车辆使用类型列表
    private List<InsureAllConfigListBean> carUseTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.al_order_detail_layout);
        changeStatusBarColor();
        // The dialog must exist before any click, because getShareOrderDraw calls setMessage and
        // show on it without a null check.
        mDialog = new SweetAlertDialog(context);
        //字典数据需在展示数据前准备好
        packListData();
        getBundle();
        // Listeners are attached after the data is bound. The initial visibility set here for the
        // two owner sections therefore replaces any layout default, whatever initData did.
        setListener();
    }

    /**
     * 获取要展示的数据
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // The extra must be present under the key "alResponseBean". Without it both fields keep
        // their defaults, initData is skipped, and the views show only what the layout defines.
        if (null != bundle && bundle.containsKey("alResponseBean")) {
            alResponseBean = new Gson().fromJson(getIntent().getStringExtra("alResponseBean"), OrderDetailResponseBean.class);
            // The same string is stored raw next to the parsed bean. Because both come from one
            // extra, a non-empty responseStr means the bean was parsed from it.
            responseStr = getIntent().getStringExtra("alResponseBean");
        }
        if (alResponseBean != null) {
            initData();
        }
    }

    private void setListener() {
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.add_pic_left).setOnClickListener(this);
        findViewById(R.id.add_pic_right).setOnClickListener(this);
        findViewById(R.id.add_pic_left_bottom).setOnClickListener(this);
        findViewById(R.id.add_pic_right_bottom).setOnClickListener(this);
        findViewById(R.id.ll_OK).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);


        findViewById(R.id.top_insure_msg_ll).setOnClickListener(this);

        findViewById(R.id.plc_msg_ll).setOnClickListener(this);
        findViewById(R.id.pic_btn).setOnClickListener(this);
        findViewById(R.id.business_insure_btn).setOnClickListener(this);
        // Starts selected to match the business list, which is visible at first. The toggle in
        // onClick flips both the list and this selected state together.
        findViewById(R.id.business_insure_btn).setSelected(true);

        findViewById(R.id.car_msg_ll).setOnClickListener(this);
        findViewById(R.id.car_msg_btn).setOnClickListener(this);

        // Both owner sections start collapsed. Because isShown() is false, the first tap on their
        // header or button expands them.
        findViewById(R.id.car_owner_body_ll).setVisibility(View.GONE);
        findViewById(R.id.car_owner_ll).setOnClickListener(this);
        findViewById(R.id.car_owner_btn).setOnClickListener(this);
        findViewById(R.id.car_owner_msg_ll).setVisibility(View.GONE);
    }

    /**
     * 组装字典数据
     */
    private void packListData() {
        // Each entry pairs a display label with a code. initData matches the owner's certificate
        // code against the second argument and shows the first.
        certificatesList.add(new InsureAllConfigListBean("居民身份证", "120001"));
        certificatesList.add(new InsureAllConfigListBean("护照", "120002"));
        certificatesList.add(new InsureAllConfigListBean("军人证", "120003"));
        certificatesList.add(new InsureAllConfigListBean("组织机构代码", "110001"));
        certificatesList.add(new InsureAllConfigListBean("工商注册号码", "110002"));

        // Vehicle use codes. The lookup stops at the first entry whose value equals the car's
        // code, for example "364113002" matches the second entry and shows its label.
        carUseTypeList.add(new InsureAllConfigListBean("家庭自用汽车", "364111001"));
        carUseTypeList.add(new InsureAllConfigListBean("企业非营业客车", "364113002"));
        carUseTypeList.add(new InsureAllConfigListBean("非营业货车", "364113007"));
        carUseTypeList.add(new InsureAllConfigListBean("出租、租赁营业客车", "364113012"));
        carUseTypeList.add(new InsureAllConfigListBean("党政机关、事业团体非营业客车", "364111003"));
        carUseTypeList.add(new InsureAllConfigListBean("公路客运营业客车", "364113006"));
        carUseTypeList.add(new InsureAllConfigListBean("营业货车", "364113009"));
        carUseTypeList.add(new InsureAllConfigListBean("城市公交营业车", "364113005"));
        carUseTypeList.add(new InsureAllConfigListBean("营业挂车", "364113015"));
        carUseTypeList.add(new InsureAllConfigListBean("非营业挂车", "364113016"));
        carUseTypeList.add(new InsureAllConfigListBean("特种车", "364115030"));
    }

    /**
     * 初始化数据
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        // Any exception from a missing nested object or view ends binding at that point and shows
        // a parse-error toast. Views filled before the failure keep their values.
        try {
            //展开订单基本信息
            findViewById(R.id.insure_msg_right_icon).setSelected(true);
            //订单基本信息
            if (alResponseBean != null && alResponseBean.getResponse() != null) {
                // This is the only place orderId is set. The share request depends on it.
                orderId = alResponseBean.getResponse().getOrderId();
                // The total gets a currency-unit suffix only when present. An empty amount clears
                // the text and does not show the suffix alone.
                String total = TextUtils.isEmpty(alResponseBean.getResponse().getTotoAmt())
                        ? "" : String.format("%s元", alResponseBean.getResponse().getTotoAmt());
                ((TextView) findViewById(R.id.total)).setText(total);
                //设置交强险投保信息
                if (!TextUtils.isEmpty(alResponseBean.getResponse().getJqOrderId())) {
                    // The compulsory-insurance rows appear only when that sub-order has an id.
                    // Otherwise all three rows are hidden, so no stale layout text shows.
                    findViewById(R.id.jq_time_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.jq_order_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.forced_ll).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.jq_order_tv)).setText(alResponseBean.getResponse().getJqOrderId());
                    // Only the first ten characters of the start time are shown; see
                    // handleTimeStr.
                    String jqTime = handleTimeStr(alResponseBean.getResponse().gettInsrncBgnTmForJQ());
                    ((TextView) findViewById(R.id.jq_time_tv)).setText(jqTime);
                    // Premium and tax each show the ￥ prefix only when non-empty, so a missing
                    // value leaves the field blank.
                    String jqTotal = TextUtils.isEmpty(alResponseBean.getResponse().getnPrmForJq())
                            ? "" : String.format("￥%s", alResponseBean.getResponse().getnPrmForJq());
                    ((TextView) findViewById(R.id.forced_insure_tv)).setText(jqTotal);
                    String s = TextUtils.isEmpty(alResponseBean.getResponse().getnAggTax())
                            ? "" : String.format("￥%s", alResponseBean.getResponse().getnAggTax());
                    ((TextView) findViewById(R.id.travel_tax_tv)).setText(s);
                } else {
                    findViewById(R.id.forced_ll).setVisibility(View.GONE);
                    findViewById(R.id.jq_time_ll).setVisibility(View.GONE);
                    findViewById(R.id.jq_order_ll).setVisibility(View.GONE);
                }
                //设置商业险投保信息
                if (!TextUtils.isEmpty(alResponseBean.getResponse().getSyOrderId())) {
                    findViewById(R.id.sy_time_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.business_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.sy_order_ll).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.sy_order_tv)).setText(alResponseBean.getResponse().getSyOrderId());
                    String syTime = handleTimeStr(alResponseBean.getResponse().gettInsrncBgnTmForSY());
                    ((TextView) findViewById(R.id.sy_time_tv)).setText(syTime);
                    // An empty business total is turned into "", but the format call below still
                    // adds ￥. A missing amount therefore shows the symbol alone, unlike the
                    // compulsory fields.
                    String s = TextUtils.isEmpty(alResponseBean.getResponse().getTotoAmtSY())
                            ? "" : alResponseBean.getResponse().getTotoAmtSY();
                    ((TextView) findViewById(R.id.business_insure_tv)).setText(String.format("￥%s", s));
                    //商业险列表数据展示
                    if (alResponseBean.getResponse().getSy() != null && alResponseBean.getResponse().getSy().size() > 0) {
                        // The coverage list adapter is set only when there is at least one item.
                        // With an empty or null list the ListView keeps whatever adapter it had,
                        // which is none on first bind.
                        ALOrderInsureItemAdapter adapter = new ALOrderInsureItemAdapter(context, alResponseBean.getResponse().getSy());
                        ((NoScrollListView) findViewById(R.id.listView)).setAdapter(adapter);
                    }
                } else {
                    findViewById(R.id.sy_time_ll).setVisibility(View.GONE);
                    findViewById(R.id.business_ll).setVisibility(View.GONE);
                    findViewById(R.id.sy_order_ll).setVisibility(View.GONE);
                }
            }
            //车辆信息
            if (alResponseBean.getResponse().getCarDetail() != null) {
                AuatxVhlBean carBean = alResponseBean.getResponse().getCarDetail();
                ((TextView) findViewById(R.id.car_brand)).setText(TextUtils.isEmpty(carBean.getcModelCde()) ? "-" : carBean.getcModelCde());
                ((TextView) findViewById(R.id.car_number)).setText(TextUtils.isEmpty(carBean.getcPlateNo()) ? "-" : carBean.getcPlateNo());
                ((TextView) findViewById(R.id.fdjh_tv)).setText(TextUtils.isEmpty(carBean.getcEngNo()) ? "-" : carBean.getcEngNo());
                ((TextView) findViewById(R.id.cjh_tv)).setText(TextUtils.isEmpty(carBean.getcFrmNo()) ? "-" : carBean.getcFrmNo());
                ((TextView) findViewById(R.id.registerTime)).setText(TextUtils.isEmpty(carBean.getcFstRegYm()) ? "-" : carBean.getcFstRegYm());
                // Only the exact string "0" shows "否". Null, empty or any other value shows "是".
                if ("0".equals(carBean.getcDevice1Mrk())) {
                    ((TextView) findViewById(R.id.isTransfer)).setText("否");
                } else {
                    ((TextView) findViewById(R.id.isTransfer)).setText("是");
                }
                //从字典中查找使用性质
                if (!TextUtils.isEmpty(carBean.getcUsageCde())) {
                    // A code that matches no dictionary entry leaves use_type_ll at its layout
                    // visibility and use_type_tv untouched.
                    for (int i = 0; i < carUseTypeList.size(); i++) {
                        if (carBean.getcUsageCde().equals(carUseTypeList.get(i).getValue())) {
                            findViewById(R.id.use_type_ll).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.use_type_tv)).setText(carUseTypeList.get(i).getContent());
                            break;
                        }
                    }
                }
                //展示投保地址
                if (!TextUtils.isEmpty(carBean.getProvince()) && !TextUtils.isEmpty(carBean.getCity())) {
                    // With both province and city set, the plate field is overwritten with "新车",
                    // replacing the plate number set a few lines above, and the area row shows
                    // "province city" separated by a space.
                    findViewById(R.id.insure_area_ll).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.car_number)).setText("新车");
                    ((TextView) findViewById(R.id.insure_area_tv)).setText(String.format("%s %s"
                            , carBean.getProvince(), carBean.getCity()));
                } else {
                    // If either province or city is empty, the area row is hidden and the plate
                    // text set earlier stays.
                    findViewById(R.id.insure_area_ll).setVisibility(View.GONE);
                }
            }
            //车主信息
            if (alResponseBean.getResponse().getCarOwnerDetail() != null) {
                CarOwnerDetail ownerBean = alResponseBean.getResponse().getCarOwnerDetail();
                ((TextView) findViewById(R.id.car_owner_name)).setText(TextUtils.isEmpty(ownerBean.getcOwnerNme()) ? "-" : ownerBean.getcOwnerNme());
                ((TextView) findViewById(R.id.car_owner_id_tv)).setText(TextUtils.isEmpty(ownerBean.getcCertfCls()) ? "-" : ownerBean.getcCertfCls());
                // This loop has no break, so every matching entry writes type_tv. With the
                // distinct codes in certificatesList at most one matches, and the certificate row
                // stays at its layout visibility when none does.
                if (!TextUtils.isEmpty(ownerBean.getcCertfCde())) {
                    for (int i = 0; i < certificatesList.size(); i++) {
                        if (ownerBean.getcCertfCde().equals(certificatesList.get(i).getValue())) {
                            findViewById(R.id.type_ll).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.type_tv)).setText(certificatesList.get(i).getContent());
                        }
                    }
                }
            }
            //配送信息
            if (alResponseBean.getResponse().getDeliveryDetail() != null) {
                DeliveryDetailBean bean = alResponseBean.getResponse().getDeliveryDetail();
                // Phone, address and email are each handled on their own: a row is shown and
                // filled only when its value is non-empty, and otherwise hidden.
                if (TextUtils.isEmpty(bean.getMobile())) {
                    findViewById(R.id.owner_phone_ll).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.owner_phone_ll).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.car_owner_phone_tv)).setText(bean.getMobile());
                }
                if (TextUtils.isEmpty(bean.getAddress())) {
                    findViewById(R.id.address_ll).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.address_ll).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.car_owner_adress_tv)).setText(bean.getAddress());
                }
                if (TextUtils.isEmpty(bean.getEmail())) {
                    findViewById(R.id.email_ll).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.email_ll).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.car_owner_email_tv)).setText(bean.getEmail());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "抱歉！解析错误！");
        }
    }

    /**
     * 处理时间字符串，截取前10位的日期部分
     */
    private String handleTimeStr(String time) {
        // Returns "" for null, empty or strings shorter than ten characters. For example, a
        // 19-character value such as "abcdefghijklmnopqrs" becomes "abcdefghij".
        String mTime = "";
        if (!TextUtils.isEmpty(time) && time.length() >= 10) {
            mTime = time.substring(0, 10);
        }
        return mTime;
    }

    /**
     * 根据订单信息，决定跳转到哪个页面
     */
    private void handleData() {
        //根据deprotectionFlag字段是否等于1来决定跳转页面
        if (!TextUtils.isEmpty(responseStr)) {
            // Both target pages get the same bundle, holding the raw JSON under the key this page
            // itself reads, so they can parse it the same way.
            Bundle send = new Bundle();
            send.putString("alResponseBean", responseStr);
            // Only a flag value of exactly 1 leads to the photo-upload page. Any other value goes
            // to the submit page, and each uses its own request code for onActivityResult.
            if (alResponseBean.getResponse().getcDeprotectionFlag() == 1) {
                //1需要上传附件
                IntentUtil.startActivityForResult(context
                        , CommitCarPicActivity.class
                        , COMMIT_CAR_PIC
                        , send);
            } else {
                IntentUtil.startActivityForResult(context
                        , ALSubmitOrderActivity.class
                        , GOTO_PAY_CODE
                        , send);
            }
        } else {
            // An empty responseStr means no order data came in. Nothing is started and the user
            // only sees a toast.
            ToastUtil.showToast(context, "数据异常");
        }
    }

    /**
     * 获取分享图片
     */
    private void getShareOrderDraw() {
        mDialog.setMessage("正在创建报价单...");
        // Touching outside hides the dialog without cancelling the request. The callback still
        // runs later and may open the share dialog.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        InsurancesApi.getShareOrderDraw(context, orderId, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // An error code of -1 is treated as a network failure. Any other code goes on to
                // read the image from response.response.sharePic.
                if (errorCode == -1) {
                    ToastUtil.showToast(context, "获取分享数据失败，请检查网络！");
                } else {
                    try {
                        // The value is stored in the field before it is checked, so an empty
                        // result is cached as empty and the next tap sends the request again.
                        sharePic = response.getJSONObject("response").getString("sharePic");
                        if (!TextUtils.isEmpty(sharePic)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("base64", sharePic);
                            // The image goes to ShareImageDialog under "base64", the same key used
                            // by the cached-image path in onClick.
                            IntentUtil.startActivity(context, ShareImageDialog.class, bundle);
                        } else {
                            ToastUtil.showToast(context, "获取分享数据失败");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, "获取分享数据异常！");
                        e.printStackTrace();
                    }
                }
                // This runs after both branches and after the catch, so the progress dialog is
                // closed on success, failure and parse errors alike.
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share://分享报价单
                // Write-storage permission is required before sharing. If it is denied, the empty
                // permissionDenied callback means the tap does nothing.
                if (!PermissionsUtil.hasPermission(ALOrderDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionsUtil.requestPermission(ALOrderDetailActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            // Once permission is granted, this follows the same rule as the branch
                            // below: show the cached image if there is one, or fetch it.
                            if (!TextUtils.isEmpty(sharePic)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("base64", sharePic);
                                IntentUtil.startActivity(context, ShareImageDialog.class, bundle);
                            } else {
                                getShareOrderDraw();
                            }
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    if (!TextUtils.isEmpty(sharePic)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("base64", sharePic);
                        IntentUtil.startActivity(context, ShareImageDialog.class, bundle);
                    } else {
                        getShareOrderDraw();
                    }
                }
                break;
            case R.id.ll_back://返回键
                finish();
                break;
            case R.id.ll_OK://跳转到下一步
                // Goes on to the next step only through handleData, which picks the target page
                // and checks that order data exists.
                handleData();
                break;
            case R.id.top_insure_msg_ll:
                // isShown() is true only when the view and all its parents are visible. So if a
                // parent is hidden, the tap makes the body VISIBLE and marks the arrow selected.
                if (findViewById(R.id.top_msg_ll).isShown()) {
                    findViewById(R.id.top_msg_ll).setVisibility(View.GONE);
                    findViewById(R.id.insure_msg_right_icon).setSelected(false);
                } else {
                    findViewById(R.id.top_msg_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.insure_msg_right_icon).setSelected(true);
                }
                break;
            case R.id.business_insure_btn:
                // The coverage list and the button's selected state are flipped together, keeping
                // the arrow in step with the list. The list started visible and the button
                // selected.
                if (findViewById(R.id.listView).isShown()) {
                    findViewById(R.id.listView).setVisibility(View.GONE);
                    findViewById(R.id.business_insure_btn).setSelected(false);
                } else {
                    findViewById(R.id.listView).setVisibility(View.VISIBLE);
                    findViewById(R.id.business_insure_btn).setSelected(true);
                }
                break;
            case R.id.car_msg_ll:
            // The header row and its arrow button share one branch, so tapping either expands or
            // collapses the same body.
            case R.id.car_msg_btn:
                if (findViewById(R.id.car_owner_body_ll).isShown()) {
                    findViewById(R.id.car_owner_body_ll).setVisibility(View.GONE);
                    findViewById(R.id.car_msg_btn).setSelected(false);
                } else {
                    findViewById(R.id.car_owner_body_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.car_msg_btn).setSelected(true);
                }
                break;
            case R.id.car_owner_ll:
            // Tapping either the owner header or its button toggles the owner detail section and
            // the button's selected state together.
            case R.id.car_owner_btn:
                if (findViewById(R.id.car_owner_msg_ll).isShown()) {
                    findViewById(R.id.car_owner_msg_ll).setVisibility(View.GONE);
                    findViewById(R.id.car_owner_btn).setSelected(false);
                } else {
                    findViewById(R.id.car_owner_msg_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.car_owner_btn).setSelected(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the two pages started by handleData are handled. Other request codes
        // are left to the base class.
        if (requestCode == GOTO_PAY_CODE || requestCode == COMMIT_CAR_PIC) {
            // Any result other than RESULT_OK, such as the user backing out, keeps this page open
            // so the order can be reviewed or resubmitted.
            if (resultCode == Activity.RESULT_OK) {
                //下一步返回成功,关闭页面
                setResult(Activity.RESULT_OK);
                // RESULT_OK is passed up before finishing, so the caller that started this page
                // also learns that the next step succeeded.
                finish();
            }
        }
    }
}
