/*
 * Shows the user's points balance and a paged list of point records, and routes the redeem button
 * through a bank-card check. getHttpData requests the page held in page; its callback stores the
 * balance, redraws the header through initData, and clears or appends rows in mList, which the
 * adapter shares by reference, so notifyDataSetChanged is enough to redraw. Pull-down resets page
 * to 1, pull-up advances it, and a later page that brings no rows steps it back. onActivityResult
 * chains the confirm dialog, the bank editor and the redeem screen by request code, and reloads
 * page 1 when the editor or the redeem screen returns RESULT_OK.
 */
package com.yq.hzd.ui.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.TextSpanUtil;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hlj.view.PublicAlertDialog;
import com.yq.hzd.ui.integral.adapter.IntegralListAdapter;
import com.yq.hzd.ui.integral.bean.IntegralListBean;
import com.yq.hzd.ui.integral.bean.IntegralListResponseBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyIntegralActivity extends BaseActivity {

    private PullToRefreshScrollView scrollView;

    private TextView integralTotalTv;

    private NoScrollListView listView;

    private IntegralListAdapter mAdapter;

    /**
     * Request code for the redeem screen; a RESULT_OK from it reloads page 1.
     */
    private final int JUMP_CODE = 1000;

    /**
     * Request code for the bank-card confirm dialog, whose result picks the next screen in
     * onActivityResult.
     */
    private final int BANK_WINDOW_CODE = 1001;

    /**
     * Request code for the bank editor, opened directly or from the dialog; a RESULT_OK from it
     * reloads page 1.
     */
    private final int EDIT_BANK_MSG_CODE = 1002;

    private SweetAlertDialog mDialog;

    /**
     * Shared by reference with mAdapter, so rows must be changed in place rather than by assigning
     * a new list.
     */
    private List<IntegralListBean> mList = new ArrayList<>();

    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;

    /**
     * Latest balance text from the server; it starts empty, which stringToFloat turns into 0.
     */
    private String pointsAll = "";

    /**
     * Only the first request shows the loading dialog; later refreshes show none.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_integral_layout);
        changeStatusBarColor();
        initView();
        setListener();
        getHttpData();
    }

    private void initView() {
        mDialog = new SweetAlertDialog(context);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        // BOTH enables pull-down and pull-up, which setListener wires to page reset and page
        // advance.
        scrollView.setMode(Mode.BOTH);
        integralTotalTv = (TextView) findViewById(R.id.integralTotalTv);
        listView = (NoScrollListView) findViewById(R.id.listView);
        mAdapter = new IntegralListAdapter(context, mList);
        listView.setAdapter(mAdapter);
    }

    private void setListener() {
        scrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新操作
                page = 1;
                getHttpData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉刷新操作
                page++;
                getHttpData();
            }
        });
        findViewById(R.id.redeemTv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With complete bank details the user confirms them first; otherwise the user goes
                // straight to the editor, which gets the balance.
                if (checkBanksMsg()) {
                    startActivityForResult(
                            new Intent(context, PublicAlertDialog.class).putExtra("title", "确认银行卡信息").putExtra("isBankMsg",
                                    true), BANK_WINDOW_CODE);
                } else {
                    Bundle bundle = new Bundle();
                    // The balance is passed as a float; empty or unparsable text becomes 0.
                    bundle.putFloat("pointsAll", stringToFloat(pointsAll));
                    IntentUtil.startActivityForResult(context, EditBankMsgActivity.class, EDIT_BANK_MSG_CODE, bundle);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Position indexes mList directly, matching the order the adapter shows.
                bundle.putString("id", mList.get(position).getId());
                IntentUtil.startActivity(context, IntegralDetailActivity.class, bundle);
            }
        });
    }

    private void initData() {
        // For a pointsAll of "120" the text is "120\n余额（积分）"; the label part is passed to
        // TextSpanUtil with white and size 15, so it is styled apart from the number.
        String str = String.format("%s\n余额（积分）", pointsAll);
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(context, integralTotalTv, str, "余额（积分）", Color.parseColor("#ffffff"),
                15);
    }

    private void getHttpData() {
        if (isFirst) {
            isFirst = false;
            mDialog.setMessage(getString(R.string.loading_ing_tip));
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
        }
        // Each call requests whatever page holds at that moment, so callers set page before
        // calling.
        IntegralApi.integralList(context, page, new IApiCallBack() {

            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                boolean gotRows = false;
                // An errorCode of -1 skips parsing but still runs the cleanup below, so the
                // refresh indicator stops.
                if (errorCode != -1) {
                    try {
                        IntegralListResponseBean responseBean = FastJsonUtil.parseObject(response.toString(),
                                IntegralListResponseBean.class);
                        if (responseBean != null && responseBean.isSuccess() && responseBean.getResponse() != null) {
                            // The balance is updated on any successful response, even one with no
                            // rows.
                            pointsAll = responseBean.getResponse().getPointsAll();
                            initData();
                            if (responseBean.getResponse().getIntegral() != null
                                    && responseBean.getResponse().getIntegral().size() > 0) {
                                // Page 1 (pull-down or a return from another screen) replaces the
                                // rows; later pages append.
                                if (page == 1)
                                    mList.clear();
                                mList.addAll(responseBean.getResponse().getIntegral());
                                gotRows = true;
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows no toast; an empty later page tells
                                // the user there is no more data.
                                if (page != 1)
                                    ToastUtil.showToast(context, "没有更多数据");
                            }
                        } else {
                            // Unsuccessful response: shows the server's msg field; if that key is
                            // missing, the exception is caught below.
                            ToastUtil.showToast(context, response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Dismissed on every path, including errors, because only the first call shows it.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // A later page that brought no rows is requested again on the next pull-up.
                if (!gotRows && page > 1) {
                    page--;
                }
                // Ends the pull animation on every path so the next pull can fire.
                scrollView.onRefreshComplete();
            }
        });
    }

    /**
     * 检查银行卡信息是否存在
     */
    private boolean checkBanksMsg() {
        // True only when a user object exists and the name, bank, branch and card number are all
        // non-empty.
        return (BaseApplication.getAuser() != null && !TextUtils.isEmpty(BaseApplication.getAuser().getUsername())
                && !TextUtils.isEmpty(BaseApplication.getAuser().getOpenBank())
                && !TextUtils.isEmpty(BaseApplication.getAuser().getOpenBankAdds()) && !TextUtils.isEmpty(BaseApplication
                .getAuser().getBankId()));
    }

    /**
     * Returns 0 when s is null, empty or not a number, because the exception is caught.
     */
    private float stringToFloat(String s) {
        float i = 0.00f;
        try {
            // 强制转换为float类型
            i = Float.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The redeem screen finished with RESULT_OK, so the balance and the list are reloaded from
        // page 1.
        if (requestCode == JUMP_CODE && resultCode == RESULT_OK) {
            page = 1;
            getHttpData();
        }
        // The confirm dialog returns 100 to edit the card or RESULT_OK to go on to redeem; any
        // other result does nothing.
        if (requestCode == BANK_WINDOW_CODE) {
            if (resultCode == 100) {// 编辑银行信息
                Bundle bundle = new Bundle();
                bundle.putFloat("pointsAll", stringToFloat(pointsAll));
                IntentUtil.startActivityForResult(context, EditBankMsgActivity.class, EDIT_BANK_MSG_CODE, bundle);
            }
            if (resultCode == RESULT_OK) {// 去兑换
                Bundle bundle = new Bundle();
                bundle.putFloat("pointsAll", stringToFloat(pointsAll));
                IntentUtil.startActivityForResult(context, IntegralRedeemActivity.class, JUMP_CODE, bundle);
            }
        }
        if (requestCode == EDIT_BANK_MSG_CODE && resultCode == RESULT_OK) {
            page = 1;
            getHttpData();
        }
    }

}
