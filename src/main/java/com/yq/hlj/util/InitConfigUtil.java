/*
 * Loads the current user's setting record from the local database by user id, creating and storing
 * a default record when none exists, and then gives the record to the application object. The user
 * id is read from the application's current user, so it must be set before this runs.
 */
package com.yq.hlj.util;

import android.content.Context;

import com.fenvovan.hlj.bean.setting.SettingConfigBean;
import com.yq.hlj.db.SettingConfigDBHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;

import java.sql.SQLException;

public class InitConfigUtil {


    /**
     * 初始化当前登录用户的配置信息，没有时创建默认配置
     */
    public static void initConfigData(Context context, BaseApplication application) {
        try {
            SettingConfigBean
                    settingConfigBean =
                    SettingConfigDBHelper.getInstance(context)
                            .getSettingConfigBeanByUserId(application.getAuser().getWkId());
           // No record for this user id yet: build one with each of the ten flags shown set to 1
           // and insert it, so later reads find it.
           if (settingConfigBean == null){
               String user = BaseApplication.getAuser().getWkId();
               settingConfigBean = new SettingConfigBean();
               settingConfigBean.setUserId(user);
               settingConfigBean.setReceiveNewMsg(1);
               settingConfigBean.setReceiveMsgDetail(1);
               settingConfigBean.setSoundSwitch(1);
               settingConfigBean.setNewMsgSound(1);
               settingConfigBean.setVibrate(1);
               settingConfigBean.setAddFriendCheck(1);
               settingConfigBean.setNameAddFriend(1);
               settingConfigBean.setTelAddFriend(1);
               settingConfigBean.setBaseInfoShow(1);
               settingConfigBean.setXqShow(1);
               SettingConfigDBHelper.getInstance(context);
               SettingConfigDBHelper.insertSettingConfigBean(settingConfigBean);
           }

            application.setSettingConfigBean(settingConfigBean);
        } catch (SQLException e) {
            // On a database error the stack trace is printed and setSettingConfigBean is skipped,
            // so the application keeps whatever config it held before.
            e.printStackTrace();
        }


    }
}
