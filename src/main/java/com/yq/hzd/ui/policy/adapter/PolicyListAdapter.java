/*
 * Renders each PolicyListBean as a policy_item_layout row, choosing the status label, six icon
 * selections and commission lines from sign and the bean's fields. Rows are recycled through a
 * ViewHolder stored in the view's tag, so getView sets the visibility, text and selection of each
 * row's views to keep a recycled row from showing the previous item's state. The list is the
 * caller's own instance, so rows added by the caller appear once notifyDataSetChanged is called.
 */
package com.yq.hzd.ui.policy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.hlj.util.TextSpanUtil;
import com.yq.hzd.ui.policy.bean.PolicyListBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 政策列表Adapter
 */
public class PolicyListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this initial list with the caller's list, which is then read
     * directly.
     */
    private List<PolicyListBean> mList = new ArrayList<>();
    //sign = 0 公司政策 sign = 1 我的政策 sign = 2,3 政策维护
    private int sign;

    public PolicyListAdapter(Context context, List<PolicyListBean> list, int sign) {
        mContext = context;
        mList = list;
        this.sign = sign;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PolicyListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id names a slot, not a particular policy.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a newly inflated row looks up its child views; a recycled row reuses the holder
            // from its tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.policy_item_layout, null);
            holder = new ViewHolder();
            holder.icon1 = (ImageView) convertView.findViewById(R.id.icon1);
            holder.icon2 = (ImageView) convertView.findViewById(R.id.icon2);
            holder.icon3 = (ImageView) convertView.findViewById(R.id.icon3);
            holder.icon4 = (ImageView) convertView.findViewById(R.id.icon4);
            holder.icon5 = (ImageView) convertView.findViewById(R.id.icon5);
            holder.icon6 = (ImageView) convertView.findViewById(R.id.icon6);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.policy_title_tv = (TextView) convertView.findViewById(R.id.policy_title_tv);
            holder.goods_name_tv = (TextView) convertView.findViewById(R.id.goods_name_tv);
            holder.area_tv = (TextView) convertView.findViewById(R.id.area_tv);
            holder.car_type_tv = (TextView) convertView.findViewById(R.id.car_type_tv);
            holder.insure_type_tv = (TextView) convertView.findViewById(R.id.insure_type_tv);
            holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.icon_iv = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.my_jq_tv = (TextView) convertView.findViewById(R.id.my_jq_tv);
            holder.my_sy_tv = (TextView) convertView.findViewById(R.id.my_sy_tv);
            holder.down_jq_tv = (TextView) convertView.findViewById(R.id.down_jq_tv);
            holder.down_sy_tv = (TextView) convertView.findViewById(R.id.down_sy_tv);
            holder.down_policy_ll = (LinearLayout) convertView.findViewById(R.id.down_policy_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PolicyListBean bean = getItem(position);
        /* sign = 0 公司政策  1 我的政策   2我的下级政策（从团队成员里面进来）3我的政策（从团队成员里面进来）
                sign = 1 时隐藏 "执行中，不执行，编辑"等标志*/
        if (sign == 0) {
            // Company policies show a fixed grey "编辑" label instead of an execution state.
            holder.status_tv.setText("编辑");
            holder.status_tv.setTextColor(Color.parseColor("#999999"));
            holder.status_tv.setVisibility(View.VISIBLE);
            holder.icon_iv.setVisibility(View.VISIBLE);
        }else if(sign == 1) {
            holder.status_tv.setVisibility(View.GONE);
            holder.icon_iv.setVisibility(View.GONE);
        }else if (sign == 2 || sign == 3) {
            // For sign 2 and 3 the label's text and colour are set further down from isExecute.
            holder.status_tv.setVisibility(View.VISIBLE);
            holder.icon_iv.setVisibility(View.VISIBLE);
        }
        /*设置icon选中状态*/
        if (sign == 0) {
            // Sign 0 and sign 1 select all six icons whatever the bean holds.
            holder.icon1.setSelected(true);
            holder.icon2.setSelected(true);
            holder.icon3.setSelected(true);
            holder.icon4.setSelected(true);
            holder.icon5.setSelected(true);
            holder.icon6.setSelected(true);
        } else if (sign == 1) {
            holder.icon1.setSelected(true);
            holder.icon2.setSelected(true);
            holder.icon3.setSelected(true);
            holder.icon4.setSelected(true);
            holder.icon5.setSelected(true);
            holder.icon6.setSelected(true);
        } else {
            /*非公司政策*/
            if (bean.getIsExecute() == 1) {
                // An isExecute of 1 gives a green "执行中" and selects all six icons; any other value
                // gives a red "不执行" and clears all six, so a recycled row does not keep an earlier
                // selection.
                holder.status_tv.setText("执行中");
                holder.status_tv.setTextColor(Color.parseColor("#01DA10"));
                holder.icon1.setSelected(true);
                holder.icon2.setSelected(true);
                holder.icon3.setSelected(true);
                holder.icon4.setSelected(true);
                holder.icon5.setSelected(true);
                holder.icon6.setSelected(true);
            } else {
                holder.status_tv.setText("不执行");
                holder.status_tv.setTextColor(Color.parseColor("#FF334B"));
                holder.icon1.setSelected(false);
                holder.icon2.setSelected(false);
                holder.icon3.setSelected(false);
                holder.icon4.setSelected(false);
                holder.icon5.setSelected(false);
                holder.icon6.setSelected(false);
            }
        }
        // An empty or null field is shown as "-".
        holder.name_tv.setText(TextUtils.isEmpty(bean.getPolicyName()) ? "-" : bean.getPolicyName());
        holder.goods_name_tv.setText(TextUtils.isEmpty(bean.getGoodsName()) ? "-" : bean.getGoodsName());
        holder.area_tv.setText(TextUtils.isEmpty(bean.getAreaName()) ? "-" : bean.getAreaName());
        holder.car_type_tv.setText(TextUtils.isEmpty(bean.getCategoryName()) ? "-" : bean.getCategoryName());
        // The subordinate commission block is visible only for sign 2 and 3.
        if (sign == 3 || sign ==2) {
            holder.down_policy_ll.setVisibility(View.VISIBLE);
        } else {
            holder.down_policy_ll.setVisibility(View.GONE);
        }
        // jqOrSy picks the insurance lines: 0 shows only the compulsory (交强险) lines, 1 only the
        // commercial (商业险) lines, 2 both, and any other value shows "未知类型" with all four lines
        // hidden.
        if (bean.getJqOrSy() == 0) {
            holder.insure_type_tv.setText("交强险");
            holder.my_jq_tv.setVisibility(View.VISIBLE);
            holder.my_sy_tv.setVisibility(View.GONE);
            holder.down_jq_tv.setVisibility(View.VISIBLE);
            holder.down_sy_tv.setVisibility(View.GONE);
        } else if (bean.getJqOrSy() == 1) {
            holder.insure_type_tv.setText("商业险");
            holder.my_jq_tv.setVisibility(View.GONE);
            holder.my_sy_tv.setVisibility(View.VISIBLE);
            holder.down_jq_tv.setVisibility(View.GONE);
            holder.down_sy_tv.setVisibility(View.VISIBLE);
        } else if (bean.getJqOrSy() == 2) {
            holder.insure_type_tv.setText("交强险 + 商业险");
            holder.my_jq_tv.setVisibility(View.VISIBLE);
            holder.my_sy_tv.setVisibility(View.VISIBLE);
            holder.down_jq_tv.setVisibility(View.VISIBLE);
            holder.down_sy_tv.setVisibility(View.VISIBLE);
        } else {
            holder.insure_type_tv.setText("未知类型");
            holder.my_jq_tv.setVisibility(View.GONE);
            holder.my_sy_tv.setVisibility(View.GONE);
            holder.down_jq_tv.setVisibility(View.GONE);
            holder.down_sy_tv.setVisibility(View.GONE);
        }
        // An empty rate becomes "-", giving "交强险-%"; a rate of "12.5" gives "交强险12.5%", with the
        // rate passed to the span helper as the part to style in #298bfb. These texts are set even
        // when the line is hidden.
        String jq = TextUtils.isEmpty(bean.getpCommissionRate4Jq()) ? "-" : bean.getpCommissionRate4Jq();
        String jqShow = "交强险" + jq + "%";
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(mContext, holder.my_jq_tv, jqShow, jq, Color.parseColor("#298bfb"));
        String sy = TextUtils.isEmpty(bean.getpCommissionRate4Sy()) ? "-" : bean.getpCommissionRate4Sy();
        String syShow = "商业险" + sy + "%";
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(mContext, holder.my_sy_tv, syShow, sy, Color.parseColor("#298bfb"));
        if (sign == 2 || sign == 3) {
            // The subordinate rates are formatted only for sign 2 and 3 and go through
            // String.valueOf without the "-" fallback used for the rates above.
            String jq2 = String.valueOf(bean.getCommissionRate4Jq());
            String jqShow2 = "交强险" + jq2 + "%";
            TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(mContext, holder.down_jq_tv, jqShow2, jq2, Color.parseColor("#298bfb"));
            String sy2 = String.valueOf(bean.getCommissionRate4Sy());
            String syShow2 = "商业险" + sy2 + "%";
            TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(mContext, holder.down_sy_tv, syShow2, sy2, Color.parseColor("#298bfb"));
        }
        return convertView;
    }

    /**
     * Holds a row's child views once they are looked up, so scrolling does not repeat findViewById
     * for recycled rows.
     */
    private static class ViewHolder {
        TextView name_tv;
        TextView policy_title_tv;
        TextView goods_name_tv;
        TextView car_type_tv;
        TextView area_tv;
        TextView insure_type_tv;
        TextView status_tv;
        ImageView icon1;
        ImageView icon2;
        ImageView icon3;
        ImageView icon4;
        ImageView icon5;
        ImageView icon6;
        ImageView icon_iv;
        TextView my_jq_tv;
        TextView my_sy_tv;
        TextView down_jq_tv;
        TextView down_sy_tv;
        LinearLayout down_policy_ll;
    }
}
