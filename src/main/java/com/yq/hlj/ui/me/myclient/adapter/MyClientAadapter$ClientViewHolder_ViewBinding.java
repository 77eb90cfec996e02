/*
 * Binds the row views of the client list holder: the constructor looks up each view id in the item
 * view and stores it in the matching holder field, and unbind clears those fields and the stored
 * holder. Lookups go through findRequiredView, so a layout missing any of these ids fails when the
 * row is bound rather than later.
 */
package com.yq.hlj.ui.me.myclient.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.yq.yh.R;

public class MyClientAadapter$ClientViewHolder_ViewBinding<T extends MyClientAadapter.ClientViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyClientAadapter$ClientViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mNeighborFace = Utils.findRequiredViewAsType(source, R.id.neighbor_face, "field 'mNeighborFace'", SelectableRoundedImageView.class);
    target.mFriendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'mFriendName'", TextView.class);
    target.mFriendPhone = Utils.findRequiredViewAsType(source, R.id.friend_phone, "field 'mFriendPhone'", TextView.class);
    target.mIvCall = Utils.findRequiredView(source, R.id.ll_call, "field 'mIvCall'");
    target.mClientLayout = Utils.findRequiredViewAsType(source, R.id.client_layout, "field 'mClientLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws here, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNeighborFace = null;
    target.mFriendName = null;
    target.mFriendPhone = null;
    target.mIvCall = null;
    target.mClientLayout = null;

    this.target = null;
  }
}
