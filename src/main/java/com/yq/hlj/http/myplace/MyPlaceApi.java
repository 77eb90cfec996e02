/*
 * Creates, lists, sets default, deletes and edits delivery addresses. All five calls go to the
 * same UrlUtil.myPlace address and differ only in the head code given to SetHead.getHeadBean and
 * in the content keys. Each call wraps head and content with getRequestData, hands the map to the
 * inherited httpRequest, and reports through the caller's IApiCallBack. No state is kept between
 * calls.
 */
package com.yq.hlj.http.myplace;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收货地址
 * 
 */
public class MyPlaceApi extends BaseNetworkRequestApi {
	/**
	 * Public here, unlike the private copies in the other request classes, so code outside this
	 * class can build the same {"head", "content"} envelope.
	 */
	public static Map getRequestData(HeadBean headBean, Map content) {
		Map map = new HashMap();
		map.put("head", headBean);
		map.put("content", content);
		return map;
	}

	/**
	 * 新建我的地址
	 */
	public static void SavePlace(Context context, String wkId,
			String consignee, String phoneNum, String area, String address,
			IApiCallBack proxy) {
		HeadBean head = SetHead.getHeadBean(context, "DeliveryAddressCreate");
		Map contentData = new HashMap();
		contentData.put("wkId", wkId);
		contentData.put("consignee", consignee);
		contentData.put("phoneNum", phoneNum);
		contentData.put("area", area);
		contentData.put("address", address);
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.myPlace(context);
		httpRequest.requestData(context, url, data, proxy);
	}

	/**
	 * 获得地址列表
	 */
	public static void GetPlaceList(Context context, String wkid,
			IApiCallBack proxy) {
		HeadBean head = SetHead.getHeadBean(context, "GetDeliveryAddressList");
		Map contentData = new HashMap();
		contentData.put("wkId", wkid);
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.myPlace(context);
		httpRequest.requestData(context, url, data, proxy);
	}

	/**
	 * 设置默认地址
	 */
	public static void SetPlaceDefault(Context context, String wkId, String id,
			IApiCallBack proxy) {
		HeadBean head = SetHead
				.getHeadBean(context, "DeliveryAddressSetDefault");
		Map contentData = new HashMap();
		contentData.put("wkId", wkId);
		contentData.put("id", id);
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.myPlace(context);
		httpRequest.requestData(context, url, data, proxy);
	}

	/**
	 * 删除地址
	 */
	public static void DeletePlace(Context context, String wkid, String id,
			IApiCallBack proxy) {
		HeadBean head = SetHead.getHeadBean(context, "DelAddress");
		Map contentData = new HashMap();
		contentData.put("wkId", wkid);
		contentData.put("id", id);
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.myPlace(context);
		httpRequest.requestData(context, url, data, proxy);
	}

	/**
	 * 修改地址
	 */
	public static void EditPlace(Context context, String wkid, String id,
			String consignee, String phoneNum, String area, String address,
			IApiCallBack proxy) {
		HeadBean head = SetHead
				.getHeadBean(context, "DeliveryAddressUpdate");
		Map contentData = new HashMap();
		contentData.put("wkId", wkid);
		contentData.put("id", id);
		contentData.put("consignee", consignee);
		contentData.put("phoneNum", phoneNum);
		contentData.put("area", area);
		contentData.put("address", address);
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.myPlace(context);
		httpRequest.requestData(context, url, data, proxy);
	}

}
