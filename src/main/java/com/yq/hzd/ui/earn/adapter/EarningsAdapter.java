/*
 * Turns each earnings record into a list row. The row shows the car number and two lines, one for
 * the policy total and one for the promotion fee. Each of these lines puts the amount before its
 * label and is styled through TextSpanUtil with one colour and size 17. ListBaseAdapter supplies
 * the shared list and context, while getView and getHolder provide the row layout and the holder
 * that the fields bind to.
 */
package com.yq.hzd.ui.earn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.yq.hlj.adapter.BaseHolder;
import com.yq.hlj.adapter.ListBaseAdapter;
import com.yq.hlj.util.TextSpanUtil;
import com.yq.hzd.ui.earn.bean.EarnItemBean;
import com.yq.yh.R;

import java.util.List;

public class EarningsAdapter extends ListBaseAdapter<EarnItemBean> {
    public EarningsAdapter(List<EarnItemBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected void setData(BaseHolder holder, int position) {
        EarnViewHolder viewHolder = (EarnViewHolder) holder;
        setViewText(mList.get(position).getCarNo(), viewHolder.mTvCarCode);
        // The full line and the amount alone are both handed to TextSpanUtil, together with the
        // colour and the size 17.
        String str = mList.get(position).getMoney() + "保单总额（元）";
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(mContext, viewHolder.mTvBaodan, str, mList.get(position).getMoney(), Color.parseColor("#57A8EA"), 17);
        String str1 = mList.get(position).getSyMoney() + "推广费（元）";
        TextSpanUtil.getTextSpanUtil().setTextSizeAndColorSpan(mContext, viewHolder.mTvTuiguang, str1, mList.get(position).getSyMoney(), Color.parseColor("#57A8EA"), 17);
    }

    @Override
    protected int getView() {
        return R.layout.earn_item;
    }

    @Override
    protected BaseHolder getHolder() {
        return new EarnViewHolder();
    }

    /**
     * The fields stay package-visible so that the binding class can assign them directly.
     */
    class EarnViewHolder extends BaseHolder {
        @BindView(R.id.tv_car_code)
        TextView mTvCarCode;
        @BindView(R.id.tv_baodan)
        TextView mTvBaodan;
        @BindView(R.id.tv_tuiguang)
        TextView mTvTuiguang;
    }
}
