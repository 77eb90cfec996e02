/*
 * Binds travel-note items to list rows that show a title, author, time or origin, counts, avatar
 * and thumbnail. The creater passed in is compared with the logged-in user, so draft markers are
 * shown only on the user's own notes. Tapping the avatar or the author name opens that author's
 * detail page.
 */
package com.yq.hlj.adapter.Travel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.base.android.utils.other.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.yq.hlj.bean.travel.TravelNotesModel;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTravelNotesAdapter extends BaseAdapter{
    private Context context;
    private List<TravelNotesModel.Item> travelNotesItems = new ArrayList<>();
    /**
     * Owner id of the notes being listed; when it equals the current user's wkId, rows show draft
     * state.
     */
    private String creater;

    public MyTravelNotesAdapter(Context context, String creater, List<TravelNotesModel.Item> travelNotesItems){
        this.context = context;
        this.creater = creater;
        // The list is used by reference; changes made by the caller appear after
        // notifyDataSetChanged.
        this.travelNotesItems =travelNotesItems;
    }

    @Override
    public int getCount() {
        return travelNotesItems.size();
    }

    @Override
    public TravelNotesModel.Item getItem(int position) {
        return travelNotesItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView ==null){
            myViewHolder =new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.travel_notes_list_item, null);
            myViewHolder.textViewName = (TextView)convertView.findViewById(R.id.textViewName);
            myViewHolder.imageView = (NetworkImageView)convertView.findViewById(R.id.imageView);
            myViewHolder.imageViewHead = (ImageView)convertView.findViewById(R.id.imageViewHead);
            myViewHolder.textViewPersonName = (TextView) convertView.findViewById(R.id.textViewPersonName);
            myViewHolder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
            myViewHolder.imageViewMyWork = (ImageView)convertView.findViewById(R.id.imageViewMyWork);
            myViewHolder.imageViewZan = (ImageView)convertView.findViewById(R.id.imageViewZan);
            myViewHolder.textViewZan = (TextView)convertView.findViewById(R.id.textViewZan);
            myViewHolder.textViewLook = (TextView)convertView.findViewById(R.id.textViewLook);
            myViewHolder.color_draft = (TextView)convertView.findViewById(R.id.color_draft);
            convertView.setTag(myViewHolder);
        }else{
            myViewHolder = (MyViewHolder)convertView.getTag();
        }
        // Every branch sets both views, so a recycled row never keeps the draft markers of a note
        // it showed earlier.
        if (BaseApplication.getAuser().getWkId().equals(creater)){
            // is_draft == 0 shows the color_draft label and hides the my-work icon; any other
            // value does the reverse.
            if (travelNotesItems.get(position).getIs_draft()==0){
                myViewHolder.imageViewMyWork.setVisibility(View.GONE);
                myViewHolder.color_draft.setVisibility(View.VISIBLE);
            }else {
                myViewHolder.imageViewMyWork.setVisibility(View.VISIBLE);
                myViewHolder.color_draft.setVisibility(View.GONE);
            }
        }else {
            myViewHolder.imageViewMyWork.setVisibility(View.GONE);
            myViewHolder.color_draft.setVisibility(View.GONE);
        }
        // Only 0 and 1 set the praise icon. Any other value leaves whatever image the recycled row
        // last had.
        if (getItem(position).getHas_praised()==0){
            myViewHolder.imageViewZan.setImageResource(R.drawable.zan_off_img);
        }else if (getItem(position).getHas_praised()==1){
            myViewHolder.imageViewZan.setImageResource(R.drawable.zan_on_img);
        }
        myViewHolder.textViewName.setText(travelNotesItems.get(position).getTitle());
        myViewHolder.textViewPersonName.setText(travelNotesItems.get(position).getCreater_cn());
        // A non-empty from_where is shown in the time slot instead of the creation time. The
        // empty-string check runs first but cannot throw on null, and the null check after it then
        // rejects null.
        if (!"".equals(travelNotesItems.get(position).getFrom_where()) && travelNotesItems.get(position).getFrom_where()!=null){
            myViewHolder.textViewTime.setText(travelNotesItems.get(position).getFrom_where());
        }else {
            // createtime must be a decimal string of epoch milliseconds. Long.parseLong throws
            // NumberFormatException on anything else, such as an empty string, and that would fail
            // the whole bind.
            myViewHolder.textViewTime.setText(DateUtil.getDynamicFormateDateByDate(new Date(Long.parseLong(travelNotesItems.get(position).getCreatetime()))));
        }
        // textViewZan, next to the praise icon, shows review_count, while textViewLook shows
        // browse_count.
        myViewHolder.textViewZan.setText(String.valueOf(travelNotesItems.get(position).getReview_count()));
        myViewHolder.textViewLook.setText(String.valueOf(travelNotesItems.get(position).getBrowse_count()));
        // The avatar is loaded through Universal Image Loader with rounded display options built
        // for this ImageView. The thumbnail goes through Volley's NetworkImageView with the
        // application's shared loader.
        ImageLoader.getInstance().displayImage(UrlUtil.getImageDisplayUrl(context, travelNotesItems.
                get(position).getCreater_head()), myViewHolder.imageViewHead, RoundedBitmapDisplayerUtil.
                getAvatarDisplayImageOptions(context, myViewHolder.imageViewHead));
        myViewHolder.imageView.setImageUrl(UrlUtil.getImageDisplayUrl(context, travelNotesItems.
                get(position).getThumbnail()), BaseApplication.getImageLoader());
        myViewHolder.imageViewHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read by position when the click happens, so it follows the list as
                // it stands at click time rather than the bean bound earlier.
                PageJumplUtil.getInstance(context).toUserDetailActivity(travelNotesItems.get(position).getCreater());
            }
        });
        myViewHolder.textViewPersonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageJumplUtil.getInstance(context).toUserDetailActivity(travelNotesItems.get(position).getCreater());
            }
        });
        return convertView;
    }
    class MyViewHolder {
        NetworkImageView imageView;
        TextView textViewName;
        ImageView imageViewHead;
        TextView textViewPersonName;
        TextView textViewTime;
        ImageView imageViewMyWork;
        ImageView imageViewZan;
        TextView textViewZan;
        TextView textViewLook;
        TextView color_draft;
    }

}
