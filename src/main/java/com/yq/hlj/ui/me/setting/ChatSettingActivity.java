/*
 * Shows a back row and a clear-history row. The clear row opens a confirmation dialog: its
 * positive button calls clearHistory, and its negative button just closes. clearHistory walks
 * every conversation the EMChatManager singleton holds, deletes each one, then shows a toast.
 */
package com.yq.hlj.ui.me.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import java.util.ArrayList;

/**
 * Chat settings: clearing every chat's history.
 */
public class ChatSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_chat_setting_activity);
        changeStatusBarColor();
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_clear_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_clear_history:
                new AlertDialog.Builder(this)
                        .setMessage("确定清空所有聊天记录吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearHistory();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    private void clearHistory() {
        EMChatManager manager = EMChatManager.getInstance();
        // The conversations are copied into a new local ArrayList first. The loop then walks a
        // snapshot that the deleteConversation calls inside it cannot alter.
        for (EMConversation conversation : new ArrayList<>(manager.getAllConversations().values())) {
            // Each conversation is deleted by its user name and its group flag, passing true as
            // the third argument every time.
            manager.deleteConversation(conversation.getUserName(), conversation.isGroup(), true);
        }
        // The toast is shown after the loop without checking any result, because
        // deleteConversation's return value is ignored.
        ToastUtil.showToast(this, "聊天记录已清空");
    }
}
