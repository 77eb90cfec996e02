/*
 * Feeds a ListView from a list of AreaItemBean, showing each area name in the area_child_item
 * layout. The list is held by reference, so changes the caller makes to it appear after
 * notifyDataSetChanged.
 */
package com.yq.hlj.ui.regist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.hlj.ui.regist.bean.AreaItemBean;
import com.yq.yh.R;

import java.util.List;

/**
 * The flat area list of SelectAreaActivity.
 */
public class AreaAdapter extends BaseAdapter {
    private List<AreaItemBean> list;
    private Context context;

    public AreaAdapter(List<AreaItemBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Item ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset. Every row uses the same layout, so
        // any row can be reused for any position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.area_child_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.area_name_tv)).setText(list.get(position).getAreaName());
        return convertView;
    }
}
