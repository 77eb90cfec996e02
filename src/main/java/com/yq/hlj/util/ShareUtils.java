/*
 * Sends content to social platforms through a single UMeng share service. Link and card shares
 * open a SecondShareBoard popup at the bottom of the activity. Some of them first fetch the share
 * content from the server and choose the board from the reply and the optional card. A poster
 * picture goes through a list dialog of platforms instead, and third-party sign-in uses the same
 * service's OAuth flow.
 */
package com.yq.hlj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.yq.hlj.bean.Share.Share;
import com.yq.hlj.bean.Share.ShareResponse;
import com.yq.hlj.bean.chat.CardExt;
import com.yq.hlj.http.share.ShareApi;
import com.yq.hlj.view.SecondShareBoard;

import org.json.JSONObject;

/**
 * Shares links and cards on the share board (SecondShareBoard) and pictures through a platform chooser; the UMeng
 * share service posts.
 */
public class ShareUtils {

    /**
     * NAMES and PLATFORMS are parallel arrays: the dialog's clicked row index selects
     * PLATFORMS[which], so both must keep the same order and length.
     */
    private static final String[] NAMES = {"微信", "微信朋友圈", "QQ", "QQ空间", "新浪微博"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    /**
     * Created lazily on first use and kept for the life of the process.
     */
    private static ShareUtils instance;

    /**
     * One service object serves sign-in and picture posting; the media set on it stays until the
     * next post replaces it.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.fenvovan.hlj");

    public static synchronized ShareUtils getShareInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    /** Shares the link of a share content (the board shows its QR code). */
    public void postShare(Context context, Share share) {
        // The board is a popup that needs an Activity window, so context must be an Activity.
        show((Activity) context, new SecondShareBoard((Activity) context, share));
    }

    /** Shares a picture (a poster). */
    public void postShareImg(Context context, Bitmap bitmap) {
        choose(context, "分享海报", bitmap);
    }

    /** Shares a link; an insurance share goes to WeChat or QQ only. */
    public void postShare(Context context, String title, String memo, String picUrl, String link, boolean isInsure) {
        show((Activity) context, new SecondShareBoard((Activity) context, link, isInsure));
    }

    /** Fetches the share content of title for the user (wkId) and shares its link. */
    public void postShare(Activity activity, String title, String wkId) {
        fetchAndShare(activity, title, wkId, null);
    }

    /** Fetches the share content of title for an object (id), then shares its card (type 3 a note, 4 a trip). */
    public void postShare(Activity activity, String title, String id, CardExt cardExt, String category) {
        fetchAndShare(activity, title, id, cardExt);
    }

    /** Third-party sign-in through the share service. */
    public void login(Context context, SHARE_MEDIA platform, final UMLoginCallback callback) {
        // The OAuth result comes back as a Bundle; onComplete reads the openid, name, iconurl and
        // gender keys from it and hands them to the callback.
        mController.doOauthVerify(context, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(Bundle values, SHARE_MEDIA platform) {
                callback.onComplete(platform, values.getString("openid"), values.getString("name"),
                        values.getString("iconurl"), values.getInt("gender"));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // A cancelled sign-in reaches the caller as an error with a message text.
                callback.onError("授权已取消");
            }
        });
    }

    /**
     * With no card, the first item of the fetched content is shared as a link; with a card, the
     * fetched content only has to succeed, and the board is built from the card's fields.
     */
    private void fetchAndShare(final Activity activity, String title, String id, final CardExt card) {
        ShareApi.getShareContent(activity, title, id, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // An errorCode of -1 means there is no usable response, so nothing is parsed. A
                // null parse result or a reply that is not successful falls through to the failure
                // toast.
                ShareResponse bean = errorCode == -1 ? null : FastJsonUtil.parseObject(response.toString(), ShareResponse.class);
                if (bean == null || !bean.isSuccess()) {
                    ToastUtil.showToast(activity, "获取分享数据失败");
                } else if (card == null) {
                    postShare(activity, bean.getResponse().getItem().get(0));
                } else if (card.getType() == 3) {
                    // A type 3 card also passes its category text and code; every other type gets
                    // only the id, name and picture.
                    show(activity, new SecondShareBoard(activity, 3, card.getCategary_cn(), card.getCategary(),
                            card.getObjId(), card.getName(), card.getPic()));
                } else {
                    show(activity, new SecondShareBoard(activity, card.getType(), card.getObjId(), card.getName(), card.getPic()));
                }
            }
        });
    }

    private void show(Activity activity, PopupWindow board) {
        // The popup is anchored to the bottom of the window's decor view with no offset.
        board.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Asks for a platform and posts the picture there. */
    private void choose(final Context context, String text, final Bitmap picture) {
        // The dialog shows the picture itself as its icon, so the user sees what will be posted.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(text)
                .setIcon(new BitmapDrawable(context.getResources(), picture));
        builder.setItems(NAMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The media is set on the shared controller just before posting, so the picture
                // chosen last is the one that is sent.
                mController.setShareMedia(new UMImage(context, picture));
                mController.postShare((Activity) context, PLATFORMS[which], new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        // Any code other than SHARE_OK is reported as a failure.
                        ToastUtil.showToast(context, eCode == UMSocialService.SHARE_OK ? "分享成功" : "分享失败");
                    }
                });
            }
        }).show();
    }
}
