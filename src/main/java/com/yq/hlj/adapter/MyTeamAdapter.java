/*
 * Lists friends next to their chat conversations, matched by user id. refreshData rebuilds the map
 * from user name to conversation and redraws. getView takes each friend's last-message digest and
 * unread count from that map. It gives friends marked as top in the settings map a separate
 * background.
 */
package com.yq.hlj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.fenvovan.hlj.bean.chat.ConversationSetting;
import com.squareup.picasso.Picasso;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hlj.ui.msg.bean.friend.FriendItemBean;
import com.yq.yh.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends with the last message and unread count of their conversations (given by refreshData).
 */
public class MyTeamAdapter extends ArrayAdapter<FriendItemBean> {
    /**
     * Keyed by the conversation's user name but looked up by the friend's user id, so a friend
     * matches only when the two values are equal.
     */
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final Map<String, ConversationSetting> settings;

    public MyTeamAdapter(Context context, List<FriendItemBean> friends, Map<String, ConversationSetting> settings) {
        super(context, 0, friends);
        this.settings = settings;
    }

    /**
     * Replaces the previous conversations rather than merging with them. A friend missing from the
     * list shows no message and no unread count.
     */
    public void refreshData(List<EMConversation> list) {
        conversations.clear();
        for (EMConversation conversation : list) {
            conversations.put(conversation.getUserName(), conversation);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
        }
        FriendItemBean friend = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(friend.getName());
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        // An empty face link shows the default picture directly. Otherwise Picasso loads the link
        // and shows the default picture until it arrives.
        if (TextUtils.isEmpty(friend.getFaceImageUrl())) {
            avatar.setImageResource(R.drawable.people_default);
        } else {
            Picasso.with(getContext()).load(friend.getFaceImageUrl()).placeholder(R.drawable.people_default).into(avatar);
        }
        EMConversation conversation = conversations.get(friend.getUserId());
        // A conversation with no last message counts as none, so its unread count shows as 0 and
        // stays hidden.
        boolean hasMessage = conversation != null && conversation.getLastMessage() != null;
        ((TextView) convertView.findViewById(R.id.message)).setText(hasMessage
                ? CommonUtils.getMessageDigest(conversation.getLastMessage(), getContext()) : "");
        int unread = hasMessage ? conversation.getUnreadMsgCount() : 0;
        TextView unreadTv = (TextView) convertView.findViewById(R.id.unread_count);
        unreadTv.setText(String.valueOf(unread));
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not there is a
        // count.
        unreadTv.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        // A null settings map, or no entry for the friend, gives the white background.
        ConversationSetting setting = settings != null ? settings.get(friend.getUserId()) : null;
        convertView.setBackgroundResource(setting != null && setting.isTop() ? R.color.chat_top_bg : R.color.white);
        return convertView;
    }
}
