/*
 * Edits the user's bank account details for a points redemption. The form is prefilled from the
 * in-memory user, all four fields must be non-empty, and the values are sent through
 * MyInfoApi.upDataBankMsg. On an "00" reply the in-memory user is updated and saved to the local
 * database, and IntegralRedeemActivity is opened with the received pointsAll. When that screen
 * returns RESULT_OK, this activity also finishes with RESULT_OK, passing success back along the
 * chain.
 */
package com.yq.hzd.ui.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.db.AuserDBHelper;
import com.yq.hlj.http.myinfo.MyInfoApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.view.ContentWithSpaceEditText;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * 银行信息编辑
 * 更改后，修改本地用户
 */

public class EditBankMsgActivity extends BaseActivity {


    /**
     * Request code that ties the IntegralRedeemActivity launch to the check in onActivityResult.
     */
    private int JUMP_CODE = 1000;

    /**
     * Received from the launching intent and only forwarded to IntegralRedeemActivity; stays 0 if
     * the extra is absent.
     */
    private float pointsAll = 0;

    @BindView(R.id.nameEt)
    EditText mNameEt;
    @BindView(R.id.bankNameEt)
    EditText mBankNameEt;
    @BindView(R.id.bankChildNameEt)
    EditText mBankChildNameEt;
    @BindView(R.id.bankCardNumEt)
    ContentWithSpaceEditText mBankCardNumEt;
    @BindView(R.id.submitTv)
    TextView mSubmitTv;

    private SweetAlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_bank_msg_layout);
        ButterKnife.bind(this);
        changeStatusBarColor();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("pointsAll")){
                pointsAll = bundle.getFloat("pointsAll");
            }
        }
        mDialog = new SweetAlertDialog(context);
        getLocalData();
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitHandle();
            }
        });
    }

    /**
     * 显示本地数据，如果有
     */
    private void getLocalData() {
        // With no logged-in user the fields stay empty and must be typed in full.
        if (BaseApplication.getAuser() != null) {
            mNameEt.setText(BaseApplication.getAuser().getUsername());
            mBankNameEt.setText(BaseApplication.getAuser().getOpenBank());
            mBankChildNameEt.setText(BaseApplication.getAuser().getOpenBankAdds());
            mBankCardNumEt.setText(BaseApplication.getAuser().getBankId());
        }
    }

    private void submitHandle() {
        // Fields are checked in screen order; the first empty one gets a toast and focus. Because
        // of trim, whitespace-only input counts as empty.
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            ToastUtil.showToast(context, "开户姓名不能为空哦~");
            mNameEt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mBankNameEt.getText().toString().trim())) {
            ToastUtil.showToast(context, "开户银行不能为空哦~");
            mBankNameEt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mBankChildNameEt.getText().toString().trim())) {
            ToastUtil.showToast(context, "银行支行不能为空哦~");
            mBankChildNameEt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mBankCardNumEt.getText().toString().trim())) {
            ToastUtil.showToast(context, "银行卡号不能为空哦~");
            mBankCardNumEt.requestFocus();
            return;
        }
        mDialog.setMessage("正在提交");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // Stored in fields so the asynchronous callback can copy exactly the submitted values into
        // the user after the server accepts them.
        username = mNameEt.getText().toString().trim();
        openBank = mBankNameEt.getText().toString().trim();
        openBankAdds = mBankChildNameEt.getText().toString().trim();
        bankId = mBankCardNumEt.getText().toString().trim();
        MyInfoApi.upDataBankMsg(context, username, openBank, openBankAdds,
                bankId, new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        // errorCode -1 counts as a failed request: nothing is updated and only the
                        // dialog is closed.
                        if (errorCode != -1) {
                            try {
                                String code = response.getString("errorcode");
                                // Only "00" counts as success; any other code closes the dialog
                                // without a message.
                                if ("00".equals(code)){
                                    BaseApplication.getAuser().setUsername(username);
                                    BaseApplication.getAuser().setOpenBank(openBank);
                                    BaseApplication.getAuser().setOpenBankAdds(openBankAdds);
                                    BaseApplication.getAuser().setBankId(bankId);
                                    // Saving the updated user keeps the local database in step
                                    // with the server, so the next prefill shows the new values.
                                    AuserDBHelper.getInstance(context).insertAuser(BaseApplication.getAuser());
                                    ToastUtil.showToast(context,response.getString("msg"));
                                    Bundle bundle = new Bundle();
                                    bundle.putFloat("pointsAll",pointsAll);
                                    IntentUtil.startActivityForResult(context,
                                            IntegralRedeemActivity.class,JUMP_CODE,bundle);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Placed after the try block so the dialog closes even when reading the
                        // response throws.
                        mDialog.dismiss();
                    }
                });
    }


    String bankId;
    String openBankAdds;
    String openBank;
    String username;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success in IntegralRedeemActivity closes this screen too and reports RESULT_OK to
        // whatever launched it.
        if (requestCode == JUMP_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
