/*
 * Abstract base for list screens. The subclass supplies the title, adapter, empty-view image and
 * text, data loading and item clicks. onCreate reads the extras, picks one of two layouts, finds
 * the views, attaches the listeners, then calls getList once. The page and rows fields are the
 * paging state shared with the subclass's getList: pulling up from the end increments page, and a
 * swipe-down resets it to 1. When isRefreshable is false, both refresh gestures stay off.
 */
package com.yq.hlj.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页面基类
 */
public abstract class ZListBaseActivity<T> extends BaseActivity {
	/**
	 * name comes from the "name" extra; projectName is not assigned in this class.
	 */
	protected String name, projectName;
	protected String mCompanyName;
	/**
	 * Page size for the subclass's requests; this class never reads it.
	 */
	protected int rows = 10;
	/**
	 * Starts empty and is not filled by this class.
	 */
	protected List<T> list = new ArrayList<T>();
	
	/**
	 * Starts at the first page. It goes back to 1 on a swipe-down refresh and goes up by one on
	 * each pull-up.
	 */
	protected int page = 1;
	
	/**
	 * 布局类型【0：使用 activity_list_base，其他：使用 activity_list_base2】
	 */
	protected int type = 0;

	protected LinearLayout mLl_content, null_ll;
	
	protected PullToRefreshListView pullToRefreshListView;
	protected ListView mListView;
	protected SwipeRefreshLayout swipeRefreshLayout;
	protected BaseAdapter mAdapter;
	protected ImageView null_iv;
	protected TextView null_tv;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must run before the layout is chosen, because the "needMar" extra can change type.
		getBundle();
		if (type == 0) {
			setContentView(R.layout.activity_list_base);
		} else {
			setContentView(R.layout.activity_list_base2);
		}
		changeStatusBarColor();
		// Views are found before listeners attach to them, and getList runs last so the adapter is
		// already set when data is requested.
		initView();
		initListener();
		initData();
	}
	
	private void initData() {
		getList();
	}

	private void initListener() {
		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With no visible rows, the swipe state is left unchanged. Otherwise the swipe
				// refresh is enabled only while the first row is at the top, so pulling down
				// mid-list scrolls instead of refreshing.
				if (visibleItemCount != 0) {
					if (firstVisibleItem == 0 && isRefreshable()) {
						swipeRefreshLayout.setEnabled(true);
					} else {
						swipeRefreshLayout.setEnabled(false);
					}
				}
			}
		});
		if (isRefreshable()) {
			pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					page = 1;
					getList();
				}

				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Stops any swipe spinner, so only the bottom indicator shows while the next
					// page loads. For example, page 1 becomes 2 and getList requests the second
					// page.
					swipeRefreshLayout.setRefreshing(false);
					page++;
					getList();
				}
			});
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					page = 1;
					getList();
				}
			});
		}
		
		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				itemClick(position);
			}
		});
		
		// Both layouts must contain ll_back, or this lookup fails.
		findViewById(R.id.ll_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_page_title)).setText(setPageTitle());
		mLl_content = (LinearLayout) findViewById(R.id.ll_content);
		null_ll = (LinearLayout) findViewById(R.id.null_ll);
		null_iv = (ImageView) findViewById(R.id.null_iv);
		null_tv = (TextView) findViewById(R.id.null_tv);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		if (isRefreshable()) {
			// Only pulling up from the end of the list is allowed; downward refresh is left to the
			// SwipeRefreshLayout.
			pullToRefreshListView.setMode(Mode.PULL_FROM_END);
		} else {
			pullToRefreshListView.setMode(Mode.DISABLED);
		}
		mListView = pullToRefreshListView.getRefreshableView();
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
		swipeRefreshLayout.setEnabled(isRefreshable());
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		mAdapter = initAdapter();
		mListView.setAdapter(mAdapter);
		// A return value of 0 falls back to earn_null_icon. setNullViewImg is called twice, so it
		// should return the same value each time.
		if (setNullViewImg() != 0) {
			null_iv.setImageResource(setNullViewImg());
		} else {
			null_iv.setImageResource(R.drawable.earn_null_icon);
		}
		//空页面文字
		null_tv.setText(TextUtils.isEmpty(setNullViewText()) ? "" : setNullViewText());
		// Hands the empty-view container to the subclass, which decides when to show it.
		getNullView(null_ll);
	}
	
	/**
	 * Each field changes only when its key is present, so a missing key keeps the defaults: type
	 * stays 0 and the names stay null.
	 */
	public void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("companyName")) {
				mCompanyName = bundle.getString("companyName", "");
			}
			if (bundle.containsKey("name")) {
				name = bundle.getString("name", "");
			}
			
			if (bundle.containsKey("needMar")) {
				// Any non-zero value selects activity_list_base2.
				type = bundle.getInt("needMar", 0);
			}
		}
	}
	
	/**是否刷新*/
	protected abstract  boolean isRefreshable();
	
	/**页面标题*/
	protected abstract  String setPageTitle();
	
	/**初始化适配器*/
	protected abstract  BaseAdapter initAdapter();

	/**请求列表数据*/
	protected abstract void getList();

	/**返回图片*/
	protected abstract int setNullViewImg();
	/**返回文字*/
	protected abstract String setNullViewText();

	/**处理空页面视图*/
	protected abstract void getNullView(View nullView);
	
	/**item点击*/
	protected abstract void itemClick(int position);

}
