/*
 * Connects a NewTeamActivity.HeaderViewHolder to the views of an inflated header layout and later
 * lets go of them. The constructor looks up each view by resource id inside the given root view,
 * checks its type, and stores it in the matching holder field. unbind clears the same fields and
 * then drops the holder reference. A binding is used once: construct it, let the holder use its
 * fields, then call unbind a single time, because a second call throws.
 */
package com.yq.hzd.ui.myteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.yq.yh.R;

/**
 * T is bounded to HeaderViewHolder so the assignments below can reach its package-private fields.
 * A subclass of the holder can be bound the same way.
 */
public class NewTeamActivity$HeaderViewHolder_ViewBinding<T extends NewTeamActivity.HeaderViewHolder> implements Unbinder {
  /**
   * Holder being filled. It stays set from construction until unbind, and null afterwards is what
   * marks the binding as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread because it reads the view tree. source is the header's root view and
   * every id is searched under it, so an id that belongs to another layout will not be found.
   */
  @UiThread
  public NewTeamActivity$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source or the view is not of the stated
    // class, the library call throws and uses the description string to name the field. A layout
    // edit that removes or retypes one of these views therefore fails here at bind time instead of
    // leaving a null field.
    target.mFlFace = Utils.findRequiredViewAsType(source, R.id.fl_face, "field 'mFlFace'", FrameLayout.class);
    target.mFlYeji = Utils.findRequiredViewAsType(source, R.id.fl_yeji, "field 'mFlYeji'", FrameLayout.class);
    target.mTvSaleTotal = Utils.findRequiredViewAsType(source, R.id.tv_sale_total, "field 'mTvSaleTotal'", TextView.class);
    target.mTvIssueTotal = Utils.findRequiredViewAsType(source, R.id.tv_issue_total, "field 'mTvIssueTotal'", TextView.class);
    target.mTvTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_team_num, "field 'mTvTeamNum'", TextView.class);
    target.mTvTeamPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_team_person_num, "field 'mTvTeamPersonNum'", TextView.class);
    target.mLlHasTeam = Utils.findRequiredViewAsType(source, R.id.ll_has_team, "field 'mLlHasTeam'", LinearLayout.class);
    target.mTvNoTeamIssue = Utils.findRequiredViewAsType(source, R.id.tv_no_team_issue, "field 'mTvNoTeamIssue'", TextView.class);
    target.mTvNoTeamSaleTotal = Utils.findRequiredViewAsType(source, R.id.tv_no_team_sale_total, "field 'mTvNoTeamSaleTotal'", TextView.class);
    target.mLlNoTeam = Utils.findRequiredViewAsType(source, R.id.ll_no_team, "field 'mLlNoTeam'", LinearLayout.class);
    // The face image uses a rounded image view from an outside library, so the layout element with
    // this id must be that class and not a plain ImageView.
    target.mIvFaceImg = Utils.findRequiredViewAsType(source, R.id.iv_face_img, "field 'mIvFaceImg'", SelectableRoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRlItemTop = Utils.findRequiredViewAsType(source, R.id.rl_item_top, "field 'mRlItemTop'", RelativeLayout.class);
    target.mTvIssueNumBef = Utils.findRequiredViewAsType(source, R.id.tv_issue_num_bef, "field 'mTvIssueNumBef'", TextView.class);
    target.mTvIssueMonthBef = Utils.findRequiredViewAsType(source, R.id.tv_issue_month_bef, "field 'mTvIssueMonthBef'", TextView.class);
    target.mTvIssueNumNow = Utils.findRequiredViewAsType(source, R.id.tv_issue_num_now, "field 'mTvIssueNumNow'", TextView.class);
    target.mTvIssueMonthNow = Utils.findRequiredViewAsType(source, R.id.tv_issue_month_now, "field 'mTvIssueMonthNow'", TextView.class);
    target.mTvIssueTotalItem = Utils.findRequiredViewAsType(source, R.id.tv_issue_total_item, "field 'mTvIssueTotalItem'", TextView.class);
    target.mLlIssueTotal = Utils.findRequiredViewAsType(source, R.id.ll_issue_total, "field 'mLlIssueTotal'", LinearLayout.class);
    target.mTvSaleTotalBef = Utils.findRequiredViewAsType(source, R.id.tv_sale_total_bef, "field 'mTvSaleTotalBef'", TextView.class);
    target.mTvSaleMonthBef = Utils.findRequiredViewAsType(source, R.id.tv_sale_month_bef, "field 'mTvSaleMonthBef'", TextView.class);
    target.mTvSaleTotalNow = Utils.findRequiredViewAsType(source, R.id.tv_sale_total_now, "field 'mTvSaleTotalNow'", TextView.class);
    target.mTvSaleMonthNow = Utils.findRequiredViewAsType(source, R.id.tv_sale_month_now, "field 'mTvSaleMonthNow'", TextView.class);
    target.mTvSaleTotalItem = Utils.findRequiredViewAsType(source, R.id.tv_sale_total_item, "field 'mTvSaleTotalItem'", TextView.class);
    target.mLlSaleTotal = Utils.findRequiredViewAsType(source, R.id.ll_sale_total, "field 'mLlSaleTotal'", LinearLayout.class);
    target.mTvTeamNumBef = Utils.findRequiredViewAsType(source, R.id.tv_team_num_bef, "field 'mTvTeamNumBef'", TextView.class);
    target.mTvTeamMonthBef = Utils.findRequiredViewAsType(source, R.id.tv_team_month_bef, "field 'mTvTeamMonthBef'", TextView.class);
    target.mTvTeamNumNow = Utils.findRequiredViewAsType(source, R.id.tv_team_num_now, "field 'mTvTeamNumNow'", TextView.class);
    target.mTvTeamMonthNow = Utils.findRequiredViewAsType(source, R.id.tv_team_month_now, "field 'mTvTeamMonthNow'", TextView.class);
    target.mTvMemberNumBef = Utils.findRequiredViewAsType(source, R.id.tv_member_num_bef, "field 'mTvMemberNumBef'", TextView.class);
    target.mTvMemberMonthBef = Utils.findRequiredViewAsType(source, R.id.tv_member_month_bef, "field 'mTvMemberMonthBef'", TextView.class);
    target.mTvMemberNumNow = Utils.findRequiredViewAsType(source, R.id.tv_member_num_now, "field 'mTvMemberNumNow'", TextView.class);
    target.mTvMemberMonthNow = Utils.findRequiredViewAsType(source, R.id.tv_member_month_now, "field 'mTvMemberMonthNow'", TextView.class);
    target.mLlTeam = Utils.findRequiredViewAsType(source, R.id.ll_team, "field 'mLlTeam'", LinearLayout.class);
    target.mTvTeamYeji = Utils.findRequiredViewAsType(source, R.id.tv_team_yeji, "field 'mTvTeamYeji'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind ends here, because the last line of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field lets the header views be garbage-collected even while the holder object
    // is still referenced. The list mirrors the constructor, so a field added there needs a
    // matching line here.
    target.mFlFace = null;
    target.mFlYeji = null;
    target.mTvSaleTotal = null;
    target.mTvIssueTotal = null;
    target.mTvTeamNum = null;
    target.mTvTeamPersonNum = null;
    target.mLlHasTeam = null;
    target.mTvNoTeamIssue = null;
    target.mTvNoTeamSaleTotal = null;
    target.mLlNoTeam = null;
    target.mIvFaceImg = null;
    target.mTvName = null;
    target.mRlItemTop = null;
    target.mTvIssueNumBef = null;
    target.mTvIssueMonthBef = null;
    target.mTvIssueNumNow = null;
    target.mTvIssueMonthNow = null;
    target.mTvIssueTotalItem = null;
    target.mLlIssueTotal = null;
    target.mTvSaleTotalBef = null;
    target.mTvSaleMonthBef = null;
    target.mTvSaleTotalNow = null;
    target.mTvSaleMonthNow = null;
    target.mTvSaleTotalItem = null;
    target.mLlSaleTotal = null;
    target.mTvTeamNumBef = null;
    target.mTvTeamMonthBef = null;
    target.mTvTeamNumNow = null;
    target.mTvTeamMonthNow = null;
    target.mTvMemberNumBef = null;
    target.mTvMemberMonthBef = null;
    target.mTvMemberNumNow = null;
    target.mTvMemberMonthNow = null;
    target.mLlTeam = null;
    target.mTvTeamYeji = null;

    // Done last, after the fields are cleared, so any later call is rejected by the check above.
    this.target = null;
  }
}
