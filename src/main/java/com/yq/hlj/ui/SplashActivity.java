/*
 * Launch screen that decides where the user goes next. When the app already has a running task and
 * is reopened from the launcher, it finishes at once so the existing task comes forward. With no
 * stored wkId, user name and password, it shows the guide once per new version code and otherwise
 * opens login. With stored credentials it asks LoginUtil for the user asynchronously. On success,
 * or when a locally cached user is found, it opens profile editing if the user has no my-code, and
 * otherwise opens MainActivity after a delay; if both fail, it clears auto-login and returns to
 * login.
 */
package com.yq.hlj.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.db.AuserDBHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.login.PhoneCodeLoginActivity;
import com.yq.hlj.ui.regist.YoheEditPersonMessage;
import com.yq.hlj.util.LoginCallBack;
import com.yq.hlj.util.LoginUtil;
import com.yq.hlj.util.UMPushUtil;
import com.yq.yh.R;

public class SplashActivity extends Activity {

    private Context context;
    private SharedPreferencesManager manager;

    /**
     * Never set to true in this class, so every target screen receives false for this extra.
     */
    private boolean isSendMsg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // When the activity is not the task root and the intent is the launcher's MAIN intent, the
        // app was relaunched while its task is alive; finishing and returning skips a second run
        // of the login flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.splash_activity);
        context = this;
        manager = new SharedPreferencesManager(context);

        // Disabling automatic activity tracking leaves the manual onPageStart/onPageEnd calls in
        // onResume and onPause as this page's only timing records.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);

        // All three stored values must be non-empty; if any one is empty, the no-login branch
        // runs.
        Boolean hasLoginInfo = true;
        if (TextUtils.isEmpty(manager.getWkId())
                || TextUtils.isEmpty(manager.getUserName())
                || TextUtils.isEmpty(manager.getPassword())) {
            hasLoginInfo = false;
        }
        Log.i("SplashActivity", "开始");
        if (!hasLoginInfo) {
            // isFirstStartThisVersion stores the current version code as it answers, so it returns
            // true only once per upgrade and the next launch goes straight to login.
            Boolean isNewVersion = isFirstStartThisVersion();
            if (isNewVersion) {
                // A Handler created on the main thread runs the delayed jump there after 2000 ms,
                // keeping the splash layout visible meanwhile.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        IntentUtil.startActivity(context,GuideActivity.class);
                        finish();
                    }
                }, 2000);
            } else {
                IntentUtil.startActivity(context,PhoneCodeLoginActivity.class);
                finish();
            }
        } else {
            // The result arrives in the callback. Every branch below starts another activity and
            // finishes this one.
            LoginUtil.getInstance(context).getAuser(manager.getWkId(), new LoginCallBack() {
                @Override
                public void onGetResult(Boolean isSuccess, String msg) {
                    if (isSuccess) {
                        UMPushUtil.setAlias(SplashActivity.this, manager.getWkId());
                        // Any exception in this block, including one from a missing user in
                        // BaseApplication.getAuser(), sends the user to login.
                        try {
                            boolean haveNull = false;
                            // An empty my-code means the profile is incomplete. The user is sent
                            // to YoheEditPersonMessage with the mobile number, and the stored psw
                            // as "code".
                            if (TextUtils.isEmpty(BaseApplication.getAuser().getMyCode())) {
                                haveNull = true;
                            }
                            if (haveNull) {
                                startActivity(new Intent(SplashActivity.this, YoheEditPersonMessage.class)
                                .putExtra("isSendMsg", isSendMsg)
                                .putExtra("phone", BaseApplication.getAuser().getMobile())
                                .putExtra("code", BaseApplication.getAuser().getPsw())
                                .putExtra("isFirst", true)
                                );
                                finish();
                            }else{
                                Log.i("start","登录接口处理操作结束进行跳转");
                                // The online path waits 2500 ms before opening MainActivity, and
                                // the cached-user path waits 2000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        startActivity(new Intent(SplashActivity.this, MainActivity.class)
                                        .putExtra("isSendMsg", isSendMsg)
                                        );
                                        finish();
                                    }
                                }, 2500);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            IntentUtil.startActivity(context, PhoneCodeLoginActivity.class);
                            finish();
                        }
                    } else {
                        // Fall back to the locally stored user when the request fails
                        try {
                            // Offline fallback: the stored user name is looked up as a mobile
                            // number in the local user table.
                            Auser auser = AuserDBHelper.getInstance(context).getAuserByMobile(manager.getUserName());
                            if (auser != null) {
                                // Setting the cached user on BaseApplication lets the checks
                                // below, and later screens, read it the same way as after an
                                // online login.
                                BaseApplication.setAuser(auser);
                                UMPushUtil.setAlias(SplashActivity.this, manager.getWkId());
                                boolean haveNull = false;
                                if (TextUtils.isEmpty(BaseApplication.getAuser().getMyCode())) {
                                    haveNull = true;
                                }
                                if (haveNull) {
                                    startActivity(new Intent(SplashActivity.this, YoheEditPersonMessage.class)
                                    .putExtra("isSendMsg", isSendMsg)
                                    .putExtra("phone", BaseApplication.getAuser().getMobile())
                                    .putExtra("code", BaseApplication.getAuser().getPsw())
                                    .putExtra("isFirst", true)
                                    );
                                    finish();
                                }else{
                                    // Only this cached-user path logs in to the chat server from
                                    // this class.
                                    LoginUtil.getInstance(context).loginChatServer(auser.getWkId(), auser.getPsw());
                                    Log.i("start","登录接口处理操作结束进行跳转");
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            startActivity(new Intent(SplashActivity.this, MainActivity.class)
                                            .putExtra("isSendMsg", isSendMsg)
                                            );
                                            finish();
                                        }
                                    }, 2000);
                                }
                            }else{
                                // Clearing auto-login empties the stored credentials check, so the
                                // next launch takes the no-login branch. The toast shows the
                                // message from the failed request.
                                UMPushUtil.removeAlias(SplashActivity.this, manager.getWkId());
                                manager.clearAutoLogin();
                                IntentUtil.startActivity(context, PhoneCodeLoginActivity.class);
                                ToastUtil.showToast(context, msg);
                                finish();
                            }
                        } catch (Exception e) {
                            // Same cleanup as when no cached user exists, so a database error also
                            // ends at the login screen.
                            e.printStackTrace();
                            UMPushUtil.removeAlias(SplashActivity.this, manager.getWkId());
                            manager.clearAutoLogin();
                            IntentUtil.startActivity(context, PhoneCodeLoginActivity.class);
                            ToastUtil.showToast(context, msg);
                            finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, using the same DESCRIPTOR.
        MobclickAgent.onPageStart(Constants.DESCRIPTOR);
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Constants.DESCRIPTOR);
        MobclickAgent.onPause(context);
    }
    
    /**
     * Returns 0 when the package info cannot be read.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return versionCode;
    }


    /**
     * Returns true when no code is stored (default -1) or the stored code is lower than the
     * current one, and stores the current code in both cases. For example, stored 5 and current 6
     * returns true and stores 6, then the next call returns false. A stored code above the current
     * one returns false and leaves it unchanged. clear() drops every other key in this preference
     * file.
     */
    private Boolean isFirstStartThisVersion() {
        Boolean result = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("hzd_first_version", 0);
        int hzdVersionCode = sharedPreferences.getInt("hzd_version_code",-1);
        Log.i("hzd_version_code", ""+hzdVersionCode);
        if (hzdVersionCode == -1) {
            result = true;
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.clear();
            editor.putInt("hzd_version_code", getVersionCode());
            editor.commit();
            editor.apply();
        }else if (hzdVersionCode < getVersionCode()) {
            result = true;
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.clear();
            editor.putInt("hzd_version_code", getVersionCode());
            editor.commit();
            editor.apply();
        }
        return result;
    }

}
