/*
 * Shows a feed of DriveBean items requested with action "find" and an empty keyword, paged the
 * same way as DriveActivity but without a search box. Loads come from a first run delayed by 10 s,
 * the pull gestures, a broadcast whose which_should_refresh is 1 and a return from
 * CreateDriveActivity. Each initData call cancels the request it tracked before and stores the new
 * one in control, so onDestroy can cancel it. After every result the fragment sends a broadcast on
 * the action it listens to. The static instant field refers to the live fragment from onCreateView
 * until onDestroy.
 */
package com.yq.hzd.ui.drive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.drive.DriveAdapter;
import com.yq.hlj.bean.drive.DriveBean;
import com.yq.hlj.bean.drive.DrivesResponse;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.drive.DriveApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DriveFragment extends Fragment implements OnClickListener {

	/**
	 * Set in onCreateView and cleared in onDestroy; null outside that span.
	 */
	public static DriveFragment instant = null;
	
	
	
	private Context context;
	private LinearLayout addLl;

	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private DriveAdapter adapter;

	private InputMethodManager inputMethodManager;

	/**
	 * Request code for CreateDriveActivity started from this fragment; a RESULT_OK return reloads
	 * page 1.
	 */
	private final int RESEND = 202;
	private int refreshFlag = 0;// 1为下拉，2为上拉
	private int page = 1;	//默认请求第一页
	private String keyword = "";
	
	private List<DriveBean> list = new ArrayList<DriveBean>();
	/**
	 * Handle of the latest list request, kept so it can be cancelled by the next initData call or
	 * by onDestroy.
	 */
	private AsyncHttpControl control = null;
	private BroadcastReceiver receiver = null;
	/**
	 * A single handler holds the delayed first load, so removeCallbacksAndMessages(null) in
	 * onDestroy can drop it.
	 */
	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.drive_fragemt, container, false);
		instant = this;
		context = getActivity();
		initView(view);
		initLinstener();
		// The first load waits 10000 ms, that is 10 s. A pull-down or a refresh broadcast before
		// then loads sooner; onDestroy drops it.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page = 1;
				// Flag 0 makes the callback replace the list rather than append to it.
				refreshFlag = 0;
				initData();
			}
		}, 10000);
		
		getBroacast();
		
		return view;
	}

	
	private void getBroacast() {
		// Registers only once per instance, even if onCreateView runs again.
		if (receiver != null) {
			return;
		}
		IntentFilter cmdFilter = new IntentFilter("com.yq.yh.travel.adapter.toast.broadcast");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int value = -1;
				try {
					value = intent.getIntExtra("which_should_refresh", -1);
				} catch (Exception e) {
					Log.i("getBroacast", "null");
				}
				// Only the value 1 acts; setRefreshing puts the list into its pull-down refreshing
				// state.
				if(value == 1){
					mPullRefreshListView.setRefreshing();
				}
			}
		};
		getActivity().registerReceiver(receiver,cmdFilter);
	}

	private void initLinstener() {
		addLl.setOnClickListener(this);
		
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					// 下拉刷新数据
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

						page = 1;
						refreshFlag = 1;
						initData();

					}

					// 上拉加载更多
					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						page++;
						refreshFlag = 2;
						initData();
					}

				});
		
		// 隐藏搜索输入的小键盘
		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				return false;
			}
		});
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		// The first load and the request are cancelled first, so no callback lands after the
		// fragment is gone.
		handler.removeCallbacksAndMessages(null);
		cancelAsyncHttp();
		instant = null;
		if(receiver != null){
			getActivity().unregisterReceiver(receiver);	
		}
	}

	private void initView(View view) {
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		addLl = (LinearLayout) view.findViewById(R.id.ll_add);
		// The drive_mine click is handled in onClick and opens the personal list.
		view.findViewById(R.id.drive_mine).setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(Mode.BOTH);
		listView = mPullRefreshListView.getRefreshableView();
		adapter = new DriveAdapter(context, list);
		listView.setAdapter(adapter);
	}

	

	private void hideSoftKeyboard() {
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/** 取消异步网络请求 */
	private void cancelAsyncHttp() {
		// Cancels only a request that exists and is still running; cancel(true) also allows the
		// running work to be interrupted.
		if (control != null && !control.isCancelled() && !control.isFinished()) {
			control.cancel(true);
		}
	}
	
	private void initData() {
		// Cancelling first keeps a single tracked request, so a load started earlier cannot add
		// its rows after a newer one.
		cancelAsyncHttp();
		control = DriveApi.NewDriveList(context, "find",  keyword, page, new IApiCallBack() {

			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				boolean ok = false;
				if (errorCode != -1) {
					if (response != null) {

						DrivesResponse noticeresponse = FastJsonUtil.parseObject(response.toString(),
								DrivesResponse.class);
						try {
							// Success here is decided by isSuccess() on the parsed reply.
							if (noticeresponse != null && noticeresponse.isSuccess()) {
								List<DriveBean> bean = noticeresponse.getResponse().getItem();
								if (refreshFlag == 2) {// 上拉刷新
									list.addAll(bean);
									adapter.notifyDataSetChanged();
								} else {// 从头加载
									list.clear();
									list.addAll(bean);
									adapter.notifyDataSetChanged();
									listView.setSelection(0);
								}
								ok = true;

							} else {

								ToastUtil.showToast(context, noticeresponse != null ?
										noticeresponse.getMsg() : getResources().getString(R.string.fail_access));
							}
						} catch (Exception e) {
							// Unlike the other failure paths this one shows no toast; ok stays
							// false, so a failed pull-up still rolls back its page.
							e.printStackTrace();
						}
					} else {

						ToastUtil.showToast(context, getResources().getString(R.string.fail_access));
					}
				} else {

					ToastUtil.showToast(context, getResources().getString(R.string.fail_access));
				}
				// Example: a pull-up that moved page to 4 and failed sets it back to 3, so the
				// next pull-up asks for page 4 again.
				if (!ok && refreshFlag == 2) {
					page--;
				}
				Intent intent = new Intent();
				intent.putExtra("is_OK",true);
				// 广播通知请求已完成
				Intent intentobj = new Intent("com.yq.yh.travel.adapter.toast.broadcast");
				intentobj.putExtra("is_OK",true);
				// This fragment's own receiver gets the broadcast too, but it carries no
				// which_should_refresh extra, so the receiver reads -1 and does not start another
				// load.
				getActivity().sendBroadcast(intentobj);  
				
				// 告诉pullToRefreshListView,我们已经刷新完成
				mPullRefreshListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Runs 500 ms after every result, so the pull indicator closes whether or
						// not the load worked.
						mPullRefreshListView.onRefreshComplete();
					}
				}, 500);
			}

		});
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_add:
			// The fragment's own startActivityForResult is used, so the result comes back to this
			// fragment's onActivityResult under RESEND.
			startActivityForResult(new Intent(context, CreateDriveActivity.class), RESEND);
			break;
		case R.id.drive_mine:// 我的去哪玩
			// Entrance 1 makes DriveActivity request the "personal" list instead of "find".
			startActivity(new Intent(context, DriveActivity.class).putExtra("entrance", 1));
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The whole handler is wrapped, so any exception while handling the result is only printed
		// and the list keeps its current rows.
		try {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case RESEND:// 从发布页返回，重新加载第一页
					page = 1;
					refreshFlag = 1;
					initData();
					break;
				case DriveAdapter.REQUEST_CODE_DETAIL:
					// 用返回的bean替换列表中id相同的项
					if (data != null) {
						DriveBean bean = (DriveBean) data.getSerializableExtra("bean");
						if (bean != null) {
							String id = bean.getId();
							// Replaces only the first row whose id equals the returned bean's, at
							// the same index; with no match the list is unchanged.
							for (int i = 0; i < list.size(); i++) {
								String childId = list.get(i).getId();
								if (id.equals(childId)) {
									list.remove(i);
									list.add(i, bean);
									adapter.notifyDataSetChanged();
									break;
								}
							}
						}
					}
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
