/*
 * Keeps two parallel lists, ids and names, which the server fills and the ArrayAdapter shows.
 * Every operation (the first listing, an add, a remove) goes through change(). change() sends the
 * action with the tag and replaces both lists with the server's reply. A row tap asks to remove
 * that row's id, and the add button offers contacts not yet listed. For tag 1, a successful add or
 * remove also updates the shield flag in CircleDBHelper.
 */
package com.yq.hlj.ui.me.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.db.circle.CircleDBHelper;
import com.yq.hlj.http.setting.SettingApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A circle block list (extra TAG 0: friends who may not see my circle, 1: friends whose circle I
 * don't see). Friends are added from the contacts (not the fixed "item_" rows) and removed by a tap.
 */
public class CircleBlacklistActivity extends BaseActivity implements View.OnClickListener {

    private int tag;
    /**
     * ids and names share indexes: row i shows names.get(i), and its user id is ids.get(i).
     * change() clears and refills both together to keep them aligned.
     */
    private final List<String> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_circle_blacklist_activity);
        changeStatusBarColor();
        tag = getIntent().getIntExtra("TAG", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(tag == 0 ? "不让他看我的圈子" : "不看他的圈子");
        emptyTv = (TextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.list);
        // The adapter is built on the names list itself, so it shows each refill after
        // notifyDataSetChanged without being recreated.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(context).setMessage("将" + names.get(position) + "移出名单？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("移出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                change("remove", ids.get(position));
                            }
                        }).show();
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        // Loads the current list at start with action "list" and an empty user id.
        change("list", "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.tv_add) {
            final List<HXFriend> friends = new ArrayList<>();
            Map<String, HXFriend> contacts = BaseApplication.getInstance().getContactList();
            // A null contact map counts as empty, and the picker then opens with no items.
            for (HXFriend friend : contacts == null ? new ArrayList<HXFriend>() : contacts.values()) {
                // Skips friends with no id, ids starting with "item_", and anyone already in ids.
                // Example: with ids [a] and contacts a and b, only b is offered.
                if (friend.getWkId() != null && !friend.getWkId().startsWith("item_") && !ids.contains(friend.getWkId())) {
                    friends.add(friend);
                }
            }
            // items and friends share indexes, so the picker's which maps straight back to
            // friends.get(which).
            String[] items = new String[friends.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = friends.get(i).getShowName();
            }
            new AlertDialog.Builder(this).setTitle("选择好友").setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    change("add", friends.get(which).getWkId());
                }
            }).show();
        }
    }

    /** Sends the change (or "list") and shows the list the server answers. */
    private void change(final String action, final String userId) {
        SettingApi.circleBlacklist(this, tag, action, userId, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // With errorCode -1 the toast uses fail_access and response is not read. Otherwise
                // a non-"00" code shows the server's msg. Either way the shown list stays
                // unchanged.
                if (errorCode == -1 || !"00".equals(response.optString("errorcode"))) {
                    ToastUtil.showToast(context, errorCode == -1 ? getString(R.string.fail_access) : response.optString("msg"));
                    return;
                }
                // Only tag 1 with a successful add or remove touches the local database:
                // updateIsShield gets true on add and false on remove. Any exception there is
                // printed, and the list still refreshes.
                if (tag == 1 && !"list".equals(action)) {
                    try {
                        CircleDBHelper.getInstance(context).updateIsShield(userId, "add".equals(action));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ids.clear();
                names.clear();
                // The reply carries the whole new list under response.item. A missing object or
                // array leaves both lists empty, which shows the empty text.
                JSONObject body = response.optJSONObject("response");
                JSONArray item = body == null ? null : body.optJSONArray("item");
                // item != null sits in the loop condition, so a null array runs the loop zero
                // times.
                for (int i = 0; item != null && i < item.length(); i++) {
                    ids.add(item.optJSONObject(i).optString("wkId"));
                    names.add(item.optJSONObject(i).optString("name"));
                }
                adapter.notifyDataSetChanged();
                // emptyTv is shown when names is empty and hidden otherwise, after every
                // successful reply.
                emptyTv.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
