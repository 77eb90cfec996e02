/*
 * Shows a monthly ranking screen. It builds a horizontal strip of months from January 2017 up to
 * the current month, loads that month's ranking through TeamApi.getRankData, and fills in the
 * user's own summary (name, level badge, rank, monthly fee) and a vertical list of member rows.
 * Picking a month stores it in curYear/curMonthStr and fetches again. Tapping a member opens
 * RankDetailActivity with that member's wkId and the same year-month. onCreate's order matters:
 * initView runs getItems, which sets curYear and curMonthStr before initData reads them, and it
 * creates mRankAdapter before initListener uses it.
 */
package com.yq.hzd.ui.myteam;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.DateUtils;
import com.yq.hlj.util.TextSpanUtil;
import com.yq.hzd.ui.myteam.adapter.DateAdapter;
import com.yq.hzd.ui.myteam.adapter.RankAdapter;
import com.yq.hzd.ui.myteam.bean.date.DateItem;
import com.yq.hzd.ui.myteam.bean.rank.RankBean;
import com.yq.hzd.ui.myteam.bean.rank.RankItemBean;
import com.yq.hzd.ui.myteam.bean.rank.ResponseItemBean;
import com.yq.hzd.ui.myteam.bean.rank.SelfBean;
import com.yq.hzd.ui.myteam.http.TeamApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class RankActivity extends BaseActivity{
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_rank_num)
    TextView mTvRankNum;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.rv_date)
    RecyclerView mRvDate;
    @BindView(R.id.rv_rank)
    RecyclerView mRvRank;
    @BindView(R.id.iv_date_left)
    ImageView mIvDateLeft;
    @BindView(R.id.iv_date_right)
    ImageView mIvDateRight;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    /**
     * Month items in display order after the reversal in initView: index 0 is January 2017 and the
     * last index is the current month.
     */
    private List<DateItem> mItems;
    private int curYear;//当前的年
    private int curMonth;//当前的月
    /**
     * 日期列表
     */
    private DateAdapter aDatedapter;
    /***
     * 排行列表
     */
    private RankAdapter mRankAdapter;
    /**
     * The arrow buttons also move this value in steps of five, but that only scrolls the strip; it
     * does not select a month or reload anything.
     */
    private int curPosition;//当前选中的position
    private int scrollPosition;//滚动的position
    /**
     * Shared with mRankAdapter. getData clears and refills this same instance, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<RankItemBean> mRanks = new ArrayList<>();//排行列表
    private String curMonthStr ="";//当前月份，两位数字
    /**
     * Taken from the layout before refreshUI can swap in the yellow background, so later non-first
     * rankings can restore the original look.
     */
    private Drawable mRankNumBg;//等级默认背景

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rank);
        // Binding must happen before initView, which reads mTvRankNum's background and configures
        // the RecyclerViews.
        ButterKnife.bind(this);
        changeStatusBarColor();
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // position indexes mRanks directly because the adapter was built on that same list.
        mRankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putString("wkId",mRanks.get(position).getWkId());
                // Sends the same "year-month" string that getData sends, e.g. "2018-03", so the
                // detail screen covers the month being shown.
                bundle.putString("yearMonth",curYear+"-"+curMonthStr);
                IntentUtil.startActivity(context,RankDetailActivity.class,bundle);
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        getData(curYear,curMonthStr);
    }

    /**
     * The parameters hide the fields of the same name, so the request uses the passed values. The
     * layout shows its loading state first, and the callback moves it to Success or Error. An
     * errorCode of -1 also shows a toast.
     */
    private void getData(int curYear, String curMonthStr) {
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        TeamApi.getRankData(context, BaseApplication.getAuser().getWkId(), curYear+"-"+curMonthStr, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        RankBean rankBean = FastJsonUtil.parseObject(response.toString(), RankBean.class);
                        if (rankBean != null && rankBean.isSuccess()) {
                            mLoadingLayout.setStatus(LoadingLayout.Success);
                            // Only the first response item is used. If the item list is empty, the
                            // exception is caught below and the layout moves to Error.
                            ResponseItemBean responseItemBean = rankBean.getResponse().getItem().get(0);
                            refreshUI(responseItemBean.getSelf());
                            mRanks.clear();
                            mRanks.addAll(responseItemBean.getMember().getItem());
                            mRankAdapter.notifyDataSetChanged();
                        } else {
                            mLoadingLayout.setStatus(LoadingLayout.Error);
                        }
                    }catch (Exception e){
                        mLoadingLayout.setStatus(LoadingLayout.Error);
                        e.printStackTrace();
                    }
                } else {
                    mLoadingLayout.setStatus(LoadingLayout.Error);
                    ToastUtil.showToast(context, "获取数据失败");
                }
            }
        });
    }

    /**
     * The level badge is shown only when level is non-empty. A ranking of 1 gets the yellow
     * background, and any other ranking restores the captured default. For example, ranking 3
     * shows "第3名".
     */
    private void refreshUI(SelfBean selfBean) {
        mTvName.setText(selfBean.getName());
        if(!TextUtils.isEmpty(selfBean.getLevel())){
            mTvRankNum.setVisibility(View.VISIBLE);
            mTvRankNum.setText(""+selfBean.getLevel());
            if(selfBean.getRanking()==1){
                mTvRankNum.setBackgroundResource(R.drawable.rank_bg_yellow);
            }else{
                mTvRankNum.setBackgroundDrawable(mRankNumBg);
            }
        }else{
            mTvRankNum.setVisibility(View.GONE);
        }
        mTvRank.setText("第"+selfBean.getRanking()+"名");
        // Passes the full text (e.g. "1200元") and the bare number ("1200") separately, so the span
        // helper can style the number.
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(context,mTvMoney, selfBean.getTotalFeeMonth()+"元", selfBean.getTotalFeeMonth()+"");
    }

    private void initView() {
        mRankNumBg = mTvRankNum.getBackground();
        mItems = getItems();
        // getItems builds the list newest first, so reversing puts the current month at the end,
        // next to the right arrow.
        Collections.reverse(mItems);
        aDatedapter = new DateAdapter(context,mItems);
        aDatedapter.setItemClick(new DateAdapter.OnItemClick() {
            @Override
            public void onItemClick(int year, String month, int position) {
               // Stores the chosen month in the fields so the reload listener and member taps use
               // it. Then it refetches and scrolls the rank list back to the top.
               curPosition=position;
               curYear=year;
               curMonthStr=month;
               getData(year,month);
                mRvRank.scrollToPosition(0);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvDate.setLayoutManager(linearLayoutManager);
        mRvDate.offsetChildrenHorizontal(3);
        mRvDate.setAdapter(aDatedapter);
        // After the reversal the last index is the current month, the one getItems marked as
        // selected.
        curPosition = mItems.size()-1;
        mRvDate.scrollToPosition(curPosition);
        //排行
        mRankAdapter = new RankAdapter(R.layout.rank_item, mRanks);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRank.setLayoutManager(linearLayoutManager2);
        mRvRank.setAdapter(mRankAdapter);
        // Retry calls initData, which reads the fields, so it reloads whichever month was last
        // chosen.
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                initData();
            }
        });
    }

    /**
     * @return 从当前月份倒推到2017年1月的日期列表
     */
    private List<DateItem> getItems() {
        curYear = DateUtils.getCurrentYear();
        curMonth = DateUtils.getCurrentMonth();
        if(curMonth >=10){
            curMonthStr=""+curMonth;
        }else{
            curMonthStr="0"+curMonth;
        }
        List<DateItem> items = new ArrayList<>();
        int i=0;
        int year =curYear;
        int month =curMonth;
        while (true){
            DateItem item=new DateItem();
            if(year==curYear&&month==curMonth){
                item.setSelected(true);
            }else{
                item.setSelected(false);
            }
            item.setId(i);
            item.setYear(year);
            item.setMonth(month);
            items.add(item);
            if(year==2017&&month==1){
                break;
            }
            // Stepping back from January wraps to December of the previous year.
            if(month-1>=1){
                month=month-1;
            }else{
                month=12;
                year=year-1;
            }
            i++;
        }
        return items;
    }

    /**
     * The arrows move curPosition by five and smooth-scroll, clamped to 0 and the last index. With
     * 20 items: left from 3 goes to 0, right from 14 goes to 19 (14 < 15), and right from 15 also
     * lands on 19.
     */
    @OnClick({R.id.ll_back, R.id.iv_date_left, R.id.iv_date_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_date_left:
                if(curPosition>4){
                    curPosition = curPosition - 5;
                    mRvDate.smoothScrollToPosition(curPosition);
                }else {
                    curPosition=0;
                    mRvDate.smoothScrollToPosition(curPosition);
                }
                break;
            case R.id.iv_date_right:
                if (curPosition<mItems.size()-5) {
                    curPosition = curPosition + 5;
                    mRvDate.smoothScrollToPosition(curPosition);
                }else{
                    curPosition=mItems.size()-1;
                    mRvDate.smoothScrollToPosition(curPosition);
                }
                break;
        }
    }
}
