/*
 * Builds client and vehicle requests. Each method fills a content map, pairs it with a HeadBean
 * from SetHead under "head" and "content" keys, and sends it to a UrlUtil endpoint through the
 * inherited httpRequest. Methods that return AsyncHttpControl pass back whatever the request layer
 * returns; the void ones leave the caller only the IApiCallBack. The bean-based methods copy
 * getter values field by field, so only the listed keys are sent. Most use the Validation action;
 * getMyClientList, editClient and clientDetail use an empty action name.
 */
package com.yq.hlj.http.myclient;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.bean.myclient.ContentBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.ui.me.myclient.bean.ClientDetailItemBean;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class MyClientApi extends BaseNetworkRequestApi {
    /**
     * Same wrapper as in the other request classes: a fresh map holding references to the given
     * head and content.
     */
    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    /**
     * Returns the control so a caller can keep a handle on a paged request. pageNum and pageSize
     * are sent as given with no range check, so zero or negative values reach the server
     * unchanged.
     */
    public static AsyncHttpControl getClientList(Context context, int pageNum, int pageSize, String userId, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "Validation");
        Map content = new HashMap();
        content.put("pageNum", pageNum);
        content.put("pageSize", pageSize);
        content.put("userId", userId);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getClientListUrl(context);
        return httpRequest.requestData(context, url, map, iApiCallBack);
    }

    public static AsyncHttpControl getMyClientList(Context context, int pageNum, int pageSize, IApiCallBack iApiCallBack) {
        // Unlike getClientList, this sends no userId, uses an empty action name, and targets
        // getMyClientListUrl.
        HeadBean headBean = SetHead.getHeadBean(context, "");
        Map content = new HashMap();
        content.put("pageNum", pageNum);
        content.put("pageSize", pageSize);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getMyClientListUrl(context);
        return httpRequest.requestData(context, url, map, iApiCallBack);
    }

    public static AsyncHttpControl saveClient(Context context, ContentBean content, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "Validation");
        Map map = new HashMap();
        // Keys here are camelCase (idCardNo, faceIdCardUrl), while editClient and addClient send
        // similar data under snake_case keys such as id_card_no.
        map.put("faceIdCardUrl", content.getFaceIdCardUrl());
        map.put("name", content.getName());
        map.put("mobile", content.getMobile());
        map.put("idCardNo", content.getIdCardNo());
        map.put("deliveryAddressArea", content.getDeliveryAddressArea());
        map.put("deliveryAddressDetail", content.getDeliveryAddressDetail());
        map.put("userId", content.getUserId());
        map.put("sideIdCardUrl", content.getSideIdCardUrl());
        // cars is put in as whatever object getCars returns, nested inside content.
        map.put("cars", content.getCars());

        Map requestMap = getRequestData(headBean, map);
        String url = UrlUtil.saveClientUrl(context);
        return httpRequest.requestData(context, url, requestMap, iApiCallBack);
    }

    public static AsyncHttpControl editClient(Context context, ClientDetailItemBean content, IApiCallBack iApiCallBack) {
        // Sends the detail bean's dates, status and carsTwos back as read, under snake_case keys
        // that follow its getter names.
        HeadBean headBean = SetHead.getHeadBean(context, "");
        Map map = new HashMap();
        map.put("create_date", content.getCreate_date());
        map.put("id", content.getId());
        map.put("id_card_no", content.getId_card_no());
        map.put("mobile", content.getMobile());
        map.put("name", content.getName());
        map.put("status", content.getStatus());
        map.put("update_date", content.getUpdate_date());
        map.put("userId", content.getUserId());
        map.put("carsTwos", content.getCarsTwos());

        Map requestMap = getRequestData(headBean, map);
        String url = UrlUtil.editClientUrl(context);
        return httpRequest.requestData(context, url, requestMap, iApiCallBack);
    }


    /**
     * 新增单个客户
     *
     * @param context
     * @param name    姓名
     * @param mobile  手机号码
     * @param iApiCallBack
     */
    public static AsyncHttpControl addClient(Context context, String name, String mobile, String id_card_no, String cname, String model, String cardNo, String engine_number, IApiCallBack iApiCallBack) {
        // The vehicle fields (cname, model, cardNo, engine_number) go into the same flat map as
        // the person's fields, with no nested cars value as in saveClient.
        HeadBean headBean = SetHead.getHeadBean(context, "Validation");
        Map map = new HashMap();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("id_card_no", id_card_no);
        map.put("cname", cname);
        map.put("model",model);
        map.put("cardNo",cardNo);
        map.put("engine_number",engine_number);
        Map requestMap = getRequestData(headBean, map);
        String url = UrlUtil.addClientUrl(context);
        return httpRequest.requestData(context, url, requestMap, iApiCallBack);
    }

    public static void checkDriveLicenseMessage(Context context, String pic_link, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "Validation");
        Map content = new HashMap();
        // The picture link is sent under the key url; checkIdCardMessage builds the same body and
        // differs only in its endpoint.
        content.put("url", pic_link);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.checkDriveLicenseMessageUrl(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }

    public static void checkIdCardMessage(Context context, String pic_link, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "Validation");
        Map content = new HashMap();
        content.put("url", pic_link);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.checkIdCardMessageUrl(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }

    public static void deleteClient(Context context, String id, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "Validation");
        Map content = new HashMap();
        // Only the id is sent; deleteCar builds an identical body and differs only in its
        // endpoint.
        content.put("id", id);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.deleteClientUrl(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }

    public static void updateClient(Context context, ContentBean content, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "Validation");
        // Sends the same fields as saveClient plus id, but returns nothing, so no AsyncHttpControl
        // is available to the caller.
        Map map = new HashMap();
        map.put("faceIdCardUrl", content.getFaceIdCardUrl());
        map.put("id", content.getId());
        map.put("name", content.getName());
        map.put("mobile", content.getMobile());
        map.put("idCardNo", content.getIdCardNo());
        map.put("deliveryAddressArea", content.getDeliveryAddressArea());
        map.put("deliveryAddressDetail", content.getDeliveryAddressDetail());
        map.put("userId", content.getUserId());
        map.put("sideIdCardUrl", content.getSideIdCardUrl());
        map.put("cars", content.getCars());
        Map requestMap = getRequestData(headBean, map);
        String url = UrlUtil.updateClientUrl(context);
        httpRequest.requestData(context, url, requestMap, iApiCallBack);

    }

    public static void deleteCar(Context context, String id, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "Validation");
        Map map = new HashMap();
        map.put("id", id);
        Map requestMap = getRequestData(headBean, map);
        String url = UrlUtil.deleteCarUrl(context);
        httpRequest.requestData(context, url, requestMap, iApiCallBack);

    }


    public static void clientDetail(Context context, String id, IApiCallBack iApiCallBack) {
        // Uses an empty action name, as getMyClientList and editClient do.
        HeadBean headBean = SetHead.getHeadBean(context, "");
        Map map = new HashMap();
        map.put("id", id);
        Map requestMap = getRequestData(headBean, map);
        String url = UrlUtil.clientDetailUrl(context);
        httpRequest.requestData(context, url, requestMap, iApiCallBack);
    }
}
