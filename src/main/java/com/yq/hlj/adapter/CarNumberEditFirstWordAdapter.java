/*
 * Turns a list of strings into keys, one per string. Each key is inflated from car_num_key_item
 * and set to its string.
 */
package com.yq.hlj.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.yh.R;

import java.util.List;

/**
 * The province characters a plate starts with, one key each.
 */
public class CarNumberEditFirstWordAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<String> list;

    public CarNumberEditFirstWordAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        // The list is kept by reference, so changes to it show after notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of the inflated layout must be a TextView, because getView casts the view
        // straight to one. A reused view is kept as it is and only gets new text.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.car_num_key_item, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
