/*
 * Renders wallet notice records into rows of wallet_helper_item_layout, reusing recycled rows
 * through a view holder kept in the tag. Each row shows the send time formatted by DateUtils, the
 * memo, and the total fee as "￥<fee>(元)". It also shows the order time, cost type, payment serial
 * number and status, all copied from the bean without checks.
 */
package com.yq.hlj.adapter.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.hlj.bean.wallet.WalletNoticeBean;
import com.yq.hlj.util.DateUtils;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WalletNoticeListAdapter extends BaseAdapter {


    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which stays shared rather
     * than copied.
     */
    private List<WalletNoticeBean> list = new ArrayList<>();

    public WalletNoticeListAdapter(Context context, List<WalletNoticeBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WalletNoticeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder myViewHolder;
        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_helper_item_layout, null);
            myViewHolder.notice_time = convertView.findViewById(R.id.notice_time);
            myViewHolder.memoTv = convertView.findViewById(R.id.memoTv);
            myViewHolder.moneyTv = convertView.findViewById(R.id.moneyTv);
            myViewHolder.order_time = convertView.findViewById(R.id.order_time);
            myViewHolder.cose_type = convertView.findViewById(R.id.cose_type);
            myViewHolder.orderNumber = convertView.findViewById(R.id.orderNumber);
            myViewHolder.statusTv = convertView.findViewById(R.id.statusTv);
            myViewHolder.view = convertView.findViewById(R.id.view);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        // The extra view is shown only on the last row: in a three-item list, position 2 shows it
        // and positions 0 and 1 hide it. Both branches set visibility because a recycled row may
        // carry the other state.
        if (position == list.size() - 1) {
            myViewHolder.view.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.view.setVisibility(View.GONE);
        }
        WalletNoticeBean bean = getItem(position);
        myViewHolder.notice_time.setText(DateUtils.getTimestampStringHome(new Date(bean.getSend_time())));
        myViewHolder.memoTv.setText(bean.getMemo());
        // A total_fee of 12.5 gives "￥12.5(元)"; a null fee object is formatted as "null".
        myViewHolder.moneyTv.setText(String.format("￥%s(元)", bean.getTotal_fee()));
        // The order time is shown as the bean gives it, without the date formatting applied to
        // send_time.
        myViewHolder.order_time.setText(bean.getCreatetime());
        myViewHolder.cose_type.setText(bean.getCost_type());
        myViewHolder.orderNumber.setText(bean.getPayment_serial_number());
        myViewHolder.statusTv.setText(bean.getStatus());
        return convertView;
    }


    public class MyViewHolder {
        TextView notice_time,memoTv,moneyTv,order_time,cose_type,orderNumber,statusTv;
        View view;

    }

}
