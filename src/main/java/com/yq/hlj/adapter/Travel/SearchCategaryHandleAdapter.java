/*
 * Shows a list of category entries as checkable chips and lets the user change the selection or
 * delete entries. The selection lives in each bean's isCheck flag (1 checked, 0 not), not in the
 * CheckBox, and every change is written to the shared list and then redrawn through
 * notifyDataSetChanged. Entry 0 acts as an exclusive choice: checking it clears all others, and
 * checking any other entry clears it. The last checked entry cannot be unchecked, and only checked
 * entries after position 0 show a delete button.
 */
package com.yq.hlj.adapter.Travel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.yq.hlj.bean.travel.SearchCategaryBean;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

public class SearchCategaryHandleAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's list reference, so selection changes and
     * removals made here also change the caller's list.
     */
    private List<SearchCategaryBean> list = new ArrayList<SearchCategaryBean>();

    public SearchCategaryHandleAdapter(Context context,
                                       List<SearchCategaryBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;


        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_categary_item_layout, null);
            holder.checkbox = (CheckBox)convertView.findViewById(R.id.checkbox);
            holder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final SearchCategaryBean travelCommentsBean = getItem(position);
        holder.checkbox.setText(travelCommentsBean.getValue());
        // The listener is detached before setChecked so that binding a recycled row does not fire
        // the listener left from an earlier position and rewrite that entry's flag.
        holder.checkbox.setOnCheckedChangeListener(null);
        if(list.get(position).getIsCheck() == 1){
            holder.checkbox.setChecked(true);
            holder.checkbox.setTextColor(Color.parseColor("#f16900"));
            // Position 0 never shows the delete button, even when checked, so it cannot be removed
            // from this row.
            if(position == 0){
                holder.delete_img.setVisibility(View.GONE);
            }else{
                holder.delete_img.setVisibility(View.VISIBLE);
            }
        }else{
            holder.checkbox.setChecked(false);
            holder.checkbox.setTextColor(Color.parseColor("#363636"));
            holder.delete_img.setVisibility(View.GONE);
        }

        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
              // Checking entry 0 while it is unchecked resets the list so only entry 0 is set.
              // Checking any other entry clears entry 0 and sets this entry, while other checked
              // entries stay set.
              if(isCheck){
                  if(position == 0){
                      if(list.get(0).getIsCheck() == 0){
                          setDefault();
                      }
                  }else{
                          if(list.get(0).getIsCheck() == 1){
                              list.get(0).setIsCheck(0);
                          }
                          list.get(position).setIsCheck(1);
                  }
              }else{
                  // If this is the only checked entry, the flag is left at 1, and the redraw below
                  // puts the CheckBox back to checked.
                  if(!isOnlyOne()){
                      list.get(position).setIsCheck(0);
                  }
              }
              notifyDataSetChanged();
            }
        });
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Uses the position captured at bind time; the redraw then rebinds every row, so
               // later rows get their new positions.
               list.remove(position);
               notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private void setDefault(){
        for(int i = 0 ;i<list.size();i++){
            if(i == 0){
                list.get(i).setIsCheck(1);
            }else{
                list.get(i).setIsCheck(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true when at most one entry is checked, including none. For example, with entries 2
     * and 3 checked, num is 2 and it returns false, so unchecking one of them is allowed.
     */
    private Boolean isOnlyOne(){
        int num = 0;
        for(int i = 0 ;i<list.size();i++){
            if(list.get(i).getIsCheck() == 1){
                num++;
            }
        }
        if(num > 1){
            return false;
        }
        else{
            return true;
        }
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchCategaryBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class MyViewHolder {
        CheckBox checkbox;
        ImageView delete_img;
    }
}
