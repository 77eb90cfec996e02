/*
 * Lists the user's recent ("near") insurance orders in a fragment with two refresh gestures and
 * opens an order's detail on tap. getList cancels the request held in control, fetches the list,
 * and replaces mList in place. It then sets the empty view, the host's lateIsNull flag and its tab
 * bar, casting getActivity() to WarrantyActivity, so the fragment must be hosted there. The swipe
 * layout is enabled only while the list shows its first item, which keeps its pull from competing
 * with the list's own pull view. A tapped row fetches the order detail, blanks every picture's
 * image content and passes the re-serialised JSON to ALOrderReadActivity.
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
import android.widget.Toast;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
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

public class LatelyFragment extends Fragment{
    //当前请求，发起新请求前取消
    public AsyncHttpControl control;
    private int page=1;

    private ListView mListView;
    private WarrantyAdapter mAdapter;
    /**
     * Adapter's backing list, created once in initView and afterwards only cleared and refilled.
     */
    private List<WarrantyItemBean> mList;
    private SweetAlertDialog mDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView pullToRefreshListView;
    private LinearLayout null_ll;

    private JSONObject alResponseBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.warranty_fragment, null);

        // Order matters: initView creates the views and adapter that initListener wires up, and
        // setSwipeRefresh then starts the first load.
        initView(view);
        initListener();
        setSwipeRefresh();

        return view;
    }

    @Override
    public void onDestroy() {
        // Uses the same cancel call that getList makes before starting a new request.
        CommonUtils.cancelAsyncHttp(control);
        super.onDestroy();
    }

    private void initListener() {
        //用来检测listview是否存在在最上边，用来解决listview的触摸事件和下拉刷新的冲突
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Before layout, visibleItemCount is 0; the enabled state is then left unchanged
                // rather than guessed.
                if (visibleItemCount != 0) {
                    if (firstVisibleItem == 0) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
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
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { // 上拉加载
                // Stops the swipe spinner, since the load started here is driven by the pull view.
                swipeRefreshLayout.setRefreshing(false);
                page++;
                getList();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh and pull-down both reset to the first page and reload.
                page = 1;
                getList();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDialog.setMessage(getString(R.string.loading_ing_tip));
                // The dialog may be dismissed by an outside touch; the request still completes and
                // the callback dismisses it again.
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.show();
                // Row positions are shifted by one; row 1 reads mList[0].
                InsurancesApi.insureOrderDetail(getActivity(), mList.get(position - 1).getOrderId(), new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        if (errorCode != -1) {
                            try {
                                if ("00".equals(response.getString("errorcode"))) {
                                    OrderDetailResponseBean responseBean = new Gson().fromJson(response.toString(), new TypeToken<OrderDetailResponseBean>() {
                                    }.getType());

                                    if (responseBean != null && responseBean.getResponse() != null
                                            && responseBean.isSuccess()) {

                                        // Blanks the Base64 content of each picture so that only
                                        // the remaining fields travel in the intent extra.
                                        if (responseBean.getResponse().getPicList() != null
                                                && responseBean.getResponse().getPicList().size() > 0) {
                                            for (int i = 0; i < responseBean.getResponse().getPicList().size(); i++) {
                                                responseBean.getResponse().getPicList().get(i).setImageContent("");
                                            }
                                        }

                                        Bundle send = new Bundle();
                                        //响应值
                                        send.putString("alResponseBean", new Gson().toJson(responseBean));
                                        IntentUtil.startActivity(getActivity(), ALOrderReadActivity.class, send);
                                    } else {
                                        // Both failure branches show the server's own msg; a parse
                                        // exception falls back to a generic message.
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

                        // Reached on every path, including network failure and exceptions.
                        mDialog.dismiss();
                    }
                });

            }
        });
    }

    private void initView(View view) {
        mList = new ArrayList<>();
        mDialog = new SweetAlertDialog(getActivity());
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Only pulling down from the top triggers the pull view.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The inner ListView, which holds the adapter and the scroll and click listeners.
        mListView = pullToRefreshListView.getRefreshableView();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        null_ll=(LinearLayout)view.findViewById(R.id.null_ll);
        mAdapter = new WarrantyAdapter(mList, getContext());
        mListView.setAdapter(mAdapter);
    }

    private void setSwipeRefresh() {
        //显示刷新动画并加载数据
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getList();
            }
        });
    }

    public void getList() {
        // The previous request is cancelled before starting a new one, so control always refers to
        // the newest request.
        CommonUtils.cancelAsyncHttp(control);
        control = InsurancesApi.warrantyList(getActivity(),"near", new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode!=-1){
                    try {
                        String code =response.getString("errorcode");
                        if ("00".equals(code)) {
                            WarrantyBean responseBean = FastJsonUtil.parseObject(response.toString(), WarrantyBean.class);
                            // A "00" reply without success or a response body marks this list
                            // empty and shows the empty view, but keeps the old rows in mList.
                            if (responseBean!=null&&responseBean.isSuccess()&&responseBean.getResponse()!=null){
                                mList.clear();
                                mList.addAll(responseBean.getResponse().getItem());
                                mAdapter.notifyDataSetChanged();
                                // lateIsNull is set here from the result.
                                if (mList.size()==0){
                                    ((WarrantyActivity)getActivity()).lateIsNull=true;
                                    null_ll.setVisibility(View.VISIBLE);
                                }else {
                                    ((WarrantyActivity)getActivity()).lateIsNull=false;
                                    ((WarrantyActivity)getActivity()).tab_ll.setVisibility(View.VISIBLE);
                                    null_ll.setVisibility(View.GONE);
                                }
                            }else {
                                ((WarrantyActivity)getActivity()).lateIsNull=true;
                                null_ll.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any other code only shows the message and leaves the list and flags
                            // unchanged.
                            ToastUtil.showToast(getActivity(),response.getString("msg"));
                        }

                        // The tab bar is hidden only when both this list (lateIsNull) and the
                        // host's other list (allIsNull) are empty; this check runs after every
                        // response that arrived.
                        if (((WarrantyActivity)getActivity()).lateIsNull && ((WarrantyActivity)getActivity()).allIsNull){
                            ((WarrantyActivity)getActivity()).tab_ll.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getActivity(), "网络异常，请检查您的网络！",Toast.LENGTH_SHORT).show();
                }

                // Both refresh indicators are stopped on every path, including network failure and
                // JSON errors.
                swipeRefreshLayout.setRefreshing(false);
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }
}
