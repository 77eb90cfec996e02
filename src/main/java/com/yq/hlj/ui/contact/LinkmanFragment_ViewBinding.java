/*
 * Binds LinkmanFragment's view fields with ButterKnife. The constructor looks up each view in
 * source by id, casts it, and stores it in the fragment's matching field; unbind sets those same
 * fields back to null and drops the target. Construction must come first, and unbind may run only
 * once.
 */
package com.yq.hlj.ui.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.hx.chatuidemo.widget.Sidebar;
import com.yq.yh.R;

/**
 * The type parameter lets this binding also serve subclasses of LinkmanFragment that share these
 * fields.
 */
public class LinkmanFragment_ViewBinding<T extends LinkmanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LinkmanFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mOpenBusinessInputNameTopBar = Utils.findRequiredViewAsType(source, R.id.open_business_input_name_top_bar, "field 'mOpenBusinessInputNameTopBar'", TextView.class);
    target.mTvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'mTvAddFriend'", TextView.class);
    target.mOpenBusinessInputNameTopLayout = Utils.findRequiredViewAsType(source, R.id.open_business_input_name_top_layout, "field 'mOpenBusinessInputNameTopLayout'", RelativeLayout.class);
    target.mMessageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'mMessageTitle'", TextView.class);
    target.mIvNewContact = Utils.findRequiredViewAsType(source, R.id.iv_new_contact, "field 'mIvNewContact'", ImageView.class);
    target.mTvLoaing = Utils.findRequiredViewAsType(source, R.id.tv_loaing, "field 'mTvLoaing'", TextView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    target.mPullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'mPullRefreshList'", PullToRefreshListView.class);
    target.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", Sidebar.class);
    target.mFloatingHeader = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'mFloatingHeader'", TextView.class);
    target.mFloatingHeaderTop = Utils.findRequiredViewAsType(source, R.id.floating_header_top, "field 'mFloatingHeaderTop'", ImageView.class);
    target.mFloatingHeaderStar = Utils.findRequiredViewAsType(source, R.id.floating_header_star, "field 'mFloatingHeaderStar'", ImageView.class);
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RelativeLayout.class);
  }

  /**
   * Subclass bindings that override this must call super so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOpenBusinessInputNameTopBar = null;
    target.mTvAddFriend = null;
    target.mOpenBusinessInputNameTopLayout = null;
    target.mMessageTitle = null;
    target.mIvNewContact = null;
    target.mTvLoaing = null;
    target.mLlLoading = null;
    target.mPullRefreshList = null;
    target.mSidebar = null;
    target.mFloatingHeader = null;
    target.mFloatingHeaderTop = null;
    target.mFloatingHeaderStar = null;
    target.mRlList = null;

    // Dropping the reference lets the fragment be freed and arms the guard above.
    this.target = null;
  }
}
