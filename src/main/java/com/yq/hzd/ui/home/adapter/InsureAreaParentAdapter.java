/*
 * Shows each InsureAreaBean as a row with its area name, and marks the row selected when its
 * isCheck flag equals 1 so the row's selector can highlight it. Subclasses reuse all of this
 * binding and only change the inflated layout by overriding layout(). getView calls layout()
 * whenever it must inflate a new row.
 */
package com.yq.hzd.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.hzd.ui.home.bean.InsureAreaBean;
import com.yq.yh.R;

import java.util.List;

/**
 * The provinces of the insured area; the checked one is marked.
 */
public class InsureAreaParentAdapter extends BaseAdapter {
    private final Context context;
    private final List<InsureAreaBean> list;

    public InsureAreaParentAdapter(Context context, List<InsureAreaBean> list) {
        this.context = context;
        this.list = list;
    }

    /** The row layout; the city list uses its own. */
    protected int layout() {
        return R.layout.insure_area_parent_item;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InsureAreaBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout(), parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.area_name_tv);
        name.setText(list.get(position).getAreaName());
        // Any isCheck other than 1, including the default 0, clears the selected state. This
        // matters because a recycled row would otherwise keep the state of the area it showed
        // before.
        convertView.setSelected(list.get(position).getIsCheck() == 1);
        return convertView;
    }
}
