package com.yq.hlj.http.setting;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the settings screens: password change and the circle block lists.
 */
public class SettingApi extends BaseNetworkRequestApi {

    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    public static void changePassword(Context context, String oldPassword, String newPassword, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("wkId", BaseApplication.getAuser().getWkId());
        content.put("oldPassword", oldPassword);
        content.put("newPassword", newPassword);
        httpRequest.requestData(context, UrlUtil.getUrl(context), getRequestData(SetHead.getHeadBean(context, "EditPassword"), content), callBack);
    }

    /**
     * A circle block list: type 0 who may not see my circle, 1 whose circle I don't see;
     * action "list", "add" or "remove" (of userId).
     */
    public static void circleBlacklist(Context context, int type, String action, String userId, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("wkId", BaseApplication.getAuser().getWkId());
        content.put("type", type);
        content.put("action", action);
        content.put("userId", userId);
        httpRequest.requestData(context, UrlUtil.getUrl(context), getRequestData(SetHead.getHeadBean(context, "CircleBlacklist"), content), callBack);
    }
}
