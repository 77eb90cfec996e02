/*
 * Shows a paged, pull-to-refresh list of travel notes for category 0, with a random number from 0
 * to 9 stored on each loaded item. onCreateView builds the list and registers a fresh broadcast
 * receiver each time. The pull listeners set page and refreshFlag, then getHttpList fetches that
 * page into the shared travelNotesItems list the adapter draws. A row click records its index in
 * tag and opens the detail activity. onActivityResult then uses tag to patch counters, remove the
 * row or reload page 1.
 */
package com.yq.hzd.ui.travel.travelNotesFragmentPack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.base.android.utils.IApiCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.Travel.TravelCopyFourStyleAdapter;
import com.yq.hlj.bean.travel.TravelNotesModel;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hzd.ui.travel.TravelNotesDetailActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelFragment extends Fragment {
	private View view;
	private ListView listView;
	private TravelCopyFourStyleAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Index into travelNotesItems of the last clicked row, written on click and read by
	 * onActivityResult.
	 */
	private int tag;
	
	private final int GO_TO_DETAIL =  102;
	private final int DELETE_CODE = 1000;
	/**
	 * Message code handled by mHandler, which only redraws the list.
	 */
	private final int HANDLE_DATA_CODE = 103;
	private final int ADD = 1002;
	
	/**
	 * The adapter shares this list object, so list changes followed by notifyDataSetChanged are
	 * what update the screen.
	 */
	private List<TravelNotesModel.Item> travelNotesItems = new ArrayList<TravelNotesModel.Item>();
	private Gson gson = new Gson();

	/**
	 * 1-based page for the next request; raised before a pull-up and lowered again if that request
	 * fails.
	 */
	private int page = 1;
	private int refreshFlag = 1; // 刷新方式判断 -1-下拉，1-上拉
	private  AsyncHttpControl control= null;
	
	/**
	 * Category value passed to every list request; it is never changed in this class.
	 */
	private int categary =0;
	
	private BroadcastReceiver receiver = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	private Boolean isTop=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused when the view is re-created, so loaded rows stay.
		if (view == null) {
			view = inflater.inflate(R.layout.consulting_opinion_fragment,
					container, false);
		}

		// A view can have only one parent, so the kept view is removed from any earlier container
		// first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		
		

		initView();
		initListener();
		// A request is made only when the list is empty, so returning to a filled list does not
		// reload.
		if (travelNotesItems.isEmpty()) {
			getHttpList();
		}
		// Called on every onCreateView; getBroacast unregisters any earlier receiver before
		// registering the new one, so one stays registered.
		getBroacast();
		return view;
	}
	
	private void getBroacast() {
		IntentFilter cmdFilter = new IntentFilter("com.yq.yh.travel.adapter.toast.broadcast");
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int whichShouldRefresh = -1;
				try {
					whichShouldRefresh = intent.getIntExtra("which_should_refresh", -1);
				} catch (Exception e) {
				}
				// Only the value 1 triggers a refresh; the broadcast sent after each load has no
				// such extra, reads as -1, and does not loop back into a reload.
				if (whichShouldRefresh == 1) {
					pullToRefreshListView.setRefreshing();
				}
			}
		};
		getActivity().registerReceiver(receiver, cmdFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Returns 0 to 9 inclusive; getHttpList stores one such value on each item it loads.
	 */
	private int countRandom() {
		Random random = new Random();
		return random.nextInt(10);
	}

	private void initView() {
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_opinion);
		// BOTH allows pull-down (reload page 1) and pull-up (next page).
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		listView = pullToRefreshListView.getRefreshableView();
		adapter = new TravelCopyFourStyleAdapter(getActivity(),travelNotesItems);
		listView.setAdapter(adapter);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_DATA_CODE:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	private void initListener() {

		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page = 1;
						refreshFlag = -1;
						getHttpList();
						
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page ++;
						refreshFlag=1;
						getHttpList();
						
					}
				});
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are one ahead of the data index: position 1 is travelNotesItems index
				// 0.
				tag = position - 1;
				Intent intent = new Intent();
				intent.setClass(getActivity(), TravelNotesDetailActivity.class);
				intent.putExtra("id", travelNotesItems.get(position - 1).getId());
				intent.putExtra("headImage", travelNotesItems.get(position - 1).getCreater_head());
				intent.putExtra("praise", adapter.getItem(position - 1).getHas_praised());
				intent.putExtra("creater", adapter.getItem(position - 1).getCreater());
				
				startActivityForResult(intent, GO_TO_DETAIL);
			}
		});
	}

	//获取游记列表
	private void getHttpList() {
		// The earlier request handle goes to cancelAsyncHttp before being replaced, so control
		// always holds the latest request.
		CommonUtils.cancelAsyncHttp(control);
		 control = TravelApi.getTravelNotesList(getActivity(), "list", categary, "", page, new IApiCallBack() {

			@Override
			public void onGetResult(String mothodCode, JSONObject jsonObject,int code) {
				  // The response can come after the fragment is detached; the steps below all need
				  // the activity.
				  if (getActivity() == null) {
					  return;
				  }
				  if(code != -1){
							try {
								 String errorCode =  jsonObject.getString("errorcode");
								if("00".equals(errorCode)){
									TravelNotesModel travelNotesModel = (TravelNotesModel) gson.fromJson(jsonObject.toString(), new TypeToken<TravelNotesModel>(){}.getType());
									List<TravelNotesModel.Item> items =  travelNotesModel.getResponse().getItem();
									// Each new item gets its random value before it joins the
									// list; rows already in the list keep theirs.
									for (int i = 0; i < items.size(); i++) {
										items.get(i).setRandom(countRandom());
									}
									// Pull-up (1) appends; pull-down (-1) clears and refills. The
									// initial flag of 1 makes the first load an append onto the
									// empty list.
									if(refreshFlag==1){
										travelNotesItems.addAll(items);
									}else if(refreshFlag==-1){
										travelNotesItems.clear();
										travelNotesItems.addAll(items);
									}
									adapter.notifyDataSetChanged();
								}else{
									// Undoes a failed pull-up's increment: page 4 goes back to 3,
									// so the next pull-up asks for 4 again. Page 1 stays 1.
									if (refreshFlag == 1 && page > 1) page--;
									ToastUtil.showToast(getActivity(), "获取数据失败！");
								}
							} catch (JSONException e) {
								if (refreshFlag == 1 && page > 1) page--;
								e.printStackTrace();
							}
				  }else{
					  if (refreshFlag == 1 && page > 1) page--;
					  Toast.makeText(getActivity(), "网络异常，请检查您的网络！", Toast.LENGTH_SHORT).show();
				  }
				  new Intent().putExtra("is_OK", true);
				  // Sent after every response, together with onRefreshComplete, which ends the
				  // pull animation.
				  Intent intent = new Intent("com.yq.yh.travel.adapter.toast.broadcast");
				  intent.putExtra("is_OK", true);
				  getActivity().sendBroadcast(intent);
				  pullToRefreshListView.onRefreshComplete();
			}
		 });
		
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode; only RESULT_OK also looks at which request it answers.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch(requestCode){
			case GO_TO_DETAIL :
				try {
					int has_praised = data.getIntExtra("has_praised", -1);
					int review_count = data.getIntExtra("review_count", -1);
					// Browse and comment counts default to the row's current values, so a missing
					// extra keeps them; has_praised and review_count use -1 to mean "not sent".
					int browse_count = data.getIntExtra("browse_count", adapter.getItem(tag).getBrowse_count());
					int comment_count = data.getIntExtra("comment_count", adapter.getItem(tag).getComment_count());
					if (has_praised != -1) {
						adapter.getItem(tag).setHas_praised(has_praised);
					}
					if (review_count != -1) {
						adapter.getItem(tag).setReview_count(review_count);
					}
					
					adapter.getItem(tag).setBrowse_count(browse_count);
					adapter.getItem(tag).setComment_count(comment_count);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				
				break;
			}
				
			break;
		case DELETE_CODE:
			// A deletion result drops the row recorded in tag.
			travelNotesItems.remove(tag);
			adapter.notifyDataSetChanged();
			break;
		case ADD:
			// Behaves like a pull-down: reload page 1 and replace the list.
			page = 1;
			refreshFlag=-1;
			getHttpList();
			break;
		}
	}

}
