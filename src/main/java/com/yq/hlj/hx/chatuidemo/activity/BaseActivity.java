package com.yq.hlj.hx.chatuidemo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the chat-side screens; the same contract as com.yq.hlj.ui.BaseActivity, plus mContext.
 */
public class BaseActivity extends com.yq.hlj.ui.BaseActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
