/*
 * Collects a car's plate, frame and engine numbers, checks that none of them is empty, and sends
 * them with the current user's wkId through ViolationApi.addBreakRules. onCreate binds the views
 * before installing the input filters, and onViewClicked sends the start button to setData. On a
 * successful reply the activity opens OneCarViolationActivity with the new record's id and plate,
 * then finishes with RESULT_OK so the list screen that started it reloads.
 */
package com.yq.hzd.ui.home.ui.breakrules;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hzd.ui.home.ui.breakrules.bean.AddCarBean;
import com.yq.hzd.ui.home.ui.breakrules.http.ViolationApi;
import com.yq.yh.R;

import org.json.JSONObject;

public class AddBreakRulesCarActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.titleTv)
    TextView mTitleTv;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.et_car_code)
    EditText mEtCarCode;
    @BindView(R.id.et_VIN)
    EditText mEtVIN;
    @BindView(R.id.et_engine)
    EditText mEtEngine;
    @BindView(R.id.tv_start)
    TextView mTvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_break_rules_layout);
        ButterKnife.bind(this);
        changeStatusBarColor();

        // Filters run in array order, so text is upper-cased before the length cut; the plate
        // field keeps at most 8 characters.
        mEtCarCode.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(8)});
        // The key listener also acts as a filter that drops anything other than ASCII letters and
        // digits, so with the 6-character cap a typed hyphen is rejected and the field holds at
        // most 6 letters or digits.
        mEtVIN.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(6),DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});
        mEtEngine.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(6),DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});
    }

    @OnClick({R.id.ll_back, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_start:
                setData();
                break;
        }
    }

    /**
     * Fields are checked in the order plate, frame, engine; the first empty one gets a toast and
     * focus, and no request is sent. Whitespace-only text passes, because TextUtils.isEmpty tests
     * only for null or zero length.
     */
    private void setData() {
        final String carCode = mEtCarCode.getText().toString();
        String VIN = mEtVIN.getText().toString();
        String engine = mEtEngine.getText().toString();
        if (TextUtils.isEmpty(carCode)) {
            ToastUtil.showToast(context, "车牌号不能为空");
            mEtCarCode.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(VIN)) {
            ToastUtil.showToast(context, "车架号不能为空");
            mEtVIN.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(engine)) {
            ToastUtil.showToast(context, "发动机号不能为空");
            mEtEngine.requestFocus();
            return;
        }
        DialogUtil.showProgressDialog(context, "正在获取数据...");
        ViolationApi.addBreakRules(context, carCode, engine, VIN, "", BaseApplication.getAuser().getWkId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject json, int id) {
                // The progress dialog is closed first so it goes away on every path, including a
                // parse exception, which is only printed.
                DialogUtil.closeProgressDialog();
                // An id of -1 is the network-failure path; any other id means a body arrived, and
                // it is parsed as AddCarBean.
                if (id != -1) {
                    try {
                        AddCarBean bean = FastJsonUtil.parseObject(json.toString(), AddCarBean.class);
                        if (bean != null && bean.isSuccess()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getResponse().getId());
                            bundle.putString("carNo", carCode);
                            IntentUtil.startActivity(context, OneCarViolationActivity.class, bundle);
                            // setResult comes before finish so the caller's onActivityResult sees
                            // RESULT_OK; BreakRulesActivity reloads its list only for this result
                            // on request code 100.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showToast(context, "获取数据失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(context, "网络异常，请检查您的网络！");
                }
            }
        });
    }
}
