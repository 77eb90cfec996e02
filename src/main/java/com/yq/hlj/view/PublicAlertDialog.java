/*
 * Shows an alert screen configured entirely by intent extras. The extras set the title, message,
 * button text, visibility of the title and cancel button, and left alignment, and they can switch
 * on a service-contact mode with a tappable phone number or a bank-info mode filled from the
 * logged-in user. ok and cancel take a View, which is the signature the layout's onClick attribute
 * needs. The caller gets RESULT_OK from ok, 100 from the edit link, and no explicit result from
 * cancel.
 */
package com.yq.hlj.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.MatcherUtil;
import com.yq.yh.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicAlertDialog extends BaseActivity {

	/**
	 * Set from the intent in onCreate and read again by ok to decide whether to dial.
	 */
	private boolean isContactServer = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);

        LinearLayout bank_msg_ll=(LinearLayout) findViewById(R.id.bank_msg_ll);
        TextView mMessageTv=(TextView)findViewById(R.id.alert_message);
        TextView mTitleTv=(TextView)findViewById(R.id.title);
        Button mButton = (Button) findViewById(R.id.btn_cancel);
        String title=getIntent().getStringExtra("title");
        String msg=getIntent().getStringExtra("msg");
        boolean isCanceTitle=getIntent().getBooleanExtra("titleIsCancel", false);
        boolean isCanceShow=getIntent().getBooleanExtra("cancel", false);
        isContactServer = getIntent().getBooleanExtra("isContactServer",false);
        boolean textIsLeft=getIntent().getBooleanExtra("textIsLeft", false);
        boolean isBankMsg=getIntent().getBooleanExtra("isBankMsg", false);
        String btnStr=getIntent().getStringExtra("btnStr");
        if(!TextUtils.isEmpty(title)){
            mTitleTv.setText(title);
        }
        if(!TextUtils.isEmpty(msg)){
            mMessageTv.setText(msg);
        }
        if(isCanceTitle){
            mTitleTv.setVisibility(View.GONE);
        }
        if(isCanceShow){
            mButton.setVisibility(View.VISIBLE);
        }
        if(textIsLeft){
            mMessageTv.setGravity(Gravity.START);
        }
        if(!TextUtils.isEmpty(btnStr)){
            ((TextView)findViewById(R.id.btn_ok)).setText(btnStr);
        }
        
        // Contact mode replaces any msg extra. The movement method is needed for the ClickableSpan
        // to receive taps.
        if(isContactServer){
        	 SpannableString ss = new SpannableString("拨打客服热线获取邀请码：\n\n13000000000");
        	 setSpannable(ss, "13000000000");
        	 mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        	 mMessageTv.setText(ss, TextView.BufferType.SPANNABLE);
        }
        
        // Bank mode hides the message and always shows the cancel button, whatever the cancel
        // extra says.
        if(isBankMsg){
        	
        	bank_msg_ll.setVisibility(View.VISIBLE);
        	mMessageTv.setVisibility(View.GONE);
        	mButton.setVisibility(View.VISIBLE);
        	if(BaseApplication.getAuser() != null)
        	{
        		// An exception while filling the four fields is only printed, and any remaining
        		// fields keep their layout text.
        		try {
        			((TextView)findViewById(R.id.tv1)).setText(BaseApplication.getAuser().getUsername());
        			((TextView)findViewById(R.id.tv2)).setText(BaseApplication.getAuser().getOpenBank());
        			((TextView)findViewById(R.id.tv3)).setText(BaseApplication.getAuser().getOpenBankAdds());
        			((TextView)findViewById(R.id.tv4)).setText(BaseApplication.getAuser().getBankId());
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        	
        	findViewById(R.id.editTv).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Result code 100 tells the caller the user chose to edit the bank details.
					setResult(100);
					finish();
				}
			});
        }
    }

    /**
     * Attaches a TextClickableSpan over each match of the pattern built from phone, covering
     * exactly the matched range.
     */
    private void setSpannable(Spannable ss,String phone) {
		Pattern p = Pattern.compile(MatcherUtil.formatRegexPattern(phone));
		Matcher m = p.matcher(ss);
		while (m.find()) {
			String placeStr = m.group();
			TextClickableSpan span = new TextClickableSpan(placeStr);
			ss.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
    
    public class TextClickableSpan extends ClickableSpan {
		private String phone;
		public TextClickableSpan(String string) {
			this.phone = string;
		}
		
		/**
		 * Opens a dialer view for the matched number. If no app handles the tel URI, the failure
		 * is logged and shown as a toast, and the screen finishes in both cases.
		 */
		@Override
		public void onClick(View widget) {
			//跳转到电话拨打页面
			Uri telUri = Uri.parse("tel:" + phone);
			Intent telIntent = new Intent(Intent.ACTION_VIEW, telUri);
			try {
				context.startActivity(telIntent);
			} catch (ActivityNotFoundException e) {
				Log.w("ChatMessageTextView", "Actvity was not found for intent, " + telIntent.toString());
				ToastUtil.showToast(context, "未找到对应的应用程序！");
			}
			finish();
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(Color.parseColor("#298bfb"));
		}
	}
    
    /**
     * In contact mode this also opens the dialer for the same hotline, and in every mode it
     * returns RESULT_OK.
     */
    public void ok(View view){
    	if(isContactServer){
			Uri telUri = Uri.parse("tel:13000000000");
			Intent telIntent = new Intent(Intent.ACTION_VIEW, telUri);
			try {
				context.startActivity(telIntent);
			} catch (ActivityNotFoundException e) {
				Log.w("ChatMessageTextView", "Actvity was not found for intent, " + telIntent.toString());
				ToastUtil.showToast(context, "未找到对应的应用程序！");
			}
    	}
    	setResult(RESULT_OK);
    	finish();
    }
    /**
     * Finishes without setting a result, so the caller receives the default RESULT_CANCELED.
     */
    public void cancel(View view){
        finish();
    }

}
