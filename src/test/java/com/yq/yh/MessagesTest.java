package com.yq.yh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.yq.hlj.hx.chatuidemo.activity.ChatActivity;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.homeland.neighbordetail.NeighborDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.MessageRoutes;

/** The messages tab (issue 6): conversations, chat, contacts, friends, groups and background messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void chatsWithAFriendFromTheContacts() {
        JSONObject me = Flow.signedInUser("13900060001", "张三");
        JSONObject friend = friendOf(me, "13900060002", "李四");
        MainActivity main = startAs(me);
        Flow.click(main, R.id.tab_right);
        refreshContacts(main);
        ListView contacts = contactList(main);
        Flow.waitFor(() -> rowWith(contacts, "李四") >= 0);
        contacts.performItemClick(null, rowWith(contacts, "李四"), 0);
        NeighborDetailActivity detail = Flow.next(NeighborDetailActivity.class);
        Flow.click(detail, R.id.btn_send_msg);
        ChatActivity chat = Flow.next(ChatActivity.class);
        assertEquals("李四", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        Flow.type(chat, R.id.et_sendmessage, "你好");
        Flow.click(chat, R.id.btn_send);

        EMMessage sent = EMChatManager.getInstance().getConversation(friend.getString("wkId")).getLastMessage();
        assertEquals("你好", ((TextMessageBody) sent.getBody()).getMessage());
        ListView messages = (ListView) chat.findViewById(R.id.list);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("", ((TextView) chat.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    private static MessageRoutes routes() {
        return Flow.backend().area(MessageRoutes.class);
    }

    /** A user with a complete profile who is the given user's friend on the stand-in. */
    private static JSONObject friendOf(JSONObject me, String phone, String name) {
        JSONObject user = Flow.accounts().byPhone(phone);
        if (user == null) {
            user = Flow.accounts().createUser(phone, Flow.accounts().companyCode());
            user.put("name", name);
            user.put("myCode", "C" + user.getString("wkId"));
        }
        routes().friendsOf(me.getString("wkId")).add(user.getString("wkId"));
        routes().friendsOf(user.getString("wkId")).add(me.getString("wkId"));
        return user;
    }

    /** The app started with the user's stored login, on its messages tab. */
    private static MainActivity startAs(JSONObject me) {
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_msg);
        return main;
    }

    private static void refreshContacts(MainActivity main) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_layout);
        Flow.waitFor(() -> ReflectionHelpers.getField(swipe, "mListener") != null);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    private static ListView contactList(MainActivity main) {
        View pull = main.findViewById(R.id.pull_refresh_list);
        return (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) pull).getRefreshableView();
    }

    /** The list position of the row showing the text, or -1. */
    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && item instanceof com.yq.hlj.bean.chat.HXFriend
                    && text.equals(((com.yq.hlj.bean.chat.HXFriend) item).getShowName())) {
                return i;
            }
        }
        return -1;
    }
}
