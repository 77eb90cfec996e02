/*
 * Shows one company's account records (comId) as a paged pull-to-refresh list, sending 0 as the
 * fourth argument of the list request. The fragment is its own IApiCallBack, and refreshFlag
 * carries the kind of load from initData into onGetResult. Pull-down reloads page 1, pull-up asks
 * for the next page, and onResume reloads when the static isShow was set. Tapping a row opens
 * AccountsDetailsActivity with that record.
 */
package com.yq.hlj.ui.group.accounts.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.adapter.committee.BooksFragmentAdapter;
import com.yq.hlj.bean.committee.BooksBean;
import com.yq.hlj.bean.committee.BooksResponse;
import com.yq.hlj.http.group.GroupApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.group.accounts.AccountsDetailsActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 支出
 * 
 */
@SuppressLint("ValidFragment")
public class ExpenditureFragment extends Fragment implements IApiCallBack {
    private Context                 context;
    private PullToRefreshListView   pullListView;

    private ListView                listview;
    private List<BooksBean>         list   = new ArrayList<BooksBean>();
    private BooksFragmentAdapter    adapter;

    private String                  comId  = "";
    /**
     * Static, so every ExpenditureFragment shares it. When it is set true, the next onResume
     * reloads page 1 and resets it.
     */
    public static boolean           isShow = false;
    /**
     * 0 is the first load, 1 is a reload of page 1, and 2 is the next page. onGetResult uses it to
     * choose between replacing and appending rows.
     */
    private int                     refreshFlag;
    private int                     pageNo;

    public ExpenditureFragment() {
        refreshFlag = 0;
        pageNo = 1;
    }

    /**
     * comId is sent with every request. The no-argument constructor keeps the field's initial
     * value.
     */
    public ExpenditureFragment(String comId) {
        this.comId = comId;
        refreshFlag = 0;
        pageNo = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expenditure_fragment_activity, null);
        context = view.getContext();
        // initView runs before initData because the reply handler uses pullListView and adapter.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShow) {
            isShow = false;
            pageNo = 1;
            refreshFlag = 1;
            initData();
        }
    }

    private void initView(View view) {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.books_fragment_listview);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the page before the request. onGetResult rolls it back if
                // nothing was added.
                pageNo++;
                refreshFlag = 2;
                initData();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                refreshFlag = 1;
                initData();
            }
        });
        listview = pullListView.getRefreshableView();
        adapter = new BooksFragmentAdapter(context, list, 1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // List rows start at ListView position 1, so one is subtracted to index list.
                bundle.putSerializable("bean", list.get(position - 1));
                IntentUtil.startActivity(context, AccountsDetailsActivity.class, bundle);
            }
        });
    }

    private void toRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Shows the refreshing state from code after a 100 ms delay. Only the first load
                // uses this; pull gestures show it themselves.
                pullListView.setRefreshing(true);
            }
        }, 100);
    }

    private void initData() {
        if (refreshFlag == 0) {
            toRefresh();
        }

        // Sends 0 where IncomeFragment sends 1, together with the current user's wkId and pageNo.
        GroupApi.getGroupAccountsLists(context, BaseApplication.getAuser().getWkId(), comId, 0, pageNo, this);
    }

    @Override
    public void onGetResult(String pagerName, JSONObject response, int status) {
        boolean loaded = false;
        try {
            // Stops the refresh spinner first, on every reply, whether or not it parses.
            pullListView.onRefreshComplete();
            if (status != -1) {
                if (response != null) {
                    BooksResponse noticeresponse = FastJsonUtil.parseObject(response.toString(), BooksResponse.class);
                    if (noticeresponse != null) {
                        // Only errorcode "00" touches the rows; any other code leaves them as they
                        // were.
                        if ("00".equals(noticeresponse.getErrorcode())) {
                            List<BooksBean> bean = noticeresponse.getResponse().getItem();
                            // An empty or missing page appends nothing, but a reload that returns
                            // no items clears the old rows.
                            if (bean != null && bean.size() > 0) {
                                if (refreshFlag != 2) {
                                    list.clear();
                                }
                                list.addAll(bean);
                                adapter.notifyDataSetChanged();
                                loaded = true;
                            } else if (refreshFlag != 2) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or empty next-page load rolls pageNo back. For example, on page 3 a pull-up
        // asks for 4; if nothing comes, pageNo returns to 3 and the next pull asks for 4 again.
        if (!loaded && refreshFlag == 2) {
            pageNo--;
        }
    }

}
