/*
 * Sends a full personal-data edit as one request under the head code "editPersonalData". It uses
 * the same head/content envelope and general address as MyInfoApi. The fields are split into three
 * groups so the server receives content with wkId plus parameter1, parameter2 and parameter3.
 */
package com.yq.hlj.http.myinfo;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class NewMyInfoApi extends BaseNetworkRequestApi{
	private static Map getRequestData(HeadBean headBean,Map content){
		Map map = new HashMap();
		map.put("head", headBean);
		map.put("content",content);
		return map;
	}
	/**修改资料*/
	public static void NewalterMyInfo(Context context,String wkId,String name,String sex,String signature,
			String liveStatue,String hometown,String hobbies,String pet,String specialtyCook,String birthday,
			String job,String house,String deptId,IApiCallBack proxy){
		HeadBean head = SetHead.getHeadBean(context, "editPersonalData");
		Map contentData = new HashMap();
		contentData.put("wkId", wkId);
		Map parameter1=new HashMap();
		Map parameter2=new HashMap();
		Map parameter3=new HashMap();
		// Group 1 holds the basic fields: name, sex, signature and liveStatue.
		parameter1.put("name",name);
		parameter1.put("sex",sex);
		parameter1.put("signature",signature);
		parameter1.put("liveStatue",liveStatue);
		// Group 2 holds the personal details, from hometown to job.
		parameter2.put("hometown",hometown);
		parameter2.put("hobbies",hobbies);
		parameter2.put("pet",pet);
		parameter2.put("specialtyCook",specialtyCook);
		parameter2.put("birthday",birthday);
		parameter2.put("job",job);
		// Group 3 holds house and deptId.
		parameter3.put("house",house);
		parameter3.put("deptId",deptId);
		
		
		contentData.put("parameter1", parameter1);
		contentData.put("parameter2", parameter2);
		contentData.put("parameter3", parameter3);
		Map data = getRequestData(head, contentData);
		String url = UrlUtil.getUrl(context);
		httpRequest.requestData(context, url, data, proxy);
	}
	
}
