/*
 * Lists the stored withdrawal notices for the current user. onCreate inflates the layout, stores
 * the context, finds the ListView and then loads rows from IntegralNoticeDBHelper into an
 * IntegralNoticeListAdapter.
 */
package com.yq.hzd.ui.integral;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;

import com.yq.hlj.ui.BaseActivity;
import com.yq.hzd.ui.integral.adapter.IntegralNoticeListAdapter;
import com.yq.hzd.ui.integral.bean.IntegralDetailBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:提现通知列表
 */

public class IntegralNoticeActivity extends BaseActivity {

    private Context context;
    private ListView listView;
    private List<IntegralDetailBean> list = new ArrayList<IntegralDetailBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.integral_notice_list_layout);
        changeStatusBarColor();
        context = this;
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
    }

    private void initData() {
        try {
            // If the query throws, the list keeps its initial empty ArrayList, and the screen
            // shows no rows.
            list = IntegralNoticeDBHelper.getInstance(context).getList();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("list", "异常");
        }
        // An adapter is attached only when there is at least one notice. Otherwise the ListView
        // has no adapter.
        if (list != null && list.size() > 0) {
            IntegralNoticeListAdapter adapter = new IntegralNoticeListAdapter(context, list);
            listView.setAdapter(adapter);
        }
    }
}
