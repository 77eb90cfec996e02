/*
 * Handles user login in two ways: phone and verification code against the app server, or fetching
 * a user's profile by id. Both paths then store the user in BaseApplication, save credentials in
 * shared preferences and the local user table, and set up per-user config. They then report to the
 * caller through LoginCallBack and start the chat server login with the user's id and password.
 * Results arrive asynchronously through the server callbacks, and chat login errors are never
 * reported to the caller.
 */
package com.yq.hlj.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.response.LoginResponseBean;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.yq.hlj.bean.userinfos.PersonAuserBean;
import com.yq.hlj.db.AuserDBHelper;
import com.yq.hlj.http.getuser.GetUserInfosApi;
import com.yq.hlj.http.login.LoginApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.ContactlistFragment;
import com.yq.hlj.task.SaveGroupAndFriendTask;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONObject;

public class LoginUtil {
    private static LoginUtil util = null;
    /**
     * Set only on the first getInstance call; contexts passed on later calls are ignored.
     */
    private static Context mContext;

    public static LoginUtil getInstance(Context context) {
        if (util == null) {
            util = new LoginUtil();
            mContext = context;
        }
        return util;
    }

    /**
     * Fetches the PersonalInfo record for one user id. When the server returns at least one item,
     * the first item becomes the logged-in user and goes through the same post-login steps as
     * login.
     */
    public void getAuser(String wkid, final LoginCallBack callBack) {
        GetUserInfosApi.getUserInfos(mContext, "PersonalInfo",
                "'" + wkid + "'", new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject responseObj, int resultCode) {
                        // A result code of -1 marks a failed request and is reported with the
                        // network_fail text.
                        if (resultCode != -1) {
                            try {
                                PersonAuserBean ausersbean = FastJsonUtil.parseObject(responseObj.toString(), PersonAuserBean.class);

                                if (null != ausersbean && ausersbean.isSuccess() && null != ausersbean.getResponse() && null != ausersbean.getResponse().getItem() && ausersbean.getResponse().getItem().size() > 0) {
                                    Log.i("LoginUtil", "未验证用户获取个人Auser数据成功，保存到BaseApplication中");
                                    BaseApplication.setHasLogin(true);
                                    // Only the first returned item is used, cast to Auser.
                                    BaseApplication.setAuser((Auser) ausersbean.getResponse().getItem().get(0));
                                    Log.i("LoginUtil", "保存账号密码信息");

                                    //保存帐号密码和token
                                    SharedPreferencesManager spm = new SharedPreferencesManager(mContext);
                                    // Saved with auto-login set to 1, together with the password
                                    // and token taken from the user object.
                                    spm.setUserName(BaseApplication.getAuser().getMobile())
                                            .setPassword(BaseApplication.getAuser().getPsw())
                                            .setToken(BaseApplication.getAuser().getToken())
                                            .setWkId(BaseApplication.getAuser().getWkId())
                                            .setAutoLogin(1)
                                            .commit();

                                    // Unlike login, a database error here is not caught locally.
                                    // It falls to the outer catch, which reports a parse error,
                                    // and the remaining steps are skipped.
                                    AuserDBHelper.getInstance(mContext).insertAuser(BaseApplication.getAuser());

                                    //初始化配置信息
                                    InitConfigUtil.initConfigData(mContext, BaseApplication.getInstance());


                                    // The caller hears of success before the chat server login
                                    // starts. Chat login runs on its own and its outcome does not
                                    // reach this callback.
                                    callBack.onGetResult(true, responseObj.getString("msg"));

                                    //登录聊天服务器
                                    loginChatServer(BaseApplication.getAuser().getWkId(), BaseApplication.getAuser().getPsw());

                                } else {
                                    callBack.onGetResult(false, responseObj.getString("msg"));
                                }
                            } catch (Exception e) {
                                // This catch also covers the steps after the success callback, so
                                // an exception there produces a second callback reporting failure.
                                callBack.onGetResult(false, "解析错误");
                                e.printStackTrace();
                            }
                        } else {
                            callBack.onGetResult(false, mContext.getString(R.string.network_fail));
                        }
                    }
                });
    }

    /**
     * Logs in with phone and verification code. Either the response's success flag or an errorcode
     * of "02" is accepted as success.
     */
    public void login(String phone, String vericode, final LoginCallBack callBack) {
        LoginApi.login(mContext, phone, vericode, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject jsonObject, int resultCode) {
                // A missing JSON body is treated the same as a failed request.
                if (resultCode == -1 || null == jsonObject) {
                    callBack.onGetResult(false, mContext.getString(R.string.network_fail));
                    return;
                }
                try {

                    LoginResponseBean loginresponsebean = FastJsonUtil.parseObject(jsonObject.toString(), LoginResponseBean.class);
                    if (null != loginresponsebean && (loginresponsebean.isSuccess() || "02".equals(loginresponsebean.getErrorcode()))) {

                        Log.i("LoginUtil", "登录APP服务器成功，保存用户个人信息到缓存中");

                        BaseApplication.setHasLogin(true);
                        // The response object itself is stored as the current user.
                        BaseApplication.setAuser(loginresponsebean.getResponse());

                        Log.i("LoginUtil", "保存账号密码信息");

                        //保存帐号密码和token
                        SharedPreferencesManager spm = new SharedPreferencesManager(mContext);
                        spm.setUserName(BaseApplication.getAuser().getMobile())
                                .setPassword(BaseApplication.getAuser().getPsw())
                                .setToken(BaseApplication.getAuser().getToken())
                                .setWkId(BaseApplication.getAuser().getWkId())
                                .setAutoLogin(1)
                                .commit();

                        try {
                            // A failed insert is only printed, so login still reports success and
                            // goes on to chat login.
                            AuserDBHelper.getInstance(mContext).insertAuser(loginresponsebean.getResponse());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        //初始化配置信息
                        InitConfigUtil.initConfigData(mContext, BaseApplication.getInstance());
                        callBack.onGetResult(true, jsonObject.getString("msg"));

                        //登录聊天服务器
                        loginChatServer(BaseApplication.getAuser().getWkId(), BaseApplication.getAuser().getPsw());
                    } else {
                        callBack.onGetResult(false, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    callBack.onGetResult(false, "解析错误");
                    e.printStackTrace();
                }
            }
        });
    }

    public void loginChatServer(String username, String pwd){

        // Chat login is skipped without any callback when the id or the password is empty.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {

            Log.i("LoginUtil", "开始登陆聊天服务器");

            EMChatManager.getInstance().login(username, pwd, new EMCallBack() {
                @Override
                public void onSuccess() {

                    Intent intent = new Intent();
                    intent.putExtra("initChatListener", true);


                    Log.i("LoginUtil", "成功登录聊天服务器，正在处理");

                    // 更新当前用户的nickname
                    EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.getAuser().getName());

                    // Kept on the application object so later code can read the chat credentials.
                    BaseApplication.getInstance().setUserName(username);
                    BaseApplication.getInstance().setPassword(pwd);


                    // A failure to fetch or save the blacklist is only printed and does not stop
                    // the remaining steps.
                    try {
                        // 加载黑名单
                        Log.i("LoginUtil", "获取黑名单");
                        List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
                        // 保存黑名单
                        Log.i("LoginUtil", "保存黑名单");
                        EMContactManager.getInstance().saveBlackList(blackList);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    // 获取并保存群组和好友的任务，此处未执行
                    Runnable contactRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Log.i("LoginUtil", "发送请求：获取好友列表");

                            SaveGroupAndFriendTask.getInstance(BaseApplication.getInstance().getApplicationContext()).saveGroupAndFriend();

                            Log.i("LoginUtil", "已发送请求：获取好友列表");
                        }
                    };
                    Log.i("LoginUtil", "登陆完毕");
                    // The contact list is refreshed only when that fragment's static instance
                    // exists.
                    if (ContactlistFragment.intance != null){
                        ContactlistFragment.intance.refresh();
                    }
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(final int code, final String message) {

                }
            });
        }
    }
}
