/*
 * Shows the comment and notice entries stored in the local database and lets the user open one or
 * clear them all. onCreate finds the views, attaches listeners, then loads data, in that order.
 * The adapter and intData share the one list field, so a reload refreshes the screen by refilling
 * that list and notifying the adapter. Clearing all entries first asks for confirmation in an
 * AlertDialog activity, and deletion runs only when that dialog returns RESULT_OK.
 */
package com.yq.hzd.ui.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.adapter.Travel.CommentsNoticeListAdapter;
import com.yq.hlj.bean.travel.CommentsNoticeListBean;
import com.yq.hlj.db.travel.CommentsDBHelper;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.MyNotifier;
import com.yq.hlj.view.SystemBarTintManager;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

// 评论和通知
public class CommentsNoticeActivity extends BaseActivity implements View.OnClickListener {
    private CommentsNoticeListAdapter adapter;
    private ListView listView;
    /**
     * The adapter keeps this same instance, so reloads must change it in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<CommentsNoticeListBean> list = new ArrayList<>();
    private LinearLayout back;
    private TextView deteleTv;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comments_notice_activity);
        changeStatusBarColor();
        context = this;
        // intView must run before intListener and intData, because both use back, deteleTv,
        // listView and adapter, which stay null until intView assigns them.
        intView();
        intListener();
        intData();
    }

    /**
     * 修改沉浸式状态栏颜色
     */
    @Override
    public void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 状态栏背景色
            tintManager.setStatusBarTintResource(R.color.app_theme_color);
        }
    }

    private void intView() {
        back = (LinearLayout) findViewById(R.id.ll_back);
        deteleTv = (TextView) findViewById(R.id.deteleTv);
        listView = (ListView) findViewById(R.id.listView);

        adapter = new CommentsNoticeListAdapter(context, list);
        listView.setAdapter(adapter);
    }

    private void intListener() {
        back.setOnClickListener(this);
        deteleTv.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Entries of type 3 do nothing when tapped. Every other type passes the whole
                    // bean to CommentsDetailActivity as a serializable extra.
                    if(list.get(position).getType()!=3){
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("CommentsNoticeListBean",list.get(position));
                        IntentUtil.startActivity(context, CommentsDetailActivity.class, bundle);
                    }
            }
        });
    }

    /**
     * Cancels comment notifications, calls updateAllRead, then replaces the list with the rows
     * from getListByWkId. Any exception is only logged, and the adapter is not notified on that
     * path.
     */
    private void intData() {
        /**
         * 加载本地数据
         */
        try {
            MyNotifier.getInstance().cancelAllCommentNotification();

            //加载本地数据
            CommentsDBHelper.getInstance(context).updateAllRead();
            List<CommentsNoticeListBean> localList = CommentsDBHelper.getInstance(context).getListByWkId();
            list.clear();
            if(localList!=null&&localList.size()>0){
                list.addAll(localList);
            }else{
                // A null or empty result hides the clear-all button. Nothing on this screen makes
                // it visible again.
                deteleTv.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.i("comment", "获取本地数据失败");
        }
    }

    /**
     * Request code for the clear-all confirmation dialog. onActivityResult checks it together with
     * RESULT_OK.
     */
    private final int REQUEST_CODE_EXIT_WINDOW = 100;
    private void delAllLocalData() {
        try {
            CommentsDBHelper.getInstance(context).deleteAllData();
            // Reloading after deletion finds no rows, so the list empties and the clear button is
            // hidden by the empty branch of intData.
            intData();
        } catch (Exception e) {
            Log.i("comment", "清空本地数据失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.deteleTv:
                startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel",
                        true).putExtra("msg", "确定清空所有数据？").
                                putExtra("cancel", true),
                        REQUEST_CODE_EXIT_WINDOW);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deletion runs only when this request returns RESULT_OK, so cancelling the dialog leaves
        // the stored data untouched.
        if (requestCode == REQUEST_CODE_EXIT_WINDOW && resultCode == RESULT_OK) {
            delAllLocalData();
        }
    }
}
