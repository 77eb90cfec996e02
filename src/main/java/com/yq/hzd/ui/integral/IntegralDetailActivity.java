/*
 * Shows one points record fetched by the "id" passed in the launching intent. onCreate binds the
 * views, creates the loading dialog and calls getData, which requests the record and hands the
 * first returned item to upDataUi. upDataUi picks the title, row labels and values by the record's
 * type, then writes the points total with styling. checkEmptyStr and getTime turn raw bean values
 * into display text, substituting "-" for blanks.
 */
package com.yq.hzd.ui.integral;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.TextSpanUtil;
import com.yq.hzd.ui.integral.bean.IntegralDetailBean;
import com.yq.hzd.ui.integral.bean.IntegralDetailResponseBean;
import com.yq.yh.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 积分明细
 */

public class IntegralDetailActivity extends BaseActivity {
    @BindView(R.id.typeTv)
    TextView mTypeTv;
    @BindView(R.id.statusTv)
    TextView mStatusTv;
    @BindView(R.id.integralTv)
    TextView mIntegralTv;
    @BindView(R.id.tv_tip1)
    TextView mTvTip1;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.lin1)
    LinearLayout mLin1;
    @BindView(R.id.tv_tip2)
    TextView mTvTip2;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.lin2)
    LinearLayout mLin2;
    @BindView(R.id.tv_tip3)
    TextView mTvTip3;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.lin3)
    LinearLayout mLin3;
    @BindView(R.id.tv_tip4)
    TextView mTvTip4;
    @BindView(R.id.tv4)
    TextView mTv4;
    @BindView(R.id.lin4)
    LinearLayout mLin4;
    @BindView(R.id.tv_tip5)
    TextView mTvTip5;
    @BindView(R.id.tv5)
    TextView mTv5;
    @BindView(R.id.lin5)
    LinearLayout mLin5;
    @BindView(R.id.timeTv)
    TextView mTimeTv;

    /**
     * Created in onCreate before getData runs, so it exists when the request shows it and when the
     * callback dismisses it.
     */
    private SweetAlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features requested before setContentView, and ButterKnife.bind
        // needs the inflated layout to find the annotated views, so these three steps must stay in
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.integral_detail_layout);
        ButterKnife.bind(this);
        changeStatusBarColor();
        mDialog = new SweetAlertDialog(context);
        Bundle mBundle = getIntent().getExtras();
        // With no "id" extra no request is made, and every view keeps whatever the layout gives
        // it.
        if (mBundle != null && mBundle.containsKey("id")) {
            String id = mBundle.getString("id");
            getData(id);
        }
    }

    /**
     * The dialog is shown before the request and dismissed at the end of the callback on every
     * path. This includes i == -1, where nothing is parsed and no toast appears.
     */
    private void getData(String id) {
        mDialog.setMessage(getString(R.string.loading_ing_tip));
        mDialog.show();
        IntegralApi.integralDetail(context, id, new IApiCallBack() {
            @Override
            public void onGetResult(String s, JSONObject jsonObject, int i) {
                if (i != -1) {
                    try {
                        IntegralDetailResponseBean response = FastJsonUtil.parseObject(jsonObject.toString(),
                                IntegralDetailResponseBean.class);
                        // A failed flag, a null response or an empty item list all show the
                        // server's "msg" text. Only the first item is displayed, even if the list
                        // holds several.
                        if (response != null && response.isSuccess() && response.getResponse() != null) {
                            if (response.getResponse().getItem() != null && response.getResponse().getItem().size()
                                    > 0) {
                                upDataUi(response.getResponse().getItem().get(0));
                            } else {
                                ToastUtil.showToast(context, jsonObject.getString("msg"));
                            }
                        } else {
                            ToastUtil.showToast(context, jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        // org.json getString throws when "msg" is absent, and parsing can throw on
                        // bad JSON. Both end here and show a generic failure toast.
                        e.printStackTrace();
                        ToastUtil.showToast(context, "获取数据失败");
                    }
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * Type 0 shows four rows (plate, premium, issuer, issue time). Types 1, 3 and 4 show one
     * settlement-time row. Type 2 shows five bank-account rows. Any other type blanks only the
     * title and leaves the row visibility as the layout set it.
     */
    private void upDataUi(IntegralDetailBean bean) {
        if (bean.getType() == 0) {
            mTypeTv.setText("推广奖励");
            mLin1.setVisibility(View.VISIBLE);
            mLin2.setVisibility(View.VISIBLE);
            mLin3.setVisibility(View.VISIBLE);
            mLin4.setVisibility(View.VISIBLE);
            mLin5.setVisibility(View.GONE);
            mTvTip1.setText("车牌号码：");
            mTvTip2.setText("出单保费：");
            mTvTip3.setText("出单人：");
            mTvTip4.setText("出单时间：");
            mTv1.setText(checkEmptyStr(bean.getVhlNo()));
            mTv2.setText(checkEmptyStr(bean.getOrderMoney()));
            mTv3.setText(checkEmptyStr(bean.getOname()));
            mTv4.setText(getTime(bean.getCreateTime()));
        } else if (bean.getType() == 1 || bean.getType() == 3 || bean.getType() == 4) {
            if (bean.getType() == 1) {
                mTypeTv.setText("收益");
            }
            if (bean.getType() == 3) {
                mTypeTv.setText("代理商收益奖励");
            }
            if (bean.getType() == 4) {
                mTypeTv.setText("团队管理奖励");
            }
            mLin1.setVisibility(View.VISIBLE);
            mLin2.setVisibility(View.GONE);
            mLin3.setVisibility(View.GONE);
            mLin4.setVisibility(View.GONE);
            mLin5.setVisibility(View.GONE);
            mTvTip1.setText("结算时间：");
            mTv1.setText(getTime(bean.getSettlementTime()));
        } else if (bean.getType() == 2) {
            mTypeTv.setText("兑换");
            mLin1.setVisibility(View.VISIBLE);
            mLin2.setVisibility(View.VISIBLE);
            mLin3.setVisibility(View.VISIBLE);
            mLin4.setVisibility(View.VISIBLE);
            mLin5.setVisibility(View.VISIBLE);
            mTvTip1.setText("开户姓名：");
            mTvTip2.setText("开户银行：");
            mTvTip3.setText("银行支行：");
            mTvTip4.setText("银行卡号：");
            // The fifth label depends on the exchange state: 0 means the time is an application
            // time, 1 means a processing time. Either way the value is createTime.
            if (bean.getExchangeState() == 0) {
                mTvTip5.setText("申请时间：");
            } else if (bean.getExchangeState() == 1) {
                mTvTip5.setText("处理时间：");
            } else {
                mTvTip5.setText("时间");
            }
            mTv1.setText(checkEmptyStr(bean.getUsername()));
            mTv2.setText(checkEmptyStr(bean.getOpenBank()));
            mTv3.setText(checkEmptyStr(bean.getOpenBankAdds()));
            mTv4.setText(checkEmptyStr(bean.getBankId()));
            mTv5.setText(getTime(bean.getCreateTime()));
        } else {
            mTypeTv.setText("");
        }
        // The status text is set only for type 2. For other types it keeps the layout's initial
        // text.
        if (bean.getType() == 2) {
            if (bean.getExchangeState() == 0) {
                mStatusTv.setText("处理中");
            } else if (bean.getExchangeState() == 1) {
                mStatusTv.setText("已兑换");
            } else {
                mStatusTv.setText("");
            }
        }
        // If points is "120", the text becomes "120积分". Null or empty points gives "-积分".
        // TextSpanUtil is given the "积分" suffix to render in gray at size 13.
        String totalStr=String.format(
                "%s积分",
                (TextUtils.isEmpty(bean.getPoints()) ? "-" : bean.getPoints()));
        TextSpanUtil.getTextSpanUtil()
                .setTextSizeAndColorSpan(context, mIntegralTv,
                        totalStr,
                        "积分",
                        Color.parseColor("#929292"), 13);
        // The time row is hidden for every type, because times are shown inside the numbered rows
        // instead.
        mTimeTv.setVisibility(View.GONE);
    }

    /**
     * Returns "-" for both null and empty strings, so no row is ever left visually empty.
     */
    private String checkEmptyStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "-";
        }
        return str;
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the default time zone. If formatting
     * throws, it returns an empty string.
     */
    private String getTime(long time) {
        String strTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            strTime = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strTime;
    }
}
