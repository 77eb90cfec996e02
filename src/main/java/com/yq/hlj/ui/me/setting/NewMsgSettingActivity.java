/*
 * Loads the shared SettingConfigBean from BaseApplication and shows its four 1/0 flags as check
 * boxes. Each toggle writes the flag back into the bean, republishes the bean to BaseApplication
 * and saves it through SettingConfigDBHelper. The detail row is visible only while the
 * receive-new-messages box is checked.
 */
package com.yq.hlj.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fenvovan.hlj.bean.setting.SettingConfigBean;
import com.yq.hlj.db.SettingConfigDBHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import java.sql.SQLException;

/**
 * New message notices: on/off, with the message text, sound and vibration. Kept in the local settings.
 */
public class NewMsgSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private CheckBox receiveCb, detailCb, soundCb, vibrateCb;
    private LinearLayout detailLin;
    private SettingConfigBean configBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_new_msg_setting_activity);
        changeStatusBarColor();
        receiveCb = (CheckBox) findViewById(R.id.receive_new_msg_cb);
        detailCb = (CheckBox) findViewById(R.id.msg_detail_cb);
        soundCb = (CheckBox) findViewById(R.id.sound_cb);
        vibrateCb = (CheckBox) findViewById(R.id.vibrate_cb);
        detailLin = (LinearLayout) findViewById(R.id.msg_detail_lin);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        configBean = BaseApplication.getSettingConfigBean();
        // With a null bean no listener is attached. The boxes keep their layout state, toggling
        // them stores nothing, and onCheckedChanged never sees a null configBean.
        if (configBean != null) {
            // A flag counts as on only when it equals 1; any other stored value shows unchecked.
            receiveCb.setChecked(configBean.getReceiveNewMsg() == 1);
            detailCb.setChecked(configBean.getReceiveMsgDetail() == 1);
            soundCb.setChecked(configBean.getSoundSwitch() == 1);
            vibrateCb.setChecked(configBean.getVibrate() == 1);
            // Read from receiveCb after it is set, so the detail row starts out matching the
            // stored flag.
            detailLin.setVisibility(receiveCb.isChecked() ? View.VISIBLE : View.GONE);
            // Listeners are attached after the setChecked calls above, so loading the values does
            // not fire onCheckedChanged and rewrite the database.
            receiveCb.setOnCheckedChangeListener(this);
            detailCb.setOnCheckedChangeListener(this);
            soundCb.setOnCheckedChangeListener(this);
            vibrateCb.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to 1 and unchecked to 0, the same encoding onCreate reads.
        int value = isChecked ? 1 : 0;
        switch (buttonView.getId()) {
            case R.id.receive_new_msg_cb:
                configBean.setReceiveNewMsg(value);
                detailLin.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.msg_detail_cb:
                configBean.setReceiveMsgDetail(value);
                break;
            case R.id.sound_cb:
                configBean.setSoundSwitch(value);
                break;
            case R.id.vibrate_cb:
                configBean.setVibrate(value);
                break;
            default:
                break;
        }
        // Every callback republishes and saves the whole bean, even for an id not in the switch. A
        // SQLException is only printed, and the in-memory change stays.
        BaseApplication.setSettingConfigBean(configBean);
        try {
            SettingConfigDBHelper.getInstance(this).updateSettingConfigBean(configBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
