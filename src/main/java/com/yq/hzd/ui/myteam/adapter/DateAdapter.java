/*
 * RecyclerView adapter that shows a list of year/month items, highlights the selected one in blue
 * with white text, and lets the user pick one. A tap clears every item's selected flag, marks the
 * tapped item, redraws the list and reports its year, the month formatted through
 * StringUtils.monthFormat, and its position to the listener. selectPosition is shared by binding,
 * tapping and itemMove, so itemMove depends on it pointing at the currently selected item.
 */
package com.yq.hzd.ui.myteam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yq.hlj.util.StringUtils;
import com.yq.hzd.ui.myteam.bean.date.DateItem;
import com.yq.yh.R;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder>{

    private List<DateItem> datas;
    private Context context;

    private OnItemClick itemClick;

    /**
     * Index of the item last known to be selected; it is set while binding, on tap and in
     * itemMove.
     */
    private int selectPosition;

    public DateAdapter(Context context,List<DateItem> datas){
        this.datas = datas;
        this.context = context;
    }

    /**
     * No refresh happens here, so the caller must notify the adapter before the new list is drawn.
     */
    public void setDatas(List<DateItem> datas){
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.list_item_day,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Binding records the selected index, so selectPosition only reflects items that have
        // already been bound.
        if(datas.get(position).isSelected()){
            selectPosition = position;
        }
        if(datas.get(position).isSelected()){
            holder.rootView.setBackgroundColor(Color.parseColor("#298bfb"));
        }else {
            holder.rootView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.tvMonth.setText(datas.get(position).getMonth()+"月");
        holder.tvMonth.setTextColor(datas.get(position).isSelected() ? Color.parseColor("#ffffff") : Color.parseColor("#424242"));
        holder.tvYear.setText(datas.get(position).getYear()+"");
        holder.tvYear.setTextColor(datas.get(position).isSelected() ? Color.parseColor("#ffffff") : Color.parseColor("#424242"));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps change nothing, not even the highlight.
                if (itemClick != null){
                    for (DateItem item : datas){
                        item.setSelected(false);
                    }
                    selectPosition = position;
                    datas.get(position).setSelected(true);
                    // A full refresh is needed so the previously selected row is redrawn without
                    // its highlight.
                    notifyDataSetChanged();
                    int month = datas.get(position).getMonth();
                    itemClick.onItemClick(datas.get(position).getYear(),StringUtils.monthFormat(month),position);
                }
            }
        });
    }

    public void itemMove(int position){
        // Only the item at selectPosition is cleared; with selectPosition 2, itemMove(5) unselects
        // item 2 and selects item 5, without calling the listener.
        datas.get(selectPosition).setSelected(false);
        selectPosition = position;
        datas.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public void setItemClick(OnItemClick itemClick){
        this.itemClick = itemClick;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvMonth;
        TextView tvYear;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.list_item_root_layout);
            tvMonth = (TextView) itemView.findViewById(R.id.item_month);
            tvYear = (TextView) itemView.findViewById(R.id.item_year);
        }
    }

    public interface OnItemClick{
        void onItemClick(int year,String month,int position);

    }
}
