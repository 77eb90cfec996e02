/*
 * Shows a paged list of policies fetched through PolicyApi, with its title, buttons and item taps
 * chosen by the integer sign passed in the launch extras. onCreate reads sign, usr and
 * teamMemberName, hands the shared mList to the adapter and loads page 1. A pull-up at the list
 * end increments page and appends, while the swipe layout resets page to 1 and replaces the list.
 * The getDataList callback fills mList, updates the title count, toggles the empty view and ends
 * both refresh indicators. A RESULT_OK from the detail or create screen reloads page 1 and is
 * passed on to this screen's caller.
 */
package com.yq.hzd.ui.policy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.android.utils.IApiCallBack;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hzd.ui.policy.adapter.PolicyListAdapter;
import com.yq.hzd.ui.policy.bean.PolicyListBean;
import com.yq.hzd.ui.policy.bean.PolicyListResponseBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 政策列表
 */
public class PolicyListActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.titleTv)
    TextView mTitleTv;
    @BindView(R.id.team_tv)
    TextView mTeamTv;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshList;
    /**
     * Inner ListView of mPullRefreshList, taken in onCreate; the item click and scroll listeners
     * attach to it.
     */
    private ListView mListView;
    @BindView(R.id.bottom_tv)
    TextView mBottomTv;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    private PolicyListAdapter mAdapter;
    private final int GOTO_DETAIL_CODE = 100;//前往详情
    private final int ADD_POLICY_CODE = 101;//增加新的政策
    /**
     * 1-based page of the current or next request: a pull-up adds 1, a swipe refresh or activity
     * result resets it to 1, and the load callback rolls it back by 1 when a later page fails.
     */
    private int page = 1;
    /**
     * Shared by reference with mAdapter, so it is changed in place with clear and addAll followed
     * by notifyDataSetChanged; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<PolicyListBean> mList = new ArrayList<>();
    //标题类型 0 公司政策   1 我的政策  2我的下级政策（政策维护） 3我的政策（政策维护）
    private int sign;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    /**
     * Passed to PolicyApi.getPolicyList and on to the detail screen; stays null when the extras
     * have no "usr".
     */
    private String usr;
    /**
     * Base title; the load callback appends the server count, so a count of 12 with sign 0 shows
     * "公司政策（12）".
     */
    private String title = "政策列表";
    /**
     * Becomes the title only when sign is neither 0 nor 1 and the name is not empty.
     */
    private String teamMemberName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.company_policy_list_layout);
        ButterKnife.bind(this);
        changeStatusBarColor();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("sign")) {
                // Without a "sign" extra the field keeps its default 0, the company-policy layout.
                sign = bundle.getInt("sign");
            }
            if (bundle.containsKey("usr")) {
                usr = bundle.getString("usr");
            }
            if(bundle.containsKey("teamMemberName")){
                teamMemberName = bundle.getString("teamMemberName");
            }
        }
        // Only pull-from-end is enabled; pulling down at the top is handled by mSwipeLayout, which
        // is why onPullDownToRefresh does nothing.
        mPullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPullRefreshList.getRefreshableView();
        mSwipeLayout.setEnabled(true);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Created after sign is read, because the adapter keeps the sign it is given here.
        mAdapter = new PolicyListAdapter(context, mList, sign);
        mListView.setAdapter(mAdapter);
        if (sign == 0) {
            title = "公司政策";
            mBottomTv.setVisibility(View.VISIBLE);
            mTeamTv.setVisibility(View.VISIBLE);
        } else if (sign == 1) {
            title = "我的政策";
            mBottomTv.setVisibility(View.GONE);
            mTeamTv.setVisibility(View.VISIBLE);
        } else {  /*2,3我的政策(政策维护)  我的下级政策(政策维护)*/
            // With no member name, signs other than 0 and 1 keep the default title "政策列表".
            title = TextUtils.isEmpty(teamMemberName)?title:teamMemberName;
            mBottomTv.setVisibility(View.GONE);
            mTeamTv.setVisibility(View.GONE);
        }
        mTitleTv.setText(title);
        initListener();
        getDataList();
    }

    private void initListener() {
        mTeamTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("sign", sign);
                // Opens the team screen with the same sign; this button is visible only for sign 0
                // and 1.
                IntentUtil.startActivity(context, MyTeamActivity.class, bundle);
            }
        });
        mBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for result so that onActivityResult can reload page 1 once a policy has
                // been created.
                IntentUtil.startActivityForResult(context, CreatePolicyActivity.class, ADD_POLICY_CODE);
            }
        });
        //跳转详情
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing for sign 1; every other sign opens the detail screen for result.
                if (sign != 1) {
                    Bundle bundle = new Bundle();
                    // The list position is one ahead of the mList index, so tapping position 1
                    // passes mList.get(0).
                    bundle.putSerializable("bean", mList.get(position - 1));
                    bundle.putInt("sign", sign);
                    bundle.putString("usr",usr);
                    IntentUtil.startActivityForResult(context, PolicyDetailActivity.class, GOTO_DETAIL_CODE, bundle);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips calls made before any row is laid out.
                if (visibleItemCount == 0) {
                    return;
                }
                // Swipe refresh is enabled only while the first row is the top visible one, so a
                // downward drag in the middle of the list scrolls instead of reloading.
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
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops any running swipe spinner so only the bottom indicator shows while the
                // next page loads.
                mSwipeLayout.setRefreshing(false);
                page++;
                getDataList();
            }
        });
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to page 1 so the callback clears mList before adding the reply.
                page = 1;
                mSwipeLayout.setRefreshing(true);
                getDataList();
            }
        });
    }

    private void getDataList() {
        // Captures the page this request is for, so the callback can tell whether page has moved
        // on since.
        final int requestPage = page;
        PolicyApi.getPolicyList(context, sign, usr, requestPage, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // A reply for a page that is no longer the current one is dropped.
                if (requestPage != page) {
                    // The bottom indicator is still released so the list is not left in its
                    // loading state.
                    mPullRefreshList.onRefreshComplete();
                    return;
                }
                boolean loaded = false;
                // An errorCode of -1 skips parsing; loaded stays false, so the page rollback below
                // still applies.
                if (errorCode != -1) {
                    try {
                        PolicyListResponseBean responseBean = new Gson().fromJson(response.toString(), PolicyListResponseBean.class);
                        if (responseBean != null && responseBean.isSuccess() && responseBean.getResponse() != null && responseBean.getResponse().getItem() != null) {
                            // The count is appended only when it is above zero; otherwise the bare
                            // title is restored.
                            if (responseBean.getResponse().getCount() > 0) {
                                mTitleTv.setText(title + "（" + responseBean.getResponse().getCount() + "）");
                            }else{
                                mTitleTv.setText(title);
                            }
                            // Page 1 replaces the rows, a later page appends: page 2 returning 10
                            // items after 10 existing rows gives 20.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(responseBean.getResponse().getItem());
                            mAdapter.notifyDataSetChanged();
                            if (page == 1) {
                                // Returns to the top after a fresh first page.
                                mListView.setSelection(0);
                            }
                            loaded = true;
                        } else {
                            // Shows the server's msg when the reply is unsuccessful or has no
                            // items; a reply without msg throws from getString and ends in the
                            // catch below.
                            ToastUtil.showToast(context, response.getString("msg"));
                        }
                        // The empty view replaces the swipe layout only when page 1 leaves no
                        // rows; a later page that fails keeps the rows already shown.
                        if (page == 1 && mList.size() == 0) {
                            emptyLl.setVisibility(View.VISIBLE);
                            mSwipeLayout.setVisibility(View.GONE);
                        } else {
                            emptyLl.setVisibility(View.GONE);
                            mSwipeLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A later page that did not load is requested again next time.
                if (!loaded && page > 1) {
                    // A pull-up moves page from 1 to 2; if page 2 fails, page goes back to 1, so
                    // the next pull-up asks for page 2 again.
                    page--;
                }
                // Both indicators are stopped for every reply that reaches here, whether it loaded
                // or not.
                mPullRefreshList.onRefreshComplete();
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the two screens started for result triggers a reload.
        if ((requestCode == GOTO_DETAIL_CODE || requestCode == ADD_POLICY_CODE) && resultCode == Activity.RESULT_OK) {
            // Passes the change on so the screen that opened this list can refresh as well.
            setResult(Activity.RESULT_OK);
            page = 1;
            getDataList();
        }
    }
}
