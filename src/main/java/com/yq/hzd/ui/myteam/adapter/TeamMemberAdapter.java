/*
 * Turns a list of MemberListBean into rows of the myteam_item layout. For each position, setData
 * fills the holder's views with the avatar, name, order counts, fee totals and team counts for the
 * current and the previous month. It also labels the month headings and lets a tap on the row's
 * top area open TeamActivity for that member. getView, getHolder and setData override
 * ListBaseAdapter, which supplies mList and mContext. Both month numbers are fixed when the
 * adapter is constructed.
 */
package com.yq.hzd.ui.myteam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.adapter.BaseHolder;
import com.yq.hlj.adapter.ListBaseAdapter;
import com.yq.hlj.util.DateUtils;
import com.yq.hzd.ui.myteam.TeamActivity;
import com.yq.hzd.ui.myteam.bean.MemberListBean;
import com.yq.yh.R;

import java.util.List;

public class TeamMemberAdapter extends ListBaseAdapter<MemberListBean> {

    /**
     * The month is read once at construction. An adapter that lives past the end of a month keeps
     * showing the old month labels.
     */
    private int curMonth = DateUtils.getCurrentMonth();
    private int befMonth;

    public TeamMemberAdapter(List<MemberListBean> list, Context ctx) {
        super(list, ctx);
        // The previous month wraps around the year: a curMonth of 1 gives befMonth 12, and a
        // curMonth of 7 gives 6.
        if (curMonth == 1) {
            befMonth = 12;
        } else {
            befMonth = curMonth - 1;
        }
    }

    @Override
    protected int getView() {
        // Every view id that MyViewHolder binds must exist in this layout.
        return R.layout.myteam_item;
    }

    @Override
    protected void setData(BaseHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // position must be a valid index into mList.
        MemberListBean listBean = mList.get(position);
        // When the picture URL is null or empty, the default drawable is set explicitly. That
        // replaces any avatar a recycled view still holds.
        if (!TextUtils.isEmpty(listBean.getPicUrl())){
            ImageLoader.getInstance().displayImage(listBean.getPicUrl(), viewHolder.mIvFaceImg);
        } else {
            viewHolder.mIvFaceImg.setImageResource(R.drawable.person_face_img);
        }
        //名字
        setStr2View(viewHolder.mTvName,listBean.getName());
        //出单数
        setStr2View(viewHolder.mTvIssueNumBef,listBean.getTotalOrderCountMonthBef());
        setStr2View(viewHolder.mTvIssueNumNow,listBean.getTotalOrderCountMonthNow());
        // A null or empty total shows a "-" placeholder after the label, matching the empty case
        // of setStr2View.
        if (TextUtils.isEmpty(listBean.getTotalOrderCount())){
            viewHolder.mTvIssueTotalItem.setText("累计: -");
        } else {
            viewHolder.mTvIssueTotalItem.setText("累计:" +listBean.getTotalOrderCount());
        }

        //累计保费
        setStr2View(viewHolder.mTvSaleTotalBef,listBean.getTotalFeeMonthBef());
        setStr2View(viewHolder.mTvSaleTotalNow,listBean.getTotalFeeMonthNow());
        // The comparison runs only when both monthly fees are present and neither is "-". The text
        // color is set on every path, so a recycled row never keeps an earlier row's color.
        if (TextUtils.isEmpty(listBean.getTotalFeeMonthBef()) || TextUtils.isEmpty(listBean.getTotalFeeMonthNow())
                || "-".equals(listBean.getTotalFeeMonthBef()) || "-".equals(listBean.getTotalFeeMonthNow())){
            //有一个没有比较
            viewHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#333333"));
        }  else {
            //都有,判断大小
            if (Double.parseDouble(listBean.getTotalFeeMonthNow()) >= Double.parseDouble(listBean.getTotalFeeMonthBef())){
                viewHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#e41911"));
            } else {
                viewHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#15ea35"));
            }
        }
        // The cumulative fee follows the same placeholder rule as the order total above.
        if (TextUtils.isEmpty(listBean.getTotalFee())){
            viewHolder.mTvSaleTotalItem.setText("累计: -");
        } else {
            viewHolder.mTvSaleTotalItem.setText("累计:" + listBean.getTotalFee());
        }

        //月份
        setStr2View(viewHolder.mTvIssueMonthBef,(befMonth) + "月");
        setStr2View(viewHolder.mTvIssueMonthNow,(curMonth) + "月");

        setStr2View(viewHolder.mTvSaleMonthBef,(befMonth) + "月");
        setStr2View(viewHolder.mTvSaleMonthNow,(curMonth) + "月");

        setStr2View(viewHolder.mTvMemberMonthBef,(befMonth) + "月");
        setStr2View(viewHolder.mTvMemberMonthNow,(curMonth) + "月");

        setStr2View(viewHolder.mTvTeamMonthBef,(befMonth) + "月");
        setStr2View(viewHolder.mTvTeamMonthNow,(curMonth) + "月");

        // The team section is hidden only when the current member total is exactly "0". A null or
        // empty value still shows the section, filled with "-" placeholders. GONE also frees the
        // section's space in the row.
        if (!"0".equals(listBean.getTeamMemberTotalMonthNow())){
            //有团队
            viewHolder.mLlTeam.setVisibility(View.VISIBLE);
            setStr2View(viewHolder.mTvTeamNumBef,listBean.getTeamCountMonthBef());
            setStr2View(viewHolder.mTvTeamNumNow,listBean.getTeamCountMonthNow());
            setStr2View(viewHolder.mTvMemberNumBef,listBean.getTeamMemberTotalMonthBef());
            setStr2View(viewHolder.mTvMemberNumNow,listBean.getTeamMemberTotalMonthNow());
        } else {
            //无团队
            viewHolder.mLlTeam.setVisibility(View.GONE);
        }

        // Each bind sets a new listener, replacing the one a recycled view had. The position is
        // captured as final, so a tap reads mList at that index at the moment of the tap.
        viewHolder.mRlItemTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member with no wkid cannot be opened and gets a short toast instead. Otherwise
                // the wkid, name and picture URL are passed in the bundle to TeamActivity.
                if (!TextUtils.isEmpty(mList.get(position).getWkid())){
                    Bundle bundle = new Bundle();
                    bundle.putString("wkid",mList.get(position).getWkid());
                    bundle.putString("name",mList.get(position).getName());
                    bundle.putString("face",mList.get(position).getPicUrl());
                    IntentUtil.startActivity(mContext,TeamActivity.class,bundle);
                } else {
                    Toast.makeText(mContext,"数据有误,无法查看该成员业绩",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A null or empty string shows a "-" placeholder, so a recycled view never keeps the text of
     * an earlier row.
     */
    private void setStr2View(TextView textView, String str) {
        // TextUtils.isEmpty is true for both null and "", so both show the placeholder.
        if (!TextUtils.isEmpty(str)){
            textView.setText(str);
        } else {
            textView.setText("-");
        }
    }

    @Override
    protected BaseHolder getHolder() {
        // Each call returns a fresh holder whose view fields are still null until they are bound.
        return new MyViewHolder();
    }

    /**
     * The fields are package-private so that the view-binding class in the same package can assign
     * and clear them directly.
     */
    public static class MyViewHolder extends BaseHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_face_img)
        SelectableRoundedImageView mIvFaceImg;
        @BindView(R.id.rl_item_top)
        RelativeLayout mRlItemTop;
        @BindView(R.id.tv_issue_num_bef)
        TextView mTvIssueNumBef;
        @BindView(R.id.tv_issue_month_bef)
        TextView mTvIssueMonthBef;
        @BindView(R.id.tv_issue_num_now)
        TextView mTvIssueNumNow;
        @BindView(R.id.tv_issue_month_now)
        TextView mTvIssueMonthNow;
        @BindView(R.id.tv_issue_total_item)
        TextView mTvIssueTotalItem;
        @BindView(R.id.ll_issue_total)
        LinearLayout mLlIssueTotal;
        @BindView(R.id.tv_sale_total_bef)
        TextView mTvSaleTotalBef;
        @BindView(R.id.tv_sale_month_bef)
        TextView mTvSaleMonthBef;
        @BindView(R.id.tv_sale_total_now)
        TextView mTvSaleTotalNow;
        @BindView(R.id.tv_sale_month_now)
        TextView mTvSaleMonthNow;
        @BindView(R.id.tv_sale_total_item)
        TextView mTvSaleTotalItem;
        @BindView(R.id.ll_sale_total)
        LinearLayout mLlSaleTotal;
        @BindView(R.id.tv_team_num_bef)
        TextView mTvTeamNumBef;
        @BindView(R.id.tv_team_month_bef)
        TextView mTvTeamMonthBef;
        @BindView(R.id.tv_team_num_now)
        TextView mTvTeamNumNow;
        @BindView(R.id.tv_team_month_now)
        TextView mTvTeamMonthNow;
        @BindView(R.id.tv_member_num_bef)
        TextView mTvMemberNumBef;
        @BindView(R.id.tv_member_month_bef)
        TextView mTvMemberMonthBef;
        @BindView(R.id.tv_member_num_now)
        TextView mTvMemberNumNow;
        @BindView(R.id.tv_member_month_now)
        TextView mTvMemberMonthNow;
        @BindView(R.id.ll_team)
        LinearLayout mLlTeam;
    }
}
