/*
 * Turns a list of RankDetailItemBean into rows, inflating one rank_detail_item per entry. Recycled
 * rows are reused through a ViewHolder stored as each row's tag. The list is read live, so callers
 * change it in place and then notify the adapter.
 */
package com.yq.hzd.ui.myteam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.hzd.ui.myteam.bean.rank.RankDetailItemBean;
import com.yq.yh.R;

import java.util.List;

/**
 * A ranked member's policies of a month: plate, owner, premium and time.
 */
public class RankDetailAdapter extends BaseAdapter {
    /**
     * Kept by reference and must not be null, because getCount reads its size on every layout
     * pass.
     */
    private List<RankDetailItemBean> mList;
    private Context mContext;

    public RankDetailAdapter(List<RankDetailItemBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RankDetailItemBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates and looks up its four text views, storing them once as its
        // tag; a recycled row gets them back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rank_detail_item, parent, false);
            holder = new ViewHolder();
            holder.carNo = (TextView) convertView.findViewById(R.id.tv_car_no);
            holder.name = (TextView) convertView.findViewById(R.id.tv_owner);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankDetailItemBean bean = getItem(position);
        // A null or empty field shows a dash, so the row keeps its columns.
        holder.carNo.setText(TextUtils.isEmpty(bean.getCarNo()) ? "-" : bean.getCarNo());
        holder.name.setText(TextUtils.isEmpty(bean.getName()) ? "-" : bean.getName());
        // The currency suffix is always added, so a missing amount reads as "-元".
        holder.money.setText((TextUtils.isEmpty(bean.getMoney()) ? "-" : bean.getMoney()) + "元");
        // A missing time stays blank rather than showing a dash.
        holder.time.setText(TextUtils.isEmpty(bean.getCreateTime()) ? "" : bean.getCreateTime());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its fields are filled only in the
     * inflate branch of getView.
     */
    private static class ViewHolder {
        TextView carNo;
        TextView name;
        TextView money;
        TextView time;
    }
}
