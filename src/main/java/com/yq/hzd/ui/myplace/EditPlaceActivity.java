/*
 * Screen for changing an existing address; it is opened with the place's id and current values as
 * Intent extras. onCreate reads the id and builds the dialog. It then runs initView, initData and
 * setListener in that order, because initData writes into the views that initView finds. Save runs
 * saveArea, which validates the form and calls sendHttp. sendHttp posts the id, the current user's
 * wkId and the trimmed fields through MyPlaceApi.EditPlace, and its callback decides whether the
 * screen closes.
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
 * 修改地点
 */
public class EditPlaceActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private LinearLayout ll_address;
    private TextView address, save;
    private EditText name, phone, xiangxidizhi;
    private Context context;
    /**
     * Id of the place being edited, read from the "id" extra and passed unchanged to every
     * EditPlace call.
     */
    String id;
    String area;
    String city;
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_place_layout);
        changeStatusBarColor();
        context = this;
        // Callers must start this screen with extras that include "id"; the other values are read
        // in initData.
        id = getIntent().getExtras().getString("id");
        dialog = new ProgressDialog(context);
        dialog.setMessage("正在修改...");
        dialog.setCanceledOnTouchOutside(true);
        initView();
        initData();
        setListener();
    }


    private void initView() {
        back = (LinearLayout) findViewById(R.id.ll_back);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        address = (TextView) findViewById(R.id.address);
        save = (TextView) findViewById(R.id.baocun_but);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        xiangxidizhi = (EditText) findViewById(R.id.xiangxidizhi);
    }

    private void initData() {
        // Prefills the form from the extras "consignee", "phone", "area" and "address"; a missing
        // key gives null, which leaves that view empty.
        name.setText(getIntent().getExtras().getString("consignee"));
        phone.setText(getIntent().getExtras().getString("phone"));
        address.setText(getIntent().getExtras().getString("area"));
        xiangxidizhi.setText(getIntent().getExtras().getString("address"));
    }

    private void setListener() {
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
                // Request code 1000 pairs with the check in onActivityResult.
                IntentUtil.startActivityForResult(context, RegionProvinceActivity.class, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String parentName = data.getStringExtra("parentName");
            String deptName =   data.getStringExtra("deptName");
            // A picked region replaces the prefilled area text, joined as parentName, one space,
            // deptName.
            address.setText(parentName+" "+deptName);
        }
    }

    /**
     * No region check is made because the area text starts from the "area" extra. Name, phone,
     * phone format and detailed address are checked in that order, and the first failure stops
     * with one toast.
     */
    private void saveArea() {
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入收件人！");
        } else if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入手机号码！");
        } else if (!PhoneUtil.isMobileNumber(phone.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.phone_error));
        } else if (TextUtils.isEmpty(xiangxidizhi.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入详细地址！");
        } else {
            sendHttp();
        }

    }

    private void sendHttp() {
        if (!dialog.isShowing()) {
            // A second tap while saving won't call show twice, but the request is still sent
            // again.
            dialog.show();
        }

        // The address view's text, whether prefilled or picked, is sent as the area argument.
        MyPlaceApi.EditPlace(context, BaseApplication.getAuser().getWkId(), id, name.getText().toString().trim(), phone.getText().toString().trim(), address.getText().toString().trim(), xiangxidizhi.getText().toString().trim(), new IApiCallBack() {

            @Override
            public void onGetResult(String requestUrl, JSONObject response,
                                    int errorCode) {
                // On -1 the dialog is dismissed and a retry message shown. A non-"00" errorcode
                // does the same and keeps the screen open.
                if (errorCode != -1) {
                    try {
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) {
                            ToastUtil.showToast(context, "修改成功!");
                            // RESULT_OK is set before finish so the screen that opened this one
                            // receives it.
                            setResult(RESULT_OK);
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                            ToastUtil.showToast(context, "未能修改成功，请稍后再试！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    dialog.dismiss();
                    ToastUtil.showToast(context, "未能修改成功，请稍后再试！");
                }
            }
        });

    }
}
