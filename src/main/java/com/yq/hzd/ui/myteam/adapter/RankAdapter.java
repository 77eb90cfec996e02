/*
 * Binds one leaderboard row per RankItemBean, showing the ranking, name, order count, sales total
 * and an optional level badge. The badge is hidden when the level is empty, and its background
 * marks first place. Rows are reused, so the badge view's original background is cached on the
 * view the first time it is bound. Rows that are not first place can then have that background put
 * back.
 */
package com.yq.hzd.ui.myteam.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yq.hzd.ui.myteam.bean.rank.RankItemBean;
import com.yq.yh.R;

import java.util.List;

/**
 * 排行榜适配器
 */

public class RankAdapter extends BaseQuickAdapter<RankItemBean, BaseViewHolder> {

    public RankAdapter(@LayoutRes int layoutResId, @Nullable List<RankItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankItemBean item) {
        // Visibility is set in both branches, so a reused row does not keep the previous item's
        // badge state.
        if(TextUtils.isEmpty(item.getLevel())){
            helper.getView(R.id.tv_rank_num).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_rank_num).setVisibility(View.VISIBLE);
        }
        // Numeric getters are joined with "" so setText receives text rather than a number.
        helper.setText(R.id.tv_ranking,item.getRanking() + "")
                .setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_issue,item.getTotalOrderCountMonth() + "")
                .setText(R.id.tv_rank_num,item.getLevel())//标准
                .setText(R.id.tv_money,item.getTotalFeeMonth() + "");
        // Rank 1 gets the yellow badge background; other rows get the layout's original background back.
        View rankNum = helper.getView(R.id.tv_rank_num);
        // Captures the layout background once per view, before the setBackgroundRes below can
        // replace it. The tag key is the view's own id, and the value is a one-element Drawable
        // array.
        if (rankNum.getTag(R.id.tv_rank_num) == null) {
            rankNum.setTag(R.id.tv_rank_num, new Drawable[]{rankNum.getBackground()});
        }
        if (item.getRanking() == 1) {
            helper.setBackgroundRes(R.id.tv_rank_num,R.drawable.rank_bg_yellow);
        } else {
            // Restores the captured drawable, which undoes an earlier first-place background left
            // on a reused view.
            rankNum.setBackgroundDrawable(((Drawable[]) rankNum.getTag(R.id.tv_rank_num))[0]);
        }
    }
}
