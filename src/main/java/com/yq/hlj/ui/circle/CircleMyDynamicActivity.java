/*
 * Pages one person's circle dynamics from the server into a pull-to-refresh list, with every load
 * going through load. The first load and each pull down ask for the newest page and replace the
 * list; a pull up asks for items older than the last one shown and appends them. Each response
 * ends the refresh animation and the progress dialog and updates the empty notice.
 */
package com.yq.hlj.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.adapter.circle.TestCircleDymaincAdapter;
import com.yq.hlj.bean.circle.NeighborCircleBean;
import com.yq.hlj.bean.circle.NeighborCircleResponseBean;
import com.yq.hlj.http.circle.CircleApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle dynamics of one person (extra "wkId"), newest first; pull down to refresh, up for older ones.
 */
public class CircleMyDynamicActivity extends BaseActivity {
    private String wkId;
    private PullToRefreshListView listView;
    private TextView emptyTv;
    /**
     * This is the adapter's backing list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private final List<NeighborCircleBean> dynamics = new ArrayList<NeighborCircleBean>();
    private TestCircleDymaincAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.circle_my_dynamic_activity);
        changeStatusBarColor();
        wkId = getIntent().getStringExtra("wkId");
        emptyTv = (TextView) findViewById(R.id.tv_my_dynamic_empty);
        listView = (PullToRefreshListView) findViewById(R.id.lv_my_dynamic);
        adapter = new TestCircleDymaincAdapter(this, R.layout.test_circle_dymainc_item_layout, dynamics);
        adapter.setShowActions(false);
        listView.setAdapter(adapter);
        // BOTH allows refreshing from the top and loading more from the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(0, "0");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (dynamics.isEmpty()) {
                    // With no items there is no oldest time to page from, so the pull-up animation
                    // is simply ended.
                    listView.onRefreshComplete();
                } else {
                    // The last item is the oldest one shown. If it was created at time T, the
                    // request asks for dynamics before T, and the result is appended.
                    load(dynamics.get(dynamics.size() - 1).getCreateTime(), "1");
                }
            }
        });
        DialogUtil.showProgressDialog(context, R.string.loading_ing_tip);
        load(0, "0");
    }

    /** flag "0" loads the newest page in place of the list, "1" adds those older than time. */
    private void load(long time, final String flag) {
        CircleApi.getAllCircleList(context, "0", wkId, time, flag, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                DialogUtil.closeProgressDialog();
                listView.onRefreshComplete();
                // A transport failure (errorCode -1) or an empty response is handled like one that
                // cannot be parsed: bean stays null and the generic failure text is shown.
                NeighborCircleResponseBean bean = errorCode == -1 || response == null ? null
                        : FastJsonUtil.parseObject(response.toString(), NeighborCircleResponseBean.class);
                if (bean != null && "00".equals(bean.getErrorcode())) {
                    if ("0".equals(flag)) {
                        dynamics.clear();
                    }
                    dynamics.addAll(bean.getResponse().getItem());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, bean != null ? bean.getMsg() : getString(R.string.fail_access));
                }
                // Also updated after failures, so a failed first load shows the empty notice.
                emptyTv.setVisibility(dynamics.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
