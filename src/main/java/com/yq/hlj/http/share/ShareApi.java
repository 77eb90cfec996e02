package com.yq.hlj.http.share;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Share contents (links to share) and invitation posters.
 */
public class ShareApi extends BaseNetworkRequestApi {

    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    /** The share for title ("优和分享" = invite friends) about id (the user's wkId or the shared object's id). */
    public static void getShareContent(Context context, String title, String id, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("title", title);
        content.put("id", id);
        httpRequest.requestData(context, UrlUtil.getUrl(context), getRequestData(SetHead.getHeadBean(context, "ShareContent"), content), callBack);
    }

    /** The posters of a type (-1: all). */
    public static void getPoster(Context context, int pType, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("pType", pType);
        httpRequest.requestData(context, UrlUtil.getPosterUrl(context), getRequestData(SetHead.getHeadBean(context, ""), content), callBack);
    }
}
