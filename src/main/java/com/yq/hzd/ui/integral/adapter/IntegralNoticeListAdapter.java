/*
 * Binds notice records to detail cards, each with a type title, up to five label-value rows, a
 * status, a points line and a notice time. The record type picks which rows are visible and what
 * they say: type 0 an issued policy, types 1, 3 and 4 a settlement time only, type 2 a redemption
 * with bank details. Views are recycled through a ViewHolder, and the branches for known types
 * each set the visibility of all five rows. Empty strings become "-" through checkEmptyStr, and
 * record timestamps go through getTime.
 */
package com.yq.hzd.ui.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.hlj.util.DateUtils;
import com.yq.hlj.util.TextSpanUtil;
import com.yq.hzd.ui.integral.bean.IntegralDetailBean;
import com.yq.yh.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IntegralNoticeListAdapter extends BaseAdapter {

    private Context mContext;

    private List<IntegralDetailBean> mList = new ArrayList<IntegralDetailBean>();

    public IntegralNoticeListAdapter(Context context, List<IntegralDetailBean> list) {
        this.mContext = context;
        // Keeps the caller's list itself; edits to it show after notifyDataSetChanged.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IntegralDetailBean getItem(int i) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.integral_notice_item_layout, null);
            holder = new ViewHolder();
            holder.mTimeTv = (TextView) view.findViewById(R.id.timeTv);
            holder.mTypeTv = (TextView) view.findViewById(R.id.typeTv);
            holder.mLin1 = (LinearLayout) view.findViewById(R.id.lin1);
            holder.mLin2 = (LinearLayout) view.findViewById(R.id.lin2);
            holder.mLin3 = (LinearLayout) view.findViewById(R.id.lin3);
            holder.mLin4 = (LinearLayout) view.findViewById(R.id.lin4);
            holder.mLin5 = (LinearLayout) view.findViewById(R.id.lin5);
            holder.mTvTip1 = (TextView) view.findViewById(R.id.tv_tip1);
            holder.mTvTip2 = (TextView) view.findViewById(R.id.tv_tip2);
            holder.mTvTip3 = (TextView) view.findViewById(R.id.tv_tip3);
            holder.mTvTip4 = (TextView) view.findViewById(R.id.tv_tip4);
            holder.mTvTip5 = (TextView) view.findViewById(R.id.tv_tip5);
            holder.mTv1 = (TextView) view.findViewById(R.id.tv1);
            holder.mTv2 = (TextView) view.findViewById(R.id.tv2);
            holder.mTv3 = (TextView) view.findViewById(R.id.tv3);
            holder.mTv4 = (TextView) view.findViewById(R.id.tv4);
            holder.mTv5 = (TextView) view.findViewById(R.id.tv5);
            holder.mStatusTv = (TextView) view.findViewById(R.id.statusTv);
            holder.mIntegralTv = (TextView) view.findViewById(R.id.integralTv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        IntegralDetailBean bean = mList.get(i);
        // Promotion reward: four rows are shown and row 5 is hidden, so its label and value are
        // left as a recycled view had them, though unseen.
        if (bean.getType() == 0) {
            holder.mTypeTv.setText("推广奖励");
            holder.mLin1.setVisibility(View.VISIBLE);
            holder.mLin2.setVisibility(View.VISIBLE);
            holder.mLin3.setVisibility(View.VISIBLE);
            holder.mLin4.setVisibility(View.VISIBLE);
            holder.mLin5.setVisibility(View.GONE);
            holder.mTvTip1.setText("车牌号码：");
            holder.mTvTip2.setText("出单保费：");
            holder.mTvTip3.setText("出单人：");
            holder.mTvTip4.setText("出单时间：");
            holder.mTv1.setText(checkEmptyStr(bean.getVhlNo()));
            holder.mTv2.setText(checkEmptyStr(bean.getOrderMoney()));
            holder.mTv3.setText(checkEmptyStr(bean.getOname()));
            holder.mTv4.setText(getTime(bean.getCreateTime()));
        } else if (bean.getType() == 1 || bean.getType() == 3 || bean.getType() == 4) {
            if (bean.getType() == 1) {
                holder.mTypeTv.setText("收益");
            }
            if (bean.getType() == 3) {
                holder.mTypeTv.setText("代理商收益奖励");
            }
            if (bean.getType() == 4) {
                holder.mTypeTv.setText("团队管理奖励");
            }
            holder.mLin1.setVisibility(View.VISIBLE);
            holder.mLin2.setVisibility(View.GONE);
            holder.mLin3.setVisibility(View.GONE);
            holder.mLin4.setVisibility(View.GONE);
            holder.mLin5.setVisibility(View.GONE);
            holder.mTvTip1.setText("结算时间：");
            holder.mTv1.setText(getTime(bean.getSettlementTime()));
        } else if (bean.getType() == 2) {
            holder.mTypeTv.setText("兑换");
            holder.mLin1.setVisibility(View.VISIBLE);
            holder.mLin2.setVisibility(View.VISIBLE);
            holder.mLin3.setVisibility(View.VISIBLE);
            holder.mLin4.setVisibility(View.VISIBLE);
            holder.mLin5.setVisibility(View.VISIBLE);
            holder.mTvTip1.setText("开户姓名：");
            holder.mTvTip2.setText("开户银行：");
            holder.mTvTip3.setText("银行支行：");
            holder.mTvTip4.setText("银行卡号：");
            if (bean.getExchangeState() == 0) {
                holder.mTvTip5.setText("申请时间：");
            } else if (bean.getExchangeState() == 1) {
                holder.mTvTip5.setText("处理时间：");
            } else {
                holder.mTvTip5.setText("时间");
            }
            holder.mTv1.setText(checkEmptyStr(bean.getUsername()));
            holder.mTv2.setText(checkEmptyStr(bean.getOpenBank()));
            holder.mTv3.setText(checkEmptyStr(bean.getOpenBankAdds()));
            holder.mTv4.setText(checkEmptyStr(bean.getBankId()));
            holder.mTv5.setText(getTime(bean.getCreateTime()));
        } else {
            holder.mTypeTv.setText("");
        }
        // The status shows only for redemptions: state 0 is in progress, 1 is redeemed, and others
        // are blank.
        if (bean.getType() == 2) {
            holder.mStatusTv.setVisibility(View.VISIBLE);
            if (bean.getExchangeState() == 0) {
                holder.mStatusTv.setText("处理中");
            } else if (bean.getExchangeState() == 1) {
                holder.mStatusTv.setText("已兑换");
            } else {
                holder.mStatusTv.setText("");
            }
        } else {
            holder.mStatusTv.setVisibility(View.GONE);
        }
        // Points "30" give "30积分", and empty points give "-积分"; the "积分" suffix is passed to
        // TextSpanUtil with color #929292 and size 13, so it is styled apart from the number.
        String totalStr = String.format("%s积分", TextUtils.isEmpty(bean.getPoints()) ? "-" : bean.getPoints());
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(mContext, holder.mIntegralTv, totalStr, "积分",
                Color.parseColor("#929292"), 13);
        // noticeTime is the card's header time, formatted by DateUtils rather than getTime.
        holder.mTimeTv.setText(DateUtils.getTimestampStringHome(new Date(bean.getNoticeTime())));
        return view;
    }

    /**
     * Returns "-" for null or empty text so a row never shows a blank value.
     */
    private String checkEmptyStr(String str) {
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    /**
     * 获取时间
     */
    private String getTime(long time) {
        String strTime = "";
        try {
            // The format is built on each call in the default zone; for a time of 0 it gives the
            // epoch, e.g. 1970-01-01 08:00 at UTC+8.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            strTime = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty string if formatting throws.
        return strTime;
    }

    /**
     * Caches all views of a card so rebinding skips findViewById.
     */
    private static class ViewHolder {
        TextView mTimeTv, mTypeTv, mTvTip1, mTvTip2, mTvTip3, mTvTip4, mTvTip5, mTv1, mTv2, mTv3, mTv4, mTv5, mStatusTv,
                mIntegralTv;

        LinearLayout mLin1, mLin2, mLin3, mLin4, mLin5;
    }

}
