/*
 * Shows a form for creating a new client or for viewing and then editing an existing one, where
 * the mode comes from the launching Intent's "type" extra (0 creates, 1 edits) along with the
 * client "id". In edit mode, initData loads the client detail asynchronously into mBean and
 * refreshUi fills the form read-only with the ID number masked. Tapping the edit frame unlocks the
 * fields and restores the stored ID number. Save then either posts the form fields as a new client
 * or copies them into mBean and posts that bean. The focusable state of the name field doubles as
 * the "editing" flag that decides whether leaving asks for confirmation.
 */
package com.yq.hlj.ui.me.myclient;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.bean.base.ResponseBean;
import com.fenvovan.hlj.util.PhoneUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.myclient.MyClientApi;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.me.myclient.bean.CarsTwosBean;
import com.yq.hlj.ui.me.myclient.bean.ClientDetailBean;
import com.yq.hlj.ui.me.myclient.bean.ClientDetailItemBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 新建客户、编辑客户
 */
public class NewEditClientActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_idcard)
    EditText mEtIdcard;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_car_code)
    EditText mEtCarCode;
    @BindView(R.id.et_client_name)
    EditText mEtClientName;
    @BindView(R.id.et_car_shibie)
    EditText mEtCarShibie;
    @BindView(R.id.et_engine_code)
    EditText mEtEngineCode;
    @BindView(R.id.create_car_ll)
    LinearLayout mCreateCarLl;
    @BindView(R.id.fl_edit)
    FrameLayout mFlEdit;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;

    /**
     * Screen mode read from the "type" extra; stays 0 (create) when the extra is absent, and 1
     * selects view/edit.
     */
    private int mType;
    /**
     * Client id sent to the detail request; only read when mType is 1.
     */
    private String mId;
    /**
     * First item of the detail response; null until that request succeeds with at least one item,
     * and editClient refuses to save while it is null.
     */
    private ClientDetailItemBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_add_client);
        changeStatusBarColor();
        ButterKnife.bind(this);
        // getBundle must run before initView and initData because both branch on mType, and all
        // three run after ButterKnife.bind so the view fields are set.
        getBundle();
        initView();
        initData();
    }

    private void initData() {
        // Edit mode fetches the client asynchronously; the form stays empty and read-only until
        // the callback calls refreshUi.
        if (mType == 1) {
            mEtIdcard.setInputType(InputType.TYPE_CLASS_TEXT);
            DialogUtil.showProgressDialog(context, "正在获取数据...");
            MyClientApi.clientDetail(context, mId, new IApiCallBack() {
                @Override
                public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                    DialogUtil.closeProgressDialog();
                    // An errorCode of -1 is treated as a network failure; parse exceptions are
                    // only printed, with the progress dialog already closed.
                    if (errorCode != -1) {
                        try {
                            ClientDetailBean responseBean = FastJsonUtil.parseObject(response.toString(), ClientDetailBean.class);
                            if (responseBean != null && responseBean.isSuccess()) {
                                // A success response with no items leaves mBean null and shows no
                                // message.
                                if (responseBean.getResponse() != null && responseBean.getResponse().getItem() != null && responseBean.getResponse().getItem().size() > 0) {
                                    mBean = responseBean.getResponse().getItem().get(0);
                                    refreshUi(mBean);
                                }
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
        } else {//新建
            // New clients get the URI variation of the text input type, while edit mode uses plain
            // text.
            mEtIdcard.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
            mTitle.setText("添加客户信息");
        }
    }

    /**
     * Puts the client's name in the title, hides the name row and fills every field; only the
     * first car in getCarsTwos is shown.
     */
    private void refreshUi(ClientDetailItemBean bean) {
        mTitle.setText(bean.getName());
        mLlName.setVisibility(View.GONE);
        mEtName.setText(bean.getName());
        mEtPhone.setText(bean.getMobile());
        String idCard = bean.getId_card_no();
        // Masking keeps the first two and last two characters and stars the rest, e.g. an
        // 18-character number becomes 2 + 14 stars + 2 = 18 characters. A number of four or fewer
        // characters is shown unmasked.
        if (!TextUtils.isEmpty(idCard) && idCard.length() > 4) {
            String temp = "";
            for (int i = 0; i < idCard.length() - 4; i++) {
                temp = temp + "*";
            }
            // The star string has length minus 4 characters, so the output length equals the input
            // length and still fits the 18-character LengthFilter.
            String startIdCard = bean.getId_card_no().substring(0, 2);
            String endIdCard = bean.getId_card_no().substring(bean.getId_card_no().length() - 2);
            String endId = startIdCard + temp + endIdCard;
            mEtIdcard.setText(endId);
        } else {
            mEtIdcard.setText(idCard);
        }
        // With no cars on record, the car fields keep whatever text they already hold.
        if (bean.getCarsTwos() != null && bean.getCarsTwos().size() > 0) {
            CarsTwosBean twosBean = bean.getCarsTwos().get(0);
            mEtCarCode.setText(twosBean.getCardNo());
            mEtClientName.setText(twosBean.getCname());
            mEtCarShibie.setText(twosBean.getModel());
            mEtEngineCode.setText(twosBean.getEngine_number());
        }
    }

    /**
     * Reads the mode and id only when each key is present, so missing extras leave mType at 0 and
     * mId null.
     */
    private void getBundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("type")) {
                mType = b.getInt("type", 0);
            }
            if (b.containsKey("id")) {
                mId = b.getString("id");
            }
        }
    }

    /**
     * Locks or unlocks all seven input fields; ensureBack later reads mEtName's
     * focusable-in-touch-mode state to tell whether the form is editable.
     */
    private void setIsEnable(boolean is) {
        // setFocusable(false) also clears focusable-in-touch-mode, and
        // setFocusableInTouchMode(true) also makes the view focusable, so the pairs end in a
        // consistent state for either value.
        mEtName.setFocusableInTouchMode(is);
        mEtName.setFocusable(is);
        mEtIdcard.setFocusableInTouchMode(is);
        mEtIdcard.setFocusable(is);
        mEtPhone.setFocusableInTouchMode(is);
        mEtPhone.setFocusable(is);
        mEtCarCode.setFocusableInTouchMode(is);
        mEtCarCode.setFocusable(is);
        mEtClientName.setFocusableInTouchMode(is);
        mEtClientName.setFocusable(is);
        mEtCarShibie.setFocusableInTouchMode(is);
        mEtCarShibie.setFocusable(is);
        mEtEngineCode.setFocusableInTouchMode(is);
        mEtEngineCode.setFocusable(is);
        // Only unlocking moves focus to the name field; locking leaves focus where it is.
        if (is)
            mEtName.requestFocus();
    }

    /**
     * Edit mode shows the edit frame and locks the fields, and create mode shows Save and unlocks
     * them. Any other type value does neither.
     */
    private void initView() {
        if (mType == 1) {
            mFlEdit.setVisibility(View.VISIBLE);
            setIsEnable(false);
        } else if (mType == 0) {
            mSave.setVisibility(View.VISIBLE);
            setIsEnable(true);
        }

        // The ID filter allows '*' because filters also apply to setText, so the masked text from
        // refreshUi would otherwise lose its stars. AllCaps upper-cases letters before the length
        // and character filters run.
        mEtIdcard.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(18),
                DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM*")});
        // Plate numbers are capped at 8 characters with no character restriction; engine numbers
        // are capped at 6 letters or digits.
        mEtCarCode.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
        mEtEngineCode.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(6),
                DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM")});


    }

    /**
     * Save is only visible in create mode or after the edit frame was tapped, so in edit mode
     * editClient always runs after the unmasked ID number has been restored.
     */
    @OnClick({R.id.save, R.id.fl_edit, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                if (mType == 0) {//新建客户信息接口
                    saveClient();
                } else if (mType == 1) {//编辑客户信息，转为保存
                    editClient();
                }
                break;
            case R.id.fl_edit://点击转为编辑
                mTitle.setText("编辑客户资料");
                mLlName.setVisibility(View.VISIBLE);
                mFlEdit.setVisibility(View.GONE);
                mSave.setVisibility(View.VISIBLE);
                setIsEnable(true);
                // The field showed the number masked; editing starts from the stored number.
                if (mBean != null) mEtIdcard.setText(mBean.getId_card_no());

                break;
            case R.id.ll_back:
                ensureBack();
                break;
        }
    }

    /**
     * Request code for the exit-confirmation dialog, matched in onActivityResult.
     */
    private final int EXIT_WINDOW_CODE = 200;

    /**
     * Validation runs in order: name, then phone presence, then phone format. Focus goes to the
     * first failing field, and nothing is sent until all three pass. The ID and car fields may be
     * empty.
     */
    private void saveClient() {
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(context, "请输入客户姓名");
            mEtName.requestFocus();
            return;
        }
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "请输入客户电话号码");
            mEtPhone.requestFocus();
            return;
        }
        if (!PhoneUtil.isMobileNumber(phone)) {
            ToastUtil.showToast(context, "客户电话号码格式不正确");
            mEtPhone.requestFocus();
            return;
        }
        DialogUtil.showProgressDialog(context, "正在保存客户信息...");
        // Arguments go in this order: name, phone, ID number, the car-owner name field, model,
        // plate and engine number.
        MyClientApi.addClient(context, name, phone,
                mEtIdcard.getText().toString(),
                mEtClientName.getText().toString(),
                mEtCarShibie.getText().toString(),
                mEtCarCode.getText().toString(),
                mEtEngineCode.getText().toString(), new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        DialogUtil.closeProgressDialog();
                        // The activity closes only on a parsed success, showing the server's
                        // message; a failure keeps the form open for another try.
                        if (errorCode != -1) {
                            try {
                                ResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), ResponseBean.class);
                                if (responseBean != null && responseBean.isSuccess()) {
                                    ToastUtil.showToast(context, responseBean.getMsg());
                                    finish();
                                } else {
                                    ToastUtil.showToast(context, "添加客户失败");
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

    private void editClient() {
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(context, "客户姓名不能为空");
            mEtName.requestFocus();
            return;
        }
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "客户电话号码不能为空");
            mEtPhone.requestFocus();
            return;
        }
        if (!PhoneUtil.isMobileNumber(phone)) {
            ToastUtil.showToast(context, "客户电话号码格式不正确");
            mEtPhone.requestFocus();
            return;
        }
        // Covers the case where the detail request failed or returned no item, so there is no
        // record to update.
        if (mBean == null) {
            ToastUtil.showToast(context, "获取数据失败");
            return;
        }
        mBean.setName(name);
        mBean.setMobile(phone);
        mBean.setId_card_no(mEtIdcard.getText().toString());
        // Guarantees a first car entry exists so the writes below to index 0 cannot fail on a
        // client who had no car.
        if (mBean.getCarsTwos() == null || mBean.getCarsTwos().size() == 0) {
            CarsTwosBean twosBean = new CarsTwosBean();
            List<CarsTwosBean> list = new ArrayList<>();
            list.add(twosBean);
            mBean.setCarsTwos(list);
        }
        // mBean is changed in place before the request, so after a failed save it holds the
        // unsaved edits, and a retry sends them again.
        mBean.getCarsTwos().get(0).setCname(mEtClientName.getText().toString());
        mBean.getCarsTwos().get(0).setCardNo(mEtCarCode.getText().toString());
        mBean.getCarsTwos().get(0).setModel(mEtCarShibie.getText().toString());
        mBean.getCarsTwos().get(0).setEngine_number(mEtEngineCode.getText().toString());
        DialogUtil.showProgressDialog(context, "正在保存客户信息...");
        // The whole bean is sent, keeping any fields from the detail response that this form does
        // not show.
        MyClientApi.editClient(context, mBean, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                DialogUtil.closeProgressDialog();
                if (errorCode != -1) {
                    try {
                        ResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), ResponseBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            ToastUtil.showToast(context, responseBean.getMsg());
                            finish();
                        } else {
                            ToastUtil.showToast(context, "添加客户失败");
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

    /**
     * The back key is always consumed and routed through ensureBack. Other keys return false
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyHandled = true;
            ensureBack();
        }
        return keyHandled;
    }

    /**
     * An editable form asks for confirmation through a dialog activity started for a result; a
     * read-only form closes at once.
     */
    private void ensureBack() {
        if (mEtName.isFocusableInTouchMode()) {
            startActivityForResult(new Intent(this, AlertDialog.class)
                            .putExtra("titleIsCancel", true)
                            .putExtra("msg", "确定退出编辑吗？")
                            .putExtra("cancel", true),
                    EXIT_WINDOW_CODE);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the confirmation dialog closes the screen; cancelling leaves the
        // form and its edits in place.
        if (requestCode == EXIT_WINDOW_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
