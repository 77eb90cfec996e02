/*
 * Entry point for setting or changing the payment password, opened from the wallet with the
 * binding flags and phone in its extras. The title depends on the password flag. A tap goes either
 * to phone binding or to code verification, and this screen closes when either returns RESULT_OK.
 */
package com.yq.hzd.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

/**
 * 设置或更改支付密码
 */
public class SetAndChangePswActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private LinearLayout back;
	private LinearLayout handle_psw;
	private TextView ll_txt;
	private final int GETCODE_TO_SETPSW = 100;
	private final int BINDING_PHONE = 101;
	private int is_password_binding = -1;
	private int is_mobile_binding = -1;
	private Bundle bundle;
	private String phone;// 用户的手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_and_change_paypsw);
		changeStatusBarColor();
		this.context = this;
		getBundle();
		initView();
		setListener();
	}

	/**
	 * 处理接收到的数据
	 */
	private void getBundle() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("is_password_binding")) {
				// Read only when the key is present, so a missing key keeps -1.
				is_password_binding = getIntent().getIntExtra("is_password_binding", -1);
			}
			if (bundle.containsKey("is_mobile_binding")) {
				is_mobile_binding = getIntent().getIntExtra("is_mobile_binding", -1);
			}

			if (bundle.containsKey("phone")) {
				phone = getIntent().getStringExtra("phone");
			}
		}

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		back = (LinearLayout) findViewById(R.id.ll_back);
		handle_psw = (LinearLayout) findViewById(R.id.handle_psw);
		ll_txt = (TextView) findViewById(R.id.ll_txt);
		// Only an explicit 1 shows "change"; 0 or a missing flag (-1) shows "set".
		if (is_password_binding == 1) {
			ll_txt.setText("修改支付密码");
		} else {
			ll_txt.setText("设置支付密码");
		}

	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		back.setOnClickListener(this);
		handle_psw.setOnClickListener(this);

	}

	/**
	 * 设置或更改密码
	 */
	private void setOrChangePsw() {
		// Only an explicit 0 goes to phone binding; -1 falls through to verification, and with an
		// empty phone the tap does nothing.
		if (is_mobile_binding == 0) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isSetPsw", true);
			IntentUtil.startActivityForResult(context, BindingPhoneActivity.class, BINDING_PHONE, bundle);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone);
			bundle.putBoolean("isSetPsw", true);
			if (!TextUtils.isEmpty(phone)) {
				IntentUtil.startActivityForResult(context, GetCodeSetPswActivity.class, GETCODE_TO_SETPSW, bundle);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.handle_psw:
			setOrChangePsw();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so the whole flow closes once binding or verification
		// succeeds.
		if (requestCode == BINDING_PHONE && resultCode == -1) {
			finish();
		}
		if (requestCode == GETCODE_TO_SETPSW && resultCode == -1) {
			finish();
		}
	}
}
