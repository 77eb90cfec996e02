/*
 * Lets the user search travel notes by keyword and optional categories. While the box is empty it
 * shows history and hot keywords; otherwise it shows a paged pull-to-refresh result list. onCreate
 * builds the views, wires the listeners and requests history and hot keywords. Each search path
 * adjusts queryPage and refreshFlag, and new searches also set keyword, before calling queryData.
 * Every network call receives a callbackFor wrapper that records the request kind in
 * ONGET_RESULT_TYPE and then delegates to onGetResult, which runs the matching handler, dismisses
 * the progress dialog and ends any pull refresh.
 */
package com.yq.hzd.ui.travel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.Travel.SearchCategaryShowAdapter;
import com.yq.hlj.adapter.Travel.TravelCopyFourStyleAdapter;
import com.yq.hlj.bean.travel.HistorySearchBean;
import com.yq.hlj.bean.travel.SearchCategaryBean;
import com.yq.hlj.bean.travel.TravelNotesModel;
import com.yq.hlj.bean.travel.TravelSearchResponseBean;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.view.NoScrollGridView;
import com.yq.hzd.ui.drive.DriveDetailActivity;
import com.yq.yh.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelSearchActivity extends BaseActivity implements View.OnClickListener, IApiCallBack {
    private ProgressDialog progressDialog;
    private LinearLayout back;
    private TextView searchTv, choose_tv;
    private EditText query;
    private ListView listView;
    /**
     * Kind of request whose response is being handled: 0 is history and hot keywords, 1 is a
     * keyword search, 2 is delete-all-history. It stays -1 until the first callback arrives.
     */
    private int ONGET_RESULT_TYPE = -1;
    private LinearLayout search_null_ll, linearlayout, history_ll;
    private ImageView imageButtonQuery;
    private final int GOTO_CHOOSE_CAT_CODE = 100;
    /**
     * Set only by the pull gestures, so onGetResult calls onRefreshComplete after a pull and then
     * clears the flag.
     */
    private Boolean isNeedRefreshComplete = false;
    private List<HistorySearchBean> historyList = new ArrayList<>();
    private SearchCategaryShowAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    private LinearLayout hot_ll;
    private List<String> hotList = new ArrayList<>();
    private TagFlowLayout hotGridView;
    private TextView deleteImg;
    private InputMethodManager inputMethodManager;
    /**
     * Becomes true once the user starts a search; dealQueryData reads it to decide whether results
     * replace the history and hot panel.
     */
    private Boolean isSearching = false;
    private Gson gson = new Gson();
    /**
     * Latest text reported by the TextWatcher; the Enter key and the search button search with
     * this value.
     */
    private CharSequence queryChar = "";
    private String keyword = "";
    private List<TravelNotesModel.Item> queryItems = new ArrayList<>();
    /**
     * One-based page sent to the server. Pull-up increments it, and a failed load-more steps it
     * back.
     */
    private int queryPage;
    /**
     * 1 means append the next page to queryItems; -1 means replace them (new search or pull-down).
     */
    private int refreshFlag = 1;
    private static final int REQUEST_CODE_EXIT_WINDOW = 1;
    /**
     * Selected categories. It starts as a single "全部" entry, for which queryData sends no
     * category.
     */
    private List<SearchCategaryBean> list = new ArrayList<>();
    private TravelCopyFourStyleAdapter queryAdapter;
    private Context context;
    private TagFlowLayout mFlowLayout;
    /**
     * Keyword strings taken from historyList, in the same order, so a tag's position indexes both
     * lists.
     */
    private List<String> hisTagList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.travel_search_layout);
        changeStatusBarColor();
        context = this;
        // initView must run before setListenter, because the listeners are attached to the views
        // it looks up; the history request goes last because its callback updates those views.
        initView();
        setListenter();
        getHistoryAndHotSearch();
    }

    private void initView() {
        progressDialog = new ProgressDialog(context);
        back = (LinearLayout) findViewById(R.id.ll_back);
        searchTv = (TextView) findViewById(R.id.searchTv);
        choose_tv = (TextView) findViewById(R.id.choose_tv);
        query = (EditText) findViewById(R.id.query);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        imageButtonQuery = (ImageView) findViewById(R.id.search_clear);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullListView);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        search_null_ll = (LinearLayout) findViewById(R.id.search_null_ll);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        history_ll = (LinearLayout) findViewById(R.id.history_ll);
        hot_ll = (LinearLayout) findViewById(R.id.hot_ll);
        deleteImg = (TextView) findViewById(R.id.deleteImg);

        // Default selection is one checked "全部" bean, so the category grid starts with that entry
        // shown as chosen.
        SearchCategaryBean bean = new SearchCategaryBean();
        bean.setValue("全部");
        bean.setIsCheck(1);
        list.add(bean);

        adapter = new SearchCategaryShowAdapter(context, list);
        NoScrollGridView chooseGv = (NoScrollGridView) findViewById(R.id.choose_gv);
        chooseGv.setAdapter(adapter);

        // The adapter holds queryItems itself, so later changes to that list only need
        // notifyDataSetChanged.
        queryAdapter = new TravelCopyFourStyleAdapter(context, queryItems);
        pullToRefreshListView.setAdapter(queryAdapter);

        mFlowLayout = (TagFlowLayout) findViewById(R.id.mFlowLayout);
        hotGridView = (TagFlowLayout) findViewById(R.id.hotGridView);
    }

    private void setListenter() {
        back.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        deleteImg.setOnClickListener(this);
        choose_tv.setOnClickListener(this);
        imageButtonQuery.setOnClickListener(this);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tag starts a fresh search from page 1 that replaces the results.
                // Setting the text also fires onTextChanged, which hides the empty-result view.
                isSearching = true;
                query.setText(hisTagList.get(position));
                keyword = hisTagList.get(position);
                queryPage = 1;
                refreshFlag = -1;
                hideSoftKeyboard();
                queryData();
                return true;
            }
        });
        hotGridView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Hot tags follow the same fresh-search steps as history tags.
                isSearching = true;
                query.setText(hotList.get(position));
                keyword = hotList.get(position);
                queryPage = 1;
                refreshFlag = -1;
                hideSoftKeyboard();
                queryData();
                return true;
            }
        });
        query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    /* 监听输入框内容 */
                queryChar = s;
                search_null_ll.setVisibility(View.GONE);
                // An emptied box reloads history and hot keywords and swaps the result list back
                // out for that panel; INVISIBLE keeps the clear button's space in the layout.
                if (s.length() <= 0) {
                    getHistoryAndHotSearch();
                    imageButtonQuery.setVisibility(View.INVISIBLE);
                    linearlayout.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.GONE);
                } else {
                    imageButtonQuery.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        query.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press starts one search rather than
                // one each for key down and key up; returning true consumes it.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    isSearching = true;
                    refreshFlag = -1;
                    hideSoftKeyboard();
                    queryHttp(queryChar);
                    return true;
                }
                return false;

            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down keeps the current keyword and categories and replaces the list with
                // page 1.
                queryPage = 1;
                refreshFlag = -1;
                isNeedRefreshComplete = true;
                queryData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up appends the next page. If that request fails, onGetResult decrements
                // queryPage, so the next pull asks for the same page again.
                queryPage++;
                refreshFlag = 1;
                isNeedRefreshComplete = true;
                queryData();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position is shifted by one for the pull-to-refresh header row that precedes
                // the first item.
                TravelNotesModel.Item bean = queryItems.get(position - 1);
                // Category 11 opens DriveDetailActivity with only the id; every other category
                // opens the travel-notes detail with id, author head image, praise state and
                // author.
                if (bean.getCategary() == 11) {
                    intent.setClass(context, DriveDetailActivity.class);
                    intent.putExtra("id", bean.getData_id());
                    startActivity(intent);
                } else {
                    intent.setClass(context, TravelNotesDetailActivity.class);
                    intent.putExtra("id", bean.getData_id());
                    intent.putExtra("headImage", bean.getCreater_head());
                    intent.putExtra("praise", bean.getHas_praised());
                    intent.putExtra("creater", bean.getCreater());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:// 返回
                finish();
                break;
            case R.id.search_clear:// 清空查内容
                query.getText().clear();
                hideSoftKeyboard();
                break;
            case R.id.choose_tv:
                Bundle bundle = new Bundle();
                // The whole category list travels as element 0 of a one-item ArrayList, and
                // onActivityResult unwraps element 0 the same way.
                ArrayList arrayList = new ArrayList<>();
                arrayList.add(list);
                bundle.putParcelableArrayList("list", arrayList);
                IntentUtil.startActivityForResult(context, ChooseSearchCategaryActivity.class, GOTO_CHOOSE_CAT_CODE, bundle);
                break;
            case R.id.deleteImg:
                // 清空历史
                if (historyList.size() > 0) {
                    startActivityForResult(new Intent(this, AlertDialog.class)
                            .putExtra("titleIsCancel", true).putExtra("msg", "确定清空历史记录吗？")
                            .putExtra("cancel", true), REQUEST_CODE_EXIT_WINDOW);
                } else {
                    ToastUtil.showToast(context, "您暂无搜索记录");
                }
                break;
            case R.id.searchTv:
                // Same as pressing Enter: a new search that replaces any earlier results.
                isSearching = true;
                refreshFlag = -1;
                queryHttp(queryChar);
                hideSoftKeyboard();
                break;
            default:
                break;
        }
    }

    /**
     * 查询
     *
     * @param query
     */
    private void queryHttp(CharSequence query) {
        // Trimming drops surrounding spaces from the sent keyword. Blank input still searches,
        // with an empty keyword.
        keyword = query.toString().trim();
        queryPage = 1;
        queryData();
    }

    private void getHistoryAndHotSearch() {
        TravelApi.getHistoryAndHotSearch(context, callbackFor(0));
    }

    private void queryData() {
        progressDialog.setMessage(getString(R.string.search_str));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Builds category keys. For example, [A(key 3), B(key 7)] gives ["3","7"]; a lone "全部"
        // gives []; a lone A gives ["3"]. With several entries every key is sent.
        List<String> catlist = new ArrayList<>();
        if (list.size() > 1) {//选着多个分类
            for (int i = 0; i < list.size(); i++) {
                catlist.add(String.valueOf(list.get(i).getKey()));
            }
        } else if (list.size() == 1 && !list.get(0).getValue().equals("全部"))//只选着了一个分类
            catlist.add(String.valueOf(list.get(0).getKey()));
        // Sends the "search" action with categories, keyword and page; the response is dispatched
        // as type 1.
        TravelApi.searchByTagAndKey(context, "search", catlist, keyword, queryPage, callbackFor(1));
    }

    private void deleteAllHistory() {
        TravelApi.deleteHistorySearch(context, "remove_all", "", callbackFor(2));
    }

    /**
     * Each request gets its own callback whose type is stored just before the shared onGetResult
     * runs, which lets one handler serve all three calls.
     */
    private IApiCallBack callbackFor(final int type) {
        return new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                ONGET_RESULT_TYPE = type;
                TravelSearchActivity.this.onGetResult(requestUrl, response, errorCode);
            }
        };
    }

    private void dealQueryData(JSONObject response) {
        // Gson maps the whole body into TravelNotesModel; getResponse() is used without a null
        // check.
        TravelNotesModel travelNotesModel = gson.fromJson(response.toString(), new TypeToken<TravelNotesModel>() {
        }.getType());
        List<TravelNotesModel.Item> items = travelNotesModel.getResponse().getItem();
        if (items != null && items.size() > 0) {
            // With refreshFlag 1, page 2's items go after page 1's. With -1, the old items are
            // cleared first.
            if (refreshFlag == 1) {
                queryItems.addAll(items);
            } else if (refreshFlag == -1) {
                queryItems.clear();
                queryItems.addAll(items);
            }
            queryAdapter.notifyDataSetChanged();
            // Results replace the history and hot panel only after the user has searched;
            // otherwise the panel stays in front.
            if (isSearching) {
                linearlayout.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                search_null_ll.setVisibility(View.GONE);
            } else {
                linearlayout.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);
                search_null_ll.setVisibility(View.GONE);
            }
        } else {
            // An empty first page clears the list and shows the no-result view. An empty later
            // page leaves the items already shown.
            if (queryPage == 1) {
                queryItems.clear();
                queryAdapter.notifyDataSetChanged();
                search_null_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void dealGetHistoryAndHotSearchResult(JSONObject response) {
        // FastJson parses the body. A null bean or isSuccess false leaves history, hot keywords
        // and tags unchanged.
        TravelSearchResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), TravelSearchResponseBean.class);
        if (responseBean != null && responseBean.isSuccess()) {
            // History is replaced by whatever the server returns; hot keywords are replaced only
            // when the server returns a non-empty list, and an empty list keeps those already held.
            historyList.clear();
            if (responseBean.getResponse().getItem() != null && responseBean.getResponse().getItem().size() > 0) {
                historyList.addAll(responseBean.getResponse().getItem());
            }
            if (responseBean.getHotkeys() != null && responseBean.getHotkeys().size() > 0) {
                hotList.clear();
                hotList.addAll(responseBean.getHotkeys());
            }
            // The history section shows only when entries exist. The hot section is hidden when
            // the list is empty.
            if (historyList.size() == 0) {
                history_ll.setVisibility(View.GONE);
            } else {
                history_ll.setVisibility(View.VISIBLE);
            }
            if (hotList.size() == 0) {
                hot_ll.setVisibility(View.GONE);
            }
            hisTagList.clear();
            for (int i = 0; i < historyList.size(); i++) {
                hisTagList.add(historyList.get(i).getKeyword());
            }
            // New tag adapters are set on every response, so the flow layouts redraw from the
            // refreshed lists.
            mFlowLayout.setAdapter(new TagAdapter<String>(hisTagList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.search_categary_text_item_layout,
                            mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
            hotGridView.setAdapter(new TagAdapter<String>(hotList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.search_categary_text_item_layout,
                            mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }
    }

    @Override
    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
        // -1 is treated as a failed request. Otherwise the body's "errorcode" must be "00" before
        // any handler runs.
        if (errorCode != -1) {
            try {
                if ("00".equals(response.getString("errorcode"))) {
                    // Each request's callback sets ONGET_RESULT_TYPE to its own kind before this
                    // runs, so every response is handled as the kind of request it answers.
                    switch (ONGET_RESULT_TYPE) {
                        case 0:
                            dealGetHistoryAndHotSearchResult(response);
                            break;
                        case 1:
                            dealQueryData(response);
                            break;
                        case 2:
                            history_ll.setVisibility(View.GONE);
                            // After a delete-all, the history section is hidden and the server's
                            // "msg" is shown.
                            ToastUtil.showToast(context, response.getString("msg"));
                            break;
                    }
                } else {
                    ToastUtil.showToast(context, "获取数据失败！");
                }
            } catch (JSONException e) {
                // A missing "errorcode" or "msg" field ends here; the dialog and refresh cleanup
                // below still run.
                e.printStackTrace();
            }
        } else {
            // A failed delete gets its own toast. For a failed load-more, page 2 falls back to 1,
            // so the next pull-up requests page 2 again.
            if (ONGET_RESULT_TYPE == 2) {
                ToastUtil.showToast(context, "删除失败");
            } else {
                ToastUtil.showToast(context, "获取数据失败");
                if (ONGET_RESULT_TYPE == 1 && refreshFlag == 1 && queryPage > 1) {
                    queryPage--;
                }
            }
        }
        // The dialog is dismissed after every response, successful or not.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isNeedRefreshComplete) {
            isNeedRefreshComplete = false;
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // RESULT_OK from the confirmation dialog sends the delete-all request.
            case REQUEST_CODE_EXIT_WINDOW: // 清空历史
                if (resultCode == RESULT_OK) {
                    deleteAllHistory();
                }
                break;
            case GOTO_CHOOSE_CAT_CODE:
                // The returned selection replaces list entirely, so the next queryData sends the
                // new categories.
                if (resultCode == RESULT_OK && data.getExtras() != null && data.getExtras().containsKey("list")) {
                    list.clear();
                    list.addAll((List) data.getParcelableArrayListExtra("list").get(0));
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 收起软键盘
     */
    private void hideSoftKeyboard() {
        // Hiding is skipped when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN, and it
        // needs a focused view to supply the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
