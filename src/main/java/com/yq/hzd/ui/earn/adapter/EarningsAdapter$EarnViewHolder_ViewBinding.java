/*
 * Fills the three text fields of an earnings row holder from a row view by resource id, and
 * empties them again on unbind. Utils.findRequiredViewAsType fails when a view is missing or has
 * the wrong type. After unbind, the target reference is dropped, so a second unbind throws.
 */
package com.yq.hzd.ui.earn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yq.yh.R;

public class EarningsAdapter$EarnViewHolder_ViewBinding<T extends EarningsAdapter.EarnViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EarningsAdapter$EarnViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'mTvCarCode'", TextView.class);
    target.mTvBaodan = Utils.findRequiredViewAsType(source, R.id.tv_baodan, "field 'mTvBaodan'", TextView.class);
    target.mTvTuiguang = Utils.findRequiredViewAsType(source, R.id.tv_tuiguang, "field 'mTvTuiguang'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCarCode = null;
    target.mTvBaodan = null;
    target.mTvTuiguang = null;

    // Dropping the reference makes any later unbind call fail at the check above.
    this.target = null;
  }
}
