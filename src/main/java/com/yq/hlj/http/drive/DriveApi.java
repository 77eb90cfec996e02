package com.yq.hlj.http.drive;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.bean.drive.CreateDriveShowBean;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Self-drive trips ("去哪玩"): every request goes to UrlUtil.getDriveUrl under head "TourStrategy",
 * and the content's "action" picks the operation.
 */
public class DriveApi extends BaseNetworkRequestApi {

    private static AsyncHttpControl post(Context context, String action, Map<String, Object> content, IApiCallBack callBack) {
        HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
        content.put("action", action);
        if (!content.containsKey("wkId")) {
            content.put("wkId", BaseApplication.getAuser().getWkId());
        }
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("head", head);
        request.put("content", content);
        return httpRequest.requestData(context, UrlUtil.getDriveUrl(context), request, callBack);
    }

    private static Map<String, Object> content(String id) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("id", id);
        return content;
    }

    /** action "find" lists the open trips, "personal" those I organize or joined; page from 1. */
    public static AsyncHttpControl NewDriveList(Context context, String action, String keyword, int page, IApiCallBack callBack) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("keyword", keyword);
        content.put("page", page);
        return post(context, action, content, callBack);
    }

    /** One trip as the current user sees it, under "response". */
    public static AsyncHttpControl TourDetails(Context context, String id, IApiCallBack callBack) {
        return post(context, "tour_detail", content(id), callBack);
    }

    /** The same as TourDetails, read as a DriveResponseBean. */
    public static AsyncHttpControl getDriveDetail(Context context, String id, IApiCallBack callBack) {
        return TourDetails(context, id, callBack);
    }

    /** type 0 signs wkId up for the trip, 1 cancels. */
    public static AsyncHttpControl NewJoinDrive(Context context, String wkId, String id, int type, IApiCallBack callBack) {
        Map<String, Object> content = content(id);
        content.put("wkId", wkId);
        content.put("type", type);
        return post(context, "join", content, callBack);
    }

    /** The organizer wkId: type 0 stops sign-up, 1 closes the trip. */
    public static AsyncHttpControl NewOperateDrive(Context context, String wkId, String id, int type, IApiCallBack callBack) {
        Map<String, Object> content = content(id);
        content.put("wkId", wkId);
        content.put("type", type);
        return post(context, "operate", content, callBack);
    }

    /** Makes the pay order of my place on the trip; payMethod 0 is WeChat. Answers the pay request under "payment". */
    public static AsyncHttpControl getOrder(Context context, String id, String ip, int payMethod, IApiCallBack callBack) {
        Map<String, Object> content = content(id);
        content.put("ip", ip);
        content.put("payMethod", payMethod);
        return post(context, "tour_order", content, callBack);
    }

    /** Publishes a trip (pictures already uploaded); answers the new trip's id. */
    public static AsyncHttpControl createDrive(Context context, CreateDriveShowBean bean, IApiCallBack callBack) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("activityTitle", bean.getTitle());
        content.put("picUrl", bean.getPicUrl());
        content.put("startingPlace", bean.getStartCity());
        content.put("terminus", bean.getEndCity());
        content.put("startTime", bean.getStartTime());
        content.put("returnTime", bean.getReturnTime());
        content.put("costEstimate", bean.getCostEstimate());
        content.put("costDescription", bean.getCostDescription());
        content.put("strokeDescription", bean.getStrokeDescription());
        content.put("travelTip", bean.getTravelTip());
        List<Map<String, Object>> infors = new ArrayList<Map<String, Object>>();
        for (EditDetailBean item : bean.getInforDetails()) {
            Map<String, Object> infor = new HashMap<String, Object>();
            infor.put("type", item.getType());
            infor.put("content", item.getContent());
            infors.add(infor);
        }
        content.put("infors", infors);
        return post(context, "add_tour", content, callBack);
    }
}
