/*
 * Shows a list of areas loaded from MyInfoApi.getAreaList and returns the tapped entry's name and
 * code to the calling activity. initView must run before initData because the network callback
 * refreshes mAdapter, which initView builds over the shared mList.
 */
package com.yq.hlj.ui.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.myinfo.MyInfoApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.regist.bean.AreaBean;
import com.yq.hlj.ui.regist.bean.AreaItemBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectAreaActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.lv_area)
    ListView mLvArea;
    private AreaAdapter mAdapter;
    /**
     * Backing list owned by this activity and shared with the adapter, so it is refilled in place
     * rather than replaced.
     */
    private List<AreaItemBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        // Binding has to happen before initView, which uses mLvArea.
        ButterKnife.bind(this);
        changeStatusBarColor();
        initView();
        initData();
    }

    private void initData() {
        MyInfoApi.getAreaList(context, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                if (errorCode != -1) {
                    try {
                        AreaBean responseBean = FastJsonUtil.parseObject(response.toString(),
                                AreaBean.class);
                        // An unsuccessful or unparsable response leaves the list as it was; parse
                        // errors are only printed, and only errorCode -1 tells the user.
                        if (responseBean != null) {
                            if (responseBean.isSuccess()) {
                                // Clearing before adding replaces any earlier contents instead of
                                // appending duplicates.
                                mList.clear();
                                mList.addAll(responseBean.getResponse().getItem());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(context, "获取数据失败");
                }
            }
        });

    }

    private void initView() {
        mAdapter = new AreaAdapter(mList, context);
        mLvArea.setAdapter(mAdapter);
        mLvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("area", ((AreaItemBean) mAdapter.getItem(i)).getAreaName());
                intent.putExtra("code", ((AreaItemBean) mAdapter.getItem(i)).getAreaCode());
                // The caller reads the name under "area" and the code under "code"; leaving
                // through the back button sets no result, so the caller sees RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
