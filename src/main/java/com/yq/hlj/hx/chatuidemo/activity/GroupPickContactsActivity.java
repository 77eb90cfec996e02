/*
 * Shows the user's contacts as a multiple-choice list and, on save, collects the wkIds of the
 * checked rows. When launched with a groupId, that group's current members, read from the local
 * member table, are filtered out and the picks go back to the caller as the result extra
 * "newmembers". Without one, the picks are sent to the server to create a group, which is stored
 * locally before its chat opens. contacts holds the listed friends in row order, so a checked
 * position maps straight to its friend.
 */
package com.yq.hlj.hx.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.GMember;
import com.yq.hlj.bean.UGroup;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.bean.group.GroupNoListRespones;
import com.yq.hlj.db.GroupDBHelper;
import com.yq.hlj.db.group.GMemberDBHelper;
import com.yq.hlj.http.group.NewGroupApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.yh.R;

import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts. With extra groupId it answers the picked wkIds (extra "newmembers") for that group, leaving out
 * its members; without, it makes a new group of them and opens its chat.
 */
public class GroupPickContactsActivity extends BaseActivity {
    /**
     * Same order as the list rows, which save relies on to turn positions into wkIds.
     */
    private final List<HXFriend> contacts = new ArrayList<>();
    private ListView listView;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pick_contacts);
        changeStatusBarColor();
        // Null selects create mode, both for the member filter below and in save.
        groupId = getIntent().getStringExtra("groupId");
        List<String> members = new ArrayList<>();
        // A database failure is only logged; the member list stays empty and every contact is
        // offered.
        try {
            if (groupId != null) {
                for (GMember member : GMemberDBHelper.getInstance(this).getGMemberList(groupId)) {
                    members.add(member.getWkId());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        List<String> names = new ArrayList<>();
        for (HXFriend friend : BaseApplication.getInstance().getContactList().values()) {
            // Friends whose wkId is already a member, or whose username starts with "item_", get
            // no row.
            if (!friend.getUsername().startsWith("item_") && !members.contains(friend.getWkId())) {
                contacts.add(friend);
                names.add(friend.getShowName());
            }
        }
        listView = (ListView) findViewById(R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    /** The title bar's OK (android:onClick). */
    public void save(View view) {
        // get(i) is false for rows never checked, so only checked positions add a wkId.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            if (checked.get(i)) {
                picked.add(contacts.get(i).getWkId());
            }
        }
        // With no pick, a toast is shown and the screen stays open.
        if (picked.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.pick_contacts_empty));
            return;
        }
        String[] newmembers = picked.toArray(new String[picked.size()]);
        // Add mode returns without any server call; the caller does the adding with the returned
        // array.
        if (groupId != null) {
            setResult(RESULT_OK, new Intent().putExtra("newmembers", newmembers));
            finish();
            return;
        }
        DialogUtil.showProgressDialog(this, R.string.loading_ing_tip);
        NewGroupApi.CreateGroup(this, newmembers, BaseApplication.getAuser().getWkId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // Closed first, so the dialog goes away on every outcome.
                DialogUtil.closeProgressDialog();
                GroupNoListRespones bean = errorCode == -1 ? null : FastJsonUtil.parseObject(response.toString(), GroupNoListRespones.class);
                // errorCode -1 yields a null bean and the generic fail_access text; a server
                // refusal shows the server's own msg.
                if (bean == null || !bean.isSuccess()) {
                    ToastUtil.showToast(GroupPickContactsActivity.this, bean != null ? bean.getMsg() : getString(R.string.fail_access));
                    return;
                }
                UGroup group = bean.getResponse();
                // A failed local save is only logged; the chat still opens.
                try {
                    GroupDBHelper.getInstance(GroupPickContactsActivity.this).insertOrUpdataGroup(group);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(GroupPickContactsActivity.this, ChatActivity.class)
                        .putExtra("chatType", 2).putExtra("groupId", group.getGroupId()));
                finish();
            }
        });
    }
}
