/*
 * Connects BreakRulesActivity's annotated fields to the views under a given root and sends clicks
 * on the back view, the add row and the add icon to onViewClicked. The constructor resolves every
 * field, failing on any view the layout lacks, and keeps the three clickable views so unbind can
 * detach their listeners. unbind nulls the fields and listeners and clears the target, which makes
 * a second call throw.
 */
package com.yq.hzd.ui.home.ui.breakrules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.yh.R;

public class BreakRulesActivity_ViewBinding<T extends BreakRulesActivity> implements Unbinder {
  /**
   * Becomes null once unbind has run; unbind uses that as its already-cleared marker.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the back view.
   */
  private View view2131689915;

  /**
   * Kept only so unbind can remove the listener set on the add row.
   */
  private View view2131689862;

  /**
   * Kept only so unbind can remove the listener set on the add icon.
   */
  private View view2131690213;

  @UiThread
  public BreakRulesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and the click method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    view2131689915 = view;
    // The debouncing listener drops a rapid repeat click; separate taps each still reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // The add row and the add icon both route to onViewClicked, which opens the same add screen
    // for either id.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'mLlAdd' and method 'onViewClicked'");
    target.mLlAdd = Utils.castView(view, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    view2131689862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    // The concrete list type is checked here, so a layout with a plain ListView under this id
    // fails when binding rather than later in initView.
    target.mPullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'mPullRefreshList'", PullToRefreshListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mQuery = Utils.findRequiredViewAsType(source, R.id.query, "field 'mQuery'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", LinearLayout.class);
    view2131690213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLlBack = null;
    target.mTitleTv = null;
    target.mRlTop = null;
    target.mLlAdd = null;
    target.mLlEmpty = null;
    target.mPullRefreshList = null;
    target.mSwipeLayout = null;
    target.mLlContent = null;
    target.mQuery = null;
    target.mIvAdd = null;
    target.mSearchBar = null;

    // Listeners are detached through the stored view references after the fields are nulled, so
    // these views stop calling onViewClicked on an unbound activity.
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
    view2131689862.setOnClickListener(null);
    view2131689862 = null;
    view2131690213.setOnClickListener(null);
    view2131690213 = null;

    this.target = null;
  }
}
