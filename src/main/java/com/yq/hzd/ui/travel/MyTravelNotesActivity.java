/*
 * Lists the notes of the creater extra in a list that refreshes from either end. Pulling down
 * loads page 1 and replaces items; pulling up asks for page + 1 and appends. page moves only when
 * a load succeeds, so a failed pull-up retries the same next page. items is shared by reference
 * with the adapter, so load changes it in place and then notifies the adapter.
 */
package com.yq.hzd.ui.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.ToastUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.adapter.Travel.MyTravelNotesAdapter;
import com.yq.hlj.bean.travel.TravelNotesModel;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The notes of one author (extra "creater"); the author himself also sees his drafts. A note opened from here
 * reloads the list when it comes back (counts, edits, deletion).
 */
public class MyTravelNotesActivity extends BaseActivity {
    /**
     * Request code for the detail screen; any return from that screen reloads page 1.
     */
    private static final int GO_TO_DETAIL = 102;
    private final List<TravelNotesModel.Item> items = new ArrayList<>();
    private MyTravelNotesAdapter adapter;
    private PullToRefreshListView listView;
    private String creater;
    /**
     * The last page loaded successfully; it starts at 1 to match the first load in onCreate.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_travel_notes_layout);
        changeStatusBarColor();
        creater = getIntent().getStringExtra("creater");
        listView = (PullToRefreshListView) findViewById(R.id.my_travel_list);
        // BOTH turns on pull-down and pull-up, handled by onPullDownToRefresh and
        // onPullUpToRefresh below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyTravelNotesAdapter(this, creater, items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(page + 1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count one leading row before the data, so position 1 maps to items
                // index 0.
                TravelNotesModel.Item item = items.get(position - 1);
                Intent intent = new Intent(context, TravelNotesDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("headImage", item.getCreater_head());
                intent.putExtra("praise", item.getHas_praised());
                intent.putExtra("creater", item.getCreater());
                startActivityForResult(intent, GO_TO_DETAIL);
            }
        });
        load(1);
    }

    private void load(final int toPage) {
        TravelApi.getMyTravelNotesList(this, "list", "", toPage, creater, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // Stops the refresh indicator first, whatever the outcome, so a failed request
                // does not leave it spinning.
                listView.onRefreshComplete();
                if (errorCode == -1) {
                    ToastUtil.showToast(context, getString(R.string.travel_net_error));
                } else if ("00".equals(response.optString("errorcode"))) {
                    TravelNotesModel model = new Gson().fromJson(response.toString(), TravelNotesModel.class);
                    // Page 1 replaces the list, so a pull-down after pages 1 to 3 leaves only page
                    // 1; any other page appends after the current items.
                    if (toPage == 1) {
                        items.clear();
                    }
                    // An empty page appends nothing but still advances page, so the next pull-up
                    // asks for the page after it.
                    items.addAll(model.getResponse().getItem());
                    // Set only after data has arrived: if a pull-up from page 2 fails, page stays
                    // 2 and the next pull-up asks for 3 again.
                    page = toPage;
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, response.optString("msg"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the detail screen returns, including a cancel; resultCode and data are
        // not read.
        if (requestCode == GO_TO_DETAIL) {
            load(1);
        }
    }
}
