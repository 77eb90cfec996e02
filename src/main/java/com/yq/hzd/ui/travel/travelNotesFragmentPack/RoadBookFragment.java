/*
 * Shows a paged, pull-to-refresh list of travel notes for category 1 and keeps each row in sync
 * with its detail screen. onCreateView builds the list and registers a broadcast receiver. The
 * pull listeners set page and refreshFlag, then getHttpList fetches that page and appends it or
 * replaces the shared travelNotesItems list, which the adapter draws. A row click records its
 * index in tag and opens the detail activity. onActivityResult then uses tag to patch, remove or
 * reload that row, depending on the result code.
 */
package com.yq.hzd.ui.travel.travelNotesFragmentPack;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

public class RoadBookFragment extends Fragment {
	private View view;
	private ListView listView;
	private TravelCopyFourStyleAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Index into travelNotesItems of the last clicked row, set on click and read later by
	 * onActivityResult; it goes stale if the list is reloaded in between.
	 */
	private int tag;
	
	/**
	 * GO_TO_DETAIL is a request code, while DELETE_CODE and ADD are matched against the result
	 * code the detail screen returns.
	 */
	private final int GO_TO_DETAIL =  102;
	private final int DELETE_CODE = 1000;
	private final int ADD = 1002;
	
	/**
	 * The adapter is built on this same list object, so changing it and calling
	 * notifyDataSetChanged is how the rows are updated.
	 */
	private List<TravelNotesModel.Item> travelNotesItems = new ArrayList<TravelNotesModel.Item>();
	private Gson gson = new Gson();

	/**
	 * 1-based page number for the next request; raised before a pull-up load and lowered again if
	 * that load fails.
	 */
	private int page = 1;
	private int refreshFlag = 1; // 刷新方式判断 -1-下拉，1-上拉
	private  AsyncHttpControl control= null;
	
	/**
	 * Category value passed to every list request; this class never changes it.
	 */
	private int categary = 1;
	
	private BroadcastReceiver receiver = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	private Boolean isTop=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation, so the list and its loaded items
		// survive.
		if (view == null) {
			view = inflater.inflate(R.layout.consulting_opinion_fragment,
					container, false);
		}

		// A view can have only one parent, so the kept view is detached from any old container
		// before being returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		initView();
		initListener();
		// Loads only when nothing is loaded yet; coming back to a filled list shows it without a
		// new request.
		if (travelNotesItems.isEmpty()) {
			getHttpList();
		}
		// The receiver is created and registered at most once for this fragment instance.
		if (receiver == null) {
			getBroacast();
		}
		return view;
	}
	
	private void getBroacast() {
		IntentFilter cmdFilter = new IntentFilter("com.yq.yh.travel.adapter.toast.broadcast");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int whichShouldRefresh = -1;
				try {
					whichShouldRefresh = intent.getIntExtra("which_should_refresh", -1);
				} catch (Exception e) {
				}
				// Only the value 2 starts a refresh here; the broadcast this class sends after
				// each load has no such extra, reads as -1, and so does not start another load.
				if (whichShouldRefresh == 2) {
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
	
	private void initView() {
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_opinion);
		// BOTH enables pull-down (reload page 1) and pull-up (next page).
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		listView = pullToRefreshListView.getRefreshableView();
		adapter = new TravelCopyFourStyleAdapter(getActivity(),travelNotesItems);
		listView.setAdapter(adapter);
	}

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
				// The list positions are shifted by one against the data, so position 1 maps to
				// index 0.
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
		// The previous request handle is passed to cancelAsyncHttp before the new one replaces it,
		// so only the newest control is kept.
		CommonUtils.cancelAsyncHttp(control);
		 control = TravelApi.getTravelNotesList(getActivity(), "list", categary, "", page, new IApiCallBack() {

			@Override
			public void onGetResult(String mothodCode, JSONObject jsonObject,int code) {
				  // The callback can arrive after the fragment has left its activity; every later
				  // step needs getActivity, so it stops here.
				  if (getActivity() == null) {
					  return;
				  }
				  if(code != -1){
							try {
								 String errorCode =  jsonObject.getString("errorcode");
								if("00".equals(errorCode)){
									TravelNotesModel travelNotesModel = (TravelNotesModel) gson.fromJson(jsonObject.toString(), new TypeToken<TravelNotesModel>(){}.getType());
									List<TravelNotesModel.Item> items =  travelNotesModel.getResponse().getItem();
									travelNotesModel.getBanners();
									// Pull-up (1) appends the new page; pull-down (-1) replaces
									// the whole list. The initial flag is 1, so the first load
									// appends to the empty list.
									if(refreshFlag==1){
										travelNotesItems.addAll(items);
									}else if(refreshFlag==-1){
										travelNotesItems.clear();
										travelNotesItems.addAll(items);
									}
									adapter.notifyDataSetChanged();
								}else{
									// A failed pull-up takes back its page increment: from page 3
									// it returns to 2, so the next pull-up asks for page 3 again.
									// Page 1 is never lowered.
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
				  // Every completed response, good or bad, ends with this broadcast and with
				  // onRefreshComplete, which hides the pull indicator.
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
		// The outer switch is on resultCode; only RESULT_OK also checks which request it answers.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch(requestCode){
			case GO_TO_DETAIL :
				try {
					int has_praised = data.getIntExtra("has_praised", -1);
					int review_count = data.getIntExtra("review_count", -1);
					// The current browse count is the default, so a missing extra leaves it as it
					// is; for the other two, -1 means "not sent".
					int browse_count = data.getIntExtra("browse_count", adapter.getItem(tag).getBrowse_count());
					if (has_praised != -1) {
						adapter.getItem(tag).setHas_praised(has_praised);
					}
					if (review_count != -1) {
						adapter.getItem(tag).setReview_count(review_count);
					}
					
					adapter.getItem(tag).setBrowse_count(browse_count);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				
				break;
			}
				
			break;
		case DELETE_CODE:
			// The detail screen reported a deletion, so the row recorded in tag is dropped.
			travelNotesItems.remove(tag);
			adapter.notifyDataSetChanged();
			break;
		case ADD:
			// Same as a pull-down: reload page 1 and replace the list.
			page = 1;
			refreshFlag=-1;
			getHttpList();
			break;
		}
	}

}
