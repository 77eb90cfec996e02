/*
 * Shows a paged list of travel notes for one category, fetched with TravelApi.getTravelNotesList
 * and bound to a TravelCopyFourStyleAdapter over travelNotesItems. Pull-down loads page 1 and
 * replaces the list; pull-up requests the next page and appends it, and page is stepped back if
 * that request fails. Each response ends with a completion broadcast and stops the refresh
 * animation. A receiver starts a refresh when asked, and results from the detail screen update the
 * clicked item, remove it or reload the list.
 */
package com.yq.hzd.ui.travel.travelNotesFragmentPack;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.base.android.utils.IApiCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.Travel.TravelCopyFourStyleAdapter;
import com.yq.hlj.bean.travel.TravelNotesModel;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hzd.ui.travel.TravelNotesDetailActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfessionalFragment extends Fragment {

    /**
     * Index into travelNotesItems of the last clicked row, read by onActivityResult.
     */
    private int tag;
    /**
     * GO_TO_DETAIL is the request code; DELETE_CODE and ADD are result codes the detail screen may
     * send back.
     */
    private final int GO_TO_DETAIL = 102;
    private final int DELETE_CODE = 1000;
    private final int ADD = 1002;

    private View v;
    private PullToRefreshListView pullToRefreshListView;

    private List<TravelNotesModel.Item> travelNotesItems = new ArrayList<>();
    private TravelCopyFourStyleAdapter adapter;
    private ListView listView;

    private Gson gson = new Gson();
    /**
     * page and refreshFlag describe the request in flight and are read in its callback.
     * onCreateView sets them to 1/-1 before its load.
     */
    private int page = 1;
    private int refreshFlag = 1;// 1 上拉加载 -1 下拉刷新
    private AsyncHttpControl control = null;
    /**
     * Category sent with every list request; nothing in this class changes it.
     */
    private int categary = 2;
    private Boolean isTop = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            // 第一个参数是布局xml文件的id;第二个参数父容器；第三个参数boolean值表示是否把我们生成的view附加在container父容器中
            v = inflater.inflate(R.layout.consulting_opinion_fragment, container, false);
        }
        // 使用下面两句话把v从其父容器中移除，避免下面出现v的parent非空异常。
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        initView();
        initListener();
        // Runs on every onCreateView and reloads page 1, replacing the list.
        page = 1;
        refreshFlag = -1;
        getHttpList();
        getBroacast();
        return v;
    }

    private void getBroacast() {
        // Registers at most once while receiver is set; onDestroy clears the field, so a later
        // call can register again.
        if (receiver != null) return;
        IntentFilter cmdFilter = new IntentFilter("com.yq.yh.travel.adapter.toast.broadcast");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int position = -1;
                try {
                    position = intent.getIntExtra("which_should_refresh", -1);
                } catch (Exception e) {

                }
                // Only a which_should_refresh of 3 refreshes this list. NewsFragment answers to 0
                // on the same action, and broadcasts without the extra default to -1 and are
                // ignored.
                if (position == 3) {
                    pullToRefreshListView.setRefreshing();
                }
            }
        };
        getActivity().registerReceiver(receiver, cmdFilter);
    }

    private BroadcastReceiver receiver = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request through the stored handle before the receiver is removed.
        CommonUtils.cancelAsyncHttp(control);
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }

    }

    private void initView() {
        pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_opinion);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new TravelCopyFourStyleAdapter(getActivity(), travelNotesItems);
        listView.setAdapter(adapter);
    }

    private void initListener() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                refreshFlag = -1;
                getHttpList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // page is advanced before the request. If that request fails, the callback
                // steps it back.
                page = page + 1;
                refreshFlag = 1;
                getHttpList();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one ahead of the list index, so position 1 opens
                // travelNotesItems.get(0).
                tag = position - 1;

                Intent intent = new Intent();
                intent.setClass(getActivity(), TravelNotesDetailActivity.class);
                intent.putExtra("id", travelNotesItems.get(position - 1).getId());
                intent.putExtra("headImage", travelNotesItems.get(position - 1).getCreater_head());
                intent.putExtra("praise", adapter.getItem(position - 1).getHas_praised());
                intent.putExtra("creater", adapter.getItem(position - 1).getCreater());
                startActivityForResult(intent, GO_TO_DETAIL);
            }
        });
    }

    private void getHttpList() {
        CommonUtils.cancelAsyncHttp(control);
        // Any earlier request is cancelled first, so a quick pull-down after a pull-up replaces
        // that request rather than letting both responses change the list.
        control = TravelApi.getTravelNotesList(getActivity(), "list", categary, "", page, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) {
                            TravelNotesModel travelNotesModel = gson.fromJson(response.toString(),
                                    new TypeToken<TravelNotesModel>() {
                                    }.getType());
                            List<TravelNotesModel.Item> items = travelNotesModel.getResponse().getItem();
                            // A refreshFlag of 1 appends the page to the rows already shown; -1
                            // replaces them, so a pull-down after reaching page 4 drops pages 2 to
                            // 4.
                            if (refreshFlag == 1) {
                                travelNotesItems.addAll(items);
                            } else if (refreshFlag == -1) {
                                travelNotesItems.clear();
                                travelNotesItems.addAll(items);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed append steps page back, e.g. 3 advanced to 4 and failing
                            // returns to 3, so the next pull-up asks for 4 again; page is never
                            // lowered below 1.
                            if (refreshFlag == 1 && page > 1) page--;
                            ToastUtil.showToast(getActivity(), "获取数据失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (refreshFlag == 1 && page > 1) page--;
                    Toast.makeText(getActivity(), "网络异常，请检查您的网络！", Toast.LENGTH_SHORT).show();
                }
                // Sent after every response, successful or not. It has no which_should_refresh
                // extra, so neither receiver in this package starts a refresh because of it.
                Intent intent = new Intent();
                intent.putExtra("is_OK", true);
                Intent broadcastIntent = new Intent("com.yq.yh.travel.adapter.toast.broadcast");
                broadcastIntent.putExtra("is_OK", true);
                getActivity().sendBroadcast(broadcastIntent);
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK is -1, so DELETE_CODE and ADD results skip this block and are handled
        // below. A missing has_praised or review_count extra leaves that field alone, and a
        // missing browse_count keeps the current value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GO_TO_DETAIL:
                    try {
                        int praised = data.getIntExtra("has_praised", -1);
                        int praise_count = data.getIntExtra("review_count", -1);
                        int browse_count = data.getIntExtra("browse_count", adapter.getItem(tag).getBrowse_count());
                        if (praised != -1) {
                            adapter.getItem(tag).setHas_praised(praised);
                        }
                        if (praise_count != -1) {
                            adapter.getItem(tag).setReview_count(praise_count);
                        }
                        adapter.getItem(tag).setBrowse_count(browse_count);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                    break;
            }
        }
        // Checked for any request code: DELETE_CODE removes the clicked row, and ADD reloads page
        // 1 and replaces the list.
        if (resultCode == DELETE_CODE) {
            travelNotesItems.remove(tag);
            adapter.notifyDataSetChanged();

        } else if (resultCode == ADD) {
            page = 1;
            refreshFlag = -1;
            getHttpList();
        }
    }
}
