/*
 * Shows one car's violation list. onCreate reads the car id and plate from the intent extras,
 * binds the header views and the list, then requests the violations through ViolationApi. A
 * successful response fills three summary counters and refills the list that the adapter also
 * holds; when no violations come back, it switches to the empty layout instead. Tapping a row
 * opens ViolationDetailActivity with that item and the plate. The share button fetches share data
 * once, keeps it in a field and reuses it on later taps.
 */
package com.yq.hzd.ui.home.ui.breakrules;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.ShareUtils;
import com.yq.hlj.util.TextSpanUtil;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hzd.ui.home.ui.breakrules.adapter.OneCarViolationAdapter;
import com.yq.hzd.ui.home.ui.breakrules.bean.ViolationItemBean;
import com.yq.hzd.ui.home.ui.breakrules.bean.ViolationResponseBean;
import com.yq.hzd.ui.home.ui.breakrules.bean.ViolationShareBean;
import com.yq.hzd.ui.home.ui.breakrules.http.ViolationApi;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：一辆车的违章信息列表
 */
public class OneCarViolationActivity extends BaseActivity {

    /**
     * Car id from the extras, sent with both the list request and the share request; it stays
     * empty if the extras lack it.
     */
    private String id = "";
    /**
     * Plate number shown as the page title and passed on to the detail page and the share request.
     */
    private String carNo = "";
    /**
     * This is the same list instance the adapter reads, so it is only cleared and refilled, never
     * reassigned; assigning a new list here would leave the adapter on the old one.
     */
    private List<ViolationItemBean> mList = new ArrayList<>();
    private OneCarViolationAdapter mAdapter;
    private TextView top_deal_count_tv, top_fen_tv, top_money_tv;
    /**
     * Share data kept after the first successful share request. It is null until then, and still
     * null after a failed request, so the next tap asks again.
     */
    private ViolationShareBean.ResponseBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before setContentView. getBundle must run
        // before intView and getHttpData, because both read carNo and id that it sets.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.one_car_violation_list_layout);
        changeStatusBarColor();
        getBundle();
        intView();
        setListener();
        getHttpData();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");
            }
            if (bundle.containsKey("carNo")) {
                carNo = bundle.getString("carNo");
            }
        }
    }

    private void intView() {
        ((TextView) findViewById(R.id.title_tv)).setText(carNo);

        top_deal_count_tv = (TextView) findViewById(R.id.top_deal_count_tv);        //违章单数
        top_fen_tv = (TextView) findViewById(R.id.top_fen_tv);                      //扣除的分数
        top_money_tv = (TextView) findViewById(R.id.top_money_tv);                  //罚款金额

        // The adapter is built over mList itself, which setDataToUi fills later.
        mAdapter = new OneCarViolationAdapter(context, mList);
        ((NoScrollListView) findViewById(R.id.listView)).setAdapter(mAdapter);
        ((NoScrollListView) findViewById(R.id.listView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击查看详情
                Bundle bundle = new Bundle();
                // carNo is passed along
                // because the detail page shows it as its title. Inside this listener, id means
                // the row id, not the field.
                bundle.putSerializable("bean", mList.get(position));
                bundle.putString("carNo", carNo);
                IntentUtil.startActivity(context, ViolationDetailActivity.class, bundle);
            }
        });
    }


    private void setListener() {
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap, show a cancelable progress dialog and request share data with
                // type "0" and the car id. Once bean is set, taps go straight to the share with
                // the kept data.
                if (bean == null) {
                    DialogUtil.showProgressDialog(context, "正在获取分享数据...");
                    DialogUtil.setPogressDialogCancelable();
                    ViolationApi.breakRulesShare(context, "0", id, carNo, new IApiCallBack() {
                        @Override
                        public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                            DialogUtil.closeProgressDialog();
                            // An errorCode of -1 ends the callback once the dialog has closed,
                            // with no message. Otherwise, a parse error or a missing msg key is
                            // only logged.
                            if (errorCode != -1) {
                                //正常交互
                                try {
                                    ViolationShareBean responseBean = FastJsonUtil.parseObject(response.toString(), ViolationShareBean.class);
                                    if ((responseBean != null) && responseBean.isSuccess()) {
                                        bean = responseBean.getResponse();
                                        ShareUtils.getShareInstance().postShare(context, bean.getTitle(), bean.getMemo(), bean.getPic_url(), bean.getLink(), false);
                                    } else {
                                        ToastUtil.showToast(context, response.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    ShareUtils.getShareInstance().postShare(context, bean.getTitle(), bean.getMemo(), bean.getPic_url(), bean.getLink(), false);
                }
            }
        });
    }


    private void getHttpData() {
        DialogUtil.showProgressDialog(context, "拼命加载中···");
        ViolationApi.getViolationList(context, id, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                DialogUtil.closeProgressDialog();
                if (errorCode != -1) {
                    //正常交互
                    try {
                        ViolationResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), ViolationResponseBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            // A success with a null response or an empty illegalList shows
                            // ll_empty in place of the content block. One or more items hide
                            // ll_empty and fill the content.
                            if ((responseBean.getResponse() != null) && (responseBean.getResponse().getIllegalList().size() > 0)) {
                                findViewById(R.id.ll_empty).setVisibility(View.GONE);
                                findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                                setDataToUi(responseBean);
                            } else {
                                findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_content).setVisibility(View.GONE);
                            }
                        } else {
                            // On a failed response, the server's msg is shown and the visibility
                            // of both blocks is left as it was.
                            ToastUtil.showToast(context, response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 设置数据到Ui上
     * @param bean
     */
    private void setDataToUi(ViolationResponseBean bean) {
        // Each counter is its value plus a unit, with a missing value shown as "-": an orderCount
        // of "3" gives "3单", and an empty one gives "-单". The whole text, the unit and 14 go to
        // TextSpanUtil.
        String deal = String.format("%s单", setStringToUi(bean.getResponse().getOrderCount()));
        TextSpanUtil.getTextSpanUtil().setTextSizeSpan(context, top_deal_count_tv, deal, "单", 14);

        String fen = String.format("%s分", setStringToUi(bean.getResponse().getDeductPoints()));
        TextSpanUtil.getTextSpanUtil().setTextSizeSpan(context, top_fen_tv, fen, "分", 14);

        String money = String.format("%s元", setStringToUi(bean.getResponse().getPenalAmount()));
        TextSpanUtil.getTextSpanUtil().setTextSizeSpan(context, top_money_tv, money, "元", 14);

        // Refills the shared list in place, then tells the adapter, which reads the same instance.
        mList.clear();
        mList.addAll(bean.getResponse().getIllegalList());
        mAdapter.notifyDataSetChanged();
    }

    private String setStringToUi(String s) {
        // TextUtils.isEmpty covers both null and "", so either becomes "-"; any other string
        // passes through unchanged.
        return TextUtils.isEmpty(s) ? "-" : s;
    }
}
