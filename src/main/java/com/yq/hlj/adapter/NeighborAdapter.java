/*
 * Lists friends as rows showing an avatar, a name and a signature. The constructor sorts the
 * caller's list in place with FriendComparator, so the caller's order changes as well, and items
 * added later are not sorted again. Rows are reused through a ViewHolder stored in each view's
 * tag.
 */
package com.yq.hlj.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvovan.hlj.bean.chat.FriendBean;
import com.fenvovan.hlj.comparator.FriendComparator;
import com.yq.yh.R;

import java.util.Collections;
import java.util.List;

public class NeighborAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<FriendBean> list;

    public NeighborAdapter(Context context, List<FriendBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        Collections.sort(this.list, new FriendComparator());//对集合排序
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Removes by index without refreshing. The caller must call notifyDataSetChanged afterwards.
     */
    public void remove(int position) {
        list.remove(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_neighbor, null);

            viewHolder = new ViewHolder();
            viewHolder.face = (SimpleDraweeView) convertView.findViewById(R.id.neighbor_face);
            viewHolder.name = (TextView) convertView.findViewById(R.id.friend_name);
            viewHolder.signature = (TextView) convertView.findViewById(R.id.friend_signature);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FriendBean friendBean = list.get(position);
        // Each bind sets this friend's picture URI, so a recycled row does not keep the previous
        // friend's image request.
        viewHolder.face.setImageURI(Uri.parse(friendBean.getPicUrl()));
        viewHolder.name.setText(friendBean.getName());
        viewHolder.signature.setText(friendBean.getSignature());

        return convertView;
    }

    private static class ViewHolder {
        SimpleDraweeView face;
        TextView name;
        TextView signature;
    }
}
