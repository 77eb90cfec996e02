/*
 * Fills one team-member row per list item with the avatar and name, this month's and last month's
 * order counts and sales, running totals, and team and member counts. It also sets a position
 * badge, a non-standard tag, and a tap handler that opens the member's own team page. setData
 * reads index 0 of each count list as the current month and index 1 as the previous month. It
 * compares the two and colors the current figure by whether it held or grew, fell, or could not be
 * compared. The month labels come from two fields fixed once, when the adapter is built.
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

import com.came.viewbguilib.ButtonBgUi;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.adapter.BaseHolder;
import com.yq.hlj.adapter.ListBaseAdapter;
import com.yq.hlj.util.DateUtils;
import com.yq.hzd.ui.myteam.NewTeamActivity;
import com.yq.hzd.ui.myteam.bean.main.MainItemBean;
import com.yq.yh.R;

import java.util.List;

public class NewTeamMemberAdapter extends ListBaseAdapter<MainItemBean> {
    /**
     * Current month number, read once when the adapter is created. Rows keep this value even if
     * the calendar month changes while the adapter lives.
     */
    private int curMonth = DateUtils.getCurrentMonth();
    /**
     * The month before curMonth, wrapping at the year boundary.
     */
    private int befMonth;

    public NewTeamMemberAdapter(List<MainItemBean> list, Context context) {
        super(list, context);
        // January has no month 0, so it wraps: curMonth 1 gives befMonth 12, while curMonth 7
        // gives 6. curMonth is already set here because field initializers run before this
        // constructor body.
        if (curMonth == 1) {
            befMonth = 12;
        } else {
            befMonth = curMonth - 1;
        }
    }

    @Override
    protected void setData(BaseHolder holder, final int position) {
        // The cast holds only for holders built by getHolder below.
        NewTeamMemberAdapter.MyViewHolder viewHolder = (NewTeamMemberAdapter.MyViewHolder) holder;
        // The lookups below expect teamOrderCountList and teamMemberCountList to hold at least two
        // entries each, index 0 for the current month and index 1 for the previous one. They also
        // expect teamMember to be present.
        MainItemBean bean = mList.get(position);
        // An empty or null picture URL falls back to the bundled default face, so a reused row
        // never keeps another member's photo.
        if (!TextUtils.isEmpty(bean.getTeamMember().getPicUrl())) {
            ImageLoader.getInstance().displayImage(bean.getTeamMember().getPicUrl(), viewHolder.mIvFaceImg);//团队成员头像
        } else {
            viewHolder.mIvFaceImg.setImageResource(R.drawable.person_face_img);
        }
        setStr2View(viewHolder.mTvName, bean.getTeamMember().getName());

        //发单数量
        //上月
        setStr2View(viewHolder.mTvIssueNumBef, bean.getTeamOrderCountList().get(1).getData().getTotalOrderCountMonth());
        //本月
        setStr2View(viewHolder.mTvIssueNumNow, bean.getTeamOrderCountList().get(0).getData().getTotalOrderCountMonth());

        // Both months are compared only when each holds a real value; empty, null or the
        // placeholder "-" skips the comparison and gets the neutral color. Example: now "5" and
        // before "3" gives 5 >= 3, so the first color; now "2" and before "3" gives the second
        // color. Equal values count as held and take the first color. Each branch sets a color, so
        // a reused row never keeps the last item's color.
        if (!TextUtils.isEmpty(bean.getTeamOrderCountList().get(1).getData().getTotalOrderCountMonth()) && !TextUtils.isEmpty(bean.getTeamOrderCountList().get(0).getData().getTotalOrderCountMonth()) && !"-".equals(bean.getTeamOrderCountList().get(1).getData().getTotalOrderCountMonth()) && !"-".equals(bean.getTeamOrderCountList().get(0).getData().getTotalOrderCountMonth())) {
            if (Double.parseDouble(bean.getTeamOrderCountList().get(0).getData().getTotalOrderCountMonth()) >= Double.parseDouble(bean.getTeamOrderCountList().get(1).getData().getTotalOrderCountMonth())) {
                viewHolder.mTvIssueNumNow.setTextColor(Color.parseColor("#e41911"));
            } else {
                viewHolder.mTvIssueNumNow.setTextColor(Color.parseColor("#2ea139"));
            }
        } else {
            viewHolder.mTvIssueNumNow.setTextColor(Color.parseColor("#333333"));
        }

        //累计发单数量
        if (TextUtils.isEmpty(bean.getTotalCount() + "")) {
            viewHolder.mTvIssueTotalItem.setText("累计：" + "-");
        } else {
            viewHolder.mTvIssueTotalItem.setText("累计：" + bean.getTotalCount());
        }

        //销售金额
        //上月
        setStr2View(viewHolder.mTvSaleTotalBef, bean.getTeamOrderCountList().get(1).getData().getTotalFeeMonth());
        //本月
        setStr2View(viewHolder.mTvSaleTotalNow, bean.getTeamOrderCountList().get(0).getData().getTotalFeeMonth());
        // Sales totals get the same three-way coloring as the order count: both values must be
        // present and not "-", and a current total at or above last month's takes the first color.
        if (!TextUtils.isEmpty(bean.getTeamOrderCountList().get(1).getData().getTotalFeeMonth()) && !TextUtils.isEmpty(bean.getTeamOrderCountList().get(0).getData().getTotalFeeMonth()) && !"-".equals(bean.getTeamOrderCountList().get(1).getData().getTotalFeeMonth()) && !"-".equals(bean.getTeamOrderCountList().get(0).getData().getTotalFeeMonth())) {
            if (Double.parseDouble(bean.getTeamOrderCountList().get(0).getData().getTotalFeeMonth()) >= Double.parseDouble(bean.getTeamOrderCountList().get(1).getData().getTotalFeeMonth())) {
                viewHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#e41911"));
            } else {
                viewHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#2ea139"));
            }
        } else {
            viewHolder.mTvSaleTotalNow.setTextColor(Color.parseColor("#333333"));
        }

        //累计
        if (TextUtils.isEmpty(bean.getTotalFee())) {
            viewHolder.mTvSaleTotalItem.setText("累计：" + "-");
        } else {
            viewHolder.mTvSaleTotalItem.setText("累计：" + bean.getTotalFee());
        }

        //几月
        setStr2View(viewHolder.mTvIssueMonthBef, befMonth + "月");
        setStr2View(viewHolder.mTvIssueMonthNow, curMonth + "月");
        setStr2View(viewHolder.mTvSaleMonthBef, befMonth + "月");
        setStr2View(viewHolder.mTvSaleMonthNow, curMonth + "月");
        // The team and member month labels are set even when their section is hidden below, so
        // they are ready when a reused row shows that section.
        setStr2View(viewHolder.mTvMemberMonthBef, befMonth + "月");
        setStr2View(viewHolder.mTvMemberMonthNow, curMonth + "月");
        setStr2View(viewHolder.mTvTeamMonthBef, befMonth + "月");
        setStr2View(viewHolder.mTvTeamMonthNow, curMonth + "月");
        //团队
        if (!("0".equals(bean.getTeamMemberCountList().get(0).getData().getTeamMemberTotalMonth()))) {
            // The team section shows unless the current month's member total is exactly "0". A
            // null or empty total still shows the section, with "-" in its fields.
            viewHolder.mLlTeam.setVisibility(View.VISIBLE);
            //团队数量
            //上月
            setStr2View(viewHolder.mTvTeamNumBef, bean.getTeamMemberCountList().get(1).getData().getTeamCountMonth());
            //本月
            setStr2View(viewHolder.mTvTeamNumNow, bean.getTeamMemberCountList().get(0).getData().getTeamCountMonth());
            // The current month's value is parsed as an int and the previous month's as a double,
            // so the current figure must be a whole number once it passes the empty and "-"
            // checks.
            if (!TextUtils.isEmpty(bean.getTeamMemberCountList().get(1).getData().getTeamCountMonth()) && !TextUtils.isEmpty(bean.getTeamMemberCountList().get(0).getData().getTeamCountMonth()) && !"-".equals(bean.getTeamMemberCountList().get(1).getData().getTeamCountMonth()) && !"-".equals(bean.getTeamMemberCountList().get(0).getData().getTeamCountMonth())) {
                if (Integer.parseInt(bean.getTeamMemberCountList().get(0).getData().getTeamCountMonth()) >= Double.parseDouble(bean.getTeamMemberCountList().get(1).getData().getTeamCountMonth())) {
                    viewHolder.mTvTeamNumNow.setTextColor(Color.parseColor("#e41911"));
                } else {
                    viewHolder.mTvTeamNumNow.setTextColor(Color.parseColor("#2ea139"));
                }
            } else {
                viewHolder.mTvTeamNumNow.setTextColor(Color.parseColor("#333333"));
            }
            //成员数量
            //上月
            setStr2View(viewHolder.mTvMemberNumBef, bean.getTeamMemberCountList().get(1).getData().getTeamMemberTotalMonth());
            //本月
            setStr2View(viewHolder.mTvMemberNumNow, bean.getTeamMemberCountList().get(0).getData().getTeamMemberTotalMonth());
            // Member counts follow the same rule: neutral color unless both months have values,
            // then a held or grown count takes the first color and a drop takes the second.
            if (!TextUtils.isEmpty(bean.getTeamMemberCountList().get(1).getData().getTeamMemberTotalMonth()) && !TextUtils.isEmpty(bean.getTeamMemberCountList().get(0).getData().getTeamMemberTotalMonth()) && !"-".equals(bean.getTeamMemberCountList().get(1).getData().getTeamMemberTotalMonth()) && !"-".equals(bean.getTeamMemberCountList().get(0).getData().getTeamMemberTotalMonth())) {
                if (Integer.parseInt(bean.getTeamMemberCountList().get(0).getData().getTeamMemberTotalMonth()) >= Double.parseDouble(bean.getTeamMemberCountList().get(1).getData().getTeamMemberTotalMonth())) {
                    viewHolder.mTvMemberNumNow.setTextColor(Color.parseColor("#e41911"));
                } else {
                    viewHolder.mTvMemberNumNow.setTextColor(Color.parseColor("#2ea139"));
                }
            } else {
                viewHolder.mTvMemberNumNow.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            // GONE rather than INVISIBLE, so the row gives up the section's space.
            viewHolder.mLlTeam.setVisibility(View.GONE);
        }

        //主任主管经理显示
        if (bean.getTeamMember().getPosition().equals("主任")) {
            viewHolder.mPositionBtn1.setVisibility(View.GONE);
            viewHolder.mPositionBtn2.setVisibility(View.GONE);
            viewHolder.mPositionBtn3.setVisibility(View.VISIBLE);
        } else if (bean.getTeamMember().getPosition().equals("主管")) {
            viewHolder.mPositionBtn1.setVisibility(View.VISIBLE);
            viewHolder.mPositionBtn2.setVisibility(View.GONE);
            viewHolder.mPositionBtn3.setVisibility(View.GONE);
        } else if (bean.getTeamMember().getPosition().equals("经理")) {
            viewHolder.mPositionBtn1.setVisibility(View.GONE);
            viewHolder.mPositionBtn2.setVisibility(View.VISIBLE);
            viewHolder.mPositionBtn3.setVisibility(View.GONE);
        } else {
            viewHolder.mPositionBtn1.setVisibility(View.GONE);
            viewHolder.mPositionBtn2.setVisibility(View.GONE);
            viewHolder.mPositionBtn3.setVisibility(View.GONE);
        }
        //非标签是否显示
        if (bean.getTeamMember().getIsStandard() == 0) {
            viewHolder.mUnStandardTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mUnStandardTv.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, so a tap on a reused row goes to the
        // item bound last.
        viewHolder.mRlItemTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up by index when the tap happens, not when the row was bound,
                // so the handler reads whatever sits at that index in mList at that moment.
                // Without a wkid the member page is not opened and a short toast is shown instead.
                if (!TextUtils.isEmpty(mList.get(position).getTeamMember().getWkId())) {
                    Bundle bundle = new Bundle();
                    // NewTeamActivity receives the member under the keys "wkid", "name" and
                    // "face". The face URL may be empty here, since only wkid was checked.
                    bundle.putString("wkid", mList.get(position).getTeamMember().getWkId());
                    bundle.putString("name", mList.get(position).getTeamMember().getName());
                    bundle.putString("face", mList.get(position).getTeamMember().getPicUrl());
                    IntentUtil.startActivity(mContext, NewTeamActivity.class, bundle);
                } else {
                    Toast.makeText(mContext, "数据有误,无法查看该成员业绩", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A null or empty value shows "-" in place of the previous text.
     */
    private void setStr2View(TextView item, String str) {
        if (!TextUtils.isEmpty(str)) {
            item.setText(str);
        } else {
            item.setText("-");
        }
    }

    @Override
    protected int getView() {
        // Row layout resource this adapter hands to its base class.
        return R.layout.myteam_item;
    }

    @Override
    protected BaseHolder getHolder() {
        // Returns the holder type that setData casts every holder to.
        return new NewTeamMemberAdapter.MyViewHolder();
    }

    /**
     * The binding class writes these fields directly. Their names and types must match it, and
     * none may be private or renamed without changing that class too.
     */
    public static class MyViewHolder extends BaseHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;//姓名
        @BindView(R.id.iv_face_img)
        SelectableRoundedImageView mIvFaceImg;//头像
        @BindView(R.id.rl_item_top)
        RelativeLayout mRlItemTop;//详情
        //发单数量
        @BindView(R.id.tv_issue_num_bef)
        TextView mTvIssueNumBef;//上个月发单数量
        @BindView(R.id.tv_issue_month_bef)
        TextView mTvIssueMonthBef;//上个月
        @BindView(R.id.tv_issue_num_now)
        TextView mTvIssueNumNow;//本月发单数量
        @BindView(R.id.tv_issue_month_now)
        TextView mTvIssueMonthNow;//本月
        @BindView(R.id.tv_issue_total_item)
        TextView mTvIssueTotalItem;//累计发单数量
        @BindView(R.id.ll_issue_total)
        LinearLayout mLlIssueTotal;

        //销售金额
        @BindView(R.id.tv_sale_total_bef)
        TextView mTvSaleTotalBef;//上个月金额
        @BindView(R.id.tv_sale_month_bef)
        TextView mTvSaleMonthBef;//上个月
        @BindView(R.id.tv_sale_total_now)
        TextView mTvSaleTotalNow;//本月销售金额
        @BindView(R.id.tv_sale_month_now)
        TextView mTvSaleMonthNow;//本月
        @BindView(R.id.tv_sale_total_item)
        TextView mTvSaleTotalItem;//累计金额
        @BindView(R.id.ll_sale_total)
        LinearLayout mLlSaleTotal;

        //团队数量
        @BindView(R.id.tv_team_num_bef)
        TextView mTvTeamNumBef;//上月数量
        @BindView(R.id.tv_team_month_bef)
        TextView mTvTeamMonthBef;//上个月
        @BindView(R.id.tv_team_num_now)
        TextView mTvTeamNumNow;//本月数量
        @BindView(R.id.tv_team_month_now)
        TextView mTvTeamMonthNow;//本月

        //成员数量
        @BindView(R.id.tv_member_num_bef)
        TextView mTvMemberNumBef;//上月数量
        @BindView(R.id.tv_member_month_bef)
        TextView mTvMemberMonthBef;//上个月
        @BindView(R.id.tv_member_num_now)
        TextView mTvMemberNumNow;//本月数量
        @BindView(R.id.tv_member_month_now)
        TextView mTvMemberMonthNow;//本月
        @BindView(R.id.ll_team)
        LinearLayout mLlTeam;
        @BindView(R.id.un_standard_tv)
        TextView mUnStandardTv;
        @BindView(R.id.position_btn1)
        ButtonBgUi mPositionBtn1;
        @BindView(R.id.position_btn2)
        ButtonBgUi mPositionBtn2;
        @BindView(R.id.position_btn3)
        ButtonBgUi mPositionBtn3;
    }
}
