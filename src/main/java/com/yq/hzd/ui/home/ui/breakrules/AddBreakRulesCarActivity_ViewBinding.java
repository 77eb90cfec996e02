/*
 * Connects AddBreakRulesCarActivity's annotated fields to the views under a given root and
 * forwards clicks on the back and start views to onViewClicked. The constructor fills the fields
 * and keeps the two clickable views in private fields. unbind later clears the fields, removes
 * both listeners and drops the target, so it can succeed only once.
 */
package com.yq.hzd.ui.home.ui.breakrules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yq.yh.R;

public class AddBreakRulesCarActivity_ViewBinding<T extends AddBreakRulesCarActivity> implements Unbinder {
  protected T target;

  private View view2131689915;

  private View view2131689981;

  @UiThread
  public AddBreakRulesCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so the lookup's failure message
    // points at them when the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    view2131689915 = view;
    // The debouncing listener filters out a rapid repeat click, though taps spaced further apart
    // each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mEtCarCode = Utils.findRequiredViewAsType(source, R.id.et_car_code, "field 'mEtCarCode'", EditText.class);
    target.mEtVIN = Utils.findRequiredViewAsType(source, R.id.et_VIN, "field 'mEtVIN'", EditText.class);
    target.mEtEngine = Utils.findRequiredViewAsType(source, R.id.et_engine, "field 'mEtEngine'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onViewClicked'");
    target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
    view2131689981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLlBack = null;
    target.mTitleTv = null;
    target.mRlTop = null;
    target.mEtCarCode = null;
    target.mEtVIN = null;
    target.mEtEngine = null;
    target.mTvStart = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // nulled above.
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
    view2131689981.setOnClickListener(null);
    view2131689981 = null;

    this.target = null;
  }
}
