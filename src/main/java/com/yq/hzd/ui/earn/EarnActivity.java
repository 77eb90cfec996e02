/*
 * Shows a user's earnings records one month at a time. A horizontal strip of months, from January
 * 2017 up to the current month, sits above the inherited list. Picking a month or loading the
 * first page calls getData, which sends the month as "YYYY-MM" through EarnApi.getEarn and refills
 * the shared list. curPosition is shared by init, the month-click handler and both arrow buttons,
 * and it indexes mItems in oldest-first order. init must run before setListener, because
 * setListener uses the arrow views and the month list that init sets up.
 */
package com.yq.hzd.ui.earn;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.ZListBaseActivity;
import com.yq.hlj.util.DateUtils;
import com.yq.hzd.ui.earn.adapter.EarningsAdapter;
import com.yq.hzd.ui.earn.bean.EarnBean;
import com.yq.hzd.ui.earn.bean.EarnItemBean;
import com.yq.hzd.ui.myteam.adapter.DateAdapter;
import com.yq.hzd.ui.myteam.bean.date.DateItem;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述： 收益 明细
 */

public class EarnActivity extends ZListBaseActivity<EarnItemBean> {
    private DateAdapter aDatedapter;
    private int curYear;
    private int curMonth;
    /**
     * Index into mItems of the month the strip scrolls to. It starts at the last index, which is
     * the current month, and is moved by month clicks and by the arrows.
     */
    private int curPosition;
    /**
     * Zero-padded month text, so month 3 becomes "03".
     */
    private String curMonthStr = "";
    private List<DateItem> mItems;
    ImageView mIvDateLeft;
    ImageView mIvDateRight;
    RecyclerView mRvDate;
    private int scrollPosition;
    View nullView;
    private boolean isShowNullView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Runs after init because it calls setOnClickListener on the views init looks up.
        setListener();
    }

    private void setListener() {
        mIvDateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back five months and stops at 0. From 12 it goes to 7, and from 3 it goes
                // to 0.
                if (curPosition > 4) {
                    curPosition = curPosition - 5;
                    mRvDate.smoothScrollToPosition(curPosition);
                } else {
                    curPosition = 0;
                    mRvDate.smoothScrollToPosition(curPosition);
                }
            }
        });
        mIvDateRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward five months and stops at the last index. With 20 items, position
                // 14 goes to 19, and 15 or 16 also goes to 19.
                if (curPosition < mItems.size() - 5) {
                    curPosition = curPosition + 5;
                    mRvDate.smoothScrollToPosition(curPosition);
                } else {
                    curPosition = mItems.size() - 1;
                    mRvDate.smoothScrollToPosition(curPosition);
                }
            }
        });
    }

    private void init() {
        View dateView = LayoutInflater.from(context).inflate(R.layout.date_rv_layout, null);
        mLl_content.setPadding(0,20,0,0);
        // Index 0 places the month strip above the views already in the content layout.
        mLl_content.addView(dateView, 0);
        mIvDateLeft = (ImageView) dateView.findViewById(R.id.iv_date_left);
        mIvDateRight = (ImageView) dateView.findViewById(R.id.iv_date_right);
        mRvDate = (RecyclerView) dateView.findViewById(R.id.rv_date);
        mItems = getItems();
        // getItems builds the months newest first. After reversing, January 2017 is at index 0 and
        // the current month is last, which is why curPosition starts at size - 1. Each item keeps
        // its id from before the reverse, so the current month still has id 0.
        Collections.reverse(mItems);
        aDatedapter = new DateAdapter(context, mItems);
        aDatedapter.setItemClick(new DateAdapter.OnItemClick() {
            @Override
            public void onItemClick(int year, String month, int position) {
                // Saving the clicked position lets the arrows continue from the chosen month. The
                // list is then scrolled back to its first row for the new month's data.
                curPosition = position;
                getData(year, month);
                mListView.setSelection(0);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvDate.setLayoutManager(manager);
        mRvDate.offsetChildrenHorizontal(3);
        mRvDate.setAdapter(aDatedapter);
        curPosition = mItems.size() - 1;
        mRvDate.scrollToPosition(curPosition);
    }

    /**
     * Walks backwards one month at a time from today to January 2017, including both ends. It also
     * sets curYear, curMonth and curMonthStr. For March 2018 it yields 2018-03, 2018-02, 2018-01,
     * 2017-12 and so on down to 2017-01, which is 15 items, and only the first is marked selected.
     */
    private List<DateItem> getItems() {
        curYear = DateUtils.getCurrentYear();
        curMonth = DateUtils.getCurrentMonth();
        if (curMonth < 10) {
            curMonthStr = "0" + curMonth;
        } else {
            curMonthStr = curMonth + "";
        }
        List<DateItem> items = new ArrayList<>();
        int month = curMonth;
        int year = curYear;
        int y = 0;
        while (true) {
            DateItem item = new DateItem();
            if (year == curYear && month == curMonth) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            //id
            item.setId(y);
            //年
            item.setYear(year);
            //月
            item.setMonth(month);
            items.add(item);
            // The check comes after items.add, so January 2017 is included before the loop stops.
            if (year == 2017 && month == 1) {
                break;
            } else {
                // After January, the walk moves to December of the previous year.
                if (month - 1 >= 1) {
                    month--;
                } else {
                    month = 12;
                    year--;
                }
            }
            y++;
        }
        return items;
    }

    @Override
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    protected String setPageTitle() {
        return "收益明细";
    }

    @Override
    protected BaseAdapter initAdapter() {
        // The adapter gets the inherited list itself, so what getData clears and adds is what
        // appears after notifyDataSetChanged.
        return new EarningsAdapter(list, context);
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected int setNullViewImg() {
        return R.drawable.earn_null_icon;
    }

    @Override
    protected String setNullViewText() {
        return "暂时没有收益明细哦~";
    }

    @Override
    protected void getNullView(View view) {
        // Kept so that getData can show or hide the empty-state view for each result.
        nullView = view;
    }

    @Override
    protected void getList() {
        curYear = DateUtils.getCurrentYear();
        curMonth = DateUtils.getCurrentMonth();
        if (curMonth < 10) {
            curMonthStr = "0" + curMonth;
        } else {
            curMonthStr = curMonth + "";
        }
        // The first load always asks for the current month, using the zero-padded month string.
        getData(curYear, curMonthStr);
    }

    /**
     * The month must already be zero-padded text. For example, 2017 and "05" are sent as
     * "2017-05". The callback closes the progress dialog before anything else, so every outcome
     * removes it. An errorCode of -1 only shows the network toast.
     */
    private void getData(int year, String month) {
        DialogUtil.showProgressDialog(context, "正在获取数据...");
        EarnApi.getEarn(context, BaseApplication.getAuser().getWkId(), year + "-" + month, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                DialogUtil.closeProgressDialog();
                if (errorCode != -1) {
                    try {
                        EarnBean responseBean = FastJsonUtil.parseObject(response.toString(), EarnBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            // Clearing first means rows from the previously viewed month never
                            // stay under a new successful result.
                            list.clear();
                            if (responseBean.getResponse() == null || responseBean.getResponse().getItem() == null) {
                                // With no items, server code "00" shows the empty state. Any other
                                // code shows the server's msg as a toast and hides the empty view,
                                // which leaves a blank list.
                                if ("00".equals(response.getString("errorcode"))) {
                                    nullView.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showToast(context, response.getString("msg"));
                                    nullView.setVisibility(View.GONE);
                                }
                            } else {

                                list.addAll(responseBean.getResponse().getItem());
                                if (list.size() > 0) {
                                    nullView.setVisibility(View.GONE);
                                } else {
                                    nullView.setVisibility(View.VISIBLE);
                                }
                            }
                            // Runs on every successful branch, so a list that was cleared but not
                            // refilled also repaints.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // When the result is not successful, the list is not cleared, so the
                            // rows of the previously viewed month stay visible.
                            ToastUtil.showToast(context, "获取数据失败");
                        }
                    } catch (Exception e) {
                        // Parse and JSON errors are logged, the list view is refreshed and a
                        // failure message is shown. The progress dialog has already been closed
                        // above.
                        e.printStackTrace();
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(context, "获取数据失败");
                    }
                } else {
                    ToastUtil.showToast(context, "网络异常，请检查您的网络！");
                }
            }
        });
    }
}
