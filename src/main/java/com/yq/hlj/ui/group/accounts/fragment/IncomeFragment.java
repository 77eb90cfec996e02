/*
 * Shows one company's income account records (comId) as a paged pull-to-refresh list, sending 1 as
 * the fourth argument of the list request. The fragment is its own IApiCallBack, and refreshFlag
 * tells onGetResult whether the reply replaces the rows or adds a page. Pull-down and a flagged
 * onResume reload page 1, and pull-up asks for the next page. Tapping a row opens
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
 * 收入
 * 
 */
@SuppressLint("ValidFragment")
public class IncomeFragment extends Fragment implements IApiCallBack {
    private Context                 context;
    private PullToRefreshListView   pullListView;
    private ListView                listview;
    private List<BooksBean>         list   = new ArrayList<BooksBean>();
    private BooksFragmentAdapter    adapter;

    private String                  comId  = "";
    /**
     * Static and shared by every IncomeFragment. Setting it true makes the next onResume reload
     * from page 1 and reset the flag.
     */
    public static boolean           isShow = false;
    /**
     * Kind of load in flight: 0 first, 1 reload of page 1, 2 next page. It decides whether
     * onGetResult clears the rows first.
     */
    private int                     refreshFlag;
    private int                     pageNo;

    public IncomeFragment() {
        refreshFlag = 0;
        pageNo = 1;
    }

    /**
     * Stores the company id sent with each list request. The default constructor leaves it at its
     * initial value.
     */
    public IncomeFragment(String comId) {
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
        // Views and adapter are created before the first request, because the callback updates
        // them.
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
                // Moves to the next page before requesting it. A load that adds nothing undoes
                // this in onGetResult.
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
        adapter = new BooksFragmentAdapter(context, list, 2);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // ListView positions are one ahead of list indexes, so position 1 maps to
                // list.get(0).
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
                // Triggers the refreshing indicator 100 ms later. Only the first load uses this,
                // since pull gestures already show it.
                pullListView.setRefreshing(true);
            }
        }, 100);
    }

    private void initData() {
        if (refreshFlag == 0) {
            toRefresh();
        }
        // Sends 1 as the fourth argument where ExpenditureFragment sends 0, along with the user's
        // wkId and the page number.
        GroupApi.getGroupAccountsLists(context, BaseApplication.getAuser().getWkId(), comId, 1, pageNo, this);
    }

    @Override
    public void onGetResult(String pagerName, JSONObject response, int status) {
        boolean ok = false;
        try {
            // Ends the refresh indicator before any parsing, so it stops even when the reply is
            // unusable.
            pullListView.onRefreshComplete();
            if (status != -1) {
                if (response != null) {
                    BooksResponse noticeresponse = FastJsonUtil.parseObject(response.toString(), BooksResponse.class);
                    if (noticeresponse != null) {
                        // Rows change only when errorcode equals "00"; other replies keep the
                        // current rows.
                        if ("00".equals(noticeresponse.getErrorcode())) {
                            List<BooksBean> bean = noticeresponse.getResponse().getItem();
                            // An empty page appends nothing, but a reload that returns no items
                            // clears the current rows.
                            if (bean != null && bean.size() > 0) {
                                if (refreshFlag != 2) {
                                    list.clear();
                                }

                                list.addAll(bean);
                                adapter.notifyDataSetChanged();
                                ok = true;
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
        // A next-page load that added nothing steps pageNo back, so the same page is asked for
        // again: 2 becomes 3 on pull-up and returns to 2. The pageNo > 1 check keeps it from going
        // below 1.
        if (!ok && refreshFlag == 2 && pageNo > 1) {
            pageNo--;
        }
    }

}
