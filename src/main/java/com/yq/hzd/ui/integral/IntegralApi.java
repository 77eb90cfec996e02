/*
 * Static builders for the points requests. Each one gets a head from SetHead with an action name
 * ("exchange", "list" or "info"), fills a content map, wraps both in a head/content envelope via
 * getRequestData, and posts it to UrlUtil.integralUrl through the inherited httpRequest. Replies
 * go to the given IApiCallBack.
 */
package com.yq.hzd.ui.integral;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分相关接口
 */

public class IntegralApi extends BaseNetworkRequestApi {
    /**
     * Builds the request envelope: the head under "head" and the action's parameters under
     * "content".
     */
    public static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    /**
     * 积分兑换
     * @param context
     * @param points 兑换积分（实际兑换积分）
     * @param mvcode 验证码
     * @param proxy
     */
    public static void integralRedeem(Context context, String points, String mvcode,
                                      IApiCallBack proxy){
        //加入head节点
        HeadBean headBean = SetHead.getHeadBean(context, "exchange");
        //构建content节点内容
        Map<String, Object> content = new HashMap<String, Object>();
        // points is sent as the caller's string; EditCodeActivity passes the redeemTotal it
        // received in its extras.
        content.put("points", points);
        content.put("mvcode", mvcode);

        Map requestMap = getRequestData(headBean, content);
        // All three actions share one URL; the server tells them apart by the action name in the
        // head.
        String url = UrlUtil.integralUrl(context);
        httpRequest.requestData(context, url, requestMap, proxy);
    }

    /**
     * 积分交易记录列表
     * @param context
     * @param pageNum
     * @param proxy
     */
    public static void integralList(Context context,int pageNum,
                                      IApiCallBack proxy){
        //加入head节点
        HeadBean headBean = SetHead.getHeadBean(context, "list");
        //构建content节点内容
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("pageNum", pageNum);
        // Page size is fixed at 10 records; the caller chooses only pageNum.
        content.put("pageSize", 10);

        Map requestMap = getRequestData(headBean, content);
        String url = UrlUtil.integralUrl(context);
        httpRequest.requestData(context, url, requestMap, proxy);
    }

    /**
     * 积分交易记录详情
     * @param context
     * @param id
     * @param proxy
     */
    public static void integralDetail(Context context,String id,
                                    IApiCallBack proxy){
        //加入head节点
        HeadBean headBean = SetHead.getHeadBean(context, "info");
        //构建content节点内容
        Map<String, Object> content = new HashMap<String, Object>();
        // Fetches a single record by the id taken from the list.
        content.put("id", id);

        Map requestMap = getRequestData(headBean, content);
        String url = UrlUtil.integralUrl(context);
        httpRequest.requestData(context, url, requestMap, proxy);
    }
}
