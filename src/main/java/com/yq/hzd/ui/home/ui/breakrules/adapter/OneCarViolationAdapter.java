/*
 * Adapts a list of ViolationItemBean to rows of one_car_violation_item_layout, reusing each row's
 * views through a ViewHolder kept in the row's tag. Empty text fields show "-". In the points and
 * fine rows, the number is styled within a short sentence.
 */
package com.yq.hzd.ui.home.ui.breakrules.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.hlj.util.TextSpanUtil;
import com.yq.hzd.ui.home.ui.breakrules.bean.ViolationItemBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：一辆车的违章列表Adapter
 */
public class OneCarViolationAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list. The adapter then reads that same
     * instance and picks up its changes after notifyDataSetChanged.
     */
    private List<ViolationItemBean> mList = new ArrayList<>();
    private Context mContext;

    public OneCarViolationAdapter(Context context, List<ViolationItemBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ViolationItemBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so the id passed to an item click listener equals
        // the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
        // and have their views looked up.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.one_car_violation_item_layout, null);
            holder = new ViewHolder();

            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.reason_tv = (TextView) convertView.findViewById(R.id.reason_tv);
            holder.code_tv = (TextView) convertView.findViewById(R.id.code_tv);
            holder.place_tv = (TextView) convertView.findViewById(R.id.place_tv);
            holder.fen_tv = (TextView) convertView.findViewById(R.id.fen_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViolationItemBean bean = mList.get(position);
        holder.time_tv.setText(bean.getDate());     //违章时间
        holder.reason_tv.setText(TextUtils.isEmpty(bean.getAct()) ? "-" : bean.getAct());       //违章原因
        holder.code_tv.setText(TextUtils.isEmpty(bean.getCode()) ? "-" : bean.getCode());       //违章代码
        holder.place_tv.setText(TextUtils.isEmpty(bean.getArea()) ? "-" : bean.getArea());      //违章地点

        // Null or empty points and fine become "-" before formatting. Points of "3" give "扣 3 分",
        // and "3" is the substring passed to TextSpanUtil with colour #ed524d, so only the value
        // is styled inside the sentence.
        String fen = TextUtils.isEmpty(bean.getFen()) ? "-" : bean.getFen();                //分数
        String money = TextUtils.isEmpty(bean.getMoney()) ? "-" : bean.getMoney();          //金额

        String fenText = String.format("扣 %s 分", fen);
        String moneyText = String.format("罚款 %s 元", money);
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(mContext, holder.fen_tv, fenText, fen, Color.parseColor("#ed524d"));
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(mContext, holder.money_tv, moneyText, money, Color.parseColor("#ed524d"));

        return convertView;
    }


    private class ViewHolder {
        TextView time_tv;           //违章时间
        TextView reason_tv;         //违章原因
        TextView code_tv;           //违章代码
        TextView place_tv;          //违章地点
        TextView fen_tv;            //分数
        TextView money_tv;          //金额
    }

}
