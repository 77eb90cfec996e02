/*
 * Builds a list of FriendBeans from the app's cached contact map, leaving out usernames that start
 * with "item_", and hands it to NeighborAdapter. A tap opens NeighborDetailActivity with the
 * tapped FriendBean as the "user" extra.
 */
package com.yq.hlj.ui.hlj.chat;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvovan.hlj.bean.chat.FriendBean;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.adapter.NeighborAdapter;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.homeland.neighbordetail.NeighborDetailActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The neighbours: the user's contacts with their signatures; one opens his detail.
 */
public class NeighborActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_neighbor);
        changeStatusBarColor();
        // The adapter and the click listener share this one list, so a row's position indexes the
        // same entry in both.
        final List<FriendBean> friends = new ArrayList<>();
        // This is a snapshot taken at creation, in the map's value order, and is not refreshed
        // while the screen is open.
        for (HXFriend friend : BaseApplication.getInstance().getContactList().values()) {
            if (!friend.getUsername().startsWith("item_")) {
                friends.add(friend.parseToFriendBean());
            }
        }
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(new NeighborAdapter(this, friends));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // NeighborDetailActivity reads this key first and takes the user id from it.
                bundle.putSerializable("user", friends.get(position));
                IntentUtil.startActivity(NeighborActivity.this, NeighborDetailActivity.class, bundle);
            }
        });
    }
}
