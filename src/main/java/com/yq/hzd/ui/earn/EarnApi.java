package com.yq.hzd.ui.earn;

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
 * 描述： 收益 明细 接口
 */

public class EarnApi extends BaseNetworkRequestApi {
    /**
     * 固定规则，前现在加head，在加content
     *
     * @param headBean
     * @param content
     */
    @SuppressWarnings("rawtypes")
    private static Map getRequestData(HeadBean headBean, Map content) {
        // Every request body has this shape: {"head": headBean, "content": content}.
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }


    /**
     * 获取收益 明细 接口
     *
     * @param mContext   上下文
     * @param wkId       用户 id
     * @param yearMonth  年月 2017-xx
     * @param maListener 请求成功返回的监听
     */
    public static AsyncHttpControl getEarn(Context mContext, String wkId, String yearMonth, IApiCallBack maListener) {
        HeadBean headBean = SetHead.getHeadBean(mContext, "");
        Map map = new HashMap();
        // Both keys go inside content. yearMonth is the year, a dash and a two-digit month, e.g.
        // 2018-03.
        map.put("wkId", wkId);
        map.put("yearMonth", yearMonth);
        Map requestMap = getRequestData(headBean, map);
        String url = UrlUtil.getEarnUrl(mContext);
        // The result arrives later through maListener. The returned control comes from the shared
        // request helper.
        return httpRequest.requestData(mContext, url, requestMap, maListener);
    }
}
