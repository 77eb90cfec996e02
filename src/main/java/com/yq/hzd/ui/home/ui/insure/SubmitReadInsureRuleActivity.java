/*
 * Lists rule documents for an insurance submission. Tapping one of the five rows opens the URL
 * that UrlUtil builds for it, with a VIEW intent. The submit button returns RESULT_OK and
 * finishes. onClick picks the URL with a switch, and a shared flag decides whether a viewer is
 * launched afterwards.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.UrlUtil;
import com.yq.yh.R;

public class SubmitReadInsureRuleActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.submit_read_car_insure_rule_layout);
		changeStatusBarColor();
		
		findViewById(R.id.rule1_ll).setOnClickListener(this);
		findViewById(R.id.rule2_ll).setOnClickListener(this);
		findViewById(R.id.rule3_ll).setOnClickListener(this);
		findViewById(R.id.rule4_ll).setOnClickListener(this);
		findViewById(R.id.rule5_ll).setOnClickListener(this);
		findViewById(R.id.submit_tv).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		String url = "";
		// Starts true so every row click falls through to the VIEW intent below. Only the submit
		// case clears it, because that case finishes instead of opening a page.
		boolean isJumpHtml = true;
		switch (v.getId()) {
		case R.id.submit_tv:
			isJumpHtml = false;
			// RESULT_OK is the only result this screen sets, and it is set only when the submit
			// button is pressed.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.rule1_ll:
			url = UrlUtil.carInsuranceClausesUrl(context);
			break;
		case R.id.rule2_ll:
			url = UrlUtil.carInsuranceNoticeUrl(context);
			break;
		case R.id.rule3_ll:
			url = UrlUtil.ocrDeclarationUrl(context);
			break;
		case R.id.rule4_ll:
			url = UrlUtil.ocrCommercialClausesUrl(context);
			break;
		case R.id.rule5_ll:
			url = UrlUtil.specialAgreementUrl(context);
			break;
		default:
			break;
		}
		if(isJumpHtml){
			Intent intent = new Intent();
	        // A VIEW action with a web URL is handed to whichever app handles links, typically the
	        // browser, outside this app.
	        intent.setAction("android.intent.action.VIEW");
	        Uri content_url = Uri.parse(url);   
	        intent.setData(content_url);  
	        startActivity(intent);
		}
	}
}
