/*
 * Lists the chat SDK's blacklisted usernames by display name. A tap asks the server to take that
 * user off the blacklist, and only after the server confirms is he removed from the SDK's local
 * blacklist and the list rebuilt. ids and names are parallel lists filled together in load, so a
 * row's position indexes both, while the adapter shows names directly.
 */
package com.yq.hlj.hx.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.easemob.chat.EMContactManager;
import com.fenvovan.hlj.bean.base.ResponseBean;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.http.friend.BlackListApi;
import com.yq.hlj.util.UserInfoUtil;
import com.yq.yh.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts' blacklist: tapping a user takes him off it (among the contacts again from the next start).
 */
public class BlacklistActivity extends BaseActivity {
    private final List<String> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_blacklist);
        changeStatusBarColor();
        adapter = new ArrayAdapter<>(this, R.layout.row_group, R.id.name, names);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for ids because load fills ids and names in the same
                // order.
                remove(ids.get(position));
            }
        });
        load();
    }

    private void load() {
        // Both lists are cleared and refilled together on each load, so a reload never leaves them
        // out of step.
        ids.clear();
        names.clear();
        ids.addAll(EMContactManager.getInstance().getBlackListUsernames());
        for (String id : ids) {
            // getUserInfo answers at once. Each fetched user that arrives later rebuilds every row
            // through refresh, not just his own.
            names.add(UserInfoUtil.getUserInfo(this, id, refresh).getShowName());
        }
        adapter.notifyDataSetChanged();
    }

    /** A user not known here yet is asked of the server; his name replaces the placeholder when it comes. */
    private final UserInfoUtil.UserInfoCallback refresh = new UserInfoUtil.UserInfoCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(HXFriend msfriend) {
            load();
        }

        @Override
        public void onFail() {
        }
    };

    private void remove(final String username) {
        BlackListApi.removeUserFromBlackList(this, username, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // errorCode -1 means no usable response, so nothing is parsed. In that case, or
                // when the server reports failure, a toast shows the server's message or the
                // generic failure text, and nothing changes locally.
                ResponseBean bean = errorCode == -1 ? null : FastJsonUtil.parseObject(response.toString(), ResponseBean.class);
                if (bean == null || !bean.isSuccess()) {
                    ToastUtil.showToast(BlacklistActivity.this, bean != null ? bean.getMsg() : getString(R.string.fail_access));
                    return;
                }
                // The local SDK blacklist changes only after the server agreed, so the two stay in
                // step.
                EMContactManager.getInstance().deleteUserFromBlackList(username);
                load();
            }
        });
    }
}
