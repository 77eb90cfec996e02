/*
 * Turns a list of TeamListBean into rows of policy_my_team_item, writing each member's name into
 * name_tv.
 */
package com.yq.hzd.ui.policy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.hzd.ui.policy.bean.TeamListBean;
import com.yq.yh.R;

import java.util.List;

/**
 * Team members whose policies can be maintained, one name per row.
 */
public class MyTeamAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference and must not be null; changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    private List<TeamListBean> mList;

    public MyTeamAdapter(Context context, List<TeamListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TeamListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are added or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, with no holder, so the text view is looked up again
        // on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.policy_my_team_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name_tv);
        // A null or empty name shows "-"; both getItem calls return the entry at the same
        // position.
        name.setText(TextUtils.isEmpty(getItem(position).getName()) ? "-" : getItem(position).getName());
        return convertView;
    }
}
