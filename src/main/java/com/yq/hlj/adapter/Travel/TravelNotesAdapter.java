/*
 * Shows travel notes as a list, one row per note, with title, author avatar and name, cover
 * thumbnail, review and browse counts, and praise state. It uses one reused holder per row. A
 * source label is shown when present; otherwise the creation time is shown. A marker appears on
 * notes by the current user. Tapping the avatar or the author name opens that author's profile.
 */
package com.yq.hlj.adapter.Travel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class TravelNotesAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list reference, so changes made by the caller appear after
	 * notifyDataSetChanged.
	 */
	private List<TravelNotesModel.Item> travelNotesItems = new ArrayList<TravelNotesModel.Item>();
	private Context context;

	public TravelNotesAdapter(Context context, List<TravelNotesModel.Item> travelNotesItems) {
		super();
		this.context = context;
		this.travelNotesItems = travelNotesItems;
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
		MyViewHolder holder;
		// Only one row layout exists, so any recycled view already carries a MyViewHolder in its
		// plain tag.
		if (convertView == null) {
			holder = new MyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.travel_notes_list_item, null);
			holder.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
			holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imageView);
			holder.imageViewHead = (ImageView) convertView.findViewById(R.id.imageViewHead);
			holder.textViewPersonName = (TextView) convertView.findViewById(R.id.textViewPersonName);
			holder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
			holder.imageViewMyWork = (ImageView) convertView.findViewById(R.id.imageViewMyWork);
			holder.imageViewZan = (ImageView) convertView.findViewById(R.id.imageViewZan);
			holder.textViewZan = (TextView) convertView.findViewById(R.id.textViewZan);
			holder.textViewLook = (TextView) convertView.findViewById(R.id.textViewLook);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		// has_praised 0 shows the unpraised icon and 1 the praised one.
		if (getItem(position).getHas_praised() == 0)
			holder.imageViewZan.setImageResource(R.drawable.zan_off_img);
		else if (getItem(position).getHas_praised() == 1)
			holder.imageViewZan.setImageResource(R.drawable.zan_on_img);

		holder.textViewName.setText(travelNotesItems.get(position).getTitle());
		holder.textViewPersonName.setText(travelNotesItems.get(position).getCreater_cn());
		// Counts are turned into strings first, because TextView.setText(int) would treat the
		// number as a resource id.
		holder.textViewZan.setText(String.valueOf(travelNotesItems.get(position).getReview_count()));
		holder.textViewLook.setText(String.valueOf(travelNotesItems.get(position).getBrowse_count()));
		// The avatar loads through the universal image loader with rounded options. The thumbnail
		// uses Volley's NetworkImageView with the application's shared loader.
		ImageLoader.getInstance().displayImage(UrlUtil.getImageDisplayUrl(context, travelNotesItems.get(position).getCreater_head()), holder.imageViewHead,
				RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, holder.imageViewHead));
		holder.imageView.setImageUrl(UrlUtil.getImageDisplayUrl(context, travelNotesItems.get(position).getThumbnail()), BaseApplication.getImageLoader());
		// A non-empty from_where takes the time slot. Otherwise createtime is parsed as epoch
		// milliseconds; Long.parseLong throws NumberFormatException on text that is not a number.
		if (!"".equals(travelNotesItems.get(position).getFrom_where()) && travelNotesItems.get(position).getFrom_where() != null)
			holder.textViewTime.setText(travelNotesItems.get(position).getFrom_where());
		else
			holder.textViewTime.setText(DateUtil.getDynamicFormateDateByDate(new Date(Long.parseLong(travelNotesItems.get(position).getCreatetime()))));

		// The marker is shown only when the current user's id equals the note's creater.
		if (BaseApplication.getAuser().getWkId().equals(travelNotesItems.get(position).getCreater()))
			holder.imageViewMyWork.setVisibility(View.VISIBLE);
		else
			holder.imageViewMyWork.setVisibility(View.GONE);

		// The listeners capture this bind's final position, which is why they are attached again
		// each time the view is reused.
		holder.imageViewHead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PageJumplUtil.getInstance(context).toUserDetailActivity(travelNotesItems.get(position).getCreater());
			}
		});

		holder.textViewPersonName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PageJumplUtil.getInstance(context).toUserDetailActivity(travelNotesItems.get(position).getCreater());
			}
		});

		return convertView;
	}

	class MyViewHolder {
		TextView textViewName;
		NetworkImageView imageView;
		ImageView imageViewHead;
		TextView textViewPersonName;
		TextView textViewTime;
		ImageView imageViewMyWork;
		ImageView imageViewZan;
		TextView textViewZan;
		TextView textViewLook;
	}

}
