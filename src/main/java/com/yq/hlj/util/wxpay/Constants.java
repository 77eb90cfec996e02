/*
 * Holds the WeChat payment identifiers and checks whether a usable WeChat client is on the device.
 */
package com.yq.hlj.util.wxpay;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 公用静态类
 */
public class Constants {

	// app_id
	public static final String APP_ID = "YOUR_WX_APP_ID";
	// 商户号
	public static final String MCH_ID = "";
	// API密钥
	public static final String API_KEY = "YOUR_WX_API_KEY";

	/**
	 * 判断是否安装了微信客户端
	 * 
	 * @param activity
	 *            activity
	 * @return 安装则true
	 */
	public static boolean isInstallWX(Activity activity) {
		// Signature checking is on; the method returns true only when the client is installed and
		// also supports the API.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID, true);
		if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
			return true;
		} else {
			return false;
		}

	}

}
