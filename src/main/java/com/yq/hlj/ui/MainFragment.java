/*
 * Shows a team screen: a ListView whose header carries the user's own sales and team totals plus
 * current and previous month figures, and whose rows list team members with their own monthly
 * figures. onCreateView reuses or inflates the root view, then initView attaches the header and
 * adapter, initData sends the network requests, and initListener installs the scroll listener.
 * Each request callback parses the JSON it receives and writes the result either into header views
 * through mHolder or into the MemberListBean at a row index, which updateItem then redraws. Member
 * figures load lazily, only for rows visible when scrolling stops whose isLoaded_sale or
 * isLoaded_team flag is still false.
 */
package com.yq.hlj.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.joooonho.SelectableRoundedImageView;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DateUtils;
import com.yq.hlj.util.StringUtils;
import com.yq.hzd.ui.myteam.RankActivity;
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
 * 我的团队
 */

public class MainFragment extends Fragment {

    /**
     * These four fields are set both by ButterKnife.bind in onCreateView and again by findViewById
     * in initView, so either path yields the same views.
     */
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.lv_performance)
    ListView mLvPerformance;
    /**
     * Two-digit month used in the "year-month" period sent with the per-month requests. For
     * example, month 3 becomes "03".
     */
    private String curMonthStr = "";

    /**
     * The root view is kept after onDestroyView, so a later onCreateView reuses it instead of
     * inflating again.
     */
    private View view;
    /**
     * Binding created by each onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private TeamMemberAdapter mAdapter;
    /**
     * Row data shared with TeamMemberAdapter. Index i in this list is ListView position i + 1,
     * because the header occupies position 0.
     */
    private List<MemberListBean> mList = new ArrayList<>();
    /**
     * Becomes true only after members have been loaded. Until then the scroll listener skips
     * lookups into mList.
     */
    private boolean hasMember = false;
    private int curYear;
    private int curMonth;
    /**
     * Read from the application's current user when the fragment object is created. It identifies
     * whose own figures fill the header.
     */
    private String wkid = BaseApplication.getAuser().getWkId();
    /**
     * Created once per fragment instance, so the header view and its holder survive a view being
     * recreated.
     */
    private HeaderViewHolder mHolder;
    /**
     * Kept in a field so getMember's callback can run the same idle-state loading directly.
     */
    private AbsListView.OnScrollListener mScrollListener;

    /**
     * initListener runs after initData has sent the requests, and getMember's callback uses
     * mScrollListener. The callback therefore relies on initListener having returned before the
     * callback runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.my_team_layout, container, false);
        }

        // A reused root may still be attached to the previous container. Returning a view that
        // already has a parent would make the new container's addView throw IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding is repeated on every call because onDestroyView unbinds the fields while the
        // view itself is kept.
        unbinder = ButterKnife.bind(this, view);

        initView();
        initData();
        initListener();
        return view;
    }

    /**
     * The listener is kept in mScrollListener as well as installed on the list.
     */
    private void initListener() {
        mLvPerformance.setOnScrollListener(mScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Per-member figures are loaded when scrolling stops or the members arrive, not
                // on every frame while the list moves.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (hasMember) {//如果有团队成员
                            // Both are shifted by one for the header view at ListView position 0.
                            int firstPosition = Math.max(0, mLvPerformance.getFirstVisiblePosition() - 1);
                            // Example: with the header and four rows on screen, the first visible
                            // position is 0 and the last is 4. The loop then covers mList indexes
                            // 0 through 3.
                            int lastPosition = mLvPerformance.getLastVisiblePosition() - 1;

                            for (int i = firstPosition; i <= lastPosition; i++) {
                                // Sale and team figures are tracked separately, so a row whose
                                // sale data has arrived can still need its team data.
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
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Fixes the current year and month once. All later month requests and month labels use these
     * values.
     */
    private void initData() {
        curYear = DateUtils.getCurrentYear();
        curMonth = DateUtils.getCurrentMonth();

        // Zero-padding keeps the period at two month digits. For example, month 9 gives "09" and
        // month 11 gives "11".
        if (curMonth < 10) {
            curMonthStr = "0" + curMonth;
        } else {
            curMonthStr = curMonth + "";
        }

        // Five requests are sent. The last two pass isList false, so their callbacks fill the
        // header, and position 0 is not read.
        getMember();
        getMySaleData();
        getMyTeamData();
        getSaleDataByTime(wkid, false, 0);
        getTeamDataByTime(wkid, false, 0);
    }

    private void getMember() {
        TeamApi.getMember(getContext(), wkid, new IApiCallBack() {
            @Override
            public void onGetResult(String s, JSONObject jsonObject, int i) {
                // A result code of -1 is treated as a failed call, and the views keep their
                // current state.
                if (i == -1) {
                    return;
                }
                try {
                    TeamMemberBean responseBean = FastJsonUtil.parseObject(jsonObject.toString(), TeamMemberBean.class);
                    // At least one member shows the has-team block. A failed response or a zero
                    // count shows the no-team block instead.
                    if (responseBean != null && responseBean.isSuccess()
                            && responseBean.getResponse().getCount() > 0) {
                        List<TeamMemberItemBean> list = responseBean.getResponse().getItem();
                        // A recreated view loads the members again, so the rows loaded before go.
                        mList.clear();
                        // Only identity fields are copied here. The monthly figures are filled
                        // later by getSaleDataByTime and getTeamDataByTime, one row at a time.
                        for (TeamMemberItemBean bean : list) {
                            MemberListBean item = new MemberListBean();
                            item.setName(bean.getName());
                            item.setPicUrl(bean.getPicUrl());
                            item.setMobile(bean.getMobile());
                            item.setWkid(bean.getWkId());
                            item.setPosition(bean.getPosition());
                            mList.add(item);
                        }

                        mHolder.mLlHasTeam.setVisibility(View.VISIBLE);
                        mHolder.mLlNoTeam.setVisibility(View.GONE);
                        mHolder.mTvTeamYeji.setVisibility(View.VISIBLE);

                        // The adapter is refreshed before hasMember is set, so the posted idle
                        // pass sees both the new rows and the flag.
                        mAdapter.notifyDataSetChanged();
                        hasMember = true;
                        // The rows on screen are loaded once laid out, as when scrolling stops.
                        mLvPerformance.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollListener.onScrollStateChanged(mLvPerformance, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                            }
                        });
                    } else {
                        mHolder.mLlHasTeam.setVisibility(View.GONE);
                        mHolder.mLlNoTeam.setVisibility(View.VISIBLE);
                        mHolder.mTvTeamYeji.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the user's totals into both the has-team and the no-team views, because getMember
     * decides separately which of the two blocks is visible.
     */
    private void getMySaleData() {
        TeamApi.getSaleData(getContext(), wkid, new IApiCallBack() {
            @Override
            public void onGetResult(String s, JSONObject jsonObject, int i) {
                if (i == -1) {
                    return;
                }
                try {
                    SaleBean responseBean = FastJsonUtil.parseObject(jsonObject.toString(), SaleBean.class);
                    if (responseBean != null && responseBean.isSuccess()) {
                        SaleRpBean bean = responseBean.getResponse();
                        // moneyChange formats the fee before display. An empty result leaves the
                        // old text in place through setStr2View.
                        setStr2View(mHolder.mTvSaleTotal, StringUtils.moneyChange(bean.getTotalFee()));
                        setStr2View(mHolder.mTvIssueTotal, bean.getTotalOrderCount());

                        setStr2View(mHolder.mTvNoTeamSaleTotal, StringUtils.moneyChange(bean.getTotalFee()));
                        setStr2View(mHolder.mTvNoTeamIssue, bean.getTotalOrderCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fills the header's team count and member total for the user, independently of the monthly
     * team request.
     */
    private void getMyTeamData() {
        TeamApi.getTeamData(getContext(), wkid, new IApiCallBack() {
            @Override
            public void onGetResult(String s, JSONObject jsonObject, int i) {
                if (i == -1) {
                    return;
                }
                try {
                    TeamBean responseBean = FastJsonUtil.parseObject(jsonObject.toString(), TeamBean.class);
                    if (responseBean != null && responseBean.isSuccess()) {
                        TeamRpBean bean = responseBean.getResponse();
                        setStr2View(mHolder.mTvTeamNum, bean.getTeamCount());
                        setStr2View(mHolder.mTvTeamPersonNum, bean.getTeamMemberTotal());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Serves both the header and the rows. With isList false the figures go to the header; with
     * isList true they go into mList at position and that row is redrawn.
     */
    private void getSaleDataByTime(final String wkid, final boolean isList, final int position) {
        // The period is the year, a dash and the padded month; for example, month 3 gives
        // "<year>-03".
        TeamApi.getSaleDataWithTime(getContext(), wkid, curYear + "-" + curMonthStr, new IApiCallBack() {
            @Override
            public void onGetResult(String s, JSONObject jsonObject, int i) {
                if (i == -1) {
                    return;
                }
                try {
                    SaleBean responseBean = FastJsonUtil.parseObject(jsonObject.toString(), SaleBean.class);
                    if (responseBean != null && responseBean.isSuccess()) {
                        // As the reads below show, item 0 holds the current month and item 1 the
                        // previous month. A response with fewer than two items throws inside the
                        // try, and nothing is written.
                        List<SaleItemBean> itemBeen = responseBean.getResponse().getItem();
                        if (isList) {
                            // position is the mList index captured when the request was sent, so
                            // it assumes the list has not been rebuilt since then.
                            MemberListBean memberListBean = mList.get(position);
                            // The loaded flag is set before the values, so the scroll listener
                            // will not ask for this row's sale data again.
                            memberListBean.setLoaded_sale(true);
                            memberListBean.setTotalFeeMonthBef(StringUtils.moneyChange(itemBeen.get(1).getData().getTotalFeeMonth()));
                            memberListBean.setTotalFeeMonthNow(StringUtils.moneyChange(itemBeen.get(0).getData().getTotalFeeMonth()));
                            memberListBean.setTotalFee(StringUtils.moneyChange(responseBean.getResponse().getTotalFee()));
                            memberListBean.setTotalOrderCountMonthBef(itemBeen.get(1).getData().getTotalOrderCountMonth());
                            memberListBean.setTotalOrderCountMonthNow(itemBeen.get(0).getData().getTotalOrderCountMonth());
                            memberListBean.setTotalOrderCount(responseBean.getResponse().getTotalOrderCount());
                            // Redraws only this row, and only if it is currently on screen.
                            updateItem(position);
                        } else {
                            setSaleData2UI(itemBeen);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as getSaleDataByTime, but for team counts and member totals, with item 0 as the
     * current month and item 1 as the previous month.
     */
    private void getTeamDataByTime(final String wkid, final boolean isList, final int position) {
        TeamApi.getTeamDataWithTime(getContext(), wkid, curYear + "-" + curMonthStr, new IApiCallBack() {
            @Override
            public void onGetResult(String s, JSONObject jsonObject, int i) {
                if (i == -1) {
                    return;
                }
                try {
                    TeamBean responseBean = FastJsonUtil.parseObject(jsonObject.toString(), TeamBean.class);
                    if (responseBean != null && responseBean.isSuccess()) {
                        // A list with fewer than two items throws at the reads below, and the
                        // exception is caught, leaving the row or header unchanged.
                        List<TeamItemBean> itemBeen = responseBean.getResponse().getItem();
                        if (isList) {
                            MemberListBean memberListBean = mList.get(position);
                            memberListBean.setLoaded_team(true);
                            memberListBean.setTeamCountMonthBef(itemBeen.get(1).getData().getTeamCountMonth());
                            memberListBean.setTeamCountMonthNow(itemBeen.get(0).getData().getTeamCountMonth());
                            memberListBean.setTeamMemberTotalMonthBef(itemBeen.get(1).getData().getTeamMemberTotalMonth());
                            memberListBean.setTeamMemberTotalMonthNow(itemBeen.get(0).getData().getTeamMemberTotalMonth());
                            updateItem(position);
                        } else {
                            setTeamData2UI(itemBeen);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Unlike setStr2View, these setText calls write the value even when it is empty.
     */
    private void setSaleData2UI(List<SaleItemBean> itemBeen) {
        mHolder.mTvIssueNumBef.setText(itemBeen.get(1).getData().getTotalOrderCountMonth());
        mHolder.mTvIssueNumNow.setText(itemBeen.get(0).getData().getTotalOrderCountMonth());

        mHolder.mTvSaleTotalBef.setText(StringUtils.moneyChange(itemBeen.get(1).getData().getTotalFeeMonth()));
        mHolder.mTvSaleTotalNow.setText(StringUtils.moneyChange(itemBeen.get(0).getData().getTotalFeeMonth()));

        // The previous month wraps around the year. For example, month 1 gives 12 and month 7
        // gives 6.
        int befMonth;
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
     * Redraws the row at a given mList index without notifying the whole adapter.
     */
    private void updateItem(int position) {
        //得到第一个可显示控件的位置
        int firstPosition = mLvPerformance.getFirstVisiblePosition() - 1;
        //只有当要更新的控件的位置在可显示的范围内，才更新控件(即显示在屏幕上)，如果不在范围内就没必要更新控件。
        if (position < firstPosition || position > mLvPerformance.getLastVisiblePosition()) {
            return;
        }

        //得到要更新的item的view
        View view = mLvPerformance.getChildAt(position - firstPosition);
        // Passing the row's current view as convertView lets the adapter rebind the new
        // MemberListBean values into that same view.
        mAdapter.getView(position, view, mLvPerformance);
    }

    /**
     * The team block is shown and filled only when the current month's member total is not the
     * string "0". Otherwise the block keeps the visibility it already has.
     */
    private void setTeamData2UI(List<TeamItemBean> itemBeen) {
        if (!"0".equals(itemBeen.get(0).getData().getTeamMemberTotalMonth())) {
            mHolder.mLlTeam.setVisibility(View.VISIBLE);
            setStr2View(mHolder.mTvTeamNumBef, itemBeen.get(1).getData().getTeamCountMonth());
            setStr2View(mHolder.mTvTeamNumNow, itemBeen.get(0).getData().getTeamCountMonth());

            setStr2View(mHolder.mTvMemberNumBef, itemBeen.get(1).getData().getTeamMemberTotalMonth());
            setStr2View(mHolder.mTvMemberNumNow, itemBeen.get(0).getData().getTeamMemberTotalMonth());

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
        }
    }

    /**
     * A null or empty string leaves the view's existing text, so a missing field in a response
     * does not blank what was shown.
     */
    private void setStr2View(TextView view, String str) {
        if (!TextUtils.isEmpty(str)) {
            view.setText(str);
        }
    }


    /**
     * Only the ButterKnife fields are released here. The root view, mHolder and mList stay in
     * fields for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        mLlBack = (LinearLayout) view.findViewById(R.id.ll_back);
        mLvPerformance = (ListView) view.findViewById(R.id.lv_performance);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvRank = (TextView) view.findViewById(R.id.tv_rank);

        // The header is added only once, because the reused root keeps the same ListView and a
        // second addHeaderView would show the header twice.
        if (mHolder == null) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.team_header_view, mLvPerformance, false);
            mHolder = new HeaderViewHolder(headerView);
            mLvPerformance.addHeaderView(headerView);
        }

        // A new adapter is created on each view creation, but it wraps the same mList, so rows
        // already loaded stay.
        mAdapter = new TeamMemberAdapter(mList, getContext());
        mLvPerformance.setAdapter(mAdapter);

        // These header parts are not used on this screen and are hidden every time the view is set
        // up.
        mHolder.mLlIssueTotal.setVisibility(View.GONE);
        mHolder.mLlSaleTotal.setVisibility(View.GONE);
        mHolder.mRlItemTop.setVisibility(View.GONE);

        mTvTitle.setText("我的团队");
        mLlBack.setVisibility(View.GONE);
        mHolder.mFlYeji.setVisibility(View.VISIBLE);
    }

    /**
     * Runs through the click listener that ButterKnife.bind attaches to tv_rank in onCreateView.
     */
    @OnClick(R.id.tv_rank)
    public void onViewClicked() {
        IntentUtil.startActivity(getActivity(), RankActivity.class);
    }


    /**
     * Holds the header layout's views, so the request callbacks can write into the header
     * directly.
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
         * Fills every field above from the header root, using the matching _ViewBinding class.
         */
        HeaderViewHolder(View headerRootView) {
            ButterKnife.bind(this, headerRootView);
        }
    }
}
