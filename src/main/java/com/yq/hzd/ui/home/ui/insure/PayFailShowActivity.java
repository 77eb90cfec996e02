/*
 * Shows the payment-failure screen. onCreate copies the order extras into fields, and both the
 * back bar and the re-pay button just finish, so the caller receives no result. onActivityResult
 * handles a reply to request code 101 by forwarding its isSuccess flag as this activity's own OK
 * result.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

public class PayFailShowActivity extends BaseActivity{
	private String orderId = "";
	private String carNo = "";
	private String total = "";
	private String jqOrderId = "";
	private String syOrderId = "";
	/**
	 * Stays 0 when the key is absent. The default -1 is returned only when the key exists but
	 * holds no int.
	 */
	private int channel;
	
	private int AX_INSURE_PAY_CODE = 101;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insure_pay_fail_layout);
		changeStatusBarColor();
		
		Bundle bundle = getIntent().getExtras();
		if(null!=bundle){
			if(bundle.containsKey("channel")){
				channel = bundle.getInt("channel", -1);
			}
			if(bundle.containsKey("orderId")){
				orderId = bundle.getString("orderId");
			}
			if(bundle.containsKey("carNo")){
				carNo = bundle.getString("carNo");
			}
			if(bundle.containsKey("total")){
				total = bundle.getString("total");
			}
			if(bundle.containsKey("jqOrderId")){
				jqOrderId = bundle.getString("jqOrderId");
			}
			if(bundle.containsKey("syOrderId")){
				syOrderId = bundle.getString("syOrderId");
			}
		}
		
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.rePayTv).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Finishes without calling setResult, so the caller sees the default cancelled
				// result.
				finish();
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// -1 is the value of RESULT_OK. A null data Intent throws here, and the catch below
			// absorbs it.
			if(requestCode==AX_INSURE_PAY_CODE && resultCode==-1 && data.getExtras()!=null){
				// Defaults to false when the reply carries no "isSuccess" key.
				boolean isSuccess = false;
				if(data.getExtras().containsKey("isSuccess")){
					isSuccess = data.getExtras().getBoolean("isSuccess");
				}
				
				Intent intent = new Intent();
				intent.putExtra("isSuccess", isSuccess);
				setResult(-1, intent);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
