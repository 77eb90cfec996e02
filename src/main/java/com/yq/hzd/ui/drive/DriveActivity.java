/*
 * Shows a pageable, searchable list of DriveBean items fetched through DriveApi.NewDriveList,
 * where a pull-down reloads page 1 and a pull-up appends the next page. The fields page,
 * refreshFlag, keyword and action are shared state, and every trigger sets them before it calls
 * initData. The triggers are the pull gestures, an emptied search box, the enter key and a return
 * from CreateDriveActivity. The callback in initData reads refreshFlag to decide whether to
 * replace or extend the list. A result from the detail screen replaces the matching row in place
 * by id.
 */
package com.yq.hzd.ui.drive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.yq.hlj.http.drive.DriveApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DriveActivity extends BaseActivity implements OnClickListener {

	private Context context;
	private LinearLayout backLl;
	private LinearLayout addLl;

	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private DriveAdapter adapter;

	private EditText query;
	private ImageButton clearSearch;

	private InputMethodManager inputMethodManager;

	/**
	 * Request code for CreateDriveActivity; a RESULT_OK return with this code reloads page 1.
	 */
	private final int RESEND = 100;
	private int entrance = -1;
	/**
	 * Stays 0 until the first gesture or search; the load callback treats every value other than 2
	 * as a full reload.
	 */
	private int refreshFlag = 0;// 1为下拉，2为上拉
	/**
	 * One-based; a pull-up raises it before the request and the callback lowers it again if that
	 * request fails.
	 */
	private int page = 1;
	private String keyword = "";
	private String action = "";
	
	/**
	 * The same instance is handed to DriveAdapter, so it is changed in place and never reassigned;
	 * each change is followed by notifyDataSetChanged.
	 */
	List<DriveBean> list = new ArrayList<DriveBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.drive_activity);
		context = this;
		changeStatusBarColor();
		init();
		initView();
		initLinstener();
		// The first load is posted 100 ms later instead of run inline; refreshFlag is still 0
		// then, so its result replaces the list.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initData();
			}
		}, 100);
	}

	private void init() {
		// entrance为1时用personal查询，其余情况用find
		entrance = getIntent().getIntExtra("entrance", -1);
		// Entrance 2, a missing extra (-1) and any other value all give the same action; every
		// initData call sends it and nothing changes it afterwards.
		switch (entrance) {
		case 1:
			action = "personal";
			break;
		case 2:
			action = "find";
			break;
		default:
			action = "find";
			break;
		}
		
	}

	private void initView() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backLl = (LinearLayout) findViewById(R.id.ll_back);
		addLl = (LinearLayout) findViewById(R.id.ll_add);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH enables the pull-down and pull-up gestures that OnRefreshListener2 handles below.
		mPullRefreshListView.setMode(Mode.BOTH);
		listView = mPullRefreshListView.getRefreshableView();
		// The search bar is added as a list header, so it scrolls away with the rows instead of
		// staying pinned.
		listView.addHeaderView(LayoutInflater.from(context).inflate(R.layout.search_bar, null));
		query = (EditText) findViewById(R.id.query);
		query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		query.setHint("搜索");
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		
		adapter = new DriveAdapter(context, list);
		listView.setAdapter(adapter);
	}

	private void initLinstener() {
		backLl.setOnClickListener(this);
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
						// The page is advanced before the request; if the load fails the callback
						// steps it back, so the next pull-up asks for the same page again.
						page++;
						refreshFlag = 2;
						initData();
					
			}

		});
		query.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Typing only stores the keyword and does not load; a request starts on the enter
				// key, or here when the text becomes empty, which reloads page 1 with no filter.
				keyword = s.toString().trim();// 搜索的关键字
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {

					page = 1;
					refreshFlag = 1;
					initData();
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		query.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean isSearch = false;
				// Only ACTION_DOWN of enter loads, so one key press gives one request; returning
				// true consumes that event, while every other key returns false and reaches the
				// field.
				if (KeyEvent.KEYCODE_ENTER == keyCode) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {

						// 新的搜索从第一页加载
						page = 1;
						refreshFlag = 1;
						initData();
						isSearch = true;
					}
				}
				return isSearch;
			}
		});

		clearSearch.setOnClickListener(this);

		// 隐藏搜索输入的小键盘
		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				// Returning false leaves scrolling and row clicks to the list.
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideSoftKeyboard();
		return false;
	}

	private void hideSoftKeyboard() {
		// Skipped when the window's soft input mode is the hidden state, or when nothing has
		// focus, since the focused view supplies the window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	

	private void initData() {
		DriveApi.NewDriveList(context, action,  keyword, page, new IApiCallBack() {

			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				boolean ok = false;
				// An errorCode of -1, a null response and a reply whose errorcode is not "00" all
				// end as failures with a toast; only "00" fills the list.
				if (errorCode != -1) {
					if (response != null) {

						DrivesResponse noticeresponse = FastJsonUtil.parseObject(response.toString(),
								DrivesResponse.class);
						try {
							if (noticeresponse != null && "00".equals(noticeresponse.getErrorcode())) {
								List<DriveBean> bean = noticeresponse.getResponse().getItem();
								// Flag 2 appends the new page; 0 or 1 clears the list first and
								// scrolls back to the top.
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
							// An exception while reading the parsed reply is handled like a failed
							// request: a toast, and for a pull-up the page rollback below.
							e.printStackTrace();
							ToastUtil.showToast(context, getResources().getString(R.string.fail_access));
						}
					} else {

						ToastUtil.showToast(context, getResources().getString(R.string.fail_access));
					}
				} else {

					ToastUtil.showToast(context, getResources().getString(R.string.fail_access));
				}

				// Example: a pull-up moves page from 2 to 3; if that request fails, page returns
				// to 2 and the rows already shown stay.
				if (!ok && refreshFlag == 2) {
					page--;
				}
				// 告诉pullToRefreshListView,我们已经刷新完成
				mPullRefreshListView.postDelayed(new Runnable() {

					// Scheduled 500 ms after every result, success or failure, so the pull
					// indicator is always closed.
					@Override
					public void run() {
						mPullRefreshListView.onRefreshComplete();
					}
				}, 500);
			}

		});
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_add:
			// The result arrives in onActivityResult under RESEND.
			IntentUtil.startActivityForResult(context, CreateDriveActivity.class, RESEND);
			break;
		case R.id.search_clear:
			// Clearing the text fires onTextChanged with an empty string, which reloads page 1
			// without a keyword.
			query.getText().clear();
			hideSoftKeyboard();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK are ignored for both request codes.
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
						// Only the first row with an equal id is replaced, at the same index, so
						// scroll positions stay put; when no id matches, the list is left
						// unchanged.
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
	}

}
