/*
 * Builds and sends a few account-level requests. Each public method gets a HeadBean from
 * SetHead.getHeadBean with an operation name and fills a content map. It wraps both through
 * getRequestData into a {"head", "content"} map, picks an endpoint from UrlUtil, and hands the map
 * and the caller's callback to the inherited httpRequest.requestData. The methods keep no state
 * between calls and can be called in any order, but they target different endpoints: knowledge,
 * myPlace, the general URL and appTipValue.
 */
package com.yq.hlj.http.update;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateVesionApi extends BaseNetworkRequestApi {


    /**
     * Both keys are always set, so every request carries a head and a content entry, even when
     * content is an empty map as in userLog and updateUserIllegalData.
     */
    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }


    public static void userLog(Context mContext, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "UserLog");
        Map content = new HashMap();
        Map map = getRequestData(head, content);
        String url = UrlUtil.getKnowledgeUrl(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }


    /**
     * 更新用户违章数据
     *
     * @param mContext
     * @param iApiCallBack
     */
    public static void updateUserIllegalData(Context mContext, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "UpdateUserIllegalData");
        Map content = new HashMap();
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }

    /**
     * 获取版本信息
     *
     * @param mContext
     * @param iApiCallBack
     */
    public static void vesion(Context mContext, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "Version");
        Map content = new HashMap();
        // The client type is sent as the fixed integer 1; no caller can change it.
        content.put("clientType", 1);
        Map map = getRequestData(head, content);
        String url = UrlUtil.getUrl(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }

    /**
     * 返回配置信息
     *
     * @param mContext
     * @param iApiCallBack
     */
    public static void getAppTipValue(Context mContext, String k, final IApiCallBack iApiCallBack) {
        // Unlike the other methods, the head gets an empty operation name, so this request is told
        // apart only by the appTipValue URL and the key in content.
        HeadBean head = SetHead.getHeadBean(mContext, "");
        Map content = new HashMap();
        content.put("key", k);
        Map map = getRequestData(head, content);
        String url = UrlUtil.appTipValue(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }

    /**
     * 修改用户设置
     *
     * @param mContext
     * @param key
     * @param value
     * @param iApiCallBack
     */
    public static void editSetting(Context mContext, String key, int value, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "EditSetting");
        Map content = new HashMap();
        Map parameter = new HashMap();
        // The setting is nested one level down: for key "a" and value 1 the content becomes
        // {"parameter": {"a": 1}, "wkId": ...}, so each call changes exactly one setting.
        parameter.put(key, value);
        content.put("parameter", parameter);
        // Needs a current user: getAuser returns null when no user is cached or stored, and
        // getWkId would then throw before any request is sent.
        content.put("wkId", BaseApplication.getAuser().getWkId());
        Map map = getRequestData(head, content);
        String url = UrlUtil.getUrl(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }

}
