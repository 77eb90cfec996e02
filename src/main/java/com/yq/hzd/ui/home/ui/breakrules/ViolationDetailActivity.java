/*
 * Shows one violation passed in from the list page. getBundle reads the plate and the serialized
 * ViolationItemBean, and intData writes the item's fields into the layout. On every tap, the share
 * button requests share data for that single violation.
 */
package com.yq.hzd.ui.home.ui.breakrules;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.ShareUtils;
import com.yq.hzd.ui.home.ui.breakrules.bean.ViolationItemBean;
import com.yq.hzd.ui.home.ui.breakrules.bean.ViolationShareBean;
import com.yq.hzd.ui.home.ui.breakrules.http.ViolationApi;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * 类描述：点击违章信息---查看详情页面
 */
public class ViolationDetailActivity extends BaseActivity {

    /**
     * Violation item received as a Serializable extra under "bean"; its id is sent with the share
     * request.
     */
    private ViolationItemBean mBean;
    private String carNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView. getBundle runs before
        // intData and setListener, which read the carNo and mBean it sets.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.violation_detail_layout);
        changeStatusBarColor();
        getBundle();
        intData();
        setListener();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("carNo")) {
                carNo = bundle.getString("carNo");
            }
            if (bundle.containsKey("bean")) {
                mBean = (ViolationItemBean) bundle.getSerializable("bean");
            }
        }

        if (mBean != null) {
            intData();
        }
    }

    private void intData() {
        ((TextView) findViewById(R.id.title_tv)).setText(carNo);
        ((TextView) findViewById(R.id.time_tv)).setText(mBean.getDate());               //违章时间
        ((TextView) findViewById(R.id.content_tv)).setText(mBean.getAct());             //违章信息
        ((TextView) findViewById(R.id.code_tv)).setText(mBean.getCode());               //违章编号
        ((TextView) findViewById(R.id.address_tv)).setText(mBean.getArea());            //违章地址
        ((TextView) findViewById(R.id.money_tv)).setText(String.format("%s元", mBean.getMoney()));
        ((TextView) findViewById(R.id.score_tv)).setText(String.format("%s分", mBean.getFen()));
    }

    private void setListener() {
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(context, "分享");
            }
        });

        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap requests share data again, with type "1" and the violation's id made
                // into a string by concatenation. Nothing is kept between taps and no progress
                // dialog is shown.
                ViolationApi.breakRulesShare(context, "1", "" + mBean.getId(), carNo, new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        // Unlike the list page, an errorCode of -1 here shows a network-error
                        // toast, and a failed response shows a fixed message instead of the
                        // server's msg.
                        if (errorCode != -1) {
                            //正常交互
                            try {
                                ViolationShareBean responseBean = FastJsonUtil.parseObject(response.toString(), ViolationShareBean.class);
                                if ((responseBean != null) && responseBean.isSuccess()) {
                                    ViolationShareBean.ResponseBean bean = responseBean.getResponse();
                                    ShareUtils.getShareInstance().postShare(context, bean.getTitle(), bean.getMemo(), bean.getPic_url(), bean.getLink(), false);
                                } else {
                                    ToastUtil.showToast(context, "获取数据失败");
                                }
                            } catch (Exception e) {
                                // Parse errors are only logged, and the user sees nothing.
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(context, "网络异常，请检查您的网络！");
                        }
                    }
                });
            }
        });
    }
}
