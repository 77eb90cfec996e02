/*
 * Copies twenty views from a CreatePolicyActivity layout into the activity's fields, and later
 * clears them. The constructor looks up each view by its resource id under the given root and
 * casts it to the field's type. unbind sets the same twenty fields back to null and drops the
 * target, so it must run after the constructor and only once.
 */
package com.yq.hzd.ui.policy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yq.yh.R;

/**
 * The type parameter lets this binding fill the fields of CreatePolicyActivity or any subclass of
 * it.
 */
public class CreatePolicyActivity_ViewBinding<T extends CreatePolicyActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null here afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * Must run on the UI thread; source is the root view holding every id listed below, and each
   * lookup throws if its view is absent or of another class, naming the field in the message.
   */
  @UiThread
  public CreatePolicyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mLeftView1 = Utils.findRequiredViewAsType(source, R.id.left_view1, "field 'mLeftView1'", TextView.class);
    target.mRightView1 = Utils.findRequiredViewAsType(source, R.id.right_view1, "field 'mRightView1'", TextView.class);
    target.mLeftView2 = Utils.findRequiredViewAsType(source, R.id.left_view2, "field 'mLeftView2'", TextView.class);
    target.mRightView2 = Utils.findRequiredViewAsType(source, R.id.right_view2, "field 'mRightView2'", TextView.class);
    target.mCommitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'mCommitTv'", TextView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mGoodsTypeTv = Utils.findRequiredViewAsType(source, R.id.goods_type_tv, "field 'mGoodsTypeTv'", TextView.class);
    target.mGoodsLl = Utils.findRequiredViewAsType(source, R.id.goods_ll, "field 'mGoodsLl'", LinearLayout.class);
    target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'mAreaTv'", TextView.class);
    target.mAreaLl = Utils.findRequiredViewAsType(source, R.id.area_ll, "field 'mAreaLl'", LinearLayout.class);
    target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'mCarTypeTv'", TextView.class);
    target.mCarTypeLl = Utils.findRequiredViewAsType(source, R.id.car_type_ll, "field 'mCarTypeLl'", LinearLayout.class);
    target.mInsureTypeTv = Utils.findRequiredViewAsType(source, R.id.insure_type_tv, "field 'mInsureTypeTv'", TextView.class);
    target.mInsureTypeLl = Utils.findRequiredViewAsType(source, R.id.insure_type_ll, "field 'mInsureTypeLl'", LinearLayout.class);
    target.mJqEt = Utils.findRequiredViewAsType(source, R.id.jq_et, "field 'mJqEt'", EditText.class);
    target.mSyEt = Utils.findRequiredViewAsType(source, R.id.sy_et, "field 'mSyEt'", EditText.class);
    target.mJqEtLl = Utils.findRequiredViewAsType(source, R.id.jq_et_ll, "field 'mJqEtLl'", RelativeLayout.class);
    target.mSyEtLl = Utils.findRequiredViewAsType(source, R.id.sy_et_ll, "field 'mSyEtLl'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here because the last line of this method nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBack = null;
    target.mTitleTv = null;
    target.mLeftView1 = null;
    target.mRightView1 = null;
    target.mLeftView2 = null;
    target.mRightView2 = null;
    target.mCommitTv = null;
    target.mNameEt = null;
    target.mGoodsTypeTv = null;
    target.mGoodsLl = null;
    target.mAreaTv = null;
    target.mAreaLl = null;
    target.mCarTypeTv = null;
    target.mCarTypeLl = null;
    target.mInsureTypeTv = null;
    target.mInsureTypeLl = null;
    target.mJqEt = null;
    target.mSyEt = null;
    target.mJqEtLl = null;
    target.mSyEtLl = null;

    // Cleared last, after every field, so a repeated call fails fast instead of nulling the fields
    // again.
    this.target = null;
  }
}
