/*
 * Binds each BreakRulesItemBean to a row of four text views: plate, violation count, points and
 * fine. A ViewHolder is stored in the row's tag when the row is first inflated, so recycled rows
 * skip the findViewById lookups. orDash turns an empty or missing number into a dash, so every row
 * keeps its label text.
 */
package com.yq.hzd.ui.home.ui.breakrules.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.hzd.ui.home.ui.breakrules.bean.BreakRulesItemBean;
import com.yq.yh.R;

import java.util.List;

/**
 * 类描述：违章查询的车辆列表Adapter（车牌号、违章条数、扣分、罚款）
 */
public class BreakRulesAdapter extends BaseAdapter {

    private List<BreakRulesItemBean> mList;
    private Context mContext;

    public BreakRulesAdapter(List<BreakRulesItemBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BreakRulesItemBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The tag is set only in this inflation branch. The else branch therefore relies on
        // convertView having come from this adapter with a holder already attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.break_rules_item_layout, parent, false);
            holder = new ViewHolder();
            holder.car_no_tv = (TextView) convertView.findViewById(R.id.car_no_tv);
            holder.deal_count_tv = (TextView) convertView.findViewById(R.id.deal_count_tv);
            holder.fen_tv = (TextView) convertView.findViewById(R.id.fen_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BreakRulesItemBean bean = mList.get(position);
        holder.car_no_tv.setText(bean.getCPlateNo());                                       //车牌号
        // Each number is placed into its label. For example, an order count of 3 reads 违章 3 条, and
        // an empty one reads 违章 - 条.
        holder.deal_count_tv.setText(String.format("违章 %s 条", orDash(bean.getOrderCount())));
        holder.fen_tv.setText(String.format("扣 %s 分", orDash(bean.getDeductPoints())));
        holder.money_tv.setText(String.format("罚款 %s 元", orDash(bean.getPenalAmount())));
        return convertView;
    }

    private String orDash(String s) {
        // TextUtils.isEmpty treats null and the empty string alike, so both print as -.
        return TextUtils.isEmpty(s) ? "-" : s;
    }

    private class ViewHolder {
        TextView car_no_tv;         //车牌号
        TextView deal_count_tv;     //违章条数
        TextView fen_tv;            //扣分
        TextView money_tv;          //罚款
    }
}
