/*
 * Fills a list of selectable document entries from InsureAllConfigListBean items, showing each
 * item's content text in one row. Tapping a row, on either its body layout or its text, hands that
 * row's bean back to the hosting screen. The adapter checks which of three activities the context
 * is and calls that activity's handleItemClick. Only ALSubmitOrderActivity also receives the type
 * string given at construction.
 */
package com.yq.hzd.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.hzd.ui.home.bean.InsureAllConfigListBean;
import com.yq.hzd.ui.home.ui.insure.ALCarOcrActivity;
import com.yq.hzd.ui.home.ui.insure.ALSubmitOrderActivity;
import com.yq.hzd.ui.home.ui.insure.EditCarAndPersonActivity;
import com.yq.yh.R;

import java.util.List;

/**
 * 选择证件Adapter
 */

public class ChooseDocumentAdapter extends BaseAdapter {
    private Context mContext;
    private List<InsureAllConfigListBean> list;
    private LayoutInflater inflater;
    /**
     * Stays empty unless the three-argument constructor sets it, and it is read only when
     * forwarding a click to ALSubmitOrderActivity.
     */
    private String type = "";

    public ChooseDocumentAdapter(Context context, List<InsureAllConfigListBean> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public ChooseDocumentAdapter(Context context, List<InsureAllConfigListBean> list, String type) {
        this.mContext = context;
        this.list = list;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Counts the caller's own list object, which the constructors store without copying, so
        // changes the caller makes to it show up here.
        return list.size();
    }

    @Override
    public InsureAllConfigListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated, and its two children are cached in a ViewHolder tag, only when no
        // recycled view is passed in; a reused view gets its holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.edit_car_choose_document_item_layout, null);
            holder = new ViewHolder();
            holder.body_ll = (LinearLayout) view.findViewById(R.id.body_ll);
            holder.type_tv = (TextView) view.findViewById(R.id.type_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final InsureAllConfigListBean bean = list.get(i);
        holder.type_tv.setText(bean.getContent());
        // Listeners are set again on every bind, so a recycled row reports the bean it shows now
        // rather than the one it first showed.
        holder.body_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three checks are separate ifs; if the context matches none of the
                // activities, the tap does nothing.
                if (mContext instanceof EditCarAndPersonActivity) {
                    ((EditCarAndPersonActivity) mContext).handleItemClick(bean);
                }
                if (mContext instanceof ALCarOcrActivity) {
                    ((ALCarOcrActivity) mContext).handleItemClick(bean);
                }
                if (mContext instanceof ALSubmitOrderActivity) {
                    ((ALSubmitOrderActivity) mContext).handleItemClick(bean,type);
                }
            }
        });
        // The text view gets the same dispatch as the body, so a tap on the text reaches the same
        // handler as a tap on the rest of the row.
        holder.type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof EditCarAndPersonActivity) {
                    ((EditCarAndPersonActivity) mContext).handleItemClick(bean);
                }
                if (mContext instanceof ALCarOcrActivity) {
                    ((ALCarOcrActivity) mContext).handleItemClick(bean);
                }
                if (mContext instanceof ALSubmitOrderActivity) {
                    ((ALSubmitOrderActivity) mContext).handleItemClick(bean,type);
                }
            }
        });
        return view;
    }

    private static class ViewHolder {
        LinearLayout body_ll;
        TextView type_tv;
    }
}
