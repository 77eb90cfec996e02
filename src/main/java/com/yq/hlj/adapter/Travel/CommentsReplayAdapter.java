/*
 * Backs the list of replies under one travel-note comment, turning each reply into one line of
 * text with clickable user names. getView first swaps in contact display names from the
 * application's contact list, writing them back into the bean. It then builds either
 * "from：comment" or "from回复to：comment" and lets filterNumber attach a TextClickableSpan to each
 * name, which opens that user's detail page. Tapping the text calls relayOrCommentOther: the
 * author of a reply gets a copy/delete menu, while anyone else gets a reply editor. Both actions
 * are blocked when the reply itself is deleted, and delete and reply are blocked when the parent
 * comment is deleted (isDetele == 1).
 */
package com.yq.hlj.adapter.Travel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.bean.travel.CommentsListBean;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.SmallSmileUtils;
import com.yq.hlj.util.ClipboardManagerUtil;
import com.yq.hlj.util.MatcherUtil;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.hlj.view.CommentsEditView;
import com.yq.hzd.ui.travel.TravelNotesDetailActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游记详情评论回复Adapter
 */
public class CommentsReplayAdapter extends BaseAdapter {

	private Context context;
	private List<CommentsListBean> list = new ArrayList<CommentsListBean>();
	private String[] items = new String[] { "复制", "删除" };
	/**
	 * User id compared with each reply's to_wkid to choose between the short line without a target
	 * name and the "回复" form.
	 */
	private String from_wkid;
	/**
	 * 是否被删除
	 */
	private int isDetele;
	private Activity mActivity;

	public CommentsReplayAdapter(Context context, String from_wkid,
			List<CommentsListBean> list, int isDetele) {
		this.context = context;
		this.from_wkid = from_wkid;
		// The constructor casts context, so it must be an Activity or construction throws
		// ClassCastException; mActivity anchors the reply editor's window.
		mActivity = (Activity) context;
		// The caller's list is kept by reference, so the caller's changes appear after
		// notifyDataSetChanged.
		this.list = list;
		this.isDetele = isDetele;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommentsListBean getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.circle_replay_comment_item, null);
			holder = new ViewHolder();
			holder.replayLl = (LinearLayout) convertView
					.findViewById(R.id.ll_relay_item);
			holder.replayNameTv = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.byReplayNameTv = (TextView) convertView
					.findViewById(R.id.tv_replay_name);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.replayTipTv = (TextView) convertView
					.findViewById(R.id.tv_replay_tip);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommentsListBean bean = getItem(i);
		// Contact names are preferred over the names sent with the comment, for both sender and
		// target; ids missing from the contact map keep their original names.
		if (BaseApplication.getInstance().getContactList() != null) {
			if (!TextUtils.isEmpty(bean.getFrom_wkid())
					&& BaseApplication.getInstance().getContactList()
							.containsKey(bean.getFrom_wkid())) {
				HXFriend friend = (HXFriend) BaseApplication.getInstance()
						.getContactList().get(bean.getFrom_wkid());
				// This writes into the shared bean, so the contact name stays in the list after
				// this row is bound.
				bean.setFrom_cn(friend.getShowName());
			}
			if (!TextUtils.isEmpty(bean.getTo_wkid())
					&& BaseApplication.getInstance().getContactList()
							.containsKey(bean.getTo_wkid())) {
				HXFriend friend = (HXFriend) BaseApplication.getInstance()
						.getContactList().get(bean.getTo_wkid());
				bean.setTo_cn(friend.getShowName());
			}
		}
		// When the reply is addressed to from_wkid, only the sender is named and the tip and
		// target-name views are hidden; otherwise both names appear joined by "回复".
		if (bean.getTo_wkid().equals(from_wkid)) {
			holder.replayNameTv.setText(bean.getFrom_cn());
			if (bean.getIsDeleted() == 1) {
				holder.contentTv.setText(SmallSmileUtils.getSmiledText(context,
						" " + "该评论已删除"));
			} else {
				holder.contentTv.setText(SmallSmileUtils.getSmiledText(context,
						" " + bean.getComment()));
			}

			// For example, sender "Tom" with comment "hi" gives "Tom：hi", and Tom's span covers
			// characters 0 to 3.
			String s = bean.getFrom_cn() + "："
					+ (bean.getIsDeleted() == 1 ? "该评论已删除" : bean.getComment());
			Spannable spannable = new SpannableString(s + "");
			// LinkMovementMethod is needed for the ClickableSpan on each name to receive taps;
			// without it the names only look coloured.
			holder.contentTv.setMovementMethod(LinkMovementMethod.getInstance());
			filterNumber(spannable, bean.getFrom_cn(), bean.getFrom_wkid());
			holder.contentTv
					.setText(SmallSmileUtils.getSmiledText(context, spannable));
			holder.replayTipTv.setVisibility(View.GONE);
			holder.byReplayNameTv.setVisibility(View.GONE);
		} else {
			holder.replayNameTv.setText(bean.getFrom_cn());
			holder.byReplayNameTv.setText(bean.getTo_cn());
			StringBuilder sb = new StringBuilder();

			if (bean.getIsDeleted() == 1) {

				sb.append(bean.getFrom_cn() + "回复" + bean.getTo_cn() + "："
						+ "该评论已删除");
			} else {

				sb.append(bean.getFrom_cn() + "回复" + bean.getTo_cn() + "："
						+ bean.getComment());
			}
			Spannable spannable = new SpannableString(sb.toString());
			holder.contentTv.setMovementMethod(LinkMovementMethod.getInstance());
			filterNumber(spannable, bean.getFrom_cn(), bean.getFrom_wkid());
			// The target's name is linked in the same spannable after the sender's, so "A回复B：x"
			// ends up with two separate clickable ranges.
			filterNumber(spannable, bean.getTo_cn(), bean.getTo_wkid());
			holder.contentTv
					.setText(SmallSmileUtils.getSmiledText(context, spannable));
		}

		// The listener is set again on every bind so a recycled row uses the current position and
		// bean, not those of the row it last showed.
		holder.contentTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				relayOrCommentOther(i, bean);
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout replayLl;
		TextView replayNameTv;
		TextView byReplayNameTv;
		TextView contentTv;
		TextView replayTipTv;
	}

	/**
	 * Builds a regex from the name through MatcherUtil.formatRegexPattern and links only the first
	 * match in the text to wkId. If no match is found, nothing is linked.
	 */
	private void filterNumber(Spannable s, String mStr, String wkId) {
		Pattern pattern = Pattern.compile(MatcherUtil
				.formatRegexPattern(mStr));
		Matcher matcher = pattern.matcher(s.toString());
		if (matcher.find()) {
			String text = matcher.group();
			final TextClickableSpan clickableSpan = new TextClickableSpan(text,
					wkId);
			// With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the name is not added to
			// the clickable range.
			s.setSpan(clickableSpan, matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Decides what a tap on a reply does. A deleted reply only shows a toast. The current user's
	 * own reply opens a copy/delete menu. Another user's reply opens the reply editor, addressed
	 * to that reply's sender.
	 */
	private void relayOrCommentOther(final int position, final CommentsListBean bean) {

		if(bean.getIsDeleted() == 0) {

			if (BaseApplication.getAuser().getWkId()
					.equals(bean.getFrom_wkid())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The `which` index matches the items array: 0 copies the comment text, 1 deletes.
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == 0) {
							ClipboardManagerUtil.copy(bean.getComment(), context);
							ToastUtil.showToast(context, "内容已复制！");
						} else if (which == 1) {
							// The parent comment's deleted state is checked here, only after the
							// user picks delete, so copying stays available.
							if(isDetele == 1){
								ToastUtil.showToast(context, "主评论已被删除，无法进行此操作！");
							}else {
								DialogUtil.showProgressDialog(context, "正在删除");
								DialogUtil.setPogressDialogCancelable();
								// The reply is deleted on the server by key_id and the reply id.
								// The progress dialog is closed first thing in the callback,
								// whatever the result.
								TravelApi.delComments(context, bean.getKey_id(),
										String.valueOf(bean.getId()), new IApiCallBack() {
											@Override
											public void onGetResult(String requestUrl,
																	JSONObject response, int errorCode) {
												DialogUtil.closeProgressDialog();
												try {
													String errorcode = response
															.getString("errorcode");
													// On "00" the list is refreshed only if the host is
													// TravelNotesDetailActivity. Any other host keeps
													// showing the removed reply until it reloads.
													if ("00".equals(errorcode)) {
														ToastUtil.showToast(context, "删除成功！");
														if (context instanceof TravelNotesDetailActivity) {
															((TravelNotesDetailActivity) context)
																	.refreshComments();
														}
													} else {
														ToastUtil.showToast(context,
																response.getString("msg"));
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
				AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				if(isDetele == 1){
					ToastUtil.showToast(context, "主评论已被删除，无法进行此操作！");
				}else {
					// The editor is given the note key, the reply id and the sender's name as the
					// reply target, and it is shown at the bottom of the activity's decor view.
					CommentsEditView editView = new CommentsEditView(mActivity,
							bean.getKey_id(), String.valueOf(bean.getId()), bean
							.getFrom_cn());
					editView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
					// This second setSoftInputMode call replaces the mode set just above, so
					// ADJUST_RESIZE is the mode in effect.
					editView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					editView.showAtLocation(mActivity.getWindow().getDecorView(),
							Gravity.BOTTOM, 0, 0);
				}
			}
		}else{
			ToastUtil.showToast(context, "该评论已被删除，无法进行此操作！");
		}
	}

	/**
	 * Span put on a user name. A click opens the detail page for the stored wkid, and drawing uses
	 * the theme colour without the default link underline.
	 */
	public class TextClickableSpan extends ClickableSpan {

		private String text;
		private String wkid;
		private TextPaint ds;

		public TextClickableSpan(String text, String wkid) {
			this.text = text;
			this.wkid = wkid;
		}

		@Override
		public void onClick(View view) {
			PageJumplUtil.getInstance(context).toUserDetailActivity(wkid);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(context.getResources().getColor(R.color.app_theme_color));
		}
	}
}
