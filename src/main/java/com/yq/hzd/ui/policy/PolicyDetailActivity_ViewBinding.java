/*
 * Connects each annotated view field of PolicyDetailActivity to its view in the inflated layout,
 * and disconnects them again. The constructor looks up every id in the source view, checks it
 * against the field's declared class, and assigns the result to the target. unbind sets each of
 * those fields to null, then drops the target reference, so a second unbind call throws
 * IllegalStateException.
 */
package com.yq.hzd.ui.policy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yq.yh.R;

/**
 * The generic bound lets the same binder fill the fields of PolicyDetailActivity or any subclass
 * of it.
 */
public class PolicyDetailActivity_ViewBinding<T extends PolicyDetailActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public PolicyDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing from source or the view is not of
    // the given class; the quoted field description goes into that error message.
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mGoodsTypeTv = Utils.findRequiredViewAsType(source, R.id.goods_type_tv, "field 'mGoodsTypeTv'", TextView.class);
    target.mGoodsLl = Utils.findRequiredViewAsType(source, R.id.goods_ll, "field 'mGoodsLl'", LinearLayout.class);
    target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'mAreaTv'", TextView.class);
    target.mAreaLl = Utils.findRequiredViewAsType(source, R.id.area_ll, "field 'mAreaLl'", LinearLayout.class);
    target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'mCarTypeTv'", TextView.class);
    target.mCarTypeLl = Utils.findRequiredViewAsType(source, R.id.car_type_ll, "field 'mCarTypeLl'", LinearLayout.class);
    target.mInsureTypeTv = Utils.findRequiredViewAsType(source, R.id.insure_type_tv, "field 'mInsureTypeTv'", TextView.class);
    target.mInsureTypeLl = Utils.findRequiredViewAsType(source, R.id.insure_type_ll, "field 'mInsureTypeLl'", LinearLayout.class);
    target.mLeftView1 = Utils.findRequiredViewAsType(source, R.id.left_view1, "field 'mLeftView1'", TextView.class);
    target.mJqTv = Utils.findRequiredViewAsType(source, R.id.jq_tv, "field 'mJqTv'", TextView.class);
    target.mLeftView2 = Utils.findRequiredViewAsType(source, R.id.left_view2, "field 'mLeftView2'", TextView.class);
    target.mSyTv = Utils.findRequiredViewAsType(source, R.id.sy_tv, "field 'mSyTv'", TextView.class);
    target.mLeftView3 = Utils.findRequiredViewAsType(source, R.id.left_view3, "field 'mLeftView3'", TextView.class);
    target.mRightView1 = Utils.findRequiredViewAsType(source, R.id.right_view1, "field 'mRightView1'", TextView.class);
    target.mJqEt = Utils.findRequiredViewAsType(source, R.id.jq_et, "field 'mJqEt'", EditText.class);
    target.mLeftView4 = Utils.findRequiredViewAsType(source, R.id.left_view4, "field 'mLeftView4'", TextView.class);
    target.mRightView2 = Utils.findRequiredViewAsType(source, R.id.right_view2, "field 'mRightView2'", TextView.class);
    target.mSyEt = Utils.findRequiredViewAsType(source, R.id.sy_et, "field 'mSyEt'", EditText.class);
    target.mLeftView5 = Utils.findRequiredViewAsType(source, R.id.left_view5, "field 'mLeftView5'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mUseTv = Utils.findRequiredViewAsType(source, R.id.use_tv, "field 'mUseTv'", TextView.class);
    // edit_tv is looked up as a Button, which matches the declared type of mEditTv. The other
    // clickable views are looked up as TextView.
    target.mEditTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'mEditTv'", Button.class);
    target.mNoUseTv = Utils.findRequiredViewAsType(source, R.id.no_use_tv, "field 'mNoUseTv'", TextView.class);
    target.mNameLl = Utils.findRequiredViewAsType(source, R.id.name_ll, "field 'mNameLl'", LinearLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mJqAndSyShowLl = Utils.findRequiredViewAsType(source, R.id.jq_and_sy_show_ll, "field 'mJqAndSyShowLl'", LinearLayout.class);
    target.mStatusLl = Utils.findRequiredViewAsType(source, R.id.status_ll, "field 'mStatusLl'", RelativeLayout.class);
    target.mInvalidTv = Utils.findRequiredViewAsType(source, R.id.invalid_tv, "field 'mInvalidTv'", TextView.class);
    target.mJqShowLl = Utils.findRequiredViewAsType(source, R.id.jq_show_ll, "field 'mJqShowLl'", RelativeLayout.class);
    target.mSyShowLl = Utils.findRequiredViewAsType(source, R.id.sy_show_ll, "field 'mSyShowLl'", RelativeLayout.class);
    target.mJqEtLl = Utils.findRequiredViewAsType(source, R.id.jq_et_ll, "field 'mJqEtLl'", RelativeLayout.class);
    target.mSyEtLl = Utils.findRequiredViewAsType(source, R.id.sy_et_ll, "field 'mSyEtLl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind call, which would otherwise run on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the activity's references to its views once they are no
    // longer needed.
    target.mLlBack = null;
    target.mTitleTv = null;
    target.mGoodsTypeTv = null;
    target.mGoodsLl = null;
    target.mAreaTv = null;
    target.mAreaLl = null;
    target.mCarTypeTv = null;
    target.mCarTypeLl = null;
    target.mInsureTypeTv = null;
    target.mInsureTypeLl = null;
    target.mLeftView1 = null;
    target.mJqTv = null;
    target.mLeftView2 = null;
    target.mSyTv = null;
    target.mLeftView3 = null;
    target.mRightView1 = null;
    target.mJqEt = null;
    target.mLeftView4 = null;
    target.mRightView2 = null;
    target.mSyEt = null;
    target.mLeftView5 = null;
    target.mStatusTv = null;
    target.mUseTv = null;
    target.mEditTv = null;
    target.mNoUseTv = null;
    target.mNameLl = null;
    target.mNameTv = null;
    target.mJqAndSyShowLl = null;
    target.mStatusLl = null;
    target.mInvalidTv = null;
    target.mJqShowLl = null;
    target.mSyShowLl = null;
    target.mJqEtLl = null;
    target.mSyEtLl = null;

    // Clearing the reference is what makes any later unbind call fail the null check above.
    this.target = null;
  }
}
