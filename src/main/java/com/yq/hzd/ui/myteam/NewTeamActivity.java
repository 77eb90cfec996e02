/*
 * Shows one user's team performance screen: a header with totals and previous-versus-current month
 * figures, above a paged list of members. onCreate reads the user id, name and face URL from the
 * intent extras and builds the list with the header attached. It then calls initData, which sends
 * three requests: team totals (chaining to sale totals), monthly team figures (chaining to monthly
 * sale figures), and the first page of members. Every reply writes into the shared header holder
 * or member list, and the page field ties pull-up paging to the member request.
 */
package com.yq.hzd.ui.myteam;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.open.utils.Global;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hlj.util.DateUtils;
import com.yq.hzd.ui.myteam.adapter.NewTeamMemberAdapter;
import com.yq.hzd.ui.myteam.bean.main.MainBean;
import com.yq.hzd.ui.myteam.bean.main.MainItemBean;
import com.yq.hzd.ui.myteam.bean.sale.SaleBean;
import com.yq.hzd.ui.myteam.bean.sale.SaleItemBean;
import com.yq.hzd.ui.myteam.bean.sale.SaleRpBean;
import com.yq.hzd.ui.myteam.bean.team.TeamBean;
import com.yq.hzd.ui.myteam.bean.team.TeamItemBean;
import com.yq.hzd.ui.myteam.bean.team.TeamRpBean;
import com.yq.hzd.ui.myteam.http.TeamApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewTeamActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Inner ListView taken from the pull-to-refresh wrapper. The header view and adapter are
     * attached to it, so the header counts as item 0 in onScroll.
     */
    private ListView mLvPerformance;
    /**
     * Holds the header's views. Every request callback writes into it, so initView must create it
     * before any request is sent.
     */
    private HeaderViewHolder mHolder;
    private NewTeamMemberAdapter mAdapter;
    /**
     * Backing list shared with the adapter by reference. Callbacks clear or extend it in place and
     * then notify the adapter, so it must not be replaced with a new list object.
     */
    private List<MainItemBean> mList = new ArrayList<>();
    /**
     * User id sent with every request. It stays empty if the intent has no "wkid" extra.
     */
    private String wkid = "";
    private String userFaceUrl;
    private String userName = "";
    private int curYear;
    private int curMonth;
    /**
     * Two-digit month used in the request date strings: month 3 becomes "03", and month 11 stays
     * "11".
     */
    private String curMonthStr = "";
    /**
     * One-based page of members. A pull-up increments it before requesting, a refresh resets it to
     * 1, and a failed or empty load-more steps it back.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the window rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_my_team_layout);
        changeStatusBarColor();
        // Binds the @BindView fields from the content layout. initView and initListener use them,
        // so this call must come before both. The header holder is bound separately because its
        // views live in a layout that is inflated later.
        ButterKnife.bind(this);
        // Read before initView and initData, because initView shows the face URL and wkid goes
        // into every request.
        getBundle();
        curYear = DateUtils.getCurrentYear();
        curMonth = DateUtils.getCurrentMonth();
        initView();
        // Runs after initView, which needs only curMonth, but before initData, whose requests use
        // curMonthStr.
        if (curMonth < 10) {
            curMonthStr = "0" + curMonth;
        } else {
            curMonthStr = "" + curMonth;
        }
        initData();
        initListener();
    }

    private void initListener() {
        mLvPerformance.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Acts only once the list has laid out rows. Swipe refresh is enabled only while
                // the header (position 0) is the first visible item, so a downward drag in
                // mid-list scrolls the list instead of starting a refresh.
                if (visibleItemCount != 0) {
                    if (firstVisibleItem == 0) {
                        mSwipeLayout.setEnabled(true);
                    } else {
                        mSwipeLayout.setEnabled(false);
                    }
                }
            }
        });
        mPullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page first makes the member reply clear mList instead of appending to
                // it.
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mSwipeLayout.setRefreshing(false);
                // page is advanced before the request so the reply can be matched against it. An
                // empty or failed reply steps it back.
                page++;
                getDataList();
            }
        });
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same path as the list's pull-down: reload the header figures and page 1.
                page = 1;
                initData();
            }
        });
    }

    /**
     * The three requests are sent together, and their replies may arrive in any order. Each reply
     * writes different header views, except that the member reply also switches between the
     * has-team and no-team sections.
     */
    private void initData() {
        getMyTeamData();
        getTeamDataByTime(wkid, false, 0);
        getDataList();
    }

    private void getDataList() {
        // The spinner stays on until the reply handler clears it. A stale reply returns early
        // without clearing it, leaving that to the reply for the current page.
        mSwipeLayout.setRefreshing(true);
        // Captures the page this request asks for. The reply compares it with the live field, so a
        // refresh or a further pull-up sent in the meantime makes this reply stale.
        final int requestPage = page;
        // Requests pages of 6 members for the current year and month, built as the year, a dash
        // and the two-digit month.
        TeamApi.getMemberData(context, wkid, requestPage, 6, curYear + "-" + curMonthStr, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // A reply for a page that is no longer the current one is dropped.
                if (requestPage != page) {
                    mPullRefreshList.onRefreshComplete();
                    return;
                }
                // An errorCode of -1 takes the failure branch with a toast. Any other code is
                // treated as a response body to parse.
                if (errorCode != -1) {
                    try {
                        MainBean responseBean = FastJsonUtil.parseObject(response.toString(), MainBean.class);
                        // A positive count means the user has members: the title gets the team
                        // suffix and the has-team section is shown. A zero count, an unsuccessful
                        // flag or a null parse result falls to the else branch.
                        if (responseBean != null && responseBean.isSuccess() && responseBean.getResponse().getCount() > 0) {
                            mTvTitle.setText(userName + "的团队");
                            List<MainItemBean> list = responseBean.getResponse().getItem();
                            // Page 1 replaces the list and later pages append to it. For example,
                            // two full pages of 6 leave 12 rows.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mHolder.mLlHasTeam.setVisibility(View.VISIBLE);
                            mHolder.mLlNoTeam.setVisibility(View.GONE);
                            mHolder.mTvTeamYeji.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty later page undoes the pull-up increment. For example, if
                            // page 3 comes back empty, page is set back to 2, so the next pull-up
                            // asks for page 3 again. The header also switches to the no-team
                            // layout and the title to the performance suffix.
                            if (page > 1) {
                                page--;
                            }
                            mTvTitle.setText(userName + "的业绩");
                            mHolder.mLlHasTeam.setVisibility(View.GONE);
                            mHolder.mLlNoTeam.setVisibility(View.VISIBLE);
                            mHolder.mTvTeamYeji.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or data error also steps the page back so the same page is
                        // retried, but it leaves the header and list as they were.
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showToast(Global.getContext(),
                            "获取数据失败");
                }
                // Reached on success, empty and failure alike, so both refresh indicators stop for
                // every reply that is not stale.
                mPullRefreshList.onRefreshComplete();
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches overall sale totals. It is called only from getMyTeamData's success path, so it
     * never runs when the team request fails.
     */
    private void getMySaleData() {
        TeamApi.getSaleData(context,
                wkid,
                new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        if (errorCode != -1) {
                            try {
                                SaleBean responseBean = FastJsonUtil.parseObject(response.toString(), SaleBean.class);
                                if (responseBean != null && responseBean.isSuccess()) {
                                    SaleRpBean bean = responseBean.getResponse();
                                    // The same totals fill both the has-team and the no-team
                                    // sections, so whichever section the member reply shows
                                    // already has its values.
                                    setStr2View(mHolder.mTvSaleTotal, bean.getTotalFee());
                                    setStr2View(mHolder.mTvIssueTotal, bean.getTotalOrderCount());
                                    setStr2View(mHolder.mTvNoTeamSaleTotal, bean.getTotalFee());
                                    setStr2View(mHolder.mTvNoTeamIssue, bean.getTotalOrderCount());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * On success this first starts getMySaleData and then fills the team count and member total.
     */
    private void getMyTeamData() {
        TeamApi.getTeamData(context,
                wkid,
                new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        if (errorCode != -1) {
                            try {
                                TeamBean responseBean = FastJsonUtil.parseObject(response.toString(), TeamBean.class);
                                if (responseBean != null && responseBean.isSuccess()) {
                                    getMySaleData();
                                    TeamRpBean bean = responseBean.getResponse();
                                    setStr2View(mHolder.mTvTeamNum, bean.getTeamCount());
                                    setStr2View(mHolder.mTvTeamPersonNum, bean.getTeamMemberTotal());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches per-month sale figures for the current year and month. It is called only after the
     * monthly team request succeeds.
     */
    private void getSaleDataByTime(String wkid, boolean isList, int position) {
        TeamApi.getSaleDataWithTime(context,
                wkid, curYear + "-" + curMonthStr,
                new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        if (errorCode != -1) {
                            try {
                                SaleBean responseBean = FastJsonUtil.parseObject(response.toString(), SaleBean.class);
                                if (responseBean != null && responseBean.isSuccess()) {
                                    // setSaleData2UI runs inside this try, so a list with fewer
                                    // than two items or a non-numeric value throws into the catch
                                    // below and can leave the header partly filled.
                                    List<SaleItemBean> itemBeen = responseBean.getResponse().getItem();
                                    setSaleData2UI(itemBeen);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The wkid parameter shadows the field, and initData passes in the field's value.
     */
    private void getTeamDataByTime(String wkid, boolean isList, int position) {
        TeamApi.getTeamDataWithTime(context,
                wkid, curYear + "-" + curMonthStr, new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        if (errorCode != -1) {
                            try {
                                TeamBean responseBean = FastJsonUtil.parseObject(response.toString(), TeamBean.class);
                                if (responseBean != null && responseBean.isSuccess()) {
                                    // Starts the monthly sale request with the same id before
                                    // filling in the team figures.
                                    getSaleDataByTime(wkid, false, 0);
                                    List<TeamItemBean> itemBeen = responseBean.getResponse().getItem();
                                    setTeamData2UI(itemBeen);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Expects at least two items: index 0 is shown as the current month and index 1 as the
     * previous month, matching the labels set in initView. Each current value is colored by
     * comparing it with the previous one: gray #333333 if either is empty or "-", #e41911 if
     * current is at least previous, and #2ea139 if it is lower. For example, "12" against "10"
     * gives #e41911, and "8" against "10" gives #2ea139. Values are parsed as doubles, so text
     * such as "1,200" throws into the caller's catch.
     */
    private void setSaleData2UI(List<SaleItemBean> itemBeen) {
        mHolder.mTvIssueNumBef.setText(itemBeen.get(1).getData().getTotalOrderCountMonth());
        mHolder.mTvIssueNumNow.setText(itemBeen.get(0).getData().getTotalOrderCountMonth());
        mHolder.mTvSaleTotalBef.setText(itemBeen.get(1).getData().getTotalFeeMonth());
        mHolder.mTvSaleTotalNow.setText(itemBeen.get(0).getData().getTotalFeeMonth());
        if (TextUtils.isEmpty(itemBeen.get(1).getData().getTotalOrderCountMonth()) ||
                TextUtils.isEmpty(itemBeen.get(0).getData().getTotalOrderCountMonth()) ||
                "-".equals(itemBeen.get(1).getData().getTotalOrderCountMonth()) ||
                "-".equals(itemBeen.get(0).getData().getTotalOrderCountMonth())) {
            mHolder.mTvIssueNumNow.setTextColor(Color.parseColor("#333333"));
        } else {
            if (Double.parseDouble(itemBeen.get(0).getData().getTotalOrderCountMonth()) >=
                    Double.parseDouble(itemBeen.get(1).getData().getTotalOrderCountMonth())) {
                mHolder.mTvIssueNumNow.setTextColor(Color.parseColor("#e41911"));
            } else {
                mHolder.mTvIssueNumNow.setTextColor(Color.parseColor("#2ea139"));
            }
        }
        if (TextUtils.isEmpty(itemBeen.get(1).getData().getTotalFeeMonth()) ||
                TextUtils.isEmpty(itemBeen.get(0).getData().getTotalFeeMonth()) ||
                "-".equals(itemBeen.get(1).getData().getTotalFeeMonth()) ||
                "-".equals(itemBeen.get(0).getData().getTotalFeeMonth())) {
            mHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#333333"));
        } else {
            if (Double.parseDouble(itemBeen.get(0).getData().getTotalFeeMonth()) >=
                    Double.parseDouble(itemBeen.get(1).getData().getTotalFeeMonth())) {
                mHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#e41911"));
            } else {
                mHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#2ea139"));
            }
        }
    }

    /**
     * Fills the monthly team section only when the current month's member total is not the string
     * "0". For "0", the section's visibility and text are left as they were. It uses the same
     * index order and coloring rule as setSaleData2UI, but parses counts as ints, so "2.5" throws
     * into the caller's catch. For example, a team count of 3 now and 3 before is equal, so it
     * gets the at-least color #e41911.
     */
    private void setTeamData2UI(List<TeamItemBean> itemBeen) {
        if (!"0".equals(itemBeen.get(0).getData().getTeamMemberTotalMonth())) {
            mHolder.mLlTeam.setVisibility(View.VISIBLE);
            setStr2View(mHolder.mTvTeamNumBef, itemBeen.get(1).getData().getTeamCountMonth());
            setStr2View(mHolder.mTvTeamNumNow, itemBeen.get(0).getData().getTeamCountMonth());
            setStr2View(mHolder.mTvMemberNumBef, itemBeen.get(1).getData().getTeamMemberTotalMonth());
            setStr2View(mHolder.mTvMemberNumNow, itemBeen.get(0).getData().getTeamMemberTotalMonth());
            if (TextUtils.isEmpty(itemBeen.get(1).getData().getTeamCountMonth()) ||
                    TextUtils.isEmpty(itemBeen.get(0).getData().getTeamCountMonth()) ||
                    "-".equals(itemBeen.get(1).getData().getTeamCountMonth()) ||
                    "-".equals(itemBeen.get(0).getData().getTeamCountMonth())) {
                mHolder.mTvTeamNumNow.setTextColor(Color.parseColor("#333333"));
            } else {
                if (Integer.parseInt(itemBeen.get(0).getData().getTeamCountMonth()) >=
                        Integer.parseInt(itemBeen.get(1).getData().getTeamCountMonth())) {
                    mHolder.mTvTeamNumNow.setTextColor(Color.parseColor("#e41911"));
                } else {
                    mHolder.mTvTeamNumNow.setTextColor(Color.parseColor("#2ea139"));
                }
            }
            if (TextUtils.isEmpty(itemBeen.get(1).getData().getTeamMemberTotalMonth()) ||
                    TextUtils.isEmpty(itemBeen.get(0).getData().getTeamMemberTotalMonth()) ||
                    "-".equals(itemBeen.get(1).getData().getTeamMemberTotalMonth()) ||
                    "-".equals(itemBeen.get(0).getData().getTeamMemberTotalMonth())) {
                mHolder.mTvMemberNumNow.setTextColor(Color.parseColor("#333333"));
            } else {
                if (Integer.parseInt(itemBeen.get(0).getData().getTeamMemberTotalMonth()) >=
                        Integer.parseInt(itemBeen.get(1).getData().getTeamMemberTotalMonth())) {
                    mHolder.mTvMemberNumNow.setTextColor(Color.parseColor("#e41911"));
                } else {
                    mHolder.mTvMemberNumNow.setTextColor(Color.parseColor("#2ea139"));
                }
            }
        }
    }

    // Only overwrites the view's text when the value is non-empty
    private void setStr2View(TextView view, String str) {
        if (!TextUtils.isEmpty(str)) {
            view.setText(str);
        }
    }

    /**
     * PULL_FROM_END limits the list's own gesture to loading more at the bottom. Refreshing from
     * the top is left to the swipe layout.
     */
    private void initView() {
        mPullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvPerformance = mPullRefreshList.getRefreshableView();
        mSwipeLayout.setEnabled(true);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The header is added before setAdapter, which older platform versions require for list
        // header views. The holder binds its fields from this root.
        View headerView = LayoutInflater.from(this).inflate(R.layout.team_header_view, null);
        mHolder = new HeaderViewHolder(headerView);
        mLvPerformance.addHeaderView(headerView);
        mAdapter = new NewTeamMemberAdapter(mList, context);
        mLvPerformance.setAdapter(mAdapter);
        // Hides the rank link, the per-item total rows and the item top bar, and shows the back
        // button and face frame. The face image loads only when a URL came in the extras.
        mTvRank.setVisibility(View.GONE);
        mHolder.mLlIssueTotal.setVisibility(View.GONE);
        mHolder.mLlSaleTotal.setVisibility(View.GONE);
        mHolder.mRlItemTop.setVisibility(View.GONE);
        mLlBack.setVisibility(View.VISIBLE);
        mHolder.mFlFace.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(userFaceUrl)) {
            ImageLoader.getInstance().displayImage(userFaceUrl, mHolder.mIvFaceImg);
        }
        // January's previous month is 12. Only the month number is shown, so no year rollover is
        // needed. For example, curMonth 1 labels the two columns 12月 and 1月.
        int befMonth;
        if (curMonth == 1) {
            befMonth = 12;
        } else {
            befMonth = curMonth - 1;
        }
        mHolder.mTvTeamMonthBef.setText(befMonth + "月");
        mHolder.mTvMemberMonthBef.setText(befMonth + "月");
        mHolder.mTvTeamMonthNow.setText(curMonth + "月");
        mHolder.mTvMemberMonthNow.setText(curMonth + "月");
        mHolder.mTvIssueMonthBef.setText(befMonth + "月");
        mHolder.mTvSaleMonthBef.setText(befMonth + "月");
        mHolder.mTvIssueMonthNow.setText(curMonth + "月");
        mHolder.mTvSaleMonthNow.setText(curMonth + "月");
    }

    /**
     * Each key is read only if it is present, so missing extras keep the defaults: an empty wkid,
     * an empty name and a null face URL. onCreate calls this before any of these values is used.
     */
    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("wkid")) {
            wkid = bundle.getString("wkid");
        }
        if (bundle != null && bundle.containsKey("name")) {
            userName = bundle.getString("name");
        }
        if (bundle != null && bundle.containsKey("face")) {
            userFaceUrl = bundle.getString("face");
        }
    }

    /**
     * Back closes the screen. The rank link opens RankActivity, though initView hides that link.
     */
    @OnClick({R.id.ll_back, R.id.tv_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_rank:
                IntentUtil.startActivity(context, RankActivity.class);
                break;
        }
    }

    /**
     * Holds the header views. The fields are package-private so the binding class in the same
     * package can assign them. The constructor must be given the inflated team_header_view root,
     * because each id is looked up under it.
     */
    static class HeaderViewHolder {
        @BindView(R.id.fl_yeji)
        FrameLayout mFlYeji;
        @BindView(R.id.tv_sale_total)
        TextView mTvSaleTotal;
        @BindView(R.id.tv_issue_total)
        TextView mTvIssueTotal;
        @BindView(R.id.tv_team_num)
        TextView mTvTeamNum;
        @BindView(R.id.tv_team_person_num)
        TextView mTvTeamPersonNum;
        @BindView(R.id.ll_has_team)
        LinearLayout mLlHasTeam;
        @BindView(R.id.tv_no_team_issue)
        TextView mTvNoTeamIssue;
        @BindView(R.id.tv_no_team_sale_total)
        TextView mTvNoTeamSaleTotal;
        @BindView(R.id.ll_no_team)
        LinearLayout mLlNoTeam;
        @BindView(R.id.iv_face_img)
        SelectableRoundedImageView mIvFaceImg;
        @BindView(R.id.fl_face)
        FrameLayout mFlFace;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.rl_item_top)
        RelativeLayout mRlItemTop;
        @BindView(R.id.tv_issue_num_bef)
        TextView mTvIssueNumBef;
        @BindView(R.id.tv_issue_month_bef)
        TextView mTvIssueMonthBef;
        @BindView(R.id.tv_issue_num_now)
        TextView mTvIssueNumNow;
        @BindView(R.id.tv_issue_month_now)
        TextView mTvIssueMonthNow;
        @BindView(R.id.tv_issue_total_item)
        TextView mTvIssueTotalItem;
        @BindView(R.id.ll_issue_total)
        LinearLayout mLlIssueTotal;
        @BindView(R.id.tv_sale_total_bef)
        TextView mTvSaleTotalBef;
        @BindView(R.id.tv_sale_month_bef)
        TextView mTvSaleMonthBef;
        @BindView(R.id.tv_sale_total_now)
        TextView mTvSaleTotalNow;
        @BindView(R.id.tv_sale_month_now)
        TextView mTvSaleMonthNow;
        @BindView(R.id.tv_sale_total_item)
        TextView mTvSaleTotalItem;
        @BindView(R.id.ll_sale_total)
        LinearLayout mLlSaleTotal;
        @BindView(R.id.tv_team_num_bef)
        TextView mTvTeamNumBef;
        @BindView(R.id.tv_team_month_bef)
        TextView mTvTeamMonthBef;
        @BindView(R.id.tv_team_num_now)
        TextView mTvTeamNumNow;
        @BindView(R.id.tv_team_month_now)
        TextView mTvTeamMonthNow;
        @BindView(R.id.tv_member_num_bef)
        TextView mTvMemberNumBef;
        @BindView(R.id.tv_member_month_bef)
        TextView mTvMemberMonthBef;
        @BindView(R.id.tv_member_num_now)
        TextView mTvMemberNumNow;
        @BindView(R.id.tv_member_month_now)
        TextView mTvMemberMonthNow;
        @BindView(R.id.ll_team)
        LinearLayout mLlTeam;
        @BindView(R.id.tv_team_yeji)
        TextView mTvTeamYeji;

        HeaderViewHolder(View headerRootView) {
            ButterKnife.bind(this, headerRootView);
        }
    }
}
