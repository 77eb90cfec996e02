/*
 * Binds a note's detail page and its comments in one list that holds two kinds of objects. Each
 * row is a detail item (text, image, place or time) or a top-level comment, and getItemViewType
 * picks the layout and holder for it. Comment rows nest their own reply list and offer reply,
 * profile and delete actions. Deleting calls the server and then asks the hosting detail activity
 * to reload comments. Image rows open a full-screen pager over the shared URL array.
 */
package com.yq.hlj.adapter.Travel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.other.DateUtil;
import com.base.android.utils.other.DialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.imagebrowse.image.ImagePagerActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.travel.CommentsListBean;
import com.yq.hlj.bean.travel.TravelNotesDetailModel;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.SmallSmileUtils;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.CollapsibleTextView;
import com.yq.hlj.view.CommentsEditView;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hlj.view.WrapContentDraweeView;
import com.yq.hzd.ui.travel.TravelNotesDetailActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelDetailObjectAdapter extends BaseAdapter {

	ImageLoader imageLoader = ImageLoader.getInstance();
	@SuppressWarnings("unused")
	private Bitmap bitmap;
	/**
	 * Number of pictures in the note; a tap on an image opens the pager only when this is above
	 * zero.
	 */
	private int picNumCount;
	/**
	 * URLs of every picture in the note, handed whole to the pager so it can swipe across all of
	 * them.
	 */
	private String[] urlList;
	/**
	 * Row type codes returned by getItemViewType; an object that is neither a detail item nor a
	 * comment gets 0 and is bound as a detail row.
	 */
	private final int TYPR_DETAIL = 100;
	private final int TYPE_COMMENTS = 101;
	private Context context;
	private LayoutInflater inflater;
	private CommentsReplayAdapter adapter;
	/**
	 * Holds the caller's list itself rather than a copy, so the caller edits it and then calls
	 * notifyDataSetChanged.
	 */
	private List<Object> objectList = new ArrayList<>();
	@SuppressWarnings("unused")
	private int phoneWith;
	private String[] items = { "发送给朋友", "保存到手机" };

	public TravelDetailObjectAdapter(Context context, int phoneWith, int picNumCount, String[] urlList, List<Object> objectList) {
		super();
		this.context = context;
		this.objectList = objectList;
		this.urlList = urlList;
		this.picNumCount = picNumCount;
		this.phoneWith = phoneWith;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = getItem(position);
		// Picks the type from the runtime class of the row object.
		return obj instanceof TravelNotesDetailModel.DetailItem ? TYPR_DETAIL : obj instanceof CommentsListBean ? TYPE_COMMENTS : 0;
	}

	@Override
	public int getCount() {
		return objectList.size();
	}

	@Override
	public Object getItem(int position) {
		return objectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		CommentsViewHolder holder = null;
		DetailViewHolder viewholder = null;
		// A recycled view may have been built for the other row type and then lacks this type's
		// tag, so it is inflated again instead of being cast to the wrong holder.
		if (convertView == null || (type == TYPE_COMMENTS && convertView.getTag(R.id.comments_item_tag) == null)
				|| (type == TYPR_DETAIL && convertView.getTag(R.id.detail_item_tag) == null)) {
			if (type == TYPE_COMMENTS) {
				holder = new CommentsViewHolder();
				convertView = inflater.inflate(R.layout.detail_comments_item_layout, null);
				holder.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_content = (CollapsibleTextView) convertView.findViewById(R.id.tv_content);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
				holder.comments_del_tv = (TextView) convertView.findViewById(R.id.comments_del_tv);
				holder.reply_bottom = (LinearLayout) convertView.findViewById(R.id.reply_bottom);
				holder.reply_top = (TextView) convertView.findViewById(R.id.reply_top);
				holder.ll_comment_praise = (LinearLayout) convertView.findViewById(R.id.ll_comment_praise);
				holder.nlv_comment_list = (NoScrollListView) convertView.findViewById(R.id.nlv_comment_list);
				convertView.setTag(R.id.comments_item_tag, holder);
			} else if (type == TYPR_DETAIL) {
				viewholder = new DetailViewHolder();
				convertView = inflater.inflate(R.layout.travel_detail_inclue_fresco_item, null);
				viewholder.netWorkImageView = (WrapContentDraweeView) convertView.findViewById(R.id.netWorkImageView);
				viewholder.textView = (TextView) convertView.findViewById(R.id.textView);
				viewholder.message_ll = (LinearLayout) convertView.findViewById(R.id.message_ll);
				viewholder.img = (ImageView) convertView.findViewById(R.id.detail_message_img);
				viewholder.text = (TextView) convertView.findViewById(R.id.detail_message_txt);
				convertView.setTag(R.id.detail_item_tag, viewholder);
			}
		} else {
			if (type == TYPE_COMMENTS) {
				holder = (CommentsViewHolder) convertView.getTag(R.id.comments_item_tag);
			} else if (type == TYPR_DETAIL) {
				viewholder = (DetailViewHolder) convertView.getTag(R.id.detail_item_tag);
			}
		}
		if (type == TYPE_COMMENTS) {
			final CommentsListBean bean = (CommentsListBean) getItem(position);

			// Views are reused, so the reply button and the lower reply area are reset on every
			// bind before the deleted state is applied.
			holder.reply_top.setVisibility(View.VISIBLE);
			holder.reply_bottom.setVisibility(View.GONE);

			// A comment with isDeleted 1 swaps its text for the deleted notice and loses its reply
			// button.
			if (bean.getIsDeleted() == 1) {
				holder.tv_content.setVisibility(View.GONE);
				holder.comments_del_tv.setVisibility(View.VISIBLE);
				holder.reply_top.setVisibility(View.GONE);
			} else {
				holder.tv_content.setVisibility(View.VISIBLE);
				holder.comments_del_tv.setVisibility(View.GONE);
				holder.reply_top.setVisibility(View.VISIBLE);
			}

			// Builds a new reply adapter for this row from the comment's sub-comments; the deleted
			// flag and the author id go with it.
			adapter = new CommentsReplayAdapter(context, bean.getFrom_wkid(), bean.getSub_comments(), bean.getIsDeleted());
			holder.nlv_comment_list.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// Delete is offered only when the current user wrote the comment and it is not already
			// deleted.
			if (bean.getFrom_wkid().equals(BaseApplication.getAuser().getWkId())) {
				if (bean.getIsDeleted() == 1)
					holder.tv_delete.setVisibility(View.GONE);
				else
					holder.tv_delete.setVisibility(View.VISIBLE);
			} else {
				holder.tv_delete.setVisibility(View.GONE);
			}
			imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getFrom_head()), holder.iv_face, RoundedBitmapDisplayerUtil
					.getAvatarDisplayImageOptions(context, holder.iv_face));
			holder.tv_name.setText(TextUtils.isEmpty(bean.getFrom_cn()) ? "未命名" : bean.getFrom_cn());
			holder.tv_content.setFlag(false);
			holder.tv_content.setTag("" + position);
			holder.tv_content.setDesc(SmallSmileUtils.getSmiledText(context, bean.getComment()), null);
			// created is read as milliseconds since the epoch, the unit Date(long) expects.
			holder.tv_time.setText(DateUtil.getDynamicFormateDateByDate(new Date(bean.getCreated())));
			holder.reply_top.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the reply popup for this comment, passing the note key, the comment id
					// and the author's display name, anchored at the bottom of the window.
					CommentsEditView mCommentsEditView = new CommentsEditView((Activity) context, bean.getKey_id(), String.valueOf(bean.getId()), bean
							.getFrom_cn());
					mCommentsEditView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
					mCommentsEditView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					mCommentsEditView.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				}
			});

			// The box holding the reply list shows only when there is at least one sub-comment; a
			// null list counts as none.
			if (bean.getSub_comments() != null && bean.getSub_comments().size() > 0) {
				holder.ll_comment_praise.setVisibility(View.VISIBLE);
			} else {
				holder.ll_comment_praise.setVisibility(View.GONE);
			}

			/** 点击头像监听 */
			holder.iv_face.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PageJumplUtil.getInstance(context).toUserDetailActivity(bean.getFrom_wkid());
				}
			});

			// The progress dialog opens before the request and is closed first in the callback,
			// whatever the result.
			holder.tv_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.showProgressDialog(context, "正在删除");
					DialogUtil.setPogressDialogCancelable();
					TravelApi.delComments(context, bean.getKey_id(), String.valueOf(bean.getId()), new IApiCallBack() {
						@Override
						public void onGetResult(String requestUrl, JSONObject object, int resultCode) {
							DialogUtil.closeProgressDialog();
							try {
								// errorcode "00" is success; any other code shows the server's
								// msg. A missing field throws JSONException, which is only
								// printed.
								String errorcode = object.getString("errorcode");
								if ("00".equals(errorcode)) {
									ToastUtil.showToast(context, "删除成功！");
									// Comments reload only when the adapter runs inside the detail
									// activity; in other contexts only the toast appears.
									if (context instanceof TravelNotesDetailActivity)
										((TravelNotesDetailActivity) context).refreshComments();
								} else {
									ToastUtil.showToast(context, object.getString("msg"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		} else {
			final TravelNotesDetailModel.DetailItem detailBean = (TravelNotesDetailModel.DetailItem) objectList.get(position);
			// type_sig "0" is plain text after full-width conversion, "1" an image URL, "2" a
			// place with its coordinate tags removed, "3" a time; only the matching view stays
			// visible.
			if ("0".equals(detailBean.getType_sig())) {
				viewholder.textView.setText(TravelDetailObjectAdapter.ToDBC(detailBean.getContent()));

				viewholder.textView.setVisibility(View.VISIBLE);
				viewholder.netWorkImageView.setVisibility(View.GONE);
				viewholder.message_ll.setVisibility(View.GONE);
			} else if ("1".equals(detailBean.getType_sig())) {
				viewholder.textView.setVisibility(View.GONE);
				viewholder.netWorkImageView.setVisibility(View.VISIBLE);
				viewholder.message_ll.setVisibility(View.GONE);
				viewholder.netWorkImageView.setImageURI(Uri.parse(detailBean.getContent()));
			} else if ("2".equals(detailBean.getType_sig())) {
				viewholder.textView.setVisibility(View.GONE);
				viewholder.netWorkImageView.setVisibility(View.GONE);
				viewholder.message_ll.setVisibility(View.VISIBLE);
				viewholder.img.setImageResource(R.drawable.item_place_img);
				viewholder.text.setText(stringMatcher(detailBean.getContent()));
			} else if ("3".equals(detailBean.getType_sig())) {
				viewholder.textView.setVisibility(View.GONE);
				viewholder.netWorkImageView.setVisibility(View.GONE);
				viewholder.message_ll.setVisibility(View.VISIBLE);
				viewholder.img.setImageResource(R.drawable.item_time_img);
				viewholder.text.setText(detailBean.getContent());
			}
			// Sends the item's picIndex as the pager's start position together with all URLs, so
			// the tapped picture opens first.
			viewholder.netWorkImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (picNumCount > 0) {
						Bundle bundle = new Bundle();
						bundle.putInt("image_index", detailBean.getPicIndex());
						bundle.putStringArray("image_urls", urlList);
						bundle.putString("id", "");
						IntentUtil.startActivity(context, ImagePagerActivity.class, bundle);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the views of a detail row, stored under detail_item_tag.
	 */
	class DetailViewHolder {
		WrapContentDraweeView netWorkImageView;
		TextView textView;
		LinearLayout message_ll;
		ImageView img;
		TextView text;
	}

	/**
	 * Holds the views of a comment row, stored under comment_item_tag so it is never confused with
	 * a detail holder.
	 */
	class CommentsViewHolder {
		ImageView iv_face; // 头像
		TextView tv_name; // 姓名
		CollapsibleTextView tv_content; // 内容
		TextView tv_time; // 时间
		TextView tv_delete; // 删除
		TextView comments_del_tv;
		LinearLayout reply_bottom;
		TextView reply_top;
		LinearLayout ll_comment_praise;
		NoScrollListView nlv_comment_list;
	}

	/**
	 * 全角转半角
	 *
	 * @param input
	 *            String.
	 * @return 半角字符串.
	 */
	public static String ToDBC(String input) {
		// Null or empty input returns an empty string, not null.
		if (TextUtils.isEmpty(input))
			return "";
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Each char is mapped in place: 12288 becomes a plain space, and one strictly between
			// 65280 and 65375 drops by 65248, so 65281 becomes 33. All other chars are kept.
			if (c[i] == 12288) {
				c[i] = ' ';
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		String returnString = new String(c);

		return returnString;
	}

	/**
	 * 过滤已经被删除的评论
	 *
	 * @param list
	 * @return
	 */
	@SuppressWarnings("unused")
	private List<CommentsListBean> filterList(List<CommentsListBean> list) {
		// Keeps only entries whose isDeleted is 0, in order; a null or empty input gives a new
		// empty list.
		List<CommentsListBean> filterList = new ArrayList<CommentsListBean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getIsDeleted() == 0) {
					filterList.add(list.get(i));
				}
			}
		}
		return filterList;
	}

	/**
	 * Strips coordinate tags from place text. For example,
	 * "Park[longitude]116.3[/longitude][latitude]39.9[/latitude]" becomes "Park". The lazy .*?
	 * removes each tag pair on its own, leaving text between pairs.
	 */
	public String stringMatcher(String str) {
		String str_result = str;
		Pattern pattern;
		Matcher matcher;

		pattern = Pattern.compile("\\[longitude\\].*?\\[\\/longitude\\]");
		matcher = pattern.matcher(str);
		// Matches come from the original string, but each one is removed from the running result;
		// replace drops every copy of the match.
		while (matcher.find()) {
			String group1 = matcher.group();
			str_result = str_result.replace(group1, "");
			Log.i("longitude", group1);
		}

		pattern = Pattern.compile("\\[latitude\\].*?\\[\\/latitude\\]");
		matcher = pattern.matcher(str_result);
		while (matcher.find()) {
			String group1 = matcher.group();
			str_result = str_result.replace(group1, "");
			Log.i("latitude", group1);
		}

		return str_result;
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
