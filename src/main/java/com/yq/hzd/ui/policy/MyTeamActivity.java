/*
 * Shows a paged list of team members fetched through PolicyApi.getMyTeamList, ten per page. A
 * SwipeRefreshLayout pull-down sets page back to 1 and replaces mList, while a pull-up on the
 * PullToRefreshListView bumps page and appends. Both paths run getDataList, which shares the page
 * counter and the mList instance the adapter reads. Tapping a member opens PolicyListActivity for
 * a result, and a RESULT_OK reply reloads from page 1.
 */
package com.yq.hzd.ui.policy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hzd.ui.policy.adapter.MyTeamAdapter;
import com.yq.hzd.ui.policy.bean.TeamListBean;
import com.yq.hzd.ui.policy.bean.TeamListResponseBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.titleTv)
    TextView mTitleTv;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLl;
    @BindView(R.id.body_ll)
    RelativeLayout mBodyLl;


    private ListView mListView;
    private MyTeamAdapter mAdapter;
    /**
     * Request code for the member screen; onActivityResult matches on it.
     */
    private final int HANDLE_MEMBER_CODE = 100;
    /**
     * 1-based page of the next or pending request; moved back after a failed load-more.
     */
    private int page = 1;
    /**
     * Read from the "sign" extra, 0 when absent; sent with every team request and, on a tap,
     * turned into the sign for the member screen.
     */
    private int sign;

    /**
     * The same list object the adapter holds, so it is only changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<TeamListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.policy_my_team_layout);
        ButterKnife.bind(this);
        changeStatusBarColor();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("sign")) {
            sign = bundle.getInt("sign");
        }

        // Only pull-up is wired on this list; pull-down refresh belongs to the SwipeRefreshLayout,
        // which is why onPullDownToRefresh is empty.
        mPullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPullRefreshList.getRefreshableView();
        mSwipeLayout.setEnabled(true);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);// 设置下拉刷新的按钮的颜色

        mAdapter = new MyTeamAdapter(context, mList);
        mListView.setAdapter(mAdapter);

        initListener();
        // The first load asks for page 1 with the sign read above.
        getDataList();
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // A sign of 0 sends 3 to the member screen; any other value sends 2.
                if (sign == 0) {
                    bundle.putInt("sign", 3);
                } else {
                    bundle.putInt("sign", 2);
                }
                // 列表带有下拉头部，位置需减一
                bundle.putString("usr", mList.get(position - 1).getWkId());
                bundle.putString("teamMemberName", mList.get(position - 1).getName());//队员名字
                IntentUtil.startActivityForResult(context, PolicyListActivity.class, HANDLE_MEMBER_CODE, bundle);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount == 0) {//没有可见条目,不用处理
                    return;
                }
                // Enabling the swipe layout only at the top keeps its pull-down gesture from
                // catching scrolls in the middle of the list.
                if (firstVisibleItem == 0) {//如果首个元素的下标是0,说明ListView已经滚到顶部了
                    mSwipeLayout.setEnabled(true);
                } else {
                    mSwipeLayout.setEnabled(false);
                }
            }
        });

        mPullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉刷新，加载更多
                // Stops any swipe spinner so only the load-more indicator shows.
                mSwipeLayout.setRefreshing(false);
                // Advanced before the request, for example from 1 to 2; a failed reply moves it
                // back.
                page++;
                getDataList();
            }
        });

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the reply clear mList, and any older load-more reply still
                // in flight is then dropped by the page check.
                page = 1;
                mSwipeLayout.setRefreshing(true);
                getDataList();
            }
        });

    }

    private void getDataList() {
        // Snapshot of page at send time, compared with page when the reply arrives.
        final int requestPage = page;
        PolicyApi.getMyTeamList(context, sign, requestPage, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int requestStatus) {
                // A reply for a page that is no longer the current one is dropped.
                if (requestPage != page) {
                    // A dropped reply still ends the pull-up indicator.
                    mPullRefreshList.onRefreshComplete();
                    return;
                }
                boolean loaded = false;
                // A status of -1 marks a failed request; nothing is parsed and loaded stays false.
                if (requestStatus != -1) {
                    try {
                        TeamListResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), TeamListResponseBean.class);
                        if (responseBean != null && responseBean.isSuccess() && responseBean.getResponse() != null && responseBean.getResponse().getItem() != null) {
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(responseBean.getResponse().getItem());
                            mAdapter.notifyDataSetChanged();
                            loaded = true;
                            // The empty state shows only when the whole list is empty, not when a
                            // later page adds nothing.
                            if (mList.size() == 0) {
                                mEmptyLl.setVisibility(View.VISIBLE);
                                mBodyLl.setVisibility(View.GONE);
                            } else {
                                mEmptyLl.setVisibility(View.GONE);
                                mBodyLl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Reached when the reply is unsuccessful or lacks an item list; a
                            // missing msg key or a parse error is caught below and also leaves
                            // loaded false.
                            ToastUtil.showToast(context, response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A failed later page is requested again on the next load-more.
                if (!loaded && page > 1) {
                    // Example: a pull-up raises page from 2 to 3, the reply fails, page returns to
                    // 2, and the next pull-up asks for 3 again; page 1 is never lowered.
                    page--;
                }
                // Both indicators stop on every reply that gets past the page check.
                mPullRefreshList.onRefreshComplete();
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * A RESULT_OK from the member screen reloads from page 1, replacing mList; other codes and
     * results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HANDLE_MEMBER_CODE:
                if (resultCode == RESULT_OK) {
                    page = 1;
                    getDataList();
                }
                break;
        }
    }
}
