/*
 * Screen for entering a new address: recipient name, phone, a region picked on a separate screen,
 * and a detailed address. Taps on back, region and save all go to onClick. Save runs saveArea,
 * which checks the inputs in order and only then calls sendHttp. sendHttp shows the progress
 * dialog and posts the trimmed values with the current user's wkId through MyPlaceApi.SavePlace.
 * Its callback either finishes with RESULT_OK or dismisses the dialog and keeps the screen open.
 */
package com.yq.hzd.ui.myplace;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.PhoneUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.myplace.MyPlaceApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.location.RegionProvinceActivity;
import com.yq.yh.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加地点
 */
public class AddPlaceActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private LinearLayout ll_address;
    private TextView address, save;
    private EditText name, phone, xiangxidizhi;
    private ProgressDialog dialog;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_place_layout);
        changeStatusBarColor();
        context = this;
        // One dialog is built per screen and reused for every save attempt; sendHttp shows it and
        // the callback dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在保存...");
        // Touching outside hides the dialog but doesn't stop the request, so its callback still
        // runs.
        dialog.setCanceledOnTouchOutside(true);
        initView();
        initListener();
    }

    private void initView() {
        address = (TextView) findViewById(R.id.address);
        back = (LinearLayout) findViewById(R.id.ll_back);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        save = (TextView) findViewById(R.id.baocun_but);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        xiangxidizhi = (EditText) findViewById(R.id.xiangxidizhi);

    }

    private void initListener() {
        back.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.baocun_but:
                saveArea();

                break;
            case R.id.ll_address:
                // Request code 1000 must match the check in onActivityResult, or the picked region
                // is ignored.
                IntentUtil.startActivityForResult(context, RegionProvinceActivity.class, 1000);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled picker leaves the address text as it was.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String parentName = data.getStringExtra("parentName");
            String deptName =   data.getStringExtra("deptName");
            // The two extras are joined with one space, so parentName "A" and deptName "B" give "A
            // B". saveArea checks this text and sendHttp sends it as the area.
            address.setText(parentName+" "+deptName);
        }
    }

    private void saveArea() {
        // Checks run top to bottom and stop at the first failure with one toast. For example, a
        // filled name with an empty phone shows only the phone message and sends nothing.
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtil.showToast(context, "收件人不能为空哦~");
        } else if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            ToastUtil.showToast(context, "手机号码不能为空哦~");
        } else if (!PhoneUtil.isMobileNumber(phone.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.phone_error));
        } else if ("选择地区".equals(address.getText().toString().trim())) {
            ToastUtil.showToast(context, "区域不能为空哦~");
        } else if (TextUtils.isEmpty(xiangxidizhi.getText().toString().trim())) {
            ToastUtil.showToast(context, "详细地址不能为空哦~");
        } else {
            sendHttp();
        }

    }

    private void sendHttp() {
        String area = address.getText().toString().trim();
        // Avoids calling show on a dialog that an earlier tap already put on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        MyPlaceApi.SavePlace(this, BaseApplication.getAuser().getWkId(), name.getText().toString().trim(), phone.getText().toString().trim(), area, xiangxidizhi.getText().toString().trim(), new IApiCallBack() {

            @Override
            public void onGetResult(String requestUrl, JSONObject response,
                                    int errorCode) {
                // -1 is the failure code from the callback. Only errorcode "00" closes this
                // screen. Any other code closes the dialog and shows a failure toast.
                if (errorCode != -1) {
                    try {
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) {
                            ToastUtil.showToast(AddPlaceActivity.this, "保存成功！");
                            // MyPlaceActivity opens this screen with request code 1 and reloads
                            // its list on RESULT_OK, so the result must be set before finish.
                            setResult(RESULT_OK);
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                            ToastUtil.showToast(AddPlaceActivity.this, "保存失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    dialog.dismiss();
                    ToastUtil.showToast(AddPlaceActivity.this, "保存失败！");
                }


            }
        });

    }
}
