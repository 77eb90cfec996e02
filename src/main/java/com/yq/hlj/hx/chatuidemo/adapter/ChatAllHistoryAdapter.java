/*
 * Adapts a list of chat conversations for display, keeping pinned ones first and supporting search
 * by name. The caller's list object becomes shown, the list the ArrayAdapter draws from, while all
 * keeps the full ordered set: refreshData rebuilds all and copies it into shown, and the filter
 * copies a subset of all into shown. Each row resolves a display name from the local group table
 * or the friend model, falls back to the conversation id, and asks the server about unknown users.
 * It then fills in the avatar, the draft or last-message digest, the relative time, the unread
 * count and the pinned background.
 */
package com.yq.hlj.hx.chatuidemo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.fenvovan.hlj.bean.chat.ConversationSetting;
import com.yq.hlj.bean.UGroup;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.db.GroupDBHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hlj.hx.chatuidemo.utils.SmileUtils;
import com.yq.hlj.hx.chatuidemo.utils.UserUtils;
import com.yq.hlj.util.UserInfoUtil;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The conversation rows: name, last message (or the draft), time and unread count (chats only; the notice
 * assistants count on the tab); pinned conversations first.
 * The filter keeps the conversations whose name contains the typed text.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
    /**
     * Full pinned-first list; the filter always searches this one, never the narrowed shown list.
     */
    private final List<EMConversation> all = new ArrayList<>();
    /**
     * The same object passed to super, so clearing or filling it changes what the adapter draws.
     */
    private final List<EMConversation> shown;
    /**
     * Pin settings keyed by conversation username; when null, nothing counts as pinned.
     */
    private final Map<String, ConversationSetting> settings;
    private Filter filter;

    public ChatAllHistoryAdapter(Context context, int resource, List<EMConversation> objects,
                                 Map<String, ConversationSetting> settings) {
        super(context, resource, objects);
        this.shown = objects;
        this.settings = settings;
        // A copy is needed because refreshData clears shown, which is objects itself; iterating
        // objects directly would read an emptied list.
        refreshData(new ArrayList<>(objects));
    }

    /** Shows the given conversations, the pinned ones first. */
    public void refreshData(List<EMConversation> conversations) {
        // Two passes keep the original order within the pinned and the unpinned groups, so [A, B
        // pinned, C, D pinned] becomes [B, D, A, C].
        all.clear();
        for (EMConversation conversation : conversations) {
            if (isTop(conversation)) {
                all.add(conversation);
            }
        }
        for (EMConversation conversation : conversations) {
            if (!isTop(conversation)) {
                all.add(conversation);
            }
        }
        shown.clear();
        shown.addAll(all);
        notifyDataSetChanged();
    }

    private boolean isTop(EMConversation conversation) {
        ConversationSetting setting = settings != null ? settings.get(conversation.getUserName()) : null;
        return setting != null && setting.isTop();
    }

    /** The name shown for a conversation: the group's, the contact's, or the notice assistant's own. */
    public String getName(EMConversation conversation) {
        // For a group conversation this is the group id.
        String id = conversation.getUserName();
        if (conversation.isGroup()) {
            try {
                UGroup group = GroupDBHelper.getInstance(getContext()).getGroupBasicData(id);
                if (group != null) {
                    return TextUtils.isEmpty(group.getGroupName()) ? group.getGroupNameCache() : group.getGroupName();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Reached when the group is not stored locally or the query fails, so the raw id is
            // shown.
            return id;
        }
        List<HXFriend> known = BaseApplication.hxSDKHelper.getModel().getFriendsByWkids(Collections.singletonList(id));
        // Returns the raw id when the friend is unknown or has no show name; getView compares
        // against the id to detect this case.
        return known.isEmpty() || known.get(0).getShowName() == null ? id : known.get(0).getShowName();
    }

    /** Asks the server for a user not known here; the row shows the name once it arrives. */
    private final UserInfoUtil.UserInfoCallback nameArrived = new UserInfoUtil.UserInfoCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(HXFriend friend) {
            notifyDataSetChanged();
        }

        @Override
        public void onFail() {
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
        }
        EMConversation conversation = getItem(position);
        EMMessage last = conversation.getLastMessage();
        String name = getName(conversation);
        // A server lookup is made only for one-to-one chats whose name fell back to the id and
        // whose last message is not CMD, and it repeats on each bind until a name is found.
        if (name.equals(conversation.getUserName()) && !conversation.isGroup() && last.getType() != EMMessage.Type.CMD) {
            UserInfoUtil.getUserInfo(getContext(), name, nameArrived);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(name);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        if (conversation.isGroup()) {
            avatar.setImageResource(R.drawable.group_icon);
        } else {
            UserUtils.setUserAvatar(getContext(), conversation.getUserName(), avatar);
        }
        // Drafts are kept in a preferences file named after the conversation id, under the current
        // user's wkId as key.
        String draft = getContext().getSharedPreferences(conversation.getUserName(), Context.MODE_PRIVATE)
                .getString(BaseApplication.getAuser().getWkId(), "");
        TextView messageTv = (TextView) convertView.findViewById(R.id.message);
        // A non-empty draft takes precedence over the last message.
        if (!TextUtils.isEmpty(draft)) {
            messageTv.setText(SmileUtils.getSmiledText(getContext(), getContext().getString(R.string.chat_draft) + draft));
        } else if (last.getType() == EMMessage.Type.CMD) {
            // CMD messages are wrapped as text so that the digest reads their text body.
            messageTv.setText(CommonUtils.getMessageDigest(copyAsText(last), getContext()));
        } else {
            messageTv.setText(SmileUtils.getSmiledText(getContext(), CommonUtils.getMessageDigest(last, getContext())));
        }
        ((TextView) convertView.findViewById(R.id.time)).setText(DateUtils.getRelativeTimeSpanString(last.getMsgTime()));
        TextView unread = (TextView) convertView.findViewById(R.id.unread_count);
        // CMD conversations always show zero, which hides the badge; INVISIBLE keeps its layout
        // space.
        int count = last.getType() == EMMessage.Type.CMD ? 0 : conversation.getUnreadMsgCount();
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind because recycled rows would otherwise keep the previous row's
        // background.
        convertView.setBackgroundResource(isTop(conversation) ? R.color.chat_top_bg : R.color.white);
        return convertView;
    }

    /** A notice assistant's message carries its text in a text body while its type is CMD. */
    private static EMMessage copyAsText(EMMessage message) {
        EMMessage text = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        // Shares the original body object rather than copying it; the result is only used to build
        // the digest.
        text.addBody(message.getBody());
        return text;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused for every search.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    List<EMConversation> found = new ArrayList<>();
                    // Iterates a snapshot because performFiltering runs on a background thread
                    // while refreshData can change all on the main thread.
                    for (EMConversation conversation : new ArrayList<>(all)) {
                        // An empty prefix keeps everything. contains is case-sensitive and matches
                        // anywhere, so "ann" matches "Joanna" but not "Anna".
                        if (TextUtils.isEmpty(prefix) || getName(conversation).contains(prefix)
                                || conversation.getUserName().contains(prefix)) {
                            found.add(conversation);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // found follows the order of all, so pinned conversations stay first in the
                    // filtered list.
                    shown.clear();
                    shown.addAll((List<EMConversation>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
