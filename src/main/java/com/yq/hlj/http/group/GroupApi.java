/*
 * Reads groups by their ids and pages through a group's account book. Both build a SetHead head
 * and a content map through post and return the handle. The two calls use different URLs:
 * UrlUtil.groupUrl and UrlUtil.getGroupAccountsUrl.
 */
package com.yq.hlj.http.group;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Groups by id and a group's account books (answers: group lists, BooksResponse pages of 10).
 */
public class GroupApi extends BaseNetworkRequestApi {

    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    private static AsyncHttpControl post(Context context, String cmd, String url, Map content, IApiCallBack callBack) {
        return httpRequest.requestData(context, url, getRequestData(SetHead.getHeadBean(context, cmd), content), callBack);
    }

    /** groupIds: comma separated. */
    public static AsyncHttpControl getGroupsByIds(Context context, String groupIds, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("groupIds", groupIds);
        // The ids are sent as one string, for example "a,b,c", not as a list.
        return post(context, "GroupsByIds", UrlUtil.groupUrl(context), content, callBack);
    }

    /** The entries of the group comId's account book, type 1 income or 0 expenditure, page from 1. */
    public static AsyncHttpControl getGroupAccountsLists(Context context, String wkId, String comId, int type, int pageNum,
                                                         IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("wkId", wkId);
        content.put("comId", comId);
        content.put("type", type);
        content.put("pageNum", pageNum);
        // The page size is fixed at 10, so page 2 asks for entries 11 to 20.
        content.put("pageSize", 10);
        // Account books have their own URL, unlike the group lookup.
        return post(context, "GroupAccounts", UrlUtil.getGroupAccountsUrl(context), content, callBack);
    }
}
