/*
 * Shows the "all" warranty list inside a fragment hosted by WarrantyActivity, and opens an order's
 * detail when a row is tapped. The first load starts from a posted refresh once the view exists.
 * Later loads come from the swipe layout or the pull-to-refresh list, and each one calls getList,
 * which cancels the previous request before starting a new one. A list response replaces mList in
 * place and sets the host's allIsNull flag, which the fragment checks together with lateIsNull to
 * decide the visibility of the host's tab bar. A row tap fetches that order's detail, blanks its
 * picture contents and hands it to ALOrderReadActivity as a Gson string.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.OrderDetailResponseBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hzd.ui.home.adapter.WarrantyAdapter;
import com.yq.hzd.ui.home.bean.WarrantyBean;
import com.yq.hzd.ui.home.bean.WarrantyItemBean;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllFragment extends Fragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Handle of the latest list request; getList passes it to CommonUtils.cancelAsyncHttp before
     * replacing it, so a stale request is cancelled when a new load starts.
     */
    public AsyncHttpControl control = null;
    private PullToRefreshListView pullToRefreshListView;
    private ListView mListView;
    private WarrantyAdapter mAdapter;
    private List<WarrantyItemBean> mList;
    private LinearLayout null_ll;
    private SweetAlertDialog dialog;
    private JSONObject alResponseBean;

    /**
     * Reset to 1 by pull-down and swipe refreshes and incremented by pull-up; nothing in this
     * class decrements it.
     */
    private int page = 1;//第几页
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.warranty_fragment, null);
        initView(view);
        initListener();
        // initView must run before initListener and setSwipeRefresh, because both use the views
        // and list it assigns.
        setSwipeRefresh();
        return view;
    }

    private void initListener() {
        // 仅当列表滚动到顶部时允许下拉刷新
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A scroll callback with no visible rows (for example before the adapter has data)
                // leaves the swipe layout's enabled state as it was.
                if (visibleItemCount != 0) {
                    if (firstVisibleItem == 0)
                        swipeRefreshLayout.setEnabled(true);
                    else
                        swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops the swipe spinner so only the list's own indicator shows while the next
                // page loads.
                swipeRefreshLayout.setRefreshing(false);
                page++;
                getList();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One dialog instance, created in initView, is reused for every tap and dismissed
                // when the detail response arrives.
                dialog.setMessage("请稍候...");
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                //请求订单详情
                InsurancesApi.insureOrderDetail(getActivity(), mList.get(position - 1).getOrderId(), new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, org.json.JSONObject response, int errorCode) {
                        // An errorCode of -1 is handled as a network failure; any other value
                        // means a JSON body arrived and is inspected.
                        if (errorCode != -1) {
                            try {
                                // A missing "errorcode" or "msg" key throws JSONException, which
                                // the catch below turns into the generic failure toast.
                                String code = response.getString("errorcode");
                                if ("00".equals(code)) {
                                    OrderDetailResponseBean responseBean = new Gson().fromJson(response.toString(), new TypeToken<OrderDetailResponseBean>() {
                                    }.getType());
                                    if (responseBean != null && responseBean.getResponse() != null && responseBean.isSuccess()) {
                                        // Each picture's image content is set to an empty string
                                        // before serialising, so the JSON placed in the Bundle
                                        // carries none of the image data.
                                        if (responseBean.getResponse().getPicList() != null
                                                && responseBean.getResponse().getPicList().size() > 0) {
                                            for (int i = 0; i < responseBean.getResponse().getPicList().size(); i++) {
                                                responseBean.getResponse().getPicList().get(i).setImageContent("");
                                            }
                                        }
                                        Bundle send = new Bundle();
                                        // The receiver reads the detail as a JSON string under the
                                        // key "alResponseBean", not as a Parcelable or
                                        // Serializable.
                                        send.putString("alResponseBean", new Gson().toJson(responseBean));
                                        IntentUtil.startActivity(getActivity(), ALOrderReadActivity.class, send);
                                    } else {
                                        ToastUtil.showToast(getActivity(), response.getString("msg"));
                                    }
                                } else {
                                    ToastUtil.showToast(getActivity(), response.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(getActivity(), "获取数据失败");
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), "获取数据失败，请检查网络！");
                        }
                        // Sits outside the try, so the dialog is dismissed on every path,
                        // including parse failures and network errors.
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    private void initView(View view) {
        dialog = new SweetAlertDialog(getActivity());
        mList = new ArrayList<>();
        null_ll = (LinearLayout) view.findViewById(R.id.null_ll);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setEnabled(false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The adapter keeps this same list object, so getList refills it with clear/addAll instead
        // of assigning a new list.
        mAdapter = new WarrantyAdapter(mList, this.getContext());
        mListView.setAdapter(mAdapter);
    }

    private void setSwipeRefresh() {
        // Posting defers the first load until the swipe layout is attached, so setRefreshing(true)
        // actually shows the spinner.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getList();
            }
        });
    }

    /**
     * Requests the "all" category and replaces the whole list with the response; the page field is
     * not passed to this call.
     */
    public void getList() {
        CommonUtils.cancelAsyncHttp(control);
        control = InsurancesApi.warrantyList(getActivity(), "all", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, org.json.JSONObject response, int errorCode) {
                // If the fragment has been detached, nothing is touched, and the refresh
                // indicators are left as they are.
                if (getActivity() == null) {
                    return;
                }
                if (errorCode != -1) {
                    try {
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) {
                            WarrantyBean responseBean = new Gson().fromJson(response.toString(), WarrantyBean.class);
                            // A null parsed bean, a false success flag or a null response all take
                            // the else branch and show the empty view.
                            if (responseBean != null && responseBean.isSuccess() && responseBean.getResponse() != null) {
                                mList.clear();
                                mList.addAll(responseBean.getResponse().getItem());
                                mAdapter.notifyDataSetChanged();
                                // allIsNull is set here from the result. Together with
                                // lateIsNull it decides whether the host hides its tab bar.
                                if (mList.size() == 0) {
                                    ((WarrantyActivity) getActivity()).allIsNull = true;
                                    null_ll.setVisibility(View.VISIBLE);
                                } else {
                                    ((WarrantyActivity) getActivity()).allIsNull = false;
                                    ((WarrantyActivity) getActivity()).tab_ll.setVisibility(View.VISIBLE);
                                    null_ll.setVisibility(View.GONE);
                                }
                            } else {
                                ((WarrantyActivity) getActivity()).allIsNull = true;
                                null_ll.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), response.getString("msg"));
                        }
                        // Runs after both the success and the error-code paths; the tab bar is
                        // hidden only when this fragment and the other list both reported empty,
                        // and it is shown again only at the non-empty branch above.
                        if (((WarrantyActivity) getActivity()).lateIsNull && ((WarrantyActivity) getActivity()).allIsNull) {
                            ((WarrantyActivity) getActivity()).tab_ll.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Both indicators are cleared after every attached response, including network
                // failures, so whichever gesture started the load ends it.
                swipeRefreshLayout.setRefreshing(false);
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }
}
