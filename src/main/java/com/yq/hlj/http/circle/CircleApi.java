package com.yq.hlj.http.circle;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The neighbour circle: dynamics (posts), their comments, replies and praises.
 */
public class CircleApi extends BaseNetworkRequestApi {
    /** Dynamics per page of a list. */
    private static final int PAGE_SIZE = 10;

    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    private static void post(Context context, String cmd, Map content, IApiCallBack callBack) {
        httpRequest.requestData(context, UrlUtil.getCircleUrl(context), getRequestData(SetHead.getHeadBean(context, cmd), content), callBack);
    }

    /** One dynamic with its comments and praises. */
    public static void getCircleDetail(Context context, String id, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("id", id);
        post(context, "NeighborCircleDetail", content, callBack);
    }

    /** The newest dynamic of wkId as myWkId sees it; the answer's "totalCout" counts his dynamics. */
    public static void getPersonNewDetail(Context context, String myWkId, String wkId, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("myWkId", myWkId);
        content.put("wkId", wkId);
        post(context, "PersonNewCircle", content, callBack);
    }

    /**
     * A page of dynamics, newest first: flag "0" the newest, "1" those older than time.
     * wkId "" lists everyone's, else only that person's.
     */
    public static void getAllCircleList(Context context, String type, String wkId, long time, String flag, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("type", type);
        content.put("wkId", wkId);
        content.put("time", time);
        content.put("flag", flag);
        content.put("pageSize", PAGE_SIZE);
        post(context, "NeighborCircleList", content, callBack);
    }

    public static void CircleComments(Context context, String dynamicId, String text, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("wId", dynamicId);
        content.put("text", text);
        post(context, "NeighborCircleComment", content, callBack);
    }

    /** Replies to the comment replyId of the dynamic. */
    public static void CircleReplyComment(Context context, String replyId, String dynamicId, String text, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("replyId", replyId);
        content.put("wId", dynamicId);
        content.put("text", text);
        post(context, "NeighborCircleReply", content, callBack);
    }

    public static void CirclePraise(Context context, String dynamicId, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("wId", dynamicId);
        post(context, "NeighborCirclePraise", content, callBack);
    }

    /** type 1 deletes the dynamic, 2 my praise of it, 3 its comment comId. */
    public static void CircleDel(Context context, String dynamicId, int type, String comId, IApiCallBack callBack) {
        Map content = new HashMap();
        content.put("wId", dynamicId);
        content.put("type", type);
        content.put("comId", comId);
        post(context, "NeighborCircleDel", content, callBack);
    }

    /** Posts a dynamic made here as sign, with the links of its uploaded pictures; the answer is the dynamic. */
    public static void sendDynamic(Context context, String sign, int power, String text, List<String> picUrls, IApiCallBack callBack) {
        List<Map> pics = new ArrayList<Map>();
        for (String picUrl : picUrls) {
            Map pic = new HashMap();
            pic.put("picUrl", picUrl);
            pics.add(pic);
        }
        Map content = new HashMap();
        content.put("neighborCircleContents", pics);
        String url = UrlUtil.sendDynamicUrl(context, sign, power, BaseApplication.getAuser().getWkId(), text);
        httpRequest.requestData(context, url, getRequestData(SetHead.getHeadBean(context, "SendNeighborCircle"), content), callBack);
    }
}
