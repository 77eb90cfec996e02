/*
 * Shows a pull-to-refresh news list that is first filled from the NewsDatasDBHelper cache and
 * refreshed through TravelApi.getNewsList. A successful fetch orders the list as banner items,
 * then other new items, then the previously cached items, and writes that list back to the
 * database. When cached rows existed, it also calls deleteData once more than 50 rows are stored.
 * showList is the one list the adapter reads, so every load changes it in place and then asks
 * mHandler to call notifyDataSetChanged. A broadcast receiver lets other screens start a refresh,
 * and onActivityResult copies counts from detail screens into the clicked item and the database.
 */
package com.yq.hzd.ui.travel.travelNotesFragmentPack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.adapter.Travel.TravelNotesFourStyleAdapter;
import com.yq.hlj.bean.travel.TravelBean;
import com.yq.hlj.bean.travel.TravelListResponseBean;
import com.yq.hlj.db.travel.NewsDatasDBHelper;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.hzd.ui.drive.DriveDetailActivity;
import com.yq.hzd.ui.travel.ActivitesDetailActivity;
import com.yq.hzd.ui.travel.TravelNotesDetailActivity;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

    /**
     * Index into showList of the last clicked row, set in onItemClick and read by onActivityResult
     * to find the item a detail screen reported on.
     */
    private int tag;

    private PullToRefreshListView pullToRefreshListView;
    private TravelNotesFourStyleAdapter adapter;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private final int GO_TO_TRAVEL_DETAIL = 100;
    private final int GO_TO_DRIVE_DETAIL = 101;
    /**
     * Message.what that mHandler treats as a request to refresh the adapter; other values are
     * ignored.
     */
    private final int HANDLE_DATA_CODE = 1;

    /**
     * Set by each successful fetch to whether any returned item had is_banner == 1, and passed to
     * insertData for every bean saved afterwards.
     */
    private Boolean thisHttpListHasBanner = false;

    private View view;
    private AsyncHttpControl control = null;
    /**
     * showList backs the adapter, historyList holds beans read from the database, and items holds
     * the latest fetched beans in banner-first order.
     */
    private List<TravelBean> showList = new ArrayList<>();
    private List<TravelBean> historyList = new ArrayList<>();

    private List<TravelBean> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across onCreateView calls, so a reused view must be detached
        // from its old parent; adding a view that still has a parent to a new container throws.
        if (view == null) {
            view = inflater.inflate(R.layout.consulting_opinion_fragment, container, false);
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        Log.i("(Cr)NewsFragment", this.getActivity().toString() + "onCreateView");

        // initView builds a new adapter over showList on every call, so the data loaded below
        // reaches whichever adapter is current.
        initView();
        initListener();

        try {
            // When the cache has rows they are shown without a network call; only an empty or null
            // cache calls getHttpList here, and any exception is logged so the view is still
            // returned.
            List<TravelBean> localList = NewsDatasDBHelper.getInstance(getActivity()).getAllData(true);
            if (localList != null && localList.size() > 0) {
                Log.i("本地数据", "有数据");
                for (int i = 0; i < localList.size(); i++) {
                    // infoStr holds a List.toString() form such as "[a, b]". Brackets are stripped
                    // and the rest is split on ", ", giving ["a", "b"].
                    // "[]" has length 2 and is skipped, so infos stays unset.
                    if (!TextUtils.isEmpty(localList.get(i).getInfoStr()) && localList.get(i).getInfoStr().length() > 2) {
                        String str = localList.get(i).getInfoStr();
                        String[] arrayStr = str.substring(1, str.length() - 1).split(", ");
                        List<String> list = Arrays.asList(arrayStr);
                        localList.get(i).setInfos(list);
                    }
                }
                // Both lists get the same cached beans: showList for display, and historyList so
                // the next fetch can append them after the new items.
                historyList.clear();
                showList.clear();
                historyList.addAll(localList);
                showList.addAll(localList);
                // The message is queued, so the adapter refresh runs on mHandler's looper after
                // onCreateView has returned.
                Message message = new Message();
                message.what = HANDLE_DATA_CODE;
                mHandler.sendMessage(message);
            } else {
                getHttpList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBroacast returns early once a receiver exists, so repeated onCreateView calls
        // register only once.
        getBroacast();
        return view;
    }

    private void initView() {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_opinion);
        // Only pull-from-start is enabled, so the list can be reloaded but is never paged.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The pull and release labels are blank; only the refreshing state shows text.
        ILoadingLayout startLabelse = pullToRefreshListView
                .getLoadingLayoutProxy(true, false);
        startLabelse.setPullLabel("");
        startLabelse.setRefreshingLabel("正在推荐");
        startLabelse.setReleaseLabel("");

        final ListView listView = pullToRefreshListView.getRefreshableView();
        adapter = new TravelNotesFourStyleAdapter(getActivity(), showList);
        listView.setAdapter(adapter);
    }

    private void initListener() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getHttpList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one ahead of the showList index, so a tap at position 1
                // opens showList.get(0).
                tag = position - 1;
                // The item is marked as browsed before navigation; handleLocalData keeps a
                // hasBrows of 1 when it next saves this bean.
                showList.get(position - 1).setHasBrows(1);

                TravelBean bean = showList.get(position - 1);
                Intent intent = new Intent();
                // Category 11 opens drive detail, 99 opens travel detail with carInsuer set, 100
                // opens the activities screen with no extras, 999 uses the title as the URL for a
                // web view, and any other value opens travel detail with the category attached.
                // Only 11 and the default case wait for a result.
                if (bean.getCategary() == 11) {
                    intent.setClass(getActivity(), DriveDetailActivity.class);
                    intent.putExtra("id", bean.getId() + "");
                    startActivityForResult(intent, GO_TO_DRIVE_DETAIL);
                } else if (bean.getCategary() == 99) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId() + "");
                    bundle.putString("headImage", bean.getCreater_head());
                    bundle.putString("creater", bean.getCreater());
                    bundle.putBoolean("carInsuer", true);
                    IntentUtil.startActivity(getActivity(), TravelNotesDetailActivity.class, bundle);
                } else if (bean.getCategary() == 100) {
                    IntentUtil.startActivity(getActivity(), ActivitesDetailActivity.class);
                } else if (bean.getCategary() == 999) {
                    Bundle urlbun = new Bundle();
                    String url = bean.getTitle();
                    urlbun.putString("url", url);
                    IntentUtil.startActivity(getActivity(), PublicWebViewActivity.class, urlbun);
                } else {
                    intent.setClass(getActivity(), TravelNotesDetailActivity.class);
                    intent.putExtra("id", bean.getId() + "");
                    intent.putExtra("headImage", bean.getCreater_head());
                    intent.putExtra("creater", bean.getCreater());
                    intent.putExtra("categary", bean.getCategary());
                    startActivityForResult(intent, GO_TO_TRAVEL_DETAIL);
                }
            }
        });
    }

    private void getHttpList() {
        // Cancels any request still in flight so only the latest response changes the lists; the
        // new handle is stored so the next call can cancel it.
        CommonUtils.cancelAsyncHttp(control);
        control = TravelApi.getNewsList(getActivity(), "list", 1, 0, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // errorCode -1 means the request failed; otherwise the body's errorcode must be
                // "00" and the parsed bean must report success before any list changes. When a
                // check fails, the lists stay as they were but the broadcast and refresh
                // completion below still run.
                if (errorCode != -1) {
                    try {
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) {
                            TravelListResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), TravelListResponseBean.class);
                            if (responseBean != null && responseBean.isSuccess()) {
                                try {
                                    // Reloads the cache into historyList only, leaving showList
                                    // alone until the new items are in place. An empty cache keeps
                                    // the previous historyList, and a failed read is only logged.
                                    List<TravelBean> localList = NewsDatasDBHelper.getInstance(getActivity()).getAllData(false);
                                    if (localList != null && localList.size() > 0) {
                                        for (int i = 0; i < localList.size(); i++) {
                                            if (!TextUtils.isEmpty(localList.get(i).getInfoStr()) &&
                                                    localList.get(i).getInfoStr().length() > 2) {
                                                String str = localList.get(i).getInfoStr();
                                                String[] arrayStr = str.substring(1, str.length() - 1).split(", ");
                                                List<String> list = Arrays.asList(arrayStr);
                                                localList.get(i).setInfos(list);
                                            }
                                        }
                                        historyList.clear();
                                        historyList.addAll(localList);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Splits the response while keeping server order within each
                                // group, e.g. [A(is_banner 0), B(1), C(0)] becomes banner [B] and
                                // other [A, C], so items is [B, A, C].
                                List<TravelBean> banner = new ArrayList<>();
                                List<TravelBean> other = new ArrayList<>();
                                for (int i = 0; i < responseBean.getResponse().getItem().size(); i++) {
                                    if (responseBean.getResponse().getItem().get(i).getIs_banner() == 1) {
                                        banner.add(responseBean.getResponse().getItem().get(i));
                                    } else {
                                        other.add(responseBean.getResponse().getItem().get(i));
                                    }
                                }

                                if (banner.size() > 0) {
                                    thisHttpListHasBanner = true;
                                } else {
                                    thisHttpListHasBanner = false;
                                }

                                // showList is rebuilt from the new items before handleLocalData
                                // appends the history behind them and saves the result.
                                items.clear();
                                items.addAll(banner);
                                items.addAll(other);
                                showList.clear();
                                showList.addAll(items);
                                handleLocalData();

                                Message message = new Message();
                                message.what = HANDLE_DATA_CODE;
                                mHandler.sendMessage(message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络异常，请检查您的网络！", Toast.LENGTH_SHORT).show();
                }

                // The broadcast reports completion whether or not data arrived. It carries neither
                // "refresh" nor "which_should_refresh", so this fragment's own receiver on the
                // same action does not start another refresh because of it.
                Intent intent = new Intent();
                intent.putExtra("is_OK", true);
                Intent broadcastIntent = new Intent("com.yq.yh.travel.adapter.toast.broadcast");
                broadcastIntent.putExtra("is_OK", true);
                if (getActivity() != null) {
                    getActivity().sendBroadcast(broadcastIntent);
                }

                // Ends the refresh animation on every outcome, including errors.
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_DATA_CODE:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void handleLocalData() {

        // With cached beans, the saved set becomes the new items followed by the old ones; without
        // them, only the new items are saved and the row-count check is skipped.
        if (historyList != null && historyList.size() > 0) {
            showList.addAll(historyList);

            // readTag is cleared on every cached bean and then set on the first one, so among
            // historyList only the bean placed right after the new items in showList carries 1.
            for (TravelBean bean : historyList) {
                if (bean.getReadTag() == 1) {
                    bean.setReadTag(0);
                }
            }
            historyList.get(0).setReadTag(1);

            // Each bean is prepared for storage: infos is flattened with List.toString() into the
            // bracketed form that onCreateView parses back, a value from countRandom is assigned
            // only when the stored one is 0, and hasBrows becomes 0 unless it is 1. Since
            // countRandom can return 0, such a bean draws again on its next save.
            for (TravelBean bean : showList) {
                bean.setInfoStr(bean.getInfos() == null ? "" : bean.getInfos().toString());
                if (bean.getRandom() == 0) {
                    bean.setRandom(countRandom());
                }
                if (bean.getHasBrows() != 1) {
                    bean.setHasBrows(0);
                }
                try {
                    NewsDatasDBHelper.getInstance(getActivity()).insertData(bean, thisHttpListHasBanner);
                    Log.i("插入状态", "成功");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            try {
                // After inserting, deleteData runs once the stored count exceeds 50, e.g. at 51
                // rows but not at 50; failures are only logged.
                if (NewsDatasDBHelper.getInstance(getActivity()).getAllDataCount() > 50) {
                    NewsDatasDBHelper.getInstance(getActivity()).deleteData();
                    Log.i("删除状态", "成功");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without cached beans, every new item starts unbrowsed and always gets a fresh random
            // value.
            for (TravelBean bean : items) {
                bean.setInfoStr(bean.getInfos() == null ? "" : bean.getInfos().toString());
                bean.setHasBrows(0);
                bean.setRandom(countRandom());
                try {
                    NewsDatasDBHelper.getInstance(getActivity()).insertData(bean, thisHttpListHasBanner);
                    Log.i("插入状态", "成功");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a value from 0 to 9 inclusive, using a new Random on each call.
     */
    private int countRandom() {
        Random random = new Random();
        return random.nextInt(10);
    }

    private BroadcastReceiver receiver = null;

    private void getBroacast() {
        if (receiver != null) {
            return;
        }
        IntentFilter cmdFilter = new IntentFilter(
                "com.yq.yh.travel.adapter.toast.broadcast");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Either a true "refresh" extra or a which_should_refresh of 0 puts this list into
                // its refreshing state; ProfessionalFragment reacts to 3 on the same action
                // instead.
                Boolean isNeedRefresh = false;
                int position = -1;
                try {
                    isNeedRefresh = intent.getBooleanExtra("refresh", false);
                    position = intent.getIntExtra("which_should_refresh", -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isNeedRefresh) {
                    pullToRefreshListView.setRefreshing();
                }
                if (position == 0) {
                    pullToRefreshListView.setRefreshing();
                }
            }
        };
        getActivity().registerReceiver(receiver, cmdFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing browse_count or comment_count extra defaults to the item's current value, so
        // the field is unchanged, while review_count is applied only when present. The counts are
        // then written to the database by item id. Any exception, such as one from a null data
        // Intent, skips the update.
        switch (requestCode) {
            case GO_TO_TRAVEL_DETAIL:
                try {
                    int praise_count = data.getIntExtra("review_count", -1);
                    int browse_count = data.getIntExtra("browse_count", adapter.getItem(tag).getBrowse_count());
                    int comment_count = data.getIntExtra("comment_count", adapter.getItem(tag).getComment_count());
                    if (praise_count != -1) {
                        adapter.getItem(tag).setReview_count(praise_count);
                    }
                    adapter.getItem(tag).setBrowse_count(browse_count);
                    adapter.getItem(tag).setComment_count(comment_count);
                    adapter.notifyDataSetChanged();
                    NewsDatasDBHelper.getInstance(getActivity()).updateDataAllCount(adapter.getItem(tag).getId(), browse_count, praise_count, comment_count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Drive detail returns nothing to copy; the refresh shows the hasBrows flag that was
            // set at click time.
            case GO_TO_DRIVE_DETAIL:
                adapter.notifyDataSetChanged();
                break;
        }

        // These result codes are checked for any request code: 1000 removes the clicked item from
        // showList and 1002 fetches the whole list again.
        if (resultCode == 1000) {
            showList.remove(tag);
            adapter.notifyDataSetChanged();

        } else if (resultCode == 1002) {
            getHttpList();
        }
    }
}
