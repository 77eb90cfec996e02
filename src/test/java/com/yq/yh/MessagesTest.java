/*
 * Drives the messages tab and the screens it leads to: the conversation list with its notice
 * assistants, one-to-one and group chat through EMChatManager, and the contact list with its
 * context menu and blacklist. It also covers friend search and requests, group account books,
 * notifications, a sign-in conflict and forwarding a travel note. Each test seeds users,
 * friendships, groups, posts or orders on the backend through Flow and the MessageRoutes,
 * CircleRoutes, WalletRoutes and TravelRoutes areas. It then starts the app with a stored login
 * (startAs) or through the SMS login screen (logIn) and follows screens with Flow.next. Asserts
 * read both the lists, through the row helpers at the bottom, and the backend's records; context
 * menus, swipe refreshes and activity results are driven by calling their handlers directly.
 */
package com.yq.yh;

import static com.yq.yh.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.easemob.EMError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fenvovan.hlj.bean.setting.SettingConfigBean;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.bean.circle.NeighborCircleBean;
import com.yq.hlj.ui.circle.fragment.CircleMainFragment;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.hx.chatuidemo.activity.BlacklistActivity;
import com.yq.hlj.hx.chatuidemo.activity.ChatActivity;
import com.yq.hlj.hx.chatuidemo.activity.ContactlistFragment;
import com.yq.hlj.hx.chatuidemo.activity.ForwardMessageActivity;
import com.yq.hlj.hx.chatuidemo.activity.GroupPickContactsActivity;
import com.yq.hlj.hx.chatuidemo.activity.GroupsActivity;
import com.yq.hlj.hx.chatuidemo.activity.NewFriendsMsgActivity;
import com.yq.hlj.task.SaveGroupAndFriendTask;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.contact.AddFriendActivity;
import com.yq.hlj.ui.group.accounts.AccountsDetailsActivity;
import com.yq.hlj.ui.group.accounts.GroupAccountsActivity;
import com.yq.hlj.ui.group.accounts.GroupAllMemberActivity;
import com.yq.hlj.ui.homeland.neighbordetail.NeighborDetailActivity;
import com.yq.hlj.ui.homeland.neighbordetail.SendValidationActivity;
import com.yq.hlj.ui.login.PhoneCodeLoginActivity;
import com.yq.hlj.ui.me.setting.PrivateInfoActivity;
import com.yq.hlj.ui.me.setting.SettingActivity;
import com.yq.hlj.view.SecondShareBoard;
import com.yq.hzd.ui.travel.MyTravelNotesActivity;
import com.yq.hzd.ui.travel.TravelNotesDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Backend;
import standin.backend.CircleRoutes;
import standin.backend.MessageRoutes;
import standin.backend.TravelRoutes;
import standin.backend.WalletRoutes;

/** The messages tab: conversations, chat, contacts, friends, groups and background messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void conversationsAndNoticeAssistantsNewestFirstWithSearchPinAndDelete() throws Exception {
        // Before the start, a friend is added, a wallet order is created and marked paid by its
        // serial_number, and the WalletTest and TeamTest helpers add bank and order data.
        JSONObject me = Flow.signedInUser("13900060101", "张三");
        JSONObject friend = friendOf(me, "13900060102", "李四");
        WalletRoutes wallet = Flow.backend().area(WalletRoutes.class);
        wallet.paid(wallet.payOrder(me.getString("wkId"), "100.00", "钱包充值").getString("serial_number"));
        WalletTest.bank(me);
        TeamTest.order(me, "粤A06101", 0, true, 0);
        MainActivity main = startAs();
        // A text to the friend, sent after the start, opens the 李四 conversation; Flow.idle runs
        // pending work so the send completes before the list is read.
        EMMessage text = EMMessage.createSendMessage(EMMessage.Type.TXT);
        text.addBody(new TextMessageBody("晚上见"));
        text.setReceipt(friend.getString("wkId"));
        EMChatManager.getInstance().sendMessage(text, null);
        Flow.idle();
        // The user asks for an SMS code for his own phone and spends it on a 50-point exchange;
        // this is the newest event, so the points assistant heads the list.
        Flow.post("/json/QmgsJson-Signinit.action", "SendCode", me, "{userPhone:'13900060101'}");
        Flow.post("/json/integralCon", "exchange", me, "{points:'50',mvcode:'" + Flow.accounts().smsCode("13900060101") + "'}");
        ListView list = (ListView) main.findViewById(R.id.list);
        // Newest first: the points exchange, done last, comes first, then the chat with 李四, then
        // the wallet payment made before the start.
        Flow.waitFor(() -> names(list).equals(Arrays.asList("积分小助手", "李四", "钱包小助手")));
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_msg_number)).getText().toString());

        // The query filters rows by name; clearing it must bring all three rows back.
        Flow.type(main, R.id.query, "李");
        Flow.waitFor(() -> names(list).equals(Arrays.asList("李四")));
        Flow.type(main, R.id.query, "");
        Flow.waitFor(() -> names(list).size() == 3);

        // Worked order: up_conversation on position 2, 钱包小助手, pins it to the top;
        // down_conversation on position 0 then unpins it, and it falls back to last place by time.
        contextItem(main, R.id.up_conversation, 2);
        Flow.waitFor(() -> names(list).get(0).equals("钱包小助手"));
        contextItem(main, R.id.down_conversation, 0);
        Flow.waitFor(() -> names(list).get(2).equals("钱包小助手"));
        // A conversation with an unsent draft comes first.
        list.performItemClick(null, 1, 0);
        // After the unpin, position 1 is 李四. The pause and resume calls copy leaving the chat with
        // text typed: main pauses as the chat opens, the chat pauses holding the draft, then main
        // resumes and re-sorts.
        ChatActivity chat = Flow.next(ChatActivity.class);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Flow.type(chat, R.id.et_sendmessage, "明天见");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Flow.waitFor(() -> names(list).get(0).equals("李四"));
        assertEquals("[草稿]明天见", text(list.getAdapter().getView(0, null, list), R.id.message));
        // Position 0 is now 李四, so the delete removes that conversation and leaves the two
        // assistants.
        contextItem(main, R.id.delete_conversation, 0);
        Flow.waitFor(() -> names(list).equals(Arrays.asList("积分小助手", "钱包小助手")));

        // Position 0 is now 积分小助手, whose row opens IntegralNoticeActivity; updateUnreadLabel is
        // then called by hand, after which the label is INVISIBLE rather than showing a count.
        list.performItemClick(null, 0, 0);
        Flow.next(com.yq.hzd.ui.integral.IntegralNoticeActivity.class);
        main.updateUnreadLabel();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.unread_msg_number).getVisibility());
    }

    @Test
    public void chatsWithAFriendFromTheContacts() {
        JSONObject me = Flow.signedInUser("13900060001", "张三");
        JSONObject friend = friendOf(me, "13900060002", "李四");
        MainActivity main = startAs();
        Flow.click(main, R.id.tab_right);
        // A refresh is triggered through the swipe layout's listener before the list is searched
        // for 李四.
        refreshContacts(main);
        ListView contacts = contactList(main);
        Flow.waitFor(() -> rowOf(contacts, "李四") >= 0);
        contacts.performItemClick(null, rowOf(contacts, "李四"), 0);
        NeighborDetailActivity detail = Flow.next(NeighborDetailActivity.class);
        Flow.click(detail, R.id.btn_send_msg);
        ChatActivity chat = Flow.next(ChatActivity.class);
        assertEquals("李四", text(chat, R.id.tv_title));
        // An empty input sends nothing, so the conversation still has no last message.
        Flow.click(chat, R.id.btn_send);
        assertNull(EMChatManager.getInstance().getConversation(friend.getString("wkId")).getLastMessage());
        Flow.type(chat, R.id.et_sendmessage, "你好");
        Flow.click(chat, R.id.btn_send);

        // After a real send, the message is the conversation's last one, the chat list holds one
        // row and the input is cleared.
        EMMessage sent = EMChatManager.getInstance().getConversation(friend.getString("wkId")).getLastMessage();
        assertEquals("你好", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals(1, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("", text(chat, R.id.et_sendmessage));
    }

    @Test
    public void contactsSortedByPinyinDeleteAndBlacklist() {
        // Flow.user is used rather than signedInUser, and 张三 signs in through the login screen in
        // logIn.
        JSONObject me = Flow.user("13900060201", "张三");
        // 王五's post is made before 张三 logs in and 张三's own post after it; both feed the circle
        // check at the end of the test.
        circle().post(friendOf(me, "13900060202", "王五").getString("wkId"), "王五的动态", 0, "w602", null);
        JSONObject ming = friendOf(me, "13900060203", "阿明");
        JSONObject zhao = friendOf(me, "13900060204", "赵六");
        friendOf(me, "13900060205", "8号");
        MainActivity main = logIn(me);
        circle().post(me.getString("wkId"), "张三的动态", 0, "z602", null);
        // Blocked from another device: not among his friends, so not known on this one.
        String stranger = Flow.user("13900060206", "路人").getString("wkId");
        // The block is posted straight to the backend, so 路人 must reach the blacklist screen from
        // the server, not from the local contacts.
        Flow.post("/json/post.action", "AddBlackList", me, "{wkId:'" + me.getString("wkId") + "',blackWkId:'" + stranger + "'}");
        Flow.click(main, R.id.tab_right);
        refreshContacts(main);
        ListView contacts = contactList(main);
        // Six rows means the two fixed rows plus the four friends; the list fills after the
        // refresh, so its size is polled.
        Flow.waitFor(() -> contactNames(contacts).size() == 6);
        // By pinyin, names that start with no letter last.
        assertEquals(Arrays.asList("申请与通知", "群聊", "阿明", "王五", "赵六", "8号"), contactNames(contacts));

        // The last contact has the menu too; the fixed rows have none.
        ContextMenuBuilder menu = new ContextMenuBuilder(main);
        // onCreateContextMenu is called on the static intance with a hand-made
        // AdapterContextMenuInfo, so the item count is checked without a long press: two items for
        // the row of 8号, none for 群聊.
        ContactlistFragment.intance.onCreateContextMenu(menu, contacts, new AdapterView.AdapterContextMenuInfo(null, rowOf(contacts, "8号"), 0));
        assertEquals(2, menu.size());
        menu.clear();
        ContactlistFragment.intance.onCreateContextMenu(menu, contacts, new AdapterView.AdapterContextMenuInfo(null, rowOf(contacts, "群聊"), 0));
        assertEquals(0, menu.size());
        // Delete and block go through the context-menu handler; each is checked both in the list
        // and in the backend's friend and blacklist records.
        contextItem(main, R.id.delete_contact, rowOf(contacts, "赵六"));
        Flow.waitFor(() -> !contactNames(contacts).contains("赵六"));
        assertFalse(routes().friendsOf(me.getString("wkId")).contains(zhao.getString("wkId")));
        contextItem(main, R.id.add_to_blacklist, rowOf(contacts, "阿明"));
        Flow.waitFor(() -> !contactNames(contacts).contains("阿明"));
        assertTrue(routes().blacklist(me.getString("wkId")).contains(ming.getString("wkId")));
        ListView blocked = blacklist(main);
        // 阿明 is read at position 1 without a wait, while 路人 at position 0 is waited for; clicking
        // position 0 then unblocks 路人 on the backend.
        assertEquals("阿明", blocked.getAdapter().getItem(1));
        Flow.waitFor(() -> "路人".equals(blocked.getAdapter().getItem(0)));
        blocked.performItemClick(null, 0, 0);
        Flow.waitFor(() -> blocked.getAdapter().getCount() == 1);
        assertFalse(routes().blacklist(me.getString("wkId")).contains(stranger));

        contacts.performItemClick(null, 0, 0); // the search row is no contact: the tap is ignored
        // Both fixed rows are found by their label, not by a fixed position.
        contacts.performItemClick(null, rowOf(contacts, "群聊"), 0);
        Flow.next(GroupsActivity.class);
        contacts.performItemClick(null, rowOf(contacts, "申请与通知"), 0);
        Flow.next(NewFriendsMsgActivity.class);

        // Each user signed in here has his own: none for one who blocked nobody, 阿明 still for this one.
        MainActivity other = switchTo(main, Flow.user("13900060207", "孙八"));
        // switchTo signs out through settings and logs the next user in, so each blacklist is read
        // anew for the user now signed in.
        assertEquals(0, blacklist(other).getAdapter().getCount());
        MainActivity mine = switchTo(other, me);
        ListView again = blacklist(mine);
        // The wait needs exactly one row, 阿明, which shows that the unblocking of 路人 was kept on
        // the backend.
        Flow.waitFor(() -> again.getAdapter().getCount() == 1 && "阿明".equals(again.getAdapter().getItem(0)));
        // 阿明, signing in here, no longer sees the posts of the one who blocked him in his circle.
        MainActivity his = switchTo(mine, ming);
        // circle(his) opens the circle tab again on each call, so the feed is re-read while
        // waiting.
        Flow.waitFor(() -> circle(his).contains("王五的动态"));
        assertFalse(circle(his).contains("张三的动态"));
    }

    @Test
    public void findsAUserByPhoneAndTellsWhenNoneUsesIt() {
        Flow.signedInUser("13900060301", "张三");
        Flow.user("13900060302", "钱七");
        AddFriendActivity find = openFindUser(startAs());
        // No account uses 13900060399, so the search ends with the not-found toast; the next
        // search reuses the same screen.
        search(find, "13900060399");
        Flow.waitFor(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        search(find, "13900060302");
        ListView results = (ListView) find.findViewById(R.id.lv_contacts);
        Flow.waitFor(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        NeighborDetailActivity detail = Flow.next(NeighborDetailActivity.class);
        Flow.waitFor(() -> "钱七".equals(text(detail, R.id.tv_name)));
        // 钱七 is not yet a friend, so the detail screen offers the add-friend button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_add_friend).getVisibility());
    }

    @Test
    public void sendsAFriendRequestWithANoteWhichTheOtherAccepts() {
        JSONObject me = Flow.signedInUser("13900060401", "张三");
        JSONObject other = Flow.user("13900060402", "孙八");
        JSONObject friend = friendOf(me, "13900060403", "周九");
        MainActivity main = startAs();
        SendValidationActivity send = requestFrom(main, "13900060402");
        Flow.type(send, R.id.validation_message, "我是张三，一起拼车");
        Flow.click(send, R.id.send);
        // The request screen finishes itself after a successful send; requestsTo maps the
        // requester's wkId to the stored request.
        Flow.waitFor(send::isFinishing);
        assertEquals("我是张三，一起拼车", routes().requestsTo(other.getString("wkId")).get(me.getString("wkId")).getString("text"));
        // Once to someone who is a friend already, which only the server knows here: refused with its reason.
        send = requestFrom(main, "13900060403");
        // No note is typed this time; the refusal is matched with contains, and String.valueOf
        // avoids a null before any toast is shown.
        Flow.click(send, R.id.send);
        Flow.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("对方已是你的好友"));
        assertTrue(routes().requestsTo(friend.getString("wkId")).isEmpty());

        // Only the stored login is cleared here, rather than signing out through settings as
        // switchTo does, before the other user logs in.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).clear();
        MainActivity theirs = logIn(other);
        Flow.click(theirs, R.id.tab_right);
        ListView contacts = contactList(theirs);
        Flow.waitFor(() -> rowOf(contacts, "申请与通知") >= 0);
        contacts.performItemClick(null, rowOf(contacts, "申请与通知"), 0);
        NewFriendsMsgActivity requests = Flow.next(NewFriendsMsgActivity.class);
        ListView list = (ListView) requests.findViewById(R.id.list);
        Flow.waitFor(() -> list.getAdapter().getCount() == 1);
        // getView builds the first row on its own, so its agree button can be clicked directly;
        // the list empties once the request is handled.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("我是张三，一起拼车", ((TextView) row.findViewById(R.id.message)).getText().toString());
        row.findViewById(R.id.btn_agree).performClick();
        Flow.waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(routes().friendsOf(other.getString("wkId")).contains(me.getString("wkId")));
        // A new refresh is needed before the new friend 张三 appears in the contact list.
        refreshContacts(theirs);
        Flow.waitFor(() -> rowOf(contacts, "张三") >= 0);
    }

    @Test
    public void makesAGroupChatsInItAndAddsAndRemovesMembers() {
        JSONObject me = Flow.user("13900060501", "张三");
        JSONObject li = friendOf(me, "13900060502", "李四");
        JSONObject wang = friendOf(me, "13900060503", "王五");
        MainActivity main = logIn(me);
        GroupsActivity groups = openGroups(main);
        Flow.click(groups, R.id.btn_new_group);
        GroupPickContactsActivity pick = Flow.next(GroupPickContactsActivity.class);
        // Saving with nobody checked is refused with a toast, which is read at once.
        Flow.click(pick, R.id.btn_save);
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        check(pick, "李四");
        Flow.click(pick, R.id.btn_save);
        ChatActivity chat = Flow.next(ChatActivity.class);
        // The chat opened for the new group is named by the group id; the backend's member list
        // has the creator first, then the picked friend.
        String groupId = chat.getToChatUsername();
        assertEquals(Arrays.asList(me.getString("wkId"), li.getString("wkId")), Arrays.asList(routes().members(routes().group(groupId)).toArray()));
        Flow.type(chat, R.id.et_sendmessage, "大家好");
        Flow.click(chat, R.id.btn_send);
        EMConversation conversation = EMChatManager.getInstance().getConversation(groupId);
        assertTrue(conversation.isGroup());
        assertEquals("大家好", ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());

        Flow.click(chat, R.id.tv_members);
        GroupAllMemberActivity members = Flow.next(GroupAllMemberActivity.class);
        ListView list = (ListView) members.findViewById(R.id.lv_all_group_member);
        // Header rows are subtracted, so 2 counts the members only.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        Flow.click(members, R.id.tv_all_member_add);
        pick = Flow.next(GroupPickContactsActivity.class);
        check(pick, "王五");
        Flow.click(pick, R.id.btn_save);
        // The pick screen's result is handed back by hand to the member screen, which then reloads
        // to three members.
        shadowOf(members).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        Flow.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 3);
        assertTrue(routes().members(routes().group(groupId)).contains(wang.getString("wkId")));

        // This loop finds the adapter row of 王五; positions are shifted by one to step over the
        // list's header.
        int row = 0;
        while (!wang.getString("wkId").equals(((com.yq.hlj.bean.GMember) list.getItemAtPosition(row + 1)).getWkId())) {
            row++;
        }
        // The long click goes straight to the listener with a null view; it opens the app's
        // AlertDialog activity, whose OK result is handed back with no data to remove the member.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row + 1, 0);
        AlertDialog confirm = Flow.next(AlertDialog.class);
        Flow.click(confirm, R.id.btn_ok);
        shadowOf(members).receiveResult(confirm.getIntent(), Activity.RESULT_OK, null);
        Flow.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        assertFalse(routes().members(routes().group(groupId)).contains(wang.getString("wkId")));
    }

    @Test
    public void opensAGroupsAccountBooksFromItsChat() {
        JSONObject me = Flow.user("13900060601", "张三");
        JSONObject li = friendOf(me, "13900060602", "李四");
        // The group and its two book entries are created on the backend before login.
        JSONObject group = routes().createGroup(me.getString("wkId"), Arrays.asList(li.getString("wkId")));
        String groupId = group.getString("groupId");
        // The second argument sorts the entry: the entry with 1 is expected on the first tab, and
        // the one with 0 on the tab_right tab.
        routes().addBookEntry(groupId, 1, li.getString("wkId"), "班费", "200", "三月");
        routes().addBookEntry(groupId, 0, me.getString("wkId"), "聚餐", "150", "周五晚");
        GroupsActivity groups = openGroups(logIn(me));
        ListView list = (ListView) groups.findViewById(R.id.list);
        Flow.waitFor(() -> list.getAdapter().getCount() == 1);
        // The group's row name joins the member names with 、.
        assertEquals("张三、李四", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        ChatActivity chat = Flow.next(ChatActivity.class);
        Flow.click(chat, R.id.tv_books);
        GroupAccountsActivity books = Flow.next(GroupAccountsActivity.class);
        ListView income = visibleBooks(books);
        // The adapter is null until the tab loads, so the wait checks it first; the single entry
        // gives a count of 3 and sits at position 1 among the refreshable list's rows.
        Flow.waitFor(() -> income.getAdapter() != null && income.getAdapter().getCount() == 3);
        assertEquals("班费", text(income.getAdapter().getView(1, null, income), R.id.tv_title));
        Flow.click(books, R.id.tab_right);
        ListView spent = visibleBooks(books);
        Flow.waitFor(() -> spent.getAdapter() != null && spent.getAdapter().getCount() == 3);
        spent.performItemClick(null, 1, 0);
        AccountsDetailsActivity detail = Flow.next(AccountsDetailsActivity.class);
        assertEquals("聚餐", text(detail, R.id.tv_title));
        // The spent entry shows its amount with a minus sign, so 150 becomes -150.
        assertEquals("-150", text(detail, R.id.tv_money));
    }

    @Test
    public void messagesNotifyUnlessDoNotDisturb() throws Exception {
        JSONObject me = Flow.signedInUser("13900060701", "张三");
        MainActivity main = startAs();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        messageToMe(me, "在吗");
        // The shadow NotificationManager counts active notifications; cancelAll empties it before
        // the second message.
        assertEquals(1, shadowOf(notifications).size());
        notifications.cancelAll();
        // The setting object held by BaseApplication is changed in place: district 1 with a window
        // from 0 to 24*60 = 1440 minutes covers the whole day, so the next message posts nothing.
        SettingConfigBean setting = BaseApplication.getSettingConfigBean();
        setting.setDistrict(1);
        setting.setStartTime(0);
        setting.setEndTime(24 * 60);
        messageToMe(me, "还在吗");
        assertEquals(0, shadowOf(notifications).size());
        // District is set back to 0 because the object belongs to BaseApplication, not to this
        // test.
        setting.setDistrict(0);
    }

    @Test
    public void signedInElsewhereGoesBackToTheLoginScreen() {
        Flow.signedInUser("13900060801", "张三");
        startAs();
        // A CONNECTION_CONFLICT disconnect brings MainActivity up again with isConflict set and
        // the signed-in user cleared; the dialog's positive button leads to the login screen.
        EMChatManager.getInstance().disconnect(EMError.CONNECTION_CONFLICT);
        MainActivity main = Flow.next(MainActivity.class);
        assertTrue(main.isConflict);
        assertNull(BaseApplication.getAuser());
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Flow.next(PhoneCodeLoginActivity.class);
    }

    @Test
    public void forwardsMyNoteFromTheShareBoardIntoAFriendsChat() throws Exception {
        JSONObject me = Flow.signedInUser("13900060901", "张三");
        String friend = friendOf(me, "13900060902", "李四").getString("wkId");
        // The note is created straight through TravelRoutes.serve with a Request whose head
        // carries the wkId and whose content carries the fields; its id comes back as response.id.
        Backend.Request add = new Backend.Request();
        add.head.put("wkId", me.getString("wkId"));
        add.content.fluentPut("action", "add").fluentPut("title", "转发-草原").fluentPut("categary", 0).fluentPut("is_draft", 1)
                .fluentPut("thumbnail", "").fluentPut("tourStrategyInfo", new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("content", "骏马").fluentPut("type_sig", "0").fluentPut("order_id", "1")));
        String note = Flow.backend().area(TravelRoutes.class).serve(add).getJSONObject("response").getString("id");
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        // His friends were kept at his last login.
        SaveGroupAndFriendTask.getInstance(main).saveGroupAndFriend();
        Flow.waitFor(() -> BaseApplication.getInstance().getContactList().containsKey(friend));
        Flow.click(main, R.id.tab_me);
        Flow.click(main, R.id.ll_my_article);
        MyTravelNotesActivity mine = Flow.next(MyTravelNotesActivity.class);
        ListView notes = ((PullToRefreshListView) mine.findViewById(R.id.my_travel_list)).getRefreshableView();
        // More than two rows is taken to mean the note has loaded; it is clicked at position 1.
        Flow.waitFor(() -> notes.getCount() > 2);
        notes.performItemClick(null, 1, 0);
        TravelNotesDetailActivity detail = Flow.next(TravelNotesDetailActivity.class);
        Flow.waitFor(() -> "转发-草原".equals(text(detail, R.id.textViewTitle)));
        Flow.click(detail, R.id.ll_share);
        // The share board opens as a popup, so the wait is for the latest popup to be a
        // SecondShareBoard before its hzd button is pressed.
        Flow.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SecondShareBoard);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.hzd).performClick();

        ListView partners = (ListView) Flow.next(ForwardMessageActivity.class).findViewById(R.id.list);
        // The forward list offers 李四 first, the friend kept by saveGroupAndFriend.
        assertEquals("李四", partners.getAdapter().getItem(0));
        partners.performItemClick(null, 0, 0);
        ChatActivity chat = Flow.next(ChatActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.list);
        assertEquals("[分享]转发-草原", text(messages.getAdapter().getView(0, null, messages), R.id.tv_chatcontent));
        // The message shows as a share of the title and carries the note's id in its objId
        // attribute.
        assertEquals(note, EMChatManager.getInstance().getConversation(friend).getLastMessage().getStringAttribute("objId"));
    }

    private static AddFriendActivity openFindUser(MainActivity main) {
        // The add icon opens a popup; its add-friend row leads to the search screen.
        main.findViewById(R.id.add_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_add_friend).performClick();
        return Flow.next(AddFriendActivity.class);
    }

    private static void search(AddFriendActivity find, String phone) {
        // After typing, onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key
        // would.
        Flow.type(find, R.id.query, phone);
        ((TextView) find.findViewById(R.id.query)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    /** From the user found by phone, the friend request screen. */
    private static SendValidationActivity requestFrom(MainActivity main, String phone) {
        AddFriendActivity find = openFindUser(main);
        search(find, phone);
        ListView results = (ListView) find.findViewById(R.id.lv_contacts);
        Flow.waitFor(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        NeighborDetailActivity detail = Flow.next(NeighborDetailActivity.class);
        Flow.click(detail, R.id.btn_add_friend);
        return Flow.next(SendValidationActivity.class);
    }

    private static GroupsActivity openGroups(MainActivity main) {
        Flow.click(main, R.id.tab_right);
        ListView contacts = contactList(main);
        // The 群聊 row appears only once the contacts load, so the helper waits for it.
        Flow.waitFor(() -> rowOf(contacts, "群聊") >= 0);
        contacts.performItemClick(null, rowOf(contacts, "群聊"), 0);
        return Flow.next(GroupsActivity.class);
    }

    private static void check(GroupPickContactsActivity pick, String name) {
        ListView list = (ListView) pick.findViewById(R.id.list);
        // Each row whose item equals the name is checked; a name not in the list checks nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.setItemChecked(i, true);
            }
        }
    }

    /** The account book list of the shown tab. */
    private static ListView visibleBooks(GroupAccountsActivity books) {
        // The book tabs are child fragments of the activity's first fragment; the first one not
        // hidden is the shown tab, and null is returned when all are hidden.
        for (android.support.v4.app.Fragment tab : books.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                return ((PullToRefreshListView) tab.getView().findViewById(R.id.books_fragment_listview)).getRefreshableView();
            }
        }
        return null;
    }

    /** A chat message to the user arrives (the stand-in delivers a message to oneself). */
    private static void messageToMe(JSONObject me, String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(me.getString("wkId"));
        EMChatManager.getInstance().sendMessage(message, null);
        // Flow.idle runs pending work so the message has been handled before the notification
        // count is read.
        Flow.idle();
    }

    private static CircleRoutes circle() {
        return Flow.backend().area(CircleRoutes.class);
    }

    private static MessageRoutes routes() {
        return Flow.backend().area(MessageRoutes.class);
    }

    /** A user who is the given user's friend on the stand-in. */
    private static JSONObject friendOf(JSONObject me, String phone, String name) {
        JSONObject user = Flow.user(phone, name);
        // Both directions are added, so each user lists the other as a friend.
        routes().friendsOf(me.getString("wkId")).add(user.getString("wkId"));
        routes().friendsOf(user.getString("wkId")).add(me.getString("wkId"));
        return user;
    }

    /** The app started with the stored login, on its messages tab. */
    private static MainActivity startAs() {
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        // The messages tab is clicked so the conversation list is the one shown.
        Flow.click(main, R.id.tab_msg);
        return main;
    }

    /** The app started on a device that knows no login: the user logs in with an SMS code (his friends load). */
    private static MainActivity logIn(JSONObject user) {
        // The preference is written before Flow.start(); openLogin in LoginTest writes
        // Integer.MAX_VALUE to the same key instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("hzd_first_version", 0).edit()
                .putInt("hzd_version_code", 1).commit();
        Flow.start();
        Flow.logIn(Flow.next(PhoneCodeLoginActivity.class), user.getString("mobile"));
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_msg);
        return main;
    }

    /** The user signs out (Me → 设置 → 退出登录) and another logs in on this device. */
    private static MainActivity switchTo(MainActivity main, JSONObject user) {
        Flow.click(main, R.id.tab_me);
        Flow.click(main, R.id.ll_setting);
        Flow.click(Flow.next(SettingActivity.class), R.id.ll_exit_setting);
        // The sign-out dialog's first item is clicked through its shadow.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return logIn(user);
    }

    /** The contents of the posts the circle tab lists. */
    private static List<String> circle(MainActivity main) {
        Flow.click(main, R.id.tab_circle);
        // The circle fragment is found among the activity's fragments, with the last match
        // winning; the list's HeaderViewListAdapter is unwrapped so header rows are not read as
        // posts.
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CircleMainFragment) tab = fragment.getView();
        }
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ListAdapter feed = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < feed.getCount(); i++) contents.add(((NeighborCircleBean) feed.getItem(i)).getContent());
        return contents;
    }

    /** The contacts' blacklist (Me → 设置 → 隐私 → 通讯录黑名单). */
    private static ListView blacklist(MainActivity main) {
        Flow.click(main, R.id.tab_me);
        Flow.click(main, R.id.ll_setting);
        Flow.click(Flow.next(SettingActivity.class), R.id.ll_private_person_info);
        Flow.click(Flow.next(PrivateInfoActivity.class), R.id.ll_black_list);
        return (ListView) Flow.next(BlacklistActivity.class).findViewById(R.id.list);
    }

    /** Picks an item of the long-press menu of the row at the list position, in the shown tab. */
    private static void contextItem(MainActivity main, int itemId, int position) {
        // The menu info carries the position; a RoboMenuItem subclass returns it from getMenuInfo,
        // and onMenuItemSelected with FEATURE_CONTEXT_MENU passes the item to
        // onContextItemSelected. Flow.idle then runs the work the handler queued.
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, 0);
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        Flow.idle();
    }

    private static void refreshContacts(MainActivity main) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_layout);
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is
        // read by reflection after waiting for the tab to set it; calling onRefresh copies a pull.
        Flow.waitFor(() -> ReflectionHelpers.getField(swipe, "mListener") != null);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    private static ListView contactList(MainActivity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The names on the contact rows (the fixed rows by their label). */
    private static java.util.List<String> contactNames(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof HXFriend) {
                HXFriend friend = (HXFriend) item;
                // Only HXFriend rows count; the fixed rows have usernames starting with item_ and
                // are named by their nickname, the others by getShowName.
                names.add(friend.getUsername().startsWith("item_") ? friend.getNickname() : friend.getShowName());
            }
        }
        return names;
    }

    /** The list position of the contact row with the name, or -1. */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // A row matches on either its show name or its nickname, so fixed rows and friends are
            // found alike; the first match wins.
            if (item instanceof HXFriend && (name.equals(((HXFriend) item).getShowName())
                    || name.equals(((HXFriend) item).getNickname()))) {
                return i;
            }
        }
        return -1;
    }

    /** The conversation names shown, top down. */
    private static java.util.List<String> names(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        com.yq.hlj.hx.chatuidemo.adapter.ChatAllHistoryAdapter adapter =
                (com.yq.hlj.hx.chatuidemo.adapter.ChatAllHistoryAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's own getName gives the shown name of each conversation, the assistants
            // included.
            names.add(adapter.getName(adapter.getItem(i)));
        }
        return names;
    }
}
