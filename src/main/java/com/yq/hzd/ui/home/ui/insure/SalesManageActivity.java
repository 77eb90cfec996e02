/*
 * Lists the user's insurance orders and lets them act on each one. initData fetches the list
 * through InsurancesApi into mList, which is the same list object held by SalesManageAdapter, and
 * drives LoadingLayout through Loading, Success, Empty, Error or No_Network. The public methods
 * gotoQuote, toPay and deleteWindow each work on a single order: they re-quote it, open the screen
 * that matches its status, or confirm and delete it. deleteOrder reloads the list on success.
 * onActivityResult reloads the list after an OK from the add or re-quote flows, and closes this
 * screen after an OK from the pay flow.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.other.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AXQuotePriceBean;
import com.yq.hlj.bean.anxin.AuatxCarOwnerBean;
import com.yq.hlj.bean.anxin.OrderDetailResponseBean;
import com.yq.hlj.bean.anxin.SalesListBean;
import com.yq.hlj.bean.anxin.SalesResponseBean;
import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hzd.ui.home.adapter.SalesManageAdapter;
import com.yq.hzd.ui.home.db.NoticeCarInsureDBHelper;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SalesManageActivity extends BaseActivity implements View.OnClickListener{
	private LoadingLayout loading_layout;
	private SalesManageAdapter mAdapter;
	/**
	 * Both EditCarAndPersonActivity and ALChooseInsurePlanActivity are started with GOTO_ADD, so
	 * an OK reply from either one reloads the list.
	 */
	private int GOTO_PAY_CODE = 100;
	private int GOTO_ADD = 101;
	
	/**
	 * This is the exact list handed to the adapter. initData clears and refills it in place rather
	 * than replacing it, so the adapter keeps seeing the current orders.
	 */
	private List<SalesListBean> mList = new ArrayList<SalesListBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sales_manage_list_layout);
		changeStatusBarColor();
		initView();
		setListener();
		initData();
	}

	private void initView() {
		loading_layout = (LoadingLayout) findViewById(R.id.loading_layout);
		mAdapter = new SalesManageAdapter(context, mList);
		((ListView)findViewById(R.id.listView)).setAdapter(mAdapter);
	}
	
	private void setListener(){
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.insure_tv).setOnClickListener(this);
		// The reload control shown in the Error and No_Network states simply reruns initData with
		// the same request.
		loading_layout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
			@Override
			public void onReload(View v) {
				initData();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.insure_tv:
			IntentUtil.startActivityForResult(context, EditCarAndPersonActivity.class, GOTO_ADD);
			break;
		default:
			break;
		}
	}
	
	private void initData(){
		// Loading is set while the request runs. The callback replaces it with another status.
		loading_layout.setStatus(LoadingLayout.Loading);
		// The request arguments are fixed, so every refresh asks for the same set of orders.
		InsurancesApi.insureManage(context, 1, 10, new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
					if(errorCode!=-1){
						try {
							SalesResponseBean responseBean = new Gson().fromJson(response.toString(), SalesResponseBean.class);
							if(responseBean!=null && responseBean.isSuccess()){
								loading_layout.setStatus(LoadingLayout.Success);
								mList.clear();
								// Replaces the whole list on each successful load, so a reload
								// after a delete leaves no stale rows.
								mList.addAll(responseBean.getResponse().getItem());
								mAdapter.notifyDataSetChanged();
								// Checked after Success so that an empty result overrides it with
								// the empty view.
								if(mList.size()<=0){
									loading_layout.setEmptyImage(R.drawable.sales_empty_icon);
									loading_layout.setEmptyText("暂无订单记录");
									loading_layout.setStatus(LoadingLayout.Empty);
								}
							}else {
								loading_layout.setStatus(LoadingLayout.Error);
								ToastUtil.showToast(context, response.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						loading_layout.setStatus(LoadingLayout.No_Network);
						ToastUtil.showToast(context, getString(R.string.fail_access));
					}
			}
		});
	}
	
	/**
	 * Rebuilds a quote request from the order's vehicle detail and owner fields and marks it with
	 * isReChoose. It starts the plan chooser under GOTO_ADD, so an OK reply reloads this list.
	 */
	public void gotoQuote(SalesListBean bean){
		try {
			AXQuotePriceBean sendBean = new AXQuotePriceBean();
			sendBean.setAuatxVhl(bean.getCarDetail());
			sendBean.setAuatxCarOwner(new AuatxCarOwnerBean(bean.getcCertfCls(), bean.getcOwnerNme()));
			
			Bundle send = new Bundle();
			send.putSerializable("AXQuotePriceBean", sendBean);
			send.putBoolean("isReChoose", true);
			IntentUtil.startActivityForResult(context, ALChooseInsurePlanActivity.class, GOTO_ADD, send);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * Fetches the order detail first, then routes on status. For example, status 2 or 4 opens
	 * ALSubmitOrderActivity for a result, and status 1 opens ALOrderDetailActivity for a result.
	 * Status 0 opens QuoateTipActivity without the bundle. A status outside 0–6 opens nothing.
	 */
	public void toPay(final int status , final String orderId){
		DialogUtil.showProgressDialog(context, getString(R.string.loading_ing_tip));
		// The progress dialog can be cancelled by the user. closeProgressDialog at the end runs on
		// every path, because all exceptions are caught.
		DialogUtil.setPogressDialogCancelable();
		InsurancesApi.insureOrderDetail(context, orderId, new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				if(errorCode!=-1){
					try {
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
			            		if(status == 0){
			            			IntentUtil.startActivity(context, QuoateTipActivity.class);
			            		}
			            		if(status == 1){
			            			IntentUtil.startActivityForResult(context, ALOrderDetailActivity.class, GOTO_PAY_CODE, send);
			            		}
			            		if(status == 2 || status == 4){
			            			IntentUtil.startActivityForResult(context, ALSubmitOrderActivity.class, GOTO_PAY_CODE, send);
			            		}
			            		if(status == 3 || status == 5 || status == 6){
			            			IntentUtil.startActivity(context, ALOrderReadActivity.class, send);
			            		}
			            		// Runs for every successful detail response, whatever the status.
			            		// It stores the order's genIns value in the local notice table
			            		// under this orderId.
			            		NoticeCarInsureDBHelper.getInstance(context).upDateStatus(orderId, responseBean.getResponse().getGenIns());
							}else {
								ToastUtil.showToast(context, response.getString("msg"));
							}
						}else {
							ToastUtil.showToast(context, response.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					// Unlike PayCompleteShowActivity, a failed request here shows a network toast
					// before the dialog closes.
					ToastUtil.showToast(context, "获取数据失败，请检查网络！");
				}
				DialogUtil.closeProgressDialog();
			}
		});
	}
	
	/**
	 * The server's "msg" is shown whether or not the delete worked. Only errorcode "00" triggers a
	 * reload, and a failed request just closes the progress dialog.
	 */
	public void deleteOrder(String orderId){
		DialogUtil.showProgressDialog(context, getString(R.string.loading_ing_tip));
		DialogUtil.setPogressDialogCancelable();
		InsurancesApi.delInsureOrder(context, orderId, new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
					if(errorCode!=-1){
						try {
							ToastUtil.showToast(context, response.getString("msg"));
							if("00".equals(response.getString("errorcode"))){
								initData();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					DialogUtil.closeProgressDialog();
			}
		});
	}
	
	/**
	 * Holds the most recent confirmation dialog so its button listeners can dismiss it.
	 */
	AlertDialog dialog;
	public void deleteWindow(final String orderId){
		dialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView because an AlertDialog installs its own layout when
		// first shown. Setting the window content afterwards replaces that layout with the custom
		// one.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.public_exit_dialog);
		
		TextView content = (TextView)window.findViewById(R.id.public_exit_content);
		TextView cancle = (TextView)window.findViewById(R.id.public_exit_cancle);
		TextView submit = (TextView)window.findViewById(R.id.public_exit_submit);
		TextView public_exit_tile = (TextView)window.findViewById(R.id.public_exit_tile);
		public_exit_tile.setVisibility(View.VISIBLE);
		public_exit_tile.setText("删除订单");
		public_exit_tile.setTextSize(18);
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		content.setText("是否确认删除订单");
		content.setTextSize(14);
		content.setTextColor(Color.parseColor("#929292"));

		submit.setText("确认");
		submit.setTextSize(15);
		submit.setTextColor(Color.parseColor("#ff0000"));

		cancle.setText("取消");
		cancle.setTextSize(15);
		cancle.setTextColor(Color.parseColor("#298bfb"));

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The delete request is started before the dialog closes. Its own progress dialog
				// then takes over until the reply arrives.
				deleteOrder(orderId);
				dialog.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK from the pay flow closes the list. An OK from the add or re-quote flows refreshes
		// it instead.
		if(requestCode == GOTO_PAY_CODE && resultCode == -1){
			finish();
		}
		if(requestCode == GOTO_ADD && resultCode == -1){
			initData();
		}
	}
}
