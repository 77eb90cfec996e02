/*
 * Shows an activity detail screen whose rule text links open web pages and whose freeGet view asks
 * the server for the user's status. onCreate wires the back, share and freeGet clicks, turns two
 * labels in ruleSafeTv into clickable spans, and starts NewYearActivitesApi.timeScope with this
 * activity as callback, whose onGetResult fills startTime and endTime. Tapping freeGet calls
 * checkUserStatus; its callback stores status and tipStr, and handleByStatus then either shows the
 * message or opens NewYearActionActivity with status, message and both dates.
 */
package com.yq.hzd.ui.travel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.activites.NewYearActivitesApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.MatcherUtil;
import com.yq.hlj.util.ShareUtils;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.yh.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ActivitesDetailActivity extends BaseActivity implements OnClickListener ,IApiCallBack{
	private Context context;
	/**
	 * status and tipStr hold the last checkUserStatus answer; startTime and endTime stay empty
	 * until timeScope answers successfully, so a status check finishing first passes empty dates
	 * on.
	 */
	private int status=0;
	private String tipStr ="";
	private String startTime="";
	private String endTime="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activites_detail_layout);
		changeStatusBarColor();

		context =this;
		
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.ll_share).setOnClickListener(this);
		findViewById(R.id.freeGet).setOnClickListener(this);
		
		// ruleAndSafe searches this text for each of the two substrings below, so they must appear
		// in it literally for a span to be set.
		SpannableString txt = new SpannableString("\u300a\u6d3b\u52a8\u89c4\u5219\u300b\u53ca\u300a\u5b89\u5168\u6761\u6b3e\u300b");
		ruleAndSafe(txt, "\u300a\u6d3b\u52a8\u89c4\u5219\u300b");
		ruleAndSafe(txt, "\u300a\u5b89\u5168\u6761\u6b3e\u300b");
		((TextView)findViewById(R.id.ruleSafeTv)).setMovementMethod(LinkMovementMethod.getInstance());
		((TextView)findViewById(R.id.ruleSafeTv)).setText(txt, TextView.BufferType.SPANNABLE);

		// The answer arrives in this class's onGetResult, not in the freeGet callback.
		NewYearActivitesApi.timeScope(context, this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_share:
			ShareUtils.getShareInstance().postShare(this, "\u6625\u8fd0\u5e02\u573a\u6d3b\u52a8", BaseApplication.getAuser().getWkId());
			break;
		case R.id.freeGet:
			NewYearActivitesApi.checkUserStatus(context, new IApiCallBack() {

				@Override
				public void onGetResult(String requestUrl, JSONObject response,
						int errorCode) {
					// -1 means the request failed; otherwise a missing key or null response falls
					// into the catch and the user is shown the failure message.
					if (errorCode != -1) {
						try {
							status =response.getJSONObject("response").getInt("status");
							tipStr  =response.getJSONObject("response").getString("msg");
							// Both fields are assigned before handleByStatus reads them.
							handleByStatus();
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
						}
					}else {
						ToastUtil.showToast(context, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
					}
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Example: status 3 only shows tipStr as a toast; status 5 opens NewYearActionActivity with 5,
	 * tipStr and the two date strings; values outside 0 to 7 do nothing.
	 */
	private void handleByStatus(){
		switch (status) {
		case 0:
		case 3:
		case 6:
			ToastUtil.showToast(context, tipStr);
			break;
		case 1:
		case 2:
		case 4:
		case 5:
		case 7:
			Bundle bundle =new Bundle();
			bundle.putInt("status", status);
			bundle.putString("tipStr", tipStr);
			bundle.putString("startTime", startTime);
			bundle.putString("endTime", endTime);
			IntentUtil.startActivity(context, NewYearActionActivity.class,bundle);
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a regex from mStr through MatcherUtil.formatRegexPattern and sets a TextClickableSpan
	 * on every match, so a label that appears twice gets two spans with the same target.
	 */
	private void ruleAndSafe(Spannable s, String mStr) {
		Matcher m = Pattern.compile(MatcherUtil.formatRegexPattern(mStr))
				.matcher(s.toString());

		while (m.find()) {
			String text = m.group();
			TextClickableSpan clickSpan = new TextClickableSpan(text);
			s.setSpan(clickSpan, m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
	/**
	 * Opens PublicWebViewActivity based on the text it covers: one keyword maps to
	 * UrlUtil.regular(), the other to UrlUtil.term(); the two checks are independent, so text
	 * containing both opens both.
	 */
	public class TextClickableSpan extends ClickableSpan {
		private String text;

		private TextClickableSpan(String text) {
			this.text = text;
		}

		@Override
		public void onClick(View widget) {
			if (text.contains("\u6d3b\u52a8\u89c4\u5219")) {
				Bundle bundle = new Bundle();
				bundle.putString("url", UrlUtil.regular());
				IntentUtil.startActivity(context,
						PublicWebViewActivity.class, bundle);
			}
			if (text.contains("\u5b89\u5168\u6761\u6b3e")) {
				Bundle bundle = new Bundle();
				bundle.putString("url", UrlUtil.term());
				IntentUtil.startActivity(context,
						PublicWebViewActivity.class, bundle);
			}
		}

		/**
		 * Draws the span in a fixed color with no underline instead of the default link style.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(Color.parseColor("#AF140E"));
			ds.setUnderlineText(false);
		}
	}
	
	/**
	 * Formats milliseconds since the epoch as a yyyy-MM-dd date in the device's default time zone;
	 * for example, 0 gives 1970-01-01 in UTC.
	 */
	private String longTimeToString(long time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date dt = new Date(time);
		return sdf.format(dt);
	}


	/**
	 * Callback for timeScope: begin_time and end_time are read as millisecond longs and formatted
	 * only when errorCode is not -1 and errorcode equals "00"; any exception, including a null
	 * response, leaves the dates as they were.
	 */
	@Override
	public void onGetResult(String requestUrl, JSONObject response,
			int errorCode) {
		try {
		if (errorCode != -1 && "00".equals(response.getString("errorcode"))) {
			 startTime = longTimeToString(response.getJSONObject("response").getLong("begin_time"));
			 endTime = longTimeToString(response.getJSONObject("response").getLong("end_time"));
		}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
