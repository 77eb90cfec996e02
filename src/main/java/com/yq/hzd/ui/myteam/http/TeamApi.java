/*
 * Builds and sends the team statistics requests. Each public method gets a HeadBean from SetHead,
 * keyed by an action name, and puts its parameters in a content map. getRequestData wraps the two
 * together, a URL is joined from the configured address, and the inherited httpRequest receives
 * everything with the callback and returns an AsyncHttpControl. The methods need no call order;
 * the only shared state is the scheme fixed in LINK_TYPE.
 */
package com.yq.hzd.ui.myteam.http;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class TeamApi extends BaseNetworkRequestApi {

    private static String LINK_TYPE = BaseApplication.getConfig().getAddress().contains("443") ? "https://" : "http://";

    //获取整体数据
    public static AsyncHttpControl getTeamData(Context context, String wkid, IApiCallBack callBack) {
        HeadBean head = SetHead.getHeadBean(context, "team_total");
        Map content = new HashMap();
        content.put("wkid", wkid);
        Map data = getRequestData(head, content);
        // The host is read from the application's config on every call, so it follows the current
        // config.
        String url = LINK_TYPE + ((BaseApplication) context.getApplicationContext()).getConfig().getAddress() + "/json/team/team_total";
        return httpRequest.requestData(context, url, data, callBack);
    }

    /**
     * Same head action and endpoint as getTeamData; the only difference is the extra year_month
     * key in content.
     */
    public static AsyncHttpControl getTeamDataWithTime(Context context, String wkid, String month, IApiCallBack callBack) {
        HeadBean head = SetHead.getHeadBean(context, "team_total");
        Map content = new HashMap();
        content.put("wkid", wkid);
        content.put("year_month", month);
        Map data = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) context.getApplicationContext()).getConfig().getAddress() + "/json/team/team_total";
        return httpRequest.requestData(context, url, data, callBack);
    }

    /**
     * Shares the order_money_total head action with the sale queries but posts to
     * /json/team/myself.
     */
    public static AsyncHttpControl getMySelfSaleData(Context context, String wkId,  IApiCallBack callBack) {
        HeadBean head = SetHead.getHeadBean(context, "order_money_total");
        Map content = new HashMap();
        content.put("wkid", wkId);

        Map data = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) context.getApplicationContext()).getConfig().getAddress() + "/json/team/myself";
        return httpRequest.requestData(context, url, data, callBack);
    }

    /**
     * Unlike most methods here, this one uses camel-case keys wkId and yearMonth. The page numbers
     * go into content as boxed Integers, not strings. Key spelling is what the request carries, so
     * it must not be normalised across methods.
     */
    public static AsyncHttpControl getMemberData(Context context, String wkId, int pageNum, int pageSize, String yearMonth, IApiCallBack callBack) {
        HeadBean head = SetHead.getHeadBean(context, "order_money_total");
        Map content = new HashMap();
        content.put("wkId", wkId);
        content.put("pageNum", pageNum);
        content.put("pageSize", pageSize);
        content.put("yearMonth", yearMonth);

        Map data = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) context.getApplicationContext()).getConfig().getAddress() + "/json/team/monthYj";
        return httpRequest.requestData(context, url, data, callBack);
    }

    public static AsyncHttpControl getSaleData(Context context, String wkid, IApiCallBack callBack) {
        HeadBean head = SetHead.getHeadBean(context, "order_money_total");
        Map content = new HashMap();
        content.put("wkid", wkid);
        Map data = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) context.getApplicationContext()).getConfig().getAddress() + "/json/team/order_money_total";
        return httpRequest.requestData(context, url, data, callBack);
    }

    /**
     * Same endpoint and head action as getSaleData, plus the year_month key.
     */
    public static AsyncHttpControl getSaleDataWithTime(Context context, String wkid, String month, IApiCallBack callBack) {
        HeadBean head = SetHead.getHeadBean(context, "order_money_total");
        Map content = new HashMap();
        content.put("wkid", wkid);
        content.put("year_month", month);
        Map data = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) context.getApplicationContext()).getConfig().getAddress() + "/json/team/order_money_total";
        return httpRequest.requestData(context, url, data, callBack);
    }

    /**
     * The key here is wk_id with an underscore. This method and getRankData post to the same
     * /json/team URL, so only the head action name (get_sub_members vs member_business_rank)
     * distinguishes the two requests.
     */
    public static AsyncHttpControl getMember(Context context, String wkid, IApiCallBack callBack) {
        HeadBean head = SetHead.getHeadBean(context, "get_sub_members");
        Map content = new HashMap();
        content.put("wk_id", wkid);
        Map data = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) context.getApplicationContext()).getConfig().getAddress() + "/json/team";
        return httpRequest.requestData(context, url, data, callBack);
    }

    public static AsyncHttpControl getRankData(Context context, String wkid, String year_month, IApiCallBack callBack) {
        HeadBean head = SetHead.getHeadBean(context, "member_business_rank");
        Map content = new HashMap();
        content.put("wkid", wkid);
        content.put("year_month", year_month);
        Map data = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) context.getApplicationContext()).getConfig().getAddress() + "/json/team";
        return httpRequest.requestData(context, url, data, callBack);
    }

    /**
     * The whole URL comes from UrlUtil, so neither LINK_TYPE nor the config address is applied
     * here, and the head action is Login.
     */
    public static AsyncHttpControl getRankDetail(Context context,  String wkId,String yearMonth, IApiCallBack callBack) {
        HeadBean head = SetHead.getHeadBean(context, "Login");
        Map content = new HashMap();
        content.put("wkId", wkId);
        content.put("yearMonth", yearMonth);
        Map data = getRequestData(head, content);
        String url = UrlUtil.getRankDetailUrl(context);
        return httpRequest.requestData(context, url, data, callBack);
    }

    /**
     * Every request body has this two-key shape, head and content. A null head or content is
     * stored as is, since HashMap accepts null values.
     */
    private static Map getRequestData(HeadBean head, Map content) {
        Map data = new HashMap();
        data.put("head", head);
        data.put("content", content);
        return data;
    }

}
