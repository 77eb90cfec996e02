/*
 * Sends four violation requests: querying one record's violations, listing records for a wkId and
 * keyword, sharing a result, and saving a car. Each public method builds a header with
 * SetHead.getHeadBean(context, ""), fills a content map, wraps both through getRequestData, takes
 * its endpoint from UrlUtil and hands all of it to the inherited httpRequest, which reports back
 * through the given IApiCallBack. None of the methods waits for or checks the result itself.
 */
package com.yq.hzd.ui.home.ui.breakrules.http;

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
 * 描述：违章查询Api
 */

public class ViolationApi extends BaseNetworkRequestApi {

    /**
     * Builds the request body that every call sends: a map with the header under "head" and the
     * call's parameters under "content". Both maps are raw types, so values of any type can be put
     * in.
     */
    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }


    /**
     * 查询违章
     *
     * @param context
     * @param id
     * @param proxy
     */
    public static void getViolationList(Context context, String id, IApiCallBack proxy) {
        HeadBean headBean = SetHead.getHeadBean(context, "");
        Map content = new HashMap();
        content.put("id", id);
        Map requestMap = getRequestData(headBean, content);
        String url = UrlUtil.violationUrl(context);
        httpRequest.requestData(context, url, requestMap, proxy);
    }


    /**
     * 查询违章列表
     *
     * @param context
     * @param wkId
     * @param keyWord
     * @param proxy
     */

    public static void getBreakRulesList(Context context, String wkId, String keyWord, IApiCallBack proxy) {
        HeadBean headBean = SetHead.getHeadBean(context, "");
        Map content = new HashMap();
        content.put("wkId", wkId);
        content.put("keyWord", keyWord);
        Map requestMap = getRequestData(headBean, content);
        String url = UrlUtil.breakRulesUrl(context);
        httpRequest.requestData(context, url, requestMap, proxy);
    }

    /**
     * 查询违章‘分享’
     *
     * @param context
     * @param type
     * @param id
     * @param carId
     * @param proxy
     */

    public static void breakRulesShare(Context context, String type, String id, String carId, IApiCallBack proxy) {
        HeadBean headBean = SetHead.getHeadBean(context, "");
        Map content = new HashMap();
        content.put("type", type);
        // Unlike the other calls, wkId here is not a parameter but is read from the current user
        // returned by BaseApplication.getAuser().
        content.put("wkId", BaseApplication.getAuser().getWkId());
        content.put("id", id);
        content.put("carId", carId);
        Map requestMap = getRequestData(headBean, content);
        String url = UrlUtil.breakRulesShareUrl(context);
        httpRequest.requestData(context, url, requestMap, proxy);
    }


    /**
     * 保存car
     *
     * @param context
     * @param cPlateNo
     * @param cEngNo
     * @param cFrmNo
     * @param cOwnerNme
     * @param wkId
     * @param proxy
     */

    public static void addBreakRules(Context context, String cPlateNo, String cEngNo, String cFrmNo, String cOwnerNme, String wkId, IApiCallBack proxy) {
        HeadBean headBean = SetHead.getHeadBean(context, "");
        Map content = new HashMap();
        // Keys match the parameter names one for one, so renaming a key changes what the endpoint
        // receives.
        content.put("cPlateNo", cPlateNo);
        content.put("cEngNo", cEngNo);
        content.put("cFrmNo", cFrmNo);
        content.put("cOwnerNme", cOwnerNme);
        content.put("wkId", wkId);
        Map requestMap = getRequestData(headBean, content);
        String url = UrlUtil.addBreakRulesUrl(context);
        httpRequest.requestData(context, url, requestMap, proxy);
    }

}
