/*
 * Shows contact rows over a list shared with the caller, and filtering rewrites that same list in
 * place. getView shows a section header only on the first row of each run of equal headers. The
 * two fixed usernames get their own icons. The section indexer maps the first char of a header to
 * a list position, shifted by the list's header views. The filter copies the full list into all on
 * the first search and puts it back from all when the text is cleared.
 */
package com.yq.hlj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.hx.chatuidemo.utils.UserUtils;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact rows (the fixed rows "new friends" and "groups" first), each under its section letter the first
 * time the letter comes. The filter keeps the contacts whose name contains the typed text.
 */
public class HXFriendAdapter extends ArrayAdapter<HXFriend> implements SectionIndexer {
    /**
     * The caller's list, also read by ArrayAdapter. publishResults clears and refills it, so the
     * caller sees the filtered rows too.
     */
    private final List<HXFriend> shown;
    /**
     * The full list while a search is active, taken from shown on the first non-empty search. It
     * is null when no search is running.
     */
    private List<HXFriend> all;
    /**
     * Added to positions from getPositionForSection so they match the ListView, which counts its
     * own header rows.
     */
    private int headerViewsCount;
    private Filter filter;

    public HXFriendAdapter(Context context, List<HXFriend> objects) {
        super(context, 0, objects);
        shown = objects;
    }

    /** The list's header rows before this adapter's rows. */
    public void setHeaderViewsCount(int count) {
        headerViewsCount = count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_contact, parent, false);
        }
        HXFriend friend = getItem(position);
        String header = friend.getHeader();
        TextView headerTv = (TextView) convertView.findViewById(R.id.header);
        // A header shows only when it is not empty and differs from the row above. For example,
        // headers A, A, B show at positions 0 and 2.
        boolean first = !TextUtils.isEmpty(header) && (position == 0 || !header.equals(getItem(position - 1).getHeader()));
        headerTv.setVisibility(first ? View.VISIBLE : View.GONE);
        headerTv.setText(header);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // The two fixed rows are matched by username and show their nickname with a bundled icon.
        // Other rows load the user's avatar and show the display name.
        if ("item_new_friends".equals(friend.getUsername())) {
            avatar.setImageResource(R.drawable.new_friends_icon);
            name.setText(friend.getNickname());
        } else if ("item_groups".equals(friend.getUsername())) {
            avatar.setImageResource(R.drawable.group_icon);
            name.setText(friend.getNickname());
        } else {
            UserUtils.setUserAvatar(getContext(), friend.getUsername(), avatar);
            name.setText(friend.getShowName());
        }
        return convertView;
    }

    /** The list position (headers counted) of the first contact under the letter, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String header = getItem(i).getHeader();
            // section is compared as a char code with the header's first char. For example,
            // section 66 ('B') matches header "B", and with 2 header views a match at i = 5
            // returns 7.
            if (!TextUtils.isEmpty(header) && header.charAt(0) == section) {
                return i + headerViewsCount;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String header = getItem(position).getHeader();
        // Returns the char code of the header's first char, or 0 for an empty header. This is the
        // same numbering getPositionForSection uses.
        return TextUtils.isEmpty(header) ? 0 : header.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    // The first search copies the current rows into all before they are replaced.
                    if (all == null) {
                        all = new ArrayList<>(shown);
                    }
                    List<HXFriend> found = new ArrayList<>();
                    for (HXFriend friend : new ArrayList<>(all)) {
                        // Empty text keeps every contact. Otherwise a contact is kept when its
                        // display name contains the text anywhere, case-sensitive; for example,
                        // "an" matches "Zhang" but "AN" does not.
                        if (TextUtils.isEmpty(prefix) || (friend.getShowName() != null && friend.getShowName().contains(prefix))) {
                            found.add(friend);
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
                    // Takes the copy here as well if it is still missing, before shown is
                    // overwritten with the results.
                    if (all == null && !TextUtils.isEmpty(constraint)) {
                        all = new ArrayList<>(shown);
                    }
                    // Rows are replaced in place so ArrayAdapter and the caller go on sharing one
                    // list.
                    shown.clear();
                    shown.addAll((List<HXFriend>) results.values);
                    // Clearing the search drops the copy, so the next search copies the restored
                    // full list again.
                    if (TextUtils.isEmpty(constraint)) {
                        all = null;
                    }
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
