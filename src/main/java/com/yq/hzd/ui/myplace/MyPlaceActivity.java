/*
 * Lists the user's saved places, loaded both from a local database and from the server. onResume
 * fills the shared list from MyPlaceDBHelper. iniData fetches the list through MyPlaceApi, writes
 * each item to the database, then replaces the list contents and the adapter. When opened with the
 * title "选择配送地址" it acts as a picker and returns the tapped row's placeId; otherwise no row click
 * handler is set here. An add screen that returns RESULT_OK triggers a fresh fetch.
 */
package com.yq.hzd.ui.myplace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.MyPlaceListViewAdapter;
import com.yq.hlj.bean.place.MyPlaceItemBean;
import com.yq.hlj.bean.place.MyPlaceResponBean;
import com.yq.hlj.db.MyPlaceDBHelper;
import com.yq.hlj.http.myplace.MyPlaceApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 地址管理
 */
public class MyPlaceActivity extends BaseActivity implements
        android.view.View.OnClickListener {
    private LinearLayout back;
    private ImageView add;
    private Context context;
    private ListView listView;
    /**
     * getStringExtra returns null when the extra is missing, which replaces this "" default; the
     * title check puts the literal first, so a null title is handled.
     */
    public String title = "";
    private TextView title_tv;
    /**
     * Shared by onResume, iniData and the adapter; both loaders clear and refill this one object
     * instead of swapping it.
     */
    private List<MyPlaceItemBean> list = new ArrayList<MyPlaceItemBean>();
    private MyPlaceListViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_place_activity);
        changeStatusBarColor();
        context = this;
        try {
            title = getIntent().getStringExtra("title");
        } catch (Exception e) {

        }
        iniView();
        setListener();
        // onResume runs after onCreate, so the database list appears first and the server list
        // replaces it when this callback runs.
        iniData();
    }

    private void iniData() {
        MyPlaceApi.GetPlaceList(this, BaseApplication.getAuser().getWkId(), new IApiCallBack() {

            @Override
            public void onGetResult(String requestUrl, JSONObject response,
                                    int errorCode) {
                if (errorCode != -1) {
                    try {
                        MyPlaceResponBean responbean = FastJsonUtil.parseObject(response.toString(), MyPlaceResponBean.class);
                        if (responbean != null && responbean.isSuccess()) {
                            // The response items are copied into the field's list. A later onResume
                            // clears and refills this same object, which the adapter built below holds.
                            List<MyPlaceItemBean> items = responbean.getResponse().getItem();
                            // With a null or empty server list nothing below runs, so whatever
                            // onResume loaded from the database stays on screen.
                            if(items!=null&&items.size()>0){
                                for (MyPlaceItemBean uPlace : items) {
                                    try {
                                        // A failed insert for one item is printed and the loop
                                        // moves on to the next item.
                                        MyPlaceDBHelper.getInstance(context).insertPlace(uPlace);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                                list.clear();
                                list.addAll(items);
                                // Each successful fetch builds a new adapter around the same list,
                                // replacing the one set in onResume.
                                adapter = new MyPlaceListViewAdapter(MyPlaceActivity.this, list, title);
                                listView.setAdapter(adapter);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MyPlaceActivity.this, "获取失败");
                    }
                } else {
                    ToastUtil.showToast(MyPlaceActivity.this, getString(R.string.fail_access));
                }

            }
        });
    }

    private void setListener() {
        back.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    private void iniView() {
        add = (ImageView) findViewById(R.id.add_place);
        back = (LinearLayout) findViewById(R.id.ll_back);
        listView = (ListView) findViewById(R.id.listView);
        title_tv = (TextView) findViewById(R.id.title_tv);
        if ("选择配送地址".equals(title)) {
            title_tv.setText(title);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // The chosen id is read back from the row's placeId text view rather than from
                    // the list, and returned as the "placeId" extra with RESULT_OK.
                    TextView place_tv = (TextView) arg1.findViewById(R.id.placeId);
                    String placeId = place_tv.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("placeId", placeId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        list.clear();
        try {
            list.addAll(MyPlaceDBHelper.getInstance(context).getListByWkId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // adapter is null only on a resume before any adapter has been set; later resumes just
        // refresh the existing one.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MyPlaceListViewAdapter(context, list, title);
            listView.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.add_place:
                // onActivityResult never checks request code 1; it reacts to the result code
                // alone.
                IntentUtil.startActivityForResult(this, AddPlaceActivity.class, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK re-runs iniData. Android calls onActivityResult
        // before onResume, so the database reload comes first and the fetch follows.
        switch (resultCode) {
            case RESULT_OK:
                iniData();
                break;

            default:
                break;
        }
    }

}
