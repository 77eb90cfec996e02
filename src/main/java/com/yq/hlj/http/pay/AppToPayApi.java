/*
 * Sends the wallet requests: the balance and money records, the binding and pay-password checks,
 * the withdrawal limit, withdrawal to WeChat, WeChat top-up orders, phone binding and setting the
 * pay password. Each method builds a content map and calls post, which adds a SetHead head and
 * sends it to UrlUtil.pay. The methods return nothing, so results arrive only through the callback
 * and a request cannot be cancelled.
 */
package com.yq.hlj.http.pay;

import android.app.Activity;
import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.yq.hlj.bean.wallet.WXPayForTransfer;
import com.yq.hlj.http.BaseNetworkRequestApi;
import com.yq.hlj.http.base.SetHead;
import com.yq.hlj.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包接口: balance and records, phone binding, pay password, WeChat top-up and withdrawal.
 */
public class AppToPayApi extends BaseNetworkRequestApi {

    /**
     * Every wallet command goes to the one pay URL; the head's cmd alone selects the operation.
     */
    private static void post(Context context, String cmd, Map<String, Object> content, IApiCallBack proxy) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("head", SetHead.getHeadBean(context, cmd));
        map.put("content", content);
        httpRequest.requestData(context, UrlUtil.pay(context), map, proxy);
    }

    /** 资金明细 (10 a page) with the balance as "total_fee". */
    public static void moneyDetailList(Context context, int page, IApiCallBack proxy) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("pageNum", page);
        // The page size is fixed at 10; page is sent as pageNum exactly as given.
        content.put("pageSize", 10);
        post(context, "MoneyDetail", content, proxy);
    }

    /** 是否绑定手机号、设置支付密码 */
    public static void checkBinding(Context context, IApiCallBack proxy) {
        // The content is empty: the head's wkId and token identify the user being checked.
        post(context, "CheckBinding", new HashMap<String, Object>(), proxy);
    }

    /** 提现额度及剩余次数 */
    public static void getExchangeLimit(Context context, IApiCallBack proxy) {
        // Also sends an empty content map, so the limit is per signed-in user.
        post(context, "ExchangeLimit", new HashMap<String, Object>(), proxy);
    }

    /** 提现到微信 */
    public static void withdrawDepositToWX(Context context, String openId, String name, String money, String ip,
                                           String phone, String psw, IApiCallBack proxy) {
        // The keys follow the server's names: openid, re_user_name, amount and spbill_create_ip.
        // The amount goes as the caller's string, unparsed.
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("openid", openId);
        content.put("re_user_name", name);
        content.put("amount", money);
        content.put("spbill_create_ip", ip);
        content.put("mobile", phone);
        content.put("password", psw);
        post(context, "WithdrawToWX", content, proxy);
    }

    /** 微信支付下单: answers "payment" for WeChat and the order's "serial_number". */
    public static void wxToPay(Activity activity, double money, String ip, WXPayForTransfer bean, IApiCallBack proxy) {
        Map<String, Object> content = new HashMap<String, Object>();
        // The amount is sent as a double, just as passed in, for example 10.5.
        content.put("total_fee", money);
        content.put("spbill_create_ip", ip);
        // A null bean marks a wallet top-up; any bean marks a transfer. Only this description
        // differs, and the bean's own fields are not sent.
        content.put("body", bean == null ? "钱包充值" : "转账");
        // The Activity serves as the Context for the head and the request.
        post(activity, "WXPay", content, proxy);
    }

    /** 绑定手机号 with the SMS code sent to it. */
    public static void bindPhone(Context context, String phone, String code, IApiCallBack proxy) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("mobile", phone);
        content.put("code", code);
        // The phone and code are the ones the SMS was sent to; a wrong code is reported through
        // the callback.
        post(context, "BindPhone", content, proxy);
    }

    /** 设置支付密码 with the SMS code sent to the bound phone. */
    public static void setPayPassword(Context context, String phone, String code, String psw, IApiCallBack proxy) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("mobile", phone);
        content.put("code", code);
        // Sends the phone, code and new password together, so the code must match the bound phone.
        content.put("password", psw);
        post(context, "SetPayPassword", content, proxy);
    }
}
