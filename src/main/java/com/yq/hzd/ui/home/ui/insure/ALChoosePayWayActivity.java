/*
 * Lets the user pay for a car-insurance order whose id, plate, total, sub-order ids and start and
 * end times arrive as intent extras. onCreate reads the extras, fills the labels and sets the
 * click handlers. With isAx set, the pay buttons go through axPay, which fetches a pay URL and
 * opens it in PublicWebViewActivity. Otherwise the Alipay button goes through pay, which fetches a
 * post body and runs the AlipayUtil flow. A finished payment ends on PayCompleteShowActivity, with
 * the local order status set to 3 and this screen finished, or on PayFailShowActivity, with status
 * 4.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.AlipayUtil;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.hzd.ui.home.db.NoticeCarInsureDBHelper;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import org.json.JSONObject;

/*
支付方式选择
 */
public class ALChoosePayWayActivity extends BaseActivity {
    /**
     * Request codes for screens started for a result; only AX_INSURE_PAY_CODE is acted on in
     * onActivityResult.
     */
    private int PAY_FAIL_CODE = 100;
    private int AX_INSURE_PAY_CODE = 101;
    private SweetAlertDialog mDialog;
    /**
     * These start as empty strings, so a missing extra leaves "" rather than null in the labels
     * and in the forwarded bundles.
     */
    private String orderId = "", carNo = "", total = "";
    private String jqOrderId = "",  syOrderId = "";
    private String jqStartTime="",jqEndTime="",syStartTime="",syEndTime="";
    /**
     * Set from the isAx extra; it decides which pay buttons are shown and whether the Alipay
     * button calls axPay or pay.
     */
    private boolean isAx=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        setContentView(R.layout.al_choose_pay_way_layout);
        changeStatusBarColor();
        // The dialog is created before getBundle and setListener because pay shows it as soon as
        // the Alipay button is tapped.
        mDialog = new SweetAlertDialog(context);
        getBundle();
        setListener();
    }

    /**
     * Copies each extra only when its key is present, so an absent key keeps the field's default.
     * With no extras at all, every field stays at its default and isAx stays false.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("orderId")) {
                orderId = bundle.getString("orderId");
            }
            if (bundle.containsKey("carNo")) {
                carNo = bundle.getString("carNo");
            }
            if (bundle.containsKey("total")) {
                total = bundle.getString("total");
            }
            if (bundle.containsKey("jqOrderId")){
                jqOrderId = bundle.getString("jqOrderId");
            }
            if(bundle.containsKey("syOrderId")){
                syOrderId = bundle.getString("syOrderId");
            }
            if (bundle.containsKey("jqStartTime")){
                jqStartTime = bundle.getString("jqStartTime");
            }
            if(bundle.containsKey("jqEndTime")){
                jqEndTime = bundle.getString("jqEndTime");
            }
            if(bundle.containsKey("syStartTime")) {
                syStartTime = bundle.getString("syStartTime");
            }
            if(bundle.containsKey("syEndTime")){
                syEndTime = bundle.getString("syEndTime");
            }
            if (bundle.containsKey("isAx")){
                isAx = bundle.getBoolean("isAx");
            }
        }
        // initData runs here, after the fields are set, because it formats carNo and total into
        // the labels.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        ((TextView) findViewById(R.id.goods_name_tv)).setText(String.format("车险-%s", carNo));
        ((TextView) findViewById(R.id.total_tv)).setText(String.format("%s元", total));
        // Visibility changes only in the isAx case: both WeChat options are shown and the Alipay
        // QR option is hidden. Otherwise the layout's own visibility stands.
        if (isAx){
            findViewById(R.id.wechat_pay_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.wechat_qrcode_pay_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.alipay_qrcode_pay_ll).setVisibility(View.GONE);
        }

    }

    private void setListener() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pay-type codes passed to axPay are "7" here, "2" for Alipay under isAx, "3" for WeChat
        // QR and "4" for Alipay QR.
        findViewById(R.id.wechat_pay_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                axPay("7");
            }
        });
        findViewById(R.id.alipay_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAx){
                    axPay("2");
                }else {
                    pay();
                }
            }
        });
        findViewById(R.id.wechat_qrcode_pay_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                axPay("3");
            }
        });
        findViewById(R.id.alipay_qrcode_pay_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                axPay("4");
            }
        });
    }
    /**
     * Asks the server for a pay URL for orderId and opens it in PublicWebViewActivity for a result
     * under AX_INSURE_PAY_CODE. payType is not sent in the request; it only sets isAxPay in the
     * extras, which happens for "7" and "4". The outcome arrives later in onActivityResult.
     */
    private void axPay(final String payType) {
        InsurancesApi.getPayUrl(context, orderId, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // On errorCode -1 a message is shown. A missing "response" or "payUrl" key throws
                // and a message is shown.
                if (errorCode != -1) {
                    try {
                        if (!TextUtils.isEmpty(response.getJSONObject("response").getString("payUrl"))) {
                            String url = response.getJSONObject("response").getString("payUrl");
                            Bundle urlbun = new Bundle();
                            urlbun.putString("url", url);
                            if ("7".equals(payType)||"4".equals(payType)){
                                urlbun.putBoolean("isAxPay",true);
                            }
                            // The web view also gets orderId and needShare=false. It has to return
                            // RESULT_OK with an isSuccess extra for onActivityResult to act on the
                            // payment.
                            urlbun.putString("orderId",orderId);
                            urlbun.putBoolean("needShare",false);
                            IntentUtil.startActivityForResult(context, PublicWebViewActivity.class, AX_INSURE_PAY_CODE, urlbun);
                        }else{
                            ToastUtil.showToast(context,"获取支付链接失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(context,"获取支付链接失败");
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.fail_access));
                }
            }
        });
    }

    /**
     * Shows the wait dialog, asks the server for the Alipay post body of orderId (with 0 as the
     * second argument) and passes it to AlipayUtil, whose listener picks the success or the
     * failure screen. The dialog is dismissed first thing in the callback, so it closes on every
     * server answer, errors included.
     */
    private void pay() {
        mDialog.setMessage("请稍候");
        mDialog.show();
        InsurancesApi.pay(context, orderId, 0, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                mDialog.dismiss();
                if (errorCode != -1) {
                    try {
                        // A missing response or postBody key throws into the outer catch, which
                        // shows the failure toast without opening a screen or changing the stored
                        // status.
                        String postBody = response.getJSONObject("response").getString("postBody");
                        new AlipayUtil(context).pay(postBody,
                                new AlipayUtil.PayResultListener() {
                                    @Override
                                    public void paySuccess() {
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("carNo", carNo);
                                            bundle.putString("total", total);
                                            bundle.putString("orderId", orderId);
                                            bundle.putString("jqOrderId", jqOrderId);
                                            bundle.putString("syOrderId", syOrderId);
                                            bundle.putString("jqStartTime",jqStartTime);
                                            bundle.putString("jqEndTime",jqEndTime);
                                            bundle.putString("syStartTime",syStartTime);
                                            bundle.putString("syEndTime",syEndTime);
                                            // The success screen gets all order details, start and
                                            // end times included. Then the local record is marked
                                            // 3, RESULT_OK is returned to the caller and this
                                            // screen closes.
                                            IntentUtil.startActivity(context, PayCompleteShowActivity.class, bundle);
                                            //数据变动通知
                                            NoticeCarInsureDBHelper.getInstance(context).upDateStatus(orderId,3);
                                            setResult(RESULT_OK);finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void payFailure() {
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("carNo", carNo);
                                            bundle.putString("total", total);
                                            bundle.putString("orderId", orderId);
                                            bundle.putString("jqOrderId", jqOrderId);
                                            bundle.putString("syOrderId", syOrderId);
                                            bundle.putInt("channel", 0);
                                            IntentUtil.startActivityForResult(context, PayFailShowActivity.class, PAY_FAIL_CODE, bundle);
                                            NoticeCarInsureDBHelper.getInstance(context).upDateStatus(orderId,4);
                                            ToastUtil.showToast(context, "支付失败");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(context, "支付失败");
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.fail_access));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == AX_INSURE_PAY_CODE && resultCode == RESULT_OK && data.getExtras() != null) {
                boolean isSuccess = false;
                if (data.getExtras().containsKey("isSuccess")) {
                    isSuccess = data.getExtras().getBoolean("isSuccess");
                }
                // Success follows pay's success path: full details go to PayCompleteShowActivity,
                // the status is set to 3, RESULT_OK is set and the screen finishes.
                if (isSuccess){
                    Bundle bundle = new Bundle();
                    bundle.putString("carNo", carNo);
                    bundle.putString("total", total);
                    bundle.putString("orderId", orderId);
                    bundle.putString("jqOrderId", jqOrderId);
                    bundle.putString("syOrderId", syOrderId);
                    bundle.putString("jqStartTime",jqStartTime);
                    bundle.putString("jqEndTime",jqEndTime);
                    bundle.putString("syStartTime",syStartTime);
                    bundle.putString("syEndTime",syEndTime);
                    IntentUtil.startActivity(context, PayCompleteShowActivity.class, bundle);
                    NoticeCarInsureDBHelper.getInstance(context).upDateStatus(orderId,3);
                    setResult(RESULT_OK);finish();
                }else {
                    // The failure screen here gets only orderId and channel 1. It is started under
                    // AX_INSURE_PAY_CODE again, so a RESULT_OK with extras that it returns is
                    // handled by this same method.
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putInt("channel", 1);
                    IntentUtil.startActivityForResult(context, PayFailShowActivity.class, AX_INSURE_PAY_CODE, bundle);
                    NoticeCarInsureDBHelper.getInstance(context).upDateStatus(orderId,4);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
