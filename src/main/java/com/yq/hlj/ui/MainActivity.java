package com.yq.hlj.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.ChatAllHistoryFragment;
import com.yq.hlj.hx.chatuidemo.activity.ContactlistFragment;
import com.yq.hlj.hx.chatuidemo.activity.TabsFragment;
import com.yq.hlj.ui.circle.fragment.CircleMainFragment;
import com.yq.hlj.ui.login.PhoneCodeLoginActivity;
import com.yq.hlj.ui.me.MeFragment;
import com.yq.hlj.util.CarNumKeyboardUtil;
import com.yq.hlj.util.LoginUtil;
import com.yq.hzd.ui.home.CarStoreFragment;
import com.yq.hzd.ui.myteam.NewMainFragment;
import com.yq.hzd.ui.travel.TravelHomeFragment;
import com.yq.hzd.ui.integral.IntegralNoticeDBHelper;
import com.yq.yh.R;

import java.sql.SQLException;

/**
 * The main page: a bottom bar of tabs (home, messages, circle, travel, team, me) over their fragments.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static MainActivity instance;
    /** 1 once the user has a pay password. */
    public static int is_password_binding = 0;

    public boolean isConflict = false;
    private boolean isCurrentAccountRemoved = false;
    /** The bottom bar; a screen that needs the whole height hides it. */
    public View mBottomBar;
    /** The home tab's plate keyboard, made on the first touch of its plate field. */
    public CarNumKeyboardUtil keyboardUtil;

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_msg, R.id.tab_circle, R.id.tab_travel, R.id.tab_team, R.id.tab_me};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentTab = -1;
    private TextView unreadLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        instance = this;
        mBottomBar = findViewById(R.id.main_bottom);
        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        if (getIntent().getBooleanExtra("getloadAllConversations", false)) {
            EMChatManager.getInstance().loadAllConversations();
        }
        showTab(0);
        checkAccount(getIntent());
        // A login that left the chat signed out (one on a device that knew the user) signs it in here.
        Auser auser = BaseApplication.getAuser();
        if (!EMChatManager.getInstance().isConnected() && auser != null) {
            LoginUtil.getInstance(this).loginChatServer(auser.getWkId(), auser.getPsw());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkAccount(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadLabel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /** The fragment of a tab, made the first time the tab is shown. */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new CarStoreFragment();
            case 1:
                return TabsFragment.of(getString(R.string.msg_tab_chats), new ChatAllHistoryFragment(),
                        getString(R.string.msg_tab_contacts), new ContactlistFragment());
            case 2:
                return new CircleMainFragment();
            case 3:
                return new TravelHomeFragment();
            case 4:
                return new NewMainFragment();
            default:
                return new MeFragment();
        }
    }

    public void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            ft.hide(fragments[currentTab]);
            findViewById(TAB_IDS[currentTab]).setSelected(false);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            ft.add(R.id.main_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
        findViewById(TAB_IDS[index]).setSelected(true);
        currentTab = index;
    }

    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    /** Unread chat messages and points notices on the messages tab. */
    public void updateUnreadLabel() {
        int count = EMChatManager.getInstance().getUnreadMsgsCount();
        try {
            if (BaseApplication.getAuser() != null) {
                count += IntegralNoticeDBHelper.getInstance(this).getAllUnreadCount();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (count > 0) {
            unreadLabel.setText(String.valueOf(count));
            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            unreadLabel.setVisibility(View.INVISIBLE);
        }
    }

    /** The chat service signed this account out (signed in elsewhere, or removed): back to the login screen. */
    private void checkAccount(Intent intent) {
        if (intent.getBooleanExtra("conflict", false)) {
            isConflict = true;
            showSignedOut(getString(R.string.connect_conflict));
        } else if (intent.getBooleanExtra("account_removed", false)) {
            isCurrentAccountRemoved = true;
            showSignedOut(getString(R.string.em_user_remove));
        }
    }

    private void showSignedOut(String message) {
        BaseApplication.getInstance().logout(null);
        new SharedPreferencesManager(this).clearAutoLogin();
        BaseApplication.setAuser(null);
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MainActivity.this, PhoneCodeLoginActivity.class));
                        finish();
                    }
                }).show();
    }
}
