/*
 * Binds a TeamActivity layout's views to the activity's fields and sends clicks on the back area
 * and the rank label to onViewClicked. The constructor looks up each view by id under source and
 * casts it to the expected widget type. It keeps the two clickable views so unbind can detach
 * their listeners. unbind must run once after the constructor; a second call throws because target
 * has already been cleared.
 */
package com.yq.hzd.ui.myteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yq.yh.R;

public class TeamActivity_ViewBinding<T extends TeamActivity> implements Unbinder {
  protected T target;

  private View view2131689915;

  private View view2131690530;

  @UiThread
  public TeamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail at bind time, with the quoted field and method names in
    // the message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    view2131689915 = view;
    // DebouncingOnClickListener ignores clicks that come in while one is still being handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'mTvRank' and method 'onViewClicked'");
    target.mTvRank = Utils.castView(view, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    view2131690530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLvPerformance = Utils.findRequiredViewAsType(source, R.id.lv_performance, "field 'mLvPerformance'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBack = null;
    target.mTvTitle = null;
    target.mTvRank = null;
    target.mLvPerformance = null;

    // Removing the listeners drops the anonymous listeners' hold on target, so the views no longer
    // reach the activity.
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
    view2131690530.setOnClickListener(null);
    view2131690530 = null;

    this.target = null;
  }
}
