/*
 * Binds insurance products that need no car into list rows, each showing the product name,
 * description, price and cover image from a NoCarInsureBean. The row's extra label tv1 is hidden
 * whenever the price text already contains "元起", and shown otherwise. Views are recycled through a
 * ViewHolder stored as the row's tag.
 */
package com.yq.hzd.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yq.hlj.bean.insurances.NoCarInsureBean;
import com.yq.yh.R;

import java.util.List;

/**
 * 无车险Adapter
 */

public class NoCarInsureAdapter extends BaseAdapter {
    private Context context;
    private List<NoCarInsureBean> list;

    public NoCarInsureAdapter(Context context, List<NoCarInsureBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NoCarInsureBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its five child views looked up; a recycled row
        // reuses the holder from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.main_no_car_insure_item_layout, null);
            holder = new ViewHolder();
            holder.insureNameTv = (TextView) view.findViewById(R.id.insureNameTv);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.descTv = (TextView) view.findViewById(R.id.descTv);
            holder.priceTv = (TextView) view.findViewById(R.id.priceTv);
            holder.tv1 = (TextView) view.findViewById(R.id.tv1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        NoCarInsureBean bean = list.get(position);
        // Null or empty strings become "", so a recycled row never keeps text from the bean it
        // showed before.
        holder.insureNameTv.setText(TextUtils.isEmpty(bean.getProductName()) ? "" : bean.getProductName());
        holder.descTv.setText(TextUtils.isEmpty(bean.getProductInfo()) ? "" : bean.getProductInfo());
        holder.priceTv.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : bean.getPrice());
        // Both branches set visibility because a recycled row may carry the other state. For
        // example, "99元起" hides tv1, while "99" or an empty price shows it.
        if (!TextUtils.isEmpty(bean.getPrice()) && bean.getPrice().contains("元起")){
            holder.tv1.setVisibility(View.GONE);
        }else{
            holder.tv1.setVisibility(View.VISIBLE);
        }
        // The cover URL goes to the shared ImageLoader instance, which loads the picture into this
        // row's ImageView.
        ImageLoader.getInstance().displayImage(bean.getCoverUrl(), holder.imageView);
        return view;
    }

    private static class ViewHolder {
        TextView insureNameTv;
        TextView descTv;
        TextView priceTv;
        ImageView imageView;
        TextView tv1;
    }
}
