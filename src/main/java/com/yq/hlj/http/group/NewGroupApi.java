package com.yq.hlj.http.group;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.Arrays;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's chat groups and their members (answers: group lists, GMember lists, a UGroup).
 */
public class NewGroupApi extends BaseNetworkRequestApi {

    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    private static AsyncHttpControl post(Context context, String cmd, String url, Map content, IApiCallBack callBack) {
        return httpRequest.requestData(context, url, getRequestData(SetHead.getHeadBean(context, cmd), content), callBack);
    }

    /** The groups the user wkId is in; type "" for all. */
    public static AsyncHttpControl GroupsList(Context context, String type, String wkId, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("type", type);
        content.put("wkId", wkId);
        return post(context, "GroupsList", UrlUtil.groupUrl(context), content, callBack);
    }

    /** Makes a group of the user wkId and the given members; answers the group with its members. */
    public static AsyncHttpControl CreateGroup(Context context, String[] members, String wkId, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("members", Arrays.asList(members));
        content.put("wkId", wkId);
        return post(context, "CreateGroup", UrlUtil.groupUrl(context), content, callBack);
    }

    /** Adds the users to the group (type 3: invited by a member); answers the group's members. */
    public static AsyncHttpControl UserAddToGroup(Context context, int type, String groupId, String[] members, String wkId,
                                                  IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("type", type);
        content.put("groupId", groupId);
        content.put("members", Arrays.asList(members));
        content.put("wkId", wkId);
        return post(context, "UserAddToGroup", UrlUtil.groupUrl(context), content, callBack);
    }

    /** Removes the user userId from the group (type 6: removed by the owner wkId). */
    public static AsyncHttpControl UserReduceToGroup(Context context, String groupId, String userId, int type, String wkId,
                                                     IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("groupId", groupId);
        content.put("userId", userId);
        content.put("type", type);
        content.put("wkId", wkId);
        return post(context, "UserReduceToGroup", UrlUtil.groupUrl(context), content, callBack);
    }
}
