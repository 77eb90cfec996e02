/*
 * Android Application subclass that starts app-wide services in onCreate and then holds
 * process-wide state in static fields. onCreate first stores the context and instance that the
 * static getters rely on. It then parses the config, sets up a Volley image loader, the chat,
 * emoji and push SDKs and the keep-alive service, and starts a background thread for UI-library,
 * image and crash-reporting setup. Contact and login calls are forwarded to the static
 * hxSDKHelper. The current user, settings bean and history car list are loaded lazily from the
 * database or SharedPreferences on first access and then cached; the history list is also written
 * back on each add.
 */
package com.yq.hlj.hx.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.android.http.RequestManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melink.bqmmsdk.sdk.BQMM;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.weavey.loading.lib.LoadingLayout;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.chat.ConversationSetting;
import com.fenvovan.hlj.bean.setting.SettingConfigBean;
import com.fenvovan.hlj.config.ConfigRead;
import com.fenvovan.hlj.config.SkinEnum;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.db.AuserDBHelper;
import com.yq.hlj.db.ConversationSettingDBHelper;
import com.yq.hlj.ui.YhAbsWorkService;
import com.yq.hlj.util.InitConfigUtil;
import com.yq.hlj.util.MyNotifier;
import com.yq.hlj.util.UMPushUtil;
import com.yq.hzd.ui.home.bean.HistoryCarBean;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaseApplication extends MultiDexApplication {
    private static final String BQMM_APPID = "YOUR_BQMM_APP_ID";
    private static final String BQMM_APP_SECRET = "YOUR_BQMM_APP_SECRET";

    /**
     * Set first in onCreate. The static getters below (getAuser, getHistoryCarList,
     * getCarInsureTipStr) reach SharedPreferences and the database through it, so calling them
     * before onCreate would use null.
     */
    public static Context applicationContext;
    private static BaseApplication instance;
    private static boolean hasLogin = false;

    private static ConfigRead config;

    private static Auser auser;

    public static String currentUserNick = "";
    /**
     * Created when the class loads, before onCreate; onCreate later calls onInit on it, and every
     * contact and login method here forwards to it.
     */
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

    private static SettingConfigBean settingConfigBean;

    private static String dbTabnameSuffix = "";

    private static HashMap<SkinEnum, String> skinLanguageMapping;

    public final String PREF_USERNAME = "username";

    private Map<String, ConversationSetting> conversationSettingMap;

    private static String deviceToken = "";//PUSH消息设备标识

    /**
     * Most recent entry last; addHistoryCarList keeps at most five by dropping index 0, and
     * getHistoryCarList hands out this same list object.
     */
    private static List<HistoryCarBean> historyCarList = new ArrayList<>();//首页的车账户历史列表

    private static ImageLoader sImageLoader = null;

    /**
     * Returns null until onCreate has built the loader from the Volley queue and LruImageCache.
     */
    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        instance = this;
        config = ConfigRead.getInstance(this);
        // Parsed right after getInstance, so getConfig hands out an already parsed ConfigRead.
        config.parsingConfig();
        // This map is filled here; initSkinLanguageMapping only picks the stored skin. setSkin needs a filled
        // map, since a missing language gives new Locale(null, "CN"), which throws
        // NullPointerException.
        skinLanguageMapping = new HashMap<>();
        skinLanguageMapping.put(SkinEnum.TEACHER_BLUE, "zh");
        skinLanguageMapping.put(SkinEnum.PARENT_PURPLE, "jz");
        // Volley的初始化
        // Volley的请求队列
        RequestQueue mQueue = Volley.newRequestQueue(this);
        // Volley的自定义内存缓存
        LruImageCache lruImageCache = LruImageCache.instance();
        // 自定义缓存
        RequestManager.getInstance().init(this);
        // ImageLoader的初始化
        sImageLoader = new ImageLoader(mQueue, lruImageCache);
        // 环信SDK初始化
        hxSDKHelper.onInit(applicationContext);
        //表情sdk初始化
        BQMM.getInstance().initConfig(getApplicationContext(), BQMM_APPID, BQMM_APP_SECRET);
        // 友盟Android平台SDK
        UMPushUtil.init(applicationContext);
        //开启后台保活服务
        try {
            // Any exception from starting the keep-alive service is only printed, so the rest of
            // startup still runs without it.
            Log.i("YdyAbsWorkService", "开启APP保活服务");
            DaemonEnv.initialize(this, YhAbsWorkService.class, 360000);
            YhAbsWorkService.sShouldStopService = false;
            DaemonEnv.startServiceMayBind(YhAbsWorkService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These inits run on a separate thread, concurrently with the rest of startup, so onCreate
        // can return before LoadingLayout, Universal Image Loader, Fresco and Bugly are set up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 自定义LoadingLayout实例
                LoadingLayout.getConfig()
                        .setErrorText("出错啦~请稍后重试！")
                        .setEmptyText("抱歉，暂无数据")
                        .setNoNetworkText("无网络连接，请检查您的网络···")
                        .setAllTipTextColor(R.color.gray_txt_color)
                        .setAllTipTextSize(14)
                        .setReloadButtonText("点我重试哦")
                        .setReloadButtonTextSize(14)
                        .setReloadButtonTextColor(R.color.gray_txt_color)
                        .setReloadButtonWidthAndHeight(150, 40);

                // 图片处理
                com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                // imageLoader配置
                imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                Fresco.initialize(getApplicationContext());
                //腾讯Bugly初始化
                Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                try {
                    ApplicationInfo ai = getApplicationContext().getApplicationInfo();
                    // FLAG_DEBUGGABLE is set only in debuggable builds, so only those get the
                    // Bugly user scene tag; any exception here is logged and ignored.
                    if ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        Log.e("setUserSceneTag", "设置调试标签成功");
                        CrashReport.setUserSceneTag(getApplicationContext(), 30912);
                    }
                } catch (Exception e) {
                    Log.e("setUserSceneTag", "设置调试标签异常");
                }
            }
        }).start();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 启用MultiDex
        MultiDex.install(base);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 获取内存中好友user list
     *
     * @return
     */
    public Map<String, HXFriend> getContactList() {
        return hxSDKHelper.getContactList();
    }

    public boolean saveContactList(List<HXFriend> contactList) {
        return hxSDKHelper.saveContactList(contactList);
    }

    /**
     * 删除联系人
     *
     * @param contactList
     * @return
     */
    public boolean deleteContactList(List<HXFriend> contactList) {
        return hxSDKHelper.deleteContactList(contactList);
    }

    /**
     * 删除一个联系人
     *
     * @param toDeleteUser
     * @return
     */
    public boolean deleteContact(HXFriend toDeleteUser) {
        if (toDeleteUser == null) {
            return false;
        }

        // Clears any pending chat notification keyed by the friend's wkId before the friend is
        // removed, so no notification stays behind for a deleted contact.
        MyNotifier.getInstance().cancelNewMessageNotification(EMMessage.ChatType.Chat, toDeleteUser.getWkId());

        return hxSDKHelper.deleteContact(toDeleteUser);
    }


    /**
     * 添加一个联系人
     *
     * @param toAddUser
     * @return
     */
    public boolean addContact(HXFriend toAddUser) {
        return hxSDKHelper.addContact(toAddUser);
    }

    /**
     * 添加一个消息联系人
     *
     * @param msFriend
     * @return
     */
    public boolean insertMsFriend(HXFriend msFriend) {
        return hxSDKHelper.insertMsFriend(msFriend);
    }


    /**
     * set the contact list
     *
     * @param contactList
     */
    public void setContactList(Map<String, HXFriend> contactList) {
        hxSDKHelper.setContactList(contactList);
    }

    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    public void logout(final EMCallBack emCallBack) {
        hxSDKHelper.logout(emCallBack);

    }

    public static ConfigRead getConfig() {
        return config;
    }

    public static String getSuffix() {
        return dbTabnameSuffix;
    }

    /**
     * Lazy load: when no user is cached, the stored user name from SharedPreferencesManager is
     * used as the mobile number to read the Auser from the database. An empty stored name, no
     * matching row or a SQLException leaves the field null and returns null, and the next call
     * tries again.
     */
    public static Auser getAuser() {
        if (auser != null) {
            return auser;
        }
        SharedPreferencesManager spManager = new SharedPreferencesManager(
                applicationContext);
        if (spManager.getUserName().length() > 0) {
            try {
                auser = AuserDBHelper.getInstance(applicationContext)
                        .getAuserByMobile(spManager.getUserName());
                setAuser(auser);
            } catch (SQLException e) {

                e.printStackTrace();
            }
        }
        return auser;
    }

    public static void setAuser(Auser auser) {
        BaseApplication.auser = auser;
    }

    public static SettingConfigBean getSettingConfigBean() {
        // Initialisation is delegated to InitConfigUtil.initConfigData; this returns whatever the
        // field holds afterwards, which is null if that call didn't set it through
        // setSettingConfigBean.
        if (settingConfigBean == null) {
            InitConfigUtil.initConfigData(applicationContext, BaseApplication
                    .getInstance());
        }
        return settingConfigBean;
    }

    public static void setSettingConfigBean(SettingConfigBean settingConfigBean) {
        BaseApplication.settingConfigBean = settingConfigBean;
    }


    public Map<String, ConversationSetting> getConversationSettingMap() {
        // Loaded once for the current user's wkId and then reused; after a SQLException the field
        // stays null and the next call queries again. Needs getAuser to return a user.
        if (conversationSettingMap == null) {
            try {
                conversationSettingMap = ConversationSettingDBHelper
                        .getInstance(instance).getAllConversationSettingList(
                                BaseApplication.getAuser().getWkId());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return conversationSettingMap;
    }

    /**
     * 初始换语言和皮肤关系
     */
    private void initSkinLanguageMapping() {
        // Any saved id that matches neither known skin falls back to TEACHER_BLUE, as does the
        // default 0 when nothing is saved and no skin uses that id.
        int skinId = getSharedPreferences("skinType", Context.MODE_PRIVATE).getInt("skinId", 0);
        if (skinId == SkinEnum.TEACHER_BLUE.getSkinId()) {
            setSkin(SkinEnum.TEACHER_BLUE);
        } else if (skinId == SkinEnum.PARENT_PURPLE.getSkinId()) {
            setSkin(SkinEnum.PARENT_PURPLE);
        } else {
            setSkin(SkinEnum.TEACHER_BLUE);
        }
    }

    /**
     * 切换应用皮肤
     *
     * @param skinEnum
     */
    public void setSkin(SkinEnum skinEnum) {
        // The skin's language code becomes the locale language with the country fixed to "CN",
        // e.g. PARENT_PURPLE gives Locale("jz", "CN"); resources are updated in place and the skin
        // id is saved so initSkinLanguageMapping can restore it.
        String language = skinLanguageMapping.get(skinEnum);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = new Locale(language, "CN");
        resources.updateConfiguration(config, null);
        SharedPreferences sp = getSharedPreferences("skinType", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("skinId", skinEnum.getSkinId());//保存当前皮肤id
        // commit writes synchronously, so the saved id is on disk when setSkin returns.
        editor.commit();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("onLowMemory", "onLowMemory");
        // Only requests a collection; none of the static fields of this class is released.
        System.gc();
    }

    public static boolean isHasLogin() {
        // Plain static flag, false at start and changed only through setHasLogin; nothing here
        // derives it from getAuser.
        return hasLogin;
    }

    public static void setHasLogin(boolean hasLogin) {
        BaseApplication.hasLogin = hasLogin;
    }

    public static List<HistoryCarBean> getHistoryCarList() {
        try {
            // The SharedPreferences copy is read only while the in-memory list is empty; once
            // filled, later calls return the cached list without rereading it.
            if (historyCarList.size() == 0) {
                String carBeanStr = applicationContext.getSharedPreferences(Constant.HISTORY_CAR_AND_OWNER, MODE_PRIVATE).getString("history", "");
                if (!TextUtils.isEmpty(carBeanStr)) {
                    List<HistoryCarBean> list = new Gson().fromJson(carBeanStr, new TypeToken<List<HistoryCarBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        historyCarList.addAll(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Corrupt JSON or any other failure empties the list, so callers get an empty list
            // instead of an exception.
            Log.i("getHistoryCarList", "数据解析异常，情况缓存中的车辆历史数据");
            historyCarList.clear();
        }
        // Returns the shared static list itself, so a caller's changes alter the cache directly.
        return historyCarList;
    }

    public static String getCarInsureTipStr() {
        String result = "";
        try {
            // Returns "" when the key is missing or reading fails.
            result = applicationContext.getSharedPreferences("mainCarInsureTipStr", MODE_PRIVATE).getString("tipStr", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setHistoryCarList(List<HistoryCarBean> historyCarList) {
        // Replaces the list object only; the stored JSON is not rewritten until the next
        // addHistoryCarList.
        BaseApplication.historyCarList = historyCarList;
    }

    public static void addHistoryCarList(HistoryCarBean bean) {
        // Keeps each car number once with the newest last: an existing car is removed and re-added
        // at the end, e.g. [A,B,C] plus B gives [A,C,B]. A new car added to a list of exactly five
        // drops index 0 first, so [A..E] plus F gives [B..F].
        if (historyCarList.size() > 0) {
            boolean result = false;
            int index = 0;
            for (int i = 0; i < historyCarList.size(); i++) {
                if (historyCarList.get(i).getCarNo().equals(bean.getCarNo())) {
                    result = true;
                    index = i;
                    break;
                }
            }
            if (result) {
                historyCarList.remove(index);
            } else {
                if (historyCarList.size() == 5) {
                    historyCarList.remove(0);
                }
            }
            historyCarList.add(bean);
        } else {
            historyCarList.add(bean);
        }
        //更新本地信息
        try {
            Log.i("addHistoryCarList", "更新本地历史车辆数据");
            SharedPreferences sp = applicationContext.getSharedPreferences(Constant.HISTORY_CAR_AND_OWNER, MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // clear removes every key in this preferences file, not just "history", before the
            // whole list is written again as JSON; apply saves in the background.
            editor.clear();
            editor.putString("history", new Gson().toJson(historyCarList));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static void setDeviceToken(String deviceToken) {
        BaseApplication.deviceToken = deviceToken;
    }
}
