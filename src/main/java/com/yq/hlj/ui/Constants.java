/*
 * Holds the shared string constants for the UI layer: the page name used for analytics,
 * user-facing tip texts, default share content, key names grouped under a LOGIN_ prefix, and
 * broadcast action strings. Some values are built by concatenation at class load, so they are
 * complete sentences rather than bare values.
 */
package com.yq.hlj.ui;

public class Constants {
    
    /**
     * SplashActivity passes this as the page name to both MobclickAgent.onPageStart and onPageEnd,
     * and the two calls must use the same string for their records to pair up.
     */
    public static final String DESCRIPTOR = "com.fenvovan.hlj";
    /**
     * TIPS and END_TIPS wrap a link into a sentence, so PERMISSION_URL and TENCENT_OPEN_URL hold
     * display text with the link inside, not a URL that can be opened directly.
     */
    private static final String TIPS = "请移步官方网站 ";
    private static final String END_TIPS = ", 查看相关说明.";
    public static final String PERMISSION_URL = TIPS + "http://wiki.connect.qq.com/openapi权限申请" + END_TIPS;
    public static final String TENCENT_OPEN_URL = TIPS + "http://wiki.connect.qq.com/android_sdk使用说明" + END_TIPS;
    public static final String QUOTE_ERROR_TIP = "您的车辆无法报价，请致电示例\n客服热线：10000000000";
    public static final String SOCIAL_LINK = "http://www.umeng.com/social";
    public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
    public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
    public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
    public static final String GET_CODE_BY_PHONE = "拨打客服热线获取邀请码：\n\n10000000000";
    public static final String TEAM_CHAT_ACTIVITY = "com.yq.yh.ui.myteam";
    
    /**
     * Key names only; the class does not say where they are stored, so readers and writers must
     * use these exact strings.
     */
    public static final String LOGIN_CHAT_KEY = "chat";
    public static final String LOGIN_USER_WKID = "wkId";
    public static final String LOGIN_USER_NAME = "userName";
    public static final String LOGIN_USER_PSW = "passWord";
    public static final String LOGIN_USER_TOKEN = "token";
    public static final String LOGIN_USER_BEAN = "bean";
    
    /**通知出行列表刷新的广播常量*/
    public static final String CAR_LIST_REFRESH_CODE = "com.yq.yh.travel.carlistrefresh";
    /**通知出行页面刷新的广播常量*/
    public static final String TRAVEL_TO_REFRESH_ACTIVITY = "com.yq.yh.travel.adapter.toast.broadcast";
    /**通知问题列表刷新的广播常量*/
    public static final String QUESTION_LIST_TOAST_BROADCAST = "com.fenvovan.hlj.question.toast.broadcast";
    /**通知群组列表刷新的广播常量*/
    public static final String GROUP_LIST_TOAST_BROADCAST = "com.fenvovan.hlj.group.toast.broadcast";
    /**通知钱包绑定的广播常量*/
    public static final String WALLET_BINDING_TOAST_BROADCAST = "com.yq.yh.wallet.binding.toast.broadcast";
    
    /**车险相关的广播常量*/
    public static final String HZD_CAR_INSURANCE = "com.yq.yh.carinsurance.toast.broadcast";
    /**保险支付成功*/
    public static final String HZD_CAR_PAY_SUCCESS = "com.yq.yh.carinsurance.pay.success";
    /**违章支付成功*/
    public static final String HZD_VIOLATION_PAY_SUCCESS = "com.yq.yh.violation.pay.success";
}
