/*
 * Confirmation screen shown after a recharge succeeds. Confirm closes it, and the other button
 * opens the wallet screen, which reloads its balance on resume.
 */
package com.yq.hzd.ui.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

/**
 * 充值成功
 */
public class PayOnRespActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private TextView confirm_tv;
	private Button check_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_onresp_layout);
		changeStatusBarColor();
		context = this;
		initView();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		confirm_tv = (TextView) findViewById(R.id.confirm_tv);
		check_money = (Button) findViewById(R.id.check_money);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		confirm_tv.setOnClickListener(this);
		check_money.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_tv:
			finish();
			break;
		case R.id.check_money:
			// Opens a new wallet screen without finishing this one.
			IntentUtil.startActivity(context, MyWalletActivity.class);
			break;

		default:
			break;
		}
		
	}
}
