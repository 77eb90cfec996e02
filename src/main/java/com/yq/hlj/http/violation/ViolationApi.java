/*
 * Client calls for the traffic-violation service. Each method builds a head with
 * SetHead.getHeadBean and a content map of its arguments, wraps them with getRequestData into
 * {"head", "content"}, and passes that to the inherited httpRequest.requestData with the caller's
 * callback. Most calls go to the myPlace URL; getLatLonByAddress alone goes to the drive URL. Most
 * order-handling calls share the operation name "DealWithIllegal" and differ only by the "action"
 * string in content (submit, detail, quote, pay, quoter_list, finish, get_server);
 * getViolationListByStatusAndWkid uses "DealWithIllegalNew" instead. Nothing is stored between
 * calls.
 */
package com.yq.hlj.http.violation;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.bean.myclient.CarPicPostBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：违章服务的接口层
 */

public class ViolationApi extends BaseNetworkRequestApi {

    /**
     * Public, unlike the private copy in UpdateVesionApi, so other classes can build the same
     * envelope; both keys are set even when content is empty.
     */
    public static Map getRequestData(HeadBean headBean, Map content) {
        Map requestBodyNeedMap = new HashMap();
        requestBodyNeedMap.put("head", headBean);
        requestBodyNeedMap.put("content", content);
        return requestBodyNeedMap;
    }


    /**
     * 获取当前用户名下的车牌号
     *
     * @param mContext
     * @param iApiCallBack
     */
    public static void getCarIllegals(Context mContext, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "GetCarIllegals");
        // Content stays empty, so the head built from the context is the only per-call data sent.
        Map content = new HashMap();
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }


    /**
     * 查询单辆车违章的列表
     *
     * @param mContext
     * @param license_plate
     * @param iApiCallBack
     */
    public static void queryOneCarViolation(Context mContext, String license_plate, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "GetCarIllegalList");
        Map content = new HashMap();
        // The plate string is sent as given; HashMap accepts null values, so a null plate ends up
        // in content as a null entry rather than being rejected here.
        content.put("license_plate", license_plate);
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }

    /**
     * 通过地址获取经纬度
     *
     * @param mContext
     * @param address
     * @param iApiCallBack
     */
    public static void getLatLonByAddress(Context mContext, String address, final IApiCallBack iApiCallBack) {
        // Borrows the "TourStrategy" operation with action "get_location" and goes to the drive
        // URL rather than myPlace; the address text is sent unchanged.
        HeadBean head = SetHead.getHeadBean(mContext, "TourStrategy");
        Map content = new HashMap();
        content.put("action", "get_location");
        content.put("address", address);
        Map map = getRequestData(head, content);
        String url = UrlUtil.getDriveUrl(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }

    /**
     * 提交一个新的违章代办
     *
     * @param mContext
     * @param license_plate
     * @param ids
     * @param files
     * @param iApiCallBack
     */
    public static void commitViolation(Context mContext, String license_plate, List<Integer> ids, List<CarPicPostBean> files, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "DealWithIllegal");
        Map content = new HashMap();
        content.put("action", "submit");
        content.put("license_plate", license_plate);
        // Both lists go into content as the List objects themselves; turning them and the
        // CarPicPostBean entries into request data is left to httpRequest.requestData.
        content.put("ids", ids);
        content.put("files", files);
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }


    /**
     * 查看某个违章代办的详情
     *
     * @param mContext
     * @param id           此处要传单号
     * @param iApiCallBack
     */
    public static void violationDetail(Context mContext, String id, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "DealWithIllegal");
        Map content = new HashMap();
        // Same operation name as submit, quote, pay and finish; only this action value tells the
        // request apart from them.
        content.put("action", "detail");
        content.put("id", id);
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }

    /**
     * 报价
     *
     * @param mContext
     * @param payment_serial_number
     * @param quote
     * @param quote_remark
     * @param iApiCallBack
     */
    public static void quoteViolaation(Context mContext, String payment_serial_number, String quote, String quote_remark, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "DealWithIllegal");
        Map content = new HashMap();
        content.put("action", "quote");
        // Quote, pay and finish identify the order by payment_serial_number, while detail takes an
        // id; the quote amount travels as a String, unchanged.
        content.put("payment_serial_number", payment_serial_number);
        content.put("quote", quote);
        content.put("quote_remark", quote_remark);
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }


    /**
     * 支付
     *
     * @param mContext
     * @param payment_serial_number
     * @param payment_method
     * @param client_ip
     * @param hash_password
     * @param iApiCallBack
     */
    public static void payForViolation(Context mContext, String payment_serial_number, int payment_method, String client_ip, String hash_password, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "DealWithIllegal");
        Map content = new HashMap();
        content.put("action", "pay");
        content.put("payment_serial_number", payment_serial_number);
        content.put("payment_method", payment_method);
        content.put("client_ip", client_ip);
        // The password value is put into content exactly as received; no hashing or other
        // transformation happens in this method, and payment_method is passed through as a raw
        // int.
        content.put("hash_password", hash_password);
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }


    /**
     * 获取某个状态下的全部违章代办
     *
     * @param mChost
     * @param status       状态
     * @param page         页码
     * @param iApiCallBack
     */
    public static void getViolationListByStatus(Context mChost, int status, int page, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mChost, "DealWithIllegal");
        Map content = new HashMap();
        // Status and page are sent with no range check, so a page of 0 or a negative value reaches
        // the server unchanged.
        content.put("action", "quoter_list");
        content.put("status", status);
        content.put("page", page);
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mChost);
        httpRequest.requestData(mChost, url, map, iApiCallBack);
    }

    /**
     * 获取某个状态下的全部违章代办 新接口
     *
     * @param mChost
     * @param status       状态
     * @param page         页码
     * @param iApiCallBack
     */
    public static void getViolationListByStatusAndWkid(Context mChost, int status, int page, final IApiCallBack iApiCallBack) {
        // Content matches getViolationListByStatus field for field; the only difference is the
        // "DealWithIllegalNew" operation name in the head.
        HeadBean head = SetHead.getHeadBean(mChost, "DealWithIllegalNew");
        Map content = new HashMap();
        content.put("action", "quoter_list");
        content.put("status", status);
        content.put("page", page);
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mChost);
        httpRequest.requestData(mChost, url, map, iApiCallBack);
    }


    /**
     * 完成违章代办
     *
     * @param mContext
     * @param handle
     * @param payment_serial_number
     * @param refund_fee
     * @param refund_remark
     * @param iApiCallBack
     */
    public static void handleViolationForServer(Context mContext, int handle, String payment_serial_number, String refund_fee, String refund_remark, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "DealWithIllegal");
        Map content = new HashMap();
        content.put("action", "finish");
        // Handle is sent as an int next to the refund fields; refund_fee is a String, so any
        // formatting of the amount is up to the caller.
        content.put("handle", handle);
        content.put("payment_serial_number", payment_serial_number);
        content.put("refund_fee", refund_fee);
        content.put("refund_remark", refund_remark);
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }


    /**
     *  获取全部的服务商列表
     * @param mContext
     * @param iApiCallBack
     */
    public static void violationServer(Context mContext, final IApiCallBack iApiCallBack) {
        HeadBean head = SetHead.getHeadBean(mContext, "DealWithIllegal");
        Map content = new HashMap();
        // Only the action goes into content, so the result depends solely on the head and this
        // action.
        content.put("action", "get_server");
        Map map = getRequestData(head, content);
        String url = UrlUtil.myPlace(mContext);
        httpRequest.requestData(mContext, url, map, iApiCallBack);
    }


}
