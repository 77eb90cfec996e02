/*
 * ButterKnife binding for NewMyClientAactivity. The constructor stores five views in the
 * activity's fields and sends clicks on the back and add views to onViewClicked, each through its
 * own debouncing listener. The list, empty-state layout and swipe layout are bound as fields only.
 * Both clickable views are also kept here, so unbind can clear their listeners once the activity's
 * fields are nulled. unbind may run only once.
 */
package com.yq.hlj.ui.me.myclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.yh.R;

public class NewMyClientAactivity_ViewBinding<T extends NewMyClientAactivity> implements Unbinder {
    protected T target;

    private View llBackView;
    private View llAddView;

    @UiThread
    public NewMyClientAactivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the text names the field and method
        // for that error. castView then checks that the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
        target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        llBackView = view;
        // ButterKnife's debouncing ignores further clicks until the main thread has handled the
        // one before.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The add view shares onViewClicked with back, so that method must tell them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'mLlAdd' and method 'onViewClicked'");
        target.mLlAdd = Utils.castView(view, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
        llAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views get no click handler, only a type check. Refresh and empty-state
        // handling is left to the activity.
        target.mPullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'mPullRefreshList'", PullToRefreshListView.class);
        target.mNullLl = Utils.findRequiredViewAsType(source, R.id.null_ll, "field 'mNullLl'", LinearLayout.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks bindings already cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlBack = null;
        target.mLlAdd = null;
        target.mPullRefreshList = null;
        target.mNullLl = null;
        target.mSwipeLayout = null;

        // Removing the listeners stops the views from reaching the activity through onViewClicked
        // after unbinding.
        llBackView.setOnClickListener(null);
        llBackView = null;
        llAddView.setOnClickListener(null);
        llAddView = null;

        this.target = null;
    }
}
