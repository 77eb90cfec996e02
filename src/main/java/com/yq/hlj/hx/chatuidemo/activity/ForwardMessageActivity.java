/*
 * Lists the user's friends, appends their groups once the server's group list arrives, and
 * forwards the content described by the launching intent to whichever row is tapped. A row's
 * position indexes the parallel lists ids and names. friendCount marks where friends end and
 * groups begin, so a tap at or past it is sent as a group chat. forward builds a single text
 * message, hands it to the chat manager, then replaces this screen with the chosen chat.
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
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.yq.hlj.bean.GoupResponseListBean;
import com.yq.hlj.bean.UGroup;
import com.yq.hlj.bean.chat.CardExt;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.http.group.NewGroupApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.yh.R;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a link (extra shareUrl), a card (extra cardExt) or a picture (extra imgFileAbsolutePath) to the friend or
 * group the user picks, as a text message (a card's fields ride as attributes), then opens that chat.
 */
public class ForwardMessageActivity extends BaseActivity {
    /** Friends' user ids first, then group ids. */
    private final List<String> ids = new ArrayList<>();
    /**
     * Parallel to ids and backing the adapter directly, so every add here must be paired with an
     * add to ids at the same index.
     */
    private final List<String> names = new ArrayList<>();
    /**
     * Fixed once in onCreate, before any group is appended, so every position below it stays a
     * friend.
     */
    private int friendCount;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forward_message);
        changeStatusBarColor();
        // Usernames starting with "item_" are skipped, so they are neither listed nor counted in
        // friendCount.
        for (HXFriend friend : BaseApplication.getInstance().getContactList().values()) {
            if (!friend.getUsername().startsWith("item_")) {
                ids.add(friend.getUsername());
                names.add(friend.getShowName());
            }
        }
        friendCount = ids.size();
        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                forward(ids.get(position), position >= friendCount);
            }
        });
        // Asynchronous: until it answers, the list holds friends only, and a failed or
        // unsuccessful answer leaves it that way without telling the user.
        NewGroupApi.GroupsList(this, "", BaseApplication.getAuser().getWkId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // An errorCode of -1 is treated as having no usable response, so nothing is
                // parsed.
                GoupResponseListBean bean = errorCode == -1 ? null : FastJsonUtil.parseObject(response.toString(), GoupResponseListBean.class);
                if (bean != null && bean.isSuccess()) {
                    for (UGroup group : bean.getResponse().getItem()) {
                        ids.add(group.getGroupId());
                        names.add(TextUtils.isEmpty(group.getGroupName()) ? group.getGroupNameCache() : group.getGroupName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void forward(String to, boolean isGroup) {
        Bundle extras = getIntent().getExtras();
        // Precedence is card, then picture, then the shareUrl text. For example, with both cardExt
        // and shareUrl set, the text becomes forward_card formatted with the card's name.
        CardExt card = (CardExt) extras.getSerializable("cardExt");
        String text = extras.getString("shareUrl");
        if (card != null) {
            text = getString(R.string.forward_card, card.getName());
        } else if (extras.containsKey("imgFileAbsolutePath")) {
            // A picture travels as text: the notifier_picture prefix plus the file's name alone,
            // so the path /sdcard/a/b.jpg gives the prefix followed by "b.jpg"; no image is
            // attached.
            text = getString(R.string.notifier_picture) + new File(extras.getString("imgFileAbsolutePath")).getName();
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // Only group targets change the chat type; friends keep the message's default.
        if (isGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.addBody(new TextMessageBody(text));
        // The card's fields travel as message attributes beside the readable body text.
        if (card != null) {
            message.setAttribute("type", card.getType());
            message.setAttribute("categary_cn", card.getCategary_cn());
            message.setAttribute("categary", card.getCategary());
            message.setAttribute("objId", card.getObjId());
            message.setAttribute("status", card.getStatus());
            message.setAttribute("fromWkid", card.getFromWkid());
            message.setAttribute("name", card.getName());
            message.setAttribute("pic", card.getPic());
        }
        message.setReceipt(to);
        // With a null callback the send result is not observed here; the chat opens straight away
        // whatever happens.
        EMChatManager.getInstance().sendMessage(message, null);
        // chatType 2 with groupId for a group, 1 with userId for a friend.
        startActivity(new Intent(this, ChatActivity.class).putExtra("chatType", isGroup ? 2 : 1)
                .putExtra(isGroup ? "groupId" : "userId", to));
        // Finishing means Back from the chat does not return to this picker.
        finish();
    }
}
