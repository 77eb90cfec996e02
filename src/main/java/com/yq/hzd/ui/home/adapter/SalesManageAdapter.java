/*
 * Builds order-management rows, each showing a SalesListBean's owner name and plate text above a
 * horizontal strip with one card per entry in getOrderDetail(). When none of those orders has
 * status 3 or 5, the strip starts with an extra card of status -1 that shows only the add view and
 * opens quoting through gotoQuote. Tapping an order card calls toPay with that order's status and
 * id, and tapping its delete view calls deleteWindow with the id. initItemView fills each card and
 * chooses its visible parts and status label from genIns. Every click handler casts the context to
 * SalesManageActivity, so the adapter must be hosted by that activity.
 */
package com.yq.hzd.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.hlj.bean.anxin.InsureItemBean;
import com.yq.hlj.bean.anxin.InsureManageItemBean;
import com.yq.hlj.bean.anxin.SalesListBean;
import com.yq.hzd.ui.home.ui.insure.SalesManageActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 出单管理Adapter
 */

public class SalesManageAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list here is replaced by the constructor argument, which is stored as given rather
     * than copied.
     */
    private List<SalesListBean> list = new ArrayList<>();
    private LayoutInflater inflater;

    public SalesManageAdapter(Context context, List<SalesListBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SalesListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.sales_management_item_layout, null);
            holder = new ViewHolder();
            holder.user_tv = (TextView) view.findViewById(R.id.user_tv);
            holder.car_tv = (TextView) view.findViewById(R.id.car_tv);
            holder.scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final SalesListBean bean = list.get(position);
        // A missing owner name shows "数据错误", so the name view is never left blank.
        holder.user_tv.setText(TextUtils.isEmpty(bean.getcOwnerNme()) ? "数据错误" : bean.getcOwnerNme());
        // Plate text shorter than 7 characters shows "新车". For example, "AB123" (5 characters)
        // shows "新车", a 7-character plate shows as given, and an empty plate clears the view.
        if (!TextUtils.isEmpty(bean.getcPlateNo())) {
            if (bean.getcPlateNo().length() < 7) {
                holder.car_tv.setText("新车");
            } else {
                holder.car_tv.setText(bean.getcPlateNo());
            }
        } else {
            holder.car_tv.setText("");
        }

        //处理添加
        if (bean.getOrderDetail() != null && bean.getOrderDetail().size() > 0) {

            LayoutInflater mflater = LayoutInflater.from(context);
            // A new container and new cards are inflated on every bind, so each card starts from
            // its layout defaults and initItemView never has to undo changes made for another
            // status.
            LinearLayout mLinearLayout = (LinearLayout) mflater.inflate(R.layout.testllllll, null);

            //有历史记录且无已支付记录
            if (!hasPay(bean.getOrderDetail())) {
                // The placeholder bean has only genIns set to -1, so initItemView skips its price
                // and date and shows the add view instead of the body.
                InsureManageItemBean itemBean = new InsureManageItemBean();
                itemBean.setGenIns(-1);
                LinearLayout infoView1 = (LinearLayout) mflater.inflate(R.layout.sales_manage_item_history_item_layout, null);
                infoView1.findViewById(R.id.del_tv).setVisibility(View.GONE);
                infoView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SalesManageActivity) context).gotoQuote(bean);
                    }
                });
                initItemView(infoView1, itemBean);
                mLinearLayout.addView(infoView1);
            }

            for (int j = 0; j < bean.getOrderDetail().size(); j++) {
                LinearLayout infoView1 = (LinearLayout) mflater.inflate(R.layout.sales_manage_item_history_item_layout, null);
                // j is copied to a final local so the anonymous listeners can capture this card's
                // index.
                final int finalJ = j;
                infoView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status and id are looked up in list by row position and card index when
                        // the tap happens, not taken from the captured bean.
                        int status =list.get(position).getOrderDetail().get(finalJ).getGenIns();
                        String orderId = list.get(position).getOrderDetail().get(finalJ).getOrderId();
                        ((SalesManageActivity) context).toPay(status,orderId);
                    }
                });
                infoView1.findViewById(R.id.del_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String orderId = list.get(position).getOrderDetail().get(finalJ).getOrderId();
                        ((SalesManageActivity) context).deleteWindow(orderId);
                    }
                });
                initItemView(infoView1, bean.getOrderDetail().get(j));
                mLinearLayout.addView(infoView1);
            }
            // A HorizontalScrollView can host only one direct child, so the recycled row's
            // previous container is removed before the new one is added.
            holder.scrollView.removeAllViews();
            holder.scrollView.addView(mLinearLayout);
            holder.scrollView.setVisibility(View.VISIBLE);
        } else {
            // Rows with no orders hide the strip; a recycled row's old strip content stays
            // attached but out of sight.
            holder.scrollView.setVisibility(View.GONE);
        }
        return view;
    }

    //判断是否已支付过
    private boolean hasPay(List<InsureManageItemBean> list) {
        // Returns true if any order has status 3 or 5, which the switch below labels as paid and
        // issued. It scans the whole list without stopping early, and an empty list gives false.
        boolean hasPay = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGenIns() == 3 || list.get(i).getGenIns() == 5) {
                hasPay = true;
            }
        }
        return hasPay;
    }

    //Item 逻辑
    private void initItemView(View v, InsureManageItemBean bean) {
        // Placeholder cards (status -1) get no price or date. Other cards show the amount's string
        // form followed by "元", and an empty update time shows "".
        if (bean.getGenIns() != -1) {
            ((TextView) v.findViewById(R.id.price_tv)).setText(String.format("%s元", String.valueOf(bean.getTotoAmt())));
            ((TextView) v.findViewById(R.id.date_tv)).setText(TextUtils.isEmpty(bean.getUpdateTime()) ? "" : bean.getUpdateTime());
        }
        // Builds the coverage line: "交强险" is added when the bean's own getcCustCvrgNme() is
        // non-empty, then each getSy() entry's name follows after "、". For example, a non-empty
        // name plus entries "A" and "B", where only B's getcDductMrk() equals "369003", gives
        // "险种：交强险、A、B（不计免赔）". An empty name with only "A" gives "险种：、A".
        String insureStr = "险种：";
        if (!TextUtils.isEmpty(bean.getcCustCvrgNme())) {
            insureStr += "交强险";
        }
        if (bean.getSy() != null && bean.getSy().size() > 0) {
            for (int i = 0; i < bean.getSy().size(); i++) {
                String str = bean.getSy().get(i).getcCustCvrgNme();
                if ("369003".equals(bean.getSy().get(i).getcDductMrk())) {
                    str = str + "（不计免赔）";
                }
                insureStr += "、" + str;
            }
        }

        ((TextView) v.findViewById(R.id.detail_tv)).setText(insureStr);

        // Sets the add view, body, delete view and status label for each status. The delete view
        // is shown only for statuses 0, 1 and 6, and a genIns value outside -1 to 6 matches no
        // case, which leaves the layout defaults.
        switch (bean.getGenIns()) {
            case -1:
                v.findViewById(R.id.add_tv).setVisibility(View.VISIBLE);
                v.findViewById(R.id.body_ll).setVisibility(View.GONE);
                v.findViewById(R.id.del_tv).setVisibility(View.GONE);
                break;
            case 0:
                //报价中
                v.findViewById(R.id.add_tv).setVisibility(View.GONE);
                v.findViewById(R.id.body_ll).setVisibility(View.VISIBLE);
                v.findViewById(R.id.status_tv).setVisibility(View.INVISIBLE);
                v.findViewById(R.id.del_tv).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.price_tv)).setText("报价中...");
                break;
            case 1:
                //已报价
                v.findViewById(R.id.add_tv).setVisibility(View.GONE);
                v.findViewById(R.id.body_ll).setVisibility(View.VISIBLE);
                v.findViewById(R.id.del_tv).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.status_tv)).setText("已报价");
                ((TextView) v.findViewById(R.id.status_tv)).setTextColor(Color.parseColor("#ffffff"));
                v.findViewById(R.id.status_tv).setBackgroundResource(R.drawable.sales_manage_status_pink_bg);
                break;
            case 2:
                //待支付
                v.findViewById(R.id.add_tv).setVisibility(View.GONE);
                v.findViewById(R.id.body_ll).setVisibility(View.VISIBLE);
                v.findViewById(R.id.del_tv).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.status_tv)).setText("待支付");
                ((TextView) v.findViewById(R.id.status_tv)).setTextColor(Color.parseColor("#ffffff"));
                v.findViewById(R.id.status_tv).setBackgroundResource(R.drawable.sales_manage_status_blue_bg);
                break;
            case 3:
                //已支付
                v.findViewById(R.id.add_tv).setVisibility(View.GONE);
                v.findViewById(R.id.body_ll).setVisibility(View.VISIBLE);
                v.findViewById(R.id.del_tv).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.status_tv)).setText("已支付");
                ((TextView) v.findViewById(R.id.status_tv)).setTextColor(Color.parseColor("#ffffff"));
                v.findViewById(R.id.status_tv).setBackgroundResource(R.drawable.sales_manage_status_orange_bg);
                break;
            case 4:
                //支付失败
                v.findViewById(R.id.add_tv).setVisibility(View.GONE);
                v.findViewById(R.id.body_ll).setVisibility(View.VISIBLE);
                v.findViewById(R.id.del_tv).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.status_tv)).setText("支付失败");
                ((TextView) v.findViewById(R.id.status_tv)).setTextColor(Color.parseColor("#ffffff"));
                v.findViewById(R.id.status_tv).setBackgroundResource(R.drawable.sales_manage_status_orange_bg);
                // Only the failed-payment label is put in the selected state, on top of the same
                // orange background that statuses 3 and 5 use.
                v.findViewById(R.id.status_tv).setSelected(true);
                break;
            case 5:
                //已出单
                v.findViewById(R.id.add_tv).setVisibility(View.GONE);
                v.findViewById(R.id.body_ll).setVisibility(View.VISIBLE);
                v.findViewById(R.id.del_tv).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.status_tv)).setText("已出单");
                ((TextView) v.findViewById(R.id.status_tv)).setTextColor(Color.parseColor("#ffffff"));
                v.findViewById(R.id.status_tv).setBackgroundResource(R.drawable.sales_manage_status_orange_bg);
                break;
            case 6:
                //历史报价
                v.findViewById(R.id.add_tv).setVisibility(View.GONE);
                v.findViewById(R.id.body_ll).setVisibility(View.VISIBLE);
                v.findViewById(R.id.del_tv).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.status_tv)).setText("历史报价");
                ((TextView) v.findViewById(R.id.status_tv)).setTextColor(Color.parseColor("#999999"));
                v.findViewById(R.id.status_tv).setBackgroundResource(R.drawable.sales_manage_status_gray_bg);
                break;
        }
    }


    private static class ViewHolder {
        TextView user_tv;
        TextView car_tv;
        HorizontalScrollView scrollView;
    }
}
