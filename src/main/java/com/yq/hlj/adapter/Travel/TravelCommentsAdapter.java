/*
 * Binds a list of comments to rows showing the author name, a time formatted by DateUtil and the
 * comment text with emoticons. The rows use a CollapsibleTextView for the text. Only the last row
 * shows a "load more" footer, and tapping it shows a toast without loading anything.
 */
package com.yq.hlj.adapter.Travel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.other.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.travel.CommentsListBean;
import com.yq.hlj.hx.chatuidemo.utils.SmallSmileUtils;
import com.yq.hlj.view.CollapsibleTextView;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评论列表适配器
 */
public class TravelCommentsAdapter extends BaseAdapter {
    private Context context;
    private List<CommentsListBean> commentsItems = new ArrayList<CommentsListBean>();
    /**
     * This loader is created here, but getView makes no calls on it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public TravelCommentsAdapter(Context context,
                                 List<CommentsListBean> commentslist) {
        this.context = context;
        this.commentsItems = commentslist;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.travel_detail_comments_item_layout, null);
            holder.face_img = (ImageView) convertView.findViewById(R.id.face_img);
            holder.reply = (TextView) convertView.findViewById(R.id.reply);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.content = (CollapsibleTextView) convertView.findViewById(R.id.tv_content);
            holder.add_more = (LinearLayout) convertView.findViewById(R.id.add_more);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        CommentsListBean travelCommentsBean = getItem(i);
        // With n comments, only row n-1 gets the footer, and the other rows hide it because the
        // views are recycled. With an empty list getView is not called, so there is no footer.
        if(i == commentsItems.size()-1){
            holder.add_more.setVisibility(View.VISIBLE);
        }else{
            holder.add_more.setVisibility(View.GONE);
        }
        // An empty or null name is shown as an empty string.
        holder.name.setText(TextUtils.isEmpty(travelCommentsBean.getFrom_cn()) ? "" : travelCommentsBean.getFrom_cn());
        Date date = new Date(travelCommentsBean.getCreated());
        holder.time.setText(DateUtil.getDynamicFormateDateByDate(date));
        // The flag and tag are set on every bind so a recycled CollapsibleTextView does not keep
        // the state of the row it showed before. The tag is the row index as a string, for example
        // "3".
        holder.content.setFlag(false);
        holder.content.setTag(i+"");
        holder.content.setVisibility(View.VISIBLE);
        // The comment goes through SmallSmileUtils before it is shown, so its emoticon codes are
        // drawn by that helper.
        holder.content.setDesc(SmallSmileUtils.getSmiledText(context, travelCommentsBean.getComment()), null);
        holder.add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(context,"加载更多");
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return commentsItems.size();
    }

    @Override
    public CommentsListBean getItem(int i) {
        return commentsItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class MyViewHolder {
        ImageView face_img;
        TextView reply;
        TextView name;
        CollapsibleTextView content;
        LinearLayout add_more;
        TextView time;
    }

}
