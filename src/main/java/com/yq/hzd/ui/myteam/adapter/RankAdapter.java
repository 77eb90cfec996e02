package com.yq.hzd.ui.myteam.adapter;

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

    /**
     * An empty level hides the badge, but its text is still set.
     */
    @Override
    protected void convert(BaseViewHolder helper, RankItemBean item) {
        if(TextUtils.isEmpty(item.getLevel())){
            helper.getView(R.id.tv_rank_num).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_rank_num).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_ranking,item.getRanking() + "")
                .setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_issue,item.getTotalOrderCountMonth() + "")
                .setText(R.id.tv_rank_num,item.getLevel())//标准
                .setText(R.id.tv_money,item.getTotalFeeMonth() + "");
        // Only rank 1 sets a badge background here. Other rows leave the background unchanged.
        if (item.getRanking() == 1) {
            helper.setBackgroundRes(R.id.tv_rank_num,R.drawable.rank_bg_yellow);
        }
    }
}
