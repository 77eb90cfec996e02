/*
 * Builds the head of a request: the command, client type "1", the current time, the device token,
 * the signed-in user's wkId and token, and the app's versionCode.
 */
package com.yq.hlj.http.base;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.base.HeadBean;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.yq.hlj.hx.chatuidemo.BaseApplication;

/**
 * Builds the head of a request: the server command and the signed-in user, if any.
 */
public class SetHead {

    public static HeadBean getHeadBean(Context context, String cmd) {
        HeadBean head = new HeadBean();
        head.setCmd(cmd);
        head.setClientType("1");
        // Time is System.currentTimeMillis, so it is in milliseconds.
        head.setTime(System.currentTimeMillis());
        head.setDeviceToken(BaseApplication.getDeviceToken());
        SharedPreferencesManager manager = new SharedPreferencesManager(context);
        Auser auser = BaseApplication.getAuser();
        // Uses the in-memory user when there is one; otherwise it falls back to the wkId saved in
        // SharedPreferences.
        head.setWkId(auser != null ? auser.getWkId() : manager.getWkId());
        // When the user exists but has a null token, the stored token is used instead, while the
        // wkId is still taken from that user.
        head.setToken(auser != null && auser.getToken() != null ? auser.getToken() : manager.getToken());
        try {
            // The version sent is the integer versionCode as a string, for example 42 becomes
            // "42".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            head.setVersion(String.valueOf(info.versionCode));
        } catch (Exception e) {
            // A failed package lookup only blanks the version, so the request still goes out.
            head.setVersion("");
        }
        return head;
    }
}
