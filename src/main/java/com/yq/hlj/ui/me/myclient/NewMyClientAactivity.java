/*
 * Lists clients ten per page from MyClientApi in a PullToRefreshListView that only loads more at
 * the bottom, nested in a SwipeRefreshLayout that handles pull-down refresh. The shared field page
 * names the page to fetch: each refresh path sets it to 1 and the load-more path increments it.
 * getList sends it, then on reply replaces mList (page 1) or appends to it, and rolls page back on
 * failure. mList is the adapter's backing list, so each change is followed by
 * notifyDataSetChanged. After every reply either the list or the empty-state view is shown,
 * depending on whether mList has rows.
 */
package com.yq.hlj.ui.me.myclient;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.myclient.MyClientApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.me.myclient.adapter.MyClientAadapter;
import com.yq.hlj.ui.me.myclient.bean.MyClientBean;
import com.yq.hlj.ui.me.myclient.bean.MyClientItemBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewMyClientAactivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshList;
    @BindView(R.id.null_ll)
    LinearLayout mNullLl;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Handed to the adapter in initView and cleared or extended in place rather than replaced, so
     * the adapter keeps reading the same list.
     */
    List<MyClientItemBean> mList = new ArrayList<>();
    private ListView mListView;
    /**
     * Page to request next, 1-based; set by the refresh listeners and onResume, and decremented by
     * rollBackPage when a later-page fetch fails.
     */
    private int page = 1;
    private MyClientAadapter mMyClientAadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_my_client);
        changeStatusBarColor();
        // Binding must come before initView and initListener, which use the bound views;
        // initListener also needs mListView, which initView assigns.
        ButterKnife.bind(this);
        initView();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This fetches again on every return to the screen, from the first page, so rows already
        // shown are not appended twice.
        page = 1;
        getList();
    }

    private void getList() {
        // The page is copied at call time because page may change before the reply arrives (a
        // pull-down resets it to 1); clear-or-append and rollback are decided from this copy.
        final int requestPage = page;
        MyClientApi.getMyClientList(context, requestPage, 10, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // Both refresh indicators are stopped first, on every outcome, so neither spinner
                // stays on after an error.
                mSwipeLayout.setRefreshing(false);
                mPullRefreshList.onRefreshComplete();
                // An errorCode of -1 is treated as a network failure; any other code goes on to
                // parse the body.
                if (errorCode != -1) {
                    try {
                        MyClientBean responseBean = FastJsonUtil.parseObject(response.toString(), MyClientBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            // Page 1 replaces the list and any later page appends, e.g. after
                            // pages 1 and 2 of 10 rows mList holds 20.
                            if (requestPage == 1) {
                                mList.clear();
                            }
                            mList.addAll(responseBean.getResponse().getItem());
                            mMyClientAadapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(context, "获取数据失败");
                            rollBackPage(requestPage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(context, "获取数据失败");
                        rollBackPage(requestPage);
                    }
                } else {
                    ToastUtil.showToast(context, "网络异常，请检查您的网络!");
                    rollBackPage(requestPage);

                }
                // Runs on every outcome, so a failed first load leaves the empty-state view
                // showing.
                if (mList.size() == 0) {
                    mSwipeLayout.setVisibility(View.GONE);
                    mNullLl.setVisibility(View.VISIBLE);
                } else {
                    mSwipeLayout.setVisibility(View.VISIBLE);
                    mNullLl.setVisibility(View.GONE);

                }

            }
        });

    }

    /**
     * Undoes the increment from a failed load-more so the same page is asked for next time: page
     * goes 1 to 2 on pull-up, the fetch fails, page returns to 1. Page 1 is never decremented, and
     * if page was reset meanwhile (requestPage 2, page now 1) nothing changes.
     */
    private void rollBackPage(int requestPage) {
        if (requestPage > 1 && page == requestPage) {
            page--;
        }
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // Position 1 is mapped to the adapter's first item; the editor gets type 1 and the
                // row's id, while the add button opens it with no bundle.
                bundle.putString("id", mMyClientAadapter.getItem(position - 1).getId());
                IntentUtil.startActivity(context, NewEditClientActivity.class, bundle);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Callbacks that arrive while no rows are visible are ignored.
                if (visibleItemCount == 0) {
                    return;
                }
                // Swipe refresh is allowed only while the first row is at the top, so dragging
                // down mid-list scrolls instead of refreshing.
                if (firstVisibleItem == 0) {
                    mSwipeLayout.setEnabled(true);
                } else {
                    mSwipeLayout.setEnabled(false);
                }

            }
        });
        mPullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops any swipe spinner before loading the next page, since this path appends
                // rows rather than refreshing.
                mSwipeLayout.setRefreshing(false);
                page++;
                getList();
            }
        });
        //定义下拉刷新操作
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();



            }
        });

    }

    private void initView() {
        // Pull-from-end leaves the pull-down gesture to the SwipeRefreshLayout; this widget only
        // triggers load-more.
        mPullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPullRefreshList.getRefreshableView();
        mSwipeLayout.setEnabled(true);
        //设置为进度的颜色
        mSwipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light
        );
        mMyClientAadapter = new MyClientAadapter(mList, context);
        mListView.setAdapter(mMyClientAadapter);
    }

    @OnClick({R.id.ll_back, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_add:
                IntentUtil.startActivity(context, NewEditClientActivity.class);
                break;
        }
    }
}
