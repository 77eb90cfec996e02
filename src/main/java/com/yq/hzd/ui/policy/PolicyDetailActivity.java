/*
 * Shows one policy passed in through the launching Intent and lets the user edit its jq and sy
 * rates, switch it between executing and not executing, or void it. onCreate reads the "bean",
 * "sign" and "usr" extras, then calls initData to fill the views, then setListener to attach
 * listeners. initData chooses which rows and buttons appear from the bean's jqOrSy and isExecute
 * values and from sign. The "no use" and "invalid" buttons first open the AlertDialog activity and
 * act only when onActivityResult receives RESULT_OK for that request. Each server call that
 * returns errorcode "00" sets RESULT_OK and finishes this screen.
 */
package com.yq.hzd.ui.policy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.group.accounts.EditInputFilter;
import com.yq.hzd.ui.policy.bean.PolicyListBean;
import com.yq.yh.R;

import org.json.JSONObject;

public class PolicyDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.titleTv)
    TextView mTitleTv;
    @BindView(R.id.goods_type_tv)
    TextView mGoodsTypeTv;
    @BindView(R.id.goods_ll)
    LinearLayout mGoodsLl;
    @BindView(R.id.area_tv)
    TextView mAreaTv;
    @BindView(R.id.area_ll)
    LinearLayout mAreaLl;
    @BindView(R.id.car_type_tv)
    TextView mCarTypeTv;
    @BindView(R.id.car_type_ll)
    LinearLayout mCarTypeLl;
    @BindView(R.id.insure_type_tv)
    TextView mInsureTypeTv;
    @BindView(R.id.insure_type_ll)
    LinearLayout mInsureTypeLl;
    @BindView(R.id.left_view1)
    TextView mLeftView1;
    @BindView(R.id.jq_tv)
    TextView mJqTv;
    @BindView(R.id.left_view2)
    TextView mLeftView2;
    @BindView(R.id.sy_tv)
    TextView mSyTv;
    @BindView(R.id.left_view3)
    TextView mLeftView3;
    @BindView(R.id.right_view1)
    TextView mRightView1;
    @BindView(R.id.jq_et)
    EditText mJqEt;
    @BindView(R.id.left_view4)
    TextView mLeftView4;
    @BindView(R.id.right_view2)
    TextView mRightView2;
    @BindView(R.id.sy_et)
    EditText mSyEt;
    @BindView(R.id.left_view5)
    TextView mLeftView5;
    @BindView(R.id.status_tv)
    TextView mStatusTv;

    @BindView(R.id.use_tv)
    TextView mUseTv;
    @BindView(R.id.edit_tv)
    Button mEditTv;
    @BindView(R.id.no_use_tv)
    TextView mNoUseTv;
    @BindView(R.id.name_ll)
    LinearLayout mNameLl;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.jq_and_sy_show_ll)
    LinearLayout mJqAndSyShowLl;
    @BindView(R.id.status_ll)
    RelativeLayout mStatusLl;
    @BindView(R.id.invalid_tv)
    TextView mInvalidTv;
    @BindView(R.id.jq_show_ll)
    RelativeLayout mJqShowLl;
    @BindView(R.id.sy_show_ll)
    RelativeLayout mSyShowLl;
    @BindView(R.id.jq_et_ll)
    RelativeLayout mJqEtLl;
    @BindView(R.id.sy_et_ll)
    RelativeLayout mSyEtLl;
    /**
     * Stays null when the extras have no "bean" key; initData and every action method then return
     * early, so the screen shows only the layout's default contents.
     */
    private PolicyListBean mBean;
    /**
     * Defaults to 0 when absent. It picks the layout in initData, turns on the parent-rate cap in
     * editPolicy for 2 or 3, and selects the "level1" key for 3. It is also sent unchanged to
     * PolicyApi.editPolicy.
     */
    private int sign;

    /**
     * Request codes that onActivityResult uses to tell the two confirmation dialogs apart.
     */
    private final int INVALID_CODE = 100;
    private final int NO_USE_CODE = 101;

    /**
     * Sent to the level-policy and edit calls; stays empty when the extra is absent.
     */
    private String usr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features to be requested before setContentView, so this call must
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.policy_detail_layout);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        changeStatusBarColor();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("bean")) {
                mBean = (PolicyListBean) extras.getSerializable("bean");
            }
            if (extras.containsKey("sign")) {
                sign = extras.getInt("sign");
            }
            if (extras.containsKey("usr")) {
                usr = extras.getString("usr");
            }
        }

        // Both rate fields share one filter array.
        InputFilter[] filters = {new EditInputFilter(100)};
        mJqEt.setFilters(filters);
        mSyEt.setFilters(filters);
        // initData runs before setListener, so its setText calls happen before the TextWatchers
        // exist and do not enable the edit button; reversing the order would enable it at once.
        initData();
        setListener();
    }

    private void setListener() {
        mEditTv.setOnClickListener(this);
        mInvalidTv.setOnClickListener(this);
        mUseTv.setOnClickListener(this);
        mNoUseTv.setOnClickListener(this);

        // The first time the field gains focus it clears the prefilled rate so the user can type a
        // fresh value. The flag then blocks later clears, so later focus changes keep what was
        // typed.
        mJqEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && jqFirstFocus) {
                    mJqEt.getText().clear();
                    jqFirstFocus = false;
                }
            }
        });

        mSyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && syFirstFocus) {
                    mSyEt.getText().clear();
                    syFirstFocus = false;
                }
            }
        });

        // Any change enables the edit button, including user typing and the clear() calls that
        // editPolicy makes after a failed check.
        mJqEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEditTv.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEditTv.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Both flags start true when the instance is built, which is before onCreate attaches the
     * focus listeners that read them.
     */
    private boolean jqFirstFocus = true;
    private boolean syFirstFocus = true;

    private void initData() {

        // The button stays disabled until one of the TextWatchers added in setListener fires.
        mEditTv.setEnabled(false);

        if (mBean == null) {
            return;
        }
        mNameTv.setText(mBean.getPolicyName());

        mGoodsTypeTv.setText(mBean.getGoodsName());

        mAreaTv.setText(mBean.getAreaName());

        mCarTypeTv.setText(mBean.getCategoryName());

        // Maps jqOrSy to a label: 0 gives the jq label, 1 the sy label, 2 both joined with "+",
        // and any other value the unknown-type label.
        if (mBean.getJqOrSy() == 0)
            mInsureTypeTv.setText("交强险");
        else if (mBean.getJqOrSy() == 1)
            mInsureTypeTv.setText("商业险");
        else if (mBean.getJqOrSy() == 2)
            mInsureTypeTv.setText("交强险 + 商业险");
        else
            mInsureTypeTv.setText("未知类型");

        // A value of 0 hides the sy rows and 1 hides the jq rows; 2 or any other value keeps both.
        // A hidden field still holds the rate that initData writes below.
        if (mBean.getJqOrSy() == 0) {
            mSyShowLl.setVisibility(View.GONE);
            mSyEtLl.setVisibility(View.GONE);
        }

        if (mBean.getJqOrSy() == 1) {
            mJqShowLl.setVisibility(View.GONE);
            mJqEtLl.setVisibility(View.GONE);
        }

        // When sign is 0, the parent-rate and status rows are hidden and the edit and invalid
        // buttons are shown. Every other sign value shows the parent rates and the execution
        // status.
        if (sign == 0) {
            mJqAndSyShowLl.setVisibility(View.GONE);
            mStatusLl.setVisibility(View.GONE);
            mEditTv.setVisibility(View.VISIBLE);
            mInvalidTv.setVisibility(View.VISIBLE);
            mJqEt.setText(String.valueOf(mBean.getCommissionRate4Jq()));
            mSyEt.setText(String.valueOf(mBean.getCommissionRate4Sy()));
        } else {
            mJqAndSyShowLl.setVisibility(View.VISIBLE);
            mStatusLl.setVisibility(View.VISIBLE);

            // TextUtils.isEmpty treats null as empty, so a missing parent rate shows "-".
            // Otherwise "%" is appended; for example "3.5" shows as "3.5%".
            mJqTv.setText(TextUtils.isEmpty(mBean.getpCommissionRate4Jq()) ? "-" : mBean.getpCommissionRate4Jq() + "%");
            mSyTv.setText(TextUtils.isEmpty(mBean.getpCommissionRate4Sy()) ? "-" : mBean.getpCommissionRate4Sy() + "%");

            mJqEt.setText(String.valueOf(mBean.getCommissionRate4Jq()));
            mSyEt.setText(String.valueOf(mBean.getCommissionRate4Sy()));

            // When isExecute is 1, the edit and no-use buttons are shown. Any other value locks
            // both rate fields and shows only the use button, so the rates cannot be edited until
            // the policy is executing again.
            if (mBean.getIsExecute() == 1) {
                mStatusTv.setText("执行中");
                mStatusTv.setTextColor(Color.parseColor("#01DA10"));

                mEditTv.setVisibility(View.VISIBLE);
                mNoUseTv.setVisibility(View.VISIBLE);
            } else {
                mJqEt.setEnabled(false);
                mSyEt.setEnabled(false);
                mStatusTv.setText("不执行");
                mStatusTv.setTextColor(Color.parseColor("#FF4258"));
                mUseTv.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Use and edit call the server directly. No-use and invalid only open a confirmation, and
        // the matching server call happens later in onActivityResult.
        switch (v.getId()) {
            case R.id.use_tv:
                usePolicy();
                break;
            case R.id.edit_tv:
                editPolicy();
                break;
            case R.id.no_use_tv:
                // Opens the AlertDialog activity with a title, a message and a cancel option; the
                // result comes back under NO_USE_CODE.
                startActivityForResult(new Intent(PolicyDetailActivity.this, AlertDialog.class).putExtra
                        ("titleIsCancel", false).putExtra("title", "不执行政策").putExtra("msg", "是否确认不执行该政策")
                        .putExtra("cancel", true), NO_USE_CODE);

                break;
            case R.id.invalid_tv:
                // Same confirmation flow as above, keyed by INVALID_CODE, which leads to
                // invalid().
                startActivityForResult(new Intent(PolicyDetailActivity.this, AlertDialog.class).putExtra
                        ("titleIsCancel", false).putExtra("title", "作废").putExtra("msg", "是否确认作废该政策")
                        .putExtra("cancel", true), INVALID_CODE);
                break;

            default:
                break;
        }
    }

    /**
     * Sends 1 to handleLevelPolicy. unUsePolicy sends 0 and is otherwise identical.
     */
    private void usePolicy() {
        if (mBean == null)
            return;

        // Only sign 3 switches the key to "level1"; every other sign uses "level".
        String levelOrLevel1 = "level";
        if (sign == 3) {
            levelOrLevel1 = "level1";
        }

        PolicyApi.handleLevelPolicy(context, levelOrLevel1, mBean.getId(), usr, 1, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // An errorCode of -1 ends silently. On "00" the screen returns RESULT_OK to its
                // caller and closes. Any other errorcode shows the server's "msg". A JSON
                // exception is only printed, and the screen stays open.
                if (errorCode != -1)
                    try {
                        if ("00".equals(response.getString("errorcode"))) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else
                            ToastUtil.showToast(context, response.getString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }


    /**
     * Runs only after the no-use confirmation returns RESULT_OK, and sends 0 to mark the policy as
     * not executing.
     */
    private void unUsePolicy() {
        if (mBean == null)
            return;

        String levelOrLevel1 = "level";
        if (sign == 3) {
            levelOrLevel1 = "level1";
        }

        PolicyApi.handleLevelPolicy(context, levelOrLevel1, mBean.getId(), usr, 0, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1)
                    try {
                        if ("00".equals(response.getString("errorcode"))) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else
                            ToastUtil.showToast(context, response.getString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    /**
     * Runs only after the invalid confirmation returns RESULT_OK. It calls the company-policy
     * endpoint with the bean id and 0, and does not send usr or sign.
     */
    private void invalid() {
        if (mBean == null)
            return;
        PolicyApi.handleCompanyPolicy(context, mBean.getId(), 0, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1)
                    try {
                        if ("00".equals(response.getString("errorcode"))) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else
                            ToastUtil.showToast(context, response.getString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    /**
     * Checks in three stages and stops at the first failure: required fields for the bean's
     * jqOrSy, then number parsing, then for sign 2 or 3 a cap at the parent rates. Only after all
     * three does it send both rates.
     */
    private void editPolicy() {
        if (mBean == null)
            return;

        // A value of 0 requires jq, 1 requires sy and 2 requires both. Any other value skips these
        // checks, and empty fields are then sent as 0.
        if (mBean.getJqOrSy() == 0 && TextUtils.isEmpty(mJqEt.getText().toString().trim())) {
            ToastUtil.showToast(context, "交强险下放点数不能为空!");
            return;
        } else if (mBean.getJqOrSy() == 1 && TextUtils.isEmpty(mSyEt.getText().toString().trim())) {
            ToastUtil.showToast(context, "商业险下放点数不能为空!");
            return;
        } else if (mBean.getJqOrSy() == 2) {
            if (TextUtils.isEmpty(mJqEt.getText().toString().trim())) {
                ToastUtil.showToast(context, "交强险下放点数不能为空!");
                return;
            }

            if (TextUtils.isEmpty(mSyEt.getText().toString().trim())) {
                ToastUtil.showToast(context, "商业险下放点数不能为空!");
                return;
            }
        }

        // An empty field becomes 0. Text that Double.valueOf cannot parse clears the field, which
        // re-enables the edit button, shows a toast, and aborts the save.
        double jqScale = 0d;
        try {
            if (TextUtils.isEmpty(mJqEt.getText().toString().trim())) {
                jqScale = 0d;
            } else {
                jqScale = Double.valueOf(mJqEt.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mJqEt.getText().clear();
            ToastUtil.showToast(context, "交强险输入有误，请重新输入");
            return;
        }

        double syScale = 0d;

        try {
            if (TextUtils.isEmpty(mSyEt.getText().toString().trim())) {
                syScale = 0d;
            } else {
                syScale = Double.valueOf(mSyEt.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mSyEt.getText().clear();
            ToastUtil.showToast(context, "商业险输入有误，请重新输入");
            return;
        }


        //过滤点数

        if (sign == 2 || sign == 3) {
            // A parent rate that is null or cannot be parsed leaves its cap at 0, so any positive
            // input for that type is rejected. For example, a parent jq rate of "5" rejects an
            // input of 6 but accepts exactly 5, because the test is strictly greater than.
            double p = 0d;
            try {
                p = Double.valueOf(mBean
                        .getpCommissionRate4Jq());
            } catch (Exception e) {
                e.printStackTrace();
            }

            double p1 = 0d;
            try {
                p1 = Double.valueOf(mBean
                        .getpCommissionRate4Sy());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // jq is checked before sy, so only the first over-limit field is cleared and focused.
            // Its message uses the application context.
            if (jqScale > p) {
                ToastUtil.showToast(getApplicationContext(), "交强险分配点数不能大于上级点数");
                mJqEt.getText().clear();
                mJqEt.requestFocus();
                return;
            }

            if (syScale > p1) {
                ToastUtil.showToast(getApplicationContext(), "商业险分配点数不能大于上级点数");
                mSyEt.getText().clear();
                mSyEt.requestFocus();
                return;
            }
        }

        // Sends usr, sign, the bean id and both parsed rates, and handles the response the same
        // way as the other server calls.
        PolicyApi.editPolicy(context, usr, sign, mBean.getId(), jqScale, syScale, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1)
                    try {
                        if ("00".equals(response.getString("errorcode"))) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else
                            ToastUtil.showToast(context, response.getString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    /**
     * Only a RESULT_OK result triggers an action; any other result leaves the policy unchanged.
     * The request code decides whether the policy is voided or set to not executing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == INVALID_CODE) {
                invalid();
            }

            if (requestCode == NO_USE_CODE) {
                unUsePolicy();
            }
        }
    }
}
