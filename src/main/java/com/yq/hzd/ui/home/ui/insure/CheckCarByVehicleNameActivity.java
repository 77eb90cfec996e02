/*
 * Lets the user search car models by vehicle name, choose one, and carry it into the insurance
 * plan step. The typed text is mirrored into searchKey. The search button and both refresh
 * gestures call queryHandle, whose results come back to this activity's own onGetResult. Page 1
 * replaces the list and preselects the first model. Later pages append unselected rows, while
 * index tracks the selected row. The next button copies the chosen model's fields into the
 * AXQuotePriceBean received from the caller and opens ALChooseInsurePlanActivity for a result. A
 * RESULT_OK from that screen is passed back and closes this one too.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.anxin.AXQuotePriceBean;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.TextSpanUtil;
import com.yq.hzd.ui.home.adapter.ChooseCarTypeAdapter;
import com.yq.hzd.ui.home.bean.AxCarTypeBean;
import com.yq.hzd.ui.home.bean.AxCarTypeResponseBean;
import com.yq.hzd.ui.home.http.InsurancesApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 车型查询页
 *
 */
public class CheckCarByVehicleNameActivity extends BaseActivity implements View.OnClickListener, IApiCallBack {
    private Context context;
    /**
     * Request code for ALChooseInsurePlanActivity; onActivityResult checks it before passing
     * RESULT_OK to the caller.
     */
    private final int QUOTE_SUCCESS = 100;
    private EditText query_et;
    private ListView mListView;
    private ChooseCarTypeAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<AxCarTypeBean> list = new ArrayList<>();
    /**
     * Position in list of the selected model, or -1 for none; nextHandle refuses to continue while
     * it is -1.
     */
    public int index = -1;
    /**
     * Kept in step with query_et by the text watcher; the search button and refreshes read this
     * field, not the EditText.
     */
    private String searchKey = "";
    private String frameNo = "";
    private String licenseNo = "";
    /**
     * Quote data from the launching Intent; nextHandle writes the chosen model into its vehicle
     * part and forwards the same object.
     */
    private AXQuotePriceBean bean;
    private TextView bottomTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_car_type_with_vehicle_name_layout);
        changeStatusBarColor();
        // context must be set before initView, because the adapter and the text span are built
        // with it.
        context = this;
        initView();
        getBundle();
        setListener();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("frameNo"))
                frameNo = bundle.getString("frameNo");
            if (bundle.containsKey("licenseNo"))
                licenseNo = bundle.getString("licenseNo");
            if (bundle.containsKey("AXQuotePriceBean")) {
                bean = (AXQuotePriceBean) bundle.getSerializable("AXQuotePriceBean");
            }
        }
    }

    private InputMethodManager inputMethodManager;

    private void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        query_et = (EditText) findViewById(R.id.query_et);
        bottomTipTv = (TextView) findViewById(R.id.bottom_tip_tv);
        adapter = new ChooseCarTypeAdapter(context, list);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only pull-up is enabled on this list, so it serves for paging; refreshing from the top
        // is left to the swipe layout.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = pullToRefreshListView.getRefreshableView();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mListView.setAdapter(adapter);
        String text = "没有您的车型？试试车架号搜索";
        // The tip text is styled through TextSpanUtil, with the substring "车架号", a blue colour and
        // size 14 as arguments; tapping the tip just finishes this screen.
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(context, bottomTipTv, text, "车架号",
                Color.parseColor("#298bfb"), 14);
    }

    private int page = 1;//第几页

    private void setListener() {
        bottomTipTv.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.next_tv).setOnClickListener(this);
        findViewById(R.id.edit_iv).setOnClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats row position 1 as the first model, so tapping it gives index 0;
                // the loop then marks exactly that row selected and clears the rest.
                index = position - 1;
                for (int i = 0; i < list.size(); i++) {
                    if (i == index)
                        list.get(i).setIsSelect(1);
                    else
                        list.get(i).setIsSelect(0);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // 仅当列表滚动到顶部时允许下拉刷新
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount != 0) {
                    if (firstVisibleItem == 0)
                        swipeRefreshLayout.setEnabled(true);
                    else
                        swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        query_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKey = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears any swipe spinner so only the footer indicator shows while the next page
                // loads.
                swipeRefreshLayout.setRefreshing(false);
                page++;
                queryHandle();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reissues the query for the current searchKey from page 1; the empty-text check
                // done by the search button is not repeated here.
                page = 1;
                queryHandle();
            }
        });
    }

    private void queryHandle() {
        // The activity itself is the callback, so the response lands in onGetResult, which reads
        // page to decide between replacing and appending.
        InsurancesApi.queryVehicleByVehicleName(context, searchKey, page, this);
    }

    private void nextHandle() {
        if (index == -1) {
            ToastUtil.showToast(context, "请先选择您的车型");
        } else {
            Bundle send = new Bundle();
            // Five fields of the selected model overwrite the bean's vehicle data before it is
            // sent on.
            bean.getAuatxVhl().setcModelCde(list.get(index).getVehicleCode());
            bean.getAuatxVhl().setSeatingCapacity(list.get(index).getSeatingCapacity());
            bean.getAuatxVhl().setNewCarValue(list.get(index).getNewCarValue());
            bean.getAuatxVhl().setBodyType(list.get(index).getBodyType());
            bean.getAuatxVhl().setCarName(list.get(index).getCarName());
            send.putSerializable("AXQuotePriceBean", bean);
            IntentUtil.startActivityForResult(context, ALChooseInsurePlanActivity.class, QUOTE_SUCCESS, send);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.search_tv:
                hideSoftKeyboard();
                // The keyboard is hidden first so it does not stay open over the toast or the
                // results.
                if (TextUtils.isEmpty(searchKey)) {
                    ToastUtil.showToast(context, "搜索内容不能为空");
                    return;
                }
                // Swaps the input panel for a summary panel showing the searched text; edit_iv
                // swaps them back without clearing the results.
                findViewById(R.id.query_ll).setVisibility(View.GONE);
                findViewById(R.id.show_ll).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.chassis_num_tv)).setText(searchKey);
                page = 1;
                queryHandle();
                break;
            case R.id.edit_iv:
                findViewById(R.id.query_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.show_ll).setVisibility(View.GONE);
                break;
            case R.id.bottom_tip_tv:
                hideSoftKeyboard();
                finish();
                break;
            case R.id.next_tv:
                hideSoftKeyboard();
                nextHandle();
                break;
        }
    }

    @Override
    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
        if (errorCode != -1) {
            try {
                AxCarTypeResponseBean responseBean = FastJsonUtil.parseObject(response.toString(),
                        AxCarTypeResponseBean.class);
                // If getResponse() is null, the exception is caught below, and the indicators are
                // still cleared after the try.
                if (responseBean != null && responseBean.isSuccess() && responseBean.getResponse().getItem() != null) {
                    if (responseBean.getResponse().getItem().size() > 0) {
                        // A first page replaces the list and selects its first row (index 0).
                        // Later pages are appended unselected, so the current index still points
                        // at the same row.
                        if (page == 1) {
                            index = 0;
                            list.clear();
                            list.addAll(handleListSelect(true, responseBean.getResponse().getItem()));
                        } else {
                            list.addAll(handleListSelect(false, responseBean.getResponse().getItem()));
                        }
                        findViewById(R.id.next_tv).setVisibility(View.VISIBLE);
                        findViewById(R.id.null_view_ll).setVisibility(View.GONE);
                    } else {
                        // An empty later page leaves the list, index and page as they are; an
                        // empty first page clears everything and shows the empty view.
                        if (page == 1) {
                            index = -1;
                            list.clear();
                            findViewById(R.id.null_view_ll).setVisibility(View.VISIBLE);
                            findViewById(R.id.next_tv).setVisibility(View.GONE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On a failed response the page is rolled back so the next pull-up asks for it
                    // again. For example, a failed page 3 sets page to 2, and the next pull-up
                    // requests 3. The list and selection are cleared whatever the page.
                    if (page > 1)
                        page--;
                    index = -1;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.next_tv).setVisibility(View.GONE);
                    ToastUtil.showToast(context, response.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On a network failure the page is rolled back but the list already shown is kept.
            if (page > 1)
                page--;
            ToastUtil.showToast(context, "获取数据失败，请检查网络！");
        }
        // Runs on every path, including after a caught exception, so both refresh indicators
        // always stop.
        swipeRefreshLayout.setRefreshing(false);
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * Marks selection flags on the passed list in place and returns it; the parameter hides the
     * field of the same name. isAdd true selects only element 0, and false clears every element.
     */
    private List<AxCarTypeBean> handleListSelect(boolean isAdd, List<AxCarTypeBean> list) {
        if (isAdd) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0)
                    list.get(i).setIsSelect(1);
                else
                    list.get(i).setIsSelect(0);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIsSelect(0);
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful plan step is passed back with RESULT_OK and this screen closes, so the
        // caller sees the same result.
        if (requestCode == QUOTE_SUCCESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 隐藏输入法
     */
    void hideSoftKeyboard() {
        // Does nothing when the window's soft input mode is already STATE_HIDDEN, or when no view
        // has focus to supply a window token.
        if (CheckCarByVehicleNameActivity.this.getWindow().getAttributes().softInputMode != WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (CheckCarByVehicleNameActivity.this.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(CheckCarByVehicleNameActivity.this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
