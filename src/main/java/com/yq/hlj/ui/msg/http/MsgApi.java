/*
 * Builds and sends the team friend-list and group-list requests. Both methods create a
 * "Validation" head through SetHead, put the wkid into a content map, and wrap the two as {head,
 * content}. The URL is the chosen scheme, then the configured address, then the endpoint path. The
 * inherited httpRequest sends it and returns an AsyncHttpControl, which callers can keep in order
 * to cancel the request.
 */
package com.yq.hlj.ui.msg.http;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.hx.chatuidemo.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class MsgApi extends BaseNetworkRequestApi {

	/**
	 * Computed once when the class loads, so a later change to the configured address does not
	 * change the scheme; any address containing "443", including one on port 8443, gets https.
	 */
	private static String LINK_TYPE = BaseApplication.getConfig()
			.getAddress().contains("443") ? "https://" : "http://";

	/**
	 * Raw maps carry the head object and the content map side by side under fixed keys.
	 */
	private static Map getRequestData(HeadBean headBean, Map content) {
		Map map = new HashMap();
		map.put("head", headBean);
		map.put("content", content);
		return map;
	}

	public static AsyncHttpControl getFriendList(Context context, String wkid,
			IApiCallBack proxy) {

		HeadBean headBean = SetHead.getHeadBean(context, "Validation");

		Map content = new HashMap();

		content.put("wkid", wkid);

		Map requestMap = getRequestData(headBean, content);

		BaseApplication applicationContext = (BaseApplication) context.getApplicationContext();
		String url = LINK_TYPE + BaseApplication.getConfig().getAddress()
		+ "/json/team/queryFriends";

		return httpRequest.requestData(context, url, requestMap, proxy);
	}

	public static AsyncHttpControl getGroupList(Context context, String wkid,
			IApiCallBack proxy) {

		HeadBean headBean = SetHead.getHeadBean(context, "Validation");

		Map content = new HashMap();

		content.put("wkid", wkid);

		Map requestMap = getRequestData(headBean, content);

		BaseApplication applicationContext = (BaseApplication) context.getApplicationContext();
		String url = LINK_TYPE + BaseApplication.getConfig().getAddress()
		+ "/json/team/queryGroups";
		
		return httpRequest.requestData(context, url, requestMap, proxy);
	}
}
