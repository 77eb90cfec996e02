/*
 * Shows the confirmation screen for a paid insurance order, using values passed in the intent
 * extras. onCreate must call getBundle before initData, because initData formats the fields that
 * getBundle fills. Every way back from this screen opens WarrantyActivity and finishes this one:
 * the back bar, the back key in onKeyDown, and onBackPressed. The detail link runs toDetail, which
 * fetches the order through InsurancesApi while mDialog is shown. It then passes the order to
 * ALOrderReadActivity as a JSON string.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.OrderDetailResponseBean;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import org.json.JSONObject;

public class PayCompleteShowActivity extends BaseActivity{
	
	/**
	 * Each field starts empty, so a missing extra hides the matching optional row in initData
	 * instead of printing "null".
	 */
	private String orderId = "";
	private String carNo = "";
	private String total = "";
	private String jqOrderId = "";
	private String syOrderId = "";
	
	private String jqStartTime = "";
	private String jqEndTime = "";
	
	private String syStartTime = "";
	private String syEndTime = "";
	
	/**
	 * Created once in onCreate and reused by every toDetail call, so repeated taps show the same
	 * dialog again.
	 */
	private SweetAlertDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_complete_show_layout);
		changeStatusBarColor();
		
		mDialog = new SweetAlertDialog(context);
		
		getBundle();
		initListener();
		initData();
	}
	
	/**
	 * A field is overwritten only when its key is present. A key that holds a null value sets the
	 * field to null, and TextUtils.isEmpty in initData treats that the same as empty.
	 */
	private void getBundle(){
		Bundle bundle = getIntent().getExtras();
		if(null!=bundle){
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
			if(bundle.containsKey("jqStartTime")){
				jqStartTime = bundle.getString("jqStartTime");
			}
			if(bundle.containsKey("jqEndTime")){
				jqEndTime = bundle.getString("jqEndTime");
			}
			if(bundle.containsKey("syStartTime")){
				syStartTime = bundle.getString("syStartTime");
			}
			if(bundle.containsKey("syEndTime")){
				syEndTime = bundle.getString("syEndTime");
			}
		}
	}
	
	/**
	 * Car number and amount are always shown, even when empty. The four later rows are hidden with
	 * GONE when their data is missing.
	 */
	private void initData(){
		((TextView)findViewById(R.id.car_num_tv)).setText(String.format("车牌号码：%s", carNo));
		((TextView)findViewById(R.id.total_tv)).setText(String.format("支付金额：%s元", total));
		
		if(!TextUtils.isEmpty(jqOrderId)){
			((TextView)findViewById(R.id.jq_num_tv)).setText(String.format("交强险投保单号：%s", jqOrderId));
		}else {
			findViewById(R.id.jq_num_tv).setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(syOrderId)){
			((TextView)findViewById(R.id.sy_num_tv)).setText(String.format("商业险投保单号：%s", syOrderId));
		}else {
			findViewById(R.id.sy_num_tv).setVisibility(View.GONE);
		}
		
		// A validity row needs both dates. For example, a start time with an empty end time hides
		// the whole row rather than showing a half range.
		if(!TextUtils.isEmpty(jqStartTime) && !TextUtils.isEmpty(jqEndTime)){
			((TextView)findViewById(R.id.jq_data_tv)).setText(String.format("交强险有效期：%s至%s", jqStartTime, jqEndTime));
		}else {
			findViewById(R.id.jq_data_tv).setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(syStartTime) && !TextUtils.isEmpty(syEndTime)){
			((TextView)findViewById(R.id.sy_data_tv)).setText(String.format("商业险有效期：%s至%s", syStartTime, syEndTime));
		}else {
			findViewById(R.id.sy_data_tv).setVisibility(View.GONE);
		}
	}
	
	private void initListener(){
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				IntentUtil.startActivity(context, WarrantyActivity.class);
				finish();
			}
		});
		findViewById(R.id.server_tv).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// ACTION_VIEW on a tel: URI opens the dialer with the number filled in; it does
				// not place the call itself.
				Uri telUri = Uri.parse("tel:4000000000");
				Intent telIntent = new Intent(Intent.ACTION_VIEW, telUri);

				// A device with no app for tel: URIs throws ActivityNotFoundException. It is
				// caught here so the tap only logs a warning and shows a toast.
				try {
					startActivity(telIntent);
				} catch (ActivityNotFoundException e) {
					Log.w("ChatMessageTextView", "Actvity was not found for intent, "
							+ telIntent.toString());
					ToastUtil.showToast(context, "未找到对应的应用程序！");
				}
			}
		});
		findViewById(R.id.detail_tv).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				toDetail();
			}
		});
	}
	
	public void toDetail(){
	    mDialog.setMessage(getString(R.string.loading_ing_tip));
		mDialog.setCanceledOnTouchOutside(true);
       	mDialog.show(); 
       	InsurancesApi.insureOrderDetail(context, orderId, new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				// errorCode -1 marks a failed request. That path shows nothing and only falls
				// through to the dismiss below.
				if(errorCode!=-1){
					try {
						// Two checks must both pass: the raw "errorcode" must be "00", and the
						// parsed bean must report success with a non-null response. Either failure
						// shows the server's "msg".
						if("00".equals(response.getString("errorcode"))){
							OrderDetailResponseBean responseBean = new Gson().fromJson(response.toString(), new TypeToken<OrderDetailResponseBean>() {}.getType());
							if(responseBean!=null && responseBean.getResponse()!=null && responseBean.isSuccess()){
								// image data is cleared so the bean stays small enough to pass in the bundle
								if(responseBean.getResponse().getPicList()!=null && responseBean.getResponse().getPicList().size()>0){
									for(int i=0;i<responseBean.getResponse().getPicList().size();i++){
										responseBean.getResponse().getPicList().get(i).setImageContent("");	
									}
								}
			            		Bundle send = new Bundle();
			            		send.putString("alResponseBean", new Gson().toJson(responseBean));
			            		IntentUtil.startActivity(context, ALOrderReadActivity.class, send);
							}else {
								ToastUtil.showToast(context, response.getString("msg"));
							}
						}else {
							ToastUtil.showToast(context, response.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Runs on every path, because all exceptions above are caught, so the loading
				// dialog never stays open after a reply.
				mDialog.dismiss();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		IntentUtil.startActivity(context, WarrantyActivity.class);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here and returns true to consume the event. It performs the same
		// jump as onBackPressed, so the result is the same whichever handler runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			IntentUtil.startActivity(context, WarrantyActivity.class);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
