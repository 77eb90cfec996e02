/*
 * Builds and sends the insurance, quoting, ordering, payment and lookup requests for the home
 * screens. Most request methods follow the same steps: SetHead.getHeadBean makes a HeadBean from
 * an action name (often empty), a fresh HashMap body is filled from the arguments, getRequestData
 * wraps both under the keys "head" and "content", a UrlUtil method picks the endpoint, and the
 * inherited httpRequest.requestData sends it with the caller's IApiCallBack. No state is kept
 * between calls, so results come back only through the callback. Some methods read the current
 * user's wkId from BaseApplication.getAuser() instead of taking it as a parameter.
 */
package com.yq.hzd.ui.home.http;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.yq.hlj.bean.anxin.AXQuotePriceBean;
import com.yq.hlj.bean.anxin.AuatxAreaBean;
import com.yq.hlj.bean.anxin.AuatxCarOwnerBean;
import com.yq.hlj.bean.anxin.AuatxVhlBean;
import com.yq.hlj.bean.anxin.CarInsurePersonBean;
import com.yq.hlj.bean.anxin.CarResultListBean;
import com.yq.hlj.bean.anxin.CommitCarPicBean;
import com.yq.hlj.bean.anxin.CvrgListBean;
import com.yq.hlj.bean.anxin.OrderPicBean;
import com.yq.hlj.bean.anxin.OrderSendBean;
import com.yq.hlj.bean.anxin.PostPlanBean;
import com.yq.hlj.bean.anxin.QuoteToOfferBean;
import com.yq.hlj.bean.anxin.YEWUQuotedPricePutItem;
import com.yq.hlj.bean.insurances.InsurancesItem;
import com.yq.hlj.bean.insurances.InsurePlanBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.UrlUtil;
import com.yq.hzd.ui.home.bean.InsApplicationBean;
import com.yq.hzd.ui.home.bean.InsDeliveryBean;
import com.yq.hzd.ui.home.bean.InsInsuredBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method is static and declares no fields of its own; the only shared object they use is
 * httpRequest from BaseNetworkRequestApi, so calls may be made in any order and carry no state
 * between them.
 */
public class InsurancesApi extends BaseNetworkRequestApi {

	/**
	 * Wraps a head and a body into the two-key envelope that each request method passes to
	 * requestData; a fresh HashMap is made per call, so callers never share an envelope. A null
	 * head or body is stored as-is, because HashMap accepts null values.
	 */
	public static Map getRequestData(HeadBean h, Map b) {
		Map allData = new HashMap();
		allData.put("head", h);
		allData.put("content", b);
		return allData;
	}

	/**
	 * Same envelope as the Map overload, but the content is the quote bean itself rather than a
	 * map of its fields. The compiler picks this overload only when the argument's static type is
	 * AXQuotePriceBean, as in the bean-based axQueryInsure.
	 */
	public static Map getRequestData(HeadBean h, AXQuotePriceBean b) {
		Map allData = new HashMap();
		allData.put("head", h);
		allData.put("content", b);
		return allData;
	}

	/**
	 * 行驶证信息
	 *
	 * @param context
	 * @param pic_link
	 * @param proxy
	 */
	public static void checkDriveLicenseMessage(Context context, String pic_link, IApiCallBack proxy) {
		// The action name "QueryDrivingLicense" goes into the head, while the only body field is
		// the picture link.
		HeadBean h = SetHead.getHeadBean(context, "QueryDrivingLicense");
		Map b = new HashMap();
		b.put("pic_link", pic_link);
		Map allData = getRequestData(h, b);
		// The URL comes from UrlUtil.myPlace, which is not the OCR endpoint that
		// checkCarMessageByAx uses for the same kind of lookup.
		String url = UrlUtil.myPlace(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 爱车爱保行驶证信息
	 *
	 * @param context
	 * @param imageContent
	 * @param proxy
	 */
	public static void checkCarMessageByAx(Context context, String imageContent, IApiCallBack proxy) {
		// Uses the head action "CarInsuranceProjectDetails", which is shared with several
		// unrelated calls below; the endpoint is chosen by UrlUtil.axOcr, not by the action name.
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceProjectDetails");
		Map b = new HashMap();
		b.put("imageContent", imageContent);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.axOcr(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 爱车爱保订单支付
	 *
	 * @param context
	 * @param orderId
	 * @param payType
	 * @param proxy
	 */
	public static void pay(Context context, String orderId, int payType, IApiCallBack proxy) {
		// An empty action name is sent here; the endpoint comes from aLiPayUrl, and payType is
		// passed through unchanged from the caller.
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("orderId", orderId);
		b.put("payType", payType);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.aLiPayUrl(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * Sends an empty body, so the server gets only the head with action "recommand"; the URL is
	 * the same one the field-based axQueryInsure uses.
	 */
	public static void getAlInsurePlan(Context context, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "recommand");
		Map b = new HashMap();
		Map allData = getRequestData(h, b);
		String url = UrlUtil.getAlInsureUrl(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 查询核保单（爱车爱保）
	 */
	public static void insureManage(Context context, int page, int rows, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceProjectDetails");
		Map b = new HashMap();
		// Paging is left to the caller: page and rows go into the body unchecked, so zero or
		// negative values are sent as given.
		b.put("page", page);
		b.put("rows", rows);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.orderListUrl(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 查询核保结果
	 *
	 * @param context
	 * @param orderId
	 * @param proxy
	 */
	public static void insureOrderDetail(Context context, String orderId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceProjectDetails");
		Map b = new HashMap();
		b.put("orderId", orderId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.orderDetailUrl(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 删除核保订单
	 *
	 * @param context
	 * @param orderId
	 * @param proxy
	 */
	public static void delInsureOrder(Context context, String orderId, IApiCallBack proxy) {
		// Shares its shape with insureOrderDetail (only orderId in the body) but uses an empty
		// head action and the delInsureOrder endpoint.
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("orderId", orderId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.delInsureOrder(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 设置地址
	 */
	public static void addDeliveryAddress(Context context, String name, String mobile, String email, String address,
										  String carQuoteId, String carNo, IApiCallBack proxy) {
		// All six fields are sent flat in the body, and any of them may be null. The overload
		// below sends to the same endpoint but nests three beans instead.
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("name", name);
		b.put("mobile", mobile);
		b.put("email", email);
		b.put("address", address);
		b.put("carQuoteId", carQuoteId);
		b.put("carNo", carNo);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.addDeliveryAddress(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	public static void addDeliveryAddress(Context context, InsApplicationBean insApplicationBean,
										  InsInsuredBean insuredBean, InsDeliveryBean insDeliveryBean,
										  String carQuoteId, IApiCallBack proxy) {
		// This overload posts to the same endpoint as the flat one, but the applicant, insured and
		// delivery data go in as three nested beans under their own keys next to carQuoteId.
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("carQuoteId", carQuoteId);
		b.put("insApplication", insApplicationBean);
		b.put("insInsured", insuredBean);
		b.put("insDelivery", insDeliveryBean);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.addDeliveryAddress(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 查询地址
	 */
	public static void getDeliveryAddress(Context context, String carNo, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		// The delivery address is looked up by carNo only; addDeliveryAddress is the matching call
		// that saves it.
		b.put("carNo", carNo);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.getDeliveryAddress(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 爱车爱保支付核保单
	 *
	 * @param context
	 * @param orderId
	 * @param proxy
	 */
	public static void insureOrderPay(Context context, String orderId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("orderId", orderId);
		// Unlike pay, which takes payType from the caller, this fixes it at 0, so
		// insureOrderPay(ctx, "A1", cb) sends the same body as pay(ctx, "A1", 0, cb) to the same
		// aLiPayUrl endpoint.
		b.put("payType", 0);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.aLiPayUrl(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 爱车爱保优惠套餐
	 *
	 * @param context
	 * @param proxy
	 */
	public static void axInsurePlan(Context context, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		// With an empty body, this overload and the ymd overload below reach the same axInsurePlan
		// endpoint; the only difference is whether the ymd key is present.
		Map allData = getRequestData(h, b);
		String url = UrlUtil.axInsurePlan(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 查询套餐
	 */
	public static void axInsurePlan(Context context, String ymd, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		// ymd is put into the body even when null, so the key is always present in this overload.
		b.put("ymd", ymd);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.axInsurePlan(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 安联查询保险信息
	 */
	public static void axQueryInsure(Context context, AuatxAreaBean auatxArea, AuatxCarOwnerBean auatxCarOwner,
									 AuatxVhlBean auatxVhl, String cInsuredNme, List<CvrgListBean> cvrgList, String tInsrncBgnTmForJQ,
									 String tInsrncBgnTmForSY, String tInsrncEndTmForJQ, String tInsrncEndTmForSY, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("auatxArea", auatxArea);
		b.put("auatxCarOwner", auatxCarOwner);
		b.put("auatxVhl", auatxVhl);
		b.put("cInsuredNme", cInsuredNme);
		// The two product codes are hard-coded for every call, while the matching start and end
		// times still come from the caller in separate JQ and SY pairs.
		b.put("cProdNoForJQ", "033011");
		b.put("cProdNoForSY", "033001");
		b.put("cvrgList", cvrgList);
		b.put("tInsrncBgnTmForJQ", tInsrncBgnTmForJQ);
		b.put("tInsrncBgnTmForSY", tInsrncBgnTmForSY);
		b.put("tInsrncEndTmForJQ", tInsrncEndTmForJQ);
		b.put("tInsrncEndTmForSY", tInsrncEndTmForSY);
		Map allData = getRequestData(h, b);
		// The endpoint is getAlInsureUrl, the same one getAlInsurePlan uses with an empty body.
		String url = UrlUtil.getAlInsureUrl(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 询价
	 */
	public static void axQueryInsure(Context context, AXQuotePriceBean bean, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		// The quote bean becomes the whole content through the AXQuotePriceBean overload of
		// getRequestData, so no extra body keys can be added here; the endpoint is getAXInsureUrl,
		// not the one used by the overload above.
		Map allData = getRequestData(h, bean);
		String url = UrlUtil.getAXInsureUrl(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 安联车型查询
	 */
	public static void queryVehicleByFrameNo(Context context, String frameNo, String licenseNo,
											 String firstRegisterDate, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("frameNo", frameNo);
		b.put("licenseNo", licenseNo);
		b.put("firstRegisterDate", firstRegisterDate);
		Map allData = getRequestData(h, b);
		// The path segment is added to the base from auatxUrl; queryVehicleByVehicleName uses the
		// same base with "/queryCarModel".
		String url = UrlUtil.auatxUrl(context) + "/queryVehicleByFrameNo";
		httpRequest.requestData(context, url, allData, proxy);
	}

	public static void queryVehicleByVehicleName(Context context, String vehicleName, int pageNo,
												 IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("vehicleName", vehicleName);
		b.put("pageNo", pageNo);
		// The page size is fixed at 10; callers control only pageNo, which is not checked.
		b.put("pageSize", 10);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.auatxUrl(context) + "/queryCarModel";
		httpRequest.requestData(context, url, allData, proxy);
	}

	public static void getOrderDetail(Context context, int order_status, String license_plate, long create_time, IApiCallBack proxy) {
		// The body carries action "detail" with the status, plate and create_time; the first
		// getShareLink overload sends the same plate and create_time pair to the same
		// getOrderDetail endpoint with action "sharelink".
		HeadBean h = SetHead.getHeadBean(context, "quoteLog");
		Map b = new HashMap();
		b.put("action", "detail");
		b.put("order_status", order_status);
		b.put("license_plate", license_plate);
		b.put("create_time", create_time);

		Map allData = getRequestData(h, b);
		String url = UrlUtil.getOrderDetail(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 获取客户保险时间区间
	 */
	public static void getCarInterval(Context context, String carNo, String ownerName, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("carNo", carNo);
		b.put("ownerName", ownerName);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.getCarInterval(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 安联询价
	 */
	public static void anLianQuotePrice(Context context, String licensePlate, List<InsurePlanBean> insurance, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "AllianzInsurance");
		Map b = new HashMap();
		b.put("action", "quotePrice");
		b.put("licensePlate", licensePlate);
		// The insurance key is left out entirely when the list is null or empty, rather than being
		// sent as an empty list; for example, passing an empty ArrayList gives a body with only
		// action and licensePlate.
		if (insurance != null && insurance.size() > 0) {
			b.put("insurance", insurance);
		}
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 获取详情分享链接
	 */
	public static void getShareLink(Context context, String license_plate, long create_time, IApiCallBack proxy) {
		// The head action here is "detail" while the body action is "sharelink"; the body action
		// is what sets this call apart from getOrderDetail on the same URL.
		HeadBean h = SetHead.getHeadBean(context, "detail");
		Map b = new HashMap();
		b.put("action", "sharelink");
		b.put("create_time", create_time);
		b.put("license_plate", license_plate);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.getOrderDetail(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	public static void getShareLink(Context context, String orderId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("orderId", orderId);
		Map allData = getRequestData(h, b);
		// The orderId overload uses its own getShareLink endpoint and an empty head action, so it
		// does not go through the getOrderDetail URL like the plate and time overload.
		String url = UrlUtil.getShareLink(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 获取海报
	 */
	public static void getShareOrderDraw(Context context, String orderId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("orderId", orderId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.getShareOrderDraw(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 安联询价
	 */
	public static void anLianQuotePrice(Context context, CarResultListBean carInfos, List<InsurePlanBean> insurance, List<CarInsurePersonBean> owner,
										String verify_code, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "AllianzInsurance");
		Map b = new HashMap();
		// The same "quotePrice" action as the plate-only overload, but sent to anLianQuotePrice
		// instead of insurancesUrlNew, with the full car bean, owner list and verify_code.
		b.put("action", "quotePrice");
		b.put("carInfos", carInfos);
		// The same rule as the other overload applies: a null or empty insurance list leaves the
		// key out, while owner and verify_code are always put in, even when null.
		if (insurance != null && insurance.size() > 0) {
			b.put("insurance", insurance);
		}
		b.put("owner", owner);
		b.put("verify_code", verify_code);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.anLianQuotePrice(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 生成保单
	 */
	public static void anLianCreateOrder(Context context, String licensePlate, long create_time, List<OrderPicBean> files,
										 String CtplContractId, String CommContractId, String target_name, String target_mobile,
										 String target_address, int pay_method, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "AllianzInsurance");
		Map b = new HashMap();
		// The full create call adds create_time, recipient name, mobile and address, and
		// pay_method to the shared "allianzcreateorder" action, and posts to the anLianCreateOrder
		// endpoint.
		b.put("action", "allianzcreateorder");
		b.put("licensePlate", licensePlate);
		b.put("create_time", create_time);
		b.put("files", files);
		b.put("CtplContractId", CtplContractId);
		b.put("CommContractId", CommContractId);
		b.put("target_name", target_name);
		b.put("target_mobile", target_mobile);
		b.put("target_address", target_address);
		b.put("pay_method", pay_method);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.anLianCreateOrder(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 强制出单
	 */
	public static void anLianCreateOrder(Context context, String licensePlate, List<OrderPicBean> files,
										 String CtplContractId, String CommContractId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "AllianzInsurance");
		Map b = new HashMap();
		// This overload sends the same action but drops create_time, recipient fields and
		// pay_method, and posts to insurancesUrlNew instead of anLianCreateOrder, so the two
		// overloads reach different endpoints.
		b.put("action", "allianzcreateorder");
		b.put("licensePlate", licensePlate);
		b.put("files", files);
		b.put("CtplContractId", CtplContractId);
		b.put("CommContractId", CommContractId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 修改用户信息
	 *
	 * @param proxy
	 */
	public static void UpdateUsrMobile(Context con, String mobile, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(con, "UpdateUsrMobile");
		Map b = new HashMap();
		b.put("mobile", mobile);
		Map allData = getRequestData(h, b);
		// The endpoint is getApply, not the insurance URL; only the head action "UpdateUsrMobile"
		// tells what is changed.
		String url = UrlUtil.getApply(con);
		httpRequest.requestData(con, url, allData, proxy);
	}

	/**
	 * 根据查询订单状态
	 *
	 * @param proxy
	 */
	public static void getStatusByKeyId(Context con, String keyId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(con, "queryOrderStatus");
		Map b = new HashMap();
		b.put("keyId", keyId);
		Map allData = getRequestData(h, b);
		// From here on, many calls post to insurancesUrlNew, and the head action name is what
		// tells them apart at that single endpoint.
		String url = UrlUtil.insurancesUrlNew(con);
		httpRequest.requestData(con, url, allData, proxy);
	}

	/**
	 * 客服电话
	 *
	 * @param proxy
	 */
	public static void InsureServer(Context con, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(con, "InsureServer");
		Map b = new HashMap();
		// An empty body is sent; the head action "InsureServer" alone selects the data.
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(con);
		httpRequest.requestData(con, url, allData, proxy);
	}

	/**
	 * 获取订单信息
	 *
	 * @param proxy
	 */
	public static void getOrderDetails(Context con, String policy_id, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(con, "GetOrder");
		Map b = new HashMap();
		b.put("policy_id", policy_id);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(con);
		httpRequest.requestData(con, url, allData, proxy);
	}

	/**
	 * 支付
	 *
	 * @param proxy
	 */
	public static void carInsurePay(Context con, String payment_serial_number, float total_fee, int pay_method,
									String client_ip, String hash_password, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(con, "Pay");
		Map b = new HashMap();
		b.put("payment_serial_number", payment_serial_number);
		// total_fee is boxed to a Float when put in the map, so its serialized form depends on how
		// httpRequest handles Float values; hash_password is passed through as given by the
		// caller.
		b.put("total_fee", total_fee);
		b.put("pay_method", pay_method);
		b.put("client_ip", client_ip);
		b.put("hash_password", hash_password);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(con);
		httpRequest.requestData(con, url, allData, proxy);
	}

	/**
	 * 最近询价订单
	 */
	public static void carInsurePlan(Context context, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "InsurePlan");
		Map b = new HashMap();
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsuranceProjectDetails
	 */
	public static void CarInsuranceProjectDetails(Context context, String keyId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceProjectDetails");
		Map b = new HashMap();
		b.put("keyId", keyId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 最近询价订单详情
	 */
	public static void policysDetail(Context context, String id, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "PolicysInfo");
		Map b = new HashMap();
		b.put("id", id);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 创建订单
	 */
	public static void createOrder(Context context, OrderSendBean bean, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CreateOrder");
		Map b = new HashMap();
		// The bean is flattened into thirteen body keys by calling its getters; a null bean throws
		// NullPointerException before any request is sent.
		b.put("key_id", bean.getKey_id()); // 项目编码
		b.put("insurer_cn", bean.getInsurer_cn()); // 投保人
		b.put("car_owner", bean.getCar_owner()); // 被保人
		b.put("license_plate", bean.getLicense_plate()); // 车牌号
		b.put("engine_number", bean.getEngine_number()); // 引擎号
		b.put("chassis_number", bean.getChassis_number()); // 车架号
		b.put("order_receive_name", bean.getOrder_receive_name()); // 收件人
		b.put("order_receive_mobile", bean.getOrder_receive_mobile()); // 电话
		b.put("order_receive_addr", bean.getOrder_receive_addr()); // 地址
		b.put("trade_order_number", bean.getTrade_order_number());// 订单id
		b.put("total_fee", bean.getTotal_fee()); // 总费用
		b.put("policy_id", bean.getPolicy_id());
		b.put("files", bean.getFiles()); // files list

		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsuranceCreate
	 */
	public static void CarInsuranceCreate(Context context, String insurer_code, String carId,
										  List<PostPlanBean> insurance_type, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceCreate");
		Map b = new HashMap();
		b.put("insurer_code", insurer_code);
		b.put("carId", carId);
		// wkId is read from the application-wide user at call time, so this overload needs a
		// logged-in user; if getAuser() returns null, it throws NullPointerException. The overload
		// below takes wkId and an InsuranceDate from the caller instead.
		b.put("wkId", BaseApplication.getAuser().getWkId());
		b.put("Insurances", insurance_type);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	public static void CarInsuranceCreate(Context context, String carId, String wkId, long InsuranceDate,
										  List<InsurancesItem> insurance_type, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceCreate");
		Map b = new HashMap();
		b.put("carId", carId);
		b.put("wkId", wkId);
		b.put("InsuranceDate", InsuranceDate);
		b.put("Insurances", insurance_type);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 查询报价
	 */
	public static void quotedPrice(Context context, String KeyId, List<QuoteToOfferBean> items, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "QuotedPrice");
		Map b = new HashMap();
		b.put("KeyId", KeyId);
		// The same global-user wkId lookup as CarInsuranceCreate; KeyId is spelled with a capital
		// K here, unlike keyId in the single-argument CarInsuranceProjectDetails.
		b.put("wkId", BaseApplication.getAuser().getWkId());
		b.put("items", items);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsuranceProjects
	 */
	public static void CarInsuranceProjects(Context context, String wkId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceProjects");
		Map b = new HashMap();
		b.put("wkId", wkId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsuranceProjectDetails
	 */
	public static void CarInsuranceProjectDetails(Context context, String wkId, String KeyId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceProjectDetails");
		Map b = new HashMap();
		b.put("wkId", wkId);
		b.put("KeyId", KeyId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsuranceProjects -厂家
	 *
	 * @param proxy
	 */
	public static void CarInsuranceProjectsList(Context context, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceProjects");
		Map b = new HashMap();
		// The same action as CarInsuranceProjects, but wkId comes from the current user instead of
		// a parameter.
		b.put("wkId", BaseApplication.getAuser().getWkId());
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsurerQuotedPriceList
	 *
	 * @param context
	 * @param wkId
	 * @param KeyId
	 * @param proxy
	 */
	public static void CarInsurerQuotedPriceList(Context context, String wkId, String KeyId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsurerQuotedPriceList");
		Map b = new HashMap();
		b.put("wkId", wkId);
		b.put("KeyId", KeyId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 编辑
	 */
	public static void CarInsurerOffer(Context context, String wkId, String action, int page, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsurerOffer");
		Map b = new HashMap();
		b.put("wkId", wkId);
		b.put("action", action);
		b.put("page", page);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsurerQuotedPriceList
	 *
	 * @param context
	 * @param status
	 * @param proxy
	 */
	public static void CarInsurerQuotedPriceList(Context context, int status, int page, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsurerQuotedPriceList");
		Map b = new HashMap();
		// This overload filters by status and page and takes wkId from the current user, while the
		// overload above selects by a caller-given wkId and KeyId.
		b.put("wkId", BaseApplication.getAuser().getWkId());
		b.put("status", status);
		b.put("page", page);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 查询保险订单
	 *
	 * @param context
	 * @param order_status  5,询价中 0，待报价 10,未成单 100,已成单
	 * @param proxy
	 */
	public static void getInsureOrder(Context context, int order_status, int page, String license_plate, IApiCallBack proxy) {
		// The head action is "quotelog" and the body action "list"; license_plate is always put
		// in, even when null, alongside status and page.
		HeadBean h = SetHead.getHeadBean(context, "quotelog");
		Map b = new HashMap();
		b.put("action", "list");
		b.put("order_status", order_status);
		b.put("page", page);
		b.put("license_plate", license_plate);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.getInsureOrder(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsuranceProjectsNew(保险公司)
	 *
	 * @param status  1 待放单 2 已放单 3 放单失败
	 */
	public static void carInsurerList(Context context, int status, int page, IApiCallBack proxy) {
		// Uses the head action "CarInsuranceProjectsNew" with status and page only; no wkId is
		// sent.
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceProjectsNew");
		Map b = new HashMap();
		b.put("status", status);
		b.put("page", page);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsurerList(保险公司)
	 *
	 * @param proxy
	 */
	public static void CarInsurerList(Context context, String wkId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsurerList");
		Map b = new HashMap();
		b.put("wkId", wkId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsurerQuotedPriceDetails
	 */
	public static void CarInsurerQuotedPriceDetails(Context context, String wkId, String PolicyId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsurerQuotedPriceDetails");
		Map b = new HashMap();
		b.put("wkId", wkId);
		b.put("PolicyId", PolicyId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * /QuotedPrice
	 */
	public static void QuotedPrice(Context context, String wkId, String KeyId, int type,
								   List<YEWUQuotedPricePutItem> items, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "QuotedPrice");
		Map b = new HashMap();
		Map item = new HashMap();
		// Only the first element of items is copied into a new map with five keys, and any later
		// elements are ignored; an empty list throws IndexOutOfBoundsException here, before the
		// request is built.
		item.put("insurerId", items.get(0).getInsurerId());
		item.put("paymentOrder", items.get(0).getPaymentOrder());
		item.put("remark", items.get(0).getRemark());
		item.put("total", items.get(0).getTotal());
		item.put("Insurances", items.get(0).getInsurances());
		// The single rebuilt map is wrapped in a one-element list, so the server always receives
		// items as a list of length 1.
		List<Map> itemList = new ArrayList<>();
		itemList.add(item);
		b.put("wkId", wkId);
		b.put("KeyId", KeyId);
		b.put("type", type);
		b.put("items", itemList);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsurerDecideOrder
	 */
	public static void CarInsurerDecideOrder(Context context, String wkId, String PolicyId, String IdNum,
											 String adderssId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsurerDecideOrder");
		Map b = new HashMap();
		b.put("wkId", wkId);
		b.put("PolicyId", PolicyId);
		b.put("IdNum", IdNum);
		b.put("adderssId", adderssId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * /CarInsurerEntryPolicy
	 */
	public static void entryPolicy(Context context, String PolicyId, String policyKey, long insuredDate,
								   long effectiveDate, String courierCode, List<OrderPicBean> files, IApiCallBack proxy) {
		// Shares the head action with CarInsurerEntryPolicy below, but this variant sends
		// courierCode and a files list, and no wkId or packs.
		HeadBean h = SetHead.getHeadBean(context, "CarInsurerEntryPolicy");
		Map b = new HashMap();
		b.put("PolicyId", PolicyId);
		b.put("policyKey", policyKey);
		b.put("insuredDate", insuredDate);
		b.put("effectiveDate", effectiveDate);
		b.put("courierCode", courierCode);
		b.put("files", files);

		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * CarInsurerEntryPolicy
	 *
	 * @param context
	 * @param wkId
	 * @param policyKey
	 * @param packs
	 * @param proxy
	 */
	public static void CarInsurerEntryPolicy(Context context, String wkId, String PolicyId, String policyKey,
											 long insuredDate, long effectiveDate, List<String> packs,
											 IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsurerEntryPolicy");
		Map b = new HashMap();
		b.put("wkId", wkId);
		b.put("PolicyId", PolicyId);
		b.put("policyKey", policyKey);
		b.put("insuredDate", insuredDate);
		b.put("effectiveDate", effectiveDate);
		// packs is a list of strings here, not the OrderPicBean files that entryPolicy sends for
		// the same action.
		b.put("packs", packs);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * /CarInsurerMinePolicys
	 */
	public static void CarInsurerMinePolicys(Context context, String wkId, String action,
											 IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsurerMinePolicys");
		Map b = new HashMap();
		b.put("wkId", wkId);
		// action is passed through unchanged, so the caller's string decides what the server
		// returns under this head.
		b.put("action", action);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insurancesUrlNew(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	public static void uplodInsFiles(Context context, String carQuoteId, List<CommitCarPicBean> picList, IApiCallBack proxy) {
		// Reuses the "CarInsuranceProjectDetails" head action, but the endpoint comes from
		// uplodInsFiles, so the files go to that URL together with carQuoteId.
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceProjectDetails");
		Map b = new HashMap();
		b.put("carQuoteId", carQuoteId);
		b.put("picList", picList);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.uplodInsFiles(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 无车牌查询
	 */
	public static void noCarProducts(Context context, IApiCallBack proxy) {
		// Only the head action "products" is sent, with an empty body, to the axProducts endpoint.
		HeadBean h = SetHead.getHeadBean(context, "products");
		Map b = new HashMap();
		Map allData = getRequestData(h, b);
		String url = UrlUtil.axProducts(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 获取质保包列表
	 */
	public static AsyncHttpControl warrantyList(Context context, String action, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "CarInsuranceProjectDetails");
		Map b = new HashMap();
		b.put("action", action);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.warrantyListUrl(context);
		// This is the only request method that returns the AsyncHttpControl from requestData, so a
		// caller can keep it for the request it started.
		return httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 获取省市区数据
	 */
	public static void insureArea(Context context, int parentId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		// parentId is an int the caller passes on each call, so a province, city and district
		// chain is walked with one call per level.
		b.put("parentId", parentId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.insureArea(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 获取协议文档
	 */
	public static void getDoumentData(Context context, String category, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		b.put("category", category);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.getDoumentData(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 获取支付链接
	 */
	public static void getPayUrl(Context context, String carquoteId, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		// payType is always put in the body, as an empty string, while only carquoteId comes from
		// the caller; pay, by contrast, takes payType as an int.
		b.put("payType", "");
		b.put("carquoteId", carquoteId);
		Map allData = getRequestData(h, b);
		String url = UrlUtil.getPayUrl(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

	/**
	 * 获取商城物品列表
	 */
	public static void getGoodsList(Context context, IApiCallBack proxy) {
		HeadBean h = SetHead.getHeadBean(context, "");
		Map b = new HashMap();
		// An empty body and an empty head action are sent; only the getGoodsUrl endpoint selects
		// the data.
		Map allData = getRequestData(h, b);
		String url = UrlUtil.getGoodsUrl(context);
		httpRequest.requestData(context, url, allData, proxy);
	}

}
