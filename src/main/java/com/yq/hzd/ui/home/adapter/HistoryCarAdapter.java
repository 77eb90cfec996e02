/*
 * Binds each HistoryCarBean to a row of history_car_item_layout, putting its plate number and
 * owner name into two text views. A new row is inflated with the host activity's inflater only
 * when the list view has no view to recycle.
 */
package com.yq.hzd.ui.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.hzd.ui.home.bean.HistoryCarBean;
import com.yq.yh.R;

import java.util.List;

/**
 * Rows of the recent cars: plate and owner.
 */
public class HistoryCarAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<HistoryCarBean> list;

    public HistoryCarAdapter(Activity activity, List<HistoryCarBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HistoryCarBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the row layout's own layout params and
            // leaves attaching the row to the list view.
            convertView = activity.getLayoutInflater().inflate(R.layout.history_car_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.car_no_tv)).setText(list.get(position).getCarNo());
        ((TextView) convertView.findViewById(R.id.owner_name_tv)).setText(list.get(position).getOwnerName());
        return convertView;
    }
}
