/*
 * Shows TextListBean items as striped rows of car id, user name, discount and cost. Rows are
 * recycled through a MyViewHolder stored in the view's tag. Each bind sets the background and all
 * four text fields, so a reused row never shows stale content.
 */
package com.yq.hlj.adapter.Travel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.hlj.bean.travel.TextListBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

public class CarMainListAdapter extends BaseAdapter {
    /**
     * The empty initial list is replaced by the constructor argument. A null argument makes
     * getCount throw.
     */
    private List<TextListBean> list = new ArrayList<>();
    private Context context;

    public CarMainListAdapter(Context context, List<TextListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.car_main_listview_item_layout, null);
            holder.item_ll = (LinearLayout) view.findViewById(R.id.item_ll);
            holder.car_id = (TextView) view.findViewById(R.id.car_id);
            holder.user_name = (TextView) view.findViewById(R.id.user_name);
            holder.discount = (TextView) view.findViewById(R.id.discount);
            holder.cost = (TextView) view.findViewById(R.id.cost);
            view.setTag(holder);
        }else {
            holder = (MyViewHolder) view.getTag();
        }
        TextListBean bean = list.get(i);
        // Stripes depend on position, not on the item. Rows 0, 2 and 4 get the first colour and
        // rows 1, 3 and 5 get white. Both branches set a colour, so a recycled row loses its old
        // stripe.
        if (i%2==0) {
            holder.item_ll.setBackgroundColor(Color.parseColor("#f1f9ff"));
        }else {
            holder.item_ll.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // A field is set only when it is non-empty. A null or empty value clears the TextView so a
        // recycled row does not keep the previous item's text.
        if (!TextUtils.isEmpty(bean.getCar_id())) {
            holder.car_id.setText(bean.getCar_id());
        }else {
            holder.car_id.setText("");
        }
        if (!TextUtils.isEmpty(bean.getUser_name())) {
            holder.user_name.setText(bean.getUser_name());
        }else {
            holder.user_name.setText("");
        }
        if (!TextUtils.isEmpty(bean.getDiscount())) {
            holder.discount.setText(bean.getDiscount());
        }else {
            holder.discount.setText("");
        }
        if (!TextUtils.isEmpty(bean.getCost())) {
            holder.cost.setText(bean.getCost());
        }else {
            holder.cost.setText("");
        }
        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TextListBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Non-static inner class, so each holder also keeps a reference to the adapter.
     */
    class MyViewHolder {
        LinearLayout item_ll;
        TextView car_id;
        TextView user_name;
        TextView discount;
        TextView cost;
    }
}
