/*
 * Keeps a filtered copy, shown, of the group's members. It is rebuilt on every
 * notifyDataSetChanged, using the current constraint and each member's current display name. A
 * name comes from the group's member record when that has a show name, and otherwise from
 * UserInfoUtil. When UserInfoUtil reports success through nameArrived, the list is refiltered and
 * redrawn, so names arriving later can change what matches. The Filter does no background work;
 * publishResults only stores the text and triggers the same refilter.
 */
package com.yq.hlj.adapter.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.hlj.bean.GMember;
import com.yq.hlj.bean.chat.GroupMember;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.UserUtils;
import com.yq.hlj.util.UserInfoUtil;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's members (the caller's list, which this adapter never changes), by nickname in the group or own name;
 * the filter keeps those whose name contains the typed text.
 */
public class AllMemberAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * Read only, never changed; each refilter scans it from the start.
     */
    private final List<GMember> members;
    private final String groupId;
    /**
     * Everything the list shows and indexes comes from here; positions refer to this list, not to
     * members.
     */
    private List<GMember> shown;
    /**
     * Starts empty, which keeps every member; the Filter stores null text as empty, so a cleared
     * search shows all again.
     */
    private CharSequence constraint = "";

    public AllMemberAdapter(Context context, List<GMember> members, String groupId) {
        this.context = context;
        this.members = members;
        this.groupId = groupId;
        // Runs after the field initialisers, so constraint and nameArrived are already set when
        // filtered() calls name().
        shown = filtered();
    }

    private String name(GMember member) {
        GroupMember inGroup = BaseApplication.hxSDKHelper.getModel().getFriendListByWkIdAndGroupId(member.getWkId(), groupId);
        if (inGroup != null && !TextUtils.isEmpty(inGroup.getShowName())) {
            return inGroup.getShowName();
        }
        // Passes nameArrived so a successful lookup refreshes the list.
        return UserInfoUtil.getUserInfo(context, member.getWkId(), nameArrived).getShowName();
    }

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

    private List<GMember> filtered() {
        List<GMember> found = new ArrayList<>();
        for (GMember member : members) {
            // A name of null becomes the text "null" through String.valueOf. The match is a
            // case-sensitive substring test, so "an" keeps "Zhang San" but not "ZHANG".
            if (TextUtils.isEmpty(constraint) || String.valueOf(name(member)).contains(constraint)) {
                found.add(member);
            }
        }
        return found;
    }

    @Override
    public void notifyDataSetChanged() {
        // Refilters before telling the view, so getCount and getItem already reflect the new
        // constraint and names when the list redraws.
        shown = filtered();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public GMember getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_contact, parent, false);
        }
        // The shared row layout has a section header; it is always hidden here because this list
        // has no sections.
        convertView.findViewById(R.id.header).setVisibility(View.GONE);
        UserUtils.setUserAvatar(context, getItem(position).getWkId(), (ImageView) convertView.findViewById(R.id.avatar));
        ((TextView) convertView.findViewById(R.id.name)).setText(name(getItem(position)));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Returns empty results because the filtering happens in publishResults on the UI
                // thread.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                constraint = text == null ? "" : text;
                notifyDataSetChanged();
            }
        };
    }
}
