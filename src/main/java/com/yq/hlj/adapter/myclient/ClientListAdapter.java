/*
 * Binds a list of client Items to ListView rows of item_client_list, reusing recycled rows through
 * a MyViewHolder kept in each row's tag. Each bind shows the client's name, or the fixed text "无名"
 * when the name is null or empty. The delete button posts the tapped client's id to the default
 * EventBus and closes the row's swipe menu, but does not remove anything from the list. Tapping
 * the row body opens ShowClientActivity with the Item as the "clientBean" extra.
 */
package com.yq.hlj.adapter.myclient;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.hlj.bean.myclient.list.Item;
import com.yq.hlj.ui.me.myclient.ShowClientActivity;
import com.yq.hlj.view.SwipeMenuLayout;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientListAdapter extends BaseAdapter{

    /**
     * The constructor replaces this empty list with the caller's list, which stays shared rather
     * than copied.
     */
    List<Item>  mClientList  = new ArrayList<Item>();
    Context mContext;
    public ClientListAdapter(Context mContext,List<Item> mClientList) {
        super();
        this.mClientList = mClientList;
        this.mContext=mContext;
    }
    @Override
    public int getCount() {
        return mClientList.size();
    }

    @Override
    public Item getItem(int position) {
        return mClientList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
       final  MyViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row gets them back from
        // its tag.
        if(convertView==null){
            holder = new MyViewHolder();
            convertView= LayoutInflater.from(this.mContext).inflate(R.layout.item_client_list, null,false);
            holder.sw_menu = convertView.findViewById(R.id.sw_menu);
            holder.ll_item = convertView.findViewById(R.id.ll_item);
            holder.btn_delete = convertView.findViewById(R.id.btnDelete);
            holder.client_name = convertView.findViewById(R.id.tv_client_name);
            convertView.setTag(holder);
        }else{
            holder = (MyViewHolder) convertView.getTag();
        }
        final Item itemBean = mClientList.get(position);

        if (TextUtils.isEmpty(itemBean.getName())){
            holder.client_name.setText("无名");
        }else {
            holder.client_name.setText(itemBean.getName());
        }
        // Listeners are set again on every bind because a recycled row would otherwise keep the
        // previous position's item.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the list by position at click time, not from the itemBean
                // captured at bind time.
                EventBus.getDefault().post(mClientList.get(position).getId());
                holder.sw_menu.quickClose();
            }
        });
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowClientActivity.class);
                intent.putExtra("clientBean",itemBean);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private static class MyViewHolder{
        TextView client_name;
        Button btn_delete;
        SwipeMenuLayout sw_menu;
        LinearLayout ll_item;
    }
}
