/*
 * Binds comment replies into list rows, each with the author's avatar, name and text, plus the
 * name of the person replied to when that person is not from_wkid. A contact's display name from
 * the application's contact list replaces a server name whenever the id matches, and the bean
 * itself is changed. Tapping the text goes to relayOrCommentOther. That gives the signed-in user's
 * own comments a copy-or-delete menu and other comments a reply popup, and it refuses both when
 * the comment or its parent is marked deleted. A successful delete asks the hosting activity to
 * reload, and taps on avatars or names open user detail pages.
 */
package com.yq.hlj.adapter.Travel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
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
import com.base.android.utils.other.DialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.bean.travel.CommentsListBean;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.SmallSmileUtils;
import com.yq.hlj.util.ClipboardManagerUtil;
import com.yq.hlj.util.MatcherUtil;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.CommentsEditView;
import com.yq.hzd.ui.travel.CommentsDetailActivity;
import com.yq.hzd.ui.travel.TravelNotesDetailActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsRepalyHeadPicAdapter extends BaseAdapter {

	private String from_wkid;

	private Activity mActivity;

	private List<CommentsListBean> list = new ArrayList<CommentsListBean>();

	/**
	 * The dialog reports the index of the chosen entry, so which 0 means copy and which 1 means
	 * delete.
	 */
	private String items[] = { "复制", "删除" };

	private Context context;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	// 1删除，0没删除
	private int isDetele;

	public CommentsRepalyHeadPicAdapter(Context context, String from_wkid, List<CommentsListBean> list, int isDetele) {
		this.context = context;
		this.from_wkid = from_wkid;
		// The cast throws ClassCastException unless the context is an Activity; the activity's
		// window anchors the reply popup.
		this.mActivity = (Activity) context;
		this.list = list;
		this.isDetele = isDetele;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommentsListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.travel_commitent_details_commitlist_item, null);
			holder = new ViewHolder();
			holder.pic_iv = (ImageView) convertView.findViewById(R.id.pic_iv);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_repaly_name = (TextView) convertView.findViewById(R.id.tv_repaly_name);
			holder.ll_repaly = (LinearLayout) convertView.findViewById(R.id.ll_repaly);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommentsListBean bean = getItem(position);

		// The divider is hidden only under the last row; with 4 items, position 3 has no line and
		// positions 0 to 2 do.
		if (position == list.size() - 1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}

		imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getFrom_head()), holder.pic_iv,
				RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, holder.pic_iv));

		// Names are overwritten in the beans of the shared list, so the contact names stay in
		// place for later binds and for the caller.
		if (BaseApplication.getInstance().getContactList() != null) {
			// 处理昵称
			if (!TextUtils.isEmpty(bean.getFrom_wkid())) {
				if (BaseApplication.getInstance().getContactList().containsKey(bean.getFrom_wkid())) {
					HXFriend user = (HXFriend) BaseApplication.getInstance().getContactList().get(bean.getFrom_wkid());
					bean.setFrom_cn(user.getShowName());
				}
			}
			// 处理昵称
			if (!TextUtils.isEmpty(bean.getTo_wkid())) {
				if (BaseApplication.getInstance().getContactList().containsKey(bean.getTo_wkid())) {
					HXFriend user = (HXFriend) BaseApplication.getInstance().getContactList().get(bean.getTo_wkid());
					bean.setTo_cn(user.getShowName());
				}
			}
		}
		 
		// A reply whose target is from_wkid hides the reply-to section and shows only author and
		// text; any other target also shows the target's name.
		if (bean.getTo_wkid().equals(from_wkid)) {
			holder.ll_repaly.setVisibility(View.GONE);
			if (bean.getIsDeleted() == 1) {
				holder.name.setText(SmallSmileUtils.getSmiledText(context, " "));
				holder.contentTv.setText("该评论已删除");
			} else {
				holder.name.setText(SmallSmileUtils.getSmiledText(context, " "));
				holder.contentTv.setText(bean.getComment());
			}
			holder.name.setText(bean.getFrom_cn());
		} else {
			holder.ll_repaly.setVisibility(View.VISIBLE);
			// A deleted comment keeps its row, but a fixed deleted notice replaces its text.
			if (bean.getIsDeleted() == 1) {
				holder.contentTv.setText("该评论已删除");
			} else {
				holder.contentTv.setText(bean.getComment());
			}
			
			holder.name.setText(bean.getFrom_cn());
			holder.tv_repaly_name.setText(bean.getTo_cn());
		}

		/**
		 * 评论或删除点击事件
		 */
		holder.contentTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The bean is captured as final, so the listener acts on the item this row was
				// bound to at this bind.
				relayOrCommentOther(position, bean);
			}
		});
		
		/**
		 * 评论人点击事件
		 */
		holder.name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name and the avatar both open the author's detail page.
				PageJumplUtil.getInstance(context).toUserDetailActivity(bean.getFrom_wkid());
			}
		});
		
		holder.pic_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PageJumplUtil.getInstance(context).toUserDetailActivity(bean.getFrom_wkid());
			}
		});

		holder.tv_repaly_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reply-to name opens the detail page of the user who was answered.
				PageJumplUtil.getInstance(context).toUserDetailActivity(bean.getTo_wkid());
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView pic_iv;
		TextView name;
		TextView contentTv;
		TextView tv_repaly_name;
		LinearLayout ll_repaly;
		View line;
	}

	/**
	 * Puts a TextClickableSpan on the first match of the pattern built from textStr and leaves
	 * later matches as they are; if nothing matches, ss is unchanged. The span covers start to end
	 * and is exclusive at both ends, so text typed at its edges stays outside it.
	 */
	private void filterNumber(Spannable ss, String textStr, final String wkid) {
		Matcher numberMatcher = Pattern.compile(MatcherUtil.formatRegexPattern(textStr)).matcher(ss.toString());
		if (numberMatcher.find()) {
			final String text = numberMatcher.group();

			TextClickableSpan span = new TextClickableSpan(text, wkid);
			ss.setSpan(span, numberMatcher.start(), numberMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * A comment that is not deleted gives its author a copy-or-delete menu and anyone else a reply
	 * popup; a deleted comment only gets a toast. Deleting and replying are both refused with a
	 * toast while isDetele is 1.
	 */
	private void relayOrCommentOther(int position, final CommentsListBean bean) {
		/**
		 * 0：没被删除   1：被删除
		 */
		if (bean.getIsDeleted() == 0) {
			// The menu is offered only when the signed-in user's id equals the comment author's
			// id.
			if (BaseApplication.getAuser().getWkId().equals(bean.getFrom_wkid())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == 0) {
							ClipboardManagerUtil.copy(bean.getComment(), context);
							ToastUtil.showToast(context, "内容已复制！");
						} else if (which == 1) {
							// Copying still works while isDetele is 1; only deleting is refused.
							if (isDetele == 1) {
								ToastUtil.showToast(context, "主评论已被删除，无法进行此操作！");
							} else {
								// The progress dialog can be dismissed by the user before the
								// callback closes it.
								DialogUtil.showProgressDialog(context, "正在删除");
								DialogUtil.setDialogCancelable(true);
								// The comment's numeric id is sent as a string, together with its
								// key id.
								TravelApi.delComments(context, bean.getKey_id(), String.valueOf(bean.getId()),
										new IApiCallBack() {

											@Override
											public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
												DialogUtil.closeProgressDialog();
												try {
													// Only errorcode "00" counts as success; any other
													// code shows the server's msg. A missing key throws
													// JSONException, which is only printed, so the user
													// then sees no message.
													String errorcode = response.getString("errorcode");
													if ("00".equals(errorcode)) {
														ToastUtil.showToast(context, "删除成功！");
														// The host's list reloads.
														if (context instanceof TravelNotesDetailActivity) {
															((TravelNotesDetailActivity) context).refreshComments();
														} else if (context instanceof CommentsDetailActivity) {
															((CommentsDetailActivity) context).getCommentDetail();
														}
													} else {
														ToastUtil.showToast(context, response.getString("msg"));
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										});

							}
						}
					}
				});
				builder.create().show();
			} else {
				if (isDetele == 1) {
					ToastUtil.showToast(context, "主评论已被删除，无法进行此操作！");
				} else {
					// Replying to a reply passes this comment's id as the target and its author's
					// name.
					CommentsEditView editView = new CommentsEditView(mActivity, bean.getKey_id(), String.valueOf(bean.getId()),
							bean.getFrom_cn());
					editView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
					editView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					editView.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				}
			}
		} else {
			// Deleted comments support neither copy, delete nor reply.
			ToastUtil.showToast(context, "该评论已被删除，无法进行此操作！");
		}
	}

	/**
	 * 可点击的文本
	 */
	public class TextClickableSpan extends ClickableSpan {
		private TextPaint ds;
		private String text;
		private String wkid;

		public TextClickableSpan(String text, String wkid) {
			this.text = text;
			this.wkid = wkid;
		}

		@Override
		public void onClick(View widget) {
			// Opens the detail page of the user whose id was given to the span.
			PageJumplUtil.getInstance(context).toUserDetailActivity(wkid);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// super sets the link color and underline; both are replaced here, with no underline
			// and the app theme color.
			ds.setUnderlineText(false);
			ds.setColor(context.getResources().getColor(R.color.app_theme_color));
		}
	}
}
