/*
 * Fills the six view fields that MyTeamActivity reads, looking each up by resource id under a root
 * view, and nulls them again in unbind, which may run only once after construction.
 */
package com.yq.hzd.ui.policy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.yh.R;

/**
 * Typed on T so it also fills these fields on subclasses of MyTeamActivity.
 */
public class MyTeamActivity_ViewBinding<T extends MyTeamActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing under source or the view is of another class, naming
   * the field in the message.
   */
  @UiThread
  public MyTeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mPullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'mPullRefreshList'", PullToRefreshListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    target.mBodyLl = Utils.findRequiredViewAsType(source, R.id.body_ll, "field 'mBodyLl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Thrown on a second call, since the last line of this method nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBack = null;
    target.mTitleTv = null;
    target.mPullRefreshList = null;
    target.mSwipeLayout = null;
    target.mEmptyLl = null;
    target.mBodyLl = null;

    // Dropping target also marks this binding as used up.
    this.target = null;
  }
}
