/*
 * Shows the wallet's transaction history one page at a time in a pull-to-refresh list. Pulling
 * down resets page to 1 and replaces the rows; pulling up advances page and appends the next
 * page's rows. detailList is shared with WalletDetailAdapter, so every change is made in place on
 * that list and followed by notifyDataSetChanged. On any failed load, page is stepped back so the
 * next pull-up asks for the same page again.
 */
package com.yq.hzd.ui.wallet;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.wallet.WalletDetailAdapter;
import com.yq.hlj.bean.wallet.MoneyDetail;
import com.yq.hlj.bean.wallet.MoneyDetailResponBean;
import com.yq.hlj.http.pay.AppToPayApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 钱包更多流水明细
 *
 */
public class MoneyRecordActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Page number, starting at 1, that the next moneyDetail call requests.
     */
    private int page = 1;
    private LinearLayout back;
    /**
     * Passed once to the adapter when it is built and never changed here.
     */
    private Boolean isNeedSort = true;
    /**
     * The adapter holds this same list instance, so it is cleared and filled in place rather than
     * replaced.
     */
    private List<MoneyDetail> detailList = new ArrayList<>();
    private WalletDetailAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_money_detail_layout);
        changeStatusBarColor();
        context = this;

        initView();

        setListener();

        // First load, for page 1.
        moneyDetail();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.ll_back);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // BOTH turns on pull-down refresh as well as pull-up loading of more pages.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new WalletDetailAdapter(context, isNeedSort, detailList);
        listView.setAdapter(adapter);
    }

    private void setListener() {
        back.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                moneyDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // page is advanced before the request; moneyDetail undoes this if the load fails.
                page++;
                moneyDetail();
            }
        });
    }

    /**
     * 点击事件
     *
     * @param v 按下的View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 获取资金明细
     */
    private void moneyDetail() {
        AppToPayApi.moneyDetailList(context, page, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject data, int result) {
                if (result != -1) {
                    try {
                        MoneyDetailResponBean bean = FastJsonUtil.parseObject(data.toString(), MoneyDetailResponBean.class);
                        if (bean != null && bean.isSuccess()) {
                            // A null item list leaves the rows unchanged; an empty list on page 1
                            // clears them.
                            if (bean.getResponse().getItem() != null && bean.getResponse().getItem().size() >= 0) {
                                // Page 1 replaces the rows and later pages append, e.g. pages 1
                                // and 2 of 20 rows each give 40 rows.
                                if (page == 1) {
                                    detailList.clear();
                                    detailList.addAll(bean.getResponse().getItem());
                                } else {
                                    detailList.addAll(bean.getResponse().getItem());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A failed load of page 3 sets page back to 2, so the next pull-up
                            // retries page 3; page 1 is never lowered. The parse-error and
                            // network-error branches below roll back the same way.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.showToast(context, "获取数据失败");
                        }
                    } catch (Exception e) {
                        Log.i("AAAA", "数据异常");
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showToast(context, "获取数据失败");
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showToast(context, "获取数据失败");
                }
                // Ends the refresh indicator on every path, success or failure.
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }
}
