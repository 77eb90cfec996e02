/*
 * Hosts two order-list tabs, AllFragment and LatelyFragment, in one container and switches between
 * them by hiding one and showing the other, so each tab keeps its state. onCreate sets up the
 * window, then finds the views, then initContent adds or restores the first tab and selects its
 * label, then wires the click listeners. mContent always points at the visible fragment, and
 * switchContent reads it to know what to hide and which tab label to highlight. A separate button
 * opens a web page listing the logged-in user's orders, keyed by their phone number. onDestroy
 * cancels pending HTTP work through each fragment's control field.
 */
package com.yq.hzd.ui.home.ui.insure;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.hlj.view.SystemBarTintManager;
import com.yq.yh.R;

import java.lang.ref.WeakReference;

public class WarrantyActivity extends FragmentActivity implements View.OnClickListener {

    private TextView mTv_tab_all, mTv_tab_lately;
    /**
     * Held weakly; once a fragment is added, the fragment manager keeps it reachable, and
     * onDestroy checks get() for null before use.
     */
    private WeakReference<AllFragment> allFragment;
    private WeakReference<LatelyFragment> latelyFragment;
    /**
     * The fragment currently shown; switchContent hides it before showing another one.
     */
    private Fragment mContent;
    public LinearLayout tab_ll;
    public boolean allIsNull = false;
    public boolean lateIsNull = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_warranty);
        changeStatusBarColor();
        initView();
        initContent();
        initListener();
    }

    public void changeStatusBarColor(){
        // Translucent status bar and tint are applied only on API 19 and above; older devices keep
        // the default status bar.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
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
            // OR-ing and masking change only the translucent-status bit and leave the window's
            // other flags intact.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the attributes object take effect only once they are set back on the window.
        win.setAttributes(winParams);
    }


    public Fragment getFragment() {
        return mContent;
    }

    private void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.noCarInsureOrder).setOnClickListener(this);
        mTv_tab_all.setOnClickListener(this);
        mTv_tab_lately.setOnClickListener(this);
    }

    private void initView() {
        tab_ll = (LinearLayout) findViewById(R.id.tab_ll);
        mTv_tab_all = (TextView) findViewById(R.id.tv_tab_all);
        mTv_tab_lately = (TextView) findViewById(R.id.tv_tab_lately);
    }

    private void initContent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tags are the class names used when the fragments were added, so after the activity
        // is recreated the restored fragments are reused instead of duplicate copies being stacked
        // in the container.
        Fragment restoredAll = getSupportFragmentManager().findFragmentByTag(AllFragment.class.getName());
        Fragment restoredLately = getSupportFragmentManager().findFragmentByTag(LatelyFragment.class.getName());
        allFragment = new WeakReference<AllFragment>(restoredAll != null ? (AllFragment) restoredAll : new AllFragment());
        if (restoredLately != null) {
            latelyFragment = new WeakReference<LatelyFragment>((LatelyFragment) restoredLately);
        }
        // A fresh AllFragment is added with its tag; a restored one is already in the container,
        // so it is shown and any restored LatelyFragment is hidden to leave a single visible tab.
        if (!allFragment.get().isAdded()) {
            transaction.add(R.id.fl_content, allFragment.get(), AllFragment.class.getName()).commit();
        } else {
            transaction.show(allFragment.get());
            if (latelyFragment != null) {
                transaction.hide(latelyFragment.get());
            }
            transaction.commit();
        }
        // Records the all tab as current so the first switchContent call hides it.
        mContent = allFragment.get();
        changeBottomTagState(R.id.tv_tab_all);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LatelyFragment exists only after it was restored or its tab was tapped, so either
        // reference may be missing.
        if (allFragment != null && allFragment.get() != null) {
            CommonUtils.cancelAsyncHttp(allFragment.get().control);
        }
        if (latelyFragment != null && latelyFragment.get() != null) {
            CommonUtils.cancelAsyncHttp(latelyFragment.get().control);
        }
    }

    public void switchContent(Fragment to) {
        // Tapping the tab already shown builds no transaction, but the label highlight below is
        // still refreshed.
        if (mContent != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                // commitAllowingStateLoss lets the switch run even after state was saved; the
                // change may then be lost on restore, and initContent's tag lookup recovers the
                // fragments.
                transaction.hide(mContent).add(R.id.fl_content, to, to.getClass().getName()).commitAllowingStateLoss();
            } else {
                transaction.hide(mContent).show(to).commitAllowingStateLoss();
            }
            mContent = to;
        }
        // The highlighted label follows the type of the visible fragment, not the view that was
        // clicked.
        if (mContent instanceof AllFragment) {
            changeBottomTagState(R.id.tv_tab_all);
        } else if (mContent instanceof LatelyFragment) {
            changeBottomTagState(R.id.tv_tab_lately);
        }

    }

    private void changeBottomTagState(int id) {
        // Both labels are cleared first so exactly one ends up selected; an unknown id leaves
        // neither selected.
        mTv_tab_all.setSelected(false);
        mTv_tab_lately.setSelected(false);

        switch (id) {
            case R.id.tv_tab_all:
                mTv_tab_all.setSelected(true);
                break;
            case R.id.tv_tab_lately:
                mTv_tab_lately.setSelected(true);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.noCarInsureOrder:
                if (BaseApplication.getAuser() != null){
                    String noCarInsureDetailUrl = (BaseApplication.getConfig().getAddress()
                            .contains(":") ? "http://" : "https://")
                            + BaseApplication.getConfig().getAddress()
                            + "/json/xiaozhi/order/list?userPhone=%s";
                    noCarInsureDetailUrl = String.format(noCarInsureDetailUrl,BaseApplication.getAuser().getMobile());
                    Log.i("noCarInsureDetailUrl", noCarInsureDetailUrl);
                    startActivity(new Intent(WarrantyActivity.this,PublicWebViewActivity.class)
                            .putExtra("url",noCarInsureDetailUrl));
                }else{
                    // Without a logged-in user there is no phone number for the URL, so only a
                    // toast is shown.
                    ToastUtil.showToast(WarrantyActivity.this,"获取数据失败，请重新登录后再尝试");
                    return;
                }

                break;
            case R.id.tv_tab_all:
                // The fragment is created lazily the first time its tab is tapped.
                if (allFragment == null) {
                    allFragment = new WeakReference<AllFragment>(new AllFragment());
                }
                switchContent(allFragment.get());
                break;
            case R.id.tv_tab_lately:
                if (latelyFragment == null) {
                    latelyFragment = new WeakReference<LatelyFragment>(new LatelyFragment());
                }
                switchContent(latelyFragment.get());
                break;
        }
    }
}
