/*
 * Shows category entries as read-only chips using the same item layout as the editable adapter.
 * Every row is drawn the same way, and the bean's isCheck flag is ignored.
 */
package com.yq.hlj.adapter.Travel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.yq.hlj.bean.travel.SearchCategaryBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

public class SearchCategaryShowAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's list, and getCount and getItem read it
     * directly.
     */
    private List<SearchCategaryBean> list = new ArrayList<SearchCategaryBean>();

    public SearchCategaryShowAdapter(Context context,
                                       List<SearchCategaryBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_categary_item_layout, null);
            holder.checkbox = (CheckBox)convertView.findViewById(R.id.checkbox);
            holder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        SearchCategaryBean travelCommentsBean = getItem(position);
            // The delete button is hidden and the CheckBox is disabled on every bind, so recycled
            // rows cannot be edited. Text colour and background are fixed, so checked and
            // unchecked entries look the same.
            holder.delete_img.setVisibility(View.GONE);
            holder.checkbox.setText(travelCommentsBean.getValue());
            holder.checkbox.setEnabled(false);
            holder.checkbox.setTextColor(Color.parseColor("#363636"));
            holder.checkbox.setBackgroundResource(R.drawable.search_categary_show_bg);

        return convertView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchCategaryBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class MyViewHolder {
        CheckBox checkbox;
        ImageView delete_img;
    }
}
