/*
 * Builds request bodies for the policy screens and sends them. Each public call fills a content
 * map and wraps it with a header from SetHead.getHeadBean into a {head, content} map through
 * getRequestData. It then picks a URL from UrlUtil and passes both to httpRequest.requestData,
 * which reports back through the IApiCallBack. The header code is empty for most calls, "company"
 * for the company review, and chosen by the caller for the level review.
 */
package com.yq.hzd.ui.policy;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods; no instance state is kept here.
 */
public class PolicyApi extends BaseNetworkRequestApi {

    /**
     * 构造请求的数据
     *
     * @param head 消息头部
     * @return 返回数据
     */
    public static Map getRequestData(HeadBean head, Map content) {
        // The body always has exactly two keys, head and content, whatever content holds.
        Map map = new HashMap();
        map.put("head", head);
        map.put("content", content);
        return map;
    }

    /**
     * 获取险种区域
     */
    public static void getPolicyArea(Context context, IApiCallBack proxy) {
        HeadBean head = SetHead.getHeadBean(context, "");
        // The area request sends an empty content map.
        Map content = new HashMap();
        Map map = getRequestData(head, content);
        String url = UrlUtil.getPolicyArea(context);
        httpRequest.requestData(context, url, map, proxy);
    }

    /**
     * 代理商险种开通
     */
    public static void createPolicy(Context context, String policyName, int goodsId, int areaId,
                                    String categoryCode, int jqOrSy, double commissionRate4Jq, double commissionRate4Sy, IApiCallBack proxy) {
        HeadBean head = SetHead.getHeadBean(context, "");
        Map content = new HashMap();
        content.put("policyName", policyName);
        content.put("goodsId", goodsId);
        content.put("areaId", areaId);
        content.put("categoryCode", categoryCode);
        // jqOrSy is sent as given, and both rates go out whatever its value.
        content.put("jqOrSy", jqOrSy);
        content.put("commissionRate4Jq", commissionRate4Jq);
        content.put("commissionRate4Sy", commissionRate4Sy);
        Map map = getRequestData(head, content);
        String url = UrlUtil.addPolicy(context);
        httpRequest.requestData(context, url, map, proxy);
    }

    /**
     * 获取保单列表
     */
    public static void getPolicyList(Context context, int sign, String usr, int pageNum, IApiCallBack proxy) {
        HeadBean head = SetHead.getHeadBean(context, "");
        Map content = new HashMap();
        content.put("sign", sign);
        content.put("usr", usr);
        content.put("pageNum", pageNum);
        // Page size is fixed at 10 here and in getMyTeamList; callers only move pageNum.
        content.put("pageSize", 10);
        Map map = getRequestData(head, content);
        String url = UrlUtil.getPolicyList(context);
        httpRequest.requestData(context, url, map, proxy);
    }

    /**
     * 获取我的成员列表
     */
    public static void getMyTeamList(Context context, int sign, int pageNum, IApiCallBack proxy) {
        HeadBean head = SetHead.getHeadBean(context, "");
        Map content = new HashMap();
        content.put("sign", sign);
        content.put("pageNum", pageNum);
        // Same fixed page size of 10; MyTeamActivity starts pageNum at 1.
        content.put("pageSize", 10);
        Map map = getRequestData(head, content);
        String url = UrlUtil.getTeamList(context);
        httpRequest.requestData(context, url, map, proxy);
    }

    /**
     * 保险公司审核险种
     */
    public static void handleCompanyPolicy(Context context, int id, int state, IApiCallBack proxy) {
        // The "company" header code is what separates this call from handleLevelPolicy, which uses
        // the same URL.
        HeadBean head = SetHead.getHeadBean(context, "company");
        Map content = new HashMap();
        content.put("id", id);
        content.put("state", state);
        Map map = getRequestData(head, content);
        String url = UrlUtil.handlePolicy(context);
        httpRequest.requestData(context, url, map, proxy);
    }

    /**
     * 按用户类型审核险种
     */
    public static void handleLevelPolicy(Context context, String code, int id, String usr, int isExecute, IApiCallBack proxy) {
        // Here the caller picks the header code; the URL is the same one handleCompanyPolicy uses.
        HeadBean head = SetHead.getHeadBean(context, code);
        Map content = new HashMap();
        content.put("id", id);
        content.put("usr", usr);
        content.put("isExecute", isExecute);
        Map map = getRequestData(head, content);
        String url = UrlUtil.handlePolicy(context);
        httpRequest.requestData(context, url, map, proxy);
    }

    /**
     * 险种的修改：页面的sign 0、2、3 分别对应接口的sign 0、1、2
     */
    public static void editPolicy(Context context, String usr, int sign, int id, double commissionRate4Jq, double commissionRate4Sy, IApiCallBack proxy) {
        HeadBean head = SetHead.getHeadBean(context, "");
        Map content = new HashMap();
        // Example: page sign 3 sends sign 2 plus usr, and page sign 0 sends sign 0 and no usr; any
        // value other than 0, 2 or 3 sends neither sign nor usr.
        if (sign == 0) {
            content.put("sign", 0);
        }
        if (sign == 2) {
            content.put("sign", 1);
        }
        if (sign == 3) {
            content.put("sign", 2);
        }
        // id and both rates are sent for every sign value.
        content.put("id", id);
        if (sign == 2 || sign == 3) {
            content.put("usr", usr);
        }
        content.put("commissionRate4Jq", commissionRate4Jq);
        content.put("commissionRate4Sy", commissionRate4Sy);
        Map map = getRequestData(head, content);
        String url = UrlUtil.editPolicy(context);
        httpRequest.requestData(context, url, map, proxy);
    }
}
