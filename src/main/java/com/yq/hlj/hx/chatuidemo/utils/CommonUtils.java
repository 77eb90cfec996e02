/*
 * Static helpers for the chat UI: network and storage checks, a one-line notification summary of a
 * chat message, the name of the top activity, cached screen dimensions, and cancelling a pending
 * HTTP control. The message summary looks up the sender's display name in the in-memory contact
 * list first and in the friend database second. The screen size methods measure once and keep the
 * result in static fields.
 */
package com.yq.hlj.hx.chatuidemo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.db.HXFriendDBHelper;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.List;

public class CommonUtils {
	/**
	 * -1 means not measured yet; getScreenWidth and getScreenHeight fill these on first use and
	 * return the stored value afterwards.
	 */
	private static int screenWidth = -1;
	private static int screenHeight = -1;

	/**
	 * 检测网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetWorkConnected(Context context) {
		// A null context, or no active network, yields false.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 
	 * 检测Sdcard是否存在
	 * 
	 * @return
	 */
	public static boolean isExitsSdcard() {
		// Only the MEDIA_MOUNTED state counts; any other state, such as a read-only mount, returns
		// false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			// For received locations the resource string is used as a format pattern, and the
			// sender's name is its argument.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getString(context, R.string.notifier_location_recv);
				HXFriend saveFriend = null;
				if (BaseApplication.getInstance().getContactList().containsKey(message.getFrom())) {
					saveFriend = BaseApplication.getInstance().getContactList().get(message.getFrom());
				} else {
					// A sender missing from the in-memory contacts is looked up in the database;
					// an SQLException is printed and the name falls back to "陌生人".
					try {
						saveFriend = HXFriendDBHelper.getInstance(context).getHXFriendByUserId(message.getFrom());
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				digest = String.format(digest, saveFriend != null ? saveFriend.getShowName(): "陌生人");
			} else {
				digest = getString(context, R.string.notifier_location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			digest = getString(context, R.string.notifier_picture);
			break;
		case VOICE:// 语音消息
			digest = getString(context, R.string.notifier_voice);
			break;
		case VIDEO: // 视频消息
			digest = getString(context, R.string.notifier_video);
			break;
		case TXT: // 文本消息
			// Text messages flagged with is_voice_call get the voice call label prepended to their
			// body text.
			if (!message.getBooleanAttribute("is_voice_call", false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getString(context, R.string.notifier_voice_call) + txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = getString(context, R.string.notifier_file);
			break;
		// Any other type prints an error and yields an empty summary.
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}
	
	static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}
	
	/**
	 * 获取正在栈顶显示的Activity名称
	 * @param context
	 * @return
	 */
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		// Only one task is requested. "" is returned when the list is null or empty.
		return runningTaskInfos != null && !runningTaskInfos.isEmpty() ? runningTaskInfos.get(0).topActivity.getClassName() : "";
	}
	
	/**
	 * 获取屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		// The first call must pass an Activity, because the context is cast to one to reach its
		// window manager; later calls return the cached value and ignore the context.
		if (screenHeight == -1) {
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
			screenHeight = mDisplayMetrics.heightPixels;
		}
		return screenHeight;
	}
	
	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		if (screenWidth == -1) {
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
			screenWidth = mDisplayMetrics.widthPixels;
		}
		return screenWidth;
	}
	
	 /**
     * 取消AsyncHttpControl
     * @param controller
     */
    public static void cancelAsyncHttp(AsyncHttpControl controller) {
		// Only a control that exists and is neither cancelled nor finished is cancelled, with true
		// passed to cancel.
		if (controller != null && !controller.isCancelled() && !controller.isFinished()) {
			controller.cancel(true);
		}
	}
}
