/*
 * Turns a list of MoneyDetail records into rows of money_detail_item_layout, reusing recycled rows
 * through a view holder. Each row shows the trimmed memo, a time formatted from createtime, and
 * the cost, with income and expense told apart by a minus sign. When isNeedSort is true, a date
 * header appears above the first row of each run of records sharing getDate(). For one header per
 * day, the records must already be grouped by date.
 */
package com.yq.hlj.adapter.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.android.utils.other.DateUtil;
import com.yq.hlj.bean.wallet.MoneyDetail;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资金明细
 */
public class WalletDetailAdapter extends BaseAdapter {

    private Context context;
    private Boolean isNeedSort = false;
    private List<MoneyDetail> moneyDetailItems = new ArrayList<>();

    public WalletDetailAdapter(Context context, Boolean isNeedSort, List<MoneyDetail> moneyDetailItems) {
        this.context = context;
        this.isNeedSort = isNeedSort;
        this.moneyDetailItems = moneyDetailItems;
    }

    @Override
    public int getCount() {
        return moneyDetailItems.size();
    }

    @Override
    public MoneyDetail getItem(int i) {
        return moneyDetailItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        final MyViewHolder myViewHolder;
        if (view == null) {
            myViewHolder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.money_detail_item_layout, null);
            myViewHolder.topTime = view.findViewById(R.id.top_time);
            myViewHolder.typeTv = view.findViewById(R.id.type);
            myViewHolder.timeTv = view.findViewById(R.id.time);
            myViewHolder.costTv = view.findViewById(R.id.cost);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        MoneyDetail bean = getItem(position);
        String time = String.valueOf(bean.getCreatetime());
        // Each row is compared only with the row before it: dates A, A, B give headers on rows 0
        // and 2, while A, B, A give three headers.
        if (isNeedSort) {
            if (position == 0) {
                myViewHolder.topTime.setText(bean.getDate());
                myViewHolder.topTime.setVisibility(View.VISIBLE);
            } else {
                if (!getItem(position).getDate().equals(getItem(position - 1).getDate())) {
                    myViewHolder.topTime.setText(bean.getDate());
                    myViewHolder.topTime.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.topTime.setVisibility(View.GONE);
                }
            }
        }

        // A cost with no "-" anywhere, such as "30", is shown in blue as "+30"; "-12.5" is shown
        // unchanged in dark gray.
        if (bean.getCost().indexOf("-") < 0) {
            myViewHolder.costTv.setTextColor(Color.parseColor("#298bfb"));
            myViewHolder.costTv.setText("+" + bean.getCost());
        } else {
            myViewHolder.costTv.setTextColor(Color.parseColor("#363636"));
            myViewHolder.costTv.setText(bean.getCost());
        }
        myViewHolder.typeTv.setText(bean.getMemo().toString().trim());
        // createtime is turned into a string and parsed as milliseconds since the epoch; a value
        // that is not a whole number makes Long.parseLong throw NumberFormatException.
        myViewHolder.timeTv.setText(DateUtil.getDynamicFormateDateByDate(new Date(Long.parseLong(time))));
        return view;
    }


    public class MyViewHolder {
        TextView topTime, typeTv, timeTv, costTv;
    }

}
