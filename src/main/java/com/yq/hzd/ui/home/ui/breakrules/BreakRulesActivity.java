/*
 * Shows the current user's cars with violation records in a list filtered by a plate keyword, and
 * opens OneCarViolationActivity for a tapped row or AddBreakRulesCarActivity to add a car.
 * onCreate binds the views, configures the list and listeners, then shows a progress dialog and
 * loads the unfiltered list. Every reload goes through getList, which rebuilds mList from the
 * server reply. The search box watcher keeps keyWord current, and the refresh listeners and the
 * search action read it. An empty keyword also decides whether the empty-state layout or the
 * content layout is visible. Returning from the add screen with RESULT_OK triggers an unfiltered
 * reload.
 */
package com.yq.hzd.ui.home.ui.breakrules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.base.android.utils.other.KeyboardUtility;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hzd.ui.home.ui.breakrules.adapter.BreakRulesAdapter;
import com.yq.hzd.ui.home.ui.breakrules.bean.BreakRulesBean;
import com.yq.hzd.ui.home.ui.breakrules.bean.BreakRulesItemBean;
import com.yq.hzd.ui.home.ui.breakrules.http.ViolationApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BreakRulesActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.titleTv)
    TextView mTitleTv;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.query)
    EditText mQuery;
    @BindView(R.id.iv_add)
    LinearLayout mIvAdd;
    @BindView(R.id.search_bar)
    RelativeLayout mSearchBar;
    /**
     * Backs both the adapter and row clicks; getList clears and refills this same instance rather
     * than assigning a new one.
     */
    private List<BreakRulesItemBean> mList = new ArrayList<>();
    private BreakRulesAdapter mAdapter;
    private ListView mListView;
    /**
     * Latest search-box text, written on every edit; it starts empty so the first load is
     * unfiltered.
     */
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.break_rules_layout);
        ButterKnife.bind(this);
        changeStatusBarColor();

        initView();
        initListener();

        DialogUtil.showProgressDialog(context, getString(R.string.loading_ing_tip));
        getList("");

    }

    private void initView() {
        mSearchBar.setVisibility(View.VISIBLE);
        // Only pulling up from the list end is set on the pull-to-refresh list; the gesture at the
        // top is left to the SwipeRefreshLayout.
        mPullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPullRefreshList.getRefreshableView();
        mSwipeLayout.setEnabled(true);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Swipe refresh is switched off right after setup. The scroll listener turns it back on
        // only while the first row is visible, so a downward drag in the middle of the list
        // scrolls instead of refreshing.
        mSwipeLayout.setEnabled(false);
        mPullRefreshList.setEnabled(false);

        mAdapter = new BreakRulesAdapter(mList, context);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mQuery.setHint("搜索车牌号码");
    }

    private void initListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // visibleItemCount is 0 before any rows are laid out; skipping that case leaves
                // the swipe state unchanged.
                if (visibleItemCount != 0) {
                    if (firstVisibleItem == 0) {
                        mSwipeLayout.setEnabled(true);
                    } else {
                        mSwipeLayout.setEnabled(false);
                    }
                }
            }
        });
        //listview上拉下拉刷新监听器
        mPullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getList(keyWord);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up reload stops any swipe spinner first, so only one refresh indicator
                // shows.
                mSwipeLayout.setRefreshing(false);
                getList(keyWord);
            }
        });
        //下拉刷新监听器
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList(keyWord);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one: row position 1 maps to mList index 0, so position 3
                // opens mList.get(2).
                int posi = position - 1;
                Bundle bundle = new Bundle();
                bundle.putString("id", mList.get(posi).getId());
                bundle.putString("carNo", mList.get(posi).getCPlateNo());
                IntentUtil.startActivity(context, OneCarViolationActivity.class, bundle);
            }
        });
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only records the text; the list reloads only on a search action, a refresh
                // gesture or the add screen's result.
                keyWord = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard closes on every editor action, even ones that are not searches and
                // return false.
                KeyboardUtility.closeKeyboard(context);
                // Either the IME search button or an Enter key event runs the query; returning
                // true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    getList(keyWord);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The parameter shadows the keyWord field, so the callback uses the keyword this call was made
     * with even if the box has changed since.
     */
    private void getList(final String keyWord) {
        ViolationApi.getBreakRulesList(context, BaseApplication.getAuser().getWkId(), keyWord, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject json, int id) {
                // The dialog and both refresh indicators are cleared before any branch, so a
                // failure or parse exception does not leave a spinner running.
                DialogUtil.closeProgressDialog();
                mSwipeLayout.setRefreshing(false);
                mPullRefreshList.onRefreshComplete();
                if (id != -1) {
                    try {
                        BreakRulesBean bean = FastJsonUtil.parseObject(json.toString(), BreakRulesBean.class);
                        if (bean != null && bean.isSuccess()) {
                            // The empty and content layouts are switched only for an unfiltered
                            // query. With a keyword like "A1" that matches nothing, the content
                            // layout stays visible with an empty list, so an empty search result
                            // is not shown as having no cars.
                            if (bean.getResponse().getItem() == null || bean.getResponse().getItem().size() <= 0) {
                                if ("".equals(keyWord)) {
                                    mLlContent.setVisibility(View.GONE);
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if ("".equals(keyWord)) {
                                    mLlContent.setVisibility(View.VISIBLE);
                                    mLlEmpty.setVisibility(View.GONE);
                                }
                            }
                            // Clearing happens even when the reply has no items, so an empty
                            // result empties the list on screen.
                            mList.clear();
                            if (bean.getResponse().getItem() != null) {
                                mList.addAll(bean.getResponse().getItem());
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(context, "获取数据失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(context, "网络异常，请检查您的网络！");
                }
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.ll_add, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_add:
            case R.id.iv_add:
                IntentUtil.startActivityForResult(context, AddBreakRulesCarActivity.class, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code passed to startActivityForResult above. Leaving the add screen
        // by its back view sets no result, so the reload is skipped.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Reloads with an empty keyword so the visibility toggle runs and a newly added first
            // car replaces the empty state; the keyWord field and the search box text stay as they
            // were.
            getList("");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
