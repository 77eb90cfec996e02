/*
 * ButterKnife binding for InviteActivity. The constructor finds four views in the source
 * hierarchy, stores them in the activity's fields, and sends clicks on the back, invite and poster
 * views to onViewClicked through one shared debouncing listener. The three clickable views are
 * also kept here, so unbind can clear their listeners after it has nulled the activity's fields.
 * unbind may run only once.
 */
package com.yq.hlj.ui.invited;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yq.yh.R;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  protected T target;

  private View viewLlBack;

  private View viewBtnInvite;

  private View viewInvitePoster;

  @UiThread
  public InviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One listener serves all three clickable views. ButterKnife's debouncing ignores further
    // clicks until the main thread has handled the one before.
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
    // The title is bound without a click handler, with a type check only.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'mBtnInvite' and method 'onViewClicked'");
    target.mBtnInvite = Utils.castView(view, R.id.btn_invite, "field 'mBtnInvite'", LinearLayout.class);
    viewBtnInvite = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.invite_poster, "field 'mInvitePoster' and method 'onViewClicked'");
    target.mInvitePoster = Utils.castView(view, R.id.invite_poster, "field 'mInvitePoster'", LinearLayout.class);
    viewInvitePoster = view;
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
    target.mBtnInvite = null;
    target.mInvitePoster = null;

    // Removing the listeners stops the views from reaching the activity through onViewClicked.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewBtnInvite.setOnClickListener(null);
    viewBtnInvite = null;
    viewInvitePoster.setOnClickListener(null);
    viewInvitePoster = null;

    this.target = null;
  }
}
