/*
 * Hub of the settings screens: each row opens one settings activity, and the exit row shows a
 * two-item dialog that logs out or quits. initView hides the change-password row when the stored
 * login type is set and is not "myServer". Logging out drops the user's push alias, clears cached
 * user data and preferences, and stops YhAbsWorkService. It then opens the login screen, finishes
 * this activity and MainActivity, closes the chat database and logs out of EMChatManager. Quitting
 * finishes both activities and kills the app process.
 */
package com.yq.hlj.ui.me.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.easemob.chat.EMChatManager;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.hx.applib.controller.HXSDKHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.db.DbOpenHelper;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.YhAbsWorkService;
import com.yq.hlj.ui.login.PhoneCodeLoginActivity;
import com.yq.hlj.util.UMPushUtil;
import com.yq.hlj.util.UserInfoUtil;
import com.yq.yh.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout change_pas, exitSys;
    private LinearLayout newMsg;
    private LinearLayout noDisturb;
    private LinearLayout chatSetting;
    private LinearLayout privateInfo;
    private LinearLayout aboutHlj;
    private LinearLayout back, account_binding_ll;
    /**
     * Set in onCreate before initView, which builds a SharedPreferencesManager from it; the
     * dialog's logout path also uses it to close the chat database.
     */
    private Context context;
    /**
     * Dialog items by index: 0 logs out, 1 quits; the order must match the cases in exitWindow.
     */
    private String[] items = new String[]{"退出当前账号", "退出应用"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.me_setting_activity);
        changeStatusBarColor();
        initView();
        initListener();
    }

    private void initListener() {
        change_pas.setOnClickListener(this);
        newMsg.setOnClickListener(this);
        noDisturb.setOnClickListener(this);
        chatSetting.setOnClickListener(this);
        privateInfo.setOnClickListener(this);
        aboutHlj.setOnClickListener(this);
        exitSys.setOnClickListener(this);
        back.setOnClickListener(this);
        account_binding_ll.setOnClickListener(this);
    }

    private void initView() {
        change_pas = (LinearLayout) findViewById(R.id.change_pas);
        newMsg = (LinearLayout) findViewById(R.id.ll_new_msg);
        noDisturb = (LinearLayout) findViewById(R.id.ll_no_disturb);
        chatSetting = (LinearLayout) findViewById(R.id.ll_chat_setting);
        privateInfo = (LinearLayout) findViewById(R.id.ll_private_person_info);
        aboutHlj = (LinearLayout) findViewById(R.id.ll_about_hlj);
        exitSys = (LinearLayout) findViewById(R.id.ll_exit_setting);
        back = (LinearLayout) findViewById(R.id.ll_back);
        account_binding_ll = (LinearLayout) findViewById(R.id.account_binding_ll);

        SharedPreferencesManager pref = new SharedPreferencesManager(context);
        String loginType = pref.getLoginType();
        // A null or empty login type keeps the change-password row. "myServer" keeps it, and any
        // other non-empty value hides it.
        if (!TextUtils.isEmpty(loginType)) {
            if (!"myServer".equals(loginType)) {
                change_pas.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_new_msg:
                IntentUtil.startActivity(this, NewMsgSettingActivity.class);
                break;
            case R.id.ll_no_disturb:
                IntentUtil.startActivity(this, NoDisturbSettingActivity.class);
                break;
            case R.id.ll_chat_setting:
                IntentUtil.startActivity(this, ChatSettingActivity.class);
                break;
            case R.id.ll_private_person_info:
                IntentUtil.startActivity(this, PrivateInfoActivity.class);
                break;
            case R.id.account_binding_ll:
                IntentUtil.startActivity(this, AccountBindingActivity.class);
                break;
            case R.id.change_pas:
                IntentUtil.startActivity(this, ChangePasswordActivity.class);
                break;
            case R.id.ll_about_hlj:
                IntentUtil.startActivity(this, AboutHljActivity.class);
                break;
            case R.id.ll_exit_setting:
                exitWindow();
                break;
            default:
                break;
        }
    }

    private void exitWindow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs for either dialog choice, before the branch is taken.
                HXSDKHelper.getInstance().getNotifier().reset();
                switch (which) {
                    case 0:
                        try {
                            // Nested try, so a failure while removing the push alias (including a
                            // null cached user) is logged and the rest of the logout still runs.
                            try {
                                UMPushUtil.removeAlias(SettingActivity.this, BaseApplication.getAuser().getWkId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The cached car history and user are cleared before the stored
                            // preferences, so no in-memory user is left after logout.
                            BaseApplication.getHistoryCarList().clear();
                            BaseApplication.setAuser(null);

                            // Auto-login is cleared first, then all preferences through a second
                            // SharedPreferencesManager instance.
                            new SharedPreferencesManager(SettingActivity.this)
                                    .clearAutoLogin();
                            new SharedPreferencesManager(SettingActivity.this)
                                    .clear();
                            YhAbsWorkService.stopService();
                            IntentUtil.startActivity(SettingActivity.this,
                                    PhoneCodeLoginActivity.class);
                            // MainActivity.instance is a static reference that may be null when
                            // that activity is not running.
                            if (MainActivity.instance != null) {
                                MainActivity.instance.finish();
                            }
                            // finish only schedules closing; the user-id cache, chat database and
                            // chat session below are still cleared in this callback.
                            SettingActivity.this.finish();

                            UserInfoUtil.wkids.clear();
                            DbOpenHelper.getInstance(context).closeDB();
                            EMChatManager.getInstance().logout();
                        } catch (Exception e) {
                            e.printStackTrace();
                            IntentUtil.startActivity(SettingActivity.this,
                                    PhoneCodeLoginActivity.class);
                            SettingActivity.this.finish();
                        }
                        break;
                    case 1:
                        if (MainActivity.instance != null) {
                            MainActivity.instance.finish();
                        }
                        SettingActivity.this.finish();
                        // Kills this app's own process right after requesting that both activities
                        // finish, so the app stops even if other components are still running.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                    default:
                        break;
                }

            }
        });
        builder.create().show();
    }
}
