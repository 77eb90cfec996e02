/*
 * Bottom-sheet popup that shares a link or card to WeChat, WeChat Moments, QQ, Qzone or Sina
 * through the Umeng social service, or forwards it into the app's chat. Each constructor stores
 * flags and payload fields and then calls initView. initView reads those flags to choose which
 * rows are visible and which view marks the top of the panel. Taps go to onClick, which starts a
 * share or a forward and then closes the board. performShare reports successful Moments shares to
 * the server when the host is one of two event activities.
 */
package com.yq.hlj.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.Share.Share;
import com.yq.hlj.bean.chat.CardExt;
import com.yq.hlj.http.activites.NewYearActivitesApi;
import com.yq.hlj.http.getuser.GetUserInfosApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.ForwardMessageActivity;
import com.yq.hlj.util.ImageUtil;
import com.yq.hlj.util.TextSpanUtil;
import com.yq.hzd.ui.travel.ActivitesDetailActivity;
import com.yq.hzd.ui.travel.NewYearActionActivity;
import com.yq.yh.R;

import org.json.JSONObject;

public class SecondShareBoard extends PopupWindow implements View.OnClickListener {
	/**
	 * Umeng service looked up by a fixed descriptor; postShare on it sends to whichever platform
	 * is tapped.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.fenvovan.hlj");
	private View rootView;
	private Boolean isNeedCode = false;
	private Boolean isNeedReport = false;
	/**
	 * Set only by the single-link constructor; it makes the in-app forward button send shareUrl as
	 * a plain link.
	 */
	private Boolean isHttpShare = false;
	private Boolean isInsure = false;
	private LinearLayout bottom_one_ll;
	private LinearLayout bottom_two_ll;
	private LinearLayout invite_code_ll;
	/**
	 * A touch released above this view's top edge closes the board; initView picks the view from
	 * the flags.
	 */
	private View topView;

	/**
	 * Card kind read by onClick: 3, 4 and 5 each build a different CardExt, and any other value
	 * forwards no card.
	 */
	private int type;
	/**
	 * Static, so it is shared by every instance: each constructor that assigns it overwrites the
	 * value that all boards read.
	 */
	public static String shareUrl;
	private Boolean isNeedHzd = false;
	private String categary_cn = "";
	private int categary;
	private String fromWkid = "";
	private String status;
	private String travel_id = "";
	private String travel_title = "";
	private String travel_pic = "";
	private Activity mActivity;

	/**
	 * Link-only board: the in-app forward button sends shareUrl to the chat forward screen.
	 */
	public SecondShareBoard(Activity activity, String shareUrl) {
		super(activity);
		this.mActivity = activity;
		this.isNeedCode = false;
		this.isNeedHzd = true;
		this.isHttpShare = true;
		this.shareUrl = shareUrl;
		initView(activity);
	}

	/**
	 * Card board with category fields, used by the type 3 form of CardExt; it also shows the
	 * report button.
	 */
	public SecondShareBoard(Activity activity, int type, String categary_cn, int categary, String travel_id,
			String travel_title, String travel_pic) {
		super(activity);
		this.mActivity = activity;
		this.isNeedCode = false;
		this.isNeedHzd = true;
		this.isNeedReport = true;
		this.categary_cn = categary_cn;
		this.categary = categary;
		this.travel_id = travel_id;
		this.travel_title = travel_title;
		this.travel_pic = travel_pic;
		this.type = type;
		initView(activity);
		Log.i("SecondShareBoard", travel_id);
	}

	/**
	 * Card board without category; its fields fill the type 4 CardExt form built from id, title
	 * and picture.
	 */
	public SecondShareBoard(Activity activity, int type, String travel_id, String travel_title, String travel_pic) {
		super(activity);
		this.mActivity = activity;
		this.isNeedCode = false;
		this.isNeedHzd = true;
		this.isNeedReport = true;
		this.travel_id = travel_id;
		this.travel_title = travel_title;
		this.travel_pic = travel_pic;
		this.type = type;
		initView(activity);
		Log.i("SecondShareBoard", travel_id);
	}

	/**
	 * Card board carrying a status and a source wkid, which onClick passes on when type is 5; no
	 * report button.
	 */
	public SecondShareBoard(Activity activity, int type, String status, String fromWkid, String travel_id,
			String travel_title, String travel_pic) {
		super(activity);
		this.mActivity = activity;
		this.isNeedCode = false;
		this.isNeedHzd = true;
		this.status = status;
		this.fromWkid = fromWkid;
		this.travel_id = travel_id;
		this.travel_title = travel_title;
		this.travel_pic = travel_pic;
		this.type = type;
		initView(activity);
		Log.i("SecondShareBoard", travel_id);
	}

	/**
	 * travel_id stays empty here, so the forward button only closes the board.
	 */
	public SecondShareBoard(Activity activity, int type, CardExt cardExt) {
		super(activity);
		this.mActivity = activity;
		this.isNeedCode = false;
		this.isNeedHzd = true;
		this.type = type;
		initView(activity);
	}

	/**
	 * QR board: the share link is encoded into a code image, and the forward button is not made
	 * visible.
	 */
	public SecondShareBoard(Activity activity, Share share) {
		super(activity);
		this.mActivity = activity;
		this.isNeedCode = true;
		this.isNeedHzd = false;
		this.shareUrl = share.getLink();
		initView(activity);
	}

	/**用于保险分享*/
	public SecondShareBoard(Activity activity, String link, Boolean isInsure) {
		super(activity);
		this.mActivity = activity;
		this.isNeedCode = false;
		this.isNeedHzd = false;
		// isInsure must not be null, because initView unboxes it in an if test.
		this.isInsure = isInsure;
		this.shareUrl = link;
		initView(activity);
	}

	/**
	 * Reads isInsure, isNeedCode, isNeedHzd and isNeedReport once, so each constructor must set
	 * them before calling this method.
	 */
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.second_share_layout, null);
		rootView.findViewById(R.id.wechat).setOnClickListener(this);
		rootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		rootView.findViewById(R.id.qq).setOnClickListener(this);
		rootView.findViewById(R.id.qzone).setOnClickListener(this);
		rootView.findViewById(R.id.sina).setOnClickListener(this);
		rootView.findViewById(R.id.dismiss).setOnClickListener(this);
		// Listeners are attached whether or not a button ends up visible.
		rootView.findViewById(R.id.hzd).setOnClickListener(this);

		rootView.findViewById(R.id.report).setOnClickListener(this);

		rootView.findViewById(R.id.insure_wx_share).setOnClickListener(this);
		rootView.findViewById(R.id.insure_qq_share).setOnClickListener(this);

		this.setContentView(rootView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Semi-transparent black backdrop with alpha 0xb0.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// 设置邀请码
		String names = "'" + BaseApplication.getAuser().getWkId() + "'";
		// Fetches the current user's profile by wkid wrapped in single quotes; the invite-code row
		// appears only if the reply holds a non-empty invite_code.
		GetUserInfosApi.getUserInfos(context, "PersonalInfo", names, new IApiCallBack() {

			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				// An errorCode of -1 marks a failed request and leaves the row as it is; a missing
				// key throws inside the try block, and the exception is only printed.
				if (errorCode != -1) {
					try {
						String invite_code = response.getString("invite_code");
						if (!TextUtils.isEmpty(invite_code)) {
							rootView.findViewById(R.id.invite_code_ll).setVisibility(View.VISIBLE);
							((TextView) rootView.findViewById(R.id.invite_code)).setText(invite_code);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
			}
		});

		// Shows the user's own code after the label, with the span helper styling the code part.
		TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(context, (TextView) rootView.findViewById(R.id.tv_mycode),
				"我的邀请码：" + BaseApplication.getAuser().getMyCode(), BaseApplication.getAuser().getMyCode());

		bottom_one_ll = (LinearLayout) rootView.findViewById(R.id.bottom_one_ll);
		bottom_two_ll = (LinearLayout) rootView.findViewById(R.id.bottom_two_ll);
		topView = rootView.findViewById(R.id.ll);
		// The QR section starts hidden and is shown again only for the QR board.
		rootView.findViewById(R.id.code_ll).setVisibility(View.GONE);
		
		
		// Insurance boards show only the second button row (WeChat and QQ); every other board
		// shows the first row.
		if (isInsure) {
			bottom_one_ll.setVisibility(View.GONE);
			bottom_two_ll.setVisibility(View.VISIBLE);
		} else {
			bottom_one_ll.setVisibility(View.VISIBLE);
			bottom_two_ll.setVisibility(View.GONE);
		}
		
		
		// Later flags override topView, so ll wins over code_ll. Example: the Share constructor
		// sets only isNeedCode, so a release above code_ll closes the board.
		if (isNeedCode) {
			topView = rootView.findViewById(R.id.code_ll);
			rootView.findViewById(R.id.code_ll).setVisibility(View.VISIBLE);
			// Encodes shareUrl into a 450 by 450 bitmap for the QR image.
			Bitmap qrBitmap = ImageUtil.generateBitmap(shareUrl, 450, 450);
			((ImageView) rootView.findViewById(R.id.qrcode_img)).setImageBitmap(qrBitmap);
		}
		if (isNeedHzd) {
			topView = rootView.findViewById(R.id.ll);
			rootView.findViewById(R.id.hzd).setVisibility(View.VISIBLE);
		}

		if (isNeedReport) {
			topView = rootView.findViewById(R.id.ll);
			rootView.findViewById(R.id.report).setVisibility(View.VISIBLE);
		}
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Compares the release point with topView's top: for example, with a top of 300, y
				// 120 dismisses and y 400 does not.
				int top = topView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
					dismiss();
				}
				// Always consumes the touch.
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Every branch except default closes the board after acting.
		switch (v.getId()) {
		case R.id.wechat:
			performShare(SHARE_MEDIA.WEIXIN);
			dismiss();
			break;
		case R.id.wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			dismiss();
			break;
		case R.id.qq:
			performShare(SHARE_MEDIA.QQ);
			dismiss();
			break;
		case R.id.qzone:
			performShare(SHARE_MEDIA.QZONE);
			dismiss();
			break;
		case R.id.sina:
			performShare(SHARE_MEDIA.SINA);
			dismiss();
			break;
		// Report only shows a confirmation toast and closes.
		case R.id.report:
			ToastUtil.showToast(mActivity, "举报成功");
			dismiss();
			break;
		case R.id.hzd:
			// Link boards forward shareUrl, and card boards forward a CardExt whose constructor
			// form depends on type.
			if (isHttpShare) {
				sendUrl(shareUrl);
			}
			if (!TextUtils.isEmpty(travel_id)) {
				if (type == 3) {
					// Type 3 keeps the category name and number in the card.
					CardExt cardExt = new CardExt(type, categary_cn, categary, travel_id, travel_title, travel_pic);
					Bundle cardBundle = new Bundle();
					cardBundle.putSerializable("cardExt", cardExt);
					IntentUtil.startActivity(mActivity, ForwardMessageActivity.class, cardBundle);
				}
				if (type == 4) {
					CardExt cardExt = new CardExt(type, travel_id, travel_title, travel_pic);
					Bundle cardBundle = new Bundle();
					cardBundle.putSerializable("cardExt", cardExt);
					IntentUtil.startActivity(mActivity, ForwardMessageActivity.class, cardBundle);
				}
				if (type == 5) {
					// Type 5 passes status and fromWkid between the id and the title.
					CardExt cardExt = new CardExt(type, travel_id, status, fromWkid, travel_title, travel_pic);
					Bundle cardBundle = new Bundle();
					cardBundle.putSerializable("cardExt", cardExt);
					IntentUtil.startActivity(mActivity, ForwardMessageActivity.class, cardBundle);
				}
			}
			dismiss();
			break;

		case R.id.insure_wx_share://保险微信分享
			performShare(SHARE_MEDIA.WEIXIN);
			dismiss();
			break;
		case R.id.insure_qq_share://保险QQ分享
			performShare(SHARE_MEDIA.QQ);
			dismiss();
			break;
		
		case R.id.dismiss:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the chat forward screen with the link under the key shareUrl.
	 */
	private void sendUrl(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("shareUrl", url);
		IntentUtil.startActivity(mActivity, ForwardMessageActivity.class, bundle);
	}

	/**
	 * 分享到指定平台
	 */
	private void performShare(SHARE_MEDIA platform) {
		// Hands the post to Umeng; the listener acts only on completion.
		mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Inside the two event activities, only a Moments share with code 200 is reported,
				// and other results do nothing here; in any other host, every completion calls
				// dismiss.
				if (mActivity instanceof NewYearActionActivity || mActivity instanceof ActivitesDetailActivity) {
					if (eCode == 200 && SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {
						NewYearActivitesApi.shareSuccess(mActivity, new IApiCallBack() {
							
							@Override
							public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
								if (errorCode != -1) {
		                            try {
		                                 // On errorcode "00" only NewYearActionActivity is told,
		                                 // via shareSuccessBack; the server's msg is toasted
		                                 // whatever the code.
		                                 if ("00".equals(response.getString("errorcode"))) {
		                                     if (mActivity instanceof NewYearActionActivity) {
		                                         ((NewYearActionActivity) mActivity).shareSuccessBack();
		                                     }
		                                 }
		                                 ToastUtil.showToast(mActivity, response.getString("msg"));
		                            } catch (Exception e) {
		                                 e.printStackTrace();
		                            }
		                        } else {
		                            ToastUtil.showToast(mActivity, "分享失败，请检查网络！");
		                        }
		                        // Runs after both a successful and a failed report request.
		                        dismiss();
							}
						});
					
					}
				} else {
					dismiss();
				}
			}
		});
	}

}
