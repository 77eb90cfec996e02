/*
 * Builds location and department requests, each as a map with "head" holding a HeadBean from
 * SetHead for a named action and "content" holding that call's parameters. Each method picks its
 * endpoint from UrlUtil (getUrl, getApplyType, getApply, or a province or city URL) and sends
 * through the inherited httpRequest. None of them returns anything, so results reach the caller
 * only through the IApiCallBack. Several methods share the DeptChoices action and differ only in
 * content keys or endpoint. No method reads state left by another.
 */
package com.yq.hlj.http.location;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class LocationApi extends BaseNetworkRequestApi {

    /**
     * The returned map holds references to the given HeadBean and content map, not copies, and the
     * raw Map types accept values of any type.
     */
    private static Map getRequestData(HeadBean headBean, Map content) {
        Map map = new HashMap();
        map.put("head", headBean);
        map.put("content", content);
        return map;
    }

    /**
     * 编辑个人信息接口
     *
     * @param context
     * @param wkId      用户id
     * @param deptId    部门id
     * @param iApiCallBack
     */
    public static void editDept(Context context, String wkId, String deptId, IApiCallBack iApiCallBack) {
        // The action name editPersonalData picks the operation; this is the only method here whose
        // endpoint comes from UrlUtil.getUrl.
        HeadBean headBean = SetHead.getHeadBean(context, "editPersonalData");
        Map content = new HashMap();
        content.put("wkId", wkId);
        // deptId is nested one level down under parameter3, so content is shaped as {wkId,
        // parameter3: {deptId}} rather than as a flat map.
        Map parameter3 = new HashMap();
        parameter3.put("deptId", deptId);
        content.put("parameter3", parameter3);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getUrl(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }

    public static void deptChoices(Context context, String wkId, int[] id, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "DeptChoices");
        Map content = new HashMap();
        content.put("wkId", wkId);
        // The int array is put into the map as it is; how it is encoded is left to the request
        // layer.
        content.put("id", id);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApplyType(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }

    public static void deptDefault(Context context, String wkId,
                                   String defaultId, IApiCallBack iApiCallBack) {
        // Shares the DeptChoices action and the getApplyType endpoint with deptChoices and
        // setPlace; only the content key differs, defaultId instead of id.
        HeadBean headBean = SetHead.getHeadBean(context, "DeptChoices");
        Map content = new HashMap();
        content.put("wkId", wkId);
        content.put("defaultId", defaultId);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApplyType(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }

    public static void DelUsrDept(Context context, String wkId,
                                  String[] deptId, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "DelUsrDept");
        Map content = new HashMap();
        content.put("wkId", wkId);
        // The whole String array goes under one key, so several department ids travel in a single
        // call.
        content.put("deptId",deptId );
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApplyType(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }

    public static void GetDeptList(Context context, String city, Double lng,Double lat,int page,String search_keywords,
                                  IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "GetDeptList");
        Map content = new HashMap();
        content.put("city", city);
        // lng and lat are boxed Doubles, so a null argument is stored as a null value under its
        // key rather than omitted; page is an int and so always has a value.
        content.put("lng", lng);
        content.put("lat", lat);
        content.put("page", page);
        content.put("search_keywords", search_keywords);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApplyType(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }
    public static void getCityList(Context context, String city, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "City");
        Map content = new HashMap();
        content.put("city", city);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApplyType(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }
    public static void getCitysList(Context context, String province, IApiCallBack iApiCallBack) {
        // From here the methods use the getApply endpoint. getCitysList, getAreasList,
        // getStreetsList and getCommunitysList each send only the parent level (province, city,
        // area, street) as their single content key.
        HeadBean headBean = SetHead.getHeadBean(context, "CitysList");
        Map content = new HashMap();
        content.put("province", province);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApply(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }
    public static void getAreasList(Context context, String city, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "AreasList");
        Map content = new HashMap();
        content.put("city", city);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApply(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }
    public static void getStreetsList(Context context, String area, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "StreetsList");
        Map content = new HashMap();
        content.put("area", area);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApply(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }
    public static void getCommunitysList(Context context, String street, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "CommunitysList");
        Map content = new HashMap();
        content.put("street", street);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApply(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }
    public static void getDeptInfosList(Context context, String community, String communityId,int page, IApiCallBack iApiCallBack) {
        HeadBean headBean = SetHead.getHeadBean(context, "DeptInfosList");
        Map content = new HashMap();
        // Sends both a community name and its id, plus a page number for paging.
        content.put("community", community);
        content.put("communityId", communityId);
        content.put("page", page);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApply(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }
    public static void setDeptChoices(Context context, String wkId,String id,int type, IApiCallBack iApiCallBack) {
        // Same DeptChoices action as deptChoices, but sent to getApply, with a single String id
        // and an int type in place of the id array.
        HeadBean headBean = SetHead.getHeadBean(context, "DeptChoices");
        Map content = new HashMap();
        content.put("wkId", wkId);
        content.put("id", id);
        content.put("type", type);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApply(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }
    public static void setSelectDefault(Context context, String wkId,String defaultId, int type,IApiCallBack iApiCallBack) {
        // Mirrors deptDefault's defaultId key but uses the SelectDefault action, the getApply
        // endpoint and an extra type.
        HeadBean headBean = SetHead.getHeadBean(context, "SelectDefault");
        Map content = new HashMap();
        content.put("wkId", wkId);
        content.put("defaultId", defaultId);
        content.put("type", type);
        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApply(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }
    public static void searchDept( Context context, String Keyword, IApiCallBack iApiCallBack ){
            HeadBean headBean = SetHead.getHeadBean(context, "Search");
            Map content = new HashMap();
            // The key is "Keyword" with a capital K; changing its case changes the key that is
            // sent.
            content.put("Keyword", Keyword);
            Map map = getRequestData(headBean, content);
            String url = UrlUtil.getApply(context);
            httpRequest.requestData(context, url, map, iApiCallBack);
    }
    public static void getProvince(Context context, IApiCallBack iApiCallBack) {
        // No head/content map is built: this overload sends only the URL, so any parameters must
        // already be carried by what getProvinceUrl returns.
        httpRequest.requestData(context, UrlUtil.getProvinceUrl(context), iApiCallBack);
    }
    public static void getCity(Context context,String parent, IApiCallBack iApiCallBack) {
        // The parent value goes into the URL through getCityUrl rather than into a request body.
        httpRequest.requestData(context, UrlUtil.getCityUrl(context,parent), iApiCallBack);
    }
    public static void setPlace(Context context, String wkId,String id, IApiCallBack iApiCallBack) {
        // Same action and endpoint as deptChoices, but with a single String id in place of the int
        // array.
        HeadBean headBean = SetHead.getHeadBean(context, "DeptChoices");
        Map content = new HashMap();
        content.put("wkId", wkId);
        content.put("id", id);

        Map map = getRequestData(headBean, content);
        String url = UrlUtil.getApplyType(context);
        httpRequest.requestData(context, url, map, iApiCallBack);
    }

}
