/*
 * Lists the user's groups as fetched from the server, fetching again on every resume so that a
 * group created through "+" appears when the user comes back. groups and names are parallel lists:
 * names feeds the adapter and groups supplies the id for a tapped row. A successful fetch replaces
 * both lists, redraws, and writes the list to the local group table. A failed fetch shows a toast
 * and keeps the old rows.
 */
package com.yq.hlj.hx.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.GoupResponseListBean;
import com.yq.hlj.bean.UGroup;
import com.yq.hlj.db.GroupDBHelper;
import com.yq.hlj.http.group.NewGroupApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.yh.R;

import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's chat groups, as the server has them (kept locally too); a group opens its chat, "+" makes a new one.
 */
public class GroupsActivity extends BaseActivity {
    /**
     * Index-aligned with names; a tapped position reads its group id from here.
     */
    private final List<UGroup> groups = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_groups);
        changeStatusBarColor();
        ListView listView = (ListView) findViewById(R.id.list);
        // Each row inflates row_group and puts the name into its R.id.name text view.
        adapter = new ArrayAdapter<>(this, R.layout.row_group, R.id.name, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // chatType 2 opens the chat as a group chat for this id.
                startActivity(new Intent(GroupsActivity.this, ChatActivity.class).putExtra("chatType", 2)
                        .putExtra("groupId", groups.get(position).getGroupId()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than onCreate so that returning from group creation refreshes
        // the list.
        NewGroupApi.GroupsList(this, "", BaseApplication.getAuser().getWkId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                GoupResponseListBean bean = errorCode == -1 ? null : FastJsonUtil.parseObject(response.toString(), GoupResponseListBean.class);
                if (bean == null || !bean.isSuccess()) {
                    ToastUtil.showToast(GroupsActivity.this, bean != null ? bean.getMsg() : getString(R.string.fail_access));
                    return;
                }
                // Cleared only after a success, so a failed fetch leaves the previous rows in
                // place.
                groups.clear();
                names.clear();
                groups.addAll(bean.getResponse().getItem());
                for (UGroup group : groups) {
                    // An empty group name falls back to the cached name.
                    names.add(TextUtils.isEmpty(group.getGroupName()) ? group.getGroupNameCache() : group.getGroupName());
                }
                adapter.notifyDataSetChanged();
                // Runs after the view refresh; a database failure is only logged and does not
                // affect what is shown.
                try {
                    GroupDBHelper.getInstance(GroupsActivity.this).insertOrUpdateMyGroupList(groups);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The title bar's "+" (android:onClick). */
    public void newGroup(View view) {
        startActivity(new Intent(this, GroupPickContactsActivity.class));
    }
}
