/*
 * Builds the request URLs the app sends to its server, plus fixed URLs for several web pages and a
 * static map image. Server URLs come from casting the caller's Context's application context to
 * BaseApplication and reading the configured address from its config. Each one joins the shared
 * LINK_TYPE scheme, that address and a fixed path, sometimes followed by query parameters.
 * LINK_TYPE is static state set once in the static initializer, so every server URL carries the
 * scheme chosen when the class was first loaded. The fixed page URLs and the map URL ignore both
 * the scheme and the configured address. sendDynamicUrl and sendFUrl also URL-encode free text as
 * UTF-8 and log the query they build.
 */
package com.yq.hlj.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.yq.hlj.hx.chatuidemo.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {

    /**
     * Scheme prefix for every server URL in this class. The static block below replaces this
     * initial value and is the only other place that writes the field, so the value in use is
     * whatever was chosen at class load.
     */
    private static String LINK_TYPE="http://";

    // A server address on port 8443 is reached over HTTPS
    static {
        if (BaseApplication.getConfig().getAddress().contains("8443")) {
            LINK_TYPE = "https://";
        }else{
            LINK_TYPE = "http://";
        }
    }

    public static String getUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/post.action";
    }

    /**
     * Poster image list endpoint; it is under /json/hbpic rather than a .action path.
     */
    public static String getPosterUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/hbpic/list";
    }



    /**
     * Area lookup under /json/user. parentAreaUrl and update_infoUrl below follow the same pattern
     * with their own paths.
     */
    public static String areaUrl(Context context){
     return LINK_TYPE+((BaseApplication) context.getApplicationContext()).getConfig().getAddress()+"/json/user/getArea";
    }

    public static String parentAreaUrl(Context context){
        return LINK_TYPE+((BaseApplication) context.getApplicationContext()).getConfig().getAddress()+"/json/user/getProvinceArea";
    }

    /**
     * User profile update endpoint; any parameters go in the request itself, not in this URL.
     */
    public static String update_infoUrl(Context context){
        return LINK_TYPE+((BaseApplication) context.getApplicationContext()).getConfig().getAddress()+"/json/user/update";
    }


    /**
     * Builds a static map request to the AMap REST service, not to the configured server, so
     * LINK_TYPE has no effect. Longitude comes before latitude, and zoom 17 and size 480*240 are
     * fixed. Example: lon 116.4, lat 39.9 gives "location=116.4,39.9". The doubles are turned into
     * text by string concatenation, without any formatting.
     */
    public static String getLocationPicUrl(double lon, double lat) {
        return "http://restapi.amap.com/v3/staticmap?location="+lon+
                "," +lat+"&zoom=17&size=480*240" +
                "&key=YOUR_AMAP_KEY";

    }

    /**
     * Fixed https page URL; the context argument is not read, so the result is the same for every
     * caller and every configured address.
     */
    public static String getFunctionIntroduction(Context context) {
        return "https://pic.appsite.example/app_html/app_introduce.html";
    }
    /**
     * Fixed page URLs: this method, regular and term all take no arguments and return constant
     * strings.
     */
    public static String getTermsOfUse() {
        return "https://api.appsite.example/html/introduce/agreement.html";
    }
    public static String regular(){
        return "https://pic.appsite.example/spring_activity/regular.html";
    }

    public static String term(){
        return "https://pic.appsite.example/spring_activity/term.html";
    }

    /**
     * Constant URL; like getFunctionIntroduction, the result does not depend on the context.
     */
    public static String getInsureHelp(Context context) {

        return "https://api.appsite.example/help_insurance.html";
    }


    public static String getYwxUrl() {
        return "https://pic.appsite.example/ywx/index.html";
    }
    /**
     * Unlike the other fixed URLs, this one uses plain http, and LINK_TYPE does not change it.
     */
    public static String getLoveUrl() {
        return "http://web.charity.example/love/index.html";
    }

    /**
     * Same path as getDriveUrl and getTravelNotes, so the three return identical strings for the
     * same context.
     */
    public static String getKnowledgeUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";

    }

    /**
     * Unlike most endpoints here, this path sits at the server root, with no /json prefix.
     */
    public static String district(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/QmgsJson-Serviceinit.action";

    }

    public static String getApply(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/QmgsJson-Signinit.action";
    }

    /**
     * Returns the same path as getConsultingUrl.
     */
    public static String getApplyType(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/QmgsJson-UsrInfoinit.action";
    }

    public static String pay(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/Pay-service.action";
    }

    /**
     * Uses the HzdJson-UsrInfoinit action, not the QmgsJson one returned by getApplyType.
     */
    public static String myPlace(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/HzdJson-UsrInfoinit.action";
    }

    public static String activites(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/QmgsJson-activity.action";
    }
    /**
     * Two separate insurance endpoints: this one uses the CarInsurance action and insurancesUrlNew
     * uses vehicleInsurance.
     */
    public static String insurancesUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/HzdJson-CarInsurance.action";
    }
    public static String insurancesUrlNew(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/HzdJson-vehicleInsurance.action";
    }

    /**
     * Root-level /insurance path with no /json prefix, like getOrderDetail, anLianQuotePrice and
     * getInsureOrder.
     */
    public  static String getAlInsureUrl(Context context){

        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                +"/insurance/recommand";
    }

    public  static String getAXInsureUrl(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                +"/json/insurance/auatx/getCarQuotePriceForHh";
    }


    /**
     * Same path as getGroupAccountsUrl.
     */
    public static String groupUrl(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/QmgsJson-GroupInfoinit.action";
    }

    /**
     * getImgsUrl, getFaanUrl and sendFaUrl all return the multi-image upload action.
     */
    public static String getImgsUrl(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/QmgsJson-MultiImageUpload.action";
    }

    public static String getFaanUrl(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/QmgsJson-MultiImageUpload.action";
    }

    /**
     * wkId is appended as given, without URL encoding. A null wkId becomes the text "null" through
     * string concatenation, e.g. "...editHead.action?wkId=null".
     */
    public static String getFileUrl(Context context, String wkId) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/sJson-editHead.action?wkId=" + wkId;
    }

    /**
     * Group counterpart of getFileUrl; groupId is likewise appended raw, so a null becomes "null".
     */
    public static String getGoupFileUrl(Context context, String groupId) {

        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/sJson-editGroupHead.action?groupId=" + groupId;
    }

    /**
     * Null and empty input both become "", and any other value is returned unchanged; the context
     * is not read.
     */
    public static String getImageDisplayUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }

    /**
     * Builds the neighbor-circle post URL with every value in its query string. The base ends in
     * "?power=", so power must come first and the rest starts with "&".
     */
    public static String sendDynamicUrl(Context context, String sign,
                                        int power, String wkId, String text) {

        // sign and wkId are inserted without encoding; only text is encoded below.
        String url = "&sign=" + sign + "&wkId=" + wkId + "&text=";

        try {
            // URLEncoder turns spaces into "+" and non-ASCII characters into UTF-8 percent
            // escapes: "hi there" becomes "hi+there". A null text throws NullPointerException from
            // encode, which is not caught here. If UTF-8 were unsupported, the trace would be
            // printed and text= would stay empty.
            url += URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The int power becomes the leading digits. Example: power 1, sign "a", wkId "7", text "hi
        // there" gives "1&sign=a&wkId=7&text=hi+there".
        String requestUrl = power + url;
        // Logs the full query at info level, including the sign value and the encoded text.
        Log.i("requestUrl--->:", requestUrl);

        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/hJson-NeighborCircle.action?power=" + requestUrl;
    }

    /**
     * 发送社区通知
     */
    public static String sendDynamicUrl(Context context) {
        // Root-level path with a trailing "?", so callers append their own parameters; the /json
        // variant above is a different path.
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/hJson-NeighborCircle.action?";

    }

    public static String sendFaUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/QmgsJson-MultiImageUpload.action";
    }

    /**
     * Builds a URL for the generic post action with the whole request in its query string; unlike
     * sendDynamicUrl, the query here starts with "?".
     */
    public static String sendFUrl(Context context, String action, String wkId,
                                  String cont, String digest, String subject, int type) {
        // action, wkId and digest go in unencoded; type is an int, so it is always plain digits.
        String url = "?action=" + action + "&wkId=" + wkId + "&digest="
                + digest + "&type=" + type + "&cont=";

        try {
            // Both values are encoded and written one after the other under cont=, with no
            // separator and no separate subject parameter. Example: cont "a b", subject "x" gives
            // "&cont=a+bx". A null cont or subject throws NullPointerException.
            url += URLEncoder.encode(cont, "UTF-8") + URLEncoder.encode(subject, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String RequestUrl = url;
        // Logs the query string only, without scheme or address.
        Log.i("requestUrl--->:", RequestUrl);

        // Example with action "add", wkId "7", digest "d", type 2, cont "a", subject "b":
        // ".../json/post.action?action=add&wkId=7&digest=d&type=2&cont=ab".
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/post.action" + url;
    }

    public static String getCircleUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/qmgs.action";
    }


    /**
     * 社区咨询
     */
    public static String getConsultingUrl(Context context) {
        // Same path as getApplyType.
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/QmgsJson-UsrInfoinit.action";
    }

    /**
     * 业委会界面
     */
    public static String getCommitteeUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/QmgsJson-OwnersCommitteeinit.action";
    }


    public static String getNoticeUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/post.action";
    }

    /**
     * Same path as groupUrl.
     */
    public static String getGroupAccountsUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/QmgsJson-GroupInfoinit.action";
    }


    public static String getSendMessageUrl(Context context) {

        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                +"/json/QmgsJson-SendMessageinit.action";
    }

    public static String getContactMessageUrl(Context context) {

        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/QmgsJson-UsrFriends.action";
    }

    /**
     * Same path as getKnowledgeUrl and getTravelNotes.
     */
    public static String getDriveUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/HzdJson-Serviceinit.action";
    }

    /**
     * Without a parent parameter. getCityUrl below adds ?parent= to the same path.
     */
    public static String getProvinceUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/district.action";
    }

    /**
     * parent is appended raw. Example: parent "110000" gives
     * ".../json/district.action?parent=110000"; a null parent gives "parent=null".
     */
    public static String getCityUrl(Context context, String parent) {

        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress() + "/json/district.action?parent="+parent;
    }

    public static String getPayCallBackUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/tourpay.action";
    }

    public static String getTravelNotes(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/HzdJson-Serviceinit.action";
    }

    /**
     * 删除车船信息
     */
    public static String deleteCarUrl(Context context) {
        // Client endpoints come in two path families: /json/cust for deleteCar, update, delete,
        // add and the first paged list, and /json/custTwo for detail, edit, add and
        // getMyClientListUrl.
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/cust/deleteCar";
    }

    public static String clientDetailUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/custTwo/queryCustTwoInfo";
    }

    public static String updateClientUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/cust/update";
    }

    public static String deleteClientUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/cust/delete";
    }


    /**
     * The two OCR endpoints differ only in their last path part: idcard or license.
     */
    public static String checkIdCardMessageUrl(Context context) {  //识别身份证
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/ocr/idcard";
    }

    public static String checkDriveLicenseMessageUrl(Context context) {   //行驶证识别
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/ocr/license";
    }

    public static String saveClientUrl(Context context) {  //保存客户信息
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/cust/add";
    }

    public static String editClientUrl(Context context) {  //编辑客户
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/custTwo/update";
    }

    public static String addClientUrl(Context context) {  //新增客户
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/custTwo/add";
    }

    /**
     * 访问客户信息
     */
    public static String getClientListUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/cust/queryByPage";
    }

    public static String getMyClientListUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/custTwo/queryByPage";
    }


    /**
     * Team order endpoints: monthOrder for the ranking and myMonthOrder for the caller's own
     * figures.
     */
    public static String getRankDetailUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/team/monthOrder";
    }


    public static String getEarnUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/team/myMonthOrder";
    }

    /**
     * Payment signing endpoint. axPay and getPayUrl below use the separate /json/axpay paths.
     */
    public static String aLiPayUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/pay/sign";
    }

    public static String orderListUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/order/list";
    }

    public static String orderDetailUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/order/orderdetail";
    }


    /**
     * The auatx endpoints below all extend the base path that auatxUrl returns.
     */
    public static String delInsureOrder(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/insurance/auatx/deleteOrder";
    }

    public static String addDeliveryAddress(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/insurance/auatx/addDeliveryAddress";
    }

    public static String getDeliveryAddress(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/insurance/auatx/getDeliveryAddress";
    }

    /**
     * Root-level path with no /json prefix.
     */
    public static String axInsurePlan(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/insuranceType/query";
    }


    /**
     * Returns only the base auatx path, with no action part; any suffix is added by the caller.
     */
    public static String auatxUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/insurance/auatx";
    }

    public static String getOrderDetail(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/insurance/detail";
    }

    public static String getCarInterval(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/insurance/auatx/queryVehicleInformation";
    }

    public static String getShareLink(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/insurance/auatx/share/h5";
    }

    public static String getShareOrderDraw(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/insurance/auatx/getDrawOrder";
    }

    /**
     * anLianQuotePrice and anLianCreateOrder return the same /insurance/quote path; getInsureOrder
     * uses quotelog.
     */
    public static String anLianQuotePrice(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/insurance/quote";
    }

    public static String anLianCreateOrder(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/insurance/quote";
    }

    public static String getInsureOrder(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/insurance/quotelog";
    }

    /**
     * The path part "uplodInsFiles" must match the server exactly as spelled.
     */
    public static String uplodInsFiles(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/insurance/auatx/uplodInsFiles";
    }

    /**
     * products is a root-level /policy path, while axProducts is under /json/AnXinProduct.
     */
    public static String products(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/policy/products";
    }

    public static String axProducts(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/AnXinProduct/getProductList";
    }

    /**
     * The four illegal-record endpoints share the /json/illegal prefix.
     */
    public static String violationUrl(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/illegal/illegalDetail";
    }

    public static String breakRulesUrl(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                +"/json/illegal/vhlList";
    }

    public static String addBreakRulesUrl(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/illegal/addCar";
    }

    public static String breakRulesShareUrl(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/illegal/share";
    }

    /**
     * The document file name is joined in as raw non-ASCII text, without percent-encoding. The
     * same holds for every /insdoc method below.
     */
    public static String ocrCommercialClausesUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                + "/insdoc/ocr/"+"机动车综合商业保险示范条款.pdf";
    }

    /**
     * The OCR folder holds this declaration as .docx, while declarationUrl points to a .pdf under
     * /insdoc.
     */
    public static String ocrDeclarationUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                + "/insdoc/ocr/"+"投保声明.docx";
    }

    /**
     * This method and the ones down to specialAgreementUrl read from the /insdoc folder itself,
     * not from /insdoc/ocr. Each returns one fixed file name on the configured server.
     */
    public static String commercialClausesUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                + "/insdoc/"+"机动车综合商业保险示范条款.pdf";
    }

    public static String compulsoryClausesUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                + "/insdoc/"+"交强险保单背后条款.pdf";
    }

    public static String commercialExemptionUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                + "/insdoc/"+"机动车综合商业保险免责事项说明书（特别约定）.pdf";
    }

    public static String specialVehicleExemptionUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                + "/insdoc/"+"免责事项说明书（特种车）.pdf";
    }

    public static String declarationUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                + "/insdoc/"+"投保声明.pdf";
    }

    public static String carInsuranceClausesUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                + "/insdoc/"+"保险条款（车险）.pdf";
    }

    public static String carInsuranceNoticeUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                + "/insdoc/"+"投保须知（车险）.pdf";
    }

    public static String specialAgreementUrl(Context context) {
        return LINK_TYPE+ ((BaseApplication) context.getApplicationContext()).getConfig().getAddress()
                + "/insdoc/"+"车险-特别约定.pdf";
    }



    /**
     * orderId is sent as the carquoteId parameter, and payType follows it. Both are appended raw,
     * so a value holding "&" or "=" changes the query.
     */
    public static String axPay(Context context, String orderId, String payType){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/axpay?carquoteId=" +orderId+"&payType="+payType;
    }

    /**
     * Order center endpoint, separate from the /json/order/list path in orderListUrl.
     */
    public static String warrantyListUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/order/ordercenter";

    }

    public static String integralUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/integralCon";
    }

    public static String insureArea(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/insurance/auatx/getInsArea";
    }

    /**
     * Text and category lookups share /json, under text/get and category/get.
     */
    public static String appTipValue(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/text/get";
    }

    public static String getDoumentData(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/category/get";
    }

    /**
     * Commission endpoints below all share the /json/commissionManage prefix.
     */
    public static String getPolicyArea(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/commissionManage/getArea";
    }

    public static String getGoodsUrl(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/commissionManage/getDictionary";
    }

    /**
     * Versioned pay path, distinct from the parameterised /json/axpay URL in axPay.
     */
    public  static String getPayUrl(Context context){
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/axpay/v2";
    }

    public static String getPolicyList(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/commissionManage/getPolicyList";
    }

    public static String getTeamList(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/commissionManage/getTeamList";
    }

    /**
     * The policy state change goes to updatePolicyState, and editPolicy and addPolicy have their
     * own actions.
     */
    public static String handlePolicy(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/commissionManage/updatePolicyState";
    }

    public static String editPolicy(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/commissionManage/editPolicy";
    }

    public static String addPolicy(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/commissionManage/addPolicy";
    }

    /**
     * Driving licence recognition under the auatx path, separate from the /json/ocr endpoints
     * above.
     */
    public static String axOcr(Context context) {
        return LINK_TYPE + ((BaseApplication) context.getApplicationContext())
                .getConfig().getAddress()
                + "/json/insurance/auatx/identification/drivingLicence";
    }
}
