/*
 * Adds and removes users on the signed-in user's blacklist on the server. Each call puts the
 * owner's wkId and the other user's id into the content, and post wraps them with a SetHead head
 * for UrlUtil.getUrl. Both methods return the handle.
 */
package com.yq.hlj.http.friend;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import com.yq.hlj.hx.chatuidemo.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's blacklist on the server; the chat SDK's blacklist is kept in step by the callers.
 */
public class BlackListApi extends BaseNetworkRequestApi {

    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    private static AsyncHttpControl post(Context context, String cmd, String url, Map content, IApiCallBack callBack) {
        return httpRequest.requestData(context, url, getRequestData(SetHead.getHeadBean(context, cmd), content), callBack);
    }

    public static AsyncHttpControl addUserToBlackList(Context context, String username, IApiCallBack callBack) {
        Map content = new HashMap();
        // The owner comes from the in-memory user, so a user must be signed in before these
        // methods are called.
        content.put("wkId", BaseApplication.getAuser().getWkId());
        // The username parameter is sent as blackWkId, so it must be the other user's wkId.
        content.put("blackWkId", username);
        return post(context, "AddBlackList", UrlUtil.getUrl(context), content, callBack);
    }

    public static AsyncHttpControl removeUserFromBlackList(Context context, String username, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("wkId", BaseApplication.getAuser().getWkId());
        content.put("blackWkId", username);
        // Sends the same content as addUserToBlackList; only the cmd differs.
        return post(context, "DelBlackList", UrlUtil.getUrl(context), content, callBack);
    }
}
