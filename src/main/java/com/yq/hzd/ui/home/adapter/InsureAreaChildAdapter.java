package com.yq.hzd.ui.home.adapter;

import android.content.Context;

import com.yq.hzd.ui.home.bean.InsureAreaBean;
import com.yq.yh.R;

import java.util.List;

/**
 * The cities of the chosen province; the checked one is marked.
 */
public class InsureAreaChildAdapter extends InsureAreaParentAdapter {

    public InsureAreaChildAdapter(Context context, List<InsureAreaBean> list) {
        super(context, list);
    }

    @Override
    protected int layout() {
        return R.layout.insure_area_child_item;
    }
}
