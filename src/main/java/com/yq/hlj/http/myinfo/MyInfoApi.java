/*
 * Builds and sends the profile and area-list requests. Every request method fills a content map,
 * pairs it with a HeadBean from SetHead.getHeadBean under a per-request code, and wraps the two
 * with getRequestData. It then hands the result to the inherited httpRequest with an address from
 * UrlUtil. Methods share no state and may be called in any order. Results come back only through
 * the IApiCallBack passed in. sendFaceImg is the one exception: it skips the envelope and sends a
 * file to a caller-given address.
 */
package com.yq.hlj.http.myinfo;

import android.content.Context;
import android.text.TextUtils;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.UrlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyInfoApi extends BaseNetworkRequestApi{
	/**
	 * Gives every request in this class the same two-key shape, {"head": headBean, "content":
	 * content}; the content map is stored as passed, and nothing is checked or copied.
	 */
	private static Map getRequestData(HeadBean headBean,Map content){
		Map map = new HashMap();
		map.put("head", headBean);
		map.put("content",content);
		return map;
	}
	/**修改资料*/
	public static void alterMyInfo(Context context,String code,String wkId,String _action,String _lable,String _context,IApiCallBack proxy){
		HeadBean head = SetHead.getHeadBean(context, code);
		Map contentData = new HashMap();
		contentData.put("wkId", wkId);
		contentData.put("action", _action);
		
		Map parameter = new HashMap();
		parameter.put(_lable, _context);
		
		contentData.put("parameter", parameter);
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.getUrl(context);
		httpRequest.requestData(context, url, data, proxy);
	}
	
	/**首次修改资料*/
	public static void firstAlterMyInfo(Context context,String head,String name,int sex,String age,String area_code,String invite_code,IApiCallBack proxy){
		HeadBean _Head = SetHead.getHeadBean(context, "EditPersonalInfo");
		Map contentData = new HashMap();
		contentData.put("wkId", BaseApplication.getAuser().getWkId());
		contentData.put("action","update_baseinfo");
		// This inner "head" key holds the caller's string and is separate from the outer "head"
		// envelope entry, which holds the HeadBean.
		contentData.put("head",head);
		contentData.put("name",name);
		// sex is an int here, so it is stored boxed as an Integer rather than as a String.
		contentData.put("sex",sex);
		contentData.put("age",age);
		contentData.put("area_code",area_code);
		// TextUtils.isEmpty is true for null and for "", so in either case the key is left out
		// entirely instead of being sent empty.
		if(!TextUtils.isEmpty(invite_code)){
			contentData.put("invite_code", invite_code);
		}
		Map data = getRequestData(_Head, contentData);
		String url = UrlUtil.getUrl(context);
		httpRequest.requestData(context, url, data, proxy);
	}
	
	/**更新资料*/
    public static void upDataBankMsg(Context context,String username,String openBank,String openBankAdds,String bankId,IApiCallBack proxy){
    	HeadBean _Head = SetHead.getHeadBean(context, "EditPersonalInfo");
		Map contentData = new HashMap();
		contentData.put("wkId", BaseApplication.getAuser().getWkId());
		contentData.put("bigPicUrl", BaseApplication.getAuser().getBigPicUrl());
		contentData.put("email", BaseApplication.getAuser().getEmail());
		contentData.put("name", BaseApplication.getAuser().getName());
		contentData.put("username", username);
		contentData.put("openBank", openBank);
		contentData.put("openBankAdds", openBankAdds);
		contentData.put("bankId", bankId);
		Map data = getRequestData(_Head, contentData);
		String url = UrlUtil.update_infoUrl(context);
		httpRequest.requestData(context, url, data, proxy);
    }
    
	/**
	 * Sends the same keys as upDataBankMsg plus areaCode, but takes picture, email and name from
	 * the caller. Note the key is "areaCode", not the "area_code" used by firstAlterMyInfo.
	 */
	public static void yohe_firstAlterMyInfo(Context context,String bigPicUrl,String name,
			 String email,String areaCode, String username,String openBank,String openBankAdds,String bankId,IApiCallBack proxy){
		HeadBean _Head = SetHead.getHeadBean(context, "EditPersonalInfo");
		Map contentData = new HashMap();
		contentData.put("wkId", BaseApplication.getAuser().getWkId());
		contentData.put("bigPicUrl",bigPicUrl);
		contentData.put("email",email);
		contentData.put("name",name);
		contentData.put("areaCode",areaCode);
		contentData.put("username", username);
		contentData.put("openBank", openBank);
		contentData.put("openBankAdds", openBankAdds);
		contentData.put("bankId", bankId);
		Map data = getRequestData(_Head, contentData);
		String url = UrlUtil.update_infoUrl(context);
		httpRequest.requestData(context, url, data, proxy);
	}
	/**
	 * The zfbCount argument is sent under the key "zfbAccount", so the argument name and the wire
	 * name differ.
	 */
	public static void yohe_firstUpdateMyInfo(Context context,String bigPicUrl,String name,
			 String email,String zfbCount,String zfbName,String username,String openBank,String openBankAdds,String bankId,IApiCallBack proxy){
		HeadBean _Head = SetHead.getHeadBean(context, "EditPersonalInfo");
		Map contentData = new HashMap();
		contentData.put("wkId", BaseApplication.getAuser().getWkId());
		contentData.put("bigPicUrl",bigPicUrl);
		contentData.put("email",email);
		contentData.put("name",name);
		contentData.put("zfbAccount",zfbCount);
		contentData.put("zfbName",zfbName);
		contentData.put("username", username);
		contentData.put("openBank", openBank);
		contentData.put("openBankAdds", openBankAdds);
		contentData.put("bankId", bankId);
		Map data = getRequestData(_Head, contentData);
		String url = UrlUtil.update_infoUrl(context);
		httpRequest.requestData(context, url, data, proxy);
	}
	
	/**修改所属网点*/
	public static void alterMyDept(Context context,String code,String wkId,String _action,String deptId,String _lable,String _context,IApiCallBack proxy){
		HeadBean head = SetHead.getHeadBean(context, code);
		Map contentData = new HashMap();
		contentData.put("wkId", wkId);
		contentData.put("action", _action);
		
		Map parameter = new HashMap();
		parameter.put("id", deptId);
		parameter.put(_lable, _context);
		
		contentData.put("parameter", parameter);
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.getUrl(context);
		httpRequest.requestData(context, url, data, proxy);
	}
	
	
	/**修改个人资料头像*/
	public static void sendFaceImg(String url,File file,IApiCallBack proxy){
		httpRequest.sendImg(url, file, proxy);
	}
	
	
	/**
	 * Sends two image paths under "parameter". The action is the Integer 2, not a String as in the
	 * other calls.
	 */
	public static void alterMyFaceImg(Context context,String path,String bigpath,IApiCallBack proxy){
		HeadBean head = SetHead.getHeadBean(context, "EditPersonalInfo");
		Map contentData = new HashMap();
		contentData.put("action", 2);
		contentData.put("wkId", BaseApplication.getAuser().getWkId());
		
		Map parameter = new HashMap();
		parameter.put("path", path);
		parameter.put("bigpath", bigpath);
		
		contentData.put("parameter", parameter);
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.getUrl(context);
		httpRequest.requestData(context, url, data, proxy);
	}
	
	//获取地区列表
	public static void getAreaList(Context context,IApiCallBack proxy){
		// Content is empty, so the server gets only the head. The same areaUrl is used by
		// getChildAreaList, which adds a provinceId.
		HeadBean head = SetHead.getHeadBean(context, "order_money_total");
		Map contentData = new HashMap();
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.areaUrl(context);
		httpRequest.requestData(context, url, data, proxy);
	}
	public static void getParentAreaList(Context context,IApiCallBack proxy){
		HeadBean head = SetHead.getHeadBean(context, "");
		Map contentData = new HashMap();
		
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.parentAreaUrl(context);
		httpRequest.requestData(context, url, data, proxy);
	}
	
	/**
	 * Same address as getAreaList, narrowed by provinceId in content.
	 */
	public static void getChildAreaList(Context context,String provinceId,IApiCallBack proxy){
		HeadBean head = SetHead.getHeadBean(context, "");
		Map contentData = new HashMap();
		contentData.put("provinceId", provinceId);
		
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.areaUrl(context);
		httpRequest.requestData(context, url, data, proxy);
	}
}
