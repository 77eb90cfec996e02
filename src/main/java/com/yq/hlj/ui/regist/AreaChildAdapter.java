/*
 * Binds each ChildAreaBean to a recycled area_child_item row. The selection state lives in the
 * beans, not the adapter: setting isCheck in the shared list and calling notifyDataSetChanged is
 * what moves the highlight.
 */
package com.yq.hlj.ui.regist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.hlj.ui.regist.bean.ChildAreaBean;
import com.yq.yh.R;

import java.util.List;

/**
 * Cities of the chosen province in ChooseAreaActivity; the checked one (isCheck 1) is highlighted.
 */
public class AreaChildAdapter extends BaseAdapter {
    private Context context;
    private List<ChildAreaBean> list;

    public AreaChildAdapter(Context context, List<ChildAreaBean> list) {
        this.context = context;
        this.list = list;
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
        // Item ids are positions, so they follow the list order, not any area code.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.area_child_item, parent, false);
        }
        ChildAreaBean bean = list.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.area_name_tv);
        name.setText(bean.getAreaName());
        // The selected state is set on every bind, true or false, so a recycled row never keeps an
        // earlier row's highlight. Any isCheck other than 1 shows unselected.
        name.setSelected(bean.getIsCheck() == 1);
        return convertView;
    }
}
