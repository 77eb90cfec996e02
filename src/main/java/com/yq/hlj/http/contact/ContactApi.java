/*
 * Looks up the app's users by a list of phone numbers, and fetches the unanswered friend requests.
 * Both go to the contact-message URL with a SetHead head and return the handle for cancelling.
 */
package com.yq.hlj.http.contact;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.List;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the app's users by phone number (answers PhoneContactResponse); the friend requests received.
 */
public class ContactApi extends BaseNetworkRequestApi {

    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    private static AsyncHttpControl post(Context context, String cmd, String url, Map content, IApiCallBack callBack) {
        return httpRequest.requestData(context, url, getRequestData(SetHead.getHeadBean(context, cmd), content), callBack);
    }

    /**
     * The phone list is put into the content as given; the server receives it as a JSON array of
     * strings.
     */
    public static AsyncHttpControl getPhonebook(Context context, List<String> phones, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("phones", phones);
        return post(context, "Phonebook", UrlUtil.getContactMessageUrl(context), content, callBack);
    }

    /** The friend requests sent to the signed-in user and not answered yet (answers ContactMsgResponse). */
    public static AsyncHttpControl getApplyList(Context context, IApiCallBack callBack) {
        // Sends an empty content map: the head's wkId and token alone identify whose requests are
        // listed.
        return post(context, "ApplyList", UrlUtil.getContactMessageUrl(context), new HashMap(), callBack);
    }
}
