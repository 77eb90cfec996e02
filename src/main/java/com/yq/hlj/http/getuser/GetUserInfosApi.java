/*
 * Fetches users' details and a user's group nickname, and reads or sets account binding. Each
 * method builds a SetHead head and a content map and sends them straight through httpRequest. The
 * first two go to UrlUtil.getApplyType and binding goes to UrlUtil.getUrl. None returns a handle.
 */
package com.yq.hlj.http.getuser;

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
 * Users' details, group nicknames and account binding.
 */
public class GetUserInfosApi extends BaseNetworkRequestApi {

    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    /** names: the users' wkIds, each in single quotes, comma separated. */
    public static void getUserInfos(Context context, String cmd, String names, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("names", names);
        httpRequest.requestData(context, UrlUtil.getApplyType(context), getRequestData(SetHead.getHeadBean(context, cmd), content), callBack);
    }

    public static void getGroupShowName(Context context, String myWkId, String wkId, String groupId, IApiCallBack callBack) {
        Map content = new HashMap();
        // Note the key change: myWkId is sent as "wkId" and the wkId parameter is sent as
        // "userId".
        content.put("wkId", myWkId);
        content.put("userId", wkId);
        content.put("groupId", groupId);
        httpRequest.requestData(context, UrlUtil.getApplyType(context), getRequestData(SetHead.getHeadBean(context, "GroupShowName"), content), callBack);
    }

    /** action "get" reads the bound account, "binding" binds the given one. */
    public static void accountBindingByAction(Context context, String action, String account, IApiCallBack callBack) {
        Map content = new HashMap();
        // The wkId comes from the in-memory user, so a signed-in user is required.
        content.put("wkId", BaseApplication.getAuser().getWkId());
        content.put("action", action);
        content.put("account", account);
        // This one goes to the general URL with cmd "AccountBinding", while the action in the
        // content picks the operation.
        httpRequest.requestData(context, UrlUtil.getUrl(context), getRequestData(SetHead.getHeadBean(context, "AccountBinding"), content), callBack);
    }
}
