/*
 * Binds a list of comment notices into list rows, reusing recycled rows through a view holder kept
 * in each row's tag. The notice type picks which parts of a row are shown. The text fields fall
 * back to empty strings, and the time is formatted from a millisecond value. The reply button
 * opens a CommentsEditView at the bottom of the hosting activity's window. The list is kept by
 * reference, so the rows follow changes to it once the adapter is told its data changed.
 */
package com.yq.hlj.adapter.Travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.android.utils.other.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.yq.hlj.bean.travel.CommentsNoticeListBean;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.CommentsEditView;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentsNoticeListAdapter extends BaseAdapter {

	private List<CommentsNoticeListBean> list = new ArrayList<CommentsNoticeListBean>();

	private Context context;

	private Activity mActivity;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public CommentsNoticeListAdapter(Context context, List<CommentsNoticeListBean> list) {
		this.context = context;
		// The cast throws ClassCastException unless the context is an Activity; the activity is
		// needed later for its window's decor view when the reply popup is shown.
		this.mActivity = (Activity) context;
		// The caller's list is stored as is, not copied, so the adapter and the caller share one
		// list.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommentsNoticeListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		// A row is inflated only when no recycled view is given; the holder caches the child
		// lookups so later binds of that view skip findViewById.
		if (convertView == null) {
			holder = new MyViewHolder();
			// Inflating with a null parent means the layout_* attributes on the layout's root are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.comments_item_layout, null);
			holder.face_img = (ImageView) convertView.findViewById(R.id.face_img);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.passive_comments_tv = (TextView) convertView.findViewById(R.id.passive_comments_tv);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.like_img = (ImageView) convertView.findViewById(R.id.like_img);
			holder.comments_tv = (TextView) convertView.findViewById(R.id.comments_tv);
			holder.comments_del_tv = (TextView) convertView.findViewById(R.id.comments_del_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.reply_btn = (TextView) convertView.findViewById(R.id.reply_btn);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		final CommentsNoticeListBean bean = getItem(position);
		
		// The notice type decides which of comment text, deleted hint, like icon and reply button are shown
		switch (bean.getType()) {
		// Type 0 shows the comment text and the reply button, type 1 only the deleted hint, and
		// type 3 only the like icon.
		case 0:
			holder.comments_tv.setVisibility(View.VISIBLE);
			holder.comments_del_tv.setVisibility(View.GONE);
			holder.like_img.setVisibility(View.GONE);
			holder.reply_btn.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.comments_tv.setVisibility(View.GONE);
			holder.comments_del_tv.setVisibility(View.VISIBLE);
			holder.like_img.setVisibility(View.GONE);
			holder.reply_btn.setVisibility(View.GONE);
			break;
		case 3:
			holder.comments_tv.setVisibility(View.GONE);
			holder.comments_del_tv.setVisibility(View.GONE);
			holder.like_img.setVisibility(View.VISIBLE);
			holder.reply_btn.setVisibility(View.GONE);
			break;
		// Any other type sets no visibility, so the row keeps whatever its recycled view showed
		// for the previous item bound to it.
		default:
			break;
		}

		imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getFrom_head()), holder.face_img,
				RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, holder.face_img));
		// Every text is set on every bind, with null or empty values turned into "", so no
		// recycled row keeps text from its earlier item.
		holder.title_tv.setText(TextUtils.isEmpty(bean.getTourstrategy_tit()) ? "" : bean.getTourstrategy_tit());
		holder.passive_comments_tv.setText(TextUtils.isEmpty(bean.getParent_comment_str()) ? "" : bean.getParent_comment_str());
		holder.name.setText(TextUtils.isEmpty(bean.getFrom_cn()) ? "" : bean.getFrom_cn());
		holder.comments_tv.setText(TextUtils.isEmpty(bean.getComment_str()) ? "" : bean.getComment_str());
		// The Date constructor reads getTime as milliseconds since the epoch; for example, 60000
		// means one minute past the epoch start.
		holder.time_tv.setText(DateUtil.getDynamicFormateDateByDate(new Date(bean.getTime())));

		// A new listener is set on each bind so that a click uses this row's bean and not the item
		// a recycled view showed before.
		holder.reply_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is given the notice's key id, the id of the comment being answered and
				// the sender's display name.
				CommentsEditView editView = new CommentsEditView(mActivity, bean.getKey_id(), 
						bean.getComment_id(), bean.getFrom_cn());
				editView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
				editView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// Anchored at the decor view with bottom gravity and zero offsets, the popup sits
				// at the bottom edge of the activity's window.
				editView.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views; one is stored as each inflated row's tag.
	 */
	class MyViewHolder {
		ImageView face_img;
		TextView title_tv;
		TextView passive_comments_tv;
		TextView name;
		ImageView like_img;
		TextView comments_tv;
		TextView comments_del_tv;
		TextView time_tv;
		TextView reply_btn;
	}
}
