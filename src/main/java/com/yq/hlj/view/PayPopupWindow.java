/*
 * Shows a bottom popup where the user picks one payment option and then starts that payment. Each
 * constructor sets which option rows appear and the payment context, builds the views in initView,
 * queries the balance through moneyDetail and registers the WeChat API object that wxpay later
 * uses. The three checkboxes act as a single choice, because onClick clears the others when one is
 * ticked. Pressing pay may send a WeChat order request, whose reply reaches onGetResult and
 * becomes a PayReq, or may open a password screen for a result; both paths dismiss the popup.
 */
package com.yq.hlj.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.drive.DrivePayOrderResponse;
import com.yq.hlj.bean.wallet.MoneyDetailResponBean;
import com.yq.hlj.bean.wallet.WXPayForTransfer;
import com.yq.hlj.http.pay.AppToPayApi;
import com.yq.hlj.util.IPAddressUtil;
import com.yq.hlj.util.wxpay.Constants;
import com.yq.hzd.ui.wallet.EditPasswordDialog;
import com.yq.hzd.ui.wallet.SetMoneyActivity;
import com.yq.hzd.ui.wallet.usedInChat.TransferAccountsActivity;
import com.yq.yh.R;

import org.json.JSONObject;

public class PayPopupWindow extends PopupWindow implements View.OnClickListener, IApiCallBack {

	private View topView;
	private Activity mActivity;
	/**
	 * initView reads the first three flags to show option rows, while isCarInsure and isViolation
	 * are read by the pay button to pick a branch.
	 */
	private Boolean isNeedWx=false; 
	private Boolean isNeedZfb=false; 
	private Boolean isNeedHzd=false; 
	private Boolean isCarInsure=false; 
	private Boolean isViolation=false;
	private TextView hzd_money;
	private CheckBox wechatCb,zfbCb,hzdCb;
	private IWXAPI msgApi;
	private ProgressDialog dialog;
	/**
	 * moneySum is the amount shown in the popup and compared with the balance. The first
	 * constructor leaves it empty, which hides the amount row.
	 */
	private String IP = "", moneySum = "",payment_serial_number="";
	/**
	 * Set by the balance reply when the balance is below moneySum; once set, the balance row can
	 * no longer be selected.
	 */
	private Boolean isNoEnoughMoney=false;
	/**
	 * Only the second constructor sets this; onGetResult uses it to tell a transfer from a top-up.
	 */
	private WXPayForTransfer bean = null;
	
	/**
	 * Shows the WeChat and balance rows with no amount, identified only by the serial number.
	 */
	public PayPopupWindow(Activity activity,String payment_serial_number,Boolean isViolation) {
		super(activity);
		this.mActivity = activity;
		this.isNeedWx = true;
		this.isNeedHzd = true;
		this.isViolation= isViolation;
		this.payment_serial_number = payment_serial_number;
		dialog = new ProgressDialog(mActivity);
		// initView must run after the flags are assigned because it reads them, and moneyDetail
		// must run after initView because its callback writes to views that initView looks up.
		initView(activity);
		
		moneyDetail();
		IP = IPAddressUtil.getInstance(mActivity).IPAddress();
		registerAPP();
	}
	public PayPopupWindow(Activity activity,String moneySum,Boolean isNeedWx,Boolean isNeedZfb,Boolean isNeedHzd,WXPayForTransfer bean) {
		super(activity);
		this.mActivity = activity;
		this.moneySum = moneySum;
		this.isNeedWx = isNeedWx;
		this.isNeedZfb = isNeedZfb;
		this.isNeedHzd = isNeedHzd;
		this.bean = bean;
		dialog = new ProgressDialog(mActivity);
		initView(activity);
		
		moneyDetail();
		IP = IPAddressUtil.getInstance(mActivity).IPAddress();
		registerAPP();
	}
	
	public PayPopupWindow(Activity activity,String payment_serial_number,String moneySum,Boolean isNeedWx,Boolean isNeedHzd,Boolean isCarInsure) {
		super(activity);
		this.mActivity = activity;
		this.moneySum = moneySum;
		this.isNeedWx = isNeedWx;
		this.isNeedHzd = isNeedHzd;
		this.isCarInsure= isCarInsure;
		this.payment_serial_number = payment_serial_number;
		dialog = new ProgressDialog(mActivity);
		initView(activity);
		
		moneyDetail();
		IP = IPAddressUtil.getInstance(mActivity).IPAddress();
		registerAPP();
	}
	
	private void registerAPP()
	{
		// The same id goes to createWXAPI and registerApp, and wxpay sends its request through
		// this instance.
		msgApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", true);
		msgApi.registerApp("YOUR_WX_APP_ID");
	}

	private void initView(Context context) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.choose_pay_way_pop, null);
		contentView.findViewById(R.id.close).setOnClickListener(this);
		contentView.findViewById(R.id.pay).setOnClickListener(this);
		
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		
		RelativeLayout money_ll = (RelativeLayout)contentView.findViewById(R.id.money_ll);
		LinearLayout show_wx_ll = (LinearLayout)contentView.findViewById(R.id.show_wx_ll);
		LinearLayout show_zfb_ll = (LinearLayout)contentView.findViewById(R.id.show_zfb_ll);
		LinearLayout show_hzd_ll = (LinearLayout)contentView.findViewById(R.id.show_hzd_ll);
		show_wx_ll.setOnClickListener(this);
		show_zfb_ll.setOnClickListener(this);
		show_hzd_ll.setOnClickListener(this);
		
		// Rows are only ever switched to visible here, so a false flag leaves a row as the layout
		// defines it.
		if(isNeedWx)
			show_wx_ll.setVisibility(View.VISIBLE);
		if(isNeedZfb)
			show_zfb_ll.setVisibility(View.VISIBLE);
		if(isNeedHzd)
			show_hzd_ll.setVisibility(View.VISIBLE);
		
		hzd_money = (TextView)contentView.findViewById(R.id.hzd_money);
		
		TextView sumTv = (TextView) contentView.findViewById(R.id.sum);
		
		// An empty amount hides the whole amount row instead of showing a blank sum.
		if (TextUtils.isEmpty(moneySum)) {
			money_ll.setVisibility(View.GONE);
		} else {
			sumTv.setText(moneySum);
		}
		wechatCb = (CheckBox)contentView.findViewById(R.id.cb_wechat);
		zfbCb = (CheckBox)contentView.findViewById(R.id.cb_alipay);
		hzdCb = (CheckBox)contentView.findViewById(R.id.cb_hzd);
		// WeChat is preselected only when no balance row competes with it; otherwise moneyDetail
		// picks the default once the balance arrives.
		if(isNeedWx && !isNeedHzd)
			wechatCb.setChecked(true);
		
		topView = contentView.findViewById(R.id.top_view);
		// On finger lift, a touch whose y lies below the top edge of top_view dismisses the popup.
		// Returning true consumes the touch on the content view itself.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = topView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.close:
				dismiss();
				break;
			case R.id.show_wx_ll:
				
				// The WeChat row can be ticked only when the client is installed. Ticking it
				// clears the other two boxes, so at most one stays checked.
				Boolean wxapp = Constants.isInstallWX(mActivity);
				if(wxapp){
					if(wechatCb.isChecked()){
						wechatCb.setChecked(false);
					}else{
						wechatCb.setChecked(true);
						zfbCb.setChecked(false);
						hzdCb.setChecked(false);
					}
				}else{
					ToastUtil.showToast(mActivity, "您还未安装微信客户端");
				}
				
				break;
			case R.id.show_zfb_ll:
				if(zfbCb.isChecked()){
					zfbCb.setChecked(false);
				}else{
					wechatCb.setChecked(false);
					zfbCb.setChecked(true);
					hzdCb.setChecked(false);
				}
				ToastUtil.showToast(mActivity, "支付宝支付");
				break;
			case R.id.show_hzd_ll:
				// With too little balance this row refuses selection, and the balance reply will
				// already have ticked WeChat.
				if(isNoEnoughMoney)
				{
					ToastUtil.showToast(mActivity, "余额不足");
				}else{
					
					if(hzdCb.isChecked()){
						hzdCb.setChecked(false);
					}else{
						wechatCb.setChecked(false);
						zfbCb.setChecked(false);
						hzdCb.setChecked(true);
					}
				}
				break;
			case R.id.pay:
				
				if(wechatCb.isChecked()){
					dialog.setMessage("正在支付...");
					dialog.setCancelable(false);
					if(!dialog.isShowing())
						dialog.show();
					if(isCarInsure){
						dismiss();
					}
					else if(isViolation){
						dismiss();
					}
					else{
						// Double.valueOf throws on an empty moneySum, so this call relies on an
						// amount from the second constructor. The progress dialog stays up until
						// onGetResult closes it.
						AppToPayApi.wxToPay(mActivity, Double.valueOf(moneySum), IP, bean,this);
						dismiss();
					}
				}else if(hzdCb.isChecked()){
					if(isCarInsure){
						// Request codes 101 and TransferAccountsActivity.EDIT_PSW let the host
						// activity's onActivityResult tell payment kinds apart; the popup itself
						// never sees the result.
						mActivity.startActivityForResult(new Intent(mActivity,EditPasswordDialog.class),101);
					}else if(isViolation){
						mActivity.startActivityForResult(new Intent(mActivity,EditPasswordDialog.class),101);
					}else{
						mActivity.startActivityForResult(new Intent(mActivity,EditPasswordDialog.class),TransferAccountsActivity.EDIT_PSW);
					}
					dismiss();
				}else{
					ToastUtil.showToast(mActivity, "请先选择支付方式！");
				}
				break;
		}
	}

	@Override
	public void onGetResult(String requestUrl, JSONObject response, int what) {
		// what == -1 marks a failed request, and both branches close the progress dialog opened by
		// pay.
		if(what != -1)
		{
			if(dialog.isShowing())
				dialog.dismiss();
			try {
				DrivePayOrderResponse responsebean = FastJsonUtil.parseObject(response.toString(),DrivePayOrderResponse.class);
				if(responsebean != null && responsebean.isSuccess())
				{
					if(responsebean.getPayment() != null)
					{
						// The serial number is stored in static fields of SetMoneyActivity and,
						// for transfers, of TransferAccountsActivity, so the screens that handle
						// the payment outcome can read it.
						SetMoneyActivity.serial_number = response.getString("serial_number");
						String serial = response.getString("serial_number");
						//最近的一次支付保存支付信息
						SharedPreferences sharedPreferences= mActivity.getSharedPreferences("pay_type", Context.MODE_PRIVATE); 
						SharedPreferences.Editor editor = sharedPreferences.edit();
						// clear() empties the preferences file first, so it holds only the type of
						// the latest payment.
						editor.clear();
						//转账
						if(bean != null){
							TransferAccountsActivity.serial = serial;
							editor.putString("last_pay_type", "转账");
						}else{//充值
							editor.putString("last_pay_type", "充值");
						}
						editor.apply();
						wxpay(responsebean.getPayment());
					}else
						ToastUtil.showToast(mActivity,"数据异常");
				}else
					ToastUtil.showToast(mActivity,(responsebean != null ? responsebean.getMsg() : mActivity.getResources().getString(R.string.fail_access)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else
		{
			if(dialog.isShowing())
				dialog.dismiss();
			ToastUtil.showToast(mActivity, mActivity.getResources().getString(R.string.fail_access));
		}
	}

	/**
	 * Copies the prepaid order fields from the server reply into a PayReq and sends it through
	 * msgApi. packageValue is the fixed value the SDK's app payment expects.
	 */
	private void wxpay(DrivePayOrderResponse.Payment payment) {
		PayReq req = new PayReq();
		req.appId = payment.getAppid();
		req.partnerId = payment.getPartnerid();
		req.prepayId = payment.getPrepay_id();
		req.nonceStr = payment.getNoncestr();
		req.timeStamp = payment.getTimestamp();
		req.packageValue = "Sign=WXPay";
		req.sign = payment.getSign();
		req.extData = "app data"; // optional
		msgApi.sendReq(req);
	}
	
	/**
	 * Fetches the balance once per popup and sets the default choice. If total_fee is below
	 * moneySum, the row is greyed, marked insufficient and WeChat is ticked. For example, a
	 * total_fee of 50.0 against a moneySum of 80 greys the row. Otherwise, and also when the
	 * request fails or throws, the balance box is ticked if its row is shown. An empty moneySum
	 * makes Double.valueOf throw, so the catch ticks the balance box. A reply that parses but is
	 * not a success changes nothing.
	 */
	private void moneyDetail() {
		AppToPayApi.moneyDetailList(mActivity, 1, new IApiCallBack(){

			@Override
			public void onGetResult(String requestUrl, JSONObject response, int what) {
				if(what != -1)
				{
					try {
						MoneyDetailResponBean responBean = FastJsonUtil.parseObject(response.toString(), MoneyDetailResponBean.class);
						if(responBean != null && responBean.isSuccess())
						{
							hzd_money.setText(String.format("优和钱包支付(余额%s元)", String.valueOf(response.getDouble("total_fee"))));
							
							if(response.getDouble("total_fee") < Double.valueOf(moneySum))
							{
								hzd_money.setTextColor(Color.parseColor("#aaaaaa"));
								isNoEnoughMoney = true;
								wechatCb.setChecked(true);
							}else
							{
								if(isNeedHzd)
									hzdCb.setChecked(true);
							}
								
						}
					} catch (Exception e) {
						if(isNeedHzd)
							hzdCb.setChecked(true);
						Log.i("AAAA", "数据异常");
					}
				}else
				{
					if(isNeedHzd)
						hzdCb.setChecked(true);
				}
			}
			
		});// 查询余额
	}
	
}
