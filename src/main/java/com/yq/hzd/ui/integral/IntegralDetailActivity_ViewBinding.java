/*
 * Links IntegralDetailActivity's view fields to the views in its layout. The constructor looks up
 * each view id under the source view and assigns it to the matching field on the target. unbind
 * reverses this by nulling every field, after which the binding cannot be used again.
 */
package com.yq.hzd.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yq.yh.R;

public class IntegralDetailActivity_ViewBinding<T extends IntegralDetailActivity> implements Unbinder {
  /**
   * Holding the target while bound lets unbind clear the same instance. A null target marks the
   * binding as already released.
   */
  protected T target;

  @UiThread
  public IntegralDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or the view has another
    // class. The quoted field name is used in that error message.
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'mTypeTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'mStatusTv'", TextView.class);
    target.mIntegralTv = Utils.findRequiredViewAsType(source, R.id.integralTv, "field 'mIntegralTv'", TextView.class);
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mLin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'mLin1'", LinearLayout.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mLin2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'mLin2'", LinearLayout.class);
    target.mTvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'mTvTip3'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    target.mLin3 = Utils.findRequiredViewAsType(source, R.id.lin3, "field 'mLin3'", LinearLayout.class);
    target.mTvTip4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'mTvTip4'", TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    target.mLin4 = Utils.findRequiredViewAsType(source, R.id.lin4, "field 'mLin4'", LinearLayout.class);
    target.mTvTip5 = Utils.findRequiredViewAsType(source, R.id.tv_tip5, "field 'mTvTip5'", TextView.class);
    target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'mTv5'", TextView.class);
    target.mLin5 = Utils.findRequiredViewAsType(source, R.id.lin5, "field 'mLin5'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTypeTv = null;
    target.mStatusTv = null;
    target.mIntegralTv = null;
    target.mTvTip1 = null;
    target.mTv1 = null;
    target.mLin1 = null;
    target.mTvTip2 = null;
    target.mTv2 = null;
    target.mLin2 = null;
    target.mTvTip3 = null;
    target.mTv3 = null;
    target.mLin3 = null;
    target.mTvTip4 = null;
    target.mTv4 = null;
    target.mLin4 = null;
    target.mTvTip5 = null;
    target.mTv5 = null;
    target.mLin5 = null;
    target.mTimeTv = null;

    // Dropping the reference releases the activity and arms the check above against repeat calls.
    this.target = null;
  }
}
