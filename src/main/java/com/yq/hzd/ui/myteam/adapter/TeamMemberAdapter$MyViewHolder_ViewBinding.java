/*
 * Finds the 24 view fields of a TeamMemberAdapter.MyViewHolder under a root view, and later clears
 * them. The constructor looks up each view by resource id and stores it in the matching holder
 * field. unbind sets every one of those fields back to null and drops the holder reference. Calls
 * must come in this order: construct once, then unbind at most once.
 */
package com.yq.hzd.ui.myteam.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.yq.yh.R;

/**
 * The type parameter accepts MyViewHolder or any subclass, so the same lookups fill a subclass's
 * inherited fields.
 */
public class TeamMemberAdapter$MyViewHolder_ViewBinding<T extends TeamMemberAdapter.MyViewHolder> implements Unbinder {
  /**
   * This field is non-null from construction until unbind. The null it gets afterwards is the
   * marker unbind checks to detect a second call.
   */
  protected T target;

  @UiThread
  public TeamMemberAdapter$MyViewHolder_ViewBinding(T target, View source) {
    // The holder is stored before any lookup, so unbind can reach it later.
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted field description names the failing field in that error. If any one
    // lookup fails, construction stops there.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvFaceImg = Utils.findRequiredViewAsType(source, R.id.iv_face_img, "field 'mIvFaceImg'", SelectableRoundedImageView.class);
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
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after one already ran, fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each view field is nulled so the holder no longer keeps the bound views reachable after
    // unbinding.
    target.mTvName = null;
    target.mIvFaceImg = null;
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

    // Clearing the reference is what makes any later unbind call throw.
    this.target = null;
  }
}
