/*
 * First entry of a new payment password. It takes the verification code, phone, chat target and
 * fromWhere from its extras, and once six digits are typed it forwards them together with this
 * entry to ConfirmPswActivity. When the confirmation returns RESULT_OK, this screen closes too, so
 * the flow unwinds back to its caller.
 */
package com.yq.hzd.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.MainActivity;
import com.yq.yh.R;

/**
 * 设置支付密码
 */
public class SetUpToPayPswActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private LinearLayout back;
	private Bundle bundle;
	private GridPasswordView pswView;
	private String code;
	private String phone;
	private TextView hint_txt;
	private String toChatUsername;
	private String toName;
	/**
	 * Defaults to 0 when the extra is missing and is passed on unchanged.
	 */
	private int fromWhere = 0;
	private final int GO_TO_CONFIRM_PSW = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_up_to_pay_the_password);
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
			if (bundle.containsKey("code")) {
				code = getIntent().getStringExtra("code");
			}
			if (bundle.containsKey("phone")) {
				phone = getIntent().getStringExtra("phone");
			}
			if (bundle.containsKey("userId")) {
				toChatUsername = getIntent().getStringExtra("userId");
			}
			if (bundle.containsKey("toName")) {
				toName = getIntent().getStringExtra("toName");
			}
			if (bundle.containsKey("fromWhere")) {
				fromWhere = getIntent().getIntExtra("fromWhere", 0);
			}

		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		back = (LinearLayout) findViewById(R.id.ll_back);
		pswView = (GridPasswordView) findViewById(R.id.pswView);
		hint_txt= (TextView)findViewById(R.id.hint_txt);
		// Reads the static flag that the wallet's binding check sets; 1 means a password already
		// exists, so the user is asked for a new one.
		if (MainActivity.is_password_binding == 1) {
			hint_txt.setText("输入新密码");
		}else{
			hint_txt.setText("输入密码");
		}
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		back.setOnClickListener(this);
		pswView.performClick();
		pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {
				// Fires on every change that reaches six characters, so deleting a digit and
				// retyping it opens the confirmation again.
				if (psw.length() == 6) {
					Bundle bundle = new Bundle();
					bundle.putInt("fromWhere", fromWhere);
					bundle.putString("code", code);
					bundle.putString("phone", phone);
					bundle.putString("firstPsw", psw);
					bundle.putString("userId", toChatUsername);
					bundle.putString("toName", toName);
					IntentUtil.startActivityForResult(context, ConfirmPswActivity.class, GO_TO_CONFIRM_PSW, bundle);
				}

			}

			@Override
			public void onInputFinish(String psw) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; other results leave this screen open for another try.
		if (requestCode == GO_TO_CONFIRM_PSW && resultCode == -1) {
			finish();
		}

	}

}
