/*
 * Builds and sends requests to a remote JSON service for travel notes, their comments, search
 * history, categories, addresses and a vehicle-insurance endpoint. Each static method gets a head
 * bean for the "TourStrategy" module from SetHead and fills a content map with an "action" string
 * and its parameters. getRequestData wraps the two into one request map. The URL is the LINK_TYPE
 * scheme plus the configured server address and a service path, and the call goes to the inherited
 * httpRequest.requestData, whose AsyncHttpControl is returned to the caller. The only shared state
 * is LINK_TYPE, and no method depends on another having been called first.
 */
package com.yq.hlj.http.travel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.android.utils.IApiCallBack;
import com.google.gson.Gson;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.bean.drive.CreateDriveShowBean;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.hlj.bean.travel.CreateTravelDetailModel;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelApi extends BaseNetworkRequestApi {
	private static String LINK_TYPE=BaseApplication.getConfig().getAddress().contains("443")?"https://":"http://";
    /**
     * Builds the request envelope as a map with exactly two keys, "head" and "content". A null
     * content is stored as a null value (CarInsurerList relies on this), so the "content" key is
     * present in every request.
     */
    private static Map getRequestData(HeadBean head, Map content) {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("head", head);
        request.put("content", content);
        return request;
    }
    
    /**
     * Posts a comment on the item identified by key_id. A non-empty comment_id is passed through
     * unchanged and ties this comment to an earlier one.
     */
    public static AsyncHttpControl commitComments(Context context, String key_id, String comment_id, String comment, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "add_comment");
        content.put("key_id", key_id);
        content.put("comment", comment);
        // Keeps the "comment_id" key present even when the caller has none. Both null and ""
        // become "", so the server never receives a missing key or a JSON null.
        if(TextUtils.isEmpty(comment_id)){
        	content.put("comment_id", "");
        }else{
        	content.put("comment_id", comment_id);
        }
        Map request = getRequestData(head, content);
        // Takes the address from the application instance reached through the context, while
        // LINK_TYPE came from the static config at class load; the two reads are separate.
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * Requests one page of comments for key_id. The page number is passed as given and not checked
     * here.
     */
    public static AsyncHttpControl getCommentsList(Context context, String key_id, int page, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "get_comments");
        content.put("key_id", key_id);
        content.put("page", page);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * Fetches a single comment by comment_id under key_id, with a page number, presumably for
     * paging through its replies.
     */
    public static AsyncHttpControl commentsDetail(Context context, String key_id, String comment_id, int page, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "comment_detail");
        content.put("key_id", key_id);
        content.put("comment_id", comment_id);
        content.put("page", page);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * Asks the server to delete comment comment_id of item key_id; no local state is changed.
     */
    public static AsyncHttpControl delComments(Context context, String key_id, String comment_id, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "del_comment");
        content.put("key_id", key_id);
        content.put("comment_id", comment_id);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }

    
    /**
     * The only method here that sends "wkId", read from the current user through
     * BaseApplication.getAuser() on each call. The caller supplies the action string rather than
     * it being fixed.
     */
    public static AsyncHttpControl getTravelList(Context context, String action, String keyword,int page, IApiCallBack callBack) {
        com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("wkId", BaseApplication.getAuser().getWkId());
        content.put("action", action);
        content.put("keyword", keyword);
        content.put("page", page);
        Map request = getRequestData(head, content);
        // Uses the URL from UrlUtil.getDriveUrl instead of the LINK_TYPE plus address form that
        // every other method builds.
        String url = UrlUtil.getDriveUrl(context);
        return httpRequest.requestData(context, url, request, callBack);
        
    }
    
    /**
     * Sends a location string with action "get_addr" and leaves interpreting the result to the
     * callback.
     */
    public static AsyncHttpControl getAddress(Context context,String location,IApiCallBack callBack){
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "get_addr");
        content.put("location", location);      
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    
    
    /**
     * Targets the vehicle-insurance endpoint rather than the service-init one, and sends the
     * version string "1.2" next to the action.
     */
    public static AsyncHttpControl CarInsureBanner(Context context,IApiCallBack callBack){
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "banner");
        content.put("version", "1.2");
        
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-vehicleInsurance.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * Same endpoint as CarInsureBanner, but with action "scroll" and no version field.
     */
    public static AsyncHttpControl CarInsureScroll(Context context,IApiCallBack callBack){
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "scroll");     
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-vehicleInsurance.action";
        return httpRequest.requestData(context, url, request, callBack);    	
    }
    
    /**
     * Sends no content map, so the request carries only the head and a null "content". The server
     * must pick its response from the head and URL alone, since there is no action key.
     */
    public static AsyncHttpControl CarInsurerList(Context context,IApiCallBack callBack){
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
        Map request = getRequestData(head, null);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-vehicleInsurance.action";
        return httpRequest.requestData(context, url, request, callBack); 
    }

    /**
     * Requests the category list with the action spelled "categary", matching the key spelling
     * used by the other methods.
     */
    public static AsyncHttpControl getType(Context context, IApiCallBack callBack) {
        com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");

        Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "categary");
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }

    /**
     * The action is chosen by the caller, while page and the integer category id are sent
     * unchanged under "page" and "categary".
     */
    public static AsyncHttpControl getNewsList(Context context, String action,int page, int categary, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", action);
        content.put("page", page);
        content.put("categary", categary);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    
    /**
     * Like getNewsList with an extra search "key". Here "categary" is a single int, whereas
     * searchByTagAndKey sends a list under the same key.
     */
    public static AsyncHttpControl getTravelNotesList(Context context, String action,int categary, String key, int page, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", action);
        content.put("key", key);
        content.put("page", page);
        content.put("categary", categary);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    
    
    /**
     * Sends several category tags as a List under "categary", together with the search key and
     * page. The fixed version "1.1" goes with this request and separates it from the
     * single-category form.
     */
    public static AsyncHttpControl searchByTagAndKey(Context context, String action,List<String> categary, String key, int page, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", action);
        content.put("key", key);
        content.put("page", page);
        content.put("categary", categary);
        content.put("version", "1.1");
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * Fetches history and hot searches together under action "get", with no other parameters.
     */
    public static AsyncHttpControl getHistoryAndHotSearch(Context context, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "get");
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * The action must be non-null because equals is called on it directly. Only "remove" adds the
     * keyword, so one entry is removed; with any other action only the action is sent, for example
     * one that clears the whole history.
     */
    public static AsyncHttpControl deleteHistorySearch(Context context, String action,String keyword, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", action);
        if(action.equals("remove")){
        	  content.put("keyword", keyword);
        }
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    
    /**
     * Lists travel notes filtered by creater, with a caller-chosen action, search key and page.
     */
    public static AsyncHttpControl getMyTravelNotesList(Context context, String action, String key, int page, String creater, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", action);
        content.put("key", key);
        content.put("page", page);
        content.put("creater", creater);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * The action is always "list" and page 1 is sent no matter how many notes the creater has.
     */
    public static AsyncHttpControl getFriendTravelNotesList(Context context, String creater, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "list");
        content.put("page", 1);//好友状态只请求第一页
        content.put("creater", creater);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * Fetches one travel note by its id, sent under the key "id".
     */
    public static AsyncHttpControl getTravelNotesDetail(Context context, String contentId,  IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "detail");
        content.put("id", contentId);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * Creates or updates a travel note. The id is sent only when action is "update", so for any
     * other action the server receives no id. showBean must be non-null and supply both the
     * thumbnail URL and the list of detail sections.
     */
    public static AsyncHttpControl commitTravelNotesDetail(Context context, String action,String id,String title,CreateDriveShowBean showBean,
    		 int is_draft, int categary, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", action);
        content.put("title", title);
        content.put("thumbnail", showBean.getPicUrl());
        content.put("is_draft", is_draft);
        content.put("categary", categary);
        if("update".equals(action)){
        	content.put("id", id);
        }
        
        // This Gson serialization only feeds the log line below. The sections are sent as the
        // travelList built in the loop, not as this string.
        Gson gson=new Gson();
        List<CreateTravelDetailModel> travelList=new ArrayList<CreateTravelDetailModel>();
        String jsonStr=gson.toJson(showBean.getInforDetails());
        Log.e("xy", jsonStr);
        
        // Rebuilds each section as a CreateTravelDetailModel. Each element must be an
        // EditDetailBean, otherwise the cast throws ClassCastException. The order ids are 1-based
        // strings in list order, so three sections get "1", "2", "3". The type is sent as a
        // string, so 2 becomes "2". An empty list sends an empty "tourStrategyInfo".
        for(int i=0;i<showBean.getInforDetails().size();i++){
        	CreateTravelDetailModel detailModel=new CreateTravelDetailModel();
        	detailModel.setContent(((EditDetailBean) showBean.getInforDetails().get(i)).getContent());
        	detailModel.setOrder_id(String.valueOf((i+1)));
        	detailModel.setType_sig(String.valueOf(((EditDetailBean) showBean.getInforDetails().get(i)).getType()));
        	travelList.add(detailModel);
        }
        content.put("tourStrategyInfo", travelList);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * Deletes a travel note by id. The action "delete" differs from "del_comment", which
     * delDeletes comments.
     */
    public static AsyncHttpControl deleteTravelNotes(Context context, String id, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "delete");
        content.put("id", id);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * Sends action "review" for a note along with an integer handle. The handle is passed through
     * unchanged, and its meaning is set by the server.
     */
    public static AsyncHttpControl handleTravelNotes(Context context, String id,int handle, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "review");
        content.put("id", id);
        content.put("handle", handle);
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    /**
     * Fetches the categories offered for search, which differ from the "categary" list returned by
     * getType.
     */
    public static AsyncHttpControl getSearchCategary(Context context, IApiCallBack callBack) {
    	com.fenvovan.hlj.bean.base.HeadBean head = SetHead.getHeadBean(context, "TourStrategy");
    	Map<String, Object> content = new HashMap<String, Object>();
        content.put("action", "search_categary");
        Map request = getRequestData(head, content);
        String url = LINK_TYPE + ((BaseApplication) (context.getApplicationContext())).getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
        return httpRequest.requestData(context, url, request, callBack);
    }
    
    
}
