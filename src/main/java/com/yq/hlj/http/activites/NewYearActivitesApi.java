package com.yq.hlj.http.activites;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The spring-festival campaign: its time window, the user's claim status and a reported share.
 */
public class NewYearActivitesApi extends BaseNetworkRequestApi {

    private static AsyncHttpControl post(Context context, String cmd, IApiCallBack callBack) {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("head", SetHead.getHeadBean(context, cmd));
        request.put("content", new HashMap<String, Object>());
        return httpRequest.requestData(context, UrlUtil.activites(context), request, callBack);
    }

    /** Answers begin_time and end_time (ms). */
    public static AsyncHttpControl timeScope(Context context, IApiCallBack callBack) {
        return post(context, "TimeScope", callBack);
    }

    /** Answers status and msg for the signed-in user's free claim. */
    public static AsyncHttpControl checkUserStatus(Context context, IApiCallBack callBack) {
        return post(context, "CheckUserStatus", callBack);
    }

    /** Reports a share to WeChat moments. */
    public static AsyncHttpControl shareSuccess(Context context, IApiCallBack callBack) {
        return post(context, "ShareSuccess", callBack);
    }
}
