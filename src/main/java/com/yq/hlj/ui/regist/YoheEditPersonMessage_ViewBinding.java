/*
 * Connects a YoheEditPersonMessage's view fields to its layout: the constructor looks up each id
 * in the source view and assigns it, cast to the declared type, and unbind clears them again. The
 * fields are assigned directly, so the target's fields must be visible to this class in the same
 * package. The generic T lets the binding serve the activity type or a subtype of it.
 */
package com.yq.hlj.ui.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.yq.hlj.view.ContentWithSpaceEditText;
import com.yq.yh.R;

public class YoheEditPersonMessage_ViewBinding<T extends YoheEditPersonMessage> implements Unbinder {
  /**
   * The instance whose fields are filled; set to null by unbind, which marks this binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public YoheEditPersonMessage_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field in the description string when
    // the id is missing from the layout or the view has a different type, so layout and field
    // types must stay in step.
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mCommitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'mCommitTv'", TextView.class);
    target.mOpenBusinessInputNameTopLayout = Utils.findRequiredViewAsType(source, R.id.open_business_input_name_top_layout, "field 'mOpenBusinessInputNameTopLayout'", RelativeLayout.class);
    target.mNewIvFaceImg = Utils.findRequiredViewAsType(source, R.id.new_iv_face_img, "field 'mNewIvFaceImg'", SelectableRoundedImageView.class);
    target.mLlPersonInfo = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'mLlPersonInfo'", RelativeLayout.class);
    target.mTvNameStr = Utils.findRequiredViewAsType(source, R.id.tv_name_str, "field 'mTvNameStr'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", EditText.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    // The id differs from the field name; renaming either side requires changing this mapping.
    target.mTvPhoneStr = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mTvPhoneStr'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mBtnEnsure = Utils.findRequiredViewAsType(source, R.id.btn_ensure, "field 'mBtnEnsure'", Button.class);
    target.mNewLlView = Utils.findRequiredViewAsType(source, R.id.new_ll_view, "field 'mNewLlView'", LinearLayout.class);
    target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'mAreaTv'", TextView.class);
    target.mTvAreaStr = Utils.findRequiredViewAsType(source, R.id.tv_area_str, "field 'mTvAreaStr'", TextView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mLlArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
    target.mEtAlipayID = Utils.findRequiredViewAsType(source, R.id.et_alipay_id, "field 'mEtAlipayID'", EditText.class);
    target.mEtAlipayName = Utils.findRequiredViewAsType(source, R.id.et_alipay_name, "field 'mEtAlipayName'", EditText.class);
    target.mLlAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    // The generic ids tv1 to tv4 map to the four bank fields in this order: holder name, bank
    // name, branch name and card number.
    target.mBankUserNameEt = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mBankUserNameEt'", EditText.class);
    target.mBankNameEt = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mBankNameEt'", EditText.class);
    target.mBankChildNameEt = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mBankChildNameEt'", EditText.class);
    // The card-number field must be the custom ContentWithSpaceEditText in the layout, not a plain
    // EditText, or the typed lookup fails.
    target.mBankCardNumEt = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mBankCardNumEt'", ContentWithSpaceEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBack = null;
    target.mTitleTv = null;
    target.mCommitTv = null;
    target.mOpenBusinessInputNameTopLayout = null;
    target.mNewIvFaceImg = null;
    target.mLlPersonInfo = null;
    target.mTvNameStr = null;
    target.mNameTv = null;
    target.mEmailEt = null;
    target.mTvPhoneStr = null;
    target.mPhoneTv = null;
    target.mBtnEnsure = null;
    target.mNewLlView = null;
    target.mAreaTv = null;
    target.mTvAreaStr = null;
    target.mIvEdit = null;
    target.mLlArea = null;
    target.mEtAlipayID = null;
    target.mEtAlipayName = null;
    target.mLlAlipay = null;
    target.mBankUserNameEt = null;
    target.mBankNameEt = null;
    target.mBankChildNameEt = null;
    target.mBankCardNumEt = null;

    // Dropping the target reference lets the screen be freed, and later calls hit the check above.
    this.target = null;
  }
}
