/*
 * ButterKnife binding for InvitePosterActivity. The constructor stores eight views in the
 * activity's fields and sends clicks on five of them (back, share, download and the left and right
 * arrows) to onViewClicked through one shared debouncing listener. The title, bottom bar and
 * banner are bound without click handling. Each clickable view is also kept in its own field here,
 * so unbind can clear its listener after nulling the activity's fields. unbind may run only once.
 */
package com.yq.hlj.ui.invited;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.yq.yh.R;

public class InvitePosterActivity_ViewBinding<T extends InvitePosterActivity> implements Unbinder {
  protected T target;

  private View viewLlBack;

  private View viewLlSharePoster;

  private View viewLlDownloadPoster;

  private View viewIvLeft;

  private View viewIvRight;

  @UiThread
  public InvitePosterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One listener serves all five clickable views. ButterKnife's debouncing ignores further
    // clicks until the main thread has handled the one before, so a quick double tap on share or
    // download triggers it once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView fails when the id is absent, and the text names the field and method for
    // that error. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(click);
    // Bound with a type check only, and no click handler.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_poster, "field 'mLlSharePoster' and method 'onViewClicked'");
    target.mLlSharePoster = Utils.castView(view, R.id.ll_share_poster, "field 'mLlSharePoster'", LinearLayout.class);
    viewLlSharePoster = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ll_download_poster, "field 'mLlDownloadPoster' and method 'onViewClicked'");
    target.mLlDownloadPoster = Utils.castView(view, R.id.ll_download_poster, "field 'mLlDownloadPoster'", LinearLayout.class);
    viewLlDownloadPoster = view;
    view.setOnClickListener(click);
    // The bottom bar and the banner are fields only, so the activity must attach its own listeners
    // or data to them.
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // The left and right arrows go through the same onViewClicked, which must tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLlBack = null;
    target.mTvTitle = null;
    target.mLlSharePoster = null;
    target.mLlDownloadPoster = null;
    target.mLlBottom = null;
    target.mBanner = null;
    target.mIvLeft = null;
    target.mIvRight = null;

    // Each kept clickable view has its listener removed and is dropped, so nothing here still
    // reaches the activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlSharePoster.setOnClickListener(null);
    viewLlSharePoster = null;
    viewLlDownloadPoster.setOnClickListener(null);
    viewLlDownloadPoster = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;

    this.target = null;
  }
}
