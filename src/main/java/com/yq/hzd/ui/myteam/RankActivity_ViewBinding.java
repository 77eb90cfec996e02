/*
 * Binds RankActivity's views and click handling. Each required view is looked up in the source
 * view by id, cast to its field's type and assigned onto the target. The back button and both date
 * arrows forward clicks to target.onViewClicked through debouncing listeners. Those three
 * clickable views are kept so unbind can detach their listeners. unbind clears every bound field
 * and can run only once.
 */
package com.yq.hzd.ui.myteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weavey.loading.lib.LoadingLayout;
import com.yq.yh.R;

public class RankActivity_ViewBinding<T extends RankActivity> implements Unbinder {
  /**
   * Held until unbind. Null afterwards means the bindings were already cleared.
   */
  protected T target;

  private View view2131689915;

  private View view2131690528;

  private View view2131690529;

  @UiThread
  public RankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, and it appears in the
    // failure raised when the id is not found in source.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    view2131689915 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling through to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'mTvRankNum'", TextView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mRvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'mRvDate'", RecyclerView.class);
    target.mRvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRvRank'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_date_left, "field 'mIvDateLeft' and method 'onViewClicked'");
    target.mIvDateLeft = Utils.castView(view, R.id.iv_date_left, "field 'mIvDateLeft'", ImageView.class);
    view2131690528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_date_right, "field 'mIvDateRight' and method 'onViewClicked'");
    target.mIvDateRight = Utils.castView(view, R.id.iv_date_right, "field 'mIvDateRight'", ImageView.class);
    view2131690529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind hits this check and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBack = null;
    target.mTvName = null;
    target.mTvMoney = null;
    target.mTvRankNum = null;
    target.mTvRank = null;
    target.mRvDate = null;
    target.mRvRank = null;
    target.mIvDateLeft = null;
    target.mIvDateRight = null;
    target.mLoadingLayout = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference target.
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
    view2131690528.setOnClickListener(null);
    view2131690528 = null;
    view2131690529.setOnClickListener(null);
    view2131690529 = null;

    this.target = null;
  }
}
