/*
 * Shows one user's own totals and this and last month's figures in a list header, with that user's
 * team members in rows below, each row's monthly figures fetched lazily. onCreate reads the
 * extras, builds the header and adapter, then sends five requests whose callbacks write either
 * into the header holder or into mList entries. Because of this, the holder and the wkid and month
 * fields must be set before the requests go out. Member rows are fetched only while the list is
 * idle: the scroll listener walks the visible positions, shifted by one for the header, and
 * requests any sale or team data not yet marked loaded. updateItem then redraws each row as its
 * data lands.
 */
package com.yq.hzd.ui.myteam;

import android.os.Bundle;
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
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hlj.util.DateUtils;
import com.yq.hlj.util.StringUtils;
import com.yq.hzd.ui.myteam.adapter.TeamMemberAdapter;
import com.yq.hzd.ui.myteam.bean.MemberListBean;
import com.yq.hzd.ui.myteam.bean.member.TeamMemberBean;
import com.yq.hzd.ui.myteam.bean.member.TeamMemberItemBean;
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

/**
 * Screen for one user's own sales and team figures in a list header, with one row per member
 * below. Each row fills in its monthly figures once it is on screen, when the members arrive or
 * a scroll stops. The user is chosen by the "wkid", "name" and "face" extras.
 */
public class TeamActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind(this) in onCreate and are null before that call.
     */
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.lv_performance)
    ListView mLvPerformance;
    private TeamMemberAdapter mAdapter;
    /**
     * Member rows in server order. Index i is ListView position i+1 because the header takes
     * position 0. Each entry carries its own loaded flags for sale and team data.
     */
    private List<MemberListBean> mList = new ArrayList<>();
    /**
     * Created in initView and read by every response callback, so initView must run before any
     * request is sent.
     */
    private HeaderViewHolder mHolder;
    /**
     * Kept as well as set on the list, so getMember can run the same idle pass directly once
     * members arrive.
     */
    private AbsListView.OnScrollListener mScrollListener;
    /**
     * Becomes true only after members are appended. Until then an idle scroll skips the loading
     * loop.
     */
    private boolean hasMember = false;
    private int curYear;
    private int curMonth;
    private String wkid = "";
    private String userName = "";
    private String userFaceUrl;
    /**
     * The month zero-padded to two digits, so curMonth 3 gives "03". It is sent as curYear, a
     * hyphen and this string with both monthly requests.
     */
    private String curMonthStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_team_layout);
        changeStatusBarColor();
        ButterKnife.bind(this);
        // The extras are read before initView and initData because initView uses userFaceUrl and
        // initData sends wkid.
        getBundle();
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // The same listener object is both installed on the list and stored in mScrollListener.
        mLvPerformance.setOnScrollListener(mScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is handled; scroll states other than idle fall through the
                // switch with no effect.
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (hasMember) {
                            // 为可见的成员加载尚未加载的数据
                            int first = Math.max(0, mLvPerformance.getFirstVisiblePosition() - 1);
                            // Both visible ListView positions are reduced by one to turn them into
                            // mList indexes, because the header holds position 0.
                            int last = mLvPerformance.getLastVisiblePosition() - 1;
                            // With first visible position 0 (the header) and last visible position
                            // 4, first is 0 and last is 3, so mList indexes 0 to 3 are checked.
                            for (int i = first; i <= last; i++) {
                                // The loaded flags are set only inside a successful response, so a
                                // failed request is sent again at the next idle pass. A row still
                                // waiting for its reply can also be requested again.
                                if (!mList.get(i).isLoaded_sale()) {
                                    getSaleDataByTime(mList.get(i).getWkid(), true, i);
                                }
                                if (!mList.get(i).isLoaded_team()) {
                                    getTeamDataByTime(mList.get(i).getWkid(), true, i);
                                }
                            }
                        }

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initData() {
        curYear = DateUtils.getCurrentYear();
        curMonth = DateUtils.getCurrentMonth();
        // Months below 10 get a leading zero, so curMonth 9 gives "09" and curMonth 11 gives "11".
        if (curMonth < 10) {
            curMonthStr = "0" + curMonth;
        } else {
            curMonthStr = curMonth + "";
        }
        //请求数据
        //团队成员
        getMember();
        //我的业绩
        getMySaleData();
        //我的团队
        getMyTeamData();
        //本月及上月的业绩和团队情况
        getSaleDataByTime(wkid, false, 0);
        // For the user's own wkid, both monthly calls pass isList false, so their results go to
        // the header and position 0 is not used.
        getTeamDataByTime(wkid, false, 0);
    }

    /**
     * 获取团队成员
     */
    private void getMember() {
        // An errorCode of -1 or an exception while parsing leaves the screen as initView set it
        // up, with neither layout switch made.
        TeamApi.getMember(context, wkid, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        TeamMemberBean responseBean = FastJsonUtil.parseObject(response.toString(), TeamMemberBean.class);
                        // A null bean, a failed response or a count of 0 all take the else branch,
                        // which shows the single-person layout and hides the team figures label.
                        if (responseBean != null && responseBean.isSuccess() && responseBean.getResponse().getCount() > 0) {
                            List<TeamMemberItemBean> list = responseBean.getResponse().getItem();
                            // Items are appended in response order, which fixes the mapping from
                            // mList index to list position used by the scroll listener and
                            // updateItem.
                            for (TeamMemberItemBean bean : list) {
                                MemberListBean item = new MemberListBean();
                                item.setName(bean.getName());
                                item.setPicUrl(bean.getPicUrl());
                                item.setMobile(bean.getMobile());
                                item.setWkid(bean.getWkId());
                                item.setPosition(bean.getPosition());
                                mList.add(item);
                            }
                            // The title is userName with a team suffix here, and with a results
                            // suffix in the else branch.
                            mTvTitle.setText(userName + "的团队");
                            mHolder.mLlHasTeam.setVisibility(View.VISIBLE);
                            mHolder.mLlNoTeam.setVisibility(View.GONE);
                            mHolder.mTvTeamYeji.setVisibility(View.VISIBLE);
                            // notifyDataSetChanged comes after the additions so the list knows the
                            // new row count before the posted idle pass reads visible positions.
                            mAdapter.notifyDataSetChanged();
                            // Set before the posted runnable runs, so that pass enters the loop
                            // instead of skipping it.
                            hasMember = true;
                            // The rows on screen are loaded once laid out, as when scrolling stops.
                            mLvPerformance.post(new Runnable() {
                                @Override
                                public void run() {
                                    mScrollListener.onScrollStateChanged(mLvPerformance, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                                }
                            });
                        } else {
                            mTvTitle.setText(userName + "的业绩");
                            mHolder.mLlHasTeam.setVisibility(View.GONE);
                            mHolder.mLlNoTeam.setVisibility(View.VISIBLE);
                            mHolder.mTvTeamYeji.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 获取销售数据
     */
    private void getMySaleData() {
        // The same totals go to both the team and the no-team header views, because getMember
        // decides separately which of the two layouts is visible.
        TeamApi.getSaleData(context, wkid, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        SaleBean responseBean = FastJsonUtil.parseObject(response.toString(), SaleBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            SaleRpBean bean = responseBean.getResponse();
                            // setStr2View leaves a view's current text when the value is null or
                            // empty.
                            setStr2View(mHolder.mTvSaleTotal, StringUtils.moneyChange(bean.getTotalFee()));
                            setStr2View(mHolder.mTvIssueTotal, bean.getTotalOrderCount());
                            setStr2View(mHolder.mTvNoTeamSaleTotal, StringUtils.moneyChange(bean.getTotalFee()));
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
     * 获取团队数据
     */
    private void getMyTeamData() {
        TeamApi.getTeamData(context, wkid, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        TeamBean responseBean = FastJsonUtil.parseObject(response.toString(), TeamBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            TeamRpBean bean = responseBean.getResponse();
                            // The team count and member total fill the overall team figures in the
                            // header.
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
     * 获取销售数据月份信息
     */
    private void getSaleDataByTime(String wkid, boolean isList, int position) {
        // The month parameter is curYear, a hyphen and the two-digit month. The callback captures
        // isList and position, so it knows which target to fill when the reply arrives.
        TeamApi.getSaleDataWithTime(context, wkid, curYear + "-" + curMonthStr, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        SaleBean responseBean = FastJsonUtil.parseObject(response.toString(), SaleBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            // Item 0 is read as the current month and item 1 as the previous
                            // month, so the response needs at least two items. Otherwise get(1)
                            // throws and the catch drops the whole update.
                            List<SaleItemBean> itemBeen = responseBean.getResponse().getItem();
                            // isList picks the target: the mList entry at position when true, the
                            // header when false.
                            if (isList) {
                                MemberListBean memberListBean = mList.get(position);
                                // The flag is set before the item reads below, so an exception in
                                // them still leaves this member marked as loaded.
                                memberListBean.setLoaded_sale(true);
                                memberListBean.setTotalFeeMonthBef(StringUtils.moneyChange(itemBeen.get(1).getData().getTotalFeeMonth()));
                                memberListBean.setTotalFeeMonthNow(StringUtils.moneyChange(itemBeen.get(0).getData().getTotalFeeMonth()));
                                memberListBean.setTotalFee(StringUtils.moneyChange(responseBean.getResponse().getTotalFee()));

                                memberListBean.setTotalOrderCountMonthBef(itemBeen.get(1).getData().getTotalOrderCountMonth());
                                memberListBean.setTotalOrderCountMonthNow(itemBeen.get(0).getData().getTotalOrderCountMonth());
                                memberListBean.setTotalOrderCount(responseBean.getResponse().getTotalOrderCount());
                                // Only this member's row is redrawn, not the whole list.
                                updateItem(position);
                            } else {
                                setSaleData2UI(itemBeen);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取团队数据月份信息
     */

    private void getTeamDataByTime(String wkid, boolean isList, int position) {
        TeamApi.getTeamDataWithTime(context, wkid, curYear + "-" + curMonthStr, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        TeamBean responseBean = FastJsonUtil.parseObject(response.toString(), TeamBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            // The indexing matches the sale call: item 0 is the current month and
                            // item 1 the previous one.
                            List<TeamItemBean> itemBeen = responseBean.getResponse().getItem();
                            if (isList) {
                                MemberListBean memberListBean = mList.get(position);
                                // As with sale data, the flag is set before the reads, so a throw
                                // below still counts as loaded.
                                memberListBean.setLoaded_team(true);
                                memberListBean.setTeamCountMonthBef(itemBeen.get(1).getData().getTeamCountMonth());
                                memberListBean.setTeamCountMonthNow(itemBeen.get(0).getData().getTeamCountMonth());
                                memberListBean.setTeamMemberTotalMonthBef(itemBeen.get(1).getData().getTeamMemberTotalMonth());
                                memberListBean.setTeamMemberTotalMonthNow(itemBeen.get(0).getData().getTeamMemberTotalMonth());
                                updateItem(position);
                            } else {
                                // The header's team block is filled only by the user's own
                                // request, never by a member row.
                                setTeamData2UI(itemBeen);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setSaleData2UI(List<SaleItemBean> itemBeen) {
        // Index 1 is shown as the previous month and index 0 as the current one, matching the
        // month labels set below.
        mHolder.mTvIssueNumBef.setText(itemBeen.get(1).getData().getTotalOrderCountMonth());
        mHolder.mTvIssueNumNow.setText(itemBeen.get(0).getData().getTotalOrderCountMonth());
        mHolder.mTvSaleTotalBef.setText(StringUtils.moneyChange(itemBeen.get(1).getData().getTotalFeeMonth()));
        mHolder.mTvSaleTotalNow.setText(StringUtils.moneyChange(itemBeen.get(0).getData().getTotalFeeMonth()));
        // The previous month wraps around the year: curMonth 1 gives 12, and curMonth 7 gives 6.
        int befMonth = 0;
        if (curMonth == 1) {
            befMonth = 12;
        } else {
            befMonth = curMonth - 1;
        }
        mHolder.mTvIssueMonthBef.setText(befMonth + "月");
        mHolder.mTvSaleMonthBef.setText(befMonth + "月");
        mHolder.mTvIssueMonthNow.setText(curMonth + "月");
        mHolder.mTvSaleMonthNow.setText(curMonth + "月");

    }

    /**
     * Redraws one member row by passing its current child view back to the adapter's getView.
     */
    private void updateItem(int position) {
        // 得到第一个可显示控件的位置（扣除头部视图）
        int visiblePosition = mLvPerformance.getFirstVisiblePosition() - 1;
        // 只有当要更新的view在可见的位置的时候才更新，不可见时，跳过不更新
        if (position >= visiblePosition && position <= mLvPerformance.getLastVisiblePosition()) {
            //得到要更新的item的view
            View view = mLvPerformance.getChildAt(position - visiblePosition);
            //调用adapter更新界面
            mAdapter.getView(position, view, mLvPerformance);
        }
    }

    private void setTeamData2UI(List<TeamItemBean> itemBeen) {
        // The monthly team block is shown only when the current month's member total is not the
        // string "0". A null total also counts as not "0". Otherwise mLlTeam keeps the visibility
        // it has in the layout.
        if (!"0".equals(itemBeen.get(0).getData().getTeamMemberTotalMonth())) {
            mHolder.mLlTeam.setVisibility(View.VISIBLE);
            setStr2View(mHolder.mTvTeamNumBef, itemBeen.get(1).getData().getTeamCountMonth());
            setStr2View(mHolder.mTvTeamNumNow, itemBeen.get(0).getData().getTeamCountMonth());
            setStr2View(mHolder.mTvMemberNumBef, itemBeen.get(1).getData().getTeamMemberTotalMonth());
            setStr2View(mHolder.mTvMemberNumNow, itemBeen.get(0).getData().getTeamMemberTotalMonth());
            // The same January wrap as for sale data: curMonth 1 labels the previous month as 12.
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
        }
    }

    /**
     * Null or empty strings are skipped, so the view keeps whatever text it already shows.
     */
    private void setStr2View(TextView view, String str) {
        if (!TextUtils.isEmpty(str)) {
            view.setText(str);
        }
    }

    private void initView() {
        // Inflated with no parent. addHeaderView puts it at list position 0, which is why member
        // indexes are shifted by one everywhere else.
        View headerView = LayoutInflater.from(this).inflate(R.layout.team_header_view, null);
        mHolder = new HeaderViewHolder(headerView);
        // The header is added before setAdapter, which older platform versions require.
        mLvPerformance.addHeaderView(headerView);
        mAdapter = new TeamMemberAdapter(mList, context);
        mLvPerformance.setAdapter(mAdapter);
        // On this screen the rank link, the per-item total blocks and the item top row are hidden,
        // while the face area and the back button are shown.
        mTvRank.setVisibility(View.GONE);
        mHolder.mLlIssueTotal.setVisibility(View.GONE);
        mHolder.mLlSaleTotal.setVisibility(View.GONE);
        mHolder.mRlItemTop.setVisibility(View.GONE);
        mLlBack.setVisibility(View.VISIBLE);
        mHolder.mFlFace.setVisibility(View.VISIBLE);
        // The face image is loaded only when a non-empty URL was passed; otherwise the image view
        // keeps its layout content.
        if (!TextUtils.isEmpty(userFaceUrl)) {
            ImageLoader.getInstance().displayImage(userFaceUrl, mHolder.mIvFaceImg);
        }
    }

    /**
     * Each key is read only if present, so a missing extra keeps the field's starting value: an
     * empty wkid and userName, and a null userFaceUrl.
     */
    public void getBundle() {
        // 获取传递过来的参数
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
     * ll_back closes the screen and tv_rank opens RankActivity. initView hides tv_rank, so only
     * the back button can be tapped.
     */
    @OnClick({R.id.tv_rank, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_rank:
                IntentUtil.startActivity(context,RankActivity.class);
                break;
        }
    }


    /**
     * Groups the header views. ButterKnife.bind fills every annotated field from the given view,
     * so each id must exist in the header layout.
     */
    static class HeaderViewHolder {
        @BindView(R.id.fl_face)
        FrameLayout mFlFace;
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

        /**
         * Binds immediately, so the holder's fields can be used as soon as the constructor
         * returns.
         */
        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
