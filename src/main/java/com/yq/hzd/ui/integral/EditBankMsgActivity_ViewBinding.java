/*
 * Binds the five annotated views of EditBankMsgActivity from the inflated layout in the
 * constructor, and clears them again in unbind. unbind works once per binding.
 */
package com.yq.hzd.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yq.hlj.view.ContentWithSpaceEditText;
import com.yq.yh.R;

public class EditBankMsgActivity_ViewBinding<T extends EditBankMsgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditBankMsgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type; the quoted field name appears in that error.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'mNameEt'", EditText.class);
    target.mBankNameEt = Utils.findRequiredViewAsType(source, R.id.bankNameEt, "field 'mBankNameEt'", EditText.class);
    target.mBankChildNameEt = Utils.findRequiredViewAsType(source, R.id.bankChildNameEt, "field 'mBankChildNameEt'", EditText.class);
    target.mBankCardNumEt = Utils.findRequiredViewAsType(source, R.id.bankCardNumEt, "field 'mBankCardNumEt'", ContentWithSpaceEditText.class);
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submitTv, "field 'mSubmitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameEt = null;
    target.mBankNameEt = null;
    target.mBankChildNameEt = null;
    target.mBankCardNumEt = null;
    target.mSubmitTv = null;

    this.target = null;
  }
}
