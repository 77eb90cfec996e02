/*
 * Shared base for the screens. It keeps the activity in a context field for listeners in
 * subclasses, offers a tinted translucent status bar, and finishes when the title bar's back
 * button is pressed.
 */
package com.yq.hlj.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.view.SystemBarTintManager;
import com.yq.yh.R;

/**
 * Base of the app's screens. It sets no content, so subclasses may still request window features.
 */
public class BaseActivity extends FragmentActivity {
    protected Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass code runs, so anonymous listeners in subclasses can use context
        // as the activity.
        context = this;
    }

    public void changeStatusBarColor() {
        // Below API 19 the translucent status flag does not exist, so the status bar is left
        // alone. Subclasses call this after setContentView.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.app_theme_color);
        }
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent bit, and AND with its complement clears only that bit;
            // all other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public BaseApplication getBaseApplication() {
        return (BaseApplication) getApplication();
    }

    /** The title bar's back button (android:onClick="back"). */
    public void back(View view) {
        finish();
    }
}
