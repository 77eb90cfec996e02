/*
 * Builds login and messaging requests. Each method wraps a HeadBean for an action name and a
 * content map into a head/content map and sends it through the inherited httpRequest; results
 * reach the IApiCallBack.
 */
package com.yq.hlj.http.login;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录接口类
 */
public class LoginApi extends BaseNetworkRequestApi {
    /**
     * Values a caller can pass as type to loginByThirdParty; the code never checks type against
     * them.
     */
    public static final String LOGIN_QQ = "qq";
    public static final String LOGIN_WECHAT = "wechat";
    public static final String LOGIN_SINA = "sinaweibo";

    private static  Map getRequestData(HeadBean headBean, Map content ){
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content",content);
        return map;
    }

    /**
     * 登录接口
     * @param context
     * @param userName 用户名
     * @param pwd  密码
     * @param iApiCallBack
     */
    public static void login(Context context, String userName, String pwd, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "Login");
        Map content = new HashMap();
        // The userName argument is sent under the key userPhone.
        content.put("userPhone", userName);
        content.put("password", pwd);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApply(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }

    /**
     * 第三方登录
     * @param context
     * @param userId   第三方平台返回的id
     * @param type    登录平台 wechat qq sinaweibo
     * @param iApiCallBack
     */
    public static void loginByThirdParty(Context context, String userId, String type, IApiCallBack iApiCallBack){
        // Delegates with a null name, a null picUrl and a sex of -1, so none of those three keys
        // end up in the content.
        loginByThirdParty(context, userId, type, null, null, -1, iApiCallBack);
    }

    public static void loginByThirdParty(Context context, String userId, String type,
                                         String name, String picUrl, int sex, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "ThirdPartyLogin");
        Map content = new HashMap();
        content.put("userId", userId);
        content.put("type", type);
        // Optional fields are added only when supplied. A null name or picUrl leaves its key out,
        // and sex is sent only when it is exactly 0 or 1, so a value of -1 or 2 omits it.
        if(name != null) content.put("name", name);
        if(picUrl != null) content.put("picUrl", picUrl);
        if(sex == 1 || sex == 0) content.put("sex", sex);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApply(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }

    /**
     * 发送消息
     * @param context
     * @param list   目标id的数组
     * @param iApiCallBack
     */
    public static void sendMessage(Context context, List<String> list, IApiCallBack iApiCallBack){
        HeadBean headBean = SetHead.getHeadBean(context, "SendTxtMessage");
        Map content = new HashMap();
        // The list goes in whole under target_id, and the request goes to its own endpoint from
        // getSendMessageUrl rather than to getApply.
        content.put("target_id", list);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getSendMessageUrl(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }
}
