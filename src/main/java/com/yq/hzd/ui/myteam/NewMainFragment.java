/*
 * Builds a team overview screen for the wkid taken from BaseApplication.getAuser(): a header of
 * sale and team figures sits above a paged list of team members. onCreateView binds the views,
 * fills in the header's month labels and starts a chain of requests. The sale totals reply always
 * leads to the month comparison request, and that reply always leads to the member list request.
 * The team totals and team month requests are sent only after a successful reply to the request
 * before them. Every reply writes into mHolder, and the list reads mList through mAdapter. The
 * page counter and mList are therefore shared by pull-down, pull-up and all the request callbacks.
 */
package com.yq.hzd.ui.myteam;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joooonho.SelectableRoundedImageView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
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

public class NewMainFragment extends Fragment {
    /**
     * The inflated root view is kept across onCreateView calls, so the layout is inflated only
     * once per fragment instance.
     */
    private View view;
    private int curMonth;
    private int curYear;
    /**
     * Holds the month as two digits, such as "03" for March, so the period sent to the server
     * reads curYear, a hyphen, then these two digits.
     */
    private String curMonthStr = "";
    /**
     * The same list instance is handed to the adapter. Callbacks change it in place and then call
     * notifyDataSetChanged; they never replace it.
     */
    private List<MainItemBean> mList = new ArrayList<>();
    private NewTeamMemberAdapter mAdapter;
    /**
     * Read once, when the fragment is constructed. Every request uses this value, even if the user
     * object changes later.
     */
    private String wkid = BaseApplication.getAuser().getWkId();
    /**
     * The 1-based member list page. Pull-down and swipe refresh reset it to 1, pull-up increments
     * it, and a failed later page steps it back.
     */
    private int page = 1;
    private Unbinder unbinder;
    /**
     * Created once in initView and kept through onDestroyView, so the header is not added to the
     * list a second time when the view is reused.
     */
    private HeaderViewHolder mHolder;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshList;
    private ListView mLvPerformance;
    private AsyncHttpControl mySaleHttpControl = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call; later calls reuse the cached view and rebind it.
        if (view == null) {
            view = inflater.inflate(R.layout.new_my_team_layout, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view can have only one parent. The reused view is detached from its previous container
        // before it is returned again.
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding runs on every onCreateView because onDestroyView unbinds, which nulls the
        // fragment's @BindView fields.
        unbinder = ButterKnife.bind(this, view);
        curYear = DateUtils.getCurrentYear();
        curMonth = DateUtils.getCurrentMonth();
        initView();
        // Pads single-digit months with a zero: 9 becomes "09", while 11 stays "11".
        if (curMonth < 10) {
            curMonthStr = "0" + curMonth;
        } else {
            curMonthStr = curMonth + "";
        }
        // A full reload runs on every view creation, starting the request chain with the sale
        // totals.
        initData();
        initListener();

        return view;
    }


    private void initListener() {
        // Lets the swipe refresh react only when the list is at its top. Otherwise a downward drag
        // in the middle of the list would start a refresh instead of scrolling.
        mLvPerformance.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Ignores scroll callbacks that arrive before any rows are laid out.
                if (visibleItemCount == 0) {
                    return;
                }
                // Position 0 is the header view, so swipe refresh is enabled only while the header
                // is the first visible row.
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
                // Restarts paging from page 1 and runs the whole chain again, so the header and
                // the first page are both reloaded.
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads only the next page of members; the header figures are not
                // requested again.
                mSwipeLayout.setRefreshing(false);
                page++;
                getDataList();
            }
        });
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as a pull-down: page 1 plus the full request chain.
                page = 1;
                initData();
            }

        });

    }

    private void initData() {
        getMySaleData();
    }

    /**
     * 我的销售
     */
    private void getMySaleData() {

        // Shows the swipe spinner while the chain runs. getDataList, the last step of the chain,
        // stops it on every reply that arrives while the view is bound.
        if (!mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(true);
        }
        TeamApi.getSaleData(getContext(), wkid, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // ButterKnife's unbind in onDestroyView nulls mPullRefreshList, so a reply that
                // arrives after the view is gone returns here without touching any views.
                if (mPullRefreshList == null) {
                    return;
                }
                //errorCode==-1 请求异常
                if (errorCode != -1) {
                    try {
                        SaleBean responseBean = FastJsonUtil.parseObject(response.toString(), SaleBean.class);
                        if (null != responseBean && responseBean.isSuccess()) {
                            // The team totals request is sent before the fields below are written,
                            // so a later parse failure does not stop it.
                            getMyTeamData();
                            SaleRpBean bean = responseBean.getResponse();
                            // The same totals go to both the has-team and no-team views, so the
                            // numbers are already in place whichever layout getDataList later
                            // shows.
                            setStr2View(mHolder.mTvSaleTotal, bean.getTotalFee());
                            setStr2View(mHolder.mTvIssueTotal, bean.getTotalOrderCount());
                            setStr2View(mHolder.mTvNoTeamSaleTotal, bean.getTotalFee());
                            setStr2View(mHolder.mTvNoTeamIssue, bean.getTotalOrderCount());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after success, error code -1 or a caught exception alike, so the chain
                // always goes on to the month comparison.
                getSaleDataByTime(wkid);
            }
        });
    }

    /**
     * 我的团队
     */
    private void getMyTeamData() {
        // Runs only after a successful sale totals reply and fills the team count and member total
        // in the header.
        TeamApi.getTeamData(getContext(), wkid, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                //errorCode==-1 请求异常
                if (errorCode != -1) {
                    try {
                        TeamBean responseBean = FastJsonUtil.parseObject(response.toString(), TeamBean.class);
                        if (null != responseBean && responseBean.isSuccess()) {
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
     * 我的销售-上月，本月
     */
    private void getSaleDataByTime(final String wkid) {

        // The period is built from curYear and curMonthStr, so a month of 3 sends the year, a
        // hyphen and "03".
        TeamApi.getSaleDataWithTime(getContext(), wkid, curYear + "-" + curMonthStr, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (mPullRefreshList == null) {
                    return;
                }
                //errorCode==-1 请求异常
                if (errorCode != -1) {
                    try {
                        SaleBean responseBean = FastJsonUtil.parseObject(response.toString(), SaleBean.class);
                        if (null != responseBean && responseBean.isSuccess()) {
                            // Sent before the sale items are applied. An exception thrown from
                            // setSaleData2UI, such as too few items or a non-numeric count, lands
                            // in the catch below without stopping the team request.
                            getTeamDataByTime(wkid);
                            List<SaleItemBean> itemBeen = responseBean.getResponse().getItem();
                            setSaleData2UI(itemBeen);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The member list is always requested next, whatever this reply held.
                getDataList();
            }
        });
    }

    /**
     * 我的团队-上月，本月
     */
    private void getTeamDataByTime(final String wkid) {
        TeamApi.getTeamDataWithTime(getContext(), wkid, curYear + "-" + curMonthStr, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                //errorCode==-1 请求异常
                if (errorCode != -1) {
                    try {
                        TeamBean responseBean = FastJsonUtil.parseObject(response.toString(), TeamBean.class);
                        if (null != responseBean && responseBean.isSuccess()) {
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
     * 团队成员列表
     */
    private void getDataList() {
        if (!mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(true);
        }
        // Captures the page this request is for, so the reply can be compared with the current
        // page once it arrives.
        final int requestPage = page;
        // Asks for six members per page for the same period as the month requests.
        TeamApi.getMemberData(getActivity(), wkid, requestPage, 6, curYear + "-" + curMonthStr, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (mPullRefreshList == null) {
                    return;
                }
                // A reply for a page that is no longer the current one is dropped.
                if (requestPage != page) {
                    mPullRefreshList.onRefreshComplete();
                    return;
                }
                // Set only when rows are really added. It decides below whether the page counter
                // is stepped back.
                boolean loaded = false;
                //errorCode==-1 请求异常
                if (errorCode != -1) {
                    try {
                        MainBean responseBean = FastJsonUtil.parseObject(response.toString(), MainBean.class);
                        // A reply with a count of zero is handled like having no team: the no-team
                        // layout is shown and the list is left unchanged.
                        if (null != responseBean && responseBean.isSuccess()
                                && responseBean.getResponse().getCount() > 0) {
                            List<MainItemBean> list = responseBean.getResponse().getItem();
                            // Page 1 replaces the old rows; any later page appends to them. For
                            // example, pages 1 and 2 give up to 12 rows.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            loaded = true;
                            // A team exists, so the has-team figures and the team performance
                            // label are shown and the no-team block is hidden.
                            mHolder.mLlHasTeam.setVisibility(View.VISIBLE);
                            mHolder.mLlNoTeam.setVisibility(View.GONE);
                            mHolder.mTvTeamYeji.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mHolder.mLlHasTeam.setVisibility(View.GONE);
                            mHolder.mLlNoTeam.setVisibility(View.VISIBLE);
                            mHolder.mTvTeamYeji.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Error code -1 means the request itself failed. The header falls back to the
                    // no-team layout and a toast reports the failure.
                    mHolder.mLlHasTeam.setVisibility(View.GONE);
                    mHolder.mLlNoTeam.setVisibility(View.VISIBLE);
                    mHolder.mTvTeamYeji.setVisibility(View.GONE);
                    ToastUtil.showToast(getContext(), "获取团队成员数据失败");
                }
                // A later page that added no rows is stepped back so the next pull-up asks for it
                // again. For example, a failed page 3 sets page to 2, and the next pull-up
                // requests 3 again.
                if (!loaded && page > 1) {
                    page--;
                }
                // Both refresh indicators are stopped on every outcome while the view is bound,
                // including a parse exception.
                mPullRefreshList.onRefreshComplete();
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 设置我的销售的数据
     */
    private void setSaleData2UI(List<SaleItemBean> itemBeen) {
        // Item 0 fills the current-month views and item 1 fills the previous-month views, matching
        // the month labels set in initView. At least two items are needed.
        mHolder.mTvIssueNumBef.setText(itemBeen.get(1).getData().getTotalOrderCountMonth());
        mHolder.mTvIssueNumNow.setText(itemBeen.get(0).getData().getTotalOrderCountMonth());
        mHolder.mTvSaleTotalBef.setText(itemBeen.get(1).getData().getTotalFeeMonth());
        mHolder.mTvSaleTotalNow.setText(itemBeen.get(0).getData().getTotalFeeMonth());
        // An empty value or "-" on either side skips the comparison and paints the current value
        // #333333, so only numeric pairs reach parseInt.
        if (TextUtils.isEmpty(itemBeen.get(1).getData().getTotalOrderCountMonth()) || TextUtils.isEmpty(itemBeen.get(0).getData().getTotalOrderCountMonth())
                || "-".equals(itemBeen.get(1).getData().getTotalOrderCountMonth()) || "-".equals(itemBeen.get(0).getData().getTotalOrderCountMonth())) {
            mHolder.mTvIssueNumNow.setTextColor(Color.parseColor("#333333"));
        } else {
            // The current month is painted #e41911 when it is equal to or higher than the previous
            // one, and #2ea139 when lower. For example, "12" against "9" is #e41911, while "5"
            // against "9" is #2ea139.
            if (Integer.parseInt(itemBeen.get(0).getData().getTotalOrderCountMonth()) >= Integer.parseInt(itemBeen.get(1).getData().getTotalOrderCountMonth())) {
                mHolder.mTvIssueNumNow.setTextColor(Color.parseColor("#e41911"));
            } else {
                mHolder.mTvIssueNumNow.setTextColor(Color.parseColor("#2ea139"));
            }
        }

        if (TextUtils.isEmpty(itemBeen.get(1).getData().getTotalFeeMonth()) || TextUtils.isEmpty(itemBeen.get(0).getData().getTotalFeeMonth())
                || "-".equals(itemBeen.get(1).getData().getTotalFeeMonth()) || "-".equals(itemBeen.get(0).getData().getTotalFeeMonth())) {
            mHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#333333"));
        } else {
            // Sale amounts are compared as doubles, so decimal amounts such as "10.50" against
            // "9.8" give #e41911.
            if (Double.parseDouble(itemBeen.get(0).getData().getTotalFeeMonth()) >= Double.parseDouble(itemBeen.get(1).getData().getTotalFeeMonth())) {
                mHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#e41911"));
            } else {
                mHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#2ea139"));
            }
        }


    }

    /**
     * 设置我的团队的数据
     */
    private void setTeamData2UI(List<TeamItemBean> itemBeen) {
        // The team month figures are filled only when the current month's member total is not the
        // string "0". Otherwise mLlTeam keeps whatever visibility it already had. A null total is
        // not equal to "0", so it passes this check.
        if(!"0".equals(itemBeen.get(0).getData().getTeamMemberTotalMonth())) {
            mHolder.mLlTeam.setVisibility(View.VISIBLE);
            setStr2View(mHolder.mTvTeamNumBef, itemBeen.get(1).getData().getTeamCountMonth());
            setStr2View(mHolder.mTvTeamNumNow, itemBeen.get(0).getData().getTeamCountMonth());
            setStr2View(mHolder.mTvMemberNumBef, itemBeen.get(1).getData().getTeamMemberTotalMonth());
            setStr2View(mHolder.mTvMemberNumNow, itemBeen.get(0).getData().getTeamMemberTotalMonth());
            if (TextUtils.isEmpty(itemBeen.get(1).getData().getTeamCountMonth()) || TextUtils.isEmpty(itemBeen.get(0).getData().getTeamCountMonth())
                    || "-".equals(itemBeen.get(1).getData().getTeamCountMonth()) || "-".equals(itemBeen.get(0).getData().getTeamCountMonth())) {
                mHolder.mTvTeamNumNow.setTextColor(Color.parseColor("#333333"));
            } else {
                if (Integer.parseInt(itemBeen.get(0).getData().getTeamCountMonth()) >= Integer.parseInt(itemBeen.get(1).getData().getTeamCountMonth())) {
                    mHolder.mTvTeamNumNow.setTextColor(Color.parseColor("#e41911"));
                } else {
                    mHolder.mTvTeamNumNow.setTextColor(Color.parseColor("#2ea139"));
                }
            }
            if (TextUtils.isEmpty(itemBeen.get(1).getData().getTeamMemberTotalMonth()) || TextUtils.isEmpty(itemBeen.get(0).getData().getTeamMemberTotalMonth())
                    || "-".equals(itemBeen.get(1).getData().getTeamMemberTotalMonth()) || "-".equals(itemBeen.get(0).getData().getTeamMemberTotalMonth())) {
                mHolder.mTvMemberNumNow.setTextColor(Color.parseColor("#333333"));
            } else {
                if (Integer.parseInt(itemBeen.get(0).getData().getTeamMemberTotalMonth()) >= Integer.parseInt(itemBeen.get(1).getData().getTeamMemberTotalMonth())) {
                    mHolder.mTvMemberNumNow.setTextColor(Color.parseColor("#e41911"));
                } else {
                    mHolder.mTvMemberNumNow.setTextColor(Color.parseColor("#2ea139"));
                }
            }
        }

    }

    /**
     * Leaves the view's previous text in place when str is null or empty, so an empty field in a
     * reply never blanks a value shown earlier.
     */
    private void setStr2View(TextView view, String str) {
        if (!TextUtils.isEmpty(str)) {
            view.setText(str);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fragment's @BindView fields. The mPullRefreshList null checks in the
        // callbacks rely on this.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("test-----", "onStop");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("test-----", "onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //不在最前端界面显示
        if (hidden) {
            Log.i("test-----", "onHiddenChanged -- Visible");

        } else {
            //重新显示到最前端中
            Log.i("test-----", "onHiddenChanged -- Gone");
        }
    }

    /**
     * Bound together with the other fragment fields by the ButterKnife.bind call in onCreateView,
     * even though it is declared down here.
     */
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;

    private void initView() {
        // The pull-to-refresh list is set to refresh only from its end, for loading more pages.
        // Pull-down refresh is left to the surrounding SwipeRefreshLayout.
        mPullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvPerformance = mPullRefreshList.getRefreshableView();
        mSwipeLayout.setEnabled(true);//true开启整个下拉的刷新，false整个就是上拉的刷新状态无下拉

        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The header is inflated and added only once. Adding it again after the view is reused
        // would show a second header.
        if (mHolder == null) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.team_header_view, mLvPerformance, false);
            mHolder = new HeaderViewHolder(headerView);
            mLvPerformance.addHeaderView(headerView);//添加头
        }
        // A new adapter is created on every view creation but shares mList, so rows already loaded
        // appear again at once.
        mAdapter = new NewTeamMemberAdapter(mList, getContext());
        mLvPerformance.setAdapter(mAdapter);
        // These blocks and the top row of the header are not used on this screen and are hidden
        // each time the view is set up.
        mHolder.mLlIssueTotal.setVisibility(View.GONE);
        mHolder.mLlSaleTotal.setVisibility(View.GONE);
        mHolder.mRlItemTop.setVisibility(View.GONE);
        mTvTitle.setText("我的团队");
        mLlBack.setVisibility(View.GONE);
        mHolder.mFlYeji.setVisibility(View.VISIBLE);
        // The previous month wraps across the year: a current month of 1 gives 12, and 5 gives 4.
        int befMonth = 0;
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
     * Holds the header's views. It is bound directly through ButterKnife, separately from the
     * fragment's own binding.
     */
    static
    class HeaderViewHolder {
        @BindView(R.id.fl_yeji)
        FrameLayout mFlYeji;
        @BindView(R.id.fl_face)
        FrameLayout mFlFace;
        @BindView(R.id.tv_sale_total)
        TextView mTvSaleTotal;
        @BindView(R.id.tv_issue_total)
        TextView mTvIssueTotal;
        @BindView(R.id.iv_face_img)
        SelectableRoundedImageView mIvFaceImg;
        @BindView(R.id.tv_name)
        TextView mTvName;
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

        /**
         * Binds every annotated field from the header root. A missing id throws at construction,
         * so the header layout must contain them all.
         */
        HeaderViewHolder(View headerRootView) {
            ButterKnife.bind(this, headerRootView);
        }
    }

    /**
     * Opens the ranking screen when the rank label is tapped.
     */
    @OnClick(R.id.tv_rank)
    public void onViewClicked() {
        IntentUtil.startActivity(getActivity(), RankActivity.class);
    }
}
