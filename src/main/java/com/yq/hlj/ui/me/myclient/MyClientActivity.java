/*
 * Lists the user's clients in pages of 10, with swipe-to-refresh at the top and pull-up paging at
 * the bottom. One page counter drives getClientList: reloads set it to 1, which clears the rows
 * before the new ones are appended, while paging increments it and appends. Reloads are triggered
 * by a swipe, by an OK result from a child screen, by an EventBus Integer of 100, and after a
 * delete that is requested by an EventBus String id. The activity registers with EventBus at the
 * end of onCreate and unregisters in onDestroy.
 */
package com.yq.hlj.ui.me.myclient;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.bean.base.ResponseBean;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.adapter.myclient.ClientListAdapter;
import com.yq.hlj.bean.myclient.list.ClientListBean;
import com.yq.hlj.bean.myclient.list.Item;
import com.yq.hlj.http.myclient.MyClientApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClientActivity extends BaseActivity implements View.OnClickListener {

    private final int HANDLE_DATA_CODE = 1;

    private ListView listView;

    private LinearLayout ll_back, ll_add, ll_null;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * wkId of the signed-in user, read once in onCreate and sent with every list request.
     */
    private String mUserId;

    protected PullToRefreshListView mPullRefreshListView;

    /**
     * Rows given to the adapter; the list callback changes this list and then calls
     * notifyDataSetChanged so the ListView redraws.
     */
    List<Item> mClientListItemList = new ArrayList<>();

    private ClientListAdapter adapter;

    /**
     * Delete progress dialog, created anew for each delete event and dismissed in the delete
     * callback or in onDestroy.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_my_client);

        mUserId = BaseApplication.getAuser().getWkId();

        changeStatusBarColor();
        getClientList();
        // initView must run before setListener and initListener, because both use the views it
        // finds.
        initView();
        setListener();
        initListener();
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // ignore it
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // With no visible rows, firstVisibleItem says nothing about the list's position,
                // so the swipe layout is left as it is.
                if (visibleItemCount == 0) {
                    return;
                }
                // 只有列表在顶部时才允许下拉刷新
                if (firstVisibleItem == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to the first page, so the callback replaces the rows instead of appending
                // to them.
                page = 1;
                getClientList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops any swipe spinner so the two indicators do not run together, then asks for
                // the next page: after page 1 has loaded, page becomes 2 and its rows are
                // appended.
                swipeRefreshLayout.setRefreshing(false);
                page++;
                getClientList();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getClientList();
            }
        });

    }
    /**
     * 当前页码
     */
    private int page = 1;

    private void getClientList() {
        // Asks for the current page with a page size of 10, for the user's wkId.
        MyClientApi.getClientList(this, page, 10, mUserId, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // Both refresh indicators are stopped first, so they end on success, on a server
                // error and on a network failure alike.
                swipeRefreshLayout.setRefreshing(false);
                mPullRefreshListView.onRefreshComplete();
                if (errorCode != -1) {
                    try {
                        // getString throws JSONException when "errorcode" is missing; that is
                        // caught below with no toast. "00" is treated as success, and any other
                        // code shows the failure toast.
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) {
                            ClientListBean clientListBean = FastJsonUtil.parseObject(response.toString(),
                                    ClientListBean.class);
                            if (clientListBean != null && clientListBean.isSuccess()) {
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                                List<Item> item = clientListBean.getResponse().getItem();
                                // Page 1 replaces the rows and later pages add to them: two pages
                                // of 10 give 20 rows.
                                if (page == 1) {
                                    mClientListItemList.clear();
                                }
                                mClientListItemList.addAll(item);
                                adapter.notifyDataSetChanged();
                                // A successful response shows the empty-state view only when no rows remain.
                                ll_null.setVisibility(mClientListItemList.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            Toast.makeText(MyClientActivity.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MyClientActivity.this, "网络异常，请检查您的网络！", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void setListener() {
        ll_back.setOnClickListener(this);
        ll_add.setOnClickListener(this);

    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        ll_null = (LinearLayout) findViewById(R.id.null_ll);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);

        // The library handles only pull-up paging, so refreshing is driven by the swipe
        // layout.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = mPullRefreshListView.getRefreshableView();
        adapter = new ClientListAdapter(this, mClientListItemList);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.ll_add://添加客户
                // Uses request code 1, but onActivityResult checks only the result code.
                IntentUtil.startActivityForResult(MyClientActivity.this, AddClientActivity.class, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 收到客户id后删除该客户并刷新列表
     *
     * @param id
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String id) {

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("删除中");
        mDialog.show();

        MyClientApi.deleteClient(MyClientActivity.this, id, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (errorCode != -1) {
                    try {
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) {
                            ResponseBean clientListBean = FastJsonUtil.parseObject(response.toString(),
                                    ResponseBean.class);
                            if (clientListBean != null && clientListBean.isSuccess()) {
                                page = 1;
                                getClientList();
                            }
                        } else {
                            Toast.makeText(MyClientActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MyClientActivity.this, "网络异常，请检查您的网络！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 收到100时刷新客户列表
     *
     * @param i
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdate(Integer i) {

        // Any other Integer posted on the bus is ignored; 100 reloads from the first page.
        if (i == 100) {
            page = 1;
            getClientList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page once any child screen returns RESULT_OK.
        if (resultCode == RESULT_OK) {
            page = 1;
            getClientList();
        }
    }

}
