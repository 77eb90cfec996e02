/*
 * Binds point records to rows of the points list, choosing a label, a sign, a color and a status
 * from each record's type. The list is the caller's own object, so the caller's changes appear
 * after notifyDataSetChanged. Views are recycled through a ViewHolder kept in the view's tag, so
 * each bind has to set every field the row relies on.
 */
package com.yq.hzd.ui.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.android.utils.other.DateUtil;
import com.yq.hzd.ui.integral.bean.IntegralListBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntegralListAdapter extends BaseAdapter {

    private Context mContext;

    private List<IntegralListBean> mList = new ArrayList<IntegralListBean>();

    public IntegralListAdapter(Context context, List<IntegralListBean> list) {
        this.mContext = context;
        // Keeps the caller's list itself, so both sides see the same rows.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IntegralListBean getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.integral_list_item_layout, null);
            holder = new ViewHolder();
            holder.carNo = (TextView) view.findViewById(R.id.carNo);
            holder.insureMoney = (TextView) view.findViewById(R.id.insureMoney);
            holder.dateTv = (TextView) view.findViewById(R.id.dateTv);
            holder.integralTv = (TextView) view.findViewById(R.id.integralTv);
            holder.statusTv = (TextView) view.findViewById(R.id.statusTv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        IntegralListBean bean = mList.get(i);
        // Type 0 shows the vehicle number and the order premium; types 1, 3 and 4 replace the
        // first line with a fixed label and hide the premium; type 2 is a redemption with its own
        // point color. Types outside 0 to 4 set none of these, so a recycled row keeps the label,
        // the premium visibility and the color of the previous row.
        if (bean.getType() == 0) {
            holder.carNo.setText(TextUtils.isEmpty(bean.getVhlNo()) ? "-" : bean.getVhlNo());
            holder.insureMoney.setVisibility(View.VISIBLE);
            holder.integralTv.setTextColor(Color.parseColor("#e55007"));
        } else if (bean.getType() == 1) {
            holder.carNo.setText("收益");
            holder.insureMoney.setVisibility(View.GONE);
            holder.integralTv.setTextColor(Color.parseColor("#e55007"));
        } else if (bean.getType() == 2) {
            holder.carNo.setText("兑换");
            holder.insureMoney.setVisibility(View.GONE);
            holder.integralTv.setTextColor(Color.parseColor("#424242"));
        } else if (bean.getType() == 3) {
            holder.carNo.setText("代理商收益奖励");
            holder.insureMoney.setVisibility(View.GONE);
            holder.integralTv.setTextColor(Color.parseColor("#e55007"));
        } else if (bean.getType() == 4) {
            holder.carNo.setText("团队管理奖励");
            holder.insureMoney.setVisibility(View.GONE);
            holder.integralTv.setTextColor(Color.parseColor("#e55007"));
        }
        // Redemptions show as deductions: points "50" give "-50" for type 2 and "+50" otherwise;
        // empty points give "--" or "+-".
        if (bean.getType() == 2) {
            holder.integralTv.setText(String.format("-%s", TextUtils.isEmpty(bean.getPoints()) ? "-" : bean.getPoints()));
        } else {
            holder.integralTv.setText(String.format("+%s", TextUtils.isEmpty(bean.getPoints()) ? "-" : bean.getPoints()));
        }
        holder.insureMoney.setText(TextUtils.isEmpty(bean.getOrderMoney()) ? "-" : bean.getOrderMoney());
        // createTime is used as epoch milliseconds for the Date.
        holder.dateTv.setText(DateUtil.getIntegralListDate(new Date(bean.getCreateTime())));
        // Only redemptions show a status: 0 is in progress, 1 is completed, and any other state
        // gets blank text.
        if (bean.getType() == 2) {
            if (bean.getExchangeState() == 0) {
                holder.statusTv.setText("处理中");
            } else if (bean.getExchangeState() == 1) {
                holder.statusTv.setText("已完成");
            } else {
                holder.statusTv.setText("");
            }
            holder.statusTv.setVisibility(View.VISIBLE);
        } else {
            holder.statusTv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the row's views in the tag so rebinding skips findViewById.
     */
    private static class ViewHolder {
        TextView carNo;
        TextView insureMoney;
        TextView dateTv;
        TextView integralTv;
        TextView statusTv;
    }

}
