/*
 * Shows the policy list for one member and month on top of ZListBaseActivity, which supplies list,
 * mAdapter and the refresh widgets and calls these hooks. getBundle reads the wkId and yearMonth
 * extras that RankActivity puts in. getList requests TeamApi.getRankDetail with them, replaces the
 * list contents, shows or hides the empty view, and always stops both refresh indicators.
 */
package com.yq.hzd.ui.myteam;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.yq.hlj.ui.ZListBaseActivity;
import com.yq.hzd.ui.myteam.adapter.RankDetailAdapter;
import com.yq.hzd.ui.myteam.bean.rank.RankDetailBean;
import com.yq.hzd.ui.myteam.bean.rank.RankDetailItemBean;
import com.yq.hzd.ui.myteam.http.TeamApi;
import com.yq.yh.R;

import org.json.JSONObject;

public class RankDetailActivity extends ZListBaseActivity<RankDetailItemBean> {
    /**
     * Holds the wkId extra and stays null if that key is absent.
     */
    private String mMobile;
    private View nullView;
    private String mYearMonth;

    @Override
    public void getBundle() {
        super.getBundle();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("wkId")) {
                // Because containsKey was checked, the "" default applies only when the stored
                // value is null.
                mMobile = bundle.getString("wkId", "");
            }
            if (bundle.containsKey("yearMonth")) {
                mYearMonth = bundle.getString("yearMonth", "");
            }
        }
    }

    @Override
    protected int setNullViewImg() {
        return R.drawable.person_null_order_icon;
    }

    @Override
    protected String setNullViewText() {
        return "暂时没有保单";
    }

    @Override
    protected void getNullView(View v) {
        // getList uses this view on success, so the base class must hand it over before a result
        // arrives.
        nullView = v;
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected String setPageTitle() {
        return "保单列表";
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new RankDetailAdapter(list, context);
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void getList() {
        // On any failure (error code -1, unsuccessful response or parse exception) the current
        // list is left unchanged.
        TeamApi.getRankDetail(context, mMobile, mYearMonth, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        RankDetailBean responseBean = FastJsonUtil.parseObject(response.toString(), RankDetailBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            list.clear();
                            list.addAll(responseBean.getResponse().getItem());
                            // An empty result shows the placeholder set by setNullViewImg and
                            // setNullViewText.
                            if (list.size() == 0) {
                                nullView.setVisibility(View.VISIBLE);
                            } else {
                                nullView.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every path, including failures, so neither refresh spinner stays stuck.
                swipeRefreshLayout.setRefreshing(false);
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

}
