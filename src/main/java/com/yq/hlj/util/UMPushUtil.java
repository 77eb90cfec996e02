/*
 * Sets up push delivery and binds the user's wkId as a push alias. init registers the Huawei
 * channel and the push agent, installs the notification click handler and stores the device token
 * in BaseApplication when registration succeeds. The alias methods add or delete the wkId under
 * the alias type "wkid", and every result is only logged.
 */
package com.yq.hlj.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.CustomNotificationHandler;

import org.android.agoo.huawei.HuaWeiRegister;

public class UMPushUtil {

	public static void init(final Context context) {
		//华为推送
		HuaWeiRegister.register(context);
		PushAgent mPushAgent = PushAgent.getInstance(context);
		// Caps the number of notifications kept on display at eight.
		mPushAgent.setDisplayNotificationNumber(8);
		CustomNotificationHandler notificationClickHandler = new CustomNotificationHandler();
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
		// Registration is asynchronous, so the device token reaches BaseApplication only in
		// onSuccess; code reading it right after init may still see its earlier value.
		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				BaseApplication.setDeviceToken(deviceToken);

				Log.i("UMPushUtil", String.format("友盟推送初始化成功：%s", deviceToken));
			}

			@Override
			public void onFailure(String s, String s1) {
				Log.i("UMPushUtil", "友盟推送初始化失败--s:" + s + "--s1:" + s1);

			}
		});
	}

	/**
	 * <p>
	 * 添加友盟别名
	 */
	public static void setAlias(Context context, String wkId) {
		// An empty or null wkId falls back to the logged-in user's wkId; with no user the value is
		// passed on unchanged.
		if (TextUtils.isEmpty(wkId)) {
			if (BaseApplication.getAuser() != null) {
				wkId = BaseApplication.getAuser().getWkId();
			}
		}
		PushAgent.getInstance(context).addAlias(wkId, "wkid", new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean isSuccess, String message) {
				if (isSuccess) {
					Log.i("UMPushUtil", "别名绑定成功");
				} else {
					Log.i("UMPushUtil", "别名绑定失败");
				}
			}
		});
	}

	/**
	 * <p>
	 * 移除友盟别名
	 */
	public static void removeAlias(Context context, String wkId) {
		PushAgent.getInstance(context).deleteAlias(wkId, "wkid", new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean isSuccess, String message) {
				if (isSuccess) {
					Log.i("UMPushUtil", "别名解绑成功");
				} else {
					Log.i("UMPushUtil", "别名解绑失败");

				}
			}
		});
	}

	/**
	 * <p>
	 * 移除又添加友盟别名
	 */
	public static void removeAndAddAlias(final Context context, final String wkId) {
		PushAgent.getInstance(context).deleteAlias(wkId, "wkid", new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean isSuccess, String message) {
				if (isSuccess) {
					Log.i("UMPushUtil", "别名解绑成功");
					// The add runs inside the delete callback, so it waits for the delete to
					// finish and is skipped when the delete fails.
					PushAgent.getInstance(context).addAlias(wkId, "wkid", new UTrack.ICallBack() {
						@Override
						public void onMessage(boolean isSuccess, String message) {
							if (isSuccess) {
								Log.i("UMPushUtil", "别名绑定成功");
							} else {
								Log.i("UMPushUtil", "别名绑定失败");
							}
						}
					});
				} else {
					Log.i("UMPushUtil", "别名解绑失败");

				}
			}
		});
	}
}
