/*
 * Sends contact messages from one user to another as a POST. The body is a map with a "head",
 * which SetHead builds from the command name, and a "content" map. sendContactMessages fills in
 * the sender, receiver and text. post wraps them and passes the request to the shared httpRequest,
 * then returns the handle so the caller can cancel it.
 */
package com.yq.hlj.http.CMDMessage;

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
 * Messages between users about contacts (friend request, accepted, deleted): the server passes them on as chat commands.
 */
public class CMDMessageApi extends BaseNetworkRequestApi {

    /**
     * Both keys are always written. Because HashMap accepts nulls, a null head or content is sent
     * as a null entry and is not dropped.
     */
    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    private static AsyncHttpControl post(Context context, String cmd, String url, Map content, IApiCallBack callBack) {
        return httpRequest.requestData(context, url, getRequestData(SetHead.getHeadBean(context, cmd), content), callBack);
    }

    /** action: a SendCMDMessageConstant value; text: the note of a friend request. */
    public static AsyncHttpControl sendContactMessages(Context context, String action, String toWkId, String fromWkId, String text,
                                                       IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("toWkId", toWkId);
        content.put("fromWkId", fromWkId);
        content.put("text", text);
        // The action string becomes the head's cmd, so it picks the command the server runs. The
        // URL is the same contact-message URL that ContactApi uses.
        return post(context, action, UrlUtil.getContactMessageUrl(context), content, callBack);
    }
}
