/*
 * Sends the sign-up flow (phone check, SMS code, code check, register) and the friend requests.
 * Each request is a head built by SetHead from the command name, wrapped with a content map by
 * post. The four sign-up calls go to UrlUtil.getApply, and the two friend calls go to
 * UrlUtil.getUrl. Only friendList returns the request handle; the void methods drop it, so those
 * requests cannot be cancelled.
 */
package com.yq.hlj.http.api;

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
 * Phone verification, SMS codes, registration and the friend list.
 */
public class ServiceApi extends BaseNetworkRequestApi {

    /**
     * Wraps the head and the content under the keys "head" and "content", the same shape every API
     * class here sends.
     */
    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    /**
     * Builds a fresh head for each call, so the user, token and time are read when the request is
     * made.
     */
    private static AsyncHttpControl post(Context context, String cmd, String url, Map content, IApiCallBack callBack) {
        return httpRequest.requestData(context, url, getRequestData(SetHead.getHeadBean(context, cmd), content), callBack);
    }

    /** errorcode "02" when the phone is registered already, "00" when it is free. */
    public static void verify(Context context, String phone, String inviteCode, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("userPhone", phone);
        content.put("inviteCode", inviteCode);
        // The handle from post is discarded, so the caller has no way to cancel this check.
        post(context, "VerifyPhone", UrlUtil.getApply(context), content, callBack);
    }

    /** Sends an SMS code to the phone. */
    public static void code(Context context, String phone, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("userPhone", phone);
        // Sends only the phone, with no invite code, unlike the other sign-up calls.
        post(context, "SendCode", UrlUtil.getApply(context), content, callBack);
    }

    public static void verifyCode(Context context, String code, String phone, String inviteCode, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("userPhone", phone);
        content.put("code", code);
        content.put("inviteCode", inviteCode);
        // verifyCode and register send the same three fields and differ only in the cmd, so the
        // server tells them apart by the head alone.
        post(context, "VerifyCode", UrlUtil.getApply(context), content, callBack);
    }

    public static void register(Context context, String phone, String inviteCode, String code, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("userPhone", phone);
        content.put("inviteCode", inviteCode);
        content.put("code", code);
        post(context, "Register", UrlUtil.getApply(context), content, callBack);
    }

    public static AsyncHttpControl friendList(Context context, String wkId, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("wkId", wkId);
        // Goes to the general URL, not the sign-up URL, and returns the handle so a list load can
        // be cancelled.
        return post(context, "FriendList", UrlUtil.getUrl(context), content, callBack);
    }

    public static void delete(Context context, String wkId, String friendWkId, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("wkId", wkId);
        content.put("friendWkId", friendWkId);
        // wkId is the owner and friendWkId is the friend removed; the result comes only through
        // the callback.
        post(context, "DeleteFriend", UrlUtil.getUrl(context), content, callBack);
    }
}
