/*
 * Binds travel notes to list rows that show a title, an author avatar, capped browse, comment and
 * like counts, and one of three image layouts. The layout is chosen per note from whether it has a
 * thumbnail, how many image URLs are in getInfos, and the note's getRandom value. These are a
 * single large image (style_two_img), a different single-image view (style_four_img) or a row of
 * three images. Because rows are recycled, every branch sets the visibility of all three image
 * containers, and the count views are reset on each bind before some layouts hide them again.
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

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.yq.hlj.bean.travel.TravelNotesModel;
import com.yq.hlj.util.UrlUtil;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

public class TravelCopyFourStyleAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    /**
     * The constructor replaces this with the caller's list, and it is read directly by position.
     */
    private List<TravelNotesModel.Item> list = new ArrayList<TravelNotesModel.Item>();

    public TravelCopyFourStyleAdapter(Context context, List<TravelNotesModel.Item> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = new TravelCopyFourStyleAdapter.MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_travel_list_style_three, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
            holder.faceImg = (SelectableRoundedImageView) convertView.findViewById(R.id.imageViewHead);
            holder.nameTv = (TextView) convertView.findViewById(R.id.textViewPersonName);
            holder.timeTv = (TextView) convertView.findViewById(R.id.textViewTime);
            holder.lookTv = (TextView) convertView.findViewById(R.id.lookTv);
            holder.commentTv = (TextView) convertView.findViewById(R.id.commentTv);
            holder.goodTv = (TextView) convertView.findViewById(R.id.goodTv);
            holder.three_img_ll = (LinearLayout) convertView.findViewById(R.id.three_img_ll);
            holder.style_two_img = (ImageView) convertView.findViewById(R.id.style_two_img);
            holder.style_four_img = (ImageView) convertView.findViewById(R.id.style_four_img);

            holder.imageView_left = (ImageView) convertView.findViewById(R.id.imageView_left);
            holder.imageView_center = (ImageView) convertView.findViewById(R.id.imageView_center);
            holder.imageView_right = (ImageView) convertView.findViewById(R.id.imageView_right);
            convertView.setTag(holder);
        } else {
            holder = (TravelCopyFourStyleAdapter.MyViewHolder) convertView.getTag();
        }
        final TravelNotesModel.Item bean = list.get(position);
        //标题
        holder.titleTv.setText(bean.getTitle());
        // The avatar uses the avatar display options, while content images below use the default
        // options. All URLs go through UrlUtil.getImageDisplayUrl.
        imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getCreater_head()), holder.faceImg,
                RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, holder.faceImg));
        //昵称
        holder.nameTv.setText(bean.getCreater_cn());
        // Each count follows the same rule: above 9999 it shows "9999+", zero hides the view, and
        // any other value is shown as is. For example, 12000 shows "9999+浏览", 0 hides lookTv and
        // 57 shows "57浏览".
        if (bean.getBrowse_count() > 9999) {
            holder.lookTv.setText("9999+" + "浏览");
            holder.lookTv.setVisibility(View.VISIBLE);
        } else if (bean.getBrowse_count() == 0) {
            holder.lookTv.setVisibility(View.GONE);
        } else {
            holder.lookTv.setVisibility(View.VISIBLE);
            holder.lookTv.setText(String.format("%s浏览", bean.getBrowse_count()));
        }

        if (bean.getComment_count() > 9999) {
            holder.commentTv.setText("9999+" + "评论");
            holder.commentTv.setVisibility(View.VISIBLE);
        } else if (bean.getComment_count() == 0) {
            holder.commentTv.setVisibility(View.GONE);
        } else {
            holder.commentTv.setText(String.format("%s评论", bean.getComment_count()));
            holder.commentTv.setVisibility(View.VISIBLE);
        }

        if (bean.getReview_count() > 9999) {
            holder.goodTv.setText("9999+" + "赞");
            holder.goodTv.setVisibility(View.VISIBLE);
        } else if (bean.getReview_count() == 0) {
            holder.goodTv.setVisibility(View.GONE);
        } else {
            holder.goodTv.setText(String.format("%s赞", bean.getReview_count()));
            holder.goodTv.setVisibility(View.VISIBLE);
        }

        // A null infos list counts as zero images, so the branches below only call
        // getInfos().get(...) when page_count is large enough.
        int page_count = 0;
        if(bean.getInfos() == null){
            page_count = 0;
        }else{
            page_count = bean.getInfos().size();
        }

        // With no thumbnail, a note with no images shows no image area at all. Otherwise it shows
        // the first info image in style_two_img.
        if (TextUtils.isEmpty(list.get(position).getThumbnail())) {
            if (page_count == 0) {
                holder.three_img_ll.setVisibility(View.GONE);
                holder.style_two_img.setVisibility(View.GONE);
                holder.style_four_img.setVisibility(View.GONE);
            } else {
                holder.three_img_ll.setVisibility(View.GONE);
                holder.style_two_img.setVisibility(View.VISIBLE);
                holder.style_four_img.setVisibility(View.GONE);

                // The single large image layout hides the comment and like counts. This must come
                // after the count block above, which would otherwise set them visible again.
                holder.commentTv.setVisibility(View.GONE);
                holder.goodTv.setVisibility(View.GONE);
                imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getInfos().get(0).trim()), holder.style_two_img,
                        RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, holder.style_two_img));
            }
        } else {
            //三张及以上图片横向式
            if (page_count >= 3) {
                // With a thumbnail and at least three images, getRandom picks the layout. For
                // example, 6 (at least 5, even) uses style_four_img, 7 (at least 5, odd) uses
                // style_two_img and hides the counts, and 3 (below 5) uses the three-image row.
                if (bean.getRandom() >= 5 ) {
                    if(bean.getRandom() % 2 == 0){
                        holder.three_img_ll.setVisibility(View.GONE);
                        holder.style_two_img.setVisibility(View.GONE);
                        holder.style_four_img.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getInfos().get(0).trim()), holder.style_four_img,
                                RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context,holder.style_four_img));
                    }else{
                        holder.three_img_ll.setVisibility(View.GONE);
                        holder.style_two_img.setVisibility(View.VISIBLE);
                        holder.style_four_img.setVisibility(View.GONE);
                        holder.commentTv.setVisibility(View.GONE);
                        holder.goodTv.setVisibility(View.GONE);
                        imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getInfos().get(0).trim()), holder.style_two_img,
                                RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, holder.style_two_img));
                    }
                } else {
                    // The row shows the first three info images; the page_count >= 3 check
                    // guarantees indexes 0 to 2 exist.
                    holder.three_img_ll.setVisibility(View.VISIBLE);
                    holder.style_two_img.setVisibility(View.GONE);
                    holder.style_four_img.setVisibility(View.GONE);
                    imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getInfos().get(0).trim()), holder.imageView_left,
                            RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, holder.imageView_left));
                    imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getInfos().get(1).trim()), holder.imageView_center,
                            RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, holder.imageView_center));
                    imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getInfos().get(2).trim()), holder.imageView_right,
                            RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, holder.imageView_right));
                }

            } else {//少于三张图竖放
                // With a thumbnail and fewer than three images, style_four_img is always used. It
                // shows the thumbnail when there are no info images, and otherwise the first info
                // image.
                holder.three_img_ll.setVisibility(View.GONE);
                holder.style_two_img.setVisibility(View.GONE);
                holder.style_four_img.setVisibility(View.VISIBLE);
                if (page_count == 0) {
                    imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getThumbnail().trim()), holder.style_four_img,
                            RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, holder.style_four_img));
                } else {
                    imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getInfos().get(0).trim()), holder.style_four_img,
                            RoundedBitmapDisplayerUtil.getDefaultDisplayImageOptions(context, holder.style_four_img));
                }
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TravelNotesModel.Item getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The time view is looked up into timeTv, but getView never sets its text.
     */
    class MyViewHolder {
        //标题
        TextView titleTv;
        SelectableRoundedImageView faceImg;
        //昵称
        TextView nameTv;
        //时间,浏览量,评论,点赞
        TextView timeTv, lookTv, commentTv, goodTv;
        LinearLayout three_img_ll;
        ImageView style_four_img,style_two_img;
        ImageView imageView_left,imageView_center,imageView_right;
    }
}
