/*
 * Binds TravelBean entries to list rows built from one layout and, per item, decides which header
 * label, which counters and which of three picture layouts to show. The picture layout depends on
 * whether a thumbnail exists, how many info images there are and the item's random value. The
 * avatar loads through ImageLoader and the other pictures through Fresco views set by URI. Every
 * visibility is set again on each bind because recycled rows carry the previous item's state.
 * Tapping the browse tag sends an app broadcast asking the list to refresh.
 */
package com.yq.hlj.adapter.Travel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.other.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.yq.hlj.bean.travel.TravelBean;
import com.yq.hlj.util.UrlUtil;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravelNotesFourStyleAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    /**
     * The constructor keeps the caller's list rather than a copy, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    private List<TravelBean> list = new ArrayList<TravelBean>();

    public TravelNotesFourStyleAdapter(Context context, List<TravelBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TravelBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_travel_list_style_three, null);

            /*公共*/
            holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            holder.browse_tag_ll = (LinearLayout) convertView.findViewById(R.id.browse_tag_ll);
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);//标题
            holder.faceImg = (SelectableRoundedImageView) convertView.findViewById(R.id.imageViewHead);//头像
            holder.nameTv = (TextView) convertView.findViewById(R.id.textViewPersonName);//昵称
            holder.timeTv = (TextView) convertView.findViewById(R.id.textViewTime);//时间
            holder.lookTv = (TextView) convertView.findViewById(R.id.lookTv);//浏览
            holder.commentTv = (TextView) convertView.findViewById(R.id.commentTv);//评论
            holder.goodTv = (TextView) convertView.findViewById(R.id.goodTv);//赞

            /*三图*/
            holder.three_img_ll = (LinearLayout) convertView.findViewById(R.id.three_img_ll);
            holder.text_no_maxLenght = (TextView) convertView.findViewById(R.id.text_no_maxLenght);
            holder.tv_banner = (TextView) convertView.findViewById(R.id.tv_banner);
            holder.tv_travel = (TextView) convertView.findViewById(R.id.tv_travel);
            holder.tv_food = (TextView) convertView.findViewById(R.id.tv_food);
            holder.style_two_img = (SimpleDraweeView) convertView.findViewById(R.id.style_two_img);
            holder.style_four_img = (SimpleDraweeView) convertView.findViewById(R.id.style_four_img);
            holder.imageView_left = (SimpleDraweeView) convertView.findViewById(R.id.imageView_left); //第一张图
            holder.imageView_center = (SimpleDraweeView) convertView.findViewById(R.id.imageView_center); //第二张图
            holder.imageView_right = (SimpleDraweeView) convertView.findViewById(R.id.imageView_right); //第三张图
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final TravelBean item = list.get(position);
        // A read tag of 1 shows the browse tag row, which the user can tap to trigger a refresh.
        if (item.getReadTag() == 1) {
            holder.browse_tag_ll.setVisibility(View.VISIBLE);
        } else {
            holder.browse_tag_ll.setVisibility(View.GONE);
        }

        String cagegaryCn;
        // TextUtils.isEmpty also treats null as empty, so a missing category name becomes an empty
        // label.
        if (TextUtils.isEmpty(item.getCategary_cn())) {
            cagegaryCn = "";
        } else {
            cagegaryCn = item.getCategary_cn();
        }
        // last_updated is treated as epoch milliseconds.
        String publishTime = DateUtil.getTravelTime(new Date(item.getLast_updated()));
        holder.timeTv.setText(publishTime);

        // Label precedence: a pinned banner shows "置顶", otherwise category 99 shows its category
        // name, and both hide the time; all other rows show the time. tv_travel and tv_food are
        // hidden in every branch.
        if (item.getIs_banner() == 1) {
            holder.tv_banner.setText("置顶");
            holder.tv_banner.setVisibility(View.VISIBLE);
            holder.tv_travel.setVisibility(View.GONE);
            holder.tv_food.setVisibility(View.GONE);
            holder.timeTv.setVisibility(View.GONE);
        } else if (item.getCategary() == 99) {
            holder.tv_banner.setText(cagegaryCn);
            holder.tv_banner.setVisibility(View.VISIBLE);
            holder.tv_travel.setVisibility(View.GONE);
            holder.tv_food.setVisibility(View.GONE);
            holder.timeTv.setVisibility(View.GONE);
        } else {
            holder.tv_banner.setVisibility(View.GONE);
            holder.tv_travel.setVisibility(View.GONE);
            holder.tv_food.setVisibility(View.GONE);
            holder.timeTv.setVisibility(View.VISIBLE);
        }
        // Titles of items already browsed are drawn in grey, the rest in black.
        if (item.getHasBrows() == 1) {
            holder.titleTv.setTextColor(Color.parseColor("#757575"));
        } else {
            holder.titleTv.setTextColor(Color.parseColor("#000000"));
        }
        holder.titleTv.setText(item.getTitle());


        imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, item.getCreater_head()), holder.faceImg, RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, holder.faceImg));
        holder.nameTv.setText(item.getCreater_cn());
        // The creator name goes into both name views; the category check below decides which one
        // is visible.
        holder.text_no_maxLenght.setText(item.getCreater_cn());

        // Categories 1 and 99 show the alternate name view and hide all three counters.
        if (item.getCategary() != 1 && item.getCategary() != 99) {
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.text_no_maxLenght.setVisibility(View.GONE);
            // Each counter is capped at "9999+", hidden at zero and otherwise shows the number
            // with its suffix, e.g. 12000 views gives "9999+浏览" and 42 gives "42浏览".
            if (item.getBrowse_count() > 9999) {
                holder.lookTv.setText("9999+" + "浏览");
                holder.lookTv.setVisibility(View.VISIBLE);
            } else if (item.getBrowse_count() == 0) {
                holder.lookTv.setVisibility(View.GONE);
            } else {
                holder.lookTv.setVisibility(View.VISIBLE);
                holder.lookTv.setText(String.format("%s浏览", item.getBrowse_count()));
            }

            if (item.getComment_count() > 9999) {
                holder.commentTv.setText("9999+" + "评论");
                holder.commentTv.setVisibility(View.VISIBLE);
            } else if (item.getComment_count() == 0) {
                holder.commentTv.setVisibility(View.GONE);
            } else {
                holder.commentTv.setText(String.format("%s评论", item.getComment_count()));
                holder.commentTv.setVisibility(View.VISIBLE);
            }

            if (item.getReview_count() > 9999) {
                holder.goodTv.setText("9999+" + "赞");
                holder.goodTv.setVisibility(View.VISIBLE);
            } else if (item.getReview_count() == 0) {
                holder.goodTv.setVisibility(View.GONE);
            } else {
                holder.goodTv.setText(String.format("%s赞", item.getReview_count()));
                holder.goodTv.setVisibility(View.VISIBLE);
            }


        } else {
            holder.nameTv.setVisibility(View.GONE);
            holder.text_no_maxLenght.setVisibility(View.VISIBLE);
            holder.lookTv.setVisibility(View.GONE);
            holder.commentTv.setVisibility(View.GONE);
            holder.goodTv.setVisibility(View.GONE);
        }

        // A null info list counts as zero images, so the layout choice below never reads from it.
        int size = 0;
        if (item.getInfos() == null) {
            size = 0;
        } else {
            size = item.getInfos().size();
        }
        // Without a thumbnail, a row with images shows the first image either in the large single
        // layout (random 5 or more) or in the two-picture style; a row with no images hides every
        // picture view.
        if (TextUtils.isEmpty(list.get(position).getThumbnail())) {//没有封面图

            if (size != 0) {
                if (item.getRandom() >= 5) {
                    holder.three_img_ll.setVisibility(View.GONE);
                    holder.style_two_img.setVisibility(View.GONE);
                    holder.style_four_img.setVisibility(View.VISIBLE);//4图流式
                    holder.style_four_img.setImageURI(Uri.parse(item.getInfos().get(0)));
                } else {  //2图流式
                    holder.three_img_ll.setVisibility(View.GONE);
                    holder.style_two_img.setVisibility(View.VISIBLE); //显示 2图流式
                    holder.style_four_img.setVisibility(View.GONE);//4图流式
                    // The two-picture style also hides the comment and like counters set above, so
                    // only the view count can remain.
                    holder.commentTv.setVisibility(View.GONE);
                    holder.goodTv.setVisibility(View.GONE);

                    holder.style_two_img.setImageURI(Uri.parse(item.getInfos().get(0)));
                }
            } else {//没图 影藏所有图片
                holder.three_img_ll.setVisibility(View.GONE);
                holder.style_two_img.setVisibility(View.GONE);
                holder.style_four_img.setVisibility(View.GONE);//4图流式
            }


        } else { // 有封面图的
            // Only the first three info images are shown; any beyond that are ignored.
            if (size >= 3) {
                holder.three_img_ll.setVisibility(View.VISIBLE);//显示 三图
                holder.style_two_img.setVisibility(View.GONE);
                holder.style_four_img.setVisibility(View.GONE);
                holder.imageView_left.setImageURI(Uri.parse(item.getInfos().get(0)));
                holder.imageView_center.setImageURI(Uri.parse(item.getInfos().get(1)));
                holder.imageView_right.setImageURI(Uri.parse(item.getInfos().get(2)));

            } else {  //有封面图 不足三张图的（4图流式）
                holder.three_img_ll.setVisibility(View.GONE);
                holder.style_two_img.setVisibility(View.GONE);
                holder.style_four_img.setVisibility(View.VISIBLE);//4图流式
                // A thumbnail made only of whitespace passed the isEmpty check above, so the
                // trimmed check falls back to the first info image, or hides the picture when
                // there are none.
                if (!TextUtils.isEmpty(item.getThumbnail().trim())) {
                    holder.style_four_img.setImageURI(Uri.parse(item.getThumbnail()));
                } else if (size != 0) {
                    holder.style_four_img.setImageURI(Uri.parse(item.getInfos().get(0)));
                } else {
                    holder.style_four_img.setVisibility(View.GONE);
                }
            }
        }

        // The broadcast carries refresh=true under this app-specific action for whichever receiver
        // registered for it.
        holder.browse_tag_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("refresh", true);
                Intent intent = new Intent("com.yq.yh.travel.adapter.toast.broadcast");
                intent.putExtra("refresh", true);
                context.sendBroadcast(intent);
            }
        });


        return convertView;
    }

    class MyViewHolder {
        SelectableRoundedImageView faceImg;
        TextView titleTv;
        TextView nameTv;
        SimpleDraweeView style_two_img;
        SimpleDraweeView imageView_left;
        SimpleDraweeView imageView_center;
        SimpleDraweeView imageView_right;
        SimpleDraweeView style_four_img;
        TextView timeTv;
        LinearLayout item_ll;
        TextView lookTv;
        TextView goodTv;
        TextView commentTv;
        LinearLayout three_img_ll;
        TextView text_no_maxLenght;
        LinearLayout browse_tag_ll;
        TextView tv_banner;
        TextView tv_travel;
        TextView tv_food;
    }
}
