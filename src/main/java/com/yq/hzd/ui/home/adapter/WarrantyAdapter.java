/*
 * Turns WarrantyItemBean policies into rows showing the plate (新车 when empty), the owner, one line
 * per cover period and a settlement status. getView fills each text from the bean at that position
 * and hands both period lines to period(), which trims timestamps through day(). Missing values
 * become empty text or hidden lines rather than the word null.
 */
package com.yq.hzd.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yq.hzd.ui.home.bean.WarrantyItemBean;
import com.yq.yh.R;

import java.util.List;

/**
 * My policies: plate and owner, the cover periods held, and whether the policy is settled.
 */
public class WarrantyAdapter extends BaseAdapter {
    private List<WarrantyItemBean> list;
    private Context context;

    public WarrantyAdapter(List<WarrantyItemBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WarrantyItemBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.warranty_item_layout, null);
        }
        WarrantyItemBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.car_tv)).setText(TextUtils.isEmpty(bean.getcPlateNo()) ? "新车" : bean.getcPlateNo());
        ((TextView) view.findViewById(R.id.user_tv)).setText(TextUtils.isEmpty(bean.getcOwnerNme()) ? "" : bean.getcOwnerNme());
        // The 交强险 and 商业险 lines are decided separately, so a policy holding only one of them shows
        // just that line.
        period((TextView) view.findViewById(R.id.jq_time_tv), "交强险", bean.gettInsrncBgnTmForJQ(), bean.gettInsrncEndTmForJQ());
        period((TextView) view.findViewById(R.id.sy_time_tv), "商业险", bean.gettInsrncBgnTmForSY(), bean.gettInsrncEndTmForSY());
        String settlement;
        // A settled policy adds its settlement time when there is one. An unsettled one adds the
        // failure reason after a colon, as in 未结算：reason, or shows plain 未结算 when there is no
        // reason.
        if (bean.getIsSettlement() == 1) {
            settlement = "已结算 " + (TextUtils.isEmpty(bean.getSettlementTime()) ? "" : bean.getSettlementTime());
        } else {
            settlement = TextUtils.isEmpty(bean.getFailureWhy()) ? "未结算" : "未结算：" + bean.getFailureWhy();
        }
        ((TextView) view.findViewById(R.id.settlement_tv)).setText(settlement);
        return view;
    }

    /** Shows "name: begin至end" by date, or hides the line when the policy has no such cover. */
    private void period(TextView tv, String name, String begin, String end) {
        // Only the begin time decides visibility. An empty end still shows the line, with nothing
        // after 至.
        if (TextUtils.isEmpty(begin)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.format("%s：%s至%s", name, day(begin), day(end)));
        }
    }

    private String day(String time) {
        // Keeps the first ten characters, so a value shaped yyyy-MM-dd HH:mm:ss becomes
        // yyyy-MM-dd. Shorter strings pass through unchanged, and null becomes empty.
        return time != null && time.length() >= 10 ? time.substring(0, 10) : (time == null ? "" : time);
    }
}
