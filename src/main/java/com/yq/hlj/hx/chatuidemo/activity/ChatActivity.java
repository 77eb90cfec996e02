/*
 * Runs one conversation screen. onCreate takes the chat id from the extras, opens the SDK
 * conversation, restores the draft and registers an event listener. Incoming messages of this chat
 * and sent messages both end in refreshUI, which redraws the list straight from the conversation.
 * Names for the title and for senders may arrive later from the server through the shared
 * Refresher, which only redraws. onResume registers the screen and clears this chat's
 * notification, onPause saves the draft, onStop pops the screen, and onDestroy unregisters the
 * listener.
 */
package com.yq.hlj.hx.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.UGroup;
import com.yq.hlj.bean.chat.GroupMember;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.db.GroupDBHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hlj.hx.chatuidemo.utils.SmileUtils;
import com.yq.hlj.ui.group.accounts.GroupAccountsActivity;
import com.yq.hlj.ui.group.accounts.GroupAllMemberActivity;
import com.yq.hlj.util.MyNotifier;
import com.yq.hlj.util.UserInfoUtil;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * The chat with a user (extra userId, chatType 1) or a group (extra groupId, chatType 2; optional showName):
 * the conversation's text messages and a box to send one. An unsent text is kept as the conversation's draft.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public and static so code outside the screen can reach the open chat. onDestroy clears it
     * only while it still points to this instance, since a newer ChatActivity may have replaced
     * it.
     */
    public static ChatActivity activityInstance;

    private String toChatUsername;
    private boolean isGroup;
    private EMConversation conversation;
    private ListView listView;
    private EditText editText;
    private MessageAdapter adapter;
    /**
     * Members whose group nickname has already been requested. getView runs on every redraw, so
     * this set keeps each member from being asked of the server more than once per screen.
     */
    private final Set<String> askedMembers = new HashSet<>();

    private final EMEventListener eventListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            // Only new messages matter here; every other SDK event is ignored.
            if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
                return;
            }
            EMMessage message = (EMMessage) event.getData();
            // A group message's chat is its recipient (the group id), and a one-to-one message's
            // chat is its sender. This matches how toChatUsername is taken from the extras.
            String chat = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            if (toChatUsername.equals(chat)) {
                // onEvent can come on an SDK thread, and views may only be touched on the UI
                // thread, so the redraw is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshUI();
                    }
                });
            } else {
                // Messages of other chats are handed to the app's notifier, since this screen does
                // not show them.
                MyNotifier.getInstance().informNewMessage(message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat);
        changeStatusBarColor();
        activityInstance = this;
        // chatType defaults to 1, so a missing extra opens a one-to-one chat with the userId
        // extra. For example, chatType 2 with groupId "g1" gives isGroup true and toChatUsername
        // "g1".
        isGroup = getIntent().getIntExtra("chatType", 1) == 2;
        toChatUsername = getIntent().getStringExtra(isGroup ? "groupId" : "userId");
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        listView = (ListView) findViewById(R.id.list);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.tv_members).setOnClickListener(this);
        findViewById(R.id.tv_books).setOnClickListener(this);
        findViewById(R.id.tv_members).setVisibility(isGroup ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_books).setVisibility(isGroup ? View.VISIBLE : View.GONE);
        // The draft lives in a preferences file named after the chat, keyed by the signed-in
        // user's wkId. Two accounts on one device therefore keep separate drafts for the same
        // chat; the box is empty when there is no draft.
        editText.setText(getSharedPreferences(toChatUsername, Context.MODE_PRIVATE).getString(myWkId(), ""));
        // Must be matched by the unregister in onDestroy, or the SDK would keep calling into a
        // destroyed screen.
        EMChatManager.getInstance().registerEventListener(eventListener);
        refreshUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.hxSDKHelper.pushActivity(this);
        // Clears this chat's pending notification every time the screen comes back, since its
        // messages are now in view.
        MyNotifier.getInstance().cancelNewMessageNotification(conversation.isGroup() ? EMMessage.ChatType.GroupChat
                : EMMessage.ChatType.Chat, toChatUsername);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, not only on leaving. An empty box stores an empty draft, which
        // clears the earlier one.
        getSharedPreferences(toChatUsername, Context.MODE_PRIVATE).edit()
                .putString(myWkId(), editText.getText().toString()).commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with pushActivity in onResume.
        BaseApplication.hxSDKHelper.popActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMChatManager.getInstance().unregisterEventListener(eventListener);
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    /** Shows the conversation again (all read) and goes to its end. */
    public void refreshUI() {
        // Marking read here means every message shown while the screen is open counts as read,
        // including ones that arrive through the listener.
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, the last position of the conversation.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.btn_send) {
            // The text is trimmed, so a box holding only whitespace sends nothing.
            sendText(editText.getText().toString().trim());
        } else if (v.getId() == R.id.tv_members || v.getId() == R.id.tv_books) {
            UGroup group = null;
            try {
                // A database error leaves group null and ends in the same data-error toast as a
                // missing group.
                group = GroupDBHelper.getInstance(this).getGroup(toChatUsername);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (group == null) {
                ToastUtil.showToast(this, getString(R.string.data_error));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable(GroupAllMemberActivity.GROUP_INFO, group);
            // Both buttons pass the same group under GROUP_INFO; only the target screen differs.
            IntentUtil.startActivity(this, v.getId() == R.id.tv_members ? GroupAllMemberActivity.class
                    : GroupAccountsActivity.class, bundle);
        }
    }

    private void sendText(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        if (isGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.addBody(new TextMessageBody(content));
        // setReceipt takes the recipient, which is a user id or the group id depending on isGroup.
        message.setReceipt(toChatUsername);
        // Sending is asynchronous: the box is cleared and the list redrawn right away, and only an
        // error comes back, as a toast.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                ToastUtil.showToast(ChatActivity.this, error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        editText.setText("");
        // RESULT_OK tells the caller that at least one message was sent from this screen.
        setResult(RESULT_OK);
        refreshUI();
    }

    private String myWkId() {
        return BaseApplication.getAuser().getWkId();
    }

    private String title() {
        String showName = getIntent().getStringExtra("showName");
        if (!TextUtils.isEmpty(showName)) {
            return showName;
        }
        if (!isGroup) {
            // For a user, getUserInfo answers at once, and the refresher rebuilds the title when a
            // fetched name arrives.
            return UserInfoUtil.getUserInfo(this, toChatUsername, refresher).getShowName();
        }
        try {
            UGroup group = GroupDBHelper.getInstance(this).getGroupBasicData(toChatUsername);
            if (group != null) {
                // An empty groupName falls back to the cached name. With no group row, or on a
                // database error, the group id itself becomes the title.
                return TextUtils.isEmpty(group.getGroupName()) ? group.getGroupNameCache() : group.getGroupName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return toChatUsername;
    }

    /** The sender's name: his nickname in this group when known, else his own name. */
    private String senderName(String wkId) {
        if (isGroup) {
            GroupMember member = BaseApplication.hxSDKHelper.getModel().getFriendListByWkIdAndGroupId(wkId, toChatUsername);
            if (member != null && !TextUtils.isEmpty(member.getShowName())) {
                return member.getShowName();
            }
            // Set.add returns false for a member already asked, so the server request runs once
            // per member.
            if (askedMembers.add(wkId)) {
                UserInfoUtil.getGroupMenberInfoAndUpdate(this, wkId, toChatUsername, refresher);
            }
        }
        // Until a group nickname is known, a group message shows the sender's own name.
        return UserInfoUtil.getUserInfo(this, wkId, refresher).getShowName();
    }

    /** Shows names that arrive from the server. */
    private final Refresher refresher = new Refresher();

    /**
     * One object serves both callbacks: a user's info refreshes the title and the rows, while a
     * group member's info refreshes only the rows.
     */
    private class Refresher implements UserInfoUtil.UserInfoCallback, UserInfoUtil.GroupMenberInfoCallback {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(HXFriend friend) {
            ((TextView) findViewById(R.id.tv_title)).setText(title());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(GroupMember group) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail() {
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts straight from the conversation on every call, so the adapter holds no copy
            // and notifyDataSetChanged alone shows new messages.
            return conversation.getAllMessages().size();
        }

        @Override
        public EMMessage getItem(int position) {
            return conversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused while scrolling, so every field below is set on each call, for
                // both sent and received messages.
                convertView = getLayoutInflater().inflate(R.layout.row_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            TextView nameTv = (TextView) convertView.findViewById(R.id.tv_userid);
            TextView contentTv = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            boolean mine = message.direct == EMMessage.Direct.SEND;
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            nameTv.setText(mine ? BaseApplication.getAuser().getName() : senderName(message.getFrom()));
            // A recalled message shows its stored replacement text instead of its body, whatever
            // its type.
            if (message.getBooleanAttribute("IS_REVOKE_MESSAGE", false)) {
                contentTv.setText(message.getStringAttribute("REVOKE_MESSAGE_CONTENT", ""));
            } else if (message.getType() == EMMessage.Type.TXT) {
                // Only text messages are cast to TextMessageBody; their text passes through
                // SmileUtils before it is shown.
                contentTv.setText(SmileUtils.getSmiledText(ChatActivity.this, ((TextMessageBody) message.getBody()).getMessage()));
            } else {
                // Every other message type shows the digest CommonUtils gives for it.
                contentTv.setText(CommonUtils.getMessageDigest(message, ChatActivity.this));
            }
            contentTv.setBackgroundResource(mine ? R.drawable.chat_bubble_send : R.drawable.chat_bubble_receive);
            return convertView;
        }
    }
}
